/*
 * Composes a post and sends it through WebInterface, with the kind in newPostType (from the
 * arguments, then overridden by an existing post's MCQ or video type) deciding which fields show,
 * how they are checked and which call is made. Submitting runs checkValidation, then
 * uploadThenPost, which either calls sendPost at once or first uploads the attachment with
 * s3ImageUploading, whose callback onS3UploadData calls sendPost. sendPost packs mSelectedMedia
 * into fileJson and picks one of four URL constants; retryApis maps that constant to the matching
 * request and finishes the activity on a true "status". Attachments and the category come back
 * through onActivityResult, which needs PostActivity as host.
 */
package com.wellerix.Feeds.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.darsh.multipleimageselect.models.Image;
import com.google.gson.JsonObject;
import com.wellerix.Feeds.Activity.ChooseCatToPost;
import com.wellerix.Feeds.Activity.FeedsActivity;
import com.wellerix.Feeds.Activity.PostActivity;
import com.wellerix.Feeds.Adapter.ImageDoubtRVAdapter;
import com.wellerix.Feeds.Response.PostResponse;
import com.wellerix.Feeds.Response.SubStreamResponse;
import com.wellerix.R;
import com.wellerix.Utils.AmazonUpload.AmazonCallBack;
import com.wellerix.Utils.AmazonUpload.s3ImageUploading;
import com.wellerix.Utils.Constants;
import com.wellerix.Utils.Helper;
import com.wellerix.Utils.MediaFile;
import com.wellerix.Utils.WebInterface;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.webinterface.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes a new post, or edits the post given, of one kind: 1 MCQ, 2 video, 3 exam experience,
 * 4 query, 5 info. One image (or, for a video post, one video) can be attached; it is uploaded
 * first and sent in "file" as a JSON list of {file_type, link, file_info}. The category (a
 * sub-exam chosen in ChooseCatToPost) is sent as subject_id. Editing changes the text;
 * attachments already on the post stay as they are.
 */
public class NewPostFragment extends Fragment implements AmazonCallBack {

    public static final String ADD_POST_URL = "http://203.0.113.10/stupire/index.php/data_model/user/post_text/add_post";
    public static final String ADD_MCQ_URL = "http://203.0.113.10/stupire/index.php/data_model/user/Post_mcq/add_mcq";
    public static final String EDIT_POST_URL = "http://203.0.113.10/stupire/index.php/data_model/user/post_text/edit_post";
    public static final String EDIT_MCQ_URL = "http://203.0.113.10/stupire/index.php/data_model/user/post_mcq/edit_mcq";
    /**
     * Request code for the video picker opened by addVideoBtn; onActivityResult copies the chosen
     * video into the cache.
     */
    private static final int PICK_VIDEO = 2223;

    public Activity activity;
    /**
     * The post being edited; null means a new post, which makes sendPost choose the add calls and
     * makes a video required for a video post.
     */
    PostResponse post;
    /**
     * Stays 4, the query kind, when neither the arguments nor an existing post say otherwise.
     */
    int newPostType = 4;

    TextView titleTV;
    EditText postTextET, questionET, answerOneET, answerTwoET, answerThreeET, answerFourET, answerFiveET, rightAnswerET;
    LinearLayout mcqLL;
    Button submitBtn, addImageBtn, addVideoBtn, categoryBtn;
    SubStreamResponse category;
    RecyclerView attachmentRV;
    /**
     * The same list object goes to the attachment adapter and to
     * PostActivity.selectMultipleImages, so additions only need notifyDataSetChanged to show.
     */
    ArrayList<MediaFile> mSelectedMedia = new ArrayList<>();
    /**
     * JSON text of the attachments, built by sendPost and read by retryApis; empty when nothing is
     * attached.
     */
    String fileJson = "";

    public static NewPostFragment newInstance(PostResponse post) {
        NewPostFragment fragment = new NewPostFragment();
        Bundle args = new Bundle();
        args.putSerializable("post", post);
        fragment.setArguments(args);
        return fragment;
    }

