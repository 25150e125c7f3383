/*
 * Binds one feed post to a card layout and handles the actions a user can take on it. A host first
 * calls InitViews with the inflated card, then SetFeed or setFeed2 with a PostResponse and a feed
 * type. Both of those call SetOnClick, which wires listeners bound to that post, and then fill in
 * the header, media, tagged people, MCQ options or text. Most actions hand a URL string to
 * NetworkCall; getAPIB builds the request for that URL, and SuccessCallBack and ErrorCallBack
 * switch on the same string. For that reason currentFeed, mcq_item and the report fields must be
 * set before a request starts. Download progress arrives through the download manager callbacks,
 * and the doubt accept, reject, close and make-public actions use Retrofit directly.
 */
package com.wellerix.Feeds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.nex3z.flowlayout.FlowLayout;
import com.tonyodev.fetch.Fetch;
import com.wellerix.R;
import com.wellerix.Feeds.Activity.ExoActivity;
import com.wellerix.Feeds.Activity.FeedsActivity;
import com.wellerix.Feeds.Activity.PostActivity;
import com.wellerix.Feeds.Adapter.GalleryAdapter;
import com.wellerix.Feeds.Adapter.ReportAbuseListAdapter;
import com.wellerix.Feeds.Fragment.CommonFragment;
import com.wellerix.Feeds.Fragment.FeedsFragment;
import com.wellerix.Feeds.Response.People;
import com.wellerix.Feeds.Response.PostFile;
import com.wellerix.Feeds.Response.PostResponse;
import com.wellerix.Feeds.Response.Report_reasons;
import com.wellerix.Feeds.Response.Video;
import com.wellerix.Utils.AppPermissionsRunTime;
import com.wellerix.Utils.BaseABNavActivity;
import com.wellerix.Utils.CircleImageView;
import com.wellerix.Utils.Constants;
import com.wellerix.Utils.Helper;
import com.wellerix.Utils.WebInterface;
import com.wellerix.home.Activity.QuizWebView;
import com.wellerix.home.model.QuizModel;
import com.wellerix.home.model.Quiz_Basic_Info;
import com.wellerix.home.model.offlineData;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.localstorage.eMedicozDownloadManager;
import com.wellerix.webinterface.BaseApplication;
import com.wellerix.webinterface.Progress;
import com.tonyodev.fetch.request.RequestInfo;
import com.white.progressview.HorizontalProgressView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance controls one card view at a time, and it can be rebound to another post by calling
 * SetFeed or setFeed2 again. It acts as the network callback for its own requests, as the
 * offline-download listener, and as the click listener for the report dialog's submit and close
 * views. The fields below hold the views found in InitViews and the state shared between click
 * handlers and server replies.
 */
public class SingleFeedView implements NetworkCall.MyNetworkCallBack, eMedicozDownloadManager.SavedOfflineVideoCallBack, View.OnClickListener {
    private LinearLayout TagLL, LikeClickRL, ShareClickRL, categoryLL, BookmarkClickRL;
    public LinearLayout CommentClickRL;
    private RelativeLayout rl_answer, acceptRejectRL;
    private NetworkCall networkCall;
    /**
     * reportId is recorded by setReportId, and reportText is read from the report dialog's text
     * box on submit. getAPIB sends both with the report request, so both must be set before
     * reportPost runs.
     */
    private String reportId, reportText;
    /**
     * Holds the current post's file list when the first file is an image. The gallery adapter and
     * addBottomDots read it, so it must be assigned before InitImageView is called.
     */
    private ArrayList<PostFile> imageArrayList;
    private Activity activity;
    private ImageView iv_check_alphabat, iv_check_alphabat_text;
    private ViewPager mViewPager;
    private LinearLayout dotsLayout;
    /**
     * Rebuilt by addBottomDots on each page change, with one indicator per image in
     * imageArrayList.
     */
    private ImageView[] dots;
    private GalleryAdapter galleryAdapter;
    private TextView textquestion, answerTV, nameTV, categoryTV, timeTV, messageTV, descriptionTV, commentTV, likeTV, solveTimeTV, detailTitle, detailDate,
            tagTV, doc_nameTV, specialisationTV, coinsTV, congratsCoinsTextTV;
    private ImageView videoplayIV, optionTV, profilepicIV, profilepicIVText, likes_dot_attempt;
    private LinearLayout mcqoptions;
    private ImageView optionimage;
    private RelativeLayout view_pagerRL, docRL, mn_videoplayer, imageRL;
    private LinearLayout actionUserRl;
    private RelativeLayout actionsRL, postDataRL;
    private LinearLayout coinsLL, quizTypeLL;
    private Button startQuizBtn;
    private TextView attemptTV, sitingArrange, quesTimeTV, quizcoinsTV;
    public ImageView downloadIV, doc_imageIV;
    private ImageView deleteIV;
    private ImageView articleIV;
    private ImageView video_image;
    private ProgressBar downloadprogessPB;
    /**
     * The fragment in the host's fragment_container, looked up in InitViews when the activity is a
     * BaseABNavActivity. The MCQ answer reply uses it to refresh the feed list, and it stays null
     * for other hosts.
     */
    private Fragment fragment;

    /**
     * Holds the MCQ option rows in the order initMCQOptionView added them. The option click
     * handler finds the tapped row here, and the row's 1-based position becomes the submitted
     * answer. SetFeed and setFeed2 clear the list before the rows are rebuilt.
     */
    private List<View> LinearLayoutList;
    TextView acceptDoubtBtn, rejectDoubtBtn, writeAnswerBtn, closeBtn, tv_answer;
    View line;
    private LinearLayout articleLL, mcqoptionsLL, submitanswerLL, taggedpeopleLL;
    private TextView articleTitle, article_tv, article_descriptionTV, noteMCQTV;
    private Button submitanswerBtn;

    private ArrayList<AppPermissionsRunTime.MyPermissionConstants> myPermissionConstantsArrayList;
    /**
     * Records the last file action: 1 for opening a document and 2 for downloading. handleClick
     * reads it to repeat that click. Because it is static, every instance shares it, so the value
     * is whatever the most recently tapped card set.
     */
    public static int type;
    /**
     * Request code passed to the runtime permission check when a download needs storage access.
     */
    private final int REQUEST_CODE_PERMISSION_MULTIPLE = 123;
    private int multiplePermissionCounter = 0;
    private FlowLayout taggedpeopleFL;
    /**
     * The video record from the single-video reply. The view-counter request and its reply read
     * it, so it starts as an empty Video in InitViews to avoid a null before any reply arrives.
     */
    Video data;
    /**
     * The video id sent with the single-video request in getAPIB.
     */
    String id;
    /**
     * The name sent with the video-link request in getAPIB.
     */
    private String video_url;
    /**
     * Answer index sent with the MCQ answer request. The option click handler sets it to the
     * tapped row's position plus one, so the first row sends 1 and the fifth sends 5.
     */
    private int mcq_item;
    /**
     * Either "1" or "0", set by the quiz button from the post's state just before the test-series
     * request. The reply passes it on to the quiz screen.
     */
    String result_view = "0";

    /**
     * Longest stretch of text shown in a feed list before it is cut and a "Read More" link is
     * added. PostActivity is exempt and always shows the full text.
     */
    private int Feed_Description_Length = 300;

    /**
     * Points to this instance after InitViews, and is passed to the download manager so progress
     * for a download started here comes back to this card.
     */
    private eMedicozDownloadManager.SavedOfflineVideoCallBack savedofflineListener;
    /**
     * The post that pending requests and replies act on. The set methods and several click
     * handlers assign it before starting a request, because getAPIB and the callbacks read it
     * rather than a captured post.
     */
    private PostResponse currentFeed;
    /**
     * Told when a delete or hide request succeeds, so the host can drop the post from its list.
     */
    private DeletePostCallback deleteListener;
    /**
     * Spinner shown while the share link is generated, created once in the constructor.
     */
    private Progress progress;
    /**
     * Spinner for the Retrofit doubt calls. A new one is made for each call and hidden in both the
     * response and the failure handlers.
     */
    public Progress mprogress;

    /**
     * Turns a count of seconds into zero-padded hours, minutes and seconds. For 3725: hours = 3725
     * / 3600 = 1, rem = 125, mn = 125 / 60 = 2, sec = 3725 % 60 = 5, so the result is "01:02:05".
     * Hours past 99 just take more digits.
     */
    public String getFormatedTime(long seconds) {
        long hours = seconds / 3600;
        long rem = (seconds % 3600);
        long mn = rem / 60;
        long sec = seconds % 60;
        return String.format("%02d:%02d:%02d", hours, mn, sec);
    }

    /**
     * Runs the doubt countdown ticks. showRemainingTimer clears its old callbacks before replacing
     * it, so only one countdown ticks per card.
     */
    private Handler handler;
    /**
     * timeSpent counts ticks since the countdown started, and timeRemain is the seconds still to
     * show.
     */
    private long timeSpent = 0, timeRemain = 0;
    WebInterface mService;

    /**
     * Handles taps on an unanswered MCQ row or its radio button, and submits the chosen answer
     * right away. initMCQOptionView attaches it only while the user has not yet answered.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Constants.mLastClickTime is shared by every debounced handler in the app. A tap
            // within 1000 ms of any other debounced tap is ignored, not only a repeat of the same
            // control.
            if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 1000) {
                return;
            }
            Constants.mLastClickTime = SystemClock.elapsedRealtime();
            // The post owner is blocked from answering their own question; they get a toast
            // instead.
            if (!currentFeed.getPost_owner_info().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId())) {
                int size = LinearLayoutList.size();
                // The radio button sits two levels below the inflated row, so its grandparent is
                // the row object held in LinearLayoutList. The comparison below relies on that.
                if (v instanceof RadioButton) {
                    v = (View) v.getParent().getParent();
                }
                for (int i = 0; i < size; i++) {
                    if (LinearLayoutList.get(i).equals(v)) {
                        // indexOf gives the row's zero-based position. Adding one makes the tapped
                        // row's position match the 1 to 5 numbering that initMCQOptionView
                        // compares against the right answer when all five options are present.
                        mcq_item = LinearLayoutList.indexOf(v) + 1;
                        ((RadioButton) LinearLayoutList.get(i).findViewById(R.id.radioRB)).setChecked(true);
                        Log.e("position clicked", String.valueOf(mcq_item));
                        Log.e("mcq answer", new Gson().toJson(currentFeed.getPost_data().getMcq_voting()));
                        if (mcq_item != 0) {
                            // getAPIB builds this request from currentFeed's MCQ id and mcq_item.
                            // The reply then refreshes the item in the feed list.
                            networkCall.NetworkAPICall("http://203.0.113.10/api/index.php/data_model/user/post_mcq/answer_post_mcq", true);
                        } else {
                            Toast.makeText(activity, "Please select any one option", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else {
                Toast.makeText(activity, "User cannot attempt his own MCQ", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Only stores the activity and the delete callback and creates the network helper and spinner.
     * No views are touched until InitViews is called.
     */
    public SingleFeedView(Activity activity, DeletePostCallback deleteCallback) {
        this.activity = activity;
        networkCall = new NetworkCall(this, activity);
        deleteListener = deleteCallback;
        progress = new Progress(activity);
        SharedPreference.getInstance().getInt("language");
    }

    /**
     * Repeats the last document or download tap on this card's views, using the shared type flag.
     * A value other than 1 or 2 does nothing.
     */
    public void handleClick() {
        if (type == 1) {
            doc_imageIV.performClick();
        } else if (type == 2) {
            downloadIV.performClick();
        }
    }

