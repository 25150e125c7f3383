/*
 * Hosts a two-tab "Free"/"Paid" strip and swaps FreeVideoFragment or PaidVideoFragment into the
 * activity's home_frag_tab container when a tab is selected. The transactions go through the host
 * activity's fragment manager, which is cast to BaseABNavActivity, so the child list replaces
 * whatever that activity container holds rather than nesting inside this fragment. After wiring
 * the listener, initViews loads the Free list directly.
 */
package com.wellerix.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.wellerix.R;
import com.wellerix.Utils.BaseABNavActivity;

public class VideoFragment extends Fragment {

    private Activity activity;

    TabLayout tabLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.vedios, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView() returns the view that onCreateView just produced, the same one passed in as
        // view.
        initViews(getView());
    }

    private void initViews(View view) {

        activity = getActivity();

        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Free"));
        tabLayout.addTab(tabLayout.newTab().setText("Paid"));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                int pos = tab.getPosition();
                Fragment fragment = null;
                // Only two tabs are added, so the position is always 0 (Free) or 1 (Paid).
                switch (pos) {

                    case 0:
                        fragment = new FreeVideoFragment();
                        break;
                    case 1:
                        fragment = new PaidVideoFragment();
                        break;

                }
                FragmentTransaction fragmentTransaction =
                        ((BaseABNavActivity) activity).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.home_frag_tab, fragment);
                fragmentTransaction.commit();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, so its list is not reloaded.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The first tab added is already the selected tab, so this call reaches the empty
        // onTabReselected. The transaction below is what actually shows the Free list.
        tabLayout.getTabAt(0).select();

        FragmentTransaction fragmentTransaction = ((BaseABNavActivity) activity).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.home_frag_tab, new FreeVideoFragment());
        fragmentTransaction.commit();
    }


}