    public static NewPostFragment newInstance(PostResponse post, int newPostType) {
        NewPostFragment fragment = newInstance(post);
        // Adds the kind to the bundle made by the one-argument newInstance.
        fragment.getArguments().putInt("new_post_type", newPostType);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        if (getArguments() != null) {
            post = (PostResponse) getArguments().getSerializable("post");
            if (getArguments().containsKey("new_post_type")) {
                newPostType = getArguments().getInt("new_post_type");
            }
        }
        // An existing post's own type wins over the argument. Example: newInstance(post, 3) with
        // post type "user_post_type_mcq" gives 1; with any other post type it keeps 3.
        if (post != null && "user_post_type_mcq".equals(post.getPost_type())) {
            newPostType = 1;
        } else if (post != null && "user_post_type_video".equals(post.getPost_type())) {
            newPostType = 2;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scr_fragment_new_post, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleTV = view.findViewById(R.id.newPostTitleTV);
        postTextET = view.findViewById(R.id.postTextET);
        mcqLL = view.findViewById(R.id.mcqLL);
        questionET = view.findViewById(R.id.mcqQuestionET);
        answerOneET = view.findViewById(R.id.mcqAnswerOneET);
        answerTwoET = view.findViewById(R.id.mcqAnswerTwoET);
        answerThreeET = view.findViewById(R.id.mcqAnswerThreeET);
        answerFourET = view.findViewById(R.id.mcqAnswerFourET);
        answerFiveET = view.findViewById(R.id.mcqAnswerFiveET);
        rightAnswerET = view.findViewById(R.id.mcqRightAnswerET);
        submitBtn = view.findViewById(R.id.newPostSubmitBtn);
        addImageBtn = view.findViewById(R.id.addImageBtn);
        addVideoBtn = view.findViewById(R.id.addVideoBtn);
        categoryBtn = view.findViewById(R.id.postCategoryBtn);
        attachmentRV = view.findViewById(R.id.attachmentRV);
        ImageView backIV = view.findViewById(R.id.newPostBackIV);

        attachmentRV.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        attachmentRV.setAdapter(new ImageDoubtRVAdapter(activity, mSelectedMedia));

        titleTV.setText(getPostTag());
        // MCQ swaps the free-text box for the question and answer fields; video swaps the image
        // button for the video button. Other kinds keep the layout's defaults.
        if (newPostType == 1) {
            postTextET.setVisibility(View.GONE);
            mcqLL.setVisibility(View.VISIBLE);
        }
        if (newPostType == 2) {
            addImageBtn.setVisibility(View.GONE);
            addVideoBtn.setVisibility(View.VISIBLE);
        }
        // Both the text field and the MCQ fields are filled from the post, whichever ones are
        // visible.
        if (post != null && post.getPost_data() != null) {
            postTextET.setText(post.getPost_data().getText());
            questionET.setText(post.getPost_data().getQuestion());
            answerOneET.setText(post.getPost_data().getAnswer_one());
            answerTwoET.setText(post.getPost_data().getAnswer_two());
            answerThreeET.setText(post.getPost_data().getAnswer_three());
            answerFourET.setText(post.getPost_data().getAnswer_four());
            answerFiveET.setText(post.getPost_data().getAnswer_five());
            rightAnswerET.setText(post.getPost_data().getRight_answer());
        }

        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        addImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At most one attachment; the check runs before the picker opens.
                if (mSelectedMedia.size() >= 1) {
                    Toast.makeText(activity, "Only one attachment can be added", Toast.LENGTH_SHORT).show();
                    return;
                }
                ((PostActivity) activity).selectMultipleImages(mSelectedMedia);
            }
        });
        categoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the activity with PostActivity's request code, so the result
                // arrives at the activity and reaches onActivityResult here only if the activity
                // passes it on; a host other than PostActivity fails the cast.
                activity.startActivityForResult(new Intent(activity, ChooseCatToPost.class), ((PostActivity) activity).CHOOSE_SUB_EXAM);
            }
        });
        addVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedMedia.size() >= 1) {
                    Toast.makeText(activity, "Only one attachment can be added", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                // Same one-attachment limit as for images; the result is handled under PICK_VIDEO.
                activity.startActivityForResult(intent, PICK_VIDEO);
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is uploaded or sent unless every check passes.
                if (checkValidation()) {
                    uploadThenPost();
                }
            }
        });
    }

    private String getPostTag() {
        switch (newPostType) {
            case 1:
                return "MCQ";
            case 2:
                return "Video";
            case 3:
                return "Exam Experience";
            case 5:
                return "Info";
            default:
                return "Query";
        }
    }

    protected String getPostType() {
        // Only the video kind gets its own type; MCQ, exam experience, query and info all send
        // "user_post_type_normal". NewDoubtPostFragment overrides this to send its own type.
        return newPostType == 2 ? "user_post_type_video" : "user_post_type_normal";
    }

    private boolean checkValidation() {
        // An MCQ needs a question, answers one and two, and a right answer of exactly one digit
        // from 1 to 5: "3" passes, "0", "6" or "12" fail. Each failure returns Helper.DataNotValid
        // for that field.
        if (newPostType == 1) {
            if (TextUtils.isEmpty(Helper.GetText(questionET))) return Helper.DataNotValid(questionET);
            if (TextUtils.isEmpty(Helper.GetText(answerOneET))) return Helper.DataNotValid(answerOneET);
            if (TextUtils.isEmpty(Helper.GetText(answerTwoET))) return Helper.DataNotValid(answerTwoET);
            String right = Helper.GetText(rightAnswerET);
            if (!right.matches("[1-5]")) return Helper.DataNotValid(rightAnswerET);
            return true;
        }
        // Other kinds need text or an attachment; either one is enough.
        if (TextUtils.isEmpty(Helper.GetText(postTextET)) && mSelectedMedia.isEmpty()) {
            return Helper.DataNotValid(postTextET);
        }
        // A new video post without a video is refused even when it has text; edits are exempt.
        if (newPostType == 2 && post == null && mSelectedMedia.isEmpty()) {
            Toast.makeText(activity, "Please add a video", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The attachment, if any, is uploaded first.
     */
    private void uploadThenPost() {
        if (mSelectedMedia.isEmpty()) {
            sendPost();
        } else {
            // The upload folder depends on the kind; this fragment is the callback, so
            // onS3UploadData continues the send once the upload reports back.
            new s3ImageUploading(newPostType == 2 ? "patho-project/feed_video" : "patho-project/feed_images", activity, this, null).execute(mSelectedMedia);
        }
    }

    @Override
    public void onS3UploadData(ArrayList<MediaFile> mediaFiles) {
        // sendPost reads mSelectedMedia rather than the list passed in here.
        sendPost();
    }

    private void sendPost() {
        JSONArray files = new JSONArray();
        // One entry per attachment; a failing put is only logged and the object is still added
        // with the keys it got. Example: one image gives [{"file_type":"image","link":(its
        // getFile()),"file_info":"a.jpg"}].
        for (MediaFile mediaFile : mSelectedMedia) {
            JSONObject file = new JSONObject();
            try {
                file.put("file_type", mediaFile.getFile_type());
                file.put("link", mediaFile.getFile());
                file.put("file_info", mediaFile.getFile_name());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            files.put(file);
        }
        fileJson = files.length() == 0 ? "" : files.toString();
        // New posts use the add calls and existing posts the edit calls; kind 1 picks the MCQ
        // variant of each. Example: post null and kind 4 gives ADD_POST_URL.
        retryApis(post == null ? (newPostType == 1 ? ADD_MCQ_URL : ADD_POST_URL) : (newPostType == 1 ? EDIT_MCQ_URL : EDIT_POST_URL));
    }

    public void retryApis(String apiType) {
        WebInterface api = BaseApplication.getRetrofitInstance(WebInterface.class);
        String userId = SharedPreference.getInstance().getLoggedInUser().getId();
        // Ids of removed attachments come from PostActivity when it has any; otherwise an empty
        // string is sent.
        String deleteMeta = activity instanceof PostActivity && ((PostActivity) activity).deleted_meta_ids != null ? ((PostActivity) activity).deleted_meta_ids : "";
        String postType = getPostType();
        Call<JsonObject> call;
        // The switch compares the URL string against the constants with equals; any other value
        // returns without sending.
        switch (apiType) {
            case ADD_MCQ_URL:
                // New MCQs are tagged with getPostTag(), which is "MCQ" here, and carry the chosen
                // category through subjectId().
                call = api.API_POST_MCQ(userId, Helper.GetText(questionET), Helper.GetText(answerOneET), Helper.GetText(answerTwoET),
                        Helper.GetText(answerThreeET), Helper.GetText(answerFourET), Helper.GetText(answerFiveET), Helper.GetText(rightAnswerET),
                        getPostTag(), "", fileJson, subjectId(), "", "", "", "");
                break;
            case EDIT_MCQ_URL:
                // Edits reuse the post's own id and tag and send no category, so editing never
                // changes the post's subject.
                call = api.API_EDIT_MCQ_POST(userId, post.getId(), Helper.GetText(questionET), Helper.GetText(answerOneET), Helper.GetText(answerTwoET),
                        Helper.GetText(answerThreeET), Helper.GetText(answerFourET), Helper.GetText(answerFiveET), Helper.GetText(rightAnswerET),
                        post.getPost_tag(), "", "", fileJson, deleteMeta, "", "");
                break;
            case EDIT_POST_URL:
                call = api.API_EDIT_NORMAL_POST(userId, post.getId(), Helper.GetText(postTextET), postType, post.getPost_tag(), "", "",
                        fileJson, deleteMeta, "", "");
                break;
            case ADD_POST_URL:
                // The add call sends the kind's label as tag and getPostType() as type, so an
                // overriding subclass's type reaches the server here.
                call = api.API_POST_NORMAL_VIDEO(userId, Helper.GetText(postTextET), postType, getPostTag(), "", fileJson, "", "", "", "", subjectId(), "");
                break;
            default:
                return;
        }
        // The call is built first but sent only when connected; offline, apiType is handed to the
        // error layout and nothing is sent.
        if (!Helper.isConnected(activity)) {
            Helper.showErrorLayoutForNoNav(apiType, activity, 1, 1);
            return;
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // A missing body shows the generic error toast and keeps the form open.
                if (response.body() == null) {
                    Toast.makeText(activity, R.string.exception_api_error_message, Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response.body().toString());
                    // The server's message is shown for success and failure alike; only a true
                    // "status" raises the refresh flags and closes the activity.
                    Toast.makeText(activity, object.optString("message"), Toast.LENGTH_SHORT).show();
                    if (object.optBoolean("status")) {
                        FeedsActivity.IS_COMMENT_REFRESHED = true;
                        Constants.REFRESHPAGE = "true";
                        activity.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // A failed request shows the same error layout as the offline case, with a
                // different last argument.
                Helper.showErrorLayoutForNoNav(apiType, activity, 1, 2);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or results without data change nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Compared against PostActivity's code, so the host must be a PostActivity.
        if (requestCode == ((PostActivity) activity).CHOOSE_SUB_EXAM) {
            // The chosen sub-exam arrives as the "subCatsPrefs" extra; a null extra leaves the
            // earlier category and button text in place.
            category = (SubStreamResponse) data.getSerializableExtra("subCatsPrefs");
            if (category != null) {
                categoryBtn.setText(category.getText_name());
            }
            // Returns before the attachment list is refreshed, since no attachment changed.
            return;
        }
        // Results under request code 2222 carry an "images" list; each picked image becomes an
        // image MediaFile with its path, file name and a decoded bitmap.
        if (requestCode == 2222) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images != null) {
                for (Image image : images) {
                    MediaFile mediaFile = new MediaFile();
                    mediaFile.setFile_type("image");
                    mediaFile.setFile(image.path);
                    mediaFile.setFile_name(new File(image.path).getName());
                    mediaFile.setImage(BitmapFactory.decodeFile(image.path));
                    mSelectedMedia.add(mediaFile);
                }
            }
        } else if (requestCode == PICK_VIDEO && data.getData() != null) {
            // The picked content is copied into the cache so mSelectedMedia holds a file path
            // rather than a content URI; a failed copy adds nothing.
            File file = copyToCache(data.getData());
            if (file != null) {
                MediaFile mediaFile = new MediaFile();
                mediaFile.setFile_type("video");
                mediaFile.setFile(file.getAbsolutePath());
                mediaFile.setFile_name(file.getName());
                mSelectedMedia.add(mediaFile);
            }
        }
        attachmentRV.getAdapter().notifyDataSetChanged();
    }

    private String subjectId() {
        // Empty when no category was chosen or it has no subject ids.
        return category == null || category.getSubject_ids() == null ? "" : category.getSubject_ids();
    }

    private File copyToCache(Uri uri) {
        // Named from the current time with an .mp4 extension whatever the picked format is.
        File file = new File(activity.getCacheDir(), "VID_" + System.currentTimeMillis() + ".mp4");
        // Both streams are closed on every path; a null input stream from the resolver makes this
        // return null.
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (Exception e) {
            // Any error is logged and reported as null, so the caller skips the video.
            e.printStackTrace();
            return null;
        }
    }
}
