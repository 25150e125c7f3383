/*
 * Collects the app's server endpoints, payment-gateway settings and cloud-storage folder names
 * into one set of string constants, so network code reads addresses from a single place. Most
 * endpoints are built by concatenation from BASE_URL or MAIN_SERVER_URL, while a few write out a
 * full host of their own and so ignore the base address. Two Paytm entries are format templates
 * with %s placeholders that callers fill through String.format, and the callback URL ends with a
 * query key that is waiting for its value. Every field except the final upload file name is a
 * compile-time constant, so that file name is the only value computed at run time and the only one
 * that depends on other state.
 */
package com.wellerix.webinterface;

import com.wellerix.localstorage.SharedPreference;

import java.util.Calendar;

/**
 * Every field in an interface is implicitly public, static and final, so these are read as
 * API.NAME without an instance. A compile-time constant is copied into each class that reads it
 * when that class is compiled, so a changed value reaches only code that is recompiled. Reading
 * such constants does not initialise the interface. Only touching the non-constant upload
 * file-name field at the end does, and that moment fixes its user id and timestamp.
 */
public interface API {

    /**
     * Environment labels, live versus local testing. Nothing in this interface reads them, so what
     * each label selects is decided by the code that compares against them.
     */
    public String API_SERVER_TYPE = "LIVE";
    public String API_SERVER_TYPE_TESTING = "LOCAL";

