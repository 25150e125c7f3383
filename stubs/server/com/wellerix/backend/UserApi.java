/*
 * Part of the stand-in for the app's HTTP backend (see Backend): registration, login, profile,
 * OTPs and password change, locations, feedback. Written from the app's calls (APIInterface,
 * WebInterface) and what their callers read back.
 */
package com.wellerix.backend;

import com.google.gson.JsonObject;

final class UserApi {

    private static final String[] PROFILE_FIELDS = {"name", "email", "mobile", "c_code", "country", "state", "city",
            "college", "is_social", "social_type", "social_tokken", "device_type", "device_tokken", "profile_picture",
            "dams_tokken", "location", "refer_code"};

    private final Store store;

    UserApi(Store store) {
        this.store = store;
    }

    /** user/registration: a new user; data = the user plus a session token. */
    Object register(Req r) {
        String email = r.p("email").trim();
        if (email.isEmpty() || r.p("password").isEmpty()) return Req.fail("Email and password are required");
        if (store.userByEmail(email) != null) return Req.fail("This email is already registered");
        JsonObject u = new JsonObject();
        for (String f : PROFILE_FIELDS) u.addProperty(f, r.p(f));
        u.addProperty("email", email);
        u.addProperty("reg_course", r.p(r.params.containsKey("stream") ? "stream" : "reg_course"));
        u.addProperty("reg_course_year", r.p(r.params.containsKey("year") ? "year" : "reg_course_year"));
        for (String f : new String[]{"is_expert", "is_mentor", "is_moderate"}) u.addProperty(f, "0");
        u.addProperty("dams_username", "");
        u.addProperty("expert_following", 0);
        store.addUser(u, r.p("password"));
        return Req.ok("Registration successful", withToken(u));
    }

    /** registration/login_authentication: email + password; data = the user plus a new jwt. */
    Object login(Req r) {
        JsonObject u = store.userByEmail(r.p("email"));
        if (u == null) return Req.fail("This email is not registered");
        if (!store.checkPassword(u, r.p("password"))) return Req.fail("Incorrect password");
        return Req.ok("Login successful", withToken(u));
    }

    private JsonObject withToken(JsonObject u) {
        JsonObject data = u.deepCopy();
        data.addProperty("jwt", store.login(u));
        return data;
    }

    /** user_profile/user_profile_with_token: the user of the Jwt header. */
    Object profile(Req r) throws Req.Expired {
        return Req.ok(r.user());
    }

    /** mobile_auth/send_otp (sign-up): an OTP for a mobile/email not registered yet. */
    Object sendSignupOtp(Req r) {
        if (r.p("mobile").isEmpty()) return Req.fail("Mobile number is required");
        if (store.userByEmail(r.p("email")) != null || store.userByMobile(r.p("c_code"), r.p("mobile")) != null)
            return Req.fail("This email or mobile number is already registered");
        String otp = store.newOtp("signup:" + r.p("mobile"));
        return Req.ok("OTP sent to " + r.p("c_code") + " " + r.p("mobile"), Req.obj("otp", otp));
    }

    /** Mobile_auth/send_otp_for_change_password: mobile (or an email in the mobile field) + c_code. */
    Object sendResetOtp(Req r) {
        JsonObject u = store.userByMobile(r.p("c_code"), r.p("mobile"));
        if (u == null) return Req.fail("No account is registered with this mobile number or email");
        String otp = store.newOtp("reset:" + u.get("id").getAsString());
        return Req.ok("OTP sent to your registered mobile number", Req.obj("otp", otp));
    }

    /** registration/update_password_via_otp: c_code, otp, mobile, password. */
    Object updatePassword(Req r) {
        JsonObject u = store.userByMobile(r.p("c_code"), r.p("mobile"));
        if (u == null) return Req.fail("No account is registered with this mobile number or email");
        if (r.p("password").isEmpty()) return Req.fail("Password is required");
        if (!store.useOtp("reset:" + u.get("id").getAsString(), r.p("otp"))) return Req.fail("Invalid OTP");
        store.setPassword(u, r.p("password"));
        return Req.ok("Password updated successfully", Req.obj());
    }

    /** mobile_auth/send_otp_for_mobile_change: user_id, mobile, c_code. */
    Object sendMobileChangeOtp(Req r) throws Req.Expired {
        String otp = store.newOtp("mobile:" + r.uid() + ":" + r.p("mobile"));
        return Req.ok("OTP sent to " + r.p("c_code") + " " + r.p("mobile"), Req.obj("otp", otp));
    }

    /** User_mobile_change/update_mobile_number: user_id, c_code, mobile (the app has checked the OTP sent for it). */
    Object updateMobile(Req r) throws Req.Expired {
        JsonObject u = r.user();
        if (!r.p("mobile").matches("\\d{10,13}")) return Req.fail("Please enter a valid mobile number");
        JsonObject other = store.userByMobile(r.p("c_code"), r.p("mobile"));
        if (other != null && other != u) return Req.fail("This mobile number is already registered");
        u.addProperty("mobile", r.p("mobile"));
        u.addProperty("c_code", r.p("c_code"));
        return Req.ok("Mobile number updated", Req.obj("mobile", r.p("mobile"), "c_code", r.p("c_code")));
    }

    Object countries(Req r) {
        return Req.ok(store.list("countries"));
    }

    Object states(Req r) {
        return Req.ok(Req.arr(store.where("states", "country_id", r.p("country_id"))));
    }

    Object cities(Req r) {
        return Req.ok(Req.arr(store.where("cities", "state_id", r.p("state_id"))));
    }

    /** User_queries/feedback: user_id, owner_id, message. */
    Object feedback(Req r) throws Req.Expired {
        if (r.p("message").trim().isEmpty()) return Req.fail("Please write your feedback");
        store.add("feedback", Req.obj("user_id", r.uid(), "owner_id", r.p("owner_id"), "message", r.p("message"),
                "creation_time", System.currentTimeMillis()));
        return Req.ok("Thank you for your feedback", Req.obj());
    }

    /** Profile_picture/update_profile_picture: user_id, url, via. */
    Object profilePicture(Req r) throws Req.Expired {
        JsonObject u = r.user();
        u.addProperty("profile_picture", r.p("url"));
        return Req.ok("Profile picture updated", Req.obj("profile_picture", r.p("url")));
    }

    /** Registration/get_active_user/<id>: that user (the session's user when no id is given). */
    Object activeUser(Req r) throws Req.Expired {
        JsonObject me = r.user();
        JsonObject u = r.p("path_id").isEmpty() ? me : store.find("users", r.p("path_id"));
        return u == null ? Req.fail("User not found") : Req.ok(u);
    }
}
