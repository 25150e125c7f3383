/*
 * Declares the Retrofit HTTP contract the app uses to reach its backend: each method maps to one
 * request, mostly form-encoded POSTs to fixed absolute URLs, plus a few GETs and calls whose URL
 * is passed in at runtime through @Url. Retrofit builds the implementation, and calling a method
 * only creates a Call; nothing is sent until the caller executes or enqueues it. Replies are read
 * as Gson JsonObject trees, except one that yields a list of VideoRes, so a converter for those
 * types must be registered on the Retrofit instance. Several endpoints are reached through more
 * than one method or overload that differ only in which fields they send. Because Retrofit drops a
 * @Field whose value is null, passing null for the extra fields produces the same body as a
 * shorter overload.
 */
package com.wellerix.Utils;

import com.google.gson.JsonObject;
import com.wellerix.Feeds.Response.VideoRes;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit turns each abstract method into a request at runtime, so the annotations alone decide
 * the HTTP method, URL and body. Each returned Call can run only once; use clone() to send the
 * same request again.
 */
public interface WebInterface {

    /**
     * Unlike the email login below, this one posts a user token instead of email and password, and
     * it targets a host that differs from every other fixed URL in this interface.
     */
    @FormUrlEncoded
    @POST("http://www.partner-academy.example/nimbus/index.php/data_model/user/Registration/nimbus_login")
    Call<JsonObject> API_NIMBUS_USER_LOGIN_AUTHENTICATION(@Field("user_tokken") String user_tokken, @Field("is_social") String is_social, @Field("social_type") String social_type, @Field("social_tokken") String social_tokken, @Field("device_type") String device_type, @Field("device_tokken") String device_tokken);


    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/registration/login_authentication")
    Call<JsonObject> API_USER_LOGIN_AUTHENTICATION(@Field("email") String email, @Field("password") String password, @Field("is_social") String is_social, @Field("social_type") String social_type, @Field("social_tokken") String social_tokken, @Field("device_type") String device_type, @Field("device_tokken") String device_tokken);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/registration")
    Call<JsonObject> API_REGISTER_USER(@Field("name") String name, @Field("email") String email, @Field("password") String password, @Field("mobile") String mobile, @Field("c_code") String c_code, @Field("is_social") String is_social, @Field("social_type") String social_type, @Field("social_tokken") String social_tokken, @Field("device_type") String device_type, @Field("device_tokken") String device_tokken, @Field("profile_picture") String profile_picture);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/registration")
    Call<JsonObject> API_REGISTER_USER(@Field("name") String name, @Field("email") String email, @Field("password") String password, @Field("mobile") String mobile, @Field("c_code") String c_code, @Field("is_social") String is_social, @Field("social_type") String social_type, @Field("social_tokken") String social_tokken, @Field("device_type") String device_type, @Field("device_tokken") String device_tokken, @Field("profile_picture") String profile_picture, @Field("location") String location, @Field("refer_code") String refer_code);

    /**
     * This third variant on the registration endpoint adds city and user_tokken and drops
     * profile_picture, location and refer_code. city is placed between c_code and is_social, so
     * positional String arguments must follow that order.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/registration")
    Call<JsonObject> API_REGISTER_USER1(@Field("name") String name, @Field("email") String email, @Field("password") String password, @Field("mobile") String mobile, @Field("c_code") String c_code, @Field("city") String city, @Field("is_social") String is_social, @Field("social_type") String social_type, @Field("social_tokken") String social_tokken, @Field("device_type") String device_type, @Field("device_tokken") String device_tokken, @Field("user_tokken") String user_tokken);

    /**
     * Two overloads of the OTP request are told apart only by argument count, 3 versus 10. This
     * one sends mobile, c_code and email in that order. All are Strings, so a call that swaps them
     * still compiles.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/mobile_auth/send_otp")
    Call<JsonObject> API_OTP(@Field("mobile") String mobile, @Field("c_code") String c_code, @Field("email") String email);

    /**
     * The longer OTP overload also posts the full sign-up fields and puts email first, not last.
     * The body follows parameter order, so the fields go out as email, mobile, c_code, name,
     * password and so on.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/mobile_auth/send_otp")
    Call<JsonObject> API_OTP(@Field("email") String email, @Field("mobile") String mobile, @Field("c_code") String c_code, @Field("name") String name, @Field("password") String password, @Field("is_social") String is_social, @Field("social_type") String social_type, @Field("social_tokken") String social_tokken, @Field("device_type") String device_type, @Field("device_tokken") String device_tokken);

    /**
     * This takes c_code before mobile, the reverse of the first API_OTP overload. Callers passing
     * positional Strings must follow this order here.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/registration/update_password_via_otp")
    Call<JsonObject> API_UPDATE_PASSWORD_WITH_OTP(@Field("c_code") String c_code, @Field("mobile") String mobile, @Field("password") String password);

    @POST("http://203.0.113.10/stupire/index.php/data_model/user/dams_user_verification/user_verification")
    Call<JsonObject> API_USER_DAMS_VERIFICATION();

    /**
     * The method takes no arguments and adds no query, so every call issues the identical request.
     */
    @GET("http://203.0.113.10/stupire/index.php/data_model/user/user_profile/user_profile_with_token")
    Call<JsonObject> API_USER_PROFILE_WITH_TOKEN();

    @GET("http://203.0.113.10/stupire/index.php/data_model/version/version/get_version")
    Call<JsonObject> API_GET_APP_VERSION();