    /**
     * CCAvenue settings. The transaction URL points at the gateway's host, while the RSA-key and
     * response-handler entries that follow point at a fixed host written out in full. Changing
     * BASE_URL therefore does not move them.
     */
    public  String API_CCAVENUE_TRANS_URL             = "https://secure.ccavenue.com/transaction/initTrans";
    public String   API_CCAVENUE_RSA_URL ="http://203.0.113.10/ccavenue/GetRSA.php";
    public String API_CCAVENUE_CANCEL_URL               = "http://203.0.113.10/ccavenue/ccavResponseHandler.php";
    /**
     * Merchant id and website value for the live setup. The _TESTING pair just below holds the
     * values for the testing environment, so both members of a pair should be taken from the same
     * environment.
     */
    public String API_PAYTM_MID = "YOUR_PAYTM_MID";
    public String API_PAYTM_WEBSITE = "DEFAULT";
    public String API_PAYTM_MID_TESTING = "YOUR_PAYTM_TEST_MID";
    public String API_PAYTM_WEBSITE_TESTING = "WEBSTAGING";
    /**
     * Channel and industry type have no testing variants. The same two values go with either
     * merchant-id pair.
     */
    public String API_CHANNELID = "WAP";
    public String API_INDUSTRYTYPE_ID = "Retail";
    /**
     * Ends with the ORDER_ID key and no value, so the order id is appended directly: with order id
     * ORD42 the URL ends in ?ORDER_ID=ORD42. Plain concatenation does not URL-encode, so the id
     * must contain only characters that are valid in a query.
     */
    public String API_CALLBACK_URL = "https://securegw-stage.paytm.in/theia/paytmCallback?ORDER_ID=";
    /**
     * Format template with one %s for the SERVER value. String.format(API_GET_CHECKSUM_FOR_PAYTM,
     * "LIVE") yields a URL ending in ?SERVER=LIVE. Sending it unformatted leaves the literal %s in
     * the request.
     */
    public String API_GET_CHECKSUM_FOR_PAYTM = "http://203.0.113.10/stupire/Paytm/generateChecksum.php?SERVER=%s";
    /**
     * Three %s placeholders, filled in order: merchant id, order id, then server. String.format
     * with fewer than three arguments throws MissingFormatArgumentException. Swapping the first
     * two arguments gives no error but queries a different merchant and order pair.
     */
    public String API_FINAL_TRANSACTION_FOR_PAYTM = "http://203.0.113.10/stupire/Paytm/TxnStatus.php?MID=%s&ORDERID=%s&SERVER=%s";
    public String PEARLS = "http://203.0.113.10/stupire/index.php/data_model/courses/course/get_quick_link_data";
    /**
     * Hash generation sits on a separate host, so it is unaffected by any change to BASE_URL.
     */
    public String GENERATE_HASH="http://dev.app-vendor.example/app_client/index.php/data_model/Transaction/hash_generate";
    /**
     * Root for most endpoints below. It must end with a slash, because every suffix appended to it
     * begins with index.php and has no leading slash.
     */
    public String BASE_URL = "http://203.0.113.10/stupire/";
    /**
     * BASE_URL plus index.php/. For example, MAIN_SERVER_URL + "data_model/x" and BASE_URL +
     * "index.php/data_model/x" produce the same string. Both styles appear below, and either gives
     * the same result when adding an endpoint.
     */
    public String MAIN_SERVER_URL = BASE_URL + "index.php/";
    /**
     * The country, state and city lookups that follow share one Registration controller path and
     * differ only in the final action segment.
     */
    public String API_REGISTER_USER = BASE_URL+ "index.php/data_model/user/registration";
    public String API_COUNTRY = BASE_URL+ "index.php/data_model/user/Registration/get_country";
    public String API_STATE = BASE_URL+ "index.php/data_model/user/Registration/get_states";
    public String API_CITY = BASE_URL+ "index.php/data_model/user/Registration/get_cities";
    /**
     * Unlike its neighbours, this login check targets a host written out in full, so it does not
     * follow BASE_URL.
     */
    public String API_NIMBUS_USER_LOGIN_AUTHENTICATION = "http://www.partner-academy.example/academy/index.php/data_model/user/Registration/academy_login";
    public String API_USER_LOGIN_AUTHENTICATION = BASE_URL+ "index.php/data_model/user/registration/login_authentication";
    public String API_USER_DAMS_LOGIN_AUTHENTICATION = BASE_URL+ "index.php/data_model/user/registration/dams_auth";
    public String API_USER_DAMS_VERIFICATION = BASE_URL+ "index.php/data_model/user/dams_user_verification/user_verification";
    public String API_USER_PROFILE_WITH_TOKEN = BASE_URL+ "index.php/data_model/user/user_profile/user_profile_with_token";
    public String API_UPDATE_DEVICE_TOKEN = BASE_URL+ "index.php/data_model/user/registration/update_device_info";
    public String API_UPDATE_DAMS_TOKEN = BASE_URL+ "index.php/data_model/user/registration/update_dams_id_user";
    public String API_SEND_OTP_FOR_CHANGE_PWD = BASE_URL+ "index.php/data_model/user/Mobile_auth/send_otp_for_change_password";
    public String API_OTP = BASE_URL+ "index.php/data_model/user/mobile_auth/send_otp";
    public String API_OTP_FOR_MOBILE_CHANGE = BASE_URL +"index.php/data_model/user/mobile_auth/send_otp_for_mobile_change";
    public String API_UPDATE_PASSWORD_WITH_OTP = BASE_URL+ "index.php/data_model/user/registration/update_password_via_otp";
    public String API_STREAM_REGISTRATION = BASE_URL+ "index.php/data_model/user/registration/stream_registration";
    public String API_GET_MASTER_REGISTRATION_HIT = BASE_URL+ "index.php/data_model/user/registration/get_all_category_db";
    public String API_GET_MENTOR_DETAIL = BASE_URL+ "index.php/data_model/user/registration/set_mentor";
    public String API_COURSE_SUBJECT_DATA =BASE_URL + "index.php/data_model/courses/course/get_subject_by_category";
    public String API_GET_USER_RESULT =BASE_URL + "index.php/data_model/courses/test_series/top_list";
    public String API_GET_SOLUTION_TESTSERIES =BASE_URL + "index.php/data_model/courses/Test_series/get_test_series_result";
    public String API_GET_VIDEO_SOLUTION =BASE_URL + "index.php/data_model/courses/Test_series/get_test_series_video_solution";
    /**
     * Paid course purchases have separate initialize and complete actions, while free courses use
     * a single action. All three sit on the Course controller.
     */
    public String API_INITIALIZE_COURSE_PAYMENT = BASE_URL + "index.php/data_model/courses/Course/initialize_course_transaction";
    public String API_COMPLETE_COURSE_PAYMENT = BASE_URL + "index.php/data_model/courses/Course/complete_course_transaction";
    public String API_MAKE_FREE_COURSE_TRANSACTION = BASE_URL + "index.php/data_model/courses/Course/free_course_transaction";
    public String API_GET_PRACTICE_STATUS = BASE_URL + "index.php/data_model/courses/Test_series/get_practice_status";
    public String API_GET_RATE_TEST_SERIES= BASE_URL + "index.php//data_model/courses/Test_series/rate_test_series";
    public String API_SEARCH_COURSE = BASE_URL +"index.php/data_model/courses/Course/search_course";
    public String API_SEARCH_COURSE_EXAM = BASE_URL +"index.php/data_model/courses/Course/search_course_exam";
    public String API_GET_APP_Course_data = MAIN_SERVER_URL +"/data_model/Common/common";
    /**
     * API_BOOKMARK and API_VIDEO_BOOKMARK hold the same address but are separate constants, so
     * editing one leaves the other on the old path.
     */
    public String API_BOOKMARK = BASE_URL + "index.php/data_model/courses/exam/set_video_bookmark";
    public String API_VIDEO_BOOKMARK = BASE_URL + "index.php/data_model/courses/exam/set_video_bookmark";
    public String API_BOOKMARK_CATEGORY_LIST = BASE_URL + "index.php/data_model/fanwall/Fan_wall/bookmark_category_list";
    public String API_BOOKMARK_LIST = BASE_URL + "index.php/data_model/fanwall/Fan_wall/bookmark_list";
    public String API_ALL_SUBJECT_BOOKMARK = BASE_URL + "index.php/data_model/fanwall/Fan_wall/get_question_bookmark_by_subject";
    public String API_PEOPLE_YOU_MAY_KNOW = BASE_URL + "index.php/data_model/fanwall/people_you_may_know/get_list";
    public String API_BOOKMARK_TEST_SERIES = BASE_URL +"index.php/data_model/courses/Test_series/get_test_series_with_id";
    public String API_GET_BASIC_COURSE = BASE_URL+"index.php/data_model/courses/exam/get_basic_data";
    public String API_GET_CONCEPT_DATA_FIRST = BASE_URL+"index.php/data_model/courses/exam/get_concept";
    public String API_GET_TOPIC_DATA_FIRST = BASE_URL+"index.php/data_model/hierarchy/get_topic_subtopic";
    public String API_GET_UNIT_DATA_FIRST = BASE_URL+"index.php/data_model/hierarchy/get_unit_chapter";
    /**
     * API_VIDEO2 and API_GET_VIDEO_DATA_FIRST hold the same address. The individual-video entry
     * below differs only by its _individual suffix, a pattern the test and PDF entries repeat.
     */
    public String API_VIDEO2 = BASE_URL +    "index.php/data_model/courses/exam/get_video_data";
    public String API_GET_VIDEO_DATA_FIRST = BASE_URL +    "index.php/data_model/courses/exam/get_video_data";
    public String API_GET_DATA_FOR_INDIVIDUAL_VIDEO = BASE_URL +    "index.php/data_model/courses/exam/get_video_data_individual";
    public String API_GET_PRACTICE_DATA_FIRST = BASE_URL+"index.php/data_model/courses/exam/get_practice";
    public String API_GET_TEST_DATA_FIRST = BASE_URL+   "index.php/data_model/courses/exam/get_test_data";
    public String API_GET_DATA_FOR_INDIVIDUAL_Test  = BASE_URL +    "index.php/data_model/courses/exam/get_test_data_individual";
    public String API_GET_DATA_FOR_PDF      = BASE_URL + "index.php/data_model/courses/exam/get_pdf_data";
    public String API_GET_DATA_FOR_INDIVIDUAL_PDf      = BASE_URL + "index.php/data_model/courses/exam/get_pdf_data_individual";
    public String API_GET_DATA_FOR_LIVE_LECTURES      = BASE_URL + "index.php/data_model/courses/course/live_classes_list";
    public String API_GET_COMPLETE_INFO_CUSTOM_TEST_SERIES      = BASE_URL + "index.php/data_model/courses/Custom_qbank/get_test_series_with_id_app";
    public String API_SINGLE_COURSE_INFO_RAW      = BASE_URL + "index.php/data_model/courses/course/get_single_course_info_raw";
    public String API_GET_FILE_LIST_CURRICULUM = BASE_URL +"index.php/data_model/courses/Course/get_all_file_info";

