/*
 * Shows the first step of picking a post's category inside ChooseCatToPost, whose mainCats and
 * subCats lists go straight into the adapter, and provides showSelection, the shared setup of the
 * course-selection layout that CourseSelectionFragmentIBT reuses.
 */
package com.wellerix.Feeds.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellerix.Feeds.Activity.ChooseCatToPost;
import com.wellerix.Feeds.Adapter.ChooseExamToPostNewAdapter;
import com.wellerix.R;

/**
 * First step of choosing a post's category: the main categories of ChooseCatToPost; a tap opens
 * ChooseSubExamToPost.
 */
public class CourseSelectionToPost extends Fragment {

    /**
     * Host activity, captured in onViewCreated and cast there to ChooseCatToPost, so this fragment
     * needs that host.
     */
    Activity activity;

    public static CourseSelectionToPost newInstance() {
        return new CourseSelectionToPost();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scr_fragment_course_selection, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        RecyclerView recyclerView = showSelection(view, activity);
        ChooseCatToPost chooseCatToPost = (ChooseCatToPost) activity;
        // The adapter receives the host's lists as they stand when the view is created; no request
        // is made here.
        recyclerView.setAdapter(new ChooseExamToPostNewAdapter(activity, chooseCatToPost.mainCats, chooseCatToPost.subCats));
    }

    /**
     * The course-selection layout (also CourseSelectionFragmentIBT's): its title, its back arrow
     * and its list, laid out as a column and returned.
     */
    static RecyclerView showSelection(View view, final Activity activity) {
        ((TextView) view.findViewById(R.id.courseSelectionTitleTV)).setText(activity.getString(R.string.selectexam));
        // The back arrow acts like the system back button for the hosting activity.
        view.findViewById(R.id.courseSelectionBackIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.courseSelectionRV);
        // A vertical single-column list; callers attach their own adapter to the returned view.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        return recyclerView;
    }
}
