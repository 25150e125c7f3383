/*
 * Hosts a two-tab pager whose pages are both ExamPrepLayer2 screens built from the same course
 * arguments, one for "premium" and one for "free". getInstance packs the id, content type, title
 * and course string into the fragment's arguments, and onCreate copies them into the public
 * fields. After the view is inflated, setAdapter links the TabLayout to the ViewPager. addTabs
 * then fills a list-backed adapter and attaches it, and the tab labels come from that adapter's
 * page titles.
 */
package com.wellerix;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.wellerix.home.fragment.ExamPrepLayer2;

import java.util.ArrayList;
import java.util.List;

public class CoursePagerFragment extends Fragment  {


    TabLayout tabLayout;
    public String id, title, contentType, course_sp;
    ViewPager viewPager;

    public static  CoursePagerFragment getInstance(String id, String contentType, String title, String stringExtra) {

        CoursePagerFragment fragment = new CoursePagerFragment();

        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("content_type", contentType);
        bundle.putString("title", title);
        bundle.putString("course_sp", stringExtra);
        fragment.setArguments(bundle);


        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are only missing if the fragment was built without getInstance; the fields
        // then stay null and are passed on as null to both pages.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            contentType = getArguments().getString("content_type");
            title = getArguments().getString("title");
            course_sp = getArguments().getString("course_sp");
            Log.e("str", "exampre" + course_sp);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_course_pager, container, false);
        return view;
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        setAdapter();

    }

    private void setAdapter() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), 111111);

        // With only two pages, a limit of 2 keeps both page fragments alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(2);
        // The TabLayout is linked before the adapter exists; it follows the ViewPager's adapter
        // changes, so tabs appear once addTabs sets the adapter.
        tabLayout.setupWithViewPager(viewPager);
        addTabs(viewPager, adapter);


    }


    private void addTabs(ViewPager viewPager, ViewPagerAdapter adapter) {
        // The order of these calls fixes the tab order: position 0 is Premium and position 1 is
        // Free.
        adapter.addFrag(getActivity(), ExamPrepLayer2.getInstance(id, contentType, title, course_sp, "premium"), "Premium");
        adapter.addFrag(getActivity(), ExamPrepLayer2.getInstance(id, contentType, title, course_sp, "free"), "Free");
        // Both pages are added before the adapter is attached because the adapter never calls
        // notifyDataSetChanged, so pages added later would not be counted.
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps pages and titles in two parallel lists, where index i in one list matches index i in
     * the other; any position at or past the size throws IndexOutOfBoundsException.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager, int behavior) {
            super(manager, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Context context, Fragment fragment, String title) {

            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