    public String VIDEO_COURSE =  MAIN_SERVER_URL+"data_model/courses/course/get_course_list";
    public String API_TIME_FRAME=BASE_URL + "index.php/data_model/courses/exam/get_video_timeframes";
    public String API_COURSE_SPENT_TIME=BASE_URL + "index.php/data_model/courses/course/update_course_spent_time";

    /**
     * These notification endpoints share the activity_logger controller and differ by action:
     * listing activities, counting them and marking one viewed. The mark-all-read action is
     * declared further down under the same controller.
     */
    public String API_GET_USER_NOTIFICATIONS =  BASE_URL+"index.php/data_model/notification_genrator/activity_logger/get_user_activities";
    public String API_GET_NOTIFICATION_COUNT =  BASE_URL+"index.php/data_model/notification_genrator/activity_logger/all_notification_counter";
    public String API_CHANGE_NOTIFICATION_STATE =  BASE_URL+"index.php/data_model/notification_genrator/activity_logger/make_activity_viewed";
    public String API_UPDATE_VIDEO_VIEW =  BASE_URL+"index.php/data_model/courses/course/update_video_view_time";

    public String API_UPDATE_PROFILE_PICTURE =  BASE_URL+"index.php/data_model/user/Profile_picture/update_profile_picture";
    public String API_UPDATE_MOBILE_NUMBER =  BASE_URL+"index.php/data_model/user/User_mobile_change/update_mobile_number";
    public String API_GET_RANK_LIST =  BASE_URL +"index.php/data_model/courses/Test_series_result/get_top_100";
    public String API_GET_USER_LEADERBOARD_RESULT =  BASE_URL +"index.php/data_model/courses/Test_series/get_test_series_basic_result";
    /**
     * Basic-result endpoints come in v3 and v4 forms. API_GET_TEST_SERIES_BASIC_RESULT and
     * API_GET_USER_LEADER_BOARD_RESULT_V3 hold the same v3 address, and the constant named V5
     * points at the action with no version suffix.
     */
    public String API_GET_TEST_SERIES_BASIC_RESULT =  BASE_URL +"index.php/data_model/courses/Test_series/get_test_series_basic_result_v3";
    public String API_GET_TEST_SERIES_BASIC_RESULT2 =  BASE_URL +"index.php/data_model/courses/Test_series/get_test_series_basic_result_v4";
    public String API_GET_USER_LEADER_BOARD_RESULT_V3 =  BASE_URL +"index.php/data_model/courses/Test_series/get_test_series_basic_result_v3";
    public String API_GET_USER_LEADER_BOARD_RESULT_V5 =  BASE_URL +"index.php/data_model/courses/test_series/get_test_series_basic_result";
    /**
     * Holds the same address as API_COURSE_SPENT_TIME declared above, so the two constants are
     * interchangeable until one is edited.
     */
    public String API_UPDATE_COURSE_SPENT_TIME =  BASE_URL +"index.php/data_model/courses/course/update_course_spent_time";
    /**
     * API_COMPLETE_INFO_TESTSERIES and API_SUBMIT_TEST_SERIES both end in save_test but under
     * different controllers, Test_series and test_series_v2, so they are distinct endpoints.
     */
    public String API_COMPLETE_INFO_TESTSERIES =  BASE_URL +"index.php/data_model/courses/Test_series/save_test";
    public String API_SUBMIT_TEST_SERIES =  BASE_URL +"index.php/data_model/courses/test_series_v2/save_test";
    public String API_SUBMIT_AIIMS_TEST_SERIES =  BASE_URL +"index.php/data_model/courses/Test_series/save_aiims_1";
    public String API_SAVE_QUIZ =  BASE_URL +"index.php/data_model/courses/custom_qbank/save_quiz";
    public String API_SAVE_LIVE_QUIZ =  BASE_URL +"index.php/data_model/live_quiz/save_progress";
    public String API_GET_SUBJECT_WISE_LIST =  BASE_URL +"index.php/data_model/courses/Test_series_result/get_subject_analysis";
    public String API_UPDATE_TRANSACTION_INFO = BASE_URL + "index.php/data_model/courses/course/trans_info_update";

