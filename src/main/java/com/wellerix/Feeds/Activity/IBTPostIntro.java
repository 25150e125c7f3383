/*
 * A five-step posting intro. Each tap on the text button moves an index forward through two
 * parallel arrays, one of pictures and one of button backgrounds. The last step turns the button
 * pink and changes its label to "Start Posting". One more tap stores the "first_post" flag and
 * closes the screen.
 */
package com.wellerix.Feeds.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.localstorage.SharedPreference;

public class IBTPostIntro extends AppCompatActivity {

BottomSheetDialog dialog;
Context context;
/**
 * Index of the current step into bg and btnbg. The tap handler adds one before it reads, so code
 * only ever applies indexes 1 to 4.
 */
int i = 0;
TextView tv;
ImageView iv;
/**
 * Step pictures. Index i picks one entry here and the matching entry in btnbg, so both arrays must
 * keep the same length.
 */
int[] bg = {R.mipmap.post_query,R.mipmap.share_mcq,R.mipmap.share_info, R.mipmap.share_experience,R.mipmap.upload_videos};

/**
 * The last entry is the filled background, used for the final "Start Posting" step.
 */
int[] btnbg = {R.drawable.post_query_btn_bg,R.drawable.post_query_btn_bg,R.drawable.post_query_btn_bg,R.drawable.post_query_btn_bg,R.drawable.post_query_btn_filled_bg};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ibt_fragment_post_query_info);

        iv = findViewById(R.id.ibt_post_query_info_iv);
        tv = findViewById(R.id.ibt_post_query_info_tv);
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bs_post_a_query_LL:
                        Helper.GoToPostActivity(IBTPostIntro.this, null, "post_frag");
                        break;
                    case R.id.bs_share_mcq_LL:
                        Helper.GoToPostActivity(IBTPostIntro.this, null, "post_frag", 1);
                        break;
                    case R.id.bs_share_info_LL:
                        Helper.GoToPostActivity(IBTPostIntro.this, null, "post_frag");
                        break;
                    case R.id.bs_share_exam_exp_LL:
                        Helper.GoToPostActivity(IBTPostIntro.this, null, "post_frag");
                        break;
                    case R.id.bs_upload_videos_LL:
                        Helper.GoToPostActivity(IBTPostIntro.this, null, "post_frag", 2);
                        break;
                }
                dialog.dismiss();
                finish();
            }
        };
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace of the taps: taps one to four set i to 1 through 4. The fourth tap shows
                // the final picture and label. The fifth tap makes i 5, which takes the else
                // branch.
                i += 1;

                // The bound 4 is the last index of both arrays. If a step is added, this bound and
                // the i==4 test must change with it.
                if(i<=4) {
                    iv.setImageResource(bg[i]);
                    tv.setBackground(getResources().getDrawable(btnbg[i]));
                    if(i==4){
                        tv.setTextColor(getResources().getColor(R.color.pink));
                        tv.setText("Start Posting");
                    }
                }else {
                    // Records under "first_post" that the intro was finished, then closes the
                    // activity.
                    SharedPreference.getInstance().putBoolean("first_post", true);
                    finish();
                }
            }
        });
    }

}
