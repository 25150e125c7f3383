/*
 * Shows Free and Paid tabs and puts a matching fragment into the home_frag_tab container. Each tab
 * selection replaces the container with a new fragment instance. The free fragment is put in
 * explicitly at startup, because the tab listener is not triggered for it.
 */
package com.wellerix.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.wellerix.R;
import com.wellerix.Utils.BaseABNavActivity;

public class TestFragment extends Fragment {

    private Activity activity;
    TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test2, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        initViews(getView());

    }

    private void initViews(View view) {
        tabLayout = view.findViewById(R.id.texttabs);
        // TabLayout selects the first tab added when none is selected, before the listener below
        // is registered, so no callback fires for it.
        tabLayout.addTab(tabLayout.newTab().setText("Free"));
        tabLayout.addTab(tabLayout.newTab().setText("Paid"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                Fragment fragment = null;
                switch (position) {
                    case 0:

                        // A new instance is made on each selection, so the shown fragment starts
                        // over every time a tab is chosen.
                        fragment = new text_free_activity_fregment();
                        break;
                    case 1:
                        fragment = new text_paid_fregment();
                        break;
                }
                // Uses the activity's fragment manager, so home_frag_tab must be found in the
                // activity's layout, and the host must be a BaseABNavActivity.
                FragmentTransaction transaction = ((BaseABNavActivity) activity).getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.home_frag_tab, fragment);
                transaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Tab 0 is already selected here, so this triggers only the empty onTabReselected; the
        // transaction below loads the free fragment instead.
        tabLayout.getTabAt(0).select();
        FragmentTransaction transaction = ((BaseABNavActivity) activity).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.home_frag_tab, new text_free_activity_fregment());
        transaction.commit();

    }


}