    @GET
    Call<JsonObject> API_GET_USER(@Url String URL);

    /**
     * The payment fields are posted to a caller-supplied URL, and their names are sent in upper
     * case exactly as written. Values are form-encoded, so CALLBACK_URL, itself a URL containing
     * ':' and '/', appears percent-encoded in the body.
     */
    @FormUrlEncoded
    @POST
    Call<JsonObject> API_GET_CHECKSUM_FOR_PAYTM(@Url String URL, @Field("MID") String MID, @Field("ORDER_ID") String ORDER_ID,@Field("INDUSTRY_TYPE_ID") String INDUSTRY_TYPE_ID,@Field("CUST_ID") String CUST_ID,@Field("CHANNEL_ID") String CHANNEL_ID,@Field("TXN_AMOUNT") String TXN_AMOUNT,@Field("WEBSITE") String WEBSITE,@Field("CALLBACK_URL") String CALLBACK_URL);

    /**
     * This is a bare GET on a caller-built URL. Any transaction parameters must already be in that
     * URL's query string, because the declaration adds nothing else.
     */
    @GET
    Call<JsonObject> API_FINAL_TRANSACTION_FOR_PAYTM(@Url String URL);

    /////////Mobile update////////
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/User_mobile_change/update_mobile_number")
    Call<JsonObject> API_UPDATE_MOBILE_NUMBER(@Field("user_id") String user_id, @Field("c_code") String c_code, @Field("mobile") String mobile);

    /**
     * The OTP for a mobile change is keyed by user_id plus the new number, with no email, unlike
     * API_OTP. Its argument order is mobile then c_code, the reverse of API_UPDATE_MOBILE_NUMBER
     * just above.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/mobile_auth/send_otp_for_mobile_change")
    Call<JsonObject> API_OTP_FOR_MOBILE_CHANGE(@Field("user_id") String user_id, @Field("mobile") String mobile, @Field("c_code") String c_code);


    /*****Update Profile Picture********/
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/Profile_picture/update_profile_picture")
    Call<JsonObject> API_UPDATE_PROFILE_PICTURE(@Field("user_id") String user_id, @Field("url") String url, @Field("via") String via);


    /**
     * Two overloads post to stream_registration. The 10-argument one inserts city between email
     * and profile_picture, so passing null for city gives exactly the 9-argument body.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/registration/stream_registration")
    Call<JsonObject> API_STREAM_REGISTRATION(@Field("user_id") String user_id, @Field("master_id") String master_id, @Field("master_id_level_one") String master_id_level_one, @Field("master_id_level_two") String master_id_level_two, @Field("optional_text") String optional_text, @Field("interested_course") String interested_course, @Field("name") String name, @Field("email") String email, @Field("profile_picture") String profile_picture);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/registration/stream_registration")
    Call<JsonObject> API_STREAM_REGISTRATION(@Field("user_id") String user_id, @Field("master_id") String master_id, @Field("master_id_level_one") String master_id_level_one, @Field("master_id_level_two") String master_id_level_two, @Field("optional_text") String optional_text, @Field("interested_course") String interested_course, @Field("name") String name, @Field("email") String email, @Field("city") String city, @Field("profile_picture") String profile_picture);

    @GET("http://203.0.113.10/stupire/index.php/data_model/courses/Custom_qbank/get_tags_list")
    Call<JsonObject> API_GET_TAG_LIST();

    @FormUrlEncoded
    @POST
    Call<JsonObject> API_GET_FEEDS_FOR_USER(@Url String URL, @Field("user_id") String user_id);

    /**
     * This is the paged and filtered form of the call above. Each of last_post_id, tag_id and
     * search_text is dropped from the body when null, so all three null equals the two-argument
     * overload. search_text is form-encoded, so user-typed spaces and symbols need no escaping.
     */
    @FormUrlEncoded
    @POST
    Call<JsonObject> API_GET_FEEDS_FOR_USER(@Url String URL, @Field("user_id") String user_id, @Field("last_post_id") String last_post_id, @Field("tag_id") String tag_id, @Field("search_text") String search_text);

    @FormUrlEncoded
    @POST
    Call<JsonObject> API_GET_FEEDS_FOR_USER_IS_WATCHER(@Url String URL, @Field("user_id") String user_id, @Field("last_post_id") String last_post_id);