    /**
     * The question-bank create, check and discard endpoints write the host out in full instead of
     * building on BASE_URL, as does PEARLS near the top. A change of base address must be repeated
     * in each of them.
     */
    public String API_CREATE_QUESTION_BANK ="http://203.0.113.10/stupire/index.php/data_model/courses/Custom_qbank/create_qbank";
    public String API_GET_CHECK_QUESTION_BANK ="http://203.0.113.10/stupire/index.php/data_model/courses/Custom_qbank/check_qbank";
    public String API_DELETE_MODULE_DATA ="http://203.0.113.10/stupire/index.php/data_model/courses/Custom_qbank/discard_qbank";

    /**
     * Subject and tag lists for the custom question bank use the same Custom_qbank controller as
     * the three entries above, but they are reached through MAIN_SERVER_URL, so these two do
     * follow the base address.
     */
    public String API_GET_SUBJECT_LIST = MAIN_SERVER_URL + "data_model/courses/Custom_qbank/get_qbank_subject_v2";
    public String API_GET_TAG_LIST = MAIN_SERVER_URL + "data_model/courses/Custom_qbank/get_tags_list";
    public String API_GET_USER_GIVEN_TESTSERIES = BASE_URL +"index.php/data_model/courses/Test_series/get_user_given_test_series";
    public String API_GET_CUSTOM_VIEW_SOLUTION_DATA = BASE_URL +"index.php/data_model/courses/custom_qbank/get_test_series_result";
    public String API_TEST_SERIES = BASE_URL +"index.php/data_model/courses/exam/get_test_data";
    /**
     * Feed and home-screen content endpoints, all derived from MAIN_SERVER_URL. Most sit under the
     * fanwall area; the slider images sit under their own slider path.
     */
    public String API_GET_MASTER_HIT = MAIN_SERVER_URL + "data_model/fanwall/master_hit/content";
    public String API_DAILY_DOSE = MAIN_SERVER_URL + "data_model/fanwall/master_hit/daily_dose_menu";
    public String API_QUIZ_OF_THE_DAY = MAIN_SERVER_URL + "data_model/fanwall/master_hit/quiz";
    public String API_FEEDS_BANNER = MAIN_SERVER_URL + "data_model/fanwall/Fan_wall_banner/get_fan_wall_banner";
    public String API_GET_LIVE_STREAM= MAIN_SERVER_URL + "data_model/fanwall/live_stream/top_video_stream";
    public String API_STUDY_SLIDER_IMAGES = MAIN_SERVER_URL + "data_model/slider/get_slider";
    public String API_GET_FEEDS_FOR_USER = MAIN_SERVER_URL + "data_model/fanwall/fan_wall/get_fan_wall_for_user";
    public String API_UPDATE_BANNER_HIT_COUNT = MAIN_SERVER_URL + "data_model/fanwall/Fan_wall_banner/update_banner_hit_count";
    public String API_GET_CREATE_LINK =  MAIN_SERVER_URL + "data_model/fanwall/Fan_wall/create_link";
    public String API_VIDEO_URL =  MAIN_SERVER_URL + "data_model/fanwall/fan_wall/aws_create_video_link";
    /**
     * Adding, deleting and fetching entries all go through the same Cheat_code controller, each
     * with its own action.
     */
    public String API_ADD_NOTE =  MAIN_SERVER_URL + "data_model/Cheat_code/cheat_code";
    public String API_DELETE_CHEATENOTE =  MAIN_SERVER_URL + "data_model/Cheat_code/delete_cheat_code";
    public String API_GET_CHEATNOTE =  MAIN_SERVER_URL + "data_model/Cheat_code/get_cheat_code";
    /**
     * Course reviews and instructor reviews each have parallel add, list, edit and delete actions,
     * on two separate controllers.
     */
    public String API_ADD_REVIEW_COURSE =  MAIN_SERVER_URL + "data_model/courses/Course_rating_reviews/add_review_to_course";
    public String API_GET_COURSE_REVIEW_LIST =  MAIN_SERVER_URL + "data_model/courses/Course_rating_reviews/get_list_of_reviews";
    public String API_DELETE_USER_COURSE_REVIEWS =  MAIN_SERVER_URL + "data_model/courses/Course_rating_reviews/delete_review_from_course";
    public String API_EDIT_USER_COURSE_REVIEWS =  MAIN_SERVER_URL + "data_model/courses/Course_rating_reviews/edit_review_to_course";
    public String API_EDIT_USER_INSTRUCTOR_REVIEWS =  MAIN_SERVER_URL + "data_model/courses/course_instructor_reviews/edit_review_to_instructor";
    public String API_DELETE_USER_INSTRUCTOR_REVIEWS =  MAIN_SERVER_URL + "data_model/courses/course_instructor_reviews/delete_review_from_instructor";
    public String API_ADD_INSTRUCTOR_REVIEW_COURSE =  MAIN_SERVER_URL + "data_model/courses/course_instructor_reviews/add_review_to_instructor";
    public String API_GET_INSTRUCTOR_REVIEW_LIST =  MAIN_SERVER_URL + "data_model/courses/course_instructor_reviews/get_list_of_reviews";
    public String API_GET_INSTRUCTOR_DATA =  MAIN_SERVER_URL + "data_model/courses/Instructor/get_instructor_profile";
    public String API_GET_MY_COURSE_DATA =  MAIN_SERVER_URL + "data_model/courses/my_courses/get_list_of_my_courses";
    public String API_GET_MY_ORDER_DATA =  MAIN_SERVER_URL + "data_model/Orders/user_orders";
    public String API_ADD_COMMENT =  MAIN_SERVER_URL + "data_model/user/post_comment/add_comment";
    public String API_GET_COMMENT_LIST =  MAIN_SERVER_URL + "data_model/user/post_comment/get_post_comment";
    public String API_DELETE_COMMENT =  MAIN_SERVER_URL + "data_model/user/post_comment/delete_comment";
    public String API_EDIT_COMMENT =  MAIN_SERVER_URL + "data_model/user/post_comment/update_comment";
    public String API_GET_LANDING_PAGE_DATA =  MAIN_SERVER_URL + "data_model/courses/course/get_landing_page_data";
    public String API_GET_LANDING_PAGE_DATA_EXAM =  MAIN_SERVER_URL + "data_model/courses/course/get_landing_page_data_exam";
    public String API_GET_ALL_CATEGORY_DATA =  MAIN_SERVER_URL + "data_model/courses/course/get_all_category_data";
    public String API_GET_ALL_CATEGORY_DATA_EXAM =  MAIN_SERVER_URL + "data_model/courses/course/get_all_category_data_exam";
    public String API_SINGLE_COMMENT_DATA =  MAIN_SERVER_URL + "data_model/user/post_comment/get_single_comment_data";
    public String API_GET_REPORT_ABUSE_LIST =  MAIN_SERVER_URL + "data_model/user/Post_report_abuse/get_all_report_reasons";
    public String API_EDIT_ALLOW_TAGGING =  MAIN_SERVER_URL + "data_model/user/registration/allow_tagging";
    /**
     * Ends in a slash, so a value appended to it becomes an extra path segment rather than a query
     * parameter. API_GET_USER further down ends the same way.
     */
    public String API_GET_TAG_LISTS =  MAIN_SERVER_URL + "data_model/user/post_meta_tags/get_list_tags/";

