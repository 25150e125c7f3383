/*
 * Opens the home screen on one of three fragments, chosen by the "type" string extra, using the
 * toolbar and bottom tab bar set up by BaseABNavActivity. "feed" shows the forum fragment with the
 * forum tab highlighted, and "video" shows the video course fragment with the course tab
 * highlighted. Any other value shows the home fragment. replaceFragment performs the swap in
 * fragment_container.
 */
package com.wellerix.home.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.wellerix.Feeds.Fragment.FeedsFragment;
import com.wellerix.R;
import com.wellerix.Utils.BaseABNavActivity;
import com.wellerix.home.fragment.Homefragmnet;
import com.wellerix.video.fragment.VideoCourseFragment;

public class HomeActivity extends BaseABNavActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The comparison is made on the literal, so a missing extra (null) is simply false and
        // falls through to the home fragment.
        if ("feed".equalsIgnoreCase(getIntent().getStringExtra("type"))) {
            replaceFragment(FeedsFragment.newInstance(), false);
            bottomPanelRL.setVisibility(View.VISIBLE);
            setvisibility(true, false);
            bottomPanelRL.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            toolbartitleTV.setVisibility(View.VISIBLE);
            toolbartitleTV.setText(R.string.forum);
            notificationiconIV.setVisibility(View.INVISIBLE);
            ((ImageView) forum.getChildAt(0)).setImageResource(R.mipmap.forms_active);
            ((TextView) forum.getChildAt(1)).setTextColor(getResources().getColor(R.color.colorPrimary));

            ((ImageView) homeLL.getChildAt(0)).setImageResource(R.mipmap.home_default);
            ((TextView) homeLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.black));

            ((ImageView) videoLL.getChildAt(0)).setImageResource(R.mipmap.que_bank_default);
            ((TextView) videoLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.black));

            ((ImageView) testLL.getChildAt(0)).setImageResource(R.mipmap.test_default);
            ((TextView) testLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.black));

            ((ImageView) profileLL.getChildAt(0)).setImageResource(R.mipmap.course_default);
            ((TextView) profileLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.black));

        } else if ("video".equalsIgnoreCase(getIntent().getStringExtra("type"))) {
            // In the video branch, the highlighted tab is profileLL with the course_active icon,
            // not videoLL.
            setvisibility(true, true);
            bottomPanelRL.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            toolbartitleTV.setVisibility(View.VISIBLE);
            notificationiconIV.setVisibility(View.INVISIBLE);

            replaceFragment(VideoCourseFragment.newInstance(), false);
            ((ImageView) profileLL.getChildAt(0)).setImageResource(R.mipmap.course_active);
            ((TextView) profileLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.colorPrimary));

            ((ImageView) homeLL.getChildAt(0)).setImageResource(R.mipmap.home_default);
            ((TextView) homeLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.black));

            ((ImageView) videoLL.getChildAt(0)).setImageResource(R.mipmap.que_bank_default);
            ((TextView) videoLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.black));

            ((ImageView) testLL.getChildAt(0)).setImageResource(R.mipmap.test_default);
            ((TextView) testLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.black));

            ((ImageView) forum.getChildAt(0)).setImageResource(R.mipmap.forms_default);
            ((TextView) forum.getChildAt(1)).setTextColor(getResources().getColor(R.color.black));

        } else {
            // Only the fragment is swapped here; the tab icons, toolbar and panel stay as the base
            // class left them.
            replaceFragment(Homefragmnet.newInstance(), false);
        }

    }

    @Override
    protected void InitViews() {

    }

    @Override
    protected Fragment getFragment() {
        // Returns a new instance on each call, not the fragment placed by onCreate.
        return Homefragmnet.newInstance();
    }

    /**
     * Swaps the content of fragment_container. All calls in this class pass false for addToBackStack.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The transaction is committed before the back-stack check that follows it.
        fragmentTransaction.replace(R.id.fragment_container, fragment).commit();
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        }
    }
}
