/*
 * Builds the home screen as a fixed list of eight rows, one view type per position, and fills each
 * row from the master feed response cached in SharedPreference. The rows are course and test
 * progress, quiz of the day, quick links, premium, suggested videos, suggested MCQs, a banner
 * carousel and partner apps. Some taps open activities directly, while others start a NetworkCall
 * with this adapter as the callback. getAPIB then builds the request for the chosen URL, and
 * SuccessCallBack routes the reply by that same URL. Row holders share adapter state: the banner
 * pager, banner list and quiz id written during binding are read later by the timer and the
 * network callbacks.
 */
package com.wellerix.home.Adapter;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wellerix.CustomModule.GenericUtils;
import com.wellerix.CustomModule.activity.CourseActivity;
import com.wellerix.CustomModule.model.ModuleData;
import com.wellerix.R;
import com.wellerix.Utils.ViewPagerScroller;
import com.wellerix.home.Activity.BookmarkActivity;
import com.wellerix.home.Activity.HomeActivity;
import com.wellerix.home.Activity.MyDowloads;
import com.wellerix.home.Activity.PartnerAppActivity;
import com.wellerix.home.Activity.QuizOfTheDayActivity;
import com.wellerix.home.Activity.SuggestedTestViewAllActivity;
import com.wellerix.home.Activity.SuggestedVideoViewAllActivity;
import com.wellerix.home.Activity.activity_latest_announcement;
import com.wellerix.home.fragment.LiveFragment;
import com.wellerix.home.model.Announcements;
import com.wellerix.home.model.MasterFeedsHitResponse;
import com.wellerix.home.model.QuizModel;
import com.wellerix.home.pdf.Activity.PDFActivity;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.testmodule.activity.DailyQuizResultActivity;
import com.wellerix.testmodule.activity.TestBaseActivity;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts both as the feed adapter and as the NetworkCall callback, so a request started from a row
 * tap comes back to getAPIB, SuccessCallBack or ErrorCallBack on this same object.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NetworkCall.MyNetworkCallBack{

    /**
     * These strings are also the switch keys in getAPIB and SuccessCallBack, so a request and its
     * reply are matched by exact string equality; editing one constant changes both routes
     * together.
     */
    private static final String API_COMPLETE_TEST_SERIES = "http://203.0.113.10/app/index.php/data_model/courses/test_series/get_test_series_with_id";
    private static final String API_CHECK_QUESTION_BANK = "http://203.0.113.10/app/index.php/data_model/courses/Custom_qbank/check_qbank";

    /**
     * Needs a full Activity rather than a plain Context: the banner timer calls isFinishing,
     * isDestroyed and runOnUiThread on it, and PremiumHolder casts it to HomeActivity.
     */
    Activity context;

    /**
     * Assigned in the ViewPagerHolder constructor and read by MyTimer on the UI thread; if more
     * than one banner holder were created, the last one constructed would own this field.
     */
    public ViewPager viewPager;

    /**
     * Replaced on every banner bind and read by the dots, the slider adapter and the auto-advance
     * timer, so all three see the same page count.
     */
    private ArrayList<Announcements> bannereUrls = new ArrayList<>();
    /**
     * Written by the auto-advance timer with the index it just moved to.
     */
    int i=0;
    /**
     * Handed to McqOptionAdapter as the quiz option list; this class never adds to it, so the
     * options shown are whatever the list holds when the quiz row binds.
     */
    ArrayList<String> list = new ArrayList<>();
    /**
     * Set when the quiz row binds and read by getAPIB for the complete-test-series request; the
     * quiz card's click listener is attached in that same setData, so a tap always follows an
     * assignment.
     */
    private String quizId;

    public HomeAdapter(Activity context) {

        this.context = context;

    }

    /**
     * Returns the position itself, so each of the eight rows has its own view type and a holder is
     * never reused for a different row. For example, position 5 gives type 5, which creates a
     * VideoHolder showing MCQs.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Inflates with a null parent, so the root layout parameters in each XML are not applied by a
     * parent. Types 4, 5 and the default share the video layout, but getItemCount limits the types
     * to 0 through 7.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.layout_course_progress, null);
                return new ResultHolder(view);

            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.mcq_layout, null);
                return new QuizHolder(view);

            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.quick_link_layout, null);
                return new QuickLinksHolder(view);

            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.premium_view, null);
                return new PremiumHolder(view);

            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.new_video_layout, null);
                return new VideoHolder(view);

            case 5:
                View view1 = LayoutInflater.from(context).inflate(R.layout.new_video_layout, null);
                return new VideoHolder(view1);

            case 6:
                view = LayoutInflater.from(context).inflate(R.layout.view_pager_home_view, null);
                return new ViewPagerHolder(view);

            case 7:
                view = LayoutInflater.from(context).inflate(R.layout.partner_layout, null);
                return new PartnerAppsViewHolder(view);

            default:
                view = LayoutInflater.from(context).inflate(R.layout.new_video_layout, null);
                return new VideoHolder(view);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type equals the position, so this switch picks the same branch onCreateViewHolder
        // picked, and each cast matches the holder class created there.
        int ViewTypeID = getItemViewType(position);

        switch (ViewTypeID){

            case 0:
                ((ResultHolder)holder).setData();
                break;

            case 1:
                ((QuizHolder)holder).setData();
                break;

            case 2:
                ((QuickLinksHolder)holder).setData();
                break;

            case 3:
                ((PremiumHolder)holder).setData();
                break;

            case 4:
                ((VideoHolder)holder).setData((VideoHolder) holder, position);
                break;

            case 5:
                ((VideoHolder)holder).setData((VideoHolder) holder, position);
                break;

            case 6:
                ((ViewPagerHolder)holder).setData();
                break;
            case 7:
                ((PartnerAppsViewHolder)holder).setData();
                break;
            default:
                ((VideoHolder)holder).setData((VideoHolder) holder, position);
                break;
        }
    }

    /**
     * Always eight rows whatever the feed holds; rows with no data hide their own views, as the
     * banner row does.
     */
    @Override
    public int getItemCount() {
        return 8;
    }

    /**
     * Banner carousel row: a ViewPager of announcements with indicator dots and a timer that
     * advances pages on its own.
     */
    public class ViewPagerHolder extends RecyclerView.ViewHolder{
        RelativeLayout view_pagerRL;
        ImageView[] dots;
        LinearLayout dotsLayout;
        /**
         * One timer per holder; initViewPager cancels the previous one before creating another, so
         * rebinding does not stack auto-advance tasks.
         */
        Timer timer;

        public ViewPagerHolder(View itemView) {
            super(itemView);

            // Stores the pager in the adapter-level field, where MyTimer and the page listeners
            // reach it.
            viewPager = itemView.findViewById(R.id.ibt_frag_study_VP);
            view_pagerRL = itemView.findViewById(R.id.view_pagerRL);
            dotsLayout = itemView.findViewById(R.id.layoutDots);
        }

        public void setData() {
            // Reset to empty before reading the cache, so a missing or empty announcements list
            // hides the pager instead of leaving old banners in place.
            bannereUrls = new ArrayList<>();
            MasterFeedsHitResponse response = SharedPreference.getInstance().getMasterHitResponse();
            if(response != null && response.getAnnouncements() != null && response.getAnnouncements().size() > 0) {
                bannereUrls = response.getAnnouncements();
                Log.d("banner_size", String.valueOf(bannereUrls));
                Log.e("FeedRVAdapter ", "Banner = " + bannereUrls.size());
            }
            initViewPager();
        }


        private void initViewPager() {

            if (bannereUrls != null) {
                Log.d("ban", String.valueOf(bannereUrls.size()));

                // With no banners, both the pager and its container are set to GONE, so the row
                // takes no space.
                if (bannereUrls.size() != 0) {
                    viewPager.setVisibility(View.VISIBLE);
                    viewPager.setClipToPadding(false);

                    if (bannereUrls.size() == 1)
                        viewPager.setPadding(0, 0, 0, 0);
                    else
                        viewPager.setPadding(0, 0, 0, 0);

                    // setPageMargin takes pixels, so this is a 20 px gap between adjacent banners.
                    viewPager.setPageMargin(20);

                    // Dots are drawn for page 0 before the adapter is set, matching the pager's
                    // starting page.
                    addBottomDots(0);
                    HomeSliderAdapter adapter = new HomeSliderAdapter(context, bannereUrls, true);
                    viewPager.setAdapter(adapter);
                    viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

                    if (timer != null)
                        timer.cancel();
                    timer = new java.util.Timer();
                    // First advance comes after 4 s, then every 6 s. TimerTask runs on the timer's
                    // background thread, which is why MyTimer posts its page change to the UI
                    // thread.
                    timer.scheduleAtFixedRate(new MyTimer(), 4000, 6000);
                    // Installs the custom scroller after the adapter is set, so the timer's
                    // setCurrentItem calls use its scrolling.
                    changePagerScroller();

                    setViewPager();
                } else {
                    viewPager.setVisibility(View.GONE);
                    view_pagerRL.setVisibility(View.GONE);
                }
            } else {
                viewPager.setVisibility(View.GONE);
                view_pagerRL.setVisibility(View.GONE);
            }
        }

        /**
         * Rebuilds every dot on each page change rather than toggling two. With one banner no dots
         * are drawn. With 3 banners and currentPage 2, three inactive dots are added and the third
         * is switched to the active image. currentPage must be below the banner count.
         */
        private void addBottomDots(int currentPage) {
            dotsLayout.removeAllViews();
            if (bannereUrls.size() > 1) {
                dots = new ImageView[bannereUrls.size()];
                for (int i = 0; i < dots.length; i++) {
                    dots[i] = new ImageView(context);
                    dots[i].setImageResource(R.mipmap.onboarding_default);
                    dots[i].setPadding(5, 5, 5, 0);
                    dotsLayout.addView(dots[i]);
                }
                if (dots.length > 0)
                    dots[currentPage].setImageResource(R.mipmap.onboarding_active);
            }
        }

        // Swaps the pager's private scroller for a custom one via reflection
        private void changePagerScroller() {
            // Looks up the private field by its name; if it is not present, getDeclaredField
            // throws, the catch prints the exception, and the pager keeps its default scroller.
            try {
                Field mScroller;
                mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext());
                mScroller.set(viewPager, scroller);
            } catch (Exception e) {
                System.out.print(e);
            }
        }

        /**
         * The listener added here has empty callbacks and changes no behaviour; dot updates come
         * from viewPagerPageChangeListener.
         */
        private void setViewPager() {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

        class MyTimer extends TimerTask {

            @Override
            public void run() {
                // Cancels its own timer once the activity is finishing or destroyed, so no further
                // page changes are posted to a dead activity.
                if (context.isFinishing() || context.isDestroyed()) {
                    timer.cancel();
                    return;
                }
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Steps forward and wraps to the start. With 3 banners, page 0 goes to 1
                        // and page 1 goes to 2; page 2 equals size minus one and goes back to 0.
                        if (viewPager.getCurrentItem() < (bannereUrls.size() - 1)) {
                            i = viewPager.getCurrentItem() + 1;
                            viewPager.setCurrentItem(i);

                        } else if (viewPager.getCurrentItem() == (bannereUrls.size() - 1)) {
                            viewPager.setCurrentItem(0);
                            i = 0;
                        }
                    }
                });
            }
        }

        /**
         * Redraws the dots for whichever page becomes selected, whether the timer or the user
         * changed it.
         */
        private ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                addBottomDots(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        };

    }


    /**
     * Horizontal list row shared by positions 4 and 5; setData fills it with either suggested
     * videos or suggested tests, based on the position it is given.
     */
    public class VideoHolder extends RecyclerView.ViewHolder{
        RecyclerView suggested_video_recycler;
        TextView view_All, tv_suggested_video;
        ImageView img_forward;

        public VideoHolder(View itemView) {
            super(itemView);
            img_forward = itemView.findViewById(R.id.img_forward);
            suggested_video_recycler = itemView.findViewById(R.id.suggested_video_recycler);
            view_All = itemView.findViewById(R.id.view_All);
            tv_suggested_video = itemView.findViewById(R.id.tv_suggested_video);
            // The layout manager and the 30-unit spacing decoration are set once here, not in
            // setData, so rebinding does not add more decorations.
            LinearLayoutManager ll = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            suggested_video_recycler.setLayoutManager(ll);
            suggested_video_recycler.addItemDecoration(new VerticalSpaceItemDecoration(30));
        }

        /**
         * The holder argument is this same holder, which is why view_All can be used without it.
         * When no master response is cached, nothing is bound and the row keeps its inflated
         * defaults.
         */
        public void setData(VideoHolder holder, int position) {
            MasterFeedsHitResponse responseModel = SharedPreference.getInstance().getMasterHitResponse();
            if(responseModel != null) {
                switch (position) {
                    case 4:

                        holder.tv_suggested_video.setText(context.getString(R.string.suggested_video));
                        VideoTypeAdapter videoTypeAdapter = new VideoTypeAdapter(context, responseModel.getSuggested_videos());
                        holder.suggested_video_recycler.setAdapter(videoTypeAdapter);
                        view_All.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(context, SuggestedVideoViewAllActivity.class);
                                // The title is sent as the string resource id, an int, so the
                                // receiving activity has to read an int extra and resolve it
                                // itself.
                                i.putExtra("title" , R.string.suggested_video);
                                context.startActivity(i);
                            }
                        });

                        break;

                    case 5:

                        holder.tv_suggested_video.setText(context.getString(R.string.suggested_mcq));
                        ArrayList<String> videoTypeList = new ArrayList<>();
                        // Suggested tests from the same cached response feed this row, reusing the
                        // video row's header and recycler.
                        SuggestedMCQTypeAdapter suggestedMCQTypeAdapter = new SuggestedMCQTypeAdapter(context, responseModel.getSuggestedTests());
                        holder.suggested_video_recycler.setAdapter(suggestedMCQTypeAdapter);
                        view_All.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(context, SuggestedTestViewAllActivity.class);
                                // Like the video row, the title is sent as a resource id int.
                                i.putExtra("title" , R.string.suggested_mcq);
                                context.startActivity(i);
                            }
                        });

                        break;

                    default:
                        break;
                }

            }
        }
    }

    /**
     * Shows course and test completion as two bars out of 100, each with a percentage label.
     */
    public class ResultHolder extends RecyclerView.ViewHolder{
        ProgressBar progressBarCourse, progressBarTest;
        TextView tvCourseProgress, tvTestProgress;

        public ResultHolder(View itemView) {
            super(itemView);
            progressBarCourse = itemView.findViewById(R.id.progressBarCourse);
            progressBarTest = itemView.findViewById(R.id.progressBarTest);
            tvCourseProgress = itemView.findViewById(R.id.tvCourseProgress);
            tvTestProgress = itemView.findViewById(R.id.tvTestProgress);
        }

        /**
         * Needs a cached response with numeric progress strings; Double.parseDouble throws on
         * anything else. The value is cut to an int for the bar, while the label shows the raw
         * string: "72.5" gives bar 72 and text "72.5%".
         */
        public void setData() {
            MasterFeedsHitResponse response = SharedPreference.getInstance().getMasterHitResponse();
            progressBarTest.setMax(100);
            progressBarTest.setProgress((int) Double.parseDouble(response.test_progress));
            tvTestProgress.setText(response.test_progress+"%");

            progressBarCourse.setMax(100);
            progressBarCourse.setProgress((int) Double.parseDouble(response.course_progress));
            tvCourseProgress.setText(response.course_progress+"%");

        }
    }

    /**
     * Quiz-of-the-day card: tapping shows the result if already attempted, or fetches the test and
     * starts it if not.
     */
    public class QuizHolder extends RecyclerView.ViewHolder{
        TextView tv_quiz, img_quiz;
        RecyclerView recycler_mcq_option;
        TextView tv_explanation;
        CardView quiz_card_view;

        public QuizHolder(View itemView) {
            super(itemView);
            tv_quiz = itemView.findViewById(R.id.tv_quiz);
            recycler_mcq_option = itemView.findViewById(R.id.recycler_mcq_option);
            tv_explanation = itemView.findViewById(R.id.tv_explanation);
            quiz_card_view = itemView.findViewById(R.id.quiz_card_view);
            img_quiz = itemView.findViewById(R.id.img_quiz);
        }

        public void setData() {

            MasterFeedsHitResponse responseModel = SharedPreference.getInstance().getMasterHitResponse();
            // Stores the quiz id in the adapter field so getAPIB can send it when the card's tap
            // starts the complete-test-series request.
            quizId = responseModel.getQuiz_of_day().getId();
            String description = responseModel.getQuiz_of_day().getDescription();

            quiz_card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-reads the cache at tap time rather than using the bind-time copy, so the
                    // attempted flag reflects the latest stored response.
                    MasterFeedsHitResponse responseModel = SharedPreference.getInstance().getMasterHitResponse();
                    // is_report "1" marks an attempted quiz, so both branches open the result
                    // screen; they differ only in the extra empty keys added when there is no
                    // segment id.
                    if(responseModel.is_report.equalsIgnoreCase("1")){
                        if(!TextUtils.isEmpty(responseModel.test_segment_id)){
                            Intent intent = new Intent(context, DailyQuizResultActivity.class);
                            intent.putExtra("test_series_id", "");
                            intent.putExtra("segmentId", responseModel.test_segment_id);
                            intent.putExtra("testSeriesName", "Daily Quiz");
                            context.startActivity(intent);
                        }else{
                            Intent intent = new Intent(context, DailyQuizResultActivity.class);
                            intent.putExtra("test_series_id", "");
                            intent.putExtra("segmentId", responseModel.test_segment_id);
                            intent.putExtra("resultTestSeries", "");
                            intent.putExtra("quiz", "");
                            intent.putExtra("testSeriesName", "Daily Quiz");
                            context.startActivity(intent);
                        }
                    } else{
                        // Not attempted: the reply arrives in SuccessCallBack, which opens
                        // TestBaseActivity with the returned test series id.
                        hit_api_for_complete_test_series();
                    }
                }
            });

            img_quiz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, QuizOfTheDayActivity.class);
                    context.startActivity(i);
                }
            });

            // Option rows come from the adapter's shared list, stacked vertically.
            recycler_mcq_option.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            McqOptionAdapter mcqOptionAdapter = new McqOptionAdapter(context, list);
            recycler_mcq_option.setAdapter(mcqOptionAdapter);


        }
    }

    /**
     * Grid of shortcut tiles; the pearl tile goes through the network, and the others open
     * activities directly.
     */
    public class QuickLinksHolder extends RecyclerView.ViewHolder{
        RelativeLayout rl_pearl, rl_bookmark, rl_mock_test, rl_save_videos, rl_notes, rl_past_year_mcq;

        public QuickLinksHolder(View itemView) {
            super(itemView);
            rl_pearl = itemView.findViewById(R.id.rl_pearl);
            rl_bookmark = itemView.findViewById(R.id.rl_bookmark);
            rl_save_videos = itemView.findViewById(R.id.rl_save_videos);
            rl_notes = itemView.findViewById(R.id.rl_notes);
        }

        public void setData() {
            // The question-bank check decides in SuccessCallBack whether to resume an existing
            // custom module or open module creation.
            rl_pearl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hit_api_for_check_question_bank();
                }
            });
            rl_bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, BookmarkActivity.class);
                    context.startActivity(i);
                }
            });
            rl_save_videos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, MyDowloads.class);
                    context.startActivity(i);
                }
            });
            rl_notes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, PDFActivity.class);
                    context.startActivity(i);
                }
            });
        }
    }

    /**
     * Single card that opens the partner apps screen.
     */
    public class PartnerAppsViewHolder extends RecyclerView.ViewHolder{
        CardView partner_app_cardView;

        public PartnerAppsViewHolder(View itemView) {
            super(itemView);
            partner_app_cardView = itemView.findViewById(R.id.partner_app_cardView);
        }

        public void setData() {
            partner_app_cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, PartnerAppActivity.class);
                    context.startActivity(i);
                }
            });


        }
    }

    /**
     * Premium banner that swaps the home content for the live fragment.
     */
    public class PremiumHolder extends RecyclerView.ViewHolder{
        RelativeLayout cv_premium;
        public PremiumHolder(View itemView) {
            super(itemView);
            cv_premium = itemView.findViewById(R.id.cv_premium);
        }
        public void setData() {
            cv_premium.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HomeActivity)context).replaceFragment2(LiveFragment.newInstance(), true);
                }
            });

        }
    }

    /**
     * Daily visual row: loads the image with a full-width placeholder for both loading and error,
     * and opens the announcement screen on tap.
     */
    public class ProgressHolder extends RecyclerView.ViewHolder{
        RoundedImageView imageView;
        RelativeLayout dailyimagecard;
        public ProgressHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.progress_imageView);
            dailyimagecard = itemView.findViewById(R.id.rl_quiz_image);
        }
        public void setData() {
            // The click listener captures this response, so the image and text passed on are the
            // ones present at bind time.
            MasterFeedsHitResponse response = SharedPreference.getInstance().getMasterHitResponse();
            Glide.with(context).load(response.getDaily_visual())
                    .apply(new RequestOptions().placeholder(R.drawable.full_width_placeholder)
                    .error(R.drawable.full_width_placeholder))
                    .into(imageView);
            dailyimagecard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, activity_latest_announcement.class);
                    i.putExtra("image",response.getDaily_visual());
                    i.putExtra("text",response.getDaily_visual_text());
                    i.putExtra("title", "Daily Image");
                    context.startActivity(i);
                }
            });


        }
    }

    /**
     * Called back by NetworkCall with the URL it was started with, and builds the matching
     * Retrofit call using the logged-in user's id. An unrecognised URL returns null.
     */
    @Override
    public Call<String> getAPIB(String url, APIInterface apiService) {
        switch (url) {
            case API_CHECK_QUESTION_BANK:
                return apiService.API_GET_CHECK_QUESTION_BANK(SharedPreference.getInstance().getLoggedInUser().getId());
            case API_COMPLETE_TEST_SERIES:
                // Sends the quizId stored when the quiz row was bound.
                return apiService.getCompleteInfoTestSeries(SharedPreference.getInstance().getLoggedInUser().getId(), quizId);
        }
        return null;
    }

    /**
     * Handles replies for both requests, chosen by the same URL constants used in getAPIB.
     */
    @Override
    public void SuccessCallBack(JSONObject jsonObject, String url) throws JSONException {
        Gson gson = new Gson();
        Log.e("json", jsonObject.toString());
        switch (url) {
            case API_COMPLETE_TEST_SERIES:
                // optString returns "" for a missing status, so a reply without one goes to the
                // error branch.
                if(jsonObject.optString("status").equals("true")) {
                    QuizModel quiz = gson.fromJson(jsonObject.getJSONObject("data").toString(), QuizModel.class);
                    Intent i = new Intent(context, TestBaseActivity.class);
                    // The test starts from the returned basic info id, in non-resume mode, with
                    // the stored language setting passed as "id".
                    i.putExtra("testseriesid",quiz.getBasic_info().getId());
                    i.putExtra("status",false);
                    i.putExtra("id",SharedPreference.getInstance().getInt("language"));
                    context.startActivity(i);
                }else{
                    // Sends the server's message to ErrorCallBack, which shows it as a toast
                    // unless it is empty.
                    ErrorCallBack(jsonObject.optString("message"),url);
                }
                break;
            case API_CHECK_QUESTION_BANK:
                // A non-"true" status for the question-bank check does nothing, with no toast.
                if(jsonObject.optString("status").equals("true")){
                    // type "true" means a custom module already exists: the flag is stored, the
                    // module data is parsed from the reply and the module is started; otherwise
                    // the creation screen opens.
                    if (jsonObject.optString("type").equalsIgnoreCase("true")) {
                        SharedPreference.getInstance().putString("CUSTOM_TYPE", "1");
                        Gson gson2 = new Gson();
                        ModuleData moduleData = gson2.fromJson(String.valueOf(GenericUtils.getJsonObject(jsonObject)), ModuleData.class);
                        Intent i = new Intent(context, CourseActivity.class);
                        i.putExtra("frag_type", "start_module");
                        i.putExtra("moduleData", moduleData);
                        context.startActivity(i);
                    } else {
                        Intent in = new Intent(context, CourseActivity.class);
                        in.putExtra("frag_type", "Create Custom Module");
                        context.startActivity(in);
                    }
                }
                break;
        }
    }

    /**
     * Shows the error text as a short toast; empty or null text is ignored.
     */
    @Override
    public void ErrorCallBack(String error, String url) {
        if (!TextUtils.isEmpty(error))
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a new NetworkCall with this adapter as the callback, so the request is built in
     * getAPIB and the reply lands in SuccessCallBack.
     */
    private void hit_api_for_complete_test_series() {
        NetworkCall networkCall = new NetworkCall(this, context);
        networkCall.NetworkAPICall(API_COMPLETE_TEST_SERIES, true);
    }

    /**
     * Same flow as the test-series call, keyed by the question-bank URL.
     */
    private void hit_api_for_check_question_bank() {
        NetworkCall networkCall = new NetworkCall(this, context);
        networkCall.NetworkAPICall(API_CHECK_QUESTION_BANK, true);
    }

    /**
     * Title-less, non-cancellable dialog that only its submit button can close; full width, height
     * wrapped to content, and a transparent window so the layout's own background shows.
     */
    private void showPremiumDialog() {

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.diolog_premium);
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        Button dialogCloseBtn = dialog.findViewById(R.id.btn_submit);
        dialogCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Built the same way as the premium dialog, but with the customized-tests layout; again only
     * btn_submit dismisses it.
     */
    private void showCustomizedTestsDialog() {

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_for_customized_tests);
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        Button dialogCloseBtn = dialog.findViewById(R.id.btn_submit);
        dialogCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }




}