    public String API_GET_REWARD_POINTS =  MAIN_SERVER_URL + "data_model/user/user_reward/get_user_rewards";
    public String API_GET_REWARD_TRANSACTION =  MAIN_SERVER_URL + "data_model/user/user_reward/get_reward_transaction";

    public String API_TRANSFER_COIN =  MAIN_SERVER_URL + "data_model/user/User_reward/transfer_rewarded_points";

    public String API_EDIT_NOTIFICATION_SETTING =  MAIN_SERVER_URL + "data_model/user/registration/edit_user_notification";
    public String API_GET_NOTIFICATION_SETTING =  MAIN_SERVER_URL + "data_model/user/registration/user_notification_settings";

    public String API_APPLY_COUPON_CODE =  MAIN_SERVER_URL + "data_model/courses/course/apply_coupon_code";

    /**
     * Post actions such as like, hide, delete, share, report, pin and edit each use their own
     * controller under data_model/user. Pinning and unpinning are split between the pin_a_post and
     * pin_a_post_remove actions.
     */
    public String API_LIKE_POST =  MAIN_SERVER_URL + "data_model/user/post_like/like_post";
    public String API_DISLIKE_POST =  MAIN_SERVER_URL + "data_model/user/post_like/dislike_post";
    public String API_LIKES_COUNT_LIST =  MAIN_SERVER_URL + "data_model/user/post_like/get_post_like_users";
    public String API_HIDE_POST =  MAIN_SERVER_URL + "data_model/user/Post_hide/hide_post";
    public String API_DELETE_POST =  MAIN_SERVER_URL + "data_model/user/Post_delete/delete_post";
    public String API_SHARE_POST =  MAIN_SERVER_URL + "data_model/user/post_share/share_post";
    public String API_REPORT_POST =  MAIN_SERVER_URL + "data_model/user/Post_report_abuse/report";
    public String API_EDIT_NORMAL_POST =  MAIN_SERVER_URL + "data_model/user/post_text/edit_post";
    public String API_SET_POST_AS_PINNED =  MAIN_SERVER_URL + "data_model/user/post_pinning/pin_a_post";
    public String API_SET_POST_AS_UNPINNED =  MAIN_SERVER_URL + "data_model/user/Post_pinning/pin_a_post_remove";
    public String API_SINGLE_POST_FOR_USER =  MAIN_SERVER_URL + "data_model/fanwall/fan_wall/get_single_post_data_for_user";
    public String API_SUGGESTED_POST =  MAIN_SERVER_URL + "data_model/fanwall/Fan_wall/suggested_post";
    public String API_SUBMIT_ANSWER_POST_MCQ =  MAIN_SERVER_URL + "data_model/user/post_mcq/answer_post_mcq";
    public String API_POST_MCQ =  MAIN_SERVER_URL + "data_model/user/Post_mcq/add_mcq";
    public String API_EDIT_MCQ_POST =  MAIN_SERVER_URL + "data_model/user/post_mcq/edit_mcq";
    public String API_REQUEST_VIDEO_LINK =  MAIN_SERVER_URL + "data_model/fanwall/fan_wall/on_request_create_video_link";
    public String API_POST_NORMAL_VIDEO =  MAIN_SERVER_URL + "data_model/user/post_text/add_post";

