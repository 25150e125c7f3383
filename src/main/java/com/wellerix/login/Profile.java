/*
 * Shows the logged-in user's stored details locked for editing and lets the user replace the
 * profile picture. Tapping the picture checks storage and camera permissions, and the picked image
 * comes back to imagePath, which decodes it and hands it to an s3ImageUploading task.
 * onS3UploadData saves and shows the returned file as the new picture, remembering the old one,
 * then starts a NetworkCall whose request type is the update URL constant. getAPIB builds that
 * request, and SuccessCallBack or ErrorCallBack either keep the server's picture or restore the
 * previous one. The edit button only unlocks the fields.
 */
package com.wellerix.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.jaiselrahman.filepicker.config.Configurations;
import com.wellerix.R;
import com.wellerix.Utils.AmazonUpload.AmazonCallBack;
import com.wellerix.Utils.AmazonUpload.s3ImageUploading;
import com.wellerix.Utils.AppPermissionsRunTime;
import com.wellerix.Utils.CustomMediaFile;
import com.wellerix.Utils.Helper;
import com.wellerix.Utils.ImageCropper.TakeImageClass;
import com.wellerix.Utils.MediaFile;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.login.model.User;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class Profile extends AppCompatActivity implements View.OnClickListener, TakeImageClass.imagefromcropper, AmazonCallBack, NetworkCall.MyNetworkCallBack {
    /**
     * Used both as the request URL and as the type string that getAPIB, SuccessCallBack and
     * ErrorCallBack switch on. Being a compile-time constant lets it serve as a switch case label.
     */
    private static final String URL_UPDATE_PROFILE_PICTURE = "http://203.0.113.10/stupire/index.php/data_model/user/Profile_picture/update_profile_picture";

    EditText et_name, et_email, et_mobile;
    Spinner sp_medical_graduation, sp_courses, sp_year;
    ImageView iv_back;
    Button bt_edit, bt_save;
    CircleImageView profile_pic;
    Context context;
    TextView edit_save, profile;
    private ArrayList<AppPermissionsRunTime.MyPermissionConstants> myPermissionConstantsArrayList;
    /**
     * Counts rounds of the permission request in which something was denied. From the second
     * denial on, a dialog is shown instead of asking again.
     */
    private int multiplePermissionCounter = 0;
    private final int REQUEST_CODE_PERMISSION_MULTIPLE = 123;
    private ArrayList<CustomMediaFile> imageArrayList;
    ArrayAdapter<String> year_adapter, graduation_adapter, course_adapter;
    private CustomMediaFile CustomMediaFile;
    private TakeImageClass takeImage;
    /**
     * Set when the picture is tapped, so a later grant of permissions opens the image picker only
     * when the request started from that tap.
     */
    boolean IS_THIS = false;
    private s3ImageUploading s3IU;
    private MediaFile mediaFile;
    /**
     * Static, so the value outlives this activity instance. It is reset to "false" each time the
     * views are built and set to "true" once the server confirms a new picture.
     */
    public static String IS_UPLOADED = "";
    User user;
    /**
     * Picture URL from before the current upload, which ErrorCallBack puts back if the server
     * update fails.
     */
    private String previous_profile_picture;

    ArrayList<String> year_array = new ArrayList<>();
    ArrayList<String> course_array = new ArrayList<>();
    ArrayList<String> graduation_array = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        context = this;
        takeImage = new TakeImageClass(this, this);

        initview();
    }

    private void initview() {
        profile_pic = (CircleImageView) findViewById(R.id.profile_pic);
        et_name = (EditText) findViewById(R.id.et_name);
        et_email = (EditText) findViewById(R.id.et_email);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        sp_medical_graduation = (Spinner) findViewById(R.id.sp_medical_graduation);
        sp_courses = (Spinner) findViewById(R.id.sp_courses);
        sp_year = (Spinner) findViewById(R.id.sp_year);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        profile = findViewById(R.id.profile);
        bt_edit = (Button) findViewById(R.id.bt_edit);
        bt_save = (Button) findViewById(R.id.bt_save);
        // Cached user object that onS3UploadData changes and saves, and whose id getAPIB sends.
        user = SharedPreference.getInstance().getLoggedInUser();


        IS_UPLOADED = "false";

        //set data for year
        year_array.add("MBBS First Year");
        // The year and course labels are also the values compared with the stored registration in
        // setvalue, so changing their text stops saved choices from being preselected.
        year_array.add("MBBS Second Year");
        year_array.add("MBBS Third Year");
        year_array.add("MBBS Final Year");
        year_array.add("Intern");
        year_array.add("Post Intern");

        year_adapter = new ArrayAdapter(this,
                R.layout.support_simple_spinner_dropdown_item, year_array);

        year_adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        sp_year.setAdapter(year_adapter);


        //set data for course
        course_array.add("Foriegn medical graduate");
        course_array.add("Indian Medical graduate");

        course_adapter = new ArrayAdapter(this,
                R.layout.support_simple_spinner_dropdown_item, course_array);
        course_adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        sp_courses.setAdapter(course_adapter);

        //set data for graduation
        graduation_array.add("Foriegn");
        graduation_array.add("Medical");

        graduation_adapter = new ArrayAdapter(this,
                R.layout.support_simple_spinner_dropdown_item, graduation_array);
        graduation_adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        sp_medical_graduation.setAdapter(graduation_adapter);


        iv_back.setOnClickListener(this);
        bt_edit.setOnClickListener(this);
        bt_save.setOnClickListener(this);
        profile_pic.setOnClickListener(this);

        setvalue();


    }

    private void setvalue() {

        Log.d("user_data", String.valueOf(SharedPreference.getInstance().getLoggedInUser().getProfile_picture()));


        // Each getter fetches the user from SharedPreference again. String.valueOf turns a null
        // field into the text "null", which then shows in the field or matches no spinner item.
        String enroll_name = String.valueOf(SharedPreference.getInstance().getLoggedInUser().getName());
        String enroll_email = String.valueOf(SharedPreference.getInstance().getLoggedInUser().getEmail());
        String enroll_mobile = String.valueOf(SharedPreference.getInstance().getLoggedInUser().getMobile());
        String enroll_profile_pic = String.valueOf(SharedPreference.getInstance().getLoggedInUser().getProfile_picture());
        String enroll_course = String.valueOf(SharedPreference.getInstance().getLoggedInUser().getReg_course());
        String enroll_year = String.valueOf(SharedPreference.getInstance().getLoggedInUser().getReg_course_year());


        et_name.setText(enroll_name);
        et_name.setEnabled(false);
        // Glide shows the placeholder while loading and the same drawable when loading fails,
        // including when no picture is stored.
        Glide.with(context).load(enroll_profile_pic).apply(new RequestOptions().placeholder(R.drawable.full_width_placeholder)
                .error(R.drawable.full_width_placeholder)).into(profile_pic);
        et_email.setText(enroll_email);
        et_email.setEnabled(false);
        et_mobile.setText(enroll_mobile);
        et_mobile.setEnabled(false);

        // The graduation spinner has no stored value to preselect, so it stays on its first item.
        sp_medical_graduation.setEnabled(false);

        // Linear, case-insensitive scan over the adapter. With no match the spinner keeps position
        // 0, and with duplicates the last match wins. For example, a stored course "indian medical
        // graduate" selects index 1.
        for (int i = 0; i<course_adapter.getCount(); i++){
            if (enroll_course.equalsIgnoreCase(course_adapter.getItem(i).toString())) {
                sp_courses.setSelection(i);
            }
        }
        sp_courses.setEnabled(false);


        for (int i = 0; i<year_adapter.getCount(); i++){
            if (enroll_year.equalsIgnoreCase(year_adapter.getItem(i).toString())) {
                sp_year.setSelection(i);
            }
        }
        sp_year.setEnabled(false);
        // The picture stays tappable while the other fields are locked, so a new picture can be
        // chosen without pressing edit first.
        profile_pic.setEnabled(true);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.bt_edit:


                // Only unlocks the views and swaps the edit button for the save button.
                et_name.setEnabled(true);
                et_email.setEnabled(true);
                et_mobile.setEnabled(true);
                sp_medical_graduation.setEnabled(true);
                sp_courses.setEnabled(true);
                sp_year.setEnabled(true);
                profile_pic.setEnabled(true);
                bt_edit.setVisibility(View.GONE);
                bt_save.setVisibility(View.VISIBLE);

                break;

            case R.id.bt_save:
                Toast.makeText(context, "save", Toast.LENGTH_SHORT).show();
                finish();
                break;

            case R.id.profile_pic:
                IS_THIS = true;
                checkStoragePermission();
                break;
        }
    }

    //check the camera and storage permission
    private void checkStoragePermission() {
        // Below API 23, permissions are granted at install time, so the picker opens straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            myPermissionConstantsArrayList = new ArrayList<>();
            myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_READ_EXTERNAL_STORAGE);
            myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_WRITE_EXTERNAL_STORAGE);
            myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_CAMERA);
            // When checkPermission reports all three granted, the picker opens now. Otherwise the
            // picker waits for onRequestPermissionsResult with request code 123.
            if (AppPermissionsRunTime.checkPermission(this, myPermissionConstantsArrayList, REQUEST_CODE_PERMISSION_MULTIPLE)) {
                takeImage.getImagePickerDialog(this, getString(R.string.app_name), getString(R.string.choose_image));//check the camera and choose image from gallery
            }
        } else {
            takeImage.getImagePickerDialog(this, getString(R.string.app_name), getString(R.string.choose_image));//check the camera and choose image from gallery
        }

    }

    /**
     * Opens FilePickerActivity limited to one selection and showing only the requested media
     * kinds. Image capture is offered only when images are shown, and the result comes back to
     * onActivityResult under pickerID.
     */
    private void chooseFileGallery(boolean images, boolean videos, boolean audio, boolean files, int pickerID) {
        imageArrayList = new ArrayList<CustomMediaFile>();
        Intent intent = new Intent(this, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                .setCheckPermission(true)
                .setMaxSelection(1)
                .setShowImages(images)
                .enableImageCapture(images)
                .setShowVideos(videos)
                .setShowAudios(audio)
                .setShowFiles(files)
                .build());
        startActivityForResult(intent, pickerID);//choose image from gallery
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean need_permission = false;
        if (requestCode == REQUEST_CODE_PERMISSION_MULTIPLE) {
            // Stops at the first denied permission, so each denied round adds exactly one to the
            // counter.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    need_permission = true;
                    multiplePermissionCounter++;
                    break;
                }
            }

            if (need_permission) {
                // The first denial asks again. From the second on, the counter stays at 2 or more,
                // so every later denial shows Helper's denial dialog.
                if (multiplePermissionCounter >= 2) {
                    Helper.aDialogOnPermissionDenied(this);
                } else {
                    AppPermissionsRunTime.checkPermission(this, myPermissionConstantsArrayList, REQUEST_CODE_PERMISSION_MULTIPLE);
                }
            } else {
                if (IS_THIS) {
                    takeImage.getImagePickerDialog(this, getString(R.string.app_name), getString(R.string.choose_image));
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to TakeImageClass, whatever its request code.
        takeImage.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onS3UploadData(ArrayList<MediaFile> PrescriptionArrayList) {
        // Ignores a null or empty result list, and only the first uploaded file is used.
        if (PrescriptionArrayList != null && !PrescriptionArrayList.isEmpty()) {
            if (PrescriptionArrayList != null && !PrescriptionArrayList.isEmpty()) {
                mediaFile = PrescriptionArrayList.get(0);
            }
            // Remembers the current picture before overwriting it so ErrorCallBack can restore it.
            // The new file is saved and shown before the server confirms, which is why a rollback
            // exists.
            previous_profile_picture = user.getProfile_picture();
            user.setProfile_picture(PrescriptionArrayList.get(0).getFile());
            Log.d("check_image", PrescriptionArrayList.get(0).getFile());
            SharedPreference.getInstance().setLoggedInUser(user);
            Glide.with(Profile.this)
                    .load(user.getProfile_picture())
                    .apply(new RequestOptions().placeholder(R.drawable.default_profile).error(R.drawable.default_profile))
                    .into(profile_pic);

            // Must follow the mediaFile assignment above, since getAPIB reads mediaFile.getFile()
            // when the request is built.
            API_UPDATE_PROFILE_PICTURE();
        }

    }

    private void API_UPDATE_PROFILE_PICTURE() {

        String getForgotPassUrl = URL_UPDATE_PROFILE_PICTURE;
        new NetworkCall(Profile.this, this).NetworkAPICall(getForgotPassUrl, true);
    }

    @Override
    public Call<String> getAPIB(String type, APIInterface apiService) {
        // Returns null for any type other than the update URL.
        Call<String> call = null;
        switch (type) {
            case URL_UPDATE_PROFILE_PICTURE:
                call = apiService.getprofile(user.getId(), mediaFile.getFile(), "url");
                break;
        }
        return call;
    }

    @Override
    public void SuccessCallBack(JSONObject response, String type) throws JSONException {
        switch (type) {
            case URL_UPDATE_PROFILE_PICTURE:
                Gson gson = new Gson();
                String status = response.optString("status");

                // Status is compared as the string "true". Any other value, or a missing status,
                // leaves the locally set picture in place and shows no message.
                if (status.equals("true")) {
                    JSONObject jsonObjectData = response.optJSONObject("data");
                    // Only a non-empty profile_picture from the server is accepted. The user is
                    // read again from SharedPreference, not taken from the field, before the
                    // server URL replaces the local one.
                    if (!TextUtils.isEmpty(jsonObjectData.optString("profile_picture"))) {
                        User user = SharedPreference.getInstance().getLoggedInUser();
                        user.setProfile_picture(jsonObjectData.optString("profile_picture"));
                        SharedPreference.getInstance().setLoggedInUser(user);
                        // Preference flag marking that the user now has a profile picture.
                        SharedPreference.getInstance().putBoolean("is_profile_pic", true);
                        IS_UPLOADED = "true";

                        Glide.with(Profile.this)
                                .load(jsonObjectData.optString("profile_picture"))
                                .apply(new RequestOptions().placeholder(R.drawable.default_profile).error(R.drawable.default_profile))
                                .into(profile_pic);

                        Toast toast = Toast.makeText(Profile.this, R.string.update_profile, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        Toast toast = Toast.makeText(Profile.this, R.string.profile_image_error, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
        }
    }

    @Override
    public void ErrorCallBack(String error, String type) {
        // Undoes what onS3UploadData saved, so both the stored and the shown picture go back to
        // the previous URL.
        if (URL_UPDATE_PROFILE_PICTURE.equals(type)) {
            user.setProfile_picture(previous_profile_picture);
            SharedPreference.getInstance().setLoggedInUser(user);
            Glide.with(Profile.this)
                    .load(previous_profile_picture)
                    .apply(new RequestOptions().placeholder(R.drawable.default_profile).error(R.drawable.default_profile))
                    .into(profile_pic);
            Toast toast = Toast.makeText(Profile.this, R.string.profile_image_error, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }


    @Override
    public void imagePath(String Filepath) {

        // Decodes the chosen file into a Bitmap. A file that cannot be decoded yields null, which
        // is still passed to the uploader.
        final Bitmap bitmapImage = BitmapFactory.decodeFile(Filepath);

        // The uploader reports back through onS3UploadData on this activity, and execute runs it
        // on a one-item list typed as image.
        s3IU = new s3ImageUploading("patho-project/path_profile_images", this, this, null);
        ArrayList<MediaFile> mediaFileArrayList = new ArrayList<>();
        MediaFile mediaFile = new MediaFile();
        mediaFile.setFile_type("image");
        mediaFile.setImage(bitmapImage);
        mediaFileArrayList.add(mediaFile);
        s3IU.execute(mediaFileArrayList);
    }

}
