package com.wellerix.Utils;

/** Values shared between screens while the app runs. */
public class Constants {
    /** Time of the last accepted click (SystemClock.elapsedRealtime), for a 1 s debounce. */
    public static long mLastClickTime = 0;
    /** "true" when the feed must be reloaded on its next start. */
    public static String REFRESHPAGE = "false";
    /** Profile picture of the person last opened from a people list. */
    public static String IMAGEPATH;
    /** Country code and mobile number waiting for OTP verification. */
    public static String CC;
    public static String MOBILE_NO;
    /** The OTP sent to MOBILE_NO, which the OTP step compares with what the user types. */
    public static String OTP;
    /** Key of the feed banner in FeedsActivity.getBannerData. */
    public static String Banner = "Banner";
    /** Click type of the doubt post last opened. */
    public static String IS_Doubt_click;
}