    public String API_GET_VIEW_SOLUTION_DATA =  MAIN_SERVER_URL + "data_model/courses/test_series/get_test_series_result";
    public String API_GET_USER = MAIN_SERVER_URL+ "data_model/user/Registration/get_active_user/";

    public String Q_Bank_Topic = MAIN_SERVER_URL +"data_model/courses/course/topic_lists";
    public String API_Q_BANK = MAIN_SERVER_URL +"data_model/courses/course/subject_lists";
    /**
     * Holds the same address as API_GET_COMPLETE_INFO_TEST_SERIES2_RESULT declared further down.
     */
    public String API_TEST_RESULT = MAIN_SERVER_URL + "data_model/courses/test_series_v2/get_test_result";
    public String API_GET_APP_VERSION = MAIN_SERVER_URL+ "data_model/version/version/get_version";

    public String API_ADD_VIEW_VIDEO =  MAIN_SERVER_URL + "data_model/video/Video_channel/add_video_counter";
    public String API_GET_FAV_VIDEOS =  MAIN_SERVER_URL + "data_model/video/Video_channel/get_favourite_video_list";
    public String API_REMOVE_FAV =  MAIN_SERVER_URL + "data_model/video/Video_channel/remove_favourite_video";
    public String API_ADD_FAV =  MAIN_SERVER_URL + "data_model/video/Video_channel/add_favourite_video";
    public String API_LIKE_VIDEO =  MAIN_SERVER_URL + "data_model/video/Video_like/like_video";
    public String API_DISLIKE_VIDEO =  MAIN_SERVER_URL + "data_model/video/Video_like/dislike_video";
    /**
     * Holds only a relative path with no host, so it becomes a full address only when prefixed.
     * MAIN_SERVER_URL + API_GET_SINGLE_VIDEO_DATA2 equals API_GET_SINGLE_VIDEO_DATA on the next
     * line.
     */
    public String API_GET_SINGLE_VIDEO_DATA2 =  "data_model/video/Video_channel/get_single_video_data";
    public String API_GET_SINGLE_VIDEO_DATA =  MAIN_SERVER_URL + "data_model/video/Video_channel/get_single_video_data";
    public String API_GET_SINGLE_CAT_VIDEO_DATA =  MAIN_SERVER_URL + "data_model/video/Video_channel/get_videos_for_tag_list";

