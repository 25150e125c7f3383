/*
 * Base activity for screens with a toolbar but no navigation. onCreate wires the layout, toolbar,
 * swipe refresh (disabled at first) and the try-again button. It then calls initViews before
 * getFragment, so a subclass can read its extras and pick the fragment, which replaces the
 * container's content. replaceErrorLayout swaps the content for the error layout and back.
 * retryApiButton hands apiType to the fragment shown so that fragment can repeat the request.
 */
package com.wellerix.Feeds.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellerix.Feeds.Fragment.CommonFragment;
import com.wellerix.Feeds.Fragment.FeedsFragment;
import com.wellerix.Feeds.Fragment.NewPostFragment;
import com.wellerix.R;

/**
 * Screen without the bottom bar and drawer: a toolbar (title, optional back arrow, hidden search
 * view), a swipe-refresh around R.id.fragment_container and an error layout. Subclasses read their
 * extras in initViews(); the fragment from getFragment() is then put into the container.
 */
public abstract class BaseABNoNavActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    public Toolbar toolbar;
    public TextView toolbarTitleTV;
    public SearchView searchView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public Fragment mFragment;
    public String type;
    /**
     * Read by retryApiButton; when null or empty, a tap on Try again does nothing.
     */
    public String apiType;
    LinearLayout errorLayout;
    Button tryAgainBtn;

    protected abstract void initViews();

    protected abstract Fragment getFragment();

    protected abstract boolean addBackButton();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_base_no_nav);
        toolbar = findViewById(R.id.noNavToolbar);
        toolbarTitleTV = findViewById(R.id.noNavToolbarTitleTV);
        searchView = findViewById(R.id.noNavSearchView);
        swipeRefreshLayout = findViewById(R.id.noNavSwipeRefreshLayout);
        errorLayout = findViewById(R.id.noNavErrorLL);
        tryAgainBtn = findViewById(R.id.noNavTryAgainBtn);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The subclass decides on the back arrow; its home item is handled in
            // onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(addBackButton());
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setEnabled(false);
        tryAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryApiButton();
            }
        });

        // Must run before getFragment, since the fragment choice may depend on what initViews
        // read.
        initViews();

        mFragment = getFragment();
        // A null fragment leaves the container empty.
        if (mFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mFragment).commit();
        }
    }

    public void setToolbarTitle(String title) {
        toolbarTitleTV.setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pull to refresh is only switched on by a FeedsFragment shown here.
     */
    @Override
    public void onRefresh() {
        // For a FeedsFragment, a refresh sets its refresh flag, clears last_post_id and reloads
        // the list from the start; any other fragment just has its spinner stopped so it does not
        // spin forever.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof FeedsFragment) {
            ((FeedsFragment) fragment).isRefresh = true;
            ((FeedsFragment) fragment).last_post_id = "";
            ((FeedsFragment) fragment).RefreshFeedList(true);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void retryApiButton() {
        if (!TextUtils.isEmpty(apiType)) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // Only these three fragment types get a retry; with any other fragment the tap is
            // ignored.
            if (fragment instanceof CommonFragment) {
                ((CommonFragment) fragment).retryApis(apiType);
            } else if (fragment instanceof NewPostFragment) {
                ((NewPostFragment) fragment).retryApis(apiType);
            } else if (fragment instanceof FeedsFragment) {
                ((FeedsFragment) fragment).retryApis(apiType);
            }
        }
    }

    /**
     * errorType 1: no internet; 2: api error. progressState 1 shows the error layout instead of
     * the content, anything else shows the content again.
     */
    public void replaceErrorLayout(int progressState, int errorType) {
        ImageView errorImageIV = findViewById(R.id.noNavErrorImageIV);
        TextView errorMessageTV = findViewById(R.id.noNavErrorMessageTV);
        // Any other errorType keeps whatever image and message were shown before.
        if (errorType == 1) {
            errorImageIV.setImageResource(R.mipmap.no_internet);
            errorMessageTV.setText(getResources().getString(R.string.internet_error_message));
        } else if (errorType == 2) {
            errorImageIV.setImageResource(R.mipmap.something_went_wrong);
            errorMessageTV.setText(getResources().getString(R.string.exception_api_error_message));
        }
        // For example, replaceErrorLayout(1, 2) hides the content and shows the
        // something-went-wrong layout, while (0, 2) shows the content again.
        swipeRefreshLayout.setVisibility(progressState == 1 ? View.GONE : View.VISIBLE);
        errorLayout.setVisibility(progressState == 1 ? View.VISIBLE : View.GONE);
    }
}