    /**
     * This shares its three-field shape with API_REMOVE_BOOKMARK below; only the path differs, so
     * both must be given the same user_id, post_id and area to refer to the same item.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/post_bookmarks/add_to_bookmarks")
    Call<JsonObject> API_ADD_BOOKMARK(@Field("user_id") String user_id, @Field("post_id") String post_id, @Field("area") String area);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/post_bookmarks/remove_from_bookmarks")
    Call<JsonObject> API_REMOVE_BOOKMARK(@Field("user_id") String user_id, @Field("post_id") String post_id, @Field("area") String area);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/registration/get_prefrences")
    Call<JsonObject> API_GET_PREFERENCES(@Field("user_id") String user_id);

    @GET("http://203.0.113.10/stupire/index.php/data_model/user/registration/get_all_category_db")
    Call<JsonObject> API_GET_MASTER_REGISTRATION_HIT();

    /**
     * Follow and unfollow both send user_id and follower_id as Strings, so a call that swaps them
     * compiles without error. Keep the argument order the same in both calls.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/user_follow/follow_user")
    Call<JsonObject> API_FOLLOW(@Field("user_id") String user_id, @Field("follower_id") String follower_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/user_follow/unfollow_user")
    Call<JsonObject> API_UNFOLLOW(@Field("user_id") String user_id, @Field("follower_id") String follower_id);

    /**
     * This lists following users from a caller URL. The overload with last_follow_id sends this
     * same body when that value is null.
     */
    @FormUrlEncoded
    @POST
    Call<JsonObject> API_FOLLOWING_LIST(@Url String URL, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST
    Call<JsonObject> API_FOLLOWING_LIST(@Url String URL, @Field("user_id") String user_id, @Field("last_follow_id") String last_follow_id);

    /**
     * Unlike the following list, followers have only the paged form. Passing null for
     * last_follow_id omits the field from the body.
     */
    @FormUrlEncoded
    @POST
    Call<JsonObject> API_FOLLOWERS_LIST(@Url String URL, @Field("user_id") String user_id, @Field("last_follow_id") String last_follow_id);


    /**
     * This fetches the doubt list from a caller URL, with category_id as an extra form field
     * beside user_id.
     */
    @FormUrlEncoded
    @POST
    Call<JsonObject> API_GET_USER_DOUBTS(@Url String URL, @Field("user_id") String user_id, @Field("category_id") String category_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/doubt_mgmt/Doubt_mgmt/doubt_mgmt_wall_for_doubtexpert")
    Call<JsonObject> API_GET_EXPERT_DOUBTS(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/fanwall/fan_wall/get_single_post_data_for_user")
    Call<JsonObject> API_SINGLE_POST_FOR_USER(@Field("user_id") String user_id, @Field("post_id") String post_id);

    /**
     * string_to_match is form-encoded by Retrofit, so raw user text can be passed as is, without
     * escaping.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/fanwall/Fan_wall/suggested_post")
    Call<JsonObject> API_SUGGESTED_POST(@Field("user_id") String user_id, @Field("string_to_match") String string_to_match, @Field("cat_id") String cat_id);


    /**
     * The expert-side action posts expert_id, post_id and status; the user-side
     * API_ACTION_TO_DOUBT below adds user_id before status. status travels as a String, and no
     * values are checked here.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/doubt_mgmt/Doubt_mgmt/expert_action_to_assigned_doubt")
    Call<JsonObject> API_ACCEPT_REJECT_DOUBT(@Field("expert_id") String expert_id, @Field("post_id") String post_id, @Field("status") String status);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/doubt_mgmt/Doubt_mgmt/user_action_to_doubt")
    Call<JsonObject> API_ACTION_TO_DOUBT(@Field("expert_id") String expert_id, @Field("post_id") String post_id, @Field("user_id") String user_id, @Field("status") String status);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php//data_model/Common/common")
    Call<JsonObject> API_GET_APP_Common(@Field("user_id") String user_id);


    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/doubt_mgmt/Doubt_mgmt/make_a_doubt_public")
    Call<JsonObject> API_MAKE_DOUBT_PUBLIC(@Field("expert_id") String expert_id, @Field("post_id") String post_id);

    /**
     * This is the only method with a non-String field. Retrofit writes the float through its
     * string form, so 4.5f is posted as rating=4.5 and 4f as rating=4.0.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/doubt_mgmt/Doubt_mgmt/rate_expert_answer")
    Call<JsonObject> API_RATE_EXPERT_ANSWER(@Field("user_id") String user_id, @Field("expert_id") String expert_id, @Field("post_id") String post_id, @Field("rating") float rating);

    /**
     * getresponseofsubmitquery further down has the same path and the same five fields. The two
     * declarations are independent, so a change to one leaves the other unchanged.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/user_queries/submit_query")
    Call<JsonObject> API_SUBMIT_QUERY(@Field("user_id") String user_id, @Field("title") String title, @Field("description") String description, @Field("category") String category, @Field("file") String file);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/fanwall/fan_wall/on_request_create_video_link")
    Call<JsonObject> API_REQUEST_VIDEO_LINK(@Field("name") String name);

    /**
     * Each call carries one option/value pair, so changing several settings takes several calls.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/registration/edit_user_notification")
    Call<JsonObject> API_EDIT_NOTIFICATION_SETTING(@Field("user_id") String user_id, @Field("option") String option, @Field("option_value") String option_value);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/notification_genrator/Activity_logger/set_all_read")
    Call<JsonObject> API_ALL_NOTIFICATION_READ(@Field("user_id") String user_id);


    /**
     * last_activity_id is dropped from the body when null, like the other paging fields in this
     * interface.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/notification_genrator/activity_logger/get_user_activities")
    Call<JsonObject> API_GET_USER_NOTIFICATIONS(@Field("user_id") String user_id, @Field("last_activity_id") String last_activity_id);


    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/notification_genrator/activity_logger/all_notification_counter")
    Call<JsonObject> API_GET_NOTIFICATION_COUNT(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/registration/user_notification_settings")
    Call<JsonObject> API_GET_NOTIFICATION_SETTING(@Field("user_id") String user_id);

    /**
     * Up to five answers and right_answer are separate String fields. A null answer is left out of
     * the body, so a four-option question can pass null for answer_five. lat and lon are Strings,
     * so the caller formats the coordinates.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/Post_mcq/add_mcq")
    Call<JsonObject> API_POST_MCQ(@Field("user_id") String user_id, @Field("question") String question,
                                  @Field("answer_one") String answer_one, @Field("answer_two") String answer_two, @Field("answer_three") String answer_three,
                                  @Field("answer_four") String answer_four, @Field("answer_five") String answer_five, @Field("right_answer") String right_answer,
                                  @Field("post_tag") String post_tag, @Field("tag_people") String tag_people, @Field("file") String file,
                                  @Field("subject_id") String subject_id, @Field("sub_cate_id") String sub_cate_id, @Field("lat") String lat, @Field("lon") String lon, @Field("location") String location);

    /**
     * Two overloads post to add_post. The 12-argument one adds post_tag, tag_people, lat, lon,
     * location, subject_id and cat_id. With all of those null, it sends exactly this five-field
     * body in the same order.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/post_text/add_post")
    Call<JsonObject> API_POST_NORMAL_VIDEO(@Field("user_id") String user_id, @Field("text") String text,
                                           @Field("post_type") String post_type, @Field("file") String file, @Field("sub_cate_id") String sub_cate_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/post_text/add_post")
    Call<JsonObject> API_POST_NORMAL_VIDEO(@Field("user_id") String user_id, @Field("text") String text,
                                           @Field("post_type") String post_type, @Field("post_tag") String post_tag, @Field("tag_people") String tag_people,
                                           @Field("file") String file, @Field("sub_cate_id") String sub_cate_id, @Field("lat") String lat, @Field("lon") String lon, @Field("location") String location, @Field("subject_id") String subject_id, @Field("cat_id") String cat_id);

    /**
     * Edits send tag_people and remove_tag_people as separate fields, and delete_meta beside file,
     * so additions and removals travel in one request.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/post_text/edit_post")
    Call<JsonObject> API_EDIT_NORMAL_POST(@Field("user_id") String user_id, @Field("post_id") String post_id,
                                          @Field("text") String text, @Field("post_type") String post_type, @Field("post_tag") String post_tag, @Field("tag_people") String tag_people,
                                          @Field("remove_tag_people") String remove_tag_people,
                                          @Field("file") String file, @Field("delete_meta") String delete_meta,
                                          @Field("sub_cate_id") String sub_cate_id, @Field("subject_id") String subject_id);

    /**
     * This has the same edit shape as API_EDIT_NORMAL_POST but with the MCQ answer fields. Unlike
     * API_POST_MCQ, it has no lat, lon or location fields.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/post_mcq/edit_mcq")
    Call<JsonObject> API_EDIT_MCQ_POST(@Field("user_id") String user_id, @Field("post_id") String post_id,
                                       @Field("question") String question,
                                       @Field("answer_one") String answer_one, @Field("answer_two") String answer_two, @Field("answer_three") String answer_three,
                                       @Field("answer_four") String answer_four, @Field("answer_five") String answer_five, @Field("right_answer") String right_answer,
                                       @Field("post_tag") String post_tag, @Field("tag_people") String tag_people, @Field("remove_tag_people") String remove_tag_people,
                                       @Field("file") String file, @Field("delete_meta") String delete_meta,
                                       @Field("subject_id") String subject_id, @Field("sub_cate_id") String sub_cate_id);

    /**
     * Three methods post to add_comment: this one with a file, the reply overload with parent_id
     * and tag_people, and API_ADD_COMMENT_DOUBT. The two overloads here differ only in count, 4
     * versus 5 Strings, which is what lets Java tell them apart.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/post_comment/add_comment")
    Call<JsonObject> API_ADD_COMMENT(@Field("user_id") String user_id, @Field("post_id") String post_id, @Field("comment") String comment, @Field("file") String file);

    /**
     * parent_id comes first here, while user_id leads in the other overload. All arguments are
     * Strings, so a misplaced id compiles without error.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/post_comment/add_comment")
    Call<JsonObject> API_ADD_COMMENT(@Field("parent_id") String parent_id, @Field("user_id") String user_id, @Field("post_id") String post_id, @Field("comment") String comment, @Field("tag_people") String tag_people);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/post_comment/get_single_comment_data")
    Call<JsonObject> API_SINGLE_COMMENT_DATA(@Field("comment_id") String comment_id);

    /**
     * With parent_id null, this three-argument overload sends the same body as the two-argument
     * one below.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/post_comment/get_post_comment")
    Call<JsonObject> API_GET_COMMENT_LIST(@Field("post_id") String post_id, @Field("parent_id") String parent_id, @Field("last_comment_id") String last_comment_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/post_comment/get_post_comment")
    Call<JsonObject> API_GET_COMMENT_LIST(@Field("post_id") String post_id, @Field("last_comment_id") String last_comment_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/registration/allow_tagging")
    Call<JsonObject> API_EDIT_ALLOW_TAGGING(@Field("user_id") String user_id, @Field("status") String status);

    /****Daily Dose****/
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/fanwall/master_hit/daily_dose_menu")
    Call<JsonObject> API_DAILY_DOSE(@Field("master_id") String master_id, @Field("user_id") String user_id);

    /**
     * This is the only video-list call here that takes sort_by and page_segment beside
     * last_video_id. Each of them is dropped from the body when null.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/video/Video_channel/get_videos_for_tag_list")
    Call<JsonObject> API_GET_SINGLE_CAT_VIDEO_DATA1(@Field("user_id") String user_id, @Field("sub_cat") String sub_cat, @Field("last_video_id") String last_video_id, @Field("sort_by") String sort_by, @Field("page_segment") String page_segment);

    /**
     * getVideoResponse further down posts to the same endpoint, but it builds its fields from a
     * map and reads the reply as a list instead of a JsonObject.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/video/Video_channel/get_single_video_data")
    Call<JsonObject> API_GET_SINGLE_VIDEO_DATA(@Field("user_id") String user_id, @Field("id") String id, @Field("video_id") String video_id);


    /**
     * Both overloads post to the content endpoint, and sub_cat null in the second gives this one.
     * API_GET_MASTER_HIT_IS_EXPERT uses the same path with an extra URL query.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/fanwall/master_hit/content")
    Call<JsonObject> API_GET_MASTER_HIT(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/fanwall/master_hit/content")
    Call<JsonObject> API_GET_MASTER_HIT(@Field("user_id") String user_id, @Field("sub_cat") String sub_cat);


    /**
     * This differs from the file form of API_ADD_COMMENT only by the is_doubt_comment field, which
     * is sent second, after user_id.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/post_comment/add_comment")
    Call<JsonObject> API_ADD_COMMENT_DOUBT(@Field("user_id") String user_id, @Field("is_doubt_comment") String is_doubt_comment, @Field("post_id") String post_id, @Field("comment") String comment, @Field("file") String file);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/registration/set_mentor")
    Call<JsonObject> API_GET_MENTOR_DETAIL(@Field("user_id") String user_id);

    /**
     * The query string sits in the annotation, so get_expert_post=1 goes in the URL while user_id
     * and sub_cat go in the form body. The path is the same as API_GET_MASTER_HIT.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/fanwall/master_hit/content?get_expert_post=1")
    Call<JsonObject> API_GET_MASTER_HIT_IS_EXPERT(@Field("user_id") String user_id, @Field("sub_cat") String sub_cat);


    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/slider/get_slider")
    Call<JsonObject> API_STUDY_SLIDER_IMAGES(@Field("user_id") String user_id, @Field("slider_id") String slider_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/course/get_landing_page_data")
    Call<JsonObject> API_GET_LANDING_PAGE_DATA(@Field("user_id") String user_id);

    /**
     * The exam variant posts to its own path and adds course_type and main_cat after user_id.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/course/get_landing_page_data_exam")
    Call<JsonObject> API_GET_LANDING_PAGE_DATA_EXAM(@Field("user_id") String user_id, @Field("course_type") String course_type, @Field("main_cat") String main_cat);


    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/course/get_single_course_info_raw")
    Call<JsonObject> API_SINGLE_COURSE_INFO_RAW(@Field("user_id") String user_id, @Field("course_id") String course_id);


    /**
     * Two overloads complete a paid course. The five-argument one puts location between course_id
     * and the transaction ids, and with location null it sends the same body as this one.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/Course/complete_course_transaction")
    Call<JsonObject> API_COMPLETE_COURSE_PAYMENT(@Field("user_id") String user_id, @Field("course_id") String course_id,
                                                 @Field("pre_transaction_id") String pre_transaction_id,
                                                 @Field("post_transaction_id") String post_transaction_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/Course/complete_course_transaction")
    Call<JsonObject> API_COMPLETE_COURSE_PAYMENT(@Field("user_id") String user_id, @Field("course_id") String course_id,
                                                 @Field("location") String location,
                                                 @Field("pre_transaction_id") String pre_transaction_id,
                                                 @Field("post_transaction_id") String post_transaction_id);

    /**
     * API_MAKE_FREE_COURSE_TRANSACTION1 hits the same path and adds points_rate and points_used.
     * With both null, it sends this same body.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/Course/free_course_transaction")
    Call<JsonObject> API_MAKE_FREE_COURSE_TRANSACTION(@Field("user_id") String user_id, @Field("course_id") String course_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/Course/free_course_transaction")
    Call<JsonObject> API_MAKE_FREE_COURSE_TRANSACTION1(@Field("user_id") String user_id, @Field("course_id") String course_id, @Field("points_rate") String points_rate, @Field("points_used") String points_used);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/course/apply_coupon_code")
    Call<JsonObject> API_APPLY_COUPON_CODE(@Field("user_id") String user_id, @Field("course_id") String course_id, @Field("coupon_code") String coupon_code);

    /**
     * Passing null for emi_due_course in the overload below reduces it to this request.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/my_courses/get_list_of_my_courses")
    Call<JsonObject> API_GET_MY_COURSE_DATA(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/my_courses/get_list_of_my_courses")
    Call<JsonObject> API_GET_MY_COURSE_DATA(@Field("user_id") String user_id, @Field("emi_due_course") String emi_due_course);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/Orders/user_orders")
    Call<JsonObject> API_GET_MY_ORDER_DATA(@Field("user_id") String user_id);



    /**
     * This overload uses a fixed path, and the next one takes a caller URL. They are told apart by
     * the extra String, so argument count decides whether a String is read as the URL or as
     * main_id.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/course/get_subject_by_category")
    Call<JsonObject> API_COURSE_SUBJECT_DATA(@Field("main_id") String main_id);

    @FormUrlEncoded
    @POST
    Call<JsonObject> API_COURSE_SUBJECT_DATA(@Url String URL, @Field("main_id") String main_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/tablet/Home/whitelisted_mobiles")
    Call<JsonObject> API_GET_MOBILE_NO_TAB(@Field("user_id") String user_id);

    /**
     * API_GET_ALL_CATEGORY_DATA and API_GET_ALL_CATEGORY_DATA1 share a path but send cat_id versus
     * sub_cat. Both take two Strings, which is why they need different names rather than
     * overloads.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/course/get_all_category_data")
    Call<JsonObject> API_GET_ALL_CATEGORY_DATA(@Field("user_id") String user_id, @Field("cat_id") String cat_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/course/get_all_category_data")
    Call<JsonObject> API_GET_ALL_CATEGORY_DATA1(@Field("user_id") String user_id, @Field("sub_cat") String sub_cat);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/course/get_all_category_data_exam")
    Call<JsonObject> API_GET_ALL_CATEGORY_DATA_EXAM(@Field("user_id") String user_id, @Field("course_type") String course_type, @Field("main_cat") String main_cat, @Field("sub_cat") String sub_cat);


    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/course/complete_element")
    Call<JsonObject> MAKE_LEARNER(@Field("user_id") String user_id, @Field("section_type") String section_type, @Field("segment_id") String segment_id, @Field("section_id") String section_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_basic_data")
    Call<JsonObject> API_GET_BASIC_COURSE(@Field("user_id") String user_id, @Field("id") String id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/hierarchy/get_unit_chapter")
    Call<JsonObject> API_GET_UNIT_DATA_FIRST(@Field("subject_id") String subject_id, @Field("course_id") String course_id);

    /**
     * API_GET_CONCEPT_DATA_FIRST and the four-argument API_GET_CONCEPT_DATA_FIRST1 have the same
     * path and fields, so either sends the same request. The three-argument FIRST1 equals them
     * with topic_id null.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_concept")
    Call<JsonObject> API_GET_CONCEPT_DATA_FIRST(@Field("user_id") String user_id, @Field("id") String id, @Field("layer") String layer, @Field("topic_id") String topic_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_concept")
    Call<JsonObject> API_GET_CONCEPT_DATA_FIRST1(@Field("user_id") String user_id, @Field("id") String id, @Field("layer") String layer, @Field("topic_id") String topic_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_concept")
    Call<JsonObject> API_GET_CONCEPT_DATA_FIRST1(@Field("user_id") String user_id, @Field("id") String id, @Field("layer") String layer);

    /**
     * The subject variant carries subject_id in the fourth slot instead of topic_id. Both are
     * Strings, so only the method name decides which field the value lands in.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_concept")
    Call<JsonObject> API_GET_CONCEPT_DATA_FIRST_subject(@Field("user_id") String user_id, @Field("id") String id, @Field("layer") String layer, @Field("subject_id") String subject_id);

    /**
     * get_video_data mirrors get_concept: there is a subject_id form, a three-field form equal to
     * it with subject_id null, and FIRST1 with topic_id.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_video_data")
    Call<JsonObject> API_GET_VIDEO_DATA_FIRST(@Field("user_id") String user_id, @Field("id") String id, @Field("layer") String layer, @Field("subject_id") String subject_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_video_data")
    Call<JsonObject> API_GET_VIDEO_DATA_FIRST(@Field("user_id") String user_id, @Field("id") String id, @Field("layer") String layer);


    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_video_data")
    Call<JsonObject> API_GET_VIDEO_DATA_FIRST1(@Field("user_id") String user_id, @Field("id") String id, @Field("layer") String layer, @Field("topic_id") String topic_id);

    /**
     * The three get_practice overloads are told apart only by their count of String arguments (4,
     * 3, 7), since same-typed lists of equal length cannot coexist. A new variant needs a new
     * count or a new name.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_practice")
    Call<JsonObject> API_GET_PRACTICE_DATA_FIRST(@Field("user_id") String user_id, @Field("id") String id, @Field("layer") String layer, @Field("subject_id") String subject_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_practice")
    Call<JsonObject> API_GET_PRACTICE_DATA_FIRST(@Field("user_id") String user_id, @Field("id") String id, @Field("layer") String layer);

    /**
     * This overload takes topic_id before layer, the reverse of FIRST1. The body follows parameter
     * order, so fields go out as user_id, id, topic_id, layer, main_id, sub_id, test_type.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_practice")
    Call<JsonObject> API_GET_PRACTICE_DATA_FIRST(@Field("user_id") String user_id, @Field("id") String id, @Field("topic_id") String topic_id, @Field("layer") String layer, @Field("main_id") String main_id, @Field("sub_id") String sub_id, @Field("test_type") String test_type);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_practice")
    Call<JsonObject> API_GET_PRACTICE_DATA_FIRST1(@Field("user_id") String user_id, @Field("id") String id, @Field("layer") String layer, @Field("topic_id") String topic_id);

    /**
     * The three overloads are told apart by count (3, 4, 6), and each longer one extends the
     * previous. Nulls for the trailing fields shrink the six-argument call down to this
     * three-field body.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_test_data")
    Call<JsonObject> API_GET_TEST_DATA_FIRST(@Field("user_id") String user_id, @Field("id") String id, @Field("layer") String layer);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_test_data")
    Call<JsonObject> API_GET_TEST_DATA_FIRST(@Field("user_id") String user_id, @Field("id") String id, @Field("layer") String layer, @Field("main_id") String main_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_test_data")
    Call<JsonObject> API_GET_TEST_DATA_FIRST(@Field("user_id") String user_id, @Field("id") String id, @Field("layer") String layer, @Field("main_id") String main_id, @Field("sub_id") String sub_id, @Field("test_type") String test_type);

    /**
     * Both point and point1 are sent under the field name point, so the body carries two point
     * pairs: first the value of point, then the value of point1. A null one is dropped, and only
     * the other remains.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/exam/video_feedback")
    Call<JsonObject> API_VIDEO_FEEDBACK(@Field("user_id") String user_id, @Field("id") String id, @Field("point") String point, @Field("point") String point1);


    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/test_series_v2/get_test_data")
    Call<JsonObject> API_GET_COMPLETE_INFO_TEST_SERIES2(@Field("user_id") String user_id, @Field("test_id") String test_id, @Field("course_id") String course_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/test_series_v2/get_test_instruction_data")
    Call<JsonObject> API_GET_TEST_INSTRUCTION_DATA(@Field("user_id") String user_id, @Field("test_id") String test_id, @Field("course_id") String course_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/test_series_v2/get_test_result")
    Call<JsonObject> API_GET_COMPLETE_INFO_TEST_SERIES2_RESULT(@Field("user_id") String user_id, @Field("test_id") String test_id, @Field("course_id") String course_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/Test_series/get_user_given_test_series")
    Call<JsonObject> API_GET_USER_GIVEN_TESTSERIES(@Field("user_id") String user_id);

    /**
     * question_dump is a single String field, so structured answers must be serialised by the
     * caller first. Retrofit only form-encodes the text.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/Test_series/save_test")
    Call<JsonObject> API_COMPLETE_INFO_TESTSERIES(@Field("user_id") String user_id, @Field("test_series_id") String test_series_id, @Field("time_spent") String time_spent, @Field("question_dump") String question_dump);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/Instructor/get_instructor_profile")
    Call<JsonObject> API_GET_INSTRUCTOR_DATA(@Field("user_id") String user_id, @Field("instructor_id") String instructor_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/course_instructor_reviews/delete_review_from_instructor")
    Call<JsonObject> API_DELETE_USER_INSTRUCTOR_REVIEWS(@Field("user_id") String user_id, @Field("instructor_id") String instructor_id);

    /**
     * Add and edit review both send rating and text as Strings; delete sends only the two ids.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/course_instructor_reviews/edit_review_to_instructor")
    Call<JsonObject> API_EDIT_USER_INSTRUCTOR_REVIEWS(@Field("user_id") String user_id, @Field("instructor_id") String instructor_id, @Field("rating") String rating, @Field("text") String text);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/course_instructor_reviews/add_review_to_instructor")
    Call<JsonObject> API_ADD_INSTRUCTOR_REVIEW_COURSE(@Field("user_id") String user_id, @Field("instructor_id") String instructor_id, @Field("rating") String rating, @Field("text") String text);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/fanwall/live_stream/top_video_stream")
    Call<JsonObject> API_GET_LIVE_STREAM(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/user_reward/get_user_rewards")
    Call<JsonObject> API_GET_REWARD_POINTS(@Field("user_id") String user_id);

    /**
     * This is paged by last_id, and a null last_id drops the field from the body.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/user_reward/get_reward_transaction")
    Call<JsonObject> API_GET_REWARD_TRANSACTION(@Field("user_id") String user_id, @Field("last_id") String last_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/test_series/get_test_series_with_id")
    Call<JsonObject> API_GET_COMPLETE_INFO_TEST_SERIES(@Field("user_id") String user_id, @Field("test_series_id") String test_series_id);

    /**
     * The base, _v3 and _v4 leaderboard calls send the same user_id and test_segment_id to
     * different paths. Switching versions means switching the method, not the arguments.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/Test_series/get_test_series_basic_result")
    Call<JsonObject> API_GET_USER_LEADERBOARD_RESULT(@Field("user_id") String user_id, @Field("test_segment_id") String test_segment_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/Course/get_faq")
    Call<JsonObject> API_GET_FAQ_DATA(@Field("user_id") String user_id, @Field("course_id") String course_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/Custom_qbank/get_qbank_subject_v2")
    Call<JsonObject> API_GET_SUBJECT_LIST(@Field("user_id") String user_id);

    /**
     * check_qbank, create_qbank, get_test_series_with_id_app and discard_qbank sit under the same
     * Custom_qbank path; create is the only one that takes the generation options.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/Custom_qbank/check_qbank")
    Call<JsonObject> API_GET_CHECK_QUESTION_BANK(@Field("user_id") String user_id);

    /**
     * All eight fields are Strings, including counts such as no_of_ques. The caller formats
     * numbers as text, for example 50 as "50".
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/Custom_qbank/create_qbank")
    Call<JsonObject> API_CREATE_QUESTION_BANK(@Field("user_id") String user_id, @Field("no_of_ques") String no_of_ques, @Field("defficulty_lvl") String defficulty_lvl, @Field("ques_from") String ques_from, @Field("subject") String subject, @Field("topics") String topics, @Field("mode") String mode, @Field("tags") String tags);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/Custom_qbank/get_test_series_with_id_app")
    Call<JsonObject> API_GET_COMPLETE_INFO_CUSTOM_TEST_SERIES(@Field("user_id") String user_id);

    /**
     * total_paid is a String, so the amount is sent exactly as the caller formats it.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/course/trans_info_update")
    Call<JsonObject> API_UPDATE_TRANSACTION_INFO(@Field("user_id") String user_id, @Field("course_id") String course_id, @Field("pre_transaction_id") String pre_transaction_id, @Field("post_transaction_id") String post_transaction_id, @Field("subscription_code") String subscription_code, @Field("total_paid") String total_paid);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/Course_rating_reviews/edit_review_to_course")
    Call<JsonObject> API_EDIT_USER_COURSE_REVIEWS(@Field("user_id") String user_id, @Field("course_id") String course_id, @Field("rating") String rating, @Field("text") String text);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/user_queries/submit_query")
    Call<JsonObject> getresponseofsubmitquery(@Field("user_id") String user_id, @Field("title") String title, @Field("description") String description, @Field("category") String category, @Field("file") String file);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/video/Video_channel/get_single_video_data")
    Call<List<VideoRes>> getVideoResponse(@FieldMap HashMap<String, String> hashmap);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/Test_series/get_test_series_basic_result_v3")
    Call<JsonObject> getUserleaderBoardResult_v3(@Field("user_id") String user_id, @Field("test_segment_id") String test_segment_id);

    /**
     * These three submit calls take a map of fields, and its keys become the form names exactly,
     * so the map must use the names each endpoint expects. HashMap guarantees no iteration order,
     * so the order of fields in the body is unspecified.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/Test_series/save_aiims_1")
    Call<JsonObject> submitAiimsTestSeries(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/custom_qbank/save_quiz")
    Call<JsonObject> submitCustomTestSeries(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/test_series_v2/save_test")
    Call<JsonObject> submitTestSeries(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/Test_series_result/get_subject_analysis")
    Call<JsonObject> getSubjectWiseResult(@Field("user_id") String user_id, @Field("result_id") String result_id);

    /**
     * first_attempt is the only difference from API_GET_COMPLETE_INFO_TEST_SERIES2_RESULT; with
     * first_attempt null, the two send identical requests.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/test_series_v2/get_test_result")
    Call<JsonObject> getTestResult(@Field("user_id") String user_id, @Field("test_id") String test_id, @Field("course_id") String course_id, @Field("first_attempt") String first_attempt);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/Test_series/get_test_series_video_solution")
    Call<JsonObject> getVideoSolutionData(@Field("user_id") String user_id, @Field("test_segment_id") String test_segment_id);


    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/Cheat_code/get_cheat_code")
    Call<JsonObject> API_GET_CHEATNOTE(@Field("user_id") String user_id);

    /**
     * Deletion posts only the record id, with no user_id alongside it.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/Cheat_code/delete_cheat_code")
    Call<JsonObject> API_DELETE_CHEATENOTE(@Field("id") String id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/Custom_qbank/discard_qbank")
    Call<JsonObject> API_DELETE_MODULE_DATA(@Field("user_id") String user_id, @Field("test_series_id") String test_series_id);

    /**
     * Course reviews follow the instructor review trio, with course_id in place of instructor_id.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/Course_rating_reviews/add_review_to_course")
    Call<JsonObject> API_ADD_REVIEW_COURSE(@Field("user_id") String user_id, @Field("course_id") String course_id, @Field("rating") String rating, @Field("text") String text);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/Course_rating_reviews/delete_review_from_course")
    Call<JsonObject> API_DELETE_USER_COURSE_REVIEWS(@Field("user_id") String user_id, @Field("course_id") String course_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/Test_series/get_practice_status")
    Call<JsonObject> API_GET_PRACTICE_STATUS(@Field("user_id") String user_id, @Field("practice_id") String practice_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/Test_series/get_test_series_basic_result_v4")
    Call<JsonObject> getUserleaderBoardResult_v4(@Field("user_id") String user_id, @Field("test_segment_id") String test_segment_id);

    @FormUrlEncoded
    @POST
    Call<JsonObject> API_LIKES_COUNT_LIST(@Url String tag_URL, @Field("post_id") String post_id, @Field("last_id") String last_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/fanwall/Fan_wall/get_question_bookmark_by_subject")
    Call<JsonObject> allSubjectBookmark(@Field("user_id") String user_id, @Field("subject_id") String subject_id, @Field("last_id") String last_id);

    /**
     * This keys on question_id, unlike API_REMOVE_BOOKMARK, which sends post_id and area.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/fanwall/fan_wall/remove_bookmark")
    Call<JsonObject> removeBookmark(@Field("user_id") String user_id, @Field("question_id") String question_id);

    /**
     * rating here is a String, whereas API_RATE_EXPERT_ANSWER takes a float.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php//data_model/courses/Test_series/rate_test_series")
    Call<JsonObject> rateQbank(@Field("user_id") String user_id, @Field("test_series_id") String test_series_id, @Field("rating") String rating);

    /**
     * prefrences is one String field, so several preferences must be joined or serialised into it
     * by the caller.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/user/registration/update_user_prefrences")
    Call<JsonObject> SAVE_EXAM_PREFERENCE(@Field("user_id") String user_id, @Field("prefrences") String prefrences);

    /**
     * This posts to the Test_series spelling of get_test_series_with_id and adds question_id.
     * API_GET_COMPLETE_INFO_TEST_SERIES uses the test_series spelling and sends no question_id.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/stupire/index.php/data_model/courses/Test_series/get_test_series_with_id")
    Call<JsonObject> bookmarkTestSeries(@Field("user_id") String user_id, @Field("question_id") String question_id, @Field("test_series_id") String test_series_id);

}