    /**
     * API_GET_POST_COMMENT and API_GET_VIDEO_COMMENT hold the same video-comment address, which is
     * distinct from the post-comment endpoints under data_model/user.
     */
    public String API_GET_POST_COMMENT =  MAIN_SERVER_URL + "data_model/video/video_comment/get_video_comment";
    public String API_ADD_VIDEO_COMMENT =  MAIN_SERVER_URL + "data_model/video/video_comment/add_comment";
    public String API_DELETE_VIDEO_COMMENT =  MAIN_SERVER_URL + "data_model/video/video_comment/delete_comment";
    public String API_EDIT_VIDEO_COMMENT =  MAIN_SERVER_URL + "data_model/video/video_comment/update_comment";
    public String API_GET_VIDEO_COMMENT =  MAIN_SERVER_URL + "data_model/video/video_comment/get_video_comment";


    public String API_GET_PREFERENCES=MAIN_SERVER_URL + "data_model/user/registration/get_prefrences";
    public String API_SUBMIT_QUERY=MAIN_SERVER_URL + "data_model/user/user_queries/submit_query";
    public String API_VIDEO_FEEDBACK=MAIN_SERVER_URL + "data_model/courses/exam/video_feedback";
    public String SAVE_EXAM_PREFERENCE = MAIN_SERVER_URL + "data_model/user/registration/update_user_prefrences";
    public String API_ADD_BOOKMARK =  MAIN_SERVER_URL + "data_model/user/post_bookmarks/add_to_bookmarks";
    public String API_ADD_MY_NOTES =  MAIN_SERVER_URL + "data_model/user/post_bookmarks/add_to_mynotes";
    public String API_REMOVE_BOOKMARK =  MAIN_SERVER_URL + "data_model/user/post_bookmarks/remove_from_bookmarks";
    public String API_REMOVE_BOOKMARK_TEST_SERIES =  MAIN_SERVER_URL + "data_model/fanwall/fan_wall/remove_bookmark";
    /**
     * API_MARK_AS_COMPLETE and API_MARK_AS_COMPLETE2 hold the same address, while MAKE_LEARNER
     * points at a different action on the course controller.
     */
    public String API_MARK_AS_COMPLETE =  BASE_URL + "index.php/data_model/courses/exam/markComplete";
    public String API_MARK_AS_COMPLETE2 =  BASE_URL + "index.php/data_model/courses/exam/markComplete";
    public String MAKE_LEARNER =  BASE_URL + "index.php/data_model/courses/course/complete_element";
    public String API_GET_TEST_INSTRUCTION_DATA =  MAIN_SERVER_URL + "data_model/courses/test_series_v2/get_test_instruction_data";
    public String API_SEND_ROLL_NO_POST =  MAIN_SERVER_URL + "data_model/courses/exam/submit_roll_no";
    public String API_GET_USER_LIST_BASED_CATEGORY =  MAIN_SERVER_URL + "data_model/user/User_follow/users_list";
    public String API_GET_EXPERT_DOUBTS =  MAIN_SERVER_URL + "data_model/doubt_mgmt/Doubt_mgmt/doubt_mgmt_wall_for_doubtexpert";
    public String API_ACCEPT_REJECT_DOUBT =  MAIN_SERVER_URL + "data_model/doubt_mgmt/Doubt_mgmt/expert_action_to_assigned_doubt";
    /**
     * The following, followers, follow and unfollow actions share the user_follow controller, as
     * do the expert and mentor lists further down.
     */
    public String API_FOLLOWING_LIST =  MAIN_SERVER_URL + "data_model/user/user_follow/following_list";
    public String API_FOLLOWERS_LIST =  MAIN_SERVER_URL + "data_model/user/user_follow/followers_list";
    public String API_FOLLOW =  MAIN_SERVER_URL + "data_model/user/user_follow/follow_user";
    public String API_UNFOLLOW =  MAIN_SERVER_URL + "data_model/user/user_follow/unfollow_user";
    public String API_GET_COURSE_INTERESTED_IN =  MAIN_SERVER_URL + "data_model/user/User_category_handling/get_intersted_courses";
    public String API_GET_COURSE_LIST_ZERO_LEVEL =  MAIN_SERVER_URL + "data_model/user/User_category_handling/get_category_basic";
    public String API_GET_COURSE_LIST_FIRST_LEVEL =  MAIN_SERVER_URL + "data_model/user/User_category_handling/get_category_basic_level_one";
    public String API_GET_COURSE_LIST_SECOND_LEVEL =  MAIN_SERVER_URL + "data_model/user/User_category_handling/get_category_basic_level_two";
    public String API_GET_SUBJECT_ANALYSIS =  MAIN_SERVER_URL + "data_model/courses/Test_series_result/get_subject_analysis";
    public String API_SEARCH_USER =  MAIN_SERVER_URL + "data_model/user/User_profile/search_user";
    public String API_GET_MME_EXPERT_LIST =  MAIN_SERVER_URL + "data_model/user/user_follow/mme_expert_list";
    public String API_GET_MENTOR_LIST =  MAIN_SERVER_URL + "data_model/user/user_follow/mme_mentor_list";
    public String API_MAKE_AN_EXPERT =  MAIN_SERVER_URL + "data_model/user/user_expert_control/make_user_expert";
    public String API_REMOVE_EXPERT =  MAIN_SERVER_URL + "data_model/user/user_expert_control/remove_user_expert";
    /**
     * Unlike the surrounding data_model routes, this one sits under a tablet path after index.php.
     */
    public String API_GET_MOBILE_NO_TAB =  MAIN_SERVER_URL + "tablet/Home/whitelisted_mobiles";

