/*
 * Shows a quiz leaderboard for one test result: the names of the first three entries in its
 * top-ten list, the logged-in user's name, rank and profile picture, and a scrolling list of all
 * top-ten entries. The result arrives through the constructor, is kept in the fragment arguments,
 * and is read back in onCreate before onViewCreated fills the views from it and from the stored
 * logged-in user.
 */
package com.wellerix.testmodule.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellerix.R;
import com.wellerix.Utils.CircleImageView;
import com.wellerix.home.model.TestDataRes;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.testmodule.adapter.PerformersAdapter;

public class LeaderboardsFragment extends Fragment {
    TextView tvRankOne, tvRankSecond, tvRankThird, tvTopper, tvTopperRank;
    CircleImageView img_profile;
    RecyclerView rvPerformers;
    PerformersAdapter adapter;
    TestDataRes testDataRes;
    Activity activity;

    public LeaderboardsFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps the result in a field and also in the arguments bundle under "testDataRes", so
     * onCreate can restore it when the system rebuilds the fragment through the empty constructor.
     */
    public LeaderboardsFragment(TestDataRes testDataRes) {
        this.testDataRes = testDataRes;
        Bundle args = new Bundle();
        args.putSerializable("testDataRes", testDataRes);
        setArguments(args);
    }

    public static LeaderboardsFragment newInstance(String param1, String param2) {
        LeaderboardsFragment fragment = new LeaderboardsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one the constructor writes; the field is left as it is when there
        // are no arguments.
        if (getArguments() != null) testDataRes = (TestDataRes) getArguments().getSerializable("testDataRes");
        // Saved here for use by the adapter and layout manager in onViewCreated.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_quiz_leaderboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvRankOne = view.findViewById(R.id.tvRankOne);
        tvRankSecond = view.findViewById(R.id.tvRankSecond);
        tvRankThird = view.findViewById(R.id.tvRankThird);
        tvTopper = view.findViewById(R.id.tvTopper);
        tvTopperRank = view.findViewById(R.id.tvTopperRank);
        img_profile = view.findViewById(R.id.img_profile);
        rvPerformers = view.findViewById(R.id.rvPerformers);
        tvRankOne.setText(testDataRes.getTop_ten_list().get(0).getName());
        // The second and third names are set only when the list holds that many entries; otherwise
        // those views keep their layout text.
        if (testDataRes.getTop_ten_list().size() >= 2)
            tvRankSecond.setText(testDataRes.getTop_ten_list().get(1).getName());
        if (testDataRes.getTop_ten_list().size() >= 3)
            tvRankThird.setText(testDataRes.getTop_ten_list().get(2).getName());
        tvTopper.setText(SharedPreference.getInstance().getLoggedInUser().getName());
        tvTopperRank.setText("Rank " + testDataRes.getUser_rank());
        // The image is loaded only when a picture is stored, and the default drawable appears
        // while it loads and if loading fails.
        if (SharedPreference.getInstance().getLoggedInUser().getProfile_picture() != null)
            Glide.with(this)
                    .load(SharedPreference.getInstance().getLoggedInUser().getProfile_picture())
                    .apply(new RequestOptions().placeholder(R.drawable.default_profile)
                            .error(R.drawable.default_profile))
                    .into(img_profile);
        // The adapter gets the whole top-ten list, including the three names shown above.
        adapter = new PerformersAdapter(activity, testDataRes.getTop_ten_list());
        rvPerformers.setLayoutManager(new LinearLayoutManager(activity));
        rvPerformers.setAdapter(adapter);
    }

}