    /**
     * Must run once on the inflated card before any set or click method, because every view field
     * is assigned here. It also creates LinearLayoutList and the placeholder Video that later code
     * reads.
     */
    public void InitViews(View v) {
        // Caches the host's current fragment so the MCQ answer reply can reach the feed adapter
        // without looking it up again.
        if (activity instanceof BaseABNavActivity) {
            fragment = ((BaseABNavActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
        iv_check_alphabat = v.findViewById(R.id.iv_check_alphabat);
        iv_check_alphabat_text = v.findViewById(R.id.iv_check_alphabat_Text);
        taggedpeopleFL = v.findViewById(R.id.taggedpeopleFL);
        docRL = v.findViewById(R.id.docRL);
        view_pagerRL = v.findViewById(R.id.view_pagerRL);
        imageRL = v.findViewById(R.id.imageRL);
        mn_videoplayer = v.findViewById(R.id.mn_videoplayer);
        actionsRL = v.findViewById(R.id.actionsRL);
        dotsLayout = v.findViewById(R.id.layoutDots);
        taggedpeopleLL = v.findViewById(R.id.taggedpeopleLL);
        deleteIV = v.findViewById(R.id.deleteIV);
        downloadIV = v.findViewById(R.id.downloadIV);
        downloadprogessPB = v.findViewById(R.id.downloadprogessPB);
        doc_imageIV = v.findViewById(R.id.doc_imageIV);
        articleIV = v.findViewById(R.id.articleIV);
        video_image = v.findViewById(R.id.video_image);
        videoplayIV = v.findViewById(R.id.playIV);
        optionTV = v.findViewById(R.id.optionTV);
        profilepicIV = v.findViewById(R.id.profilepicIV);
        profilepicIVText = v.findViewById(R.id.profilepicIVText);
        // optionimage is looked up with the same id as optionTV, so both fields refer to the same
        // menu icon view.
        optionimage = v.findViewById(R.id.optionTV);
        mViewPager = v.findViewById(R.id.view_pager);
        textquestion = v.findViewById(R.id.textquestion);
        answerTV = v.findViewById(R.id.answerTV);
        messageTV = v.findViewById(R.id.messageTV);
        specialisationTV = v.findViewById(R.id.specialisationTV);
        doc_nameTV = v.findViewById(R.id.doc_nameTV);
        descriptionTV = v.findViewById(R.id.descriptionTV);
        nameTV = v.findViewById(R.id.nameTV);
        timeTV = v.findViewById(R.id.timeTV);
        categoryTV = v.findViewById(R.id.categoryTV);
        tagTV = v.findViewById(R.id.tagTV);
        congratsCoinsTextTV = v.findViewById(R.id.congratsCoinsTextTV);
        // The attempts dot is cast to CircleImageView, so the layout must declare that type at
        // this id or the cast fails.
        likes_dot_attempt = (CircleImageView) v.findViewById(R.id.likes_dot_attempt);
        commentTV = v.findViewById(R.id.commentTV);
        solveTimeTV = v.findViewById(R.id.solveTimeTV);
        attemptTV = v.findViewById(R.id.attemptTV);
        likeTV = v.findViewById(R.id.likeTV);
        coinsTV = v.findViewById(R.id.coinsTV);
        LikeClickRL = v.findViewById(R.id.likeClickRL);
        actionUserRl = v.findViewById(R.id.actionUserRl);
        postDataRL = v.findViewById(R.id.postDataRL);
        coinsLL = v.findViewById(R.id.coinsLL);
        CommentClickRL = v.findViewById(R.id.commentClickRL);
        categoryLL = v.findViewById(R.id.categoryLL);
        TagLL = v.findViewById(R.id.tagLL);
        ShareClickRL = v.findViewById(R.id.shareClickRL);
        BookmarkClickRL = v.findViewById(R.id.bookmarkClickRL);
        mcqoptionsLL = v.findViewById(R.id.mcqoptions);
        submitanswerLL = v.findViewById(R.id.submitanswerLL);
        noteMCQTV = v.findViewById(R.id.noteMCQTV);
        submitanswerBtn = v.findViewById(R.id.submitanswerBtn);
        articleLL = v.findViewById(R.id.articleDescLL);
        articleTitle = v.findViewById(R.id.articleTitle);
        article_tv = v.findViewById(R.id.article_tv);
        detailDate = v.findViewById(R.id.ibt_dd_detail_date);
        detailTitle = v.findViewById(R.id.ibt_dd_detail_title);
        articleDesc = v.findViewById(R.id.article_detail_desc);

        rl_answer = v.findViewById(R.id.rl_answer);
        acceptRejectRL = v.findViewById(R.id.acceptRejectRL);
        acceptDoubtBtn = v.findViewById(R.id.acceptDoubtBtn);
        rejectDoubtBtn = v.findViewById(R.id.rejectDoubtBtn);
        writeAnswerBtn = v.findViewById(R.id.writeAnswerBtn);
        closeBtn = v.findViewById(R.id.closeBtn);
        tv_answer = v.findViewById(R.id.tv_answer);
        quizTypeLL = v.findViewById(R.id.quizTypeLL);
        startQuizBtn = v.findViewById(R.id.startQuizBtn);
        sitingArrange = v.findViewById(R.id.sitingArrange);
        quizcoinsTV = v.findViewById(R.id.quizcoinsTV);
        quesTimeTV = v.findViewById(R.id.quesTimeTV);
        // Registered as the download progress listener in downloadTask and when a running download
        // is found during binding.
        savedofflineListener = this;
        LinearLayoutList = new ArrayList<>();
        // Stretches the download bar vertically by half again so the thin bar is easier to see.
        downloadprogessPB.setScaleY(1.5f);
        // Placeholder object so the view-counter request has a non-null Video before any video
        // reply has filled it in.
        data = new Video();
    }

    /**
     * Declared after InitViews but assigned inside it. Java allows a field to be used before its
     * declaration line within the same class.
     */
    private TextView articleDesc;


    /**
     * Shows a dialog with the quiz's name, marks per question, negative marking, question count,
     * total marks and time. Its button opens the quiz screen for that quiz id with status false
     * and then closes the dialog.
     */
    private void showPopUp(QuizModel quiz) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myView = inflater.inflate(R.layout.popup_basicinfo_quiz, null, false);
        Dialog quizBasicInfoDialog = new Dialog(activity);
        // The title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        quizBasicInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        quizBasicInfoDialog.setCanceledOnTouchOutside(true);
        quizBasicInfoDialog.setContentView(myView);
        quizBasicInfoDialog.show();

        Quiz_Basic_Info basic_info = quiz.getBasic_info();
        RelativeLayout basicInfoDialogLL = myView.findViewById(R.id.basicInfoDialogLL);
        TextView quizTitleTV = myView.findViewById(R.id.quizTitleTV);
        ImageView quizIV = myView.findViewById(R.id.quizImageIV);
        TextView marksCorrectValueTV = myView.findViewById(R.id.marksCorrectValueTV);
        TextView marksWrongValueTV = myView.findViewById(R.id.marksWrongValueTV);
        TextView marksTextValueTV = myView.findViewById(R.id.marksTextValueTV);
        TextView numQuesValueTV = myView.findViewById(R.id.numQuesValueTV);
        TextView quizTimeValueTV = myView.findViewById(R.id.quizTimeValueTV);
        TextView remarksTV = myView.findViewById(R.id.remarksTV);
        Button startQuizBtn = myView.findViewById(R.id.startQuizBtn);
        // The remarks line appears only when the stored re_attempt flag is true, and otherwise
        // keeps its layout visibility.
        if (SharedPreference.getInstance().getBoolean("re_attempt") == true) {
            remarksTV.setVisibility(View.VISIBLE);
        }

        quizTitleTV.setText(basic_info.getTest_series_name());
        marksCorrectValueTV.setText(basic_info.getMarks_per_question());
        marksWrongValueTV.setText(basic_info.getNegative_marking());
        numQuesValueTV.setText(basic_info.getTotal_questions());
        marksTextValueTV.setText(basic_info.getTotal_marks());
        quizTimeValueTV.setText(basic_info.getTime_in_mins());

        // This local startQuizBtn belongs to the dialog and hides the card's field of the same
        // name. The tag is set but not read in this listener.
        startQuizBtn.setTag(quiz);
        startQuizBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 1000) {
                    return;
                }
                Constants.mLastClickTime = SystemClock.elapsedRealtime();
                Intent i = new Intent(activity, QuizWebView.class);
                i.putExtra("quiz_status", quiz.getBasic_info().getId());
                i.putExtra("status", false);
                activity.startActivity(i);
                quizBasicInfoDialog.dismiss();
            }
        });
    }

    /**
     * Fires the comment row's listener, so the same debounce and routing apply as when the user
     * taps it.
     */
    public void commentClick() {
        CommentClickRL.performClick();
    }

    /**
     * Starts an offline download of the post's first file, except for YouTube text posts. The UI
     * is switched to pending before the request is made. If the manager returns 0 for the download
     * id, the idle state with the download icon is restored. Otherwise this card is registered to
     * receive progress updates for that id.
     */
    public void downloadTask(PostResponse feed) {
        if (!feed.getPost_data().getPost_text_type().equals("youtube_text")) {
            messageTV.setVisibility(View.VISIBLE);
            downloadprogessPB.setVisibility(View.VISIBLE);
            downloadIV.setVisibility(View.GONE);
            deleteIV.setVisibility(View.VISIBLE);
            messageTV.setText(R.string.download_pending);
            long downloadid = eMedicozDownloadManager.getInstance().
                    createNewDownloadRequest(activity,
                            feed.getId(),
                            feed.getPost_data().getPost_file().get(0).getLink(),
                            feed.getPost_data().getPost_file().get(0).getFile_info(),
                            "Feeds",
                            feed.getId());
            if (downloadid != 0) {
                eMedicozDownloadManager.getInstance().downloadProgressUpdate(downloadid, savedofflineListener);
            } else {
                messageTV.setVisibility(View.INVISIBLE);
                downloadprogessPB.setVisibility(View.GONE);
                downloadIV.setVisibility(View.VISIBLE);
                deleteIV.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Attaches every click listener for one post. Each listener captures feed, so a recycled card
     * gets listeners for its new post on each bind. SetFeed and setFeed2 call this first, before
     * filling in the views.
     */
    public void SetOnClick(final PostResponse feed) {

        View.OnClickListener LikesOnclick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 1000) {
                    return;
                }
                Constants.mLastClickTime = SystemClock.elapsedRealtime();
                // Likes is a numeric string. A count of "0" means there is no list to open, so a
                // toast is shown instead.
                if (!feed.getLikes().equals("0")) {
                    Intent intent = new Intent(activity, PostActivity.class);
                    intent.putExtra("frag_type", "like_list");
                    intent.putExtra("post_id", feed.getId());
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "No likes found", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Like and unlike are applied to the UI first, then sent to the server. The button stays
        // disabled until a reply comes back. SuccessCallBack or ErrorCallBack re-enable it and
        // undo the change on failure. For example, with 5 likes and not liked, a tap shows 6 and
        // liked; a failed reply calls setLikes(feed, 0) and shows 5 again.
        View.OnClickListener LikeClickOnclick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 1000) {
                    return;
                }
                Constants.mLastClickTime = SystemClock.elapsedRealtime();
                LikeClickRL.setEnabled(false);
                // getAPIB and the reply handlers read currentFeed, so it must point at this post
                // before the request starts.
                currentFeed = feed;
                if (feed.isLiked()) {
                    setLikes(feed, 0);
                    networkCall.NetworkAPICall("http://203.0.113.10/api/index.php/data_model/user/post_like/dislike_post", false);

                } else {
                    setLikes(feed, 1);
                    networkCall.NetworkAPICall("http://203.0.113.10/api/index.php/data_model/user/post_like/like_post", false);

                }

            }
        };
        View.OnClickListener shareOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 1000) {
                    return;
                }
                Constants.mLastClickTime = SystemClock.elapsedRealtime();
                // The share callback builds its message from currentFeed, so it is set to this
                // post first.
                currentFeed = feed;
                sharePostExternally(feed.getId(), activity);
            }
        };
        // In PostActivity, this only opens the comment keyboard of the CommonFragment in
        // fragment_container. Elsewhere, a user with no mobile number is sent to verification
        // first. Then the post opens in PostActivity on its comment screen, with a gate for doubts
        // posted by someone else.
        View.OnClickListener CommentClickonclick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 1000) {
                    return;
                }
                Constants.mLastClickTime = SystemClock.elapsedRealtime();
                if (activity instanceof PostActivity) {
                    Fragment fragment = ((PostActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    ((CommonFragment) fragment).CommentKeyboard();
                } else {
                    // The mobile number is trimmed before the check, so a value made only of
                    // spaces still counts as missing.
                    if (TextUtils.isEmpty(SharedPreference.getInstance().getLoggedInUser().getMobile().trim())) {
                        Helper.GoToMobileVerificationActivity(activity, "mobileverification", 0);
                    } else {
                        if (feed.getPost_type().equals("user_post_type_doubt") && !feed.getUser_id().equals(SharedPreference.getInstance().getLoggedInUser().getId())) {
                            String status = feed.getExpert_mapping_status();
                            // When a doubt has a mapping status, only statuses 2, 3, 7, 11 and 9
                            // may open the answer screen; any other status shows the accept
                            // prompt. A null or empty status skips the gate and opens the screen
                            // directly.
                            if (status != null && !TextUtils.isEmpty(status)) {
                                // Shows the accept, reject and answer row for this doubt before
                                // deciding whether the tap may go through.
                                acceptRejectRL.setVisibility(View.VISIBLE);
                                if (status.equals("2") || status.equals("3") || status.equals("7") || status.equals("11") || status.equals("9")) {
                                    Constants.IS_Doubt_click = feed.getClick_type();
                                    Helper.GoToPostActivity(activity, feed, "comment");
                                } else {
                                    Toast.makeText(activity, "Please accept the answer first", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Constants.IS_Doubt_click = feed.getClick_type();
                                Helper.GoToPostActivity(activity, feed, "comment");
                            }
                        } else {
                            Helper.GoToPostActivity(activity, feed, "comment");
                        }
                    }
                }
            }
        };

        // Accept sends status "2", reject sends "6" and close sends "9" to the same Retrofit call.
        // The reply is only shown as a toast and does not rebind the card.
        acceptDoubtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                API_ACCEPT_REJECT_DOUBT(feed.getId(), "2");
            }
        });

        rejectDoubtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                API_ACCEPT_REJECT_DOUBT(feed.getId(), "6");
            }
        });

        // Records in result_view whether the quiz is finished (state "1") so the quiz screen opens
        // on results rather than resuming. It then fetches the test series by currentFeed's quiz
        // id.
        startQuizBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 1000) {
                    return;
                }
                Constants.mLastClickTime = SystemClock.elapsedRealtime();
                if (feed.getState().equals("1")) {
                    result_view = "1";
                } else {
                    result_view = "0";
                }
                networkCall.NetworkAPICall("http://203.0.113.10/api/index.php/data_model/courses/test_series/get_test_series_with_id", false);
            }
        });
        LikeClickRL.setOnClickListener(LikeClickOnclick);
        likeTV.setOnClickListener(LikesOnclick);
        CommentClickRL.setOnClickListener(CommentClickonclick);
        ShareClickRL.setOnClickListener(shareOnClick);
        // The answer row, its label and the write-answer button reuse the comment listener, so
        // they follow the same routing and doubt-status gate.
        rl_answer.setOnClickListener(CommentClickonclick);
        tv_answer.setOnClickListener(CommentClickonclick);
        writeAnswerBtn.setOnClickListener(CommentClickonclick);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                API_ACCEPT_REJECT_DOUBT(feed.getId(), "9");
            }
        });
        // Opens the first attached file in the PDF web view, named after the last path segment.
        // For example, a link ending in "/files/notes.pdf" splits on "/" and yields "notes.pdf".
        // An empty link shows a toast. Any exception, such as a post with no files, is caught and
        // only printed.
        doc_imageIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 1000) {
                    return;
                }
                Constants.mLastClickTime = SystemClock.elapsedRealtime();
                try {
                    // Recorded so that handleClick can repeat this action later.
                    type = 1;
                    if (!TextUtils.isEmpty(feed.getPost_data().getPost_file().get(0).getLink())) {
                        String url = feed.getPost_data().getPost_file().get(0).getLink();
                        String fileName = feed.getPost_data().getPost_file().get(0).getLink().split("/")[feed.getPost_data().getPost_file().get(0).getLink().split("/").length - 1];
                        Helper.GoToWebViewPDFActivity(activity, fileName, url, true);
                    } else {
                        Toast.makeText(activity, "No PDF Found!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        nameTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 1000) {
                    return;
                }
                Constants.mLastClickTime = SystemClock.elapsedRealtime();
                // Only posts without a post type open a web page. Those use the post's title and
                // description, and set REFRESHPAGE so the host reloads on return. Typed posts
                // ignore the tap.
                if (feed.getPost_type() == null) {
                    Constants.REFRESHPAGE = "true";
                    Helper.GoToWebViewActivity(activity, feed.getTitle(), feed.getDescription());
                }
            }
        });

        // Only updates the shared debounce time, so a tap on the image area still blocks other
        // debounced taps for a second.
        imageRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 1000) {
                    return;
                }
                Constants.mLastClickTime = SystemClock.elapsedRealtime();
            }
        });
        // On API 23 and above, storage permission is checked first. When it is missing, the
        // current post is saved under "Feeds" so it can be downloaded later. When granted, a
        // previously saved post is downloaded and its record removed; if none is saved,
        // currentFeed is downloaded. Older versions download currentFeed right away.
        downloadIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 1000) {
                    return;
                }
                Constants.mLastClickTime = SystemClock.elapsedRealtime();
                try {
                    // Recorded so that handleClick can repeat the download tap later.
                    type = 2;
                    if (Build.VERSION.SDK_INT >= 23) {
                        myPermissionConstantsArrayList = new ArrayList<>();
                        myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_READ_EXTERNAL_STORAGE);
                        myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_WRITE_EXTERNAL_STORAGE);
                        if (AppPermissionsRunTime.checkPermission(activity, myPermissionConstantsArrayList, REQUEST_CODE_PERMISSION_MULTIPLE)) {
                            if (Helper.getStorageInstance(activity).getRecordObject("Feeds") != null) {
                                PostResponse posLocal = (PostResponse) Helper.getStorageInstance(activity).getRecordObject("Feeds");
                                downloadTask(posLocal);
                                Helper.getStorageInstance(activity).deleteRecord("Feeds");
                            } else {
                                downloadTask(currentFeed);
                            }
                        } else {
                            // remembered so the download can resume once the permission is granted
                            Helper.getStorageInstance(activity).addRecordStore("Feeds", currentFeed);
                        }
                    } else {
                        downloadTask(currentFeed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        deleteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 1000) {
                    return;
                }
                Constants.mLastClickTime = SystemClock.elapsedRealtime();
                // Asks for confirmation before the offline copy is removed; the dialog resets the
                // card's download UI.
                getdownloadcancelDialog(feed, activity, "Delete Download", "Are you sure you want to delete the download?");
            }
        });

        // Opens the post's comment screen with no debounce. REFRESHPAGE is set only when the host
        // is not PostActivity, so a feed list reloads when the user comes back.
        articleIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(activity instanceof PostActivity)) {
                    Constants.REFRESHPAGE = "true";
                }
                Helper.GoToPostActivity(activity, feed, "comment");
            }
        });

        // A post with no files is treated as a YouTube link in its text: the video id is taken
        // from the text and a YouTube watch URL is opened with ACTION_VIEW. Otherwise the first
        // file's link plays in ExoActivity.
        video_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 1000) {
                    return;
                }
                Constants.mLastClickTime = SystemClock.elapsedRealtime();
                if (feed.getPost_data().getPost_file().isEmpty()) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + Helper.youtubevalidation(feed.getPost_data().getText()))));
                    return;
                }
                Intent intent = new Intent(activity, ExoActivity.class);
                intent.putExtra("video_link", feed.getPost_data().getPost_file().get(0).getLink());
                activity.startActivity(intent);
                String s = "" + feed.getPost_data().getPost_file().get(0).getLink();
                Log.e("Taask", s);
            }
        });
    }

    /**
     * Builds a Yes/No dialog. Yes removes the stored offline data for the post, keyed by its id
     * under "Feeds", and returns the download icon, progress bar, message and delete icon to the
     * not-downloaded state. No only closes the dialog.
     */
    public void getdownloadcancelDialog(final PostResponse feed, final Activity context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(message).setCancelable(true)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                eMedicozDownloadManager.removeOfflineData(feed.getId(), "Feeds", context, feed.getId());
                                downloadIV.setVisibility(View.VISIBLE);
                                downloadIV.setImageResource(R.mipmap.download_download);
                                downloadprogessPB.setVisibility(View.GONE);
                                downloadprogessPB.setProgress(0);
                                messageTV.setVisibility(View.INVISIBLE);
                                deleteIV.setVisibility(View.GONE);
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sets up the image pager for imageArrayList, which must already be assigned. Dots are drawn
     * for page 0 first. The adapter's reported height resizes the pager only when there is exactly
     * one image, so a single picture is not cropped to a fixed height. For the viewer's own doubt,
     * the answer row is shown along with the comment count.
     */
    public void InitImageView(final PostResponse feed) {
        addBottomDots(0);
        galleryAdapter = new GalleryAdapter(activity, imageArrayList, currentFeed) {
            @Override
            public void getDynamicHeight(int height) {
                if (imageArrayList.size() == 1) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, height);
                    view_pagerRL.setLayoutParams(params);
                }
            }
        };
        mViewPager.setAdapter(galleryAdapter);
        mViewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        if (feed.getPost_type().equals("user_post_type_doubt") && feed.getUser_id().equals(SharedPreference.getInstance().getLoggedInUser().getId())) {
            rl_answer.setVisibility(View.VISIBLE);
            tv_answer.setText(String.format("Answer ( %s )", feed.getComments()));
        } else {
            rl_answer.setVisibility(View.GONE);
        }
    }

    /**
     * Only onPageSelected matters: it redraws the dots so the current page's dot is highlighted.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Rebuilds the dot row from scratch on each call, so it never collects stale dots. With one
     * image or none it stays empty. currentPage must be below the image count. For example, with
     * three images and page 1, three grey dots are added and the second is switched to the
     * selected drawable.
     */
    private void addBottomDots(int currentPage) {

        dotsLayout.removeAllViews();
        if (imageArrayList.size() > 1) {
            dots = new ImageView[imageArrayList.size()];
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new ImageView(activity);
                dots[i].setImageResource(R.drawable.nonselecteditem_dot);
                dots[i].setPadding(5, 5, 5, 0);
                dotsLayout.addView(dots[i]);
            }

            if (dots.length > 0)
                dots[currentPage].setImageResource(R.drawable.selecteditem_dot);
        }
    }

    /**
     * An alternate binder that loads pictures with Glide and picks the media layout by the first
     * file's type: image, video, or pdf/doc/xls. Feed type 1 draws MCQ options and type 2 draws
     * text with a possible YouTube thumbnail. Unlike SetFeed, it does not set doubt controls,
     * badges, location or bookmark state.
     */
    public void setFeed2(PostResponse feed, int feedType) {
        currentFeed = feed;
        SetOnClick(feed);

        if (!feed.getPost_data().getPost_file().isEmpty()) {
            switch (feed.getPost_data().getPost_file().get(0).getFile_type()) {
                case "image":
                    view_pagerRL.setVisibility(View.GONE);
                    mn_videoplayer.setVisibility(View.VISIBLE);
                    video_image.setVisibility(View.VISIBLE);
                    videoplayIV.setVisibility(View.GONE);
                    Glide.with(activity).load(feed.getPost_data().getPost_file().get(0).getLink())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.landscape_placeholder)
                                    .error(R.drawable.landscape_placeholder))
                            .into(video_image);
                    docRL.setVisibility(View.GONE);
                    // The pager data comes from the post's file list; InitImageView needs it set
                    // before it builds the adapter.
                    imageArrayList = feed.getPost_data().getPost_file();
                    InitImageView(feed);
                    break;
                case "video":
                    mn_videoplayer.setVisibility(View.VISIBLE);
                    view_pagerRL.setVisibility(View.GONE);
                    docRL.setVisibility(View.GONE);
                    actionsRL.setVisibility(View.GONE);
                    // YouTube text posts hide the download area. For other video posts, the stored
                    // offline record decides which download controls appear.
                    if (!feed.getPost_data().getPost_text_type().equals("youtube_text")) {
                        actionsRL.setVisibility(View.VISIBLE);
                        offlineData offlinedata = eMedicozDownloadManager.getOfflineDataIds(feed.getId(), "Feeds", activity, feed.getId());
                        downloadIV.setImageResource(R.mipmap.download_download);
                        // The stored record may lack the live request details. Fetch is asked for
                        // them by download id so status and progress can be read.
                        if (offlinedata != null && offlinedata.getRequestInfo() == null) {
                            RequestInfo requestInfo = eMedicozDownloadManager.getFetchInstance().get(offlinedata.getDownloadid());
                            offlinedata.setRequestInfo(requestInfo);
                        }
                        if (offlinedata != null && offlinedata.getRequestInfo() != null) {
                            // The progress bar shows only while progress is below 100.
                            downloadprogessPB.setVisibility(offlinedata.getRequestInfo().getProgress() < 100 ? View.VISIBLE : View.GONE);
                            // A running download, or a queued one still under 100, hides the
                            // download icon and shows delete, and this card subscribes to its
                            // progress. A finished download at 100 shows the offline message. A
                            // paused one shows the pause icon and its progress. A failed one shows
                            // the reload icon.
                            if (offlinedata.getRequestInfo().getStatus() == Fetch.STATUS_DOWNLOADING || (offlinedata.getRequestInfo().getStatus() == Fetch.STATUS_QUEUED && offlinedata.getRequestInfo().getProgress() < 100)) {
                                downloadIV.setVisibility(View.GONE);
                                deleteIV.setVisibility(View.VISIBLE);
                                eMedicozDownloadManager.getInstance().downloadProgressUpdate(offlinedata.getDownloadid(), savedofflineListener);
                            } else if (offlinedata.getRequestInfo().getStatus() == Fetch.STATUS_DONE && offlinedata.getRequestInfo().getProgress() == 100) {
                                messageTV.setText(R.string.downloaded_offline);
                                downloadIV.setVisibility(View.GONE);
                                deleteIV.setVisibility(View.VISIBLE);
                            } else if (offlinedata.getRequestInfo().getStatus() == Fetch.STATUS_PAUSED && offlinedata.getRequestInfo().getProgress() < 100) {
                                downloadprogessPB.setVisibility(View.VISIBLE);
                                downloadprogessPB.setProgress(offlinedata.getRequestInfo().getProgress());
                                deleteIV.setVisibility(View.VISIBLE);
                                downloadIV.setVisibility(View.VISIBLE);
                                downloadIV.setImageResource(R.mipmap.download_pause);
                                messageTV.setText(R.string.download_pasued);
                            } else if (offlinedata.getRequestInfo().getStatus() == Fetch.STATUS_ERROR && offlinedata.getRequestInfo().getProgress() < 100) {
                                messageTV.setText(R.string.error_in_downloading);
                                deleteIV.setVisibility(View.VISIBLE);
                                downloadIV.setVisibility(View.VISIBLE);
                                downloadIV.setImageResource(R.mipmap.download_reload);
                            }
                            messageTV.setVisibility(offlinedata.getRequestInfo() != null ? View.VISIBLE : View.INVISIBLE);
                        } else {
                            downloadIV.setVisibility(View.VISIBLE);
                            downloadIV.setImageResource(R.mipmap.download_download);
                        }
                    }

                    // Links already on the storage host are loaded directly. Otherwise the
                    // thumbnail path is built from the file name: "clip.mp4" splits on ".mp4" to
                    // "clip", and ".png" is appended under the fixed video folder. split takes a
                    // regex, so the dot there matches any character.
                    if (feed.getPost_data().getPost_file().get(0).getLink().contains("https://s3.ap-south-1.amazonaws.com/")) {
                        Glide.with(activity).load(feed.getPost_data().getPost_file().get(0).getLink())
                                .into(video_image);
                    } else {
                        Glide.with(activity).load("https://s3.ap-south-1.amazonaws.com/example-bucket/feed_video/" + feed.getPost_data().getPost_file().get(0).getFile_info().split(".mp4")[0] + ".png")
                                .into(video_image);
                    }
                    video_image.setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
                case "pdf":
                case "doc":
                case "xls":
                    mn_videoplayer.setVisibility(View.GONE);
                    view_pagerRL.setVisibility(View.GONE);
                    docRL.setVisibility(View.VISIBLE);
                    // All three document types show the file name. Only the icon differs by type.
                    switch (feed.getPost_data().getPost_file().get(0).getFile_type()) {
                        case "pdf":
                            doc_nameTV.setText(feed.getPost_data().getPost_file().get(0).getFile_info());
                            doc_imageIV.setImageResource(R.mipmap.pdf_download);
                            break;
                        case "doc":
                            doc_nameTV.setText(feed.getPost_data().getPost_file().get(0).getFile_info());
                            doc_imageIV.setImageResource(R.mipmap.doc_download);
                            break;
                        case "xls":
                            doc_nameTV.setText(feed.getPost_data().getPost_file().get(0).getFile_info());
                            doc_imageIV.setImageResource(R.mipmap.xls_download);
                            break;
                    }
                    break;
            }

        } else {
            mn_videoplayer.setVisibility(View.GONE);
            view_pagerRL.setVisibility(View.GONE);
            docRL.setVisibility(View.GONE);
        }

        // Rebuilds the tagged-people row. When the logged-in user's dams_tokken is empty, a person
        // with id "72" is left out, and the row is hidden if no one else remains. Otherwise
        // everyone tagged is shown.
        if (feed.getTagged_people() != null && !feed.getTagged_people().isEmpty()) {
            taggedpeopleLL.setVisibility(View.VISIBLE);
            if (taggedpeopleFL.getChildCount() > 0)
                taggedpeopleFL.removeAllViews();
            if (TextUtils.isEmpty(SharedPreference.getInstance().getLoggedInUser().getDams_tokken())) {
                int counter = 0;
                for (People people : feed.getTagged_people()) {
                    if (!people.getId().equals("72")) {
                        counter++;
                        AddViewToTagPeople(people);
                    }
                }
                if (counter == 0)
                    taggedpeopleLL.setVisibility(View.GONE);
            } else {
                for (People people : feed.getTagged_people())
                    AddViewToTagPeople(people);
            }
        } else
            taggedpeopleLL.setVisibility(View.GONE);
        categoryTV.setText(feed.getPost_owner_info().getSpeciality());
        if (TextUtils.isEmpty(feed.getPost_tag())) {
            tagTV.setVisibility(View.GONE);
        } else {
            tagTV.setVisibility(View.VISIBLE);
            tagTV.setText(feed.getPost_tag());
        }

        // The creation time is parsed as epoch milliseconds. When the library's relative text is
        // exactly "0 minutes ago", "Just Now" is shown instead. Non-numeric text throws
        // NumberFormatException.
        timeTV.setText(DateUtils.getRelativeTimeSpanString(Long.parseLong(feed.getCreation_time())).equals("0 minutes ago")
                ? "Just Now" : DateUtils.getRelativeTimeSpanString(Long.parseLong(feed.getCreation_time())));

        // Builds the menu flag here: 1 if the viewer owns the post, plus 2 if the viewer is a
        // moderator. Each non-zero value is also saved in preferences under PinnedDecider.
        optionTV.setOnClickListener(view -> {
            currentFeed = feed;
            report_reasonsArrayList = new ArrayList<>();

            int PinnedDecider = 0;
            if (feed.getUser_id().equals(SharedPreference.getInstance().getLoggedInUser().getId())) {
                PinnedDecider = 1;
                SharedPreference.getInstance().putInt("PinnedDecider", PinnedDecider);
            }
            if (!TextUtils.isEmpty(SharedPreference.getInstance().getLoggedInUser().getIs_moderate()) && SharedPreference.getInstance().getLoggedInUser().getIs_moderate().equals("1")) {
                PinnedDecider = PinnedDecider + 2;
                SharedPreference.getInstance().putInt("PinnedDecider", PinnedDecider);
            }
            showPopMenu(view, PinnedDecider);
        });
        // Writes the capitalised name back into the post object, so later reads of the owner's
        // name see it too.
        feed.getPost_owner_info().setName(Helper.CapitalizeText(feed.getPost_owner_info().getName()));
        // Resets the avatar before the async load, so a recycled card does not show the previous
        // owner's picture while the new one downloads.
        profilepicIV.setImageResource(R.color.transparent);
        profilepicIV.setImageResource(R.mipmap.default_pic);
        if (!TextUtils.isEmpty(feed.getPost_owner_info().getProfile_picture())) {
            profilepicIV.setVisibility(View.VISIBLE);
            profilepicIVText.setVisibility(View.GONE);
            // Glide loads the image as a bitmap into a plain target that sets it on the avatar.
            // The placeholder covers the wait.
            Glide.with(activity)
                    .asBitmap() //Converts into bitmap
                    .load(feed.getPost_owner_info().getProfile_picture())
                    .apply(new RequestOptions().placeholder(R.mipmap.default_pic))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            profilepicIV.setImageBitmap(resource);  // Load Bitmap into imageview.
                        }
                    });
        } else {
            // With no picture URL, a letter drawable built from the name and id is shown in the
            // second image view. If that drawable cannot be made, the default picture is used.
            TextDrawable d = Helper.GetDrawable(feed.getPost_owner_info().getName(), activity, feed.getPost_owner_info().getId());
            if (d != null) {
                profilepicIV.setVisibility(View.GONE);
                profilepicIVText.setVisibility(View.VISIBLE);
                profilepicIVText.setImageDrawable(d);
            } else {
                profilepicIV.setVisibility(View.VISIBLE);
                profilepicIVText.setVisibility(View.GONE);
                profilepicIV.setImageResource(R.mipmap.default_pic);
            }
        }

        // Mode 2 leaves the count and liked state unchanged and only redraws the like row from the
        // post.
        setLikes(feed, 2);
        setComments(feed);

        // The name is HTML-escaped before it is bolded, so any markup in a user's name shows as
        // plain text.
        nameTV.setText(HtmlCompat.fromHtml("<b>" + TextUtils.htmlEncode(feed.getPost_owner_info().getName()) + "</b>", 0));

        // MCQ mode: old rows and their list entries are removed first so options from a previous
        // post do not stay. optionVisiblity becomes true once the user has an answer on record,
        // which switches the rows from tappable choices to the results view.
        if (feedType == 1) {
            mcqoptionsLL.removeAllViews();
            LinearLayoutList.clear();
            String noteText = "kjgifuj";
            noteMCQTV.setText(HtmlCompat.fromHtml(noteText, 0));
            boolean optionVisiblity = false;

            if (!TextUtils.isEmpty(feed.getPost_data().getAnswer_given_by_user())) {
                optionVisiblity = true;
                submitanswerLL.setVisibility(View.GONE);
                noteMCQTV.setVisibility(View.GONE);
            } else {
                optionVisiblity = false;
                submitanswerLL.setVisibility(View.GONE);
                noteMCQTV.setVisibility(View.VISIBLE);

            }

            // The question replaces the description text. Each option below gets a row only when
            // its text is non-empty.
            descriptionTV.setText(String.format("%s", feed.getPost_data().getQuestion()));
            if (!TextUtils.isEmpty(feed.getPost_data().getAnswer_one()))
                mcqoptionsLL.addView(initMCQOptionView("A", feed.getPost_data().getAnswer_one(), feed.getPost_data(), feed.getPost_data().getMcq_coins(), feed.getPost_data().getMcq_voting().getAnswer_one(), optionVisiblity, feed.getPost_data().getRight_answer(), feed.getPost_data().getAnswer_given_by_user()));

            if (!TextUtils.isEmpty(feed.getPost_data().getAnswer_two()))
                mcqoptionsLL.addView(initMCQOptionView("B", feed.getPost_data().getAnswer_two(), feed.getPost_data(), feed.getPost_data().getMcq_coins(), feed.getPost_data().getMcq_voting().getAnswer_two(), optionVisiblity, feed.getPost_data().getRight_answer(), feed.getPost_data().getAnswer_given_by_user()));

            if (!TextUtils.isEmpty(feed.getPost_data().getAnswer_three()))
                mcqoptionsLL.addView(initMCQOptionView("C", feed.getPost_data().getAnswer_three(), feed.getPost_data(), feed.getPost_data().getMcq_coins(), feed.getPost_data().getMcq_voting().getAnswer_three(), optionVisiblity, feed.getPost_data().getRight_answer(), feed.getPost_data().getAnswer_given_by_user()));

            if (!TextUtils.isEmpty(feed.getPost_data().getAnswer_four()))
                mcqoptionsLL.addView(initMCQOptionView("D", feed.getPost_data().getAnswer_four(), feed.getPost_data(), feed.getPost_data().getMcq_coins(), feed.getPost_data().getMcq_voting().getAnswer_four(), optionVisiblity, feed.getPost_data().getRight_answer(), feed.getPost_data().getAnswer_given_by_user()));

            if (!TextUtils.isEmpty(feed.getPost_data().getAnswer_five()))
                mcqoptionsLL.addView(initMCQOptionView("E", feed.getPost_data().getAnswer_five(), feed.getPost_data(), feed.getPost_data().getMcq_coins(), feed.getPost_data().getMcq_voting().getAnswer_five(), optionVisiblity, feed.getPost_data().getRight_answer(), feed.getPost_data().getAnswer_given_by_user()));

        } else if (feedType == 2) {
            mcqoptionsLL.setVisibility(View.GONE);
            String article_desc = feed.getPost_data().getText();
            if (feed.getPost_data().getPost_text_type().equals("youtube_text")) {
                actionsRL.setVisibility(View.GONE);
                mn_videoplayer.setVisibility(View.VISIBLE);
                view_pagerRL.setVisibility(View.GONE);
                docRL.setVisibility(View.GONE);
                String url = "";
                String video_id = Helper.youtubevalidation(article_desc);
                if (video_id != null) {
                    url = "http://img.youtube.com/vi/" + video_id + "/0.jpg";
                    Glide.with(activity).load(url).into(video_image);
                }
                video_image.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            // Removes every whitespace-separated token that looks like a YouTube video URL, so
            // only the surrounding words are shown.
            article_desc = removeYoutubeUrl(article_desc);
            if (activity instanceof PostActivity) {
                descriptionTV.setText(article_desc);
            } else {
                // Outside PostActivity, text longer than 300 characters is cut. For example, a
                // 450-character post shows characters 0 to 299, then "...", then " Read More".
                // String.format turns the styled fragment into plain text, so the clickable span
                // added by makeLinks gives the link its look and behaviour.
                if (article_desc.length() > Feed_Description_Length) {
                    String text = article_desc.substring(0, Feed_Description_Length) + "...";
                    descriptionTV.setText(String.format("%s%s", text, HtmlCompat.fromHtml("<font color='#33A2D9'> <u>Read More</u></font>", 0)));
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            Intent intent = new Intent(activity, PostActivity.class);
                            intent.putExtra("frag_type", "comment");
                            intent.putExtra("post", feed);
                            activity.startActivity(intent);
                        }
                    };
                    makeLinks(descriptionTV, "Read More", clickableSpan);
                } else {
                    descriptionTV.setText(article_desc);
                }
            }
        }
    }

    /**
     * The main binder. It chooses the media area by post type and first file type: article-style
     * picture, image, video with download state, or document. Then it fills tags, expert or mentor
     * badge, location, post tag, option menu, avatar, likes, comments, doubt controls, bookmark
     * and text. A feed type of 1 adds MCQ rows, 2 article text, 13 a quiz summary and 14 a title
     * with subtitle. A post with no type hides the header and action areas.
     */
    public void SetFeed(PostResponse feed, int feedType) {
        currentFeed = feed;
        SetOnClick(feed);

        // Both the post data and at least one file are required for the media branches. Anything
        // else falls through to the no-file layout in the else block.
        if (feed.getPost_data() != null && feed.getPost_data().getPost_file().size() > 0) {
            if (feed.getPost_type().equals("user_post_type_article") || feed.getPost_type().equals("user_post_type_current_affair") || feed.getPost_type().equals("user_post_type_vocab")) {
                // The picture load is posted to the view's queue, so it runs once the view is
                // attached and laid out.
                articleIV.post(new Runnable() {
                    @Override
                    public void run() {
                        loadArticleImage(articleIV, feed.getDisplay_picture());
                    }
                });

                if (feed.getPost_type().equals("user_post_type_doubt") && feed.getUser_id().equals(SharedPreference.getInstance().getLoggedInUser().getId())) {
                    rl_answer.setVisibility(View.VISIBLE);
                } else {
                    rl_answer.setVisibility(View.GONE);
                }
                // Only article-style posts with files reach here, and they show the display
                // picture instead of the attached files.
                articleIV.setVisibility(View.VISIBLE);
            } else if (feed.getPost_data().getPost_file().size() > 0 && feed.getPost_data().getPost_file().get(0).getFile_type().equals("image")) {
                view_pagerRL.setVisibility(View.GONE);
                mn_videoplayer.setVisibility(View.VISIBLE);
                video_image.setVisibility(View.VISIBLE);
                videoplayIV.setVisibility(View.GONE);
                Glide.with(activity).load(feed.getPost_data().getPost_file().get(0).getLink())
                        .apply(new RequestOptions().placeholder(R.drawable.landscape_placeholder).error(R.drawable.landscape_placeholder))
                        .into(video_image);
                docRL.setVisibility(View.GONE);
                imageArrayList = feed.getPost_data().getPost_file();
                InitImageView(feed);
            } else if ((feed.getPost_data().getPost_file().size() > 0 && feed.getPost_data().getPost_file().get(0).getFile_type().equals("video")) || feed.getPost_type().equals("user_post_type_video")) {
                mn_videoplayer.setVisibility(View.VISIBLE);
                view_pagerRL.setVisibility(View.GONE);
                docRL.setVisibility(View.GONE);
                actionsRL.setVisibility(View.GONE);

                // The owner of a doubt sees an answer row with the current comment count.
                if (feed.getPost_type().equals("user_post_type_doubt") && feed.getUser_id().equals(SharedPreference.getInstance().getLoggedInUser().getId())) {
                    rl_answer.setVisibility(View.VISIBLE);
                    tv_answer.setText("Answer ( " + feed.getComments() + " )");
                } else {
                    rl_answer.setVisibility(View.GONE);
                }

                // The download area is shown only when a text type is set and it is not YouTube
                // text. The stored offline record then sets the controls just as in setFeed2.
                if (!TextUtils.isEmpty(feed.getPost_data().getPost_text_type()) && !feed.getPost_data().getPost_text_type().equals("youtube_text")) {
                    actionsRL.setVisibility(View.VISIBLE);
                    offlineData offlinedata = eMedicozDownloadManager.getOfflineDataIds(feed.getId(), "Feeds", activity, feed.getId());
                    downloadIV.setImageResource(R.mipmap.download_download);
                    if (offlinedata != null && offlinedata.getRequestInfo() == null) {
                        RequestInfo requestInfo = eMedicozDownloadManager.getFetchInstance().get(offlinedata.getDownloadid());
                        offlinedata.setRequestInfo(requestInfo);
                    }
                    if (offlinedata != null && offlinedata.getRequestInfo() != null) {
                        downloadprogessPB.setVisibility(offlinedata.getRequestInfo().getProgress() < 100 ? View.VISIBLE : View.GONE);
                        if (offlinedata.getRequestInfo().getStatus() == Fetch.STATUS_DOWNLOADING || (offlinedata.getRequestInfo().getStatus() == Fetch.STATUS_QUEUED && offlinedata.getRequestInfo().getProgress() < 100)) {
                            downloadIV.setVisibility(View.GONE);
                            deleteIV.setVisibility(View.VISIBLE);
                            eMedicozDownloadManager.getInstance().downloadProgressUpdate(offlinedata.getDownloadid(), savedofflineListener);
                        } else if (offlinedata.getRequestInfo().getStatus() == Fetch.STATUS_DONE && offlinedata.getRequestInfo().getProgress() == 100) {
                            messageTV.setText(R.string.downloaded_offline);
                            downloadIV.setVisibility(View.GONE);
                            deleteIV.setVisibility(View.VISIBLE);
                        } else if (offlinedata.getRequestInfo().getStatus() == Fetch.STATUS_PAUSED && offlinedata.getRequestInfo().getProgress() < 100) {
                            downloadprogessPB.setVisibility(View.VISIBLE);
                            downloadprogessPB.setProgress(offlinedata.getRequestInfo().getProgress());
                            deleteIV.setVisibility(View.VISIBLE);
                            downloadIV.setVisibility(View.VISIBLE);
                            downloadIV.setImageResource(R.mipmap.download_pause);
                            messageTV.setText(R.string.download_pasued);
                        } else if (offlinedata.getRequestInfo().getStatus() == Fetch.STATUS_ERROR && offlinedata.getRequestInfo().getProgress() < 100) {
                            messageTV.setText(R.string.error_in_downloading);
                            deleteIV.setVisibility(View.VISIBLE);
                            downloadIV.setVisibility(View.VISIBLE);
                            downloadIV.setImageResource(R.mipmap.download_reload);
                        }
                        messageTV.setVisibility(offlinedata.getRequestInfo() != null ? View.VISIBLE : View.INVISIBLE);
                    } else {
                        // A video-type post with no offline record hides the whole action area.
                        // Other posts show the plain download icon.
                        if (feed.getPost_type().equals("user_post_type_video")) {
                            actionsRL.setVisibility(View.GONE);
                        } else {
                            downloadIV.setVisibility(View.VISIBLE);
                            downloadIV.setImageResource(R.mipmap.download_download);
                        }
                    }
                }
                // Thumbnail: a link on the storage host loads as is. Otherwise the ".png" named
                // after the ".mp4" file is loaded from the video folder.
                if (feed.getPost_data().getPost_file().size() > 0) {
                    Log.d("filerrrrrrrrrrrrrrrr", String.valueOf(feed.getPost_data().getPost_file().size()));
                    if (feed.getPost_data().getPost_file().get(0).getLink().contains("https://s3.ap-south-1.amazonaws.com/")) {
                        Ion.with(video_image)
                                .placeholder(R.drawable.landscape_placeholder)
                                .load(feed.getPost_data().getPost_file().get(0).getLink());
                    } else {
                        Log.d("filerrrrrrrrrrrrrrrr", String.valueOf(feed.getPost_data().getPost_file().size()));
                        Ion.with(video_image)
                                .placeholder(R.drawable.landscape_placeholder)
                                .load("https://s3.ap-south-1.amazonaws.com/example-bucket/feed_video/" + feed.getPost_data().getPost_file().get(0).getFile_info().split(".mp4")[0] + ".png");
                    }
                } else {
                    Log.d("filerrrrrrrrrrrrrrrr", String.valueOf(feed.getPost_data().getPost_file().size()));
                    // This branch handles a video-type post with no files. The display picture is
                    // fetched as a bitmap and set only if the fetch succeeded.
                    Ion.with(activity)
                            .load(feed.getDisplay_picture())
                            .withBitmap()
                            .placeholder(R.drawable.landscape_placeholder)
                            .error(R.drawable.landscape_placeholder)
                            .asBitmap()
                            .setCallback(new FutureCallback<Bitmap>() {
                                @Override
                                public void onCompleted(Exception e, Bitmap result) {
                                    if (e == null && result != null) {
                                        video_image.setImageBitmap(result);
                                    }
                                }
                            });
                }
                video_image.setScaleType(ImageView.ScaleType.FIT_XY);

            } else if ((feed.getPost_data().getPost_file().size() > 0 &&
                    (feed.getPost_data().getPost_file().get(0).getFile_type().equals("pdf") ||
                            feed.getPost_data().getPost_file().get(0).getFile_type().equals("doc") ||
                            feed.getPost_data().getPost_file().get(0).getFile_type().equals("xls")))) {
                // Document posts show the document row with the file name and an icon for pdf, doc
                // or xls.
                mn_videoplayer.setVisibility(View.GONE);
                view_pagerRL.setVisibility(View.GONE);
                docRL.setVisibility(View.VISIBLE);

                if (feed.getPost_data().getPost_file().get(0).getFile_type().equals("pdf")) {
                    doc_nameTV.setText(feed.getPost_data().getPost_file().get(0).getFile_info());
                    doc_imageIV.setImageResource(R.mipmap.pdf_download);
                } else if (feed.getPost_data().getPost_file().get(0).getFile_type().equals("doc")) {
                    doc_nameTV.setText(feed.getPost_data().getPost_file().get(0).getFile_info());
                    doc_imageIV.setImageResource(R.mipmap.doc_download);
                } else if (feed.getPost_data().getPost_file().get(0).getFile_type().equals("xls")) {
                    doc_nameTV.setText(feed.getPost_data().getPost_file().get(0).getFile_info());
                    doc_imageIV.setImageResource(R.mipmap.xls_download);
                }
            }
        } else {
            // No post data or no files: every media area is hidden. Article, current-affair, vocab
            // and doubt posts then show their display picture instead.
            mn_videoplayer.setVisibility(View.GONE);
            view_pagerRL.setVisibility(View.GONE);
            docRL.setVisibility(View.GONE);
            articleIV.setVisibility(View.GONE);
            if (feed.getPost_type() != null) {
                if (feed.getPost_type().equals("user_post_type_article") || feed.getPost_type().equals("user_post_type_current_affair") || feed.getPost_type().equals("user_post_type_vocab") || feed.getPost_type().equals("user_post_type_doubt")) {
                    articleIV.post(new Runnable() {
                        @Override
                        public void run() {
                            loadArticleImage(articleIV, feed.getDisplay_picture());
                        }
                    });

                    // The owner of a doubt sees an answer row with the comment count.
                    if (feed.getPost_type().equals("user_post_type_doubt") && feed.getUser_id().equals(SharedPreference.getInstance().getLoggedInUser().getId())) {
                        rl_answer.setVisibility(View.VISIBLE);
                        tv_answer.setText("Answer ( " + feed.getComments() + " )");
                    } else {
                        rl_answer.setVisibility(View.GONE);
                    }
                    articleIV.setVisibility(View.VISIBLE);
                }
            }
        }

        // Same tagged-people rule as setFeed2. When dams_tokken is empty, id "72" is skipped and
        // the row is hidden if no one is left.
        if (feed.getTagged_people() != null && feed.getTagged_people().size() > 0) {
            taggedpeopleLL.setVisibility(View.VISIBLE);
            if (taggedpeopleFL.getChildCount() > 0)
                taggedpeopleFL.removeAllViews();
            if (TextUtils.isEmpty(SharedPreference.getInstance().getLoggedInUser().getDams_tokken())) {
                int counter = 0;
                for (People people : feed.getTagged_people()) {
                    if (!people.getId().equals("72")) {
                        counter++;
                        AddViewToTagPeople(people);
                    }
                }
                if (counter == 0)
                    taggedpeopleLL.setVisibility(View.GONE);
            } else {
                for (People people : feed.getTagged_people())
                    AddViewToTagPeople(people);
            }
        } else
            taggedpeopleLL.setVisibility(View.GONE);

        if (feed.getPost_type() != null) {
            // Expert is checked before mentor, so an owner flagged as both shows only the expert
            // badge.
            if (!TextUtils.isEmpty(feed.getPost_owner_info().getIs_expert()) && feed.getPost_owner_info().getIs_expert().equals("1")) {
                specialisationTV.setText(activity.getResources().getString(R.string.expert));
                specialisationTV.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(feed.getPost_owner_info().getIs_mentor()) && feed.getPost_owner_info().getIs_mentor().equals("1")) {
                specialisationTV.setText(activity.getResources().getString(R.string.mentor));
                specialisationTV.setVisibility(View.VISIBLE);
            } else
                specialisationTV.setVisibility(View.GONE);
        }

        if (feed.getPost_type() != null) {
            // Location reuses the category text view and its row, and the row is hidden when there
            // is no location.
            if (!TextUtils.isEmpty(feed.getLocation())) {
                categoryTV.setText(feed.getLocation().trim());
                categoryLL.setVisibility(View.VISIBLE);
            } else
                categoryLL.setVisibility(View.GONE);
        }

        // The tag row and text are hidden together when the post has no tag.
        if (TextUtils.isEmpty(feed.getPost_tag())) {
            TagLL.setVisibility(View.GONE);
            tagTV.setVisibility(View.GONE);
        } else {
            TagLL.setVisibility(View.VISIBLE);
            tagTV.setText(feed.getPost_tag());
        }

        // Brought back on every bind because setDoubtPostData can hide it for some doubt states,
        // and a recycled card would otherwise keep it hidden.
        if (optionTV.getVisibility() == View.GONE)
            optionTV.setVisibility(View.VISIBLE);

        optionTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 1000) {
                    return;
                }
                Constants.mLastClickTime = SystemClock.elapsedRealtime();
                currentFeed = feed;
                // Cleared on each menu open so the report reasons reply adds to an empty list,
                // without reasons from an earlier fetch.
                report_reasonsArrayList = new ArrayList<>();
                // flags: 1 = own post, 2 = mentor, 4 = expert
                int PinnedDecider = 0;
                if (feed.getPost_type() != null) {
                    if (feed.getUser_id().equals(SharedPreference.getInstance().getLoggedInUser().getId())) {
                        PinnedDecider = 1;
                    }
                    if (!TextUtils.isEmpty(SharedPreference.getInstance().getLoggedInUser().getIs_mentor()) && SharedPreference.getInstance().getLoggedInUser().getIs_mentor().equals("1")) {
                        PinnedDecider = PinnedDecider + 2;
                    }
                    if (!TextUtils.isEmpty(SharedPreference.getInstance().getLoggedInUser().getIs_expert()) && SharedPreference.getInstance().getLoggedInUser().getIs_expert().equals("1")) {
                        PinnedDecider = PinnedDecider + 4;
                    }
                }
                // The flags add up. For example, an expert viewing their own post gets 1 + 4 = 5,
                // which hides Report and shows Delete. A mentor viewing someone else's post gets
                // 2, which shows Report and hides Delete. Posts without a type keep 0.
                showPopMenu(view, PinnedDecider);
            }
        });

        // Everything up to the description needs post type and owner information. Untyped posts
        // skip it and have their header areas hidden in the else branch.
        if (feed.getPost_type() != null) {
            feed.getPost_owner_info().setName(Helper.CapitalizeText(feed.getPost_owner_info().getName()));
            if (!TextUtils.isEmpty(feed.getPost_owner_info().getProfile_picture())) {
                profilepicIV.setVisibility(View.VISIBLE);
                profilepicIVText.setVisibility(View.GONE);
                // The check badge follows whichever avatar view is visible: the picture or the
                // letter drawable.
                iv_check_alphabat.setVisibility(View.VISIBLE);
                iv_check_alphabat_text.setVisibility(View.GONE);
                // Ion loads the avatar as a bitmap. When it fails or returns null, the default
                // picture is set, so a recycled card does not keep an old face.
                Ion.with(profilepicIV.getContext())
                        .load(feed.getPost_owner_info().getProfile_picture())
                        .asBitmap()
                        .setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (result != null)
                                    profilepicIV.setImageBitmap(result);
                                else
                                    profilepicIV.setImageResource(R.mipmap.default_pic);
                            }
                        });
            } else {
                // With no picture URL, a letter drawable is shown if one can be made; otherwise
                // the default picture is used.
                TextDrawable d = Helper.GetDrawable(feed.getPost_owner_info().getName(), activity, feed.getPost_owner_info().getId());
                if (d != null) {
                    profilepicIV.setVisibility(View.GONE);
                    profilepicIVText.setVisibility(View.VISIBLE);
                    iv_check_alphabat.setVisibility(View.GONE);
                    iv_check_alphabat_text.setVisibility(View.VISIBLE);
                    profilepicIVText.setImageDrawable(d);
                } else {
                    profilepicIV.setVisibility(View.VISIBLE);
                    profilepicIVText.setVisibility(View.GONE);
                    iv_check_alphabat.setVisibility(View.VISIBLE);
                    iv_check_alphabat_text.setVisibility(View.GONE);
                    profilepicIV.setImageResource(R.mipmap.default_pic);
                }
            }
            // Mode 2 redraws the like row from the post without changing its count.
            setLikes(feed, 2);
            setComments(feed);

            // Sets the doubt countdown, the accept, reject, answer and close buttons, and may hide
            // the menu icon and action row.
            setDoubtPostData(feed);

            // The bookmark row's first child must be the icon and its second the label. The saved
            // and unsaved looks are chosen from the post's flag.
            if (feed.is_bookmarked()) {
                ((ImageView) BookmarkClickRL.getChildAt(0)).setImageResource(R.mipmap.ribbon_blue);
                ((TextView) BookmarkClickRL.getChildAt(1)).setTextColor(activity.getResources().getColor(R.color.blue));
                ((TextView) BookmarkClickRL.getChildAt(1)).setText(activity.getResources().getString(R.string.saved));
            } else {
                ((ImageView) BookmarkClickRL.getChildAt(0)).setImageResource(R.mipmap.ribbon);
                ((TextView) BookmarkClickRL.getChildAt(1)).setTextColor(activity.getResources().getColor(R.color.black));
                ((TextView) BookmarkClickRL.getChildAt(1)).setText(activity.getResources().getString(R.string.save));
            }

            nameTV.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(feed.getPost_owner_info().getName()) + "</b>"));

            // Links inside the HTML text can be tapped only when a LinkMovementMethod is
            // installed.
            descriptionTV.setLinksClickable(true);
            descriptionTV.setMovementMethod(LinkMovementMethod.getInstance());
            // PostActivity shows the full post text as HTML. Feed lists show only the headline.
            // FROM_HTML_MODE_COMPACT is used on Android N and later, where that overload exists.
            if (activity instanceof PostActivity) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    descriptionTV.setText(Html.fromHtml("<p>" + feed.getPost_data().getText() + "</p>", Html.FROM_HTML_MODE_COMPACT));
                } else {
                    descriptionTV.setText(Html.fromHtml("<p>" + feed.getPost_data().getText() + "</p>"));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    descriptionTV.setText(Html.fromHtml("<p>" + feed.getPost_headline() + "</p>", Html.FROM_HTML_MODE_COMPACT));
                } else {
                    descriptionTV.setText(Html.fromHtml("<p>" + feed.getPost_headline() + "</p>"));
                }
            }

            // Same relative-time rule as setFeed2: creation time in epoch milliseconds, with "0
            // minutes ago" shown as "Just Now".
            timeTV.setText(DateUtils.getRelativeTimeSpanString(Long.parseLong(feed.getCreation_time())).equals("0 minutes ago")
                    ? "Just Now" : DateUtils.getRelativeTimeSpanString(Long.parseLong(feed.getCreation_time())));
            timeTV.setVisibility(View.VISIBLE);
        } else {
            // Untyped posts hide the author row, post data, image area and time.
            actionUserRl.setVisibility(View.GONE);
            postDataRL.setVisibility(View.GONE);
            imageRL.setVisibility(View.GONE);
            timeTV.setVisibility(View.GONE);
        }

        // MCQ mode in this binder also hides the congrats line first; a correct answer row shows
        // it again. Rows are rebuilt from an empty list so the tap positions match the new post.
        if (feedType == 1) {
            mcqoptionsLL.removeAllViews();
            congratsCoinsTextTV.setVisibility(View.GONE);
            LinearLayoutList.clear();
            boolean optionVisiblity = false;

            if (!TextUtils.isEmpty(feed.getPost_data().getAnswer_given_by_user())) {
                optionVisiblity = true;
                submitanswerLL.setVisibility(View.GONE);
                noteMCQTV.setVisibility(View.GONE);
            } else {
                optionVisiblity = false;
                submitanswerLL.setVisibility(View.GONE);
                noteMCQTV.setVisibility(View.GONE);

            }
            descriptionTV.setText("" + feed.getPost_data().getQuestion());

            // The question uses the small text size, and the coins, attempt count and dot are
            // shown.
            descriptionTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.small_text_size));
            coinsLL.setVisibility(View.VISIBLE);
            attemptTV.setVisibility(View.VISIBLE);
            likes_dot_attempt.setVisibility(View.VISIBLE);
            // "0" and "1" use the singular label and any other count uses the plural. An empty
            // count leaves the previous text in place.
            if (!TextUtils.isEmpty(feed.getPost_data().getMcq_attempt())) {
                if (feed.getPost_data().getMcq_attempt().equals("0") || feed.getPost_data().getMcq_attempt().equals("1")) {
                    attemptTV.setText(String.format("%s %s", feed.getPost_data().getMcq_attempt(), activity.getString(R.string.attempt)));
                } else {
                    attemptTV.setText(String.format("%s %s", feed.getPost_data().getMcq_attempt(), activity.getString(R.string.attempts)));
                }
            }
            // Shown with a plus sign, so "10" coins reads "+10".
            coinsTV.setText(String.format("%s%s", "+", feed.getPost_data().getMcq_coins()));

            if (!TextUtils.isEmpty(feed.getPost_data().getAnswer_one()))
                mcqoptionsLL.addView(initMCQOptionView("A", feed.getPost_data().getAnswer_one(), feed.getPost_data(), feed.getPost_data().getMcq_coins(), feed.getPost_data().getMcq_voting().getAnswer_one(), optionVisiblity, feed.getPost_data().getRight_answer(), feed.getPost_data().getAnswer_given_by_user()));

            if (!TextUtils.isEmpty(feed.getPost_data().getAnswer_two()))
                mcqoptionsLL.addView(initMCQOptionView("B", feed.getPost_data().getAnswer_two(), feed.getPost_data(), feed.getPost_data().getMcq_coins(), feed.getPost_data().getMcq_voting().getAnswer_two(), optionVisiblity, feed.getPost_data().getRight_answer(), feed.getPost_data().getAnswer_given_by_user()));

            if (!TextUtils.isEmpty(feed.getPost_data().getAnswer_three()))
                mcqoptionsLL.addView(initMCQOptionView("C", feed.getPost_data().getAnswer_three(), feed.getPost_data(), feed.getPost_data().getMcq_coins(), feed.getPost_data().getMcq_voting().getAnswer_three(), optionVisiblity, feed.getPost_data().getRight_answer(), feed.getPost_data().getAnswer_given_by_user()));

            if (!TextUtils.isEmpty(feed.getPost_data().getAnswer_four()))
                mcqoptionsLL.addView(initMCQOptionView("D", feed.getPost_data().getAnswer_four(), feed.getPost_data(), feed.getPost_data().getMcq_coins(), feed.getPost_data().getMcq_voting().getAnswer_four(), optionVisiblity, feed.getPost_data().getRight_answer(), feed.getPost_data().getAnswer_given_by_user()));

            if (!TextUtils.isEmpty(feed.getPost_data().getAnswer_five()))
                mcqoptionsLL.addView(initMCQOptionView("E", feed.getPost_data().getAnswer_five(), feed.getPost_data(), feed.getPost_data().getMcq_coins(), feed.getPost_data().getMcq_voting().getAnswer_five(), optionVisiblity, feed.getPost_data().getRight_answer(), feed.getPost_data().getAnswer_given_by_user()));

        } else if (feedType == 2) {
            // Text mode: a YouTube text post shows its thumbnail through Ion, then the link is
            // removed from the description.
            mcqoptionsLL.setVisibility(View.GONE);
            String article_desc = feed.getPost_data().getText();
            if (feed.getPost_data().getPost_text_type().equals("youtube_text")) {
                actionsRL.setVisibility(View.GONE);
                mn_videoplayer.setVisibility(View.VISIBLE);
                view_pagerRL.setVisibility(View.GONE);
                docRL.setVisibility(View.GONE);
                String url = "";
                String video_id = Helper.youtubevalidation(article_desc);
                if (video_id != null) {
                    url = "http://img.youtube.com/vi/" + video_id + "/0.jpg";
                    Ion.with(activity)
                            .load(url)
                            .intoImageView(video_image);
                }
                video_image.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            article_desc = removeYoutubeUrl(article_desc);

            if (activity instanceof PostActivity) {
                // The full text is parsed as HTML in PostActivity, and in lists when it fits
                // within 300 characters.
                descriptionTV.setText(Html.fromHtml(article_desc));
            } else {
                if (article_desc.length() > Feed_Description_Length) {
                    String text = article_desc.substring(0, Feed_Description_Length) + "...";
                    // Concatenating with the string turns the styled fragment into plain text. The
                    // "Read More" link gets its look and tap action from the span that makeLinks
                    // adds.
                    descriptionTV.setText(text + Html.fromHtml("<font color='#33A2D9'> <u>Read More</u></font>"));
                    descriptionTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.small_text_size));
                    if (descriptionTV != null)
                        descriptionTV.setMovementMethod(LinkMovementMethod.getInstance());
                    // The Read More tap is debounced and opens the post's comment screen with the
                    // whole post passed as an extra.
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 1000) {
                                return;
                            }
                            Constants.mLastClickTime = SystemClock.elapsedRealtime();
                            Intent intent = new Intent(activity, PostActivity.class);
                            intent.putExtra("frag_type", "comment");
                            intent.putExtra("post", feed);
                            activity.startActivity(intent);
                        }
                    };
                    makeLinks(descriptionTV, "Read More", clickableSpan);
                } else {
                    descriptionTV.setText(Html.fromHtml(article_desc));
                }
            }
        } else if (feedType == 13) {
            // Quiz mode, for example "10 Questions | 20 Minutes" from the post's question count
            // and time. State "1" sets the button to view results and "0" to resume. Any other
            // state leaves the button text as it was. The description is hidden.
            quizTypeLL.setVisibility(View.VISIBLE);
            quesTimeTV.setText(String.format("%s %s | %s %s",
                    feed.getQuiz_no_of_questions(),
                    activity.getResources().getString(R.string.questions),
                    feed.getQuiz_time(),
                    activity.getResources().getString(R.string.minutes)));
            sitingArrange.setText(TextUtils.isEmpty(feed.getPost_headline()) ? " " : feed.getPost_headline());
            if (feed.getState().equals("1")) {
                startQuizBtn.setText(activity.getResources().getString(R.string.view_results));
            } else if (feed.getState().equals("0")) {
                startQuizBtn.setText(activity.getResources().getString(R.string.resume_quiz));
            }
            descriptionTV.setVisibility(View.GONE);
        } else if (feedType == 14) {
            // Title mode: the subtitle becomes the description in heading size, and the escaped
            // title replaces the author name.
            descriptionTV.setText(feed.getSub_title());
            descriptionTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.sub_heading_text_size));
            nameTV.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(feed.getTitle()) + "</b>"));
        }
    }

    /**
     * Counts down once per second from the given number of seconds. For 3 seconds the ticks show
     * 00:00:02, 00:00:01 and 00:00:00, and the fourth tick stops the handler. Old callbacks are
     * removed first so restarting never leaves two loops writing the label. The Handler uses the
     * looper of the thread that calls this.
     */
    private void showRemainingTimer(final long seconds) {
        timeRemain = seconds;
        timeSpent = 0;
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                timeSpent++;
                if (timeSpent <= seconds) {
                    timeRemain = seconds - timeSpent;
                    solveTimeTV.setText(String.format("%s %s", activity.getString(R.string.time_left), getFormatedTime(timeRemain)));
                    handler.postDelayed(this, 1000);
                } else {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }, 1000);
    }

    /**
     * Only FeedsActivity shows doubt controls, and only for doubts posted by someone else that
     * have a mapping status. PostActivity always hides the accept/reject row. Other hosts leave it
     * untouched.
     */
    private void setDoubtPostData(PostResponse feed) {
        if (activity instanceof FeedsActivity) {
            if (feed.getPost_type().equals("user_post_type_doubt") && !feed.getUser_id().equals(SharedPreference.getInstance().getLoggedInUser().getId())) {
                String status = feed.getExpert_mapping_status();

                if (status != null && !TextUtils.isEmpty(status)) {

                    // Statuses 4, 5, 6 and 8 hide the menu icon and the action row. Any other
                    // status shows them.
                    if (status.equals("4") || status.equals("5") || status.equals("6") || status.equals("8")) {
                        optionTV.setVisibility(View.GONE);
                        actionUserRl.setVisibility(View.GONE);
                    } else {
                        optionTV.setVisibility(View.VISIBLE);
                        actionUserRl.setVisibility(View.VISIBLE);
                    }

                    // Only status 2 runs the countdown, and only when tiktik parses to a positive
                    // number; that value is the starting number of seconds. Other statuses hide
                    // the timer.
                    if (status.equals("2")) {
                        if (feed.getTiktik() != null && !TextUtils.isEmpty(feed.getTiktik()))
                            if (Integer.parseInt(feed.getTiktik()) > 0) {
                                solveTimeTV.setVisibility(View.VISIBLE);
                                showRemainingTimer(Long.parseLong(feed.getTiktik()));
                            }
                    } else {
                        solveTimeTV.setVisibility(View.GONE);
                    }

                    acceptRejectRL.setVisibility(View.VISIBLE);

                    // A question-bank doubt hides every action button. Because optionimage shares
                    // optionTV's view, the menu icon is hidden too.
                    if (feed.isIs_ques_bank()) {
                        acceptDoubtBtn.setVisibility(View.GONE);
                        rejectDoubtBtn.setVisibility(View.GONE);
                        writeAnswerBtn.setVisibility(View.GONE);
                        closeBtn.setVisibility(View.GONE);
                        optionimage.setVisibility(View.GONE);
                    } else if (status.equals("2") || status.equals("3") || status.equals("7")) {
                        acceptDoubtBtn.setVisibility(View.GONE);
                        rejectDoubtBtn.setVisibility(View.GONE);
                        writeAnswerBtn.setVisibility(View.VISIBLE);
                        if (feed.getDisplay_close_button().equalsIgnoreCase("1"))
                            closeBtn.setVisibility(View.VISIBLE);
                        else
                            closeBtn.setVisibility(View.GONE);
                    } else {
                        if (status.equalsIgnoreCase("1")) {
                            acceptDoubtBtn.setVisibility(View.VISIBLE);
                            rejectDoubtBtn.setVisibility(View.VISIBLE);
                            actionUserRl.setVisibility(View.GONE);
                            writeAnswerBtn.setVisibility(View.GONE);
                        } else {
                            acceptDoubtBtn.setVisibility(View.GONE);
                            rejectDoubtBtn.setVisibility(View.GONE);
                            writeAnswerBtn.setVisibility(View.GONE);
                        }
                    }
                } else {
                    acceptRejectRL.setVisibility(View.GONE);
                }
            } else {
                acceptRejectRL.setVisibility(View.GONE);
            }
        } else if (activity instanceof PostActivity) {
            acceptRejectRL.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the spinner and asks Firebase Dynamic Links for a short link to the post id. The
     * listener is tied to the activity, so it is removed if the activity stops before the link
     * arrives. On success, an HTML and a plain-text message naming currentFeed's owner are built
     * and handed to Helper.sendLink. On failure, a retry toast is shown.
     */
    public void sharePostExternally(String motivePost, Activity activity) {
        progress.show();
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(Uri.parse("http://203.0.113.10/api/?postId=" + motivePost))
                .setDynamicLinkDomain("feedlinks.example")
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder()
                                .build())
                .setIosParameters(new DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID").build())
                .buildShortDynamicLink()
                .addOnCompleteListener(activity, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        progress.dismiss();
                        if (task.isSuccessful()) {
                            Uri shortLink = task.getResult().getShortLink();
                            // The owner's name and the link are HTML-escaped for the HTML version
                            // only. The plain-text version below uses them raw.
                            String html = String.format("<p>Let's refer the post by %s on LearnNest App.<a href=\"%s\">Click Here</a>!</p>", TextUtils.htmlEncode(currentFeed.getPost_owner_info().getName()), TextUtils.htmlEncode(shortLink.toString()));
                            String text = String.format("Let's refer the post by %s on LearnNest. Click on Link : %s", currentFeed.getPost_owner_info().getName(), shortLink.toString());
                            Helper.sendLink(activity, "LearnNest Post Reference", text, html);
                        } else {
                            progress.dismiss();
                            Toast.makeText(activity, "Link could not be generated please try again!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private String removeYoutubeUrl(String desc) {
        desc = desc.trim();
        String strArr[] = desc.split("\\s+");
        final String PATTERN = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|watch\\?v%3D|\u200c\u200b%2Fvideos%2F|embed%2\u200c\u200bF|youtu.be%2F|%2Fv%2\u200c\u200bF)[^#\\&\\?\\n]*";
        final Pattern compiledPattern = Pattern.compile(PATTERN, Pattern.MULTILINE);
        for (int i = 0; i < strArr.length; i++) {
            final Matcher matcher = compiledPattern.matcher(strArr[i]);
            Log.d("Youtube Validation", "Matching");
            if (matcher.find()) {
                Log.d("Youtube Validation", "Matched");
                desc = desc.replace(strArr[i], "");
            }
        }
        return desc;
    }

    /**
     * Fetches the picture as a bitmap with Ion and sets it only when there was no error. On
     * failure the view keeps whatever it already showed.
     */
    private void loadArticleImage(ImageView articleIV, String displayImagePath) {
        final int height = activity.getResources().getDisplayMetrics().densityDpi;
        final int dpi = height / 160;

        Ion.with(articleIV.getContext())
                .load(displayImagePath)
                .asBitmap()
                .setCallback(new FutureCallback<Bitmap>() {
                    @Override
                    public void onCompleted(Exception e, Bitmap bitmap) {
                        if (e == null) {
                            int imageHeight = bitmap.getHeight();
                            int imageWidth = bitmap.getWidth();
                            float scaleF = (float) articleIV.getWidth() / (float) imageWidth;
                            int imageHeightFit = Math.round(imageHeight * scaleF);
                            articleIV.setImageBitmap(bitmap);
                        }
                    }
                });
    }

    /**
     * Makes the first occurrence of linkText in the view's current text clickable and installs
     * LinkMovementMethod, without which the span gets no taps. linkText must be present: indexOf
     * returns -1 otherwise, and setSpan rejects a negative start.
     */
    public void makeLinks(TextView tv, String linkText, ClickableSpan clickableSpan) {

        SpannableString spannableString = new SpannableString(tv.getText());
        int startIndexOfLink = tv.getText().toString().indexOf(linkText);
        spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * Inflates one option row and adds it to LinearLayoutList, tagged with its letter. While
     * pollVisiblity is false, the row is a grey, tappable choice with the radio button hidden.
     * Once the user has answered, the row shows a vote bar coloured by outcome. The letters map to
     * answer numbers A=1 to E=5. For example, with right answer "2" and user answer "3", B turns
     * green, C turns red, and A, D and E are grey.
     */
    public RelativeLayout initMCQOptionView(String option, String ans, final PostResponse.PostData post_data, String mcq_coins, String total_vote, boolean pollVisiblity, String rightAnswer, String answer_given_by) {
        RelativeLayout parentRL = (RelativeLayout) View.inflate(activity, R.layout.layout_option_mcq_view, null);
        TextView optionTV = parentRL.findViewById(R.id.optionIconTV);
        TextView optionDescTV = parentRL.findViewById(R.id.optionTextTV);
        RadioButton radioRB = parentRL.findViewById(R.id.radioRB);
        LinearLayout parentLL = parentRL.findViewById(R.id.viewLL);
        HorizontalProgressView progressHPV = parentRL.findViewById(R.id.progressPoll);
        // Unanswered rows get the grey background and the shared option listener on both the row
        // and the radio button, so a tap anywhere on the row submits.
        if (!pollVisiblity) {
            parentLL = changeBackgroundColor(parentLL, 1);
            parentRL.setOnClickListener(onClickListener);
            radioRB.setOnClickListener(onClickListener);
            radioRB.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 5, 0, 0);
        if (pollVisiblity) {
            switch (option) {
                case "A":
                    // The user's pick was right: green bar and green badge. The coins line is
                    // shown unless the viewer owns the post.
                    if (answer_given_by.equalsIgnoreCase("1") && rightAnswer.equalsIgnoreCase("1") && rightAnswer.equalsIgnoreCase(answer_given_by)) {
                        progressHPV.setReachBarColor(activity.getResources().getColor(R.color.feed_quiz_green));

                        if (!currentFeed.getPost_owner_info().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId())) {
                            congratsCoinsTextTV.setVisibility(View.VISIBLE);
                            congratsCoinsTextTV.setText(String.format("Congrats you earned %s Coins", mcq_coins));
                        }

                        optionTV = changeBackgroundColor(optionTV, 1, "A");
                        optionDescTV.setTextColor(activity.getResources().getColor(R.color.feed_quiz_dark_green));
                    } else if (answer_given_by.equalsIgnoreCase("1") && !rightAnswer.equalsIgnoreCase(answer_given_by)) {
                        progressHPV.setReachBarColor(activity.getResources().getColor(R.color.feed_quiz_red));
                        congratsCoinsTextTV.setVisibility(View.GONE);
                        optionTV = changeBackgroundColor(optionTV, 2, "A");
                        optionDescTV.setTextColor(activity.getResources().getColor(R.color.feed_quiz_dark_red));
                    } else if (rightAnswer.equals("1")) {
                        progressHPV.setReachBarColor(activity.getResources().getColor(R.color.feed_quiz_green));
                        optionTV = changeBackgroundColor(optionTV, 1, "A");
                        optionDescTV.setTextColor(activity.getResources().getColor(R.color.feed_quiz_dark_green));
                    } else {
                        // Not picked and wrong: a darker grey once at least one attempt exists,
                        // light grey otherwise. A non-numeric attempt count throws
                        // NumberFormatException.
                        if (!TextUtils.isEmpty(post_data.getMcq_attempt()) && Integer.parseInt(post_data.getMcq_attempt()) >= 1) {
                            progressHPV.setReachBarColor(activity.getResources().getColor(R.color.dark_quiz_light_grey));
                        } else {
                            progressHPV.setReachBarColor(activity.getResources().getColor(R.color.light_quiz_grey));
                        }
                    }
                    break;
                case "B":
                    if (answer_given_by.equalsIgnoreCase("2") && rightAnswer.equalsIgnoreCase("2") && rightAnswer.equalsIgnoreCase(answer_given_by)) {
                        progressHPV.setReachBarColor(activity.getResources().getColor(R.color.feed_quiz_green));

                        if (!currentFeed.getPost_owner_info().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId())) {
                            congratsCoinsTextTV.setVisibility(View.VISIBLE);
                            congratsCoinsTextTV.setText(String.format("Congrats you earned %s Coins", mcq_coins));
                        }

                        optionTV = changeBackgroundColor(optionTV, 1, "B");
                        optionDescTV.setTextColor(activity.getResources().getColor(R.color.feed_quiz_dark_green));
                    } else if (answer_given_by.equalsIgnoreCase("2") && !rightAnswer.equalsIgnoreCase(answer_given_by)) {
                        progressHPV.setReachBarColor(activity.getResources().getColor(R.color.feed_quiz_red));
                        congratsCoinsTextTV.setVisibility(View.GONE);
                        optionTV = changeBackgroundColor(optionTV, 2, "B");
                        optionDescTV.setTextColor(activity.getResources().getColor(R.color.feed_quiz_dark_red));
                    } else if (rightAnswer.equals("2")) {
                        progressHPV.setReachBarColor(activity.getResources().getColor(R.color.feed_quiz_green));
                        optionTV = changeBackgroundColor(optionTV, 1, "B");
                        optionDescTV.setTextColor(activity.getResources().getColor(R.color.feed_quiz_dark_green));
                    } else {
                        if (!TextUtils.isEmpty(post_data.getMcq_attempt()) && Integer.parseInt(post_data.getMcq_attempt()) >= 1) {
                            progressHPV.setReachBarColor(activity.getResources().getColor(R.color.dark_quiz_light_grey));
                        } else {
                            progressHPV.setReachBarColor(activity.getResources().getColor(R.color.light_quiz_grey));
                        }
                    }
                    break;
                case "C":
                    if (answer_given_by.equalsIgnoreCase("3") && rightAnswer.equalsIgnoreCase("3") && rightAnswer.equalsIgnoreCase(answer_given_by)) {
                        progressHPV.setReachBarColor(activity.getResources().getColor(R.color.feed_quiz_green));

                        if (!currentFeed.getPost_owner_info().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId())) {
                            congratsCoinsTextTV.setVisibility(View.VISIBLE);
                            congratsCoinsTextTV.setText(String.format("Congrats you earned %s Coins", mcq_coins));
                        }

                        optionTV = changeBackgroundColor(optionTV, 1, "C");
                        optionDescTV.setTextColor(activity.getResources().getColor(R.color.feed_quiz_dark_green));
                    } else if (answer_given_by.equalsIgnoreCase("3") && !rightAnswer.equalsIgnoreCase(answer_given_by)) {
                        progressHPV.setReachBarColor(activity.getResources().getColor(R.color.feed_quiz_red));
                        congratsCoinsTextTV.setVisibility(View.GONE);
                        optionTV = changeBackgroundColor(optionTV, 2, "C");
                        optionDescTV.setTextColor(activity.getResources().getColor(R.color.feed_quiz_dark_red));
                    } else if (rightAnswer.equals("3")) {
                        progressHPV.setReachBarColor(activity.getResources().getColor(R.color.feed_quiz_green));
                        optionTV = changeBackgroundColor(optionTV, 1, "C");
                        optionDescTV.setTextColor(activity.getResources().getColor(R.color.feed_quiz_dark_green));
                    } else {
                        if (!TextUtils.isEmpty(post_data.getMcq_attempt()) && Integer.parseInt(post_data.getMcq_attempt()) >= 1) {
                            progressHPV.setReachBarColor(activity.getResources().getColor(R.color.dark_quiz_light_grey));
                        } else {
                            progressHPV.setReachBarColor(activity.getResources().getColor(R.color.light_quiz_grey));
                        }

                    }
                    break;
                case "D":
                    if (answer_given_by.equalsIgnoreCase("4") && rightAnswer.equalsIgnoreCase("4") && rightAnswer.equalsIgnoreCase(answer_given_by)) {
                        progressHPV.setReachBarColor(activity.getResources().getColor(R.color.feed_quiz_green));

                        if (!currentFeed.getPost_owner_info().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId())) {
                            congratsCoinsTextTV.setVisibility(View.VISIBLE);
                            congratsCoinsTextTV.setText(String.format("Congrats you earned %s Coins", mcq_coins));
                        }
                        optionTV = changeBackgroundColor(optionTV, 1, "D");
                        optionDescTV.setTextColor(activity.getResources().getColor(R.color.feed_quiz_dark_green));
                    } else if (answer_given_by.equalsIgnoreCase("4") && !rightAnswer.equalsIgnoreCase(answer_given_by)) {
                        progressHPV.setReachBarColor(activity.getResources().getColor(R.color.feed_quiz_red));
                        congratsCoinsTextTV.setVisibility(View.GONE);
                        optionTV = changeBackgroundColor(optionTV, 2, "D");
                        optionDescTV.setTextColor(activity.getResources().getColor(R.color.feed_quiz_dark_red));
                    } else if (rightAnswer.equals("4")) {
                        progressHPV.setReachBarColor(activity.getResources().getColor(R.color.feed_quiz_green));
                        optionTV = changeBackgroundColor(optionTV, 1, "D");
                        optionDescTV.setTextColor(activity.getResources().getColor(R.color.feed_quiz_dark_green));
                    } else {
                        if (!TextUtils.isEmpty(post_data.getMcq_attempt()) && Integer.parseInt(post_data.getMcq_attempt()) >= 1) {
                            progressHPV.setReachBarColor(activity.getResources().getColor(R.color.dark_quiz_light_grey));
                        } else {
                            progressHPV.setReachBarColor(activity.getResources().getColor(R.color.light_quiz_grey));
                        }
                    }
                    break;
                case "E":
                    if (answer_given_by.equalsIgnoreCase("5") && rightAnswer.equalsIgnoreCase("5") && rightAnswer.equalsIgnoreCase(answer_given_by)) {
                        progressHPV.setReachBarColor(activity.getResources().getColor(R.color.feed_quiz_green));

                        if (!currentFeed.getPost_owner_info().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId())) {
                            congratsCoinsTextTV.setVisibility(View.VISIBLE);
                            congratsCoinsTextTV.setText(String.format("Congrats you earned %s Coins", mcq_coins));
                        }
                        optionTV = changeBackgroundColor(optionTV, 1, "E");
                        optionDescTV.setTextColor(activity.getResources().getColor(R.color.feed_quiz_dark_green));
                    } else if (answer_given_by.equalsIgnoreCase("5") && !rightAnswer.equalsIgnoreCase(answer_given_by)) {
                        progressHPV.setReachBarColor(activity.getResources().getColor(R.color.feed_quiz_red));
                        congratsCoinsTextTV.setVisibility(View.GONE);
                        optionTV = changeBackgroundColor(optionTV, 2, "E");
                        optionDescTV.setTextColor(activity.getResources().getColor(R.color.feed_quiz_dark_red));
                    } else if (rightAnswer.equals("5")) {
                        progressHPV.setReachBarColor(activity.getResources().getColor(R.color.feed_quiz_green));
                        optionTV = changeBackgroundColor(optionTV, 1, "E");
                        optionDescTV.setTextColor(activity.getResources().getColor(R.color.feed_quiz_dark_green));
                    } else {
                        if (!TextUtils.isEmpty(post_data.getMcq_attempt()) && Integer.parseInt(post_data.getMcq_attempt()) >= 1) {
                            progressHPV.setReachBarColor(activity.getResources().getColor(R.color.dark_quiz_light_grey));
                        } else {
                            progressHPV.setReachBarColor(activity.getResources().getColor(R.color.light_quiz_grey));
                        }
                    }
                    break;
                default:
                    // For letters other than A to E, the darker grey needs more than one attempt,
                    // where the letter cases need at least one.
                    if (!TextUtils.isEmpty(post_data.getMcq_attempt()) && Integer.parseInt(post_data.getMcq_attempt()) > 1) {
                        progressHPV.setReachBarColor(activity.getResources().getColor(R.color.dark_quiz_light_grey));
                    } else {
                        progressHPV.setReachBarColor(activity.getResources().getColor(R.color.light_quiz_grey));
                    }
                    break;
            }
            // Results mode hides the radio button and animates the bar from 0 up to total_vote on
            // a 0 to 100 scale. total_vote must be a whole-number string or parsing throws.
            radioRB.setVisibility(View.GONE);
            progressHPV.setVisibility(View.VISIBLE);
            progressHPV.setMax(100);
            progressHPV.setProgressInTime(0, Integer.parseInt(total_vote), 5);
        }

        parentRL.setLayoutParams(layoutParams);
        LinearLayout finalParentLL = parentLL;
        // Row heights are known only after layout, so the bar thickness is set to the row's height
        // in a posted task.
        parentRL.post(new Runnable() {
            @Override
            public void run() {
                if (pollVisiblity) {
                    progressHPV.setNormalBarSize(finalParentLL.getHeight());
                    progressHPV.setReachBarSize(finalParentLL.getHeight());
                }
            }
        });
        optionTV.setText(option);
        optionTV.setGravity(Gravity.CENTER);
        optionDescTV.setText(ans);
        // The row is tagged with its letter, and LinearLayoutList order sets the answer number
        // sent when the row is tapped.
        parentRL.setTag(optionTV.getText());
        LinearLayoutList.add(parentRL);
        return parentRL;
    }


    /**
     * Gives the letter badge a round background with white text: 1 means dark green and 2 means
     * dark red. Any other value leaves the view unchanged. All three drawables are built on every
     * call, and only the chosen one is applied.
     */
    public TextView changeBackgroundColor(TextView textView, int no, String position) {
        String text = String.valueOf(position);
        TextDrawable drawable = TextDrawable.builder().beginConfig().withBorder(2).textColor(activity.getResources().getColor(R.color.white_color)).endConfig().buildRound(text, activity.getResources().getColor(R.color.feed_quiz_dark_green));
        TextDrawable drawable1 = TextDrawable.builder().beginConfig().withBorder(2).textColor(activity.getResources().getColor(R.color.white_color)).endConfig().buildRound(text, activity.getResources().getColor(R.color.dark_quiz_light_grey));
        TextDrawable drawable2 = TextDrawable.builder().beginConfig().withBorder(2).textColor(activity.getResources().getColor(R.color.white_color)).endConfig().buildRound(text, activity.getResources().getColor(R.color.feed_quiz_dark_red));

        if (no == 1) {
            textView.setBackground(drawable);
            textView.setTextColor(activity.getResources().getColor(R.color.white_color));
        } else if (no == 2) {
            textView.setBackground(drawable2);
            textView.setTextColor(activity.getResources().getColor(R.color.white_color));

        }
        return textView;
    }

    /**
     * Applies the quiz background and then recolours it as a GradientDrawable, so that resource
     * must be a shape drawable or the cast fails. The fill is always light grey. 1 removes the
     * stroke, 2 adds a 2-pixel green stroke and 3 a red one.
     */
    public LinearLayout changeBackgroundColor(LinearLayout layout, int no) {
        layout.setBackgroundResource(R.drawable.bg_refcode_quiz);
        GradientDrawable drawable = (GradientDrawable) layout.getBackground();
        drawable.setColor(layout.getContext().getResources().getColor(R.color.light_quiz_grey));


        if (no == 1) {
            drawable.setStroke(0, layout.getContext().getResources().getColor(R.color.light_quiz_grey));
        } else if (no == 2) {
            drawable.setStroke(2, layout.getContext().getResources().getColor(R.color.green));

        } else if (no == 3) {
            drawable.setStroke(2, layout.getContext().getResources().getColor(R.color.red));

        }
        return layout;
    }

    /**
     * Builds and shows the card's overflow menu. PinDe holds the flags built by the caller: 1 own
     * post, then 2 and 4 for roles. Delete and make-public ask for confirmation. Report fetches
     * reasons before its dialog opens. Bookmark, hide, pin and unpin start requests for
     * currentFeed.
     */
    public void showPopMenu(View v, int PinDe) {
        final int PinnedDecider = PinDe;
        final PopupMenu popup = new PopupMenu(activity, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.deleteIM:
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(activity.getString(R.string.app_name)).setMessage(activity.getString(R.string.deleteMessage)).setCancelable(true)
                                .setPositiveButton(R.string.delete,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                                deletePost();
                                            }
                                        })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int to) {
                                        dialogInterface.dismiss();
                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        return true;
                    case R.id.editIM:
                        editPost();
                        return true;
                    case R.id.reportIM:
                        networkCall.NetworkAPICall("http://203.0.113.10/api/index.php/data_model/user/Post_report_abuse/get_all_report_reasons", true);
                        return true;

                    case R.id.follow:
                        Helper.GoToProfileActivity(activity, currentFeed.getUser_id(), false);
                        return true;

                    case R.id.makePublicIM:
                        AlertDialog.Builder builder_public = new AlertDialog.Builder(activity);
                        builder_public.setTitle(activity.getString(R.string.app_name)).setMessage(activity.getString(R.string.make_public_msg)).setCancelable(true)
                                .setPositiveButton(R.string.yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                                API_MAKE_DOUBT_PUBLIC(currentFeed.getId());
                                            }
                                        })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int to) {
                                        dialogInterface.dismiss();
                                    }
                                });
                        AlertDialog alertDialog_public = builder_public.create();
                        alertDialog_public.show();
                        return true;
                    case R.id.saveToNotes:
                        // The bookmark action is chosen from currentFeed's flag at tap time, and
                        // the reply or ErrorCallBack then updates that flag.
                        if (currentFeed.is_bookmarked())
                            networkCall.NetworkAPICall("http://203.0.113.10/api/index.php/data_model/user/post_bookmarks/remove_from_bookmarks", true);
                        else
                            networkCall.NetworkAPICall("http://203.0.113.10/api/index.php/data_model/user/post_bookmarks/add_to_bookmarks", true);
                        return true;

                    case R.id.hidepost:
                        networkCall.NetworkAPICall("http://203.0.113.10/api/index.php/data_model/user/Post_hide/hide_post", true);
                        return true;

                    case R.id.askquery:
                        // Ask Query reuses the comment row's listener, with the same mobile check
                        // and doubt gate.
                        CommentClickRL.performClick();
                        return true;
                    case R.id.pinIM:
                        // The item's title, set below to "Pin" or "Unpin", decides which request
                        // setPostAsPinned sends.
                        setPostAsPinned(item.getTitle().toString());
                        return true;
                    default:
                        return false;
                }
            }
        });
        popup.inflate(R.menu.feed_menu);
        Menu menu = popup.getMenu();
        if (currentFeed.getPost_type() != null) {
            // Report is hidden for 1, 3 and 5, the sums that include the own-post flag, so users
            // cannot report their own posts. For example, a mentor on someone else's post (2) sees
            // Report.
            menu.findItem(R.id.reportIM).setVisible(PinnedDecider != 1 && PinnedDecider != 3 && PinnedDecider != 5);
            menu.findItem(R.id.editIM).setVisible(false);
            // Delete shows for any sum that includes the own-post flag or the expert flag (1, 3,
            // 4, 5, 6, 7). It is hidden for 0 and for 2 alone.
            menu.findItem(R.id.deleteIM).setVisible(PinnedDecider == 1 || PinnedDecider == 3 || PinnedDecider == 4 || PinnedDecider == 5 || PinnedDecider == 6 || PinnedDecider == 7);
            menu.findItem(R.id.pinIM).setVisible(false);
            if (activity instanceof FeedsActivity)
                menu.findItem(R.id.hidepost).setVisible(true);

            // Make Public appears only for someone else's doubt whose publish flag is "0".
            if (currentFeed.getPost_type().equals("user_post_type_doubt") && !currentFeed.getUser_id().equals(SharedPreference.getInstance().getLoggedInUser().getId()) && currentFeed.getIs_doubt_publish() != null && currentFeed.getIs_doubt_publish().equals("0")) {
                menu.findItem(R.id.makePublicIM).setVisible(true);
            } else
                menu.findItem(R.id.makePublicIM).setVisible(false);

            // Owners of a doubt cannot delete or hide it from here. This overrides the flag-based
            // delete rule above.
            if (currentFeed.getPost_type().equals("user_post_type_doubt") && currentFeed.getUser_id().equals(SharedPreference.getInstance().getLoggedInUser().getId())) {
                menu.findItem(R.id.deleteIM).setVisible(false);
                menu.findItem(R.id.hidepost).setVisible(false);
            }

            // An empty pinned value means the post is not pinned, so the item offers "Pin".
            if (TextUtils.isEmpty(currentFeed.getPinned_post()))
                menu.findItem(R.id.pinIM).setTitle("Pin");
            else
                menu.findItem(R.id.pinIM).setTitle("Unpin");

            if (currentFeed.is_bookmarked())
                menu.findItem(R.id.saveToNotes).setTitle(activity.getString(R.string.unsavednotes));
            else
                menu.findItem(R.id.saveToNotes).setTitle(activity.getString(R.string.savetomynotes));

        } else {
            // Untyped posts keep only the bookmark label logic and hide Ask Query, Hide and
            // Report.
            if (currentFeed.is_bookmarked())
                menu.findItem(R.id.saveToNotes).setTitle(activity.getString(R.string.unsavednotes));
            else
                menu.findItem(R.id.saveToNotes).setTitle(activity.getString(R.string.savetomynotes));
            menu.findItem(R.id.askquery).setVisible(false);
            menu.findItem(R.id.hidepost).setVisible(false);
            menu.findItem(R.id.reportIM).setVisible(false);
        }

        popup.show();
    }


    /**
     * Chooses between the pin and unpin requests by the menu item's title text. Both replies store
     * the server's pinned_post value on currentFeed, and that value sets the next title.
     */
    private void setPostAsPinned(String text) {

        if (!text.equals("Pin")) {
            //Un-pin a post
            networkCall.NetworkAPICall("http://203.0.113.10/api/index.php/data_model/user/Post_pinning/pin_a_post_remove", true);
        } else {
            //Pin a post
            networkCall.NetworkAPICall("http://203.0.113.10/api/index.php/data_model/user/post_pinning/pin_a_post", true);
        }
    }

    /**
     * Filled from the report reasons reply and shown in the report dialog. The menu handler resets
     * it before each fetch, and it must be non-null when that reply arrives.
     */
    private ArrayList<Report_reasons> report_reasonsArrayList;

    /**
     * Stores the chosen report reason. The submit check and the report request read it.
     */
    public void setReportId(String id) {
        reportId = id;
        Log.e("ReportId :", reportId);
    }

    /**
     * Shows the report dialog with the reasons list. The adapter is given this instance. The
     * submit card carries the dialog's view and the dialog itself as tags, and the close icon
     * carries the dialog, so onClick can find them without extra fields. Tapping outside does not
     * close it.
     */
    private void showReportPostView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myView = inflater.inflate(R.layout.report_abuse, null, false);
        Dialog reportDialog = new Dialog(activity);
        reportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reportDialog.setCanceledOnTouchOutside(false);
        reportDialog.setContentView(myView);
        reportDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        reportDialog.show();

        RecyclerView reasonListRV = myView.findViewById(R.id.reasonListReport);
        CardView bottomCard = myView.findViewById(R.id.bottomCard);
        CardView upperCard = myView.findViewById(R.id.upperCard);
        ImageView crossImage = myView.findViewById(R.id.crossimageIV);
        EditText feedbackET = myView.findViewById(R.id.writefeedbackET);
        // Makes the reasons list, feedback box and upper card visible in case the layout starts
        // with them hidden.
        if (reasonListRV.getVisibility() == View.GONE) {
            reasonListRV.setVisibility(View.VISIBLE);
            feedbackET.setVisibility(View.VISIBLE);
            upperCard.setVisibility(View.VISIBLE);
        }

        reasonListRV.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        reasonListRV.setAdapter(new ReportAbuseListAdapter(activity, report_reasonsArrayList, SingleFeedView.this));

        bottomCard.setTag(R.id.questions, myView);
        bottomCard.setTag(R.id.optionsAns, reportDialog);
        bottomCard.setOnClickListener(this);

        crossImage.setTag(reportDialog);
        crossImage.setOnClickListener(this);

    }

    /**
     * Sends the delete request for currentFeed. On success the reply tells the host through the
     * delete listener.
     */
    public void deletePost() {
        networkCall.NetworkAPICall("http://203.0.113.10/api/index.php/data_model/user/Post_delete/delete_post", true);
    }

    /**
     * Needs reportId and reportText to be set first; the submit handler sets reportText just
     * before calling this.
     */
    public void reportPost() {
        networkCall.NetworkAPICall("http://203.0.113.10/api/index.php/data_model/user/Post_report_abuse/report", true);
    }

    /**
     * Opens PostActivity's post editor with the whole post passed as an extra.
     */
    public void editPost() {
        Intent i = new Intent(activity, PostActivity.class);
        i.putExtra("frag_type", "post_frag");
        i.putExtra("post", currentFeed);
        activity.startActivity(i);
    }

    /**
     * Adds one tagged person's name chip to the flow row, with its remove icon hidden. A debounced
     * tap opens that person's profile.
     */
    public void AddViewToTagPeople(final People response) {
        View v = View.inflate(activity, R.layout.single_textview_people_tag, null);
        TextView nameTV = (TextView) v.findViewById(R.id.nameTV);

        ImageView deleteIV = (ImageView) v.findViewById(R.id.deleteIV);
        deleteIV.setVisibility(View.GONE);

        nameTV.setText(response.getName());
        v.setTag(response);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 1000) {
                    return;
                }
                Constants.mLastClickTime = SystemClock.elapsedRealtime();
                Helper.GoToProfileActivity(activity, response.getId(), false);
            }
        });
        taggedpeopleFL.addView(v);
    }

    /**
     * Mode 1 marks the post liked and adds one, mode 0 unmarks it and subtracts one, and any other
     * mode only redraws. For example, "5" in mode 1 becomes "6" and shows the active icon. The
     * label is singular for "0" and "1". A non-numeric like count throws NumberFormatException.
     */
    public void setLikes(PostResponse feed, int mode) {
        String likeCount = feed.getLikes();
        if (mode == 1) {
            feed.setLiked(true);
            likeCount = String.valueOf(Integer.valueOf(likeCount) + 1);
        } else if (mode == 0) {
            feed.setLiked(false);
            likeCount = String.valueOf(Integer.valueOf(likeCount) - 1);
        }

        // The like row's first child must be the icon and its second the label. Only the icon
        // changes between liked and not liked, while the label colour stays the same.
        if (feed.isLiked()) {
            ((TextView) LikeClickRL.getChildAt(1)).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            ((ImageView) LikeClickRL.getChildAt(0)).setImageResource(R.mipmap.like_active);

        } else {
            ((TextView) LikeClickRL.getChildAt(1)).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            ((ImageView) LikeClickRL.getChildAt(0)).setImageResource(R.mipmap.like_default);
        }
        feed.setLikes(likeCount);
        likeTV.setText(String.format("%s %s", feed.getLikes(), (feed.getLikes().equals("1") || feed.getLikes().equals("0")) ? activity.getResources().getString(R.string.like) : activity.getResources().getString(R.string.likes)));
    }

    /**
     * Shows the comment count with a singular label for "0" and "1". A visible answer row gets the
     * same count, so it stays in step after a comment.
     */
    public void setComments(PostResponse feed) {
        commentTV.setText(String.format("%s %s", feed.getComments(), (feed.getComments().equals("1") || feed.getComments().equals("0")) ? activity.getResources().getString(R.string.comment) : activity.getResources().getString(R.string.comments)));
        if (tv_answer.getVisibility() == View.VISIBLE) {
            tv_answer.setText(String.format("Answer ( %s )", feed.getComments()));
        }
    }

    /**
     * Builds the request for each URL that this class starts, reading currentFeed and the other
     * fields at call time. Like, bookmark, report and delete use a 5000 ms timeout, the test
     * series 12000 ms and the view counter 15000 ms; the rest set none. An unknown URL returns
     * null.
     */
    @Override
    public Builders.Any.B getAPIB(String requestUrl) {
        Builders.Any.B apiB = null;
        switch (requestUrl) {
            case "http://203.0.113.10/api/index.php/data_model/user/post_like/like_post":
                apiB = (Builders.Any.B) Ion.with(activity)
                        .load("http://203.0.113.10/api/index.php/data_model/user/post_like/like_post")
                        .setTimeout(5000)
                        .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                        .setMultipartParameter("post_id", currentFeed.getId());
                break;
            case "http://203.0.113.10/api/index.php/data_model/user/post_like/dislike_post":
                apiB = (Builders.Any.B) Ion.with(activity)
                        .load("http://203.0.113.10/api/index.php/data_model/user/post_like/dislike_post")
                        .setTimeout(5000)
                        .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                        .setMultipartParameter("post_id", currentFeed.getId());
                break;
            case "http://203.0.113.10/api/index.php/data_model/user/post_bookmarks/add_to_bookmarks":
                apiB = (Builders.Any.B) Ion.with(activity)
                        .load("http://203.0.113.10/api/index.php/data_model/user/post_bookmarks/add_to_bookmarks")
                        .setTimeout(5000)
                        .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                        .setMultipartParameter("post_id", currentFeed.getId())
                        .setMultipartParameter("area", String.valueOf(1));
                break;

            case "http://203.0.113.10/api/index.php/data_model/user/post_bookmarks/remove_from_bookmarks":
                apiB = (Builders.Any.B) Ion.with(activity)
                        .load("http://203.0.113.10/api/index.php/data_model/user/post_bookmarks/remove_from_bookmarks")
                        .setTimeout(5000)
                        .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                        .setMultipartParameter("post_id", currentFeed.getId())
                        .setMultipartParameter("area", (currentFeed.getSegment_type().equals("concept") ? String.valueOf(2) : String.valueOf(1)));
                break;

            case "http://203.0.113.10/api/index.php/data_model/user/Post_report_abuse/report":
                apiB = (Builders.Any.B) Ion.with(activity)
                                .load("http://203.0.113.10/api/index.php/data_model/user/Post_report_abuse/report")
                                .setTimeout(5000)
                                .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                                .setMultipartParameter("post_id", currentFeed.getId())
                                .setMultipartParameter("reason_id", reportId)
                                .setMultipartParameter("comment", reportText);
                break;
            case "http://203.0.113.10/api/index.php/data_model/user/Post_delete/delete_post":
                apiB = (Builders.Any.B) Ion.with(activity)
                        .load("http://203.0.113.10/api/index.php/data_model/user/Post_delete/delete_post")
                        .setTimeout(5000)
                        .setMultipartParameter("user_id", currentFeed.getUser_id())
                        .setMultipartParameter("post_id", currentFeed.getId());
                break;

            case "http://203.0.113.10/api/index.php/data_model/fanwall/fan_wall/on_request_create_video_link":
                apiB = (Builders.Any.B) Ion.with(activity)
                        .load("http://203.0.113.10/api/index.php/data_model/fanwall/fan_wall/on_request_create_video_link")
                        .setMultipartParameter("name", video_url);
                break;

            case "http://203.0.113.10/api/index.php/data_model/user/Post_report_abuse/get_all_report_reasons":
                apiB = Ion.with(activity)
                        .load("http://203.0.113.10/api/index.php/data_model/user/Post_report_abuse/get_all_report_reasons");
                break;

            case "http://203.0.113.10/api/index.php/data_model/user/Post_pinning/pin_a_post_remove":
                apiB = (Builders.Any.B) Ion.with(activity)
                        .load("http://203.0.113.10/api/index.php/data_model/user/Post_pinning/pin_a_post_remove")
                        .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                        .setMultipartParameter("post_id", currentFeed.getId());
                break;


            case "http://203.0.113.10/api/index.php/data_model/user/post_pinning/pin_a_post":
                apiB = (Builders.Any.B) Ion.with(activity)
                        .load("http://203.0.113.10/api/index.php/data_model/user/post_pinning/pin_a_post")
                        .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                        .setMultipartParameter("post_id", currentFeed.getId());
                break;

            case "http://203.0.113.10/api/index.php/data_model/user/Post_hide/hide_post":
                apiB = (Builders.Any.B) Ion.with(activity)
                        .load("http://203.0.113.10/api/index.php/data_model/user/Post_hide/hide_post")
                        .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                        .setMultipartParameter("post_id", currentFeed.getId());
                break;

            case "http://203.0.113.10/api/index.php/data_model/user/post_mcq/answer_post_mcq":
                apiB = (Builders.Any.B) Ion.with(activity)
                        .load("http://203.0.113.10/api/index.php/data_model/user/post_mcq/answer_post_mcq")
                        .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                        .setMultipartParameter("mcq_id", currentFeed.getPost_data().getId())
                        .setMultipartParameter("answer", String.valueOf(mcq_item));
                break;
            case "http://203.0.113.10/api/index.php/data_model/courses/test_series/get_test_series_with_id":
                apiB = (Builders.Any.B) Ion.with(activity)
                        .load("http://203.0.113.10/api/index.php/data_model/courses/test_series/get_test_series_with_id")
                        .setTimeout(12000)
                        .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                        .setMultipartParameter("test_series_id", currentFeed.getQuiz_id());
                break;
            case "http://203.0.113.10/api/index.php/data_model/video/Video_channel/get_single_video_data":
                apiB = (Builders.Any.B) Ion.with(activity)
                        .load("http://203.0.113.10/api/index.php/data_model/video/Video_channel/get_single_video_data")
                        .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                        .setMultipartParameter("video_id", id);
                break;
            case "http://203.0.113.10/api/index.php/data_model/video/Video_channel/add_video_counter":
                apiB = (Builders.Any.B) Ion.with(activity)
                        .load("http://203.0.113.10/api/index.php/data_model/video/Video_channel/add_video_counter")
                        .setTimeout(15000)
                        .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                        .setMultipartParameter("video_id", data.getId());
                break;
        }
        return apiB;
    }

    /**
     * Handles each successful reply by URL. Likes and bookmarks undo their optimistic change when
     * the status is not "true". Reports, deletes, hides and pins update currentFeed or notify the
     * host. The video, quiz and MCQ replies open screens or refresh the list. Server messages are
     * shown through ErrorCallBack, which toasts them.
     */
    @Override
    public void SuccessCallBack(JSONObject object, String currentApi) throws JSONException {
        Gson gson = new Gson();
        JSONObject jsonObject = null;
        PostResponse postResponse;
        Log.e("json", object.toString());
        switch (currentApi) {

            case "http://203.0.113.10/api/index.php/data_model/user/post_like/like_post":
                LikeClickRL.setEnabled(true);
                // The button is re-enabled first. A non-"true" status undoes the optimistic like
                // by subtracting one again.
                if (!object.optString("status").equals("true"))
                    setLikes(currentFeed, 0);
                break;


            // Video type "0" plays a finished offline copy from app storage. Without an offline
            // record, or when the copy is not finished, it asks the server for a stream link. Type
            // "3" opens the URL with its own stream mode. A video not yet viewed, with is_viewed
            // "0", also starts the view-counter request.
            case "http://203.0.113.10/api/index.php/data_model/video/Video_channel/get_single_video_data":
                boolean status = object.getBoolean("status");
                if (object.getBoolean("status")) {
                    JSONObject result = object.optJSONObject("data");
                    data = new Gson().fromJson(result.toString(), Video.class);
                    Log.d("VIDEO_DATA", data.getVideo_title());
                    if (data.getVideo_type().equals("0")) {
                        offlineData offlinedata = eMedicozDownloadManager.getOfflineDataIds(data.getId(), "Videos", activity, data.getId());
                        if (offlinedata != null && offlinedata.getRequestInfo() == null) {
                            RequestInfo requestInfo = eMedicozDownloadManager.getFetchInstance().get(offlinedata.getDownloadid());
                            offlinedata.setRequestInfo(requestInfo);
                        }
                        if (offlinedata == null) {
                            networkCall.NetworkAPICall("http://203.0.113.10/api/index.php/data_model/fanwall/fan_wall/on_request_create_video_link", true);
                        } else {
                            if (offlinedata.getRequestInfo() != null && offlinedata.getRequestInfo().getStatus() == Fetch.STATUS_DONE) {
                                Helper.GoToVideoActivity(activity,
                                        activity.getFilesDir() + "/" +
                                                offlinedata.getLink(), "stream");
                            } else {
                                networkCall.NetworkAPICall("http://203.0.113.10/api/index.php/data_model/fanwall/fan_wall/on_request_create_video_link", true);
                            }
                        }
                    } else if (data.getVideo_type().equals("3")) {
                        Helper.GoToVideoActivity(activity, data.getURL(), "vimeo_video_stream");
                    }
                    if (data.getVideo_type().equals("1")) {
                        String videourl = Helper.youtubevalidation(data.getURL());
                        if (videourl != null) {
                            videourl = data.getURL();
                        } else {
                            Toast.makeText(activity, activity.getResources().getString(R.string.invalid_video_url), Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (data.getIs_viewed().equals("0")) {
                        networkCall.NetworkAPICall("http://203.0.113.10/api/index.php/data_model/video/Video_channel/add_video_counter", false);
                    }
                }
                break;

            case "http://203.0.113.10/api/index.php/data_model/video/Video_channel/add_video_counter":
                // The local view count goes up by one only once, guarded by is_viewed, even if the
                // counter reply comes back more than once.
                if (object.optString("status").equals("true")) {
                    if (!data.getIs_viewed().equals("1")) {
                        data.setIs_viewed("1");
                        data.setViews(String.valueOf(Integer.valueOf(data.getViews()) + 1));
                    }
                } else {
                    ErrorCallBack(object.getString("message"), currentApi);
                }
                break;

            case "http://203.0.113.10/api/index.php/data_model/user/post_like/dislike_post":
                LikeClickRL.setEnabled(true);
                // A failed unlike restores the like count and shows the server message.
                if (!object.optString("status").equals("true")) {
                    setLikes(currentFeed, 1);
                    Toast.makeText(activity, object.getString("message"), Toast.LENGTH_SHORT).show();
                }
                break;

            case "http://203.0.113.10/api/index.php/data_model/user/post_bookmarks/add_to_bookmarks":
                BookmarkClickRL.setEnabled(true);
                // On success, only the flag is updated and a message shown. On failure, the
                // bookmark row is reset to unsaved, and ErrorCallBack shows the message and sets
                // the unsaved state through setBookMark.
                if (object.optString("status").equals("true")) {
                    Log.e("API_ADD_BOOKMARK ", "API_ADD_BOOKMARK true");
                    currentFeed.setIs_bookmarked(true);
                    Toast.makeText(activity, object.optString("message"), Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("API_ADD_BOOKMARK ", "API_ADD_BOOKMARK false");
                    currentFeed.setIs_bookmarked(false);
                    ((ImageView) BookmarkClickRL.getChildAt(0)).setImageResource(R.mipmap.ribbon);
                    ((TextView) BookmarkClickRL.getChildAt(1)).setTextColor(activity.getResources().getColor(R.color.transparent_black));
                    ((TextView) BookmarkClickRL.getChildAt(1)).setText("Save");
                    ErrorCallBack(object.optString("message"), currentApi);
                }
                break;
            case "http://203.0.113.10/api/index.php/data_model/user/post_bookmarks/remove_from_bookmarks":
                BookmarkClickRL.setEnabled(true);
                // A successful remove clears the flag. A failure goes to ErrorCallBack, which
                // marks the post saved again.
                if (object.optString("status").equals("true")) {
                    currentFeed.setIs_bookmarked(false);
                    if (object.optJSONObject("data") != null) {
                        jsonObject = object.optJSONObject("data");
                        PostResponse post = new Gson().fromJson(jsonObject.toString(), PostResponse.class);
                    }
                    Toast.makeText(activity, object.optString("message"), Toast.LENGTH_SHORT).show();
                    Log.e("API_REMOVE_BOOKMARK ", "API_REMOVE_BOOKMARK true");
                } else {
                    ErrorCallBack(object.getString("message"), currentApi);
                }
                break;

            case "http://203.0.113.10/api/index.php/data_model/user/Post_report_abuse/report":
                if (object.optString("status").equals("true")) {
                    // Marks the post as reported and shows the server message through
                    // ErrorCallBack.
                    currentFeed.setReport_abuse("1");
                    ErrorCallBack(object.getString("message"), currentApi);
                } else {
                    ErrorCallBack(object.getString("message"), currentApi);
                }
                break;

            case "http://203.0.113.10/api/index.php/data_model/user/Post_delete/delete_post":
                // Shows the message, then asks the host to remove currentFeed from its list.
                if (object.optString("status").equals("true")) {
                    ErrorCallBack(object.getString("message"), currentApi);
                    if (deleteListener != null && currentFeed != null)
                        deleteListener.deletepost(currentFeed);
                } else {
                    ErrorCallBack(object.getString("message"), currentApi);
                }
                break;

            case "http://203.0.113.10/api/index.php/data_model/fanwall/fan_wall/on_request_create_video_link":
                try {
                    Log.e(activity.getLocalClassName(), "URL ACTIVE LINK : " + object.toString());
                    // Plays the returned file name from the fixed video folder. JSON problems in
                    // this reply are caught and only printed.
                    if (object.optString("status").equals("true")) {
                        String VideoPath = "https://s3.ap-south-1.amazonaws.com/example-bucket/ibt_fanwall_videos/" + object.optJSONObject("data").optString("link");
                        Helper.GoToVideoActivity(activity, VideoPath, "stream");
                    } else {
                        ErrorCallBack(object.getString("message"), currentApi);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;

            case "http://203.0.113.10/api/index.php/data_model/user/Post_report_abuse/get_all_report_reasons":
                if (object.optString("status").equals("true")) {
                    // Every reason object is parsed with Gson into the list, and the dialog opens
                    // only after all have been added.
                    for (int i = 0; i < object.getJSONObject("data").getJSONArray("report_reasons").length(); i++) {
                        JSONObject o = object.getJSONObject("data").getJSONArray("report_reasons").getJSONObject(i);
                        Report_reasons report_reasons = new Gson().fromJson(o.toString(), Report_reasons.class);
                        report_reasonsArrayList.add(report_reasons);
                    }
                    showReportPostView();
                } else {
                    ErrorCallBack(object.getString("message"), currentApi);
                }
                break;

            case "http://203.0.113.10/api/index.php/data_model/user/Post_pinning/pin_a_post_remove":
                if (object.optString("status").equals("true")) {
                    Log.e("POST UNPINNED", object.getString("message"));
                    // The server's pinned_post value replaces the local one, so the next menu
                    // shows the right Pin or Unpin title.
                    currentFeed.setPinned_post(object.getJSONObject("data").getString("pinned_post"));
                } else {
                    ErrorCallBack(object.getString("message"), currentApi);
                }
                break;

            case "http://203.0.113.10/api/index.php/data_model/user/post_pinning/pin_a_post":
                if (object.optString("status").equals("true")) {
                    Log.e("POST PINNED", object.getString("message"));
                    currentFeed.setPinned_post(object.getJSONObject("data").getString("pinned_post"));
                } else {
                    ErrorCallBack(object.getString("message"), currentApi);
                }
                break;
            case "http://203.0.113.10/api/index.php/data_model/user/Post_hide/hide_post":
                // A hidden post is removed from the host the same way as a deleted one.
                if (object.optString("status").equals("true")) {
                    ErrorCallBack(object.getString("message"), currentApi);
                    if (deleteListener != null && currentFeed != null)
                        deleteListener.deletepost(currentFeed);
                } else {
                    ErrorCallBack(object.getString("message"), currentApi);
                }
                break;
            case "http://203.0.113.10/api/index.php/data_model/courses/test_series/get_test_series_with_id":
                if (object.optString("status").equals("true")) {
                    // Opens the quiz screen with the quiz id and result_view, which the quiz
                    // button set from the post's state. The saved language id is passed along, and
                    // REFRESHPAGE is set so the feed reloads on return.
                    QuizModel quizes = gson.fromJson(object.getJSONObject("data").toString(), QuizModel.class);
                    Intent i = new Intent(activity, QuizWebView.class);
                    i.putExtra("quiz_status", quizes.getBasic_info().getId());
                    i.putExtra("status", false);
                    i.putExtra("result_view", result_view);
                    i.putExtra("id", SharedPreference.getInstance().getInt("language"));
                    Constants.REFRESHPAGE = "true";
                    activity.startActivity(i);
                } else {
                    ErrorCallBack(object.optString("message"), currentApi);
                }

                break;
            case "http://203.0.113.10/api/index.php/data_model/user/post_mcq/answer_post_mcq":
                if (object.optString("status").equals("true")) {
                    if (object.optString("status").equals("true")) {
                        // The reply holds the updated post. A FeedsFragment in a BaseABNavActivity
                        // swaps it into its adapter so the row redraws with results.
                        jsonObject = object.getJSONObject("data");
                        postResponse = new Gson().fromJson(jsonObject.toString(), PostResponse.class);
                        if (activity instanceof BaseABNavActivity) {
                            if (fragment instanceof FeedsFragment) {
                                if (((FeedsFragment) fragment).feedRVAdapter != null)
                                    ((FeedsFragment) fragment).feedRVAdapter.ItemChangedatPostId(postResponse, 0);
                            }
                        }
                    }
                } else {
                    ErrorCallBack(object.getString("message"), currentApi);
                }
                break;
        }
        // In PostActivity, every reply except report, delete and video link sets the comment
        // refresh flag and saves currentFeed, so the screen behind sees the change.
        if ((activity instanceof PostActivity) && !currentApi.equals("http://203.0.113.10/api/index.php/data_model/user/Post_report_abuse/report") &&
                !currentApi.equals("http://203.0.113.10/api/index.php/data_model/user/Post_delete/delete_post") &&
                !currentApi.equals("http://203.0.113.10/api/index.php/data_model/fanwall/fan_wall/on_request_create_video_link")) {
            FeedsActivity.IS_COMMENT_REFRESHED = true;
            SharedPreference.getInstance().setPost(currentFeed);
        }
    }

    /**
     * Always shows the message. For bookmark and like URLs it re-enables the button and undoes the
     * optimistic change: a failed remove marks the post saved, a failed add marks it unsaved, a
     * failed like subtracts one and a failed unlike adds one back. Report and pin URLs show the
     * message a second time. Other URLs, including the one used by the doubt calls, only get the
     * first toast.
     */
    @Override
    public void ErrorCallBack(String message, String currentApi) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

        switch (currentApi) {
            case "http://203.0.113.10/api/index.php/data_model/user/post_bookmarks/remove_from_bookmarks":
                BookmarkClickRL.setEnabled(true);
                setBookMark(1);
                break;

            case "http://203.0.113.10/api/index.php/data_model/user/post_bookmarks/add_to_bookmarks":
                BookmarkClickRL.setEnabled(true);
                setBookMark(0);
                break;

            case "http://203.0.113.10/api/index.php/data_model/user/post_like/like_post":
                LikeClickRL.setEnabled(true);
                setLikes(currentFeed, 0);
                break;

            case "http://203.0.113.10/api/index.php/data_model/user/post_like/dislike_post":
                LikeClickRL.setEnabled(true);
                setLikes(currentFeed, 1);
                break;

            case "http://203.0.113.10/api/index.php/data_model/user/Post_report_abuse/report":
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                break;
            case "http://203.0.113.10/api/index.php/data_model/user/post_pinning/pin_a_post":
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                break;
            case "http://203.0.113.10/api/index.php/data_model/user/Post_pinning/pin_a_post_remove":
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                break;

        }
    }

    /**
     * Mode 1 marks currentFeed bookmarked and shows the blue "Saved" look. Mode 0 clears the flag
     * and shows the grey "Save" look. Other values do nothing.
     */
    public void setBookMark(int mode) {
        if (mode == 1) {
            currentFeed.setIs_bookmarked(true);
            ((ImageView) BookmarkClickRL.getChildAt(0)).setImageResource(R.mipmap.ribbon_blue);
            ((TextView) BookmarkClickRL.getChildAt(1)).setTextColor(activity.getResources().getColor(R.color.blue));
            ((TextView) BookmarkClickRL.getChildAt(1)).setText("Saved");
        } else if (mode == 0) {
            currentFeed.setIs_bookmarked(false);
            ((ImageView) BookmarkClickRL.getChildAt(0)).setImageResource(R.mipmap.ribbon);
            ((TextView) BookmarkClickRL.getChildAt(1)).setTextColor(activity.getResources().getColor(R.color.transparent_black));
            ((TextView) BookmarkClickRL.getChildAt(1)).setText("Save");
        }
    }

    /**
     * Called when a download finishes. It switches the card to the downloaded state and records
     * the offline entry for currentFeed's first file under "Feeds", with the request id, so later
     * binds find it.
     */
    @Override
    public void updateUIforDownloadedVideo(RequestInfo requestInfo, long downloadid) {
        downloadIV.setVisibility(View.GONE);
        deleteIV.setVisibility(View.VISIBLE);
        messageTV.setVisibility(View.VISIBLE);
        messageTV.setText(R.string.downloaded_offline);
        eMedicozDownloadManager.addOfflineDataIds(currentFeed.getId(), currentFeed.getPost_data().getPost_file().get(0).getLink(), activity, false, true, "Feeds", requestInfo.getId(), currentFeed.getId());
        if (downloadprogessPB.getVisibility() != View.GONE) {
            downloadprogessPB.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the card for each progress report. Queued shows pending. Removed returns to the idle
     * download icon with the bar at 0. Error shows the reload icon. Downloading shows
     * "Downloading...N%", or pending while progress is 0. The bar takes the reported progress
     * last, in every case.
     */
    @Override
    public void updateprogressUI(Integer progress, int status, long downloadId) {
        messageTV.setVisibility(View.VISIBLE);
        downloadprogessPB.setVisibility(View.VISIBLE);
        if (status == Fetch.STATUS_QUEUED) {
            downloadIV.setVisibility(View.GONE);
            deleteIV.setVisibility(View.VISIBLE);
            messageTV.setText(R.string.download_pending);
        } else if (status == Fetch.STATUS_REMOVED) {
            downloadprogessPB.setProgress(0);
            downloadprogessPB.setVisibility(View.GONE);
            downloadIV.setVisibility(View.VISIBLE);
            downloadIV.setImageResource(R.mipmap.download_download);
            deleteIV.setVisibility(View.GONE);
            messageTV.setVisibility(View.INVISIBLE);
        } else if (status == Fetch.STATUS_ERROR) {
            downloadIV.setImageResource(R.mipmap.download_reload);
            downloadIV.setVisibility(View.VISIBLE);
            deleteIV.setVisibility(View.VISIBLE);
            messageTV.setText(R.string.error_in_downloading);
        } else if (status == Fetch.STATUS_DOWNLOADING) {
            downloadIV.setVisibility(View.GONE);
            deleteIV.setVisibility(View.VISIBLE);
            if (progress > 0)
                messageTV.setText("Downloading..." + progress + "%");
            else messageTV.setText(R.string.download_pending);
        }
        downloadprogessPB.setProgress(progress);
    }

    /**
     * Serves the report dialog only. Submit needs a chosen reason and non-blank feedback before it
     * sends the report and closes the dialog. The cross icon closes the dialog stored in its tag.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.bottomCard:
                if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 1000) {
                    return;
                }
                Constants.mLastClickTime = SystemClock.elapsedRealtime();
                View myView = (View) view.getTag(R.id.questions);
                Dialog optionsAns = (Dialog) view.getTag(R.id.optionsAns);
                // No reason chosen shows one message and blank feedback another, so the user fixes
                // one field at a time.
                if (TextUtils.isEmpty(reportId)) {
                    Toast.makeText(activity, activity.getString(R.string.report_post_msg), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(((EditText) myView.findViewById(R.id.writefeedbackET)).getText().toString().trim())) {
                    Toast.makeText(activity, activity.getString(R.string.err_report_msg), Toast.LENGTH_SHORT).show();
                } else {
                    reportText = ((EditText) myView.findViewById(R.id.writefeedbackET)).getText().toString().trim();
                    reportPost();
                    optionsAns.dismiss();
                }
                break;

            case R.id.crossimageIV:
                if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 1000) {
                    return;
                }
                Constants.mLastClickTime = SystemClock.elapsedRealtime();
                Dialog d = (Dialog) view.getTag();
                d.dismiss();
                break;
        }
    }

    /**
     * A callback with an int that says where a permission request came from.
     */
    public interface onSuccessPermissionCallback {
        void onSuccessCallback(int from);
    }

    /**
     * Lets the host drop a post from its list after a successful delete or hide.
     */
    public interface DeletePostCallback {
        void deletepost(PostResponse currentFeed);
    }

    public String youtubevalidation(String desc) {
        String strArr[] = desc.trim().split("\\s+");
        final String PATTERN = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|watch\\?v%3D|\u200c\u200b%2Fvideos%2F|embed%2\u200c\u200bF|youtu.be%2F|%2Fv%2\u200c\u200bF)[^#\\&\\?\\n]*";
        final Pattern compiledPattern = Pattern.compile(PATTERN, Pattern.MULTILINE);
        Log.d("Youtube Validation", "Enter");
        Log.d("String", strArr[0]);
        for (int i = 0; i < strArr.length; i++) {
            final Matcher matcher = compiledPattern.matcher(strArr[i]);
            Log.d("Youtube Validation", "Matching");
            if (matcher.find()) {
                Log.d("Youtube Validation", "Matched");
                return matcher.group();
            }
        }
        return null;
    }

    /**
     * With a connection, sends the doubt status through Retrofit while a spinner shows; without
     * one, shows the retry toast. Callers pass "2" to accept, "6" to reject and "9" to close. Any
     * reply body is parsed and its message shown through ErrorCallBack under a URL that no case
     * there handles, so the result is a toast only. A null body just hides the spinner.
     */
    private void API_ACCEPT_REJECT_DOUBT(String postId, String status) {
        if (Helper.isConnected(activity)) {
            mprogress = new Progress(activity);
            mprogress.show();
            WebInterface service = BaseApplication.getRetrofitInstance(WebInterface.class);
            Call<JsonObject> call = service.API_ACCEPT_REJECT_DOUBT(SharedPreference.getInstance().getLoggedInUser().getId(), postId, status);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    mprogress.hide();
                    if (response.body() != null) {
                        JsonObject jo = response.body();
                        try {
                            JSONObject object = new JSONObject(jo.toString());
                            if (object.optString("status").equals("true")) {
                                ErrorCallBack(object.optString("message"), "http://203.0.113.10/api/index.php/data_model/courses/Course/initialize_course_transaction");
                            } else {
                                ErrorCallBack(object.optString("message"), "http://203.0.113.10/api/index.php/data_model/courses/Course/initialize_course_transaction");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    mprogress.hide();
                    Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Works like the accept and reject call: it checks the connection, shows a spinner, sends the
     * post id for publishing, and shows the reply's message or a retry toast when the request
     * fails.
     */
    private void API_MAKE_DOUBT_PUBLIC(String postId) {
        if (Helper.isConnected(activity)) {
            mprogress = new Progress(activity);
            mprogress.show();
            WebInterface service = BaseApplication.getRetrofitInstance(WebInterface.class);
            Call<JsonObject> call = service.API_MAKE_DOUBT_PUBLIC(SharedPreference.getInstance().getLoggedInUser().getId(), postId);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    mprogress.hide();
                    if (response.body() != null) {
                        JsonObject jo = response.body();
                        try {
                            JSONObject object = new JSONObject(jo.toString());
                            if (object.optString("status").equals("true")) {
                                ErrorCallBack(object.optString("message"), "http://203.0.113.10/api/index.php/data_model/courses/Course/initialize_course_transaction");
                            } else {
                                ErrorCallBack(object.optString("message"), "http://203.0.113.10/api/index.php/data_model/courses/Course/initialize_course_transaction");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    mprogress.hide();
                    Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }


    }
}