    /**
     * These doubt-management endpoints share the Doubt_mgmt controller with the expert-side wall
     * and the accept-or-reject action declared above.
     */
    public String API_DOUBTS_PLAN_POST =  MAIN_SERVER_URL + "data_model/doubt_mgmt/Doubt_mgmt/doubt_mgmt_wall";
    public String API_PLAN_PURCHASE_CALCULATION =  MAIN_SERVER_URL + "data_model/doubt_mgmt/Doubt_mgmt/plan_with_purchase_calculation_data";
    public String API_MAKE_DOUBT_PUBLIC =  MAIN_SERVER_URL + "data_model/doubt_mgmt/Doubt_mgmt/make_a_doubt_public";
    public String API_ACTION_TO_DOUBT =  MAIN_SERVER_URL + "data_model/doubt_mgmt/Doubt_mgmt/user_action_to_doubt";
    public String API_RATE_EXPERT_ANSWER =  MAIN_SERVER_URL + "data_model/doubt_mgmt/Doubt_mgmt/rate_expert_answer";
    public String API_ALL_NOTIFICATION_READ =  MAIN_SERVER_URL + "data_model/notification_genrator/Activity_logger/set_all_read";
    public String FEEDBACK = BASE_URL + "index.php/data_model/user/User_queries/feedback";
    public String API_GET_FAQ_DATA = BASE_URL + "index.php/data_model/courses/Course/get_faq";
    public String BOOKMARK= BASE_URL + "index.php/data_model/courses/course/bookmark_list";
    /**
     * The terms and privacy pages sit under web_panel rather than data_model.
     */
    public String TERMS_AND_CONDITIONS = BASE_URL+ "index.php/web_panel/Home/tnc";
    public String PRIVACY_POLICY = BASE_URL+ "index.php/web_panel/home/privacy_app";
    /**
     * Three test-series detail endpoints. The first uses the test_series controller and the other
     * two use test_series_v2, whose result address is also held by API_TEST_RESULT.
     */
    public String API_GET_COMPLETE_INFO_TEST_SERIES =  MAIN_SERVER_URL + "data_model/courses/test_series/get_test_series_with_id";
    public String API_GET_COMPLETE_INFO_TEST_SERIES2 =  MAIN_SERVER_URL + "data_model/courses/test_series_v2/get_test_data";
    public String API_GET_COMPLETE_INFO_TEST_SERIES2_RESULT =  MAIN_SERVER_URL + "data_model/courses/test_series_v2/get_test_result";


    /**
     * Amazon S3 locations, each written as two names joined by a slash. They are plain strings
     * with no host, so none of them depends on BASE_URL.
     */
    public String API_AMAZON_S3_BUCKET_NAME_PROFILE_IMAGES = "patho-project/path_profile_images";
    public String API_AMAZON_S3_BUCKET_NAME_AUDIO = "careerpoint/cp_audio";
    public String API_AMAZON_S3_BUCKET_NAME_VIDEO_IMAGES = "patho-project/feed_video";
    public String API_AMAZON_S3_BUCKET_NAME_DOCUMENT = "ibtapp-project/ibt_doc_folder";
    public String API_AMAZON_S3_BUCKET_NAME_FANWALL_IMAGES = "patho-project/feed_section";
    /**
     * The upload file name that follows joins the logged-in user's id, the text sample_ and the
     * current time in milliseconds: user id 7 at time 1000 gives 7sample_1000. A logged-in user
     * must already be stored before the field is first read. If getLoggedInUser yields null,
     * calling getId throws, initialisation fails with ExceptionInInitializerError, and later uses
     * of the interface fail with NoClassDefFoundError.
     */
    public String API_AMAZON_S3_BUCKET_NAME_FEEDBACK = "ibtapp-project/feedback_images";


    // Computed once, when the interface is first initialised
    public String API_AMAZON_S3_FILE_NAME_CREATION = SharedPreference.getInstance().getLoggedInUser().getId() + "sample_" + Calendar.getInstance().getTimeInMillis();



}
