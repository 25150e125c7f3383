/*
 * Declares the Retrofit service for the app's backend: each method maps one server endpoint to a
 * Call<String>, so replies come back as raw text and the caller parses the JSON itself, as
 * VideoTopicFragment does in SuccessCallBack. Most methods are form-encoded POSTs whose @Field
 * strings are the exact keys placed in the request body; Java parameter names never reach the
 * server. Because every argument is a String, the compiler cannot catch two values swapped at a
 * call site, so call-site order must match the declaration. Several endpoints are declared more
 * than once with different field sets, and the server receives only the fields of the method
 * chosen. Each annotation holds an absolute URL, which Retrofit uses in place of the base URL.
 */
package com.wellerix.webinterface;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface APIInterface {
    /**
     * Sends credentials together with the social-login and device fields in one form; keys such as
     * social_tokken and device_tokken go out spelled exactly as written here.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/user/registration/login_authentication")
    Call<String> getLoginAuthentication(@Field("email") String email,
                                        @Field("password") String password,
                                        @Field("is_social") String is_social,
                                        @Field("social_type") String social_type,
                                        @Field("social_tokken") String social_tokken,
                                        @Field("device_type") String device_type,
                                        @Field("device_tokken") String device_tokken);

    /**
     * Requests an OTP for a mobile number and its country code (c_code); api_app_owner and email
     * travel in the same form.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/user/mobile_auth/send_otp")
    Call<String> getOtp(@Field("mobile") String mobile,
                        @Field("c_code") String c_code,
                        @Field("api_app_owner") String api_app_owner,
                        @Field("email") String email);

    /**
     * Plain GET with no parameters and no body; it sends nothing beyond what the client itself
     * adds to every request.
     */
    @GET("http://203.0.113.10/portal/index.php/data_model/user/user_profile/user_profile_with_token")
    Call<String> getProfileToken();

    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/user/Profile_picture/update_profile_picture")
    Call<String> getprofile(@Field("user_id") String id, @Field("url") String Url,
                            @Field("via") String via);


    /**
     * Posts to the same registration path as userRegistration with a smaller set of 17 fields
     * (college, stream and year, with no study_type, location or refer_code), so which fields the
     * server sees depends on the method called.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/user/registration")
    Call<String> userRegistration1(@Field("name") String name,
                                   @Field("email") String email,
                                   @Field("password") String password,
                                   @Field("mobile") String mobile,
                                   @Field("c_code") String c_code,
                                   @Field("country") String country,
                                   @Field("state") String state,
                                   @Field("city") String city,
                                   @Field("is_social") String is_social,
                                   @Field("social_type") String social_type,
                                   @Field("social_tokken") String social_tokken,
                                   @Field("device_type") String device_type,
                                   @Field("device_tokken") String device_tokken,

                                   @Field("app_owner") String app_owner,
                                   @Field("college") String college,
                                   @Field("stream") String stream,
                                   @Field("year") String year
                                   );



    /**
     * Fuller registration form with 22 string fields; a call site must pass them in this exact
     * order, for example study_type fourth and mobile fifth.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/user/registration")
    Call<String> userRegistration(@Field("name") String name,
                                  @Field("email") String email,
                                  @Field("password") String password,
                                  @Field("study_type") String study_type,
                                  @Field("mobile") String mobile,
                                  @Field("c_code") String c_code,
                                  @Field("country") String country,
                                  @Field("state") String state,
                                  @Field("city") String city,
                                  @Field("is_social") String is_social,
                                  @Field("social_type") String social_type,
                                  @Field("social_tokken") String social_tokken,
                                  @Field("device_type") String device_type,
                                  @Field("device_tokken") String device_tokken,
                                  @Field("dams_tokken") String dams_tokken,
                                  @Field("profile_picture") String profile_picture,
                                  @Field("app_owner") String app_owner,
                                  @Field("location") String location,
                                  @Field("refer_code") String refer_code,
                                  @Field("reg_course") String reg_course,
                                  @Field("college") String college,
                                  @Field("reg_course_year") String reg_course_year);


    /**
     * GET with no parameters that returns the country list as raw text.
     */
    @GET("http://203.0.113.10/portal/index.php/data_model/user/Registration/get_country")
    Call<String> getCountry();


    /**
     * Form-posts a single country_id key to the states endpoint.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/user/Registration/get_states")
    Call<String> getState(@Field("country_id") String country_id);


    /**
     * Form-posts a single state_id key to the cities endpoint.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/user/Registration/get_cities")
    Call<String> getCity(@Field("state_id") String state_id);


    /**
     * The parameter msg is sent under the key "message", next to user_id and owner_id.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/user/User_queries/feedback")
    Call<String> sendFeedback(@Field("user_id") String id,
                              @Field("owner_id") String owner_id,
                              @Field("message") String msg);


    /**
     * Sends the OTP and the new password in the same request as the c_code and mobile pair.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/user/registration/update_password_via_otp")
    Call<String> updatePassword(@Field("c_code") String c_code,
                                @Field("otp") String otp,
                                @Field("mobile") String mobile,
                                @Field("password") String password);



    /**
     * Only user_id is sent; the reply is the raw course list text.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/course/get_course_list")
    Call<String> getVideoCourse(@Field("user_id") String user_id);


    /**
     * Only user_id is sent to the live classes endpoint.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/course/live_classes_list")
    Call<String> getLiveData(@Field("user_id") String user_id);

    /**
     * Sends a coupon code for one course and one user.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/course/apply_coupon_code")
    Call<String> applyCouponCode(@Field("user_id") String user_id,
                                 @Field("course_id") String course_id,
                                 @Field("coupon_code") String coupon_code);


    /**
     * Price, validity and the coupon flag are typed as String, so the caller formats any numbers
     * before passing them, and the text is sent as given.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/Course/initialize_course_transaction")
    Call<String> initializeCoursePayment(@Field("user_id") String user_id,
                                         @Field("course_id") String course_id,
                                         @Field("currency") String currency,
                                         @Field("course_price") String course_price,
                                         @Field("validity") String validity,
                                         @Field("coupon_applied") String coupon_applied,
                                         @Field("pay_via") String pay_via);


    /**
     * Sends both pre_transaction_id and post_transaction_id with the user and course; neither id
     * is produced here, so the caller must already hold both.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/Course/complete_course_transaction")
    Call<String> getCompleteCoursePayment(@Field("user_id") String user_id,
                                          @Field("course_id") String course_id,
                                          @Field("pre_transaction_id") String pre_transaction_id,
                                          @Field("post_transaction_id") String post_transaction_id);


    @GET
    Call<String> getStreamingVideoUrl(@Url String url);


    /**
     * Fetches one test series by test_series_id for the given user.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/test_series/get_test_series_with_id")
    Call<String> getCompleteInfoTestSeries(@Field("user_id") String user_id,
                                  @Field("test_series_id") String test_series_id);

    /**
     * Sends only user_id; no series id is part of this request.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/Custom_qbank/get_test_series_with_id_app")
    Call<String> API_GET_COMPLETE_INFO_CUSTOM_TEST_SERIES(@Field("user_id") String user_id);


    /**
     * Result data is keyed by test_segment_id rather than by test_series_id.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/test_series/get_test_series_result")
    Call<String> getViewSolutionData(@Field("user_id") String user_id,
                                     @Field("test_segment_id") String test_segment_id);


    /**
     * Posts to the same path as API_GET_USER_LEADERBOARD_RESULT except for the letter case of
     * test_series. URL paths are case-sensitive in HTTP, so the client treats them as distinct
     * requests.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/test_series/get_test_series_basic_result")
    Call<String> API_GET_USER_LEADER_BOARD_RESULT_V5(@Field("user_id") String user_id,
                                     @Field("test_segment_id") String test_segment_id);


    /**
     * Same two fields as the basic-result calls, posted to the _v3 path.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/Test_series/get_test_series_basic_result_v3")
    Call<String> API_GET_USER_LEADER_BOARD_RESULT_V3(@Field("user_id") String user_id,
                                                     @Field("test_segment_id") String test_segment_id);

    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/Test_series/get_test_series_basic_result")
    Call<String> API_GET_USER_LEADERBOARD_RESULT(@Field("user_id") String user_id,
                                                     @Field("test_segment_id") String test_segment_id);

     /**
      * Sends user_id, video_id and a type marker to the markComplete endpoint.
      */
     @FormUrlEncoded
     @POST("http://203.0.113.10/portal/index.php/data_model/courses/exam/markComplete")
     Call<String> getMarkAsComplete(
             @Field("user_id") String user_id,
             @Field("video_id") String video_id,
             @Field("type") String type);


    /**
     * Same path and the same three keys as getMarkAsComplete, so either method produces an
     * identical request for the same arguments.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/exam/markComplete")
    Call<String> getMarkAsComplete2(
            @Field("user_id") String user_id,
            @Field("video_id") String video_id,
            @Field("type") String type);


        /**
         * Sends only user_id to the check_qbank endpoint.
         */
        @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/Custom_qbank/check_qbank")
    Call<String> API_GET_CHECK_QUESTION_BANK(@Field("user_id") String user_id);



    /**
     * The widest of the three bookmark_list forms, with eight fields including search_text. The
     * parameter q_type is sent under the key q_type_dqb.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/fanwall/Fan_wall/bookmark_list")
    Call<String> getBookmarkList(@Field("user_id") String user_id,
                                 @Field("stream") String stream,
                                 @Field("last_post_id") String last_post_id,
                                 @Field("tag_id") String tag_id,
                                 @Field("search_text") String search_text,
                                 @Field("test_series_id") String test_series_id,
                                 @Field("q_type_dqb") String q_type,
                                 @Field("type") String type

    );


    /**
     * Same endpoint without search_text and with type moved to second place; keys, not positions,
     * identify values in the form body, but the call site must follow this order.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/fanwall/Fan_wall/bookmark_list")
    Call<String> getBookmarkLists(@Field("user_id") String user_id,
                                 @Field("type") String type,
                                 @Field("stream") String stream,
                                 @Field("last_post_id") String last_post_id,
                                 @Field("tag_id") String tag_id,
                                 @Field("test_series_id") String test_series_id,
                                 @Field("q_type_dqb") String q_type
    );



    /**
     * Smallest bookmark_list form with only four fields, leaving out last_post_id, tag_id and
     * test_series_id.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/fanwall/Fan_wall/bookmark_list")
    Call<String> getChildBookmarkLists(@Field("user_id") String user_id,
                                       @Field("type") String type,
                                       @Field("stream") String stream,
                                       @Field("q_type_dqb") String q_type
    );



    /**
     * Sends only user_id to the quiz endpoint.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/fanwall/master_hit/quiz")
    Call<String> getQuiz(@Field("user_id") String user_id);


    /**
     * The Java parameter is named url, but its value is sent under the key "name".
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/fanwall/Fan_wall/create_link")
    Call<String> getlink(@Field("name") String url);


    /**
     * Posts to the course bookmark_list path, not the fanwall one used above, sending the entity
     * id and type with a bookmark value.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/course/bookmark_list")
    Call<String> doBookmark(@Field("user_id") String user_id,
                            @Field("entity_id") String entity_id,
                            @Field("entity_type") String entity_type,
                            @Field("bookmark") String bookmark);

    /**
     * Quick-link data is requested per subject_id for the given user.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/course/get_quick_link_data")
    Call<String> GetPearlsData(@Field("user_id") String user_id,
                               @Field("subject_id") String subject_id);

    /**
     * Analysis is keyed by result_id, not by a series or segment id.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/Test_series_result/get_subject_analysis")
    Call<String> API_GET_SUBJECT_ANALYSIS(@Field("user_id") String user_id,
                                          @Field("result_id") String result_id);


    /**
     * Sends user_id and test_series_id to the rank list endpoint.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/Test_series_result/get_top_100")
    Call<String> API_GET_RANK_LIST(@Field("user_id") String user_id,
                                   @Field("test_series_id") String test_series_id);


    /**
     * Sends only user_id to the master hit content endpoint.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/fanwall/master_hit/content")
    Call<String> getMasterHitData(@Field("user_id") String user_id);


    /**
     * Unlike getOtp, this sends only c_code and mobile, with no email or owner field.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/user/Mobile_auth/send_otp_for_change_password")
    Call<String> sendOtpForChngPWD(@Field("c_code") String c_code,
                                   @Field("mobile") String mobile);


    /**
     * The simplest of the get_video_data forms, keyed by topic_id and layer.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/exam/get_video_data")
    Call<String> getVideoData(@Field("user_id") String user_id,
                              @Field("topic_id") String topic_id,
                              @Field("layer") String layer);


    /**
     * Individual video data keyed by id, layer and subject_id.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/exam/get_video_data_individual")
    Call<String> getVideoindiLayerData(@Field("user_id") String user_id,
                                       @Field("id") String id,
                                       @Field("layer") String layer,
                                       @Field("subject_id") String subject_id);


    /**
     * Same endpoint as getVideoData, but it sends id and subject_id instead of topic_id.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/exam/get_video_data")
    Call<String> getVideoLayerData(@Field("user_id") String user_id,
                                   @Field("id") String id,
                                   @Field("layer") String layer,
                                   @Field("subject_id") String subject_id);

    /**
     * Same as getVideoLayerData plus topic_id, so all five keys reach the server.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/exam/get_video_data")
    Call<String> getVideoLayerData2(@Field("user_id") String user_id,
                                    @Field("id") String id,
                                    @Field("layer") String layer,
                                    @Field("subject_id") String subject_id,
                                    @Field("topic_id") String topic_id);


    /**
     * The individual variant with topic_id added as a fifth key.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/exam/get_video_data_individual")
    Call<String> getVideoindiLayerData2(@Field("user_id") String user_id,
                                        @Field("id") String id,
                                        @Field("layer") String layer,
                                        @Field("subject_id") String subject_id,
                                        @Field("topic_id") String topic_id);

    /**
     * The parameter is named forValue because for is a Java keyword; its value still goes out
     * under the key "for".
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/exam/set_video_bookmark")
    Call<String> setVideoBookmark(@Field("user_id") String user_id,
                                  @Field("video_id") String video_id,
                                  @Field("time") String time,
                                  @Field("info") String info,
                                  @Field("for") String forValue,
                                  @Field("id") String id);


    /**
     * Fetches the stored timeframes for one video_id.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/exam/get_video_timeframes")
    Call<String> getVideoBookmark(@Field("user_id") String user_id,
                                  @Field("video_id") String video_id);


    /**
     * VideoTopicFragment.getAPIB calls this with the logged-in user's id and the fragment's
     * COURSE_ID.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/course/topic_lists")
    Call<String> getVideoTopicData(@Field("user_id") String user_id,
                              @Field("course_id") String course_id);


    /**
     * Same topic_lists path as getVideoTopicData, but it sends subject_id instead of course_id.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/course/topic_lists")
    Call<String> getQnakTopicData(@Field("user_id") String user_id,
                                   @Field("subject_id") String subject_id);

    /**
     * Sends only user_id to the subject_lists endpoint.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/course/subject_lists")
    Call<String> getQBankData(@Field("user_id") String user_id);



    /**
     * Individual test data keyed by course_id, layer and main_id.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/exam/get_test_data_individual")
    Call<String> getTestIndividual(@Field("user_id") String user_id,
                                   @Field("course_id") String course_id,
                                   @Field("layer") String layer,
                                   @Field("main_id") String main_id);


    /**
     * First of five get_test_data forms; this one sends id, layer, test_type and subject_id.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/exam/get_test_data")
    Call<String> getTestSuggestedData(@Field("user_id") String user_id,
                                      @Field("id") String id,
                                      @Field("layer") String layer,
                                      @Field("test_type") String test_type,
                                      @Field("subject_id") String subject_id);


    /**
     * get_test_data keyed by course_id, layer and main_id, with no test_type.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/exam/get_test_data")
    Call<String> getTestSuggestedData2(@Field("user_id") String user_id,
                                       @Field("course_id") String course_id,
                                       @Field("layer") String layer,
                                       @Field("main_id") String main_id);


    /**
     * get_test_data keyed by main_cat, course_id and layer.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/exam/get_test_data")
    Call<String> getTestSeriesData(@Field("user_id") String user_id,
                                   @Field("main_cat") String main_cat,
                                   @Field("course_id") String course_id,
                                   @Field("layer") String layer);

    /**
     * Like getTestSeriesData, but topic_id takes the place of course_id.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/exam/get_test_data")
    Call<String>  getTestSeriesData2(@Field("user_id") String user_id,
                                    @Field("main_cat") String main_cat,
                                    @Field("topic_id") String topic_id,
                                    @Field("layer") String layer);



    /**
     * get_test_data with main_id, topic_id and course_id all sent together with layer.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/exam/get_test_data")
    Call<String> getTestSeriesData3(@Field("user_id") String user_id,
                                    @Field("main_id") String main_id,
                                    @Field("topic_id") String topic_id,
                                    @Field("course_id") String course_id,
                                    @Field("layer") String layer);


    /**
     * Individual test data with sub_id in addition to main_id and course_id.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/exam/get_test_data_individual")
    Call<String> getTestindiSeriesData3(@Field("user_id") String user_id,
                                        @Field("main_id") String main_id,
                                        @Field("sub_id") String sub_id,
                                        @Field("course_id") String course_id,
                                        @Field("layer") String layer);


    /**
     * Landing data is filtered by state, course_type, type and main_cat for the user.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/course/get_landing_page_data_exam")
    Call<String> getTestVideoLandingData(@Field("user_id") String user_id,
                                         @Field("state") String state,
                                         @Field("course_type") String course_type,
                                         @Field("type") String type,
                                         @Field("main_cat") String main_cat);


    /**
     * PDF data keyed by id, layer and subject_id, in the same pattern as getVideoLayerData.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/exam/get_pdf_data")
    Call<String> getPDFLayerData(@Field("user_id") String user_id,
                                   @Field("id") String id,
                                   @Field("layer") String layer,
                                   @Field("subject_id") String subject_id);


    /**
     * Same as getPDFLayerData plus topic_id.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/exam/get_pdf_data")
    Call<String> getPDFLayerData2(@Field("user_id") String user_id,
                                 @Field("id") String id,
                                 @Field("layer") String layer,
                                 @Field("subject_id") String subject_id,
                                 @Field("topic_id") String topic_id);


    /**
     * Sends only id and layer with user_id, without subject_id.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/exam/get_pdf_data")
    Call<String> getPdfTopicData(@Field("user_id") String user_id,
                                 @Field("id") String id,
                                 @Field("layer") String layer);



    /**
     * Individual PDF data keyed by id, layer and subject_id.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/exam/get_pdf_data_individual")
    Call<String> getPdfIndividual(@Field("user_id") String user_id,
                                  @Field("id") String id,
                                  @Field("layer") String layer,
                                  @Field("subject_id") String subject_id);



    /**
     * Individual PDF data with topic_id added as a fifth key.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/exam/get_pdf_data_individual")
    Call<String> getPdfindiLayerData2(@Field("user_id") String user_id,
                                      @Field("id") String id,
                                      @Field("layer") String layer,
                                      @Field("subject_id") String subject_id,
                                      @Field("topic_id") String topic_id);


    /**
     * Sends only user_id to the custom qbank result endpoint.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/custom_qbank/get_test_series_result")
    Call<String> getCustomViewSolutionData(@Field("user_id") String user_id);


    /**
     * Same path and the same three keys as updateCourseSpendTime, with course_id and user_id in
     * swapped positions. putPlayerTime(c, u, t) and updateCourseSpendTime(u, c, t) produce the
     * same form body.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/course/update_course_spent_time")
    Call<String> putPlayerTime(@Field("course_id") String course_id,
                               @Field("user_id") String user_id,
                               @Field("course_time_spent") String course_time_spent);



    /**
     * Takes user_id first; passing arguments in putPlayerTime's order here would send each id
     * under the other's key.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/portal/index.php/data_model/courses/course/update_course_spent_time")
    Call<String> updateCourseSpendTime(@Field("user_id") String user_id,
                                       @Field("course_id") String course_id,
                                       @Field("course_time_spent") String course_time_spent);
}
