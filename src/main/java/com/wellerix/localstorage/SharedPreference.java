/*
 * Keeps app data in the private "MY_PREFERENCES" SharedPreferences file through one lazily created
 * instance, with typed getters that fall back to fixed defaults and setters that write through a
 * single shared Editor. Model objects are turned into JSON with Gson, stored as strings under
 * fixed keys, and read back by getters that return null when the key is absent or blank. Most
 * writes use commit, which is synchronous; saveHashMap uses apply instead.
 */
package com.wellerix.localstorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.wellerix.Feeds.Response.MasterFeedsHitResponse2;
import com.wellerix.Feeds.Response.MasterRegistrationResponse;
import com.wellerix.Feeds.Response.PostResponse;
import com.wellerix.home.model.MasterFeedsHitResponse;
import com.wellerix.home.model.QuizoftheDayMaster;
import com.wellerix.login.model.User;
import com.wellerix.test.model.FreeTestSeriesData;
import com.wellerix.testmodule.model.ResultTestSeries;
import com.wellerix.video.Model.VideoData;
import com.wellerix.video.Model.VideoDataNew;
import com.wellerix.webinterface.BaseApplication;

public class SharedPreference {


    public static final String MY_PREFERENCES = "MY_PREFERENCES";
    public static final int MODE = Context.MODE_PRIVATE;

    // Field
    private static SharedPreference pref = null;
    // Field Reference
    private SharedPreferences sharedPreference = BaseApplication.getAppContext().getSharedPreferences(MY_PREFERENCES, MODE);
    /**
     * Every setter writes through this one Editor, so each commit saves whatever changes are
     * pending on it, not just the caller's own.
     */
    private Editor editor = sharedPreference.edit();

    // Private Empty Constructor
    private SharedPreference() {
    }

    // Public getInstance() Method
    public static SharedPreference getInstance() {
        // The first call builds the instance, and its field initialisers read
        // BaseApplication.getAppContext(), so that context must already exist at this point.
        if (pref == null) {
            pref = new SharedPreference();
        }
        return pref;
    }

    // SharedPreference Public Methods
    public String getString(String key) {
        // A missing key reads as the empty string, not null; use getString(key, def) to tell
        // absence apart.
        return sharedPreference.getString(key, "");
    }

    public void putString(String key, String value) {
        // commit writes to disk before returning; its boolean result is ignored here.
        editor.putString(key, value).commit();
    }

