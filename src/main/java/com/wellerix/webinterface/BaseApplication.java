/*
 * Sets up process-wide services when the app starts and builds the HTTP clients that network calls
 * go through. `onCreate` stores the application context, starts the Facebook and Firebase SDKs,
 * and, when the `wellerix.server` system property is set, points Ion's proxy at it. The
 * no-argument `getRetrofitInstance` caches one Retrofit that returns raw `String` bodies and
 * stamps user, token and app headers on each request. The generic overload builds a new Gson-based
 * service on every call, sending only the `Jwt` header and logging bodies. Both clients pass every
 * URL through `rewriteUrl`.
 */
package com.wellerix.webinterface;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.koushikdutta.ion.Ion;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellerix.Utils.Helper;
import com.wellerix.localstorage.SharedPreference;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class BaseApplication extends MultiDexApplication   {

    /**
     * Template builder that the generic `getRetrofitInstance` copies through
     * `build().newBuilder()`, so interceptors added there never pile up here; the copy resets
     * these timeouts anyway.
     */
    private static OkHttpClient.Builder httpClient =
            new OkHttpClient.Builder().connectTimeout(60, TimeUnit.MINUTES)
                    .readTimeout(60, TimeUnit.MINUTES);
    /**
     * Assigned in `onCreate` and null before it; the header interceptor reads it for the version
     * code.
     */
    private static Context appContext;
    /**
     * Lazily built, then shared by every later no-argument call.
     */
    private static Retrofit retrofit;
    static String id;
    /**
     * Not assigned in this class, so ExoPlayer's HTTP factory gets null unless a subclass sets it.
     */
    protected String userAgent;

    public static Context getAppContext() {
        return appContext;
    }

    /** The server setting: when the system property wellerix.server names a base (http://host:port),
     *  a request to one of the app's fixed hosts, or to its S3 bucket (which the backend stand-in
     *  also serves), goes there instead, its path kept. */
    public static String rewriteUrl(String url) {
        String server = System.getProperty("wellerix.server");
        // An unset or empty property, or a null URL, returns the input unchanged.
        if (TextUtils.isEmpty(server) || url == null) return url;
        return url.replaceFirst("^https?://(203\\.0\\.113\\.10|13\\.127\\.147\\.160|s3\\.ap-south-1\\.amazonaws\\.com)(?=/|$)", server.replaceAll("/+$", ""));
    }

    public static Retrofit getRetrofitInstance() {

        // Unsynchronized lazy cache: the first caller builds the instance and later callers reuse
        // it.
        if (retrofit!=null)
            return retrofit;

        // Local builder that hides the static template, so this client starts from library
        // defaults.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();


        // The client built at the end of this chain is thrown away; the builder keeps the
        // interceptor and the 1-minute timeouts, and the client actually used is built from it
        // further down.
        httpClient.addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Values are read from `SharedPreference` on every request, so a later login or
                // new JWT applies without rebuilding; `Userid` is empty when no user is logged in
                // or the id is invalid.
                Request request = original.newBuilder()
                        .url(rewriteUrl(original.url().toString()))
                        .addHeader("Userid", SharedPreference.getInstance().getLoggedInUser() != null && Helper.isStringValid(SharedPreference.getInstance().getLoggedInUser().getId()) ? SharedPreference.getInstance().getLoggedInUser().getId() : "")
                        .addHeader("Devicetokken", SharedPreference.getInstance().getString("firebase_token_id"))
                        .addHeader("Jwt", !TextUtils.isEmpty(SharedPreference.getInstance().getString("Jwt")) ? SharedPreference.getInstance().getString("Jwt") : "")
                        .addHeader("Lang", String.valueOf(1))
                        .addHeader("app_owner", "135")
                        .addHeader("Version", String.valueOf(Helper.getVersionCode(appContext)))
                        .addHeader("Device", "A")
                        .build();

                return chain.proceed(request);
            }
        }).connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1,TimeUnit.MINUTES)
                .writeTimeout(1,TimeUnit.MINUTES).build();

        // Only the scalars converter is registered, so service methods must return `String`
        // bodies, which `MainFragment` parses itself.
        retrofit = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl("http://203.0.113.10/stupire/")
                .client(httpClient.build())
                .build();
        return retrofit;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext=this;
        FacebookSdk.sdkInitialize(this);
        // Skips initialization when Firebase already has an app, so a second default app is not
        // created.
        if (FirebaseApp.getApps(this).isEmpty()) FirebaseApp.initializeApp(this);
        String server = System.getProperty("wellerix.server");
        if (!TextUtils.isEmpty(server)) {
            // Ion's requests for the fixed hosts reach the server setting through it as a proxy
            Uri uri = Uri.parse(server);
            // `getPort()` returns -1 when the setting has no explicit port.
            Ion.getDefault(this).configure().proxy(uri.getHost(), uri.getPort());
        }

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Extension renderers are always off.
     */
    public boolean useExtensionRenderers() {
        return false;
    }

    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // Wraps the HTTP factory so that non-HTTP URIs such as files or assets also play.
        return new DefaultDataSourceFactory(this, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }
    public static <S> S getRetrofitInstance(Class<S> serviceClass) {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY level logs full request and response bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = BaseApplication.httpClient.build().newBuilder();
        httpClient.addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request request = original.newBuilder()
                        .url(rewriteUrl(original.url().toString()))
                        .addHeader("Jwt", !TextUtils.isEmpty(SharedPreference.getInstance().getString("Jwt")) ? SharedPreference.getInstance().getString("Jwt") : "")
                        .build();

                return chain.proceed(request);
            }
        });
        // Logging is added after the header interceptor, so it shows the rewritten URL and the
        // `Jwt` header; writes still time out after one minute.
        OkHttpClient client = httpClient.addInterceptor(logging).connectTimeout(60, TimeUnit.MINUTES).readTimeout(60,TimeUnit.MINUTES).writeTimeout(1,TimeUnit.MINUTES).build();

        // Maps Java field `userName` to JSON key `user_name`.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10/stupire/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        return retrofit.create(serviceClass);
    }

}
