/*
 * Part of the stand-in for the app's HTTP backend (see Backend): the in-memory store. The catalogue
 * (countries, courses, tests, feed posts ...) comes from a seed JSON file, one array per collection;
 * users, sessions, OTPs and everything the app changes live only here.
 */
package com.wellerix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Store {

    static final long TOKEN_LIFETIME_MS = 24L * 60 * 60 * 1000;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonArray> collections = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();    // user id -> password
    private final Map<String, String> tokenUser = new HashMap<>();    // jwt -> user id
    private final Map<String, Long> tokenExpiry = new HashMap<>();    // jwt -> expiry time
    private final Map<String, String> otps = new HashMap<>();         // "reset:<user id>" or "signup:<mobile>" -> otp
    /** Payment ids the payment service has captured. Nothing in the stand-in or the app adds one, so
     *  every payment is unpaid; only a test that buys adds its own payment id. */
    public final Set<String> capturedPayments = java.util.Collections.synchronizedSet(new HashSet<>());
    private int nextId = 1000;

    // ---- catalogue ----

    /** Appends every array of the JSON file to the collection of the same name. */
    public synchronized void load(Path seedFile) throws IOException {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) live(e.getKey()).addAll(e.getValue().getAsJsonArray());
        }
    }

    /** Adds one entry to a collection (e.g. "courses", "countries"); it gets an id when it has none. */
    public synchronized JsonObject add(String collection, JsonObject entry) {
        if (!entry.has("id")) entry.addProperty("id", newId());
        live(collection).add(entry);
        return entry;
    }

    /** A snapshot of the collection's entries (the entries themselves are shared), safe to iterate
     *  while requests add to it. */
    public synchronized JsonArray list(String collection) {
        JsonArray copy = new JsonArray();
        copy.addAll(live(collection));
        return copy;
    }

    private JsonArray live(String collection) {
        return collections.computeIfAbsent(collection, k -> new JsonArray());
    }

    /** Entries of a collection whose field equals the value (as strings). */
    synchronized List<JsonObject> where(String collection, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) out.add(o);
        }
        return out;
    }

    /** The first entry matching all field/value pairs, or null. */
    synchronized JsonObject first(String collection, String... fieldValues) {
        for (JsonElement e : list(collection)) {
            JsonObject o = e.getAsJsonObject();
            boolean all = true;
            for (int i = 0; i < fieldValues.length && all; i += 2) {
                all = o.has(fieldValues[i]) && o.get(fieldValues[i]).getAsString().equals(fieldValues[i + 1]);
            }
            if (all) return o;
        }
        return null;
    }

    synchronized void remove(String collection, JsonObject entry) {
        live(collection).remove(entry);
    }

    synchronized JsonObject find(String collection, String id) {
        List<JsonObject> l = where(collection, "id", id);
        return l.isEmpty() ? null : l.get(0);
    }

    synchronized String newId() {
        return String.valueOf(nextId++);
    }

    // ---- users and sessions ----

    synchronized JsonObject userByEmail(String email) {
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("email") && u.get("email").getAsString().equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    /** The user with this mobile number (country codes compared without "+"), or with this email. */
    synchronized JsonObject userByMobile(String cCode, String mobile) {
        if (mobile.contains("@")) return userByEmail(mobile);
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("mobile") && u.get("mobile").getAsString().equals(mobile.trim())
                    && (cCode.isEmpty() || !u.has("c_code") || plain(u.get("c_code").getAsString()).equals(plain(cCode)))) return u;
        }
        return null;
    }

    private static String plain(String cCode) {
        return cCode.replace("+", "").trim();
    }

    synchronized JsonObject addUser(JsonObject user, String password) {
        add("users", user);
        passwords.put(user.get("id").getAsString(), password);
        return user;
    }

    synchronized boolean checkPassword(JsonObject user, String password) {
        return password.equals(passwords.get(user.get("id").getAsString()));
    }

    synchronized void setPassword(JsonObject user, String password) {
        passwords.put(user.get("id").getAsString(), password);
    }

    /** Issues a new session token for the user. */
    public synchronized String login(JsonObject user) {
        String jwt = UUID.randomUUID().toString().replace("-", "");
        tokenUser.put(jwt, user.get("id").getAsString());
        tokenExpiry.put(jwt, System.currentTimeMillis() + TOKEN_LIFETIME_MS);
        return jwt;
    }

    /** Ends a session at once (as if its token had expired). */
    public synchronized void expire(String jwt) {
        tokenExpiry.put(jwt, 0L);
    }

    synchronized JsonObject userByToken(String jwt) {
        Long until = tokenExpiry.get(jwt);
        if (until == null || until < System.currentTimeMillis()) return null;
        return find("users", tokenUser.get(jwt));
    }

    /** A new random OTP of 4 to 6 digits, remembered under the key (replacing an older one). */
    synchronized String newOtp(String key) {
        int digits = 4 + random.nextInt(3);
        StringBuilder otp = new StringBuilder().append(1 + random.nextInt(9));
        while (otp.length() < digits) otp.append(random.nextInt(10));
        otps.put(key, otp.toString());
        return otp.toString();
    }

    /** True when the OTP is the one last issued under the key; it is then used up. */
    synchronized boolean useOtp(String key, String otp) {
        if (otp.isEmpty() || !otp.equals(otps.get(key))) return false;
        otps.remove(key);
        return true;
    }
}