    public int getInt(String key) {
        // A missing key reads as 0, the same as a stored 0; contains tells the two apart.
        return sharedPreference.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value).commit();
    }

    public long getLong(String key) {
        return sharedPreference.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value).commit();
    }

    public float getFloat(String key) {
        // A missing key reads as 0.5f, not 0.
        return sharedPreference.getFloat(key, 0.5f);
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return sharedPreference.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    public void setMasterHitData(MasterFeedsHitResponse masterFeedsHitResponse) {
        // This writes the same key as setMasterHitData2, so whichever setter ran last decides what
        // both master getters parse.
        editor.putString("master_feed_hit_response", new Gson().toJson(masterFeedsHitResponse));
        editor.commit();
    }
    public void setMasterHitData2(MasterFeedsHitResponse2 masterFeedsHitResponse2) {
        editor.putString("master_feed_hit_response", new Gson().toJson(masterFeedsHitResponse2));
        editor.commit();
    }
    public void setQuizrHitDataMaster(QuizoftheDayMaster masterquiz) {
        // The key "quiz_of_the_daye" must match getQuizHitMasterResponse character for character.
        editor.putString("quiz_of_the_daye", new Gson().toJson(masterquiz));
        editor.commit();
    }

    public void setFreeTestData(FreeTestSeriesData masterquiz) {
        editor.putString("test_data_response", new Gson().toJson(masterquiz));
        editor.commit();
    }
    public void setVideodata(VideoData videodata) {
        editor.putString("video_data_response", new Gson().toJson(videodata));
        editor.commit();
    }
    public void setVideoCoursedata(VideoDataNew videodata) {
        editor.putString("video_course_data_response", new Gson().toJson(videodata));
        editor.commit();
    }
    /**
     * Removes whatever key is passed, not only a picture URL.
     */
    public void ClearProfilePicURL(String key) {
        editor.remove(key);
        editor.commit();
    }

    public void ClearLoggedInUser() {

        // Stores the JSON of a default User rather than removing the key, so getLoggedInUser later
        // returns an empty User object, not null.
        User user = new User();
        editor.putString("user_logged_in", new Gson().toJson(user));
        editor.commit();
    }

    public User getLoggedInUser() {

        // A null default marks the key as absent, and a blank string such as "   " trims to length
        // 0, so both cases return null.
        String userPrefProperties = sharedPreference.getString("user_logged_in", null);
        if (userPrefProperties == null || userPrefProperties.trim().length() <= 0) {
            return null;
        } else
            return new Gson().fromJson(userPrefProperties, User.class);
    }
    public void setLoggedInUser(User user) {
        editor.putString("user_logged_in", new Gson().toJson(user));
        editor.commit();
    }
    public MasterFeedsHitResponse getMasterHitResponse() {

        // Reads the key shared with getMasterHitResponse2, parsing it as MasterFeedsHitResponse
        // whichever type was stored.
        String userPrefProperties = sharedPreference.getString("master_feed_hit_response", null);
        if (userPrefProperties == null || userPrefProperties.trim().length() <= 0) {
            return null;
        } else
            return new Gson().fromJson(userPrefProperties, MasterFeedsHitResponse.class);
    }
    public MasterFeedsHitResponse2 getMasterHitResponse2() {

        // Same stored string as getMasterHitResponse, parsed into MasterFeedsHitResponse2 instead.
        String userPrefProperties = sharedPreference.getString("master_feed_hit_response", null);
        if (userPrefProperties == null || userPrefProperties.trim().length() <= 0) {
            return null;
        } else
            return new Gson().fromJson(userPrefProperties, MasterFeedsHitResponse2.class);
    }
    public QuizoftheDayMaster getQuizHitMasterResponse() {

        String userPrefProperties = sharedPreference.getString("quiz_of_the_daye", null);
        if (userPrefProperties == null || userPrefProperties.trim().length() <= 0) {
            return null;
        } else
            return new Gson().fromJson(userPrefProperties, QuizoftheDayMaster.class);
    }
    public VideoData getvideodata() {

        // Reads the key written by setVideodata; the null and blank checks match the other JSON
        // getters.
        String videodata = sharedPreference.getString("video_data_response", null);
        if (videodata == null || videodata.trim().length() <= 0) {
            return null;
        } else
            return new Gson().fromJson(videodata, VideoData.class);
    }
    public VideoDataNew getVideoCoursedata() {

        // Reads the key written by setVideoCoursedata, which is separate from the plain video key.
        String videodata = sharedPreference.getString("video_course_data_response", null);
        if (videodata == null || videodata.trim().length() <= 0) {
            return null;
        } else
            return new Gson().fromJson(videodata, VideoDataNew.class);
    }
    public FreeTestSeriesData getTestSeriesDataResponse() {
        // Reads the key written by setFreeTestData.
        String userPrefProperties = sharedPreference.getString("test_data_response", null);
        if (userPrefProperties == null || userPrefProperties.trim().length() <= 0) {
            return null;
        } else
            return new Gson().fromJson(userPrefProperties, FreeTestSeriesData.class);
    }

    public boolean contains(String key){
        // Lets callers tell a stored default, such as 0 or false, apart from a key that was never
        // written.
        return sharedPreference.contains(key);
    }

    public void remove(String key) {
        // Removing a key that does not exist still commits, leaving the file unchanged.
        editor.remove(key).commit();
    }

    public String getString(String key, String def) {
        // Unlike getString(key), the caller picks the fallback, so passing null shows whether the
        // key exists.
        return sharedPreference.getString(key, def);
    }

    public void saveHashMap(String key, Object obj) {
        Gson gson = new Gson();
        // Any object is serialized here, not only a HashMap; read it back as a string with
        // getString.
        String json = gson.toJson(obj);
        editor.putString(key, json);
        // apply returns at once and writes to disk in the background, unlike the commit used by
        // the other setters.
        editor.apply();
    }

    public void setMasterRegistrationData(MasterRegistrationResponse masterFeedsHitResponse) {
        editor.putString("master_registration_hit_response", new Gson().toJson(masterFeedsHitResponse));
        editor.commit();
    }

    public PostResponse getPost() {

        // The "post" key is shared only with setPost.
        String userPrefProperties = sharedPreference.getString("post", null);
        if (userPrefProperties == null || userPrefProperties.trim().length() <= 0) {
            return null;
        } else
            return new Gson().fromJson(userPrefProperties, PostResponse.class);
    }

    public void setPost(PostResponse postResponse) {
        // Overwrites any earlier post, since only one is kept under this key.
        editor.putString("post", new Gson().toJson(postResponse));
        editor.commit();
    }

    public void setResultTestSeries(ResultTestSeries resultTestSeries) {
        // Overwrites any earlier result kept under "result_test_series".
        editor.putString("result_test_series", new Gson().toJson(resultTestSeries));
        editor.commit();
    }

}
