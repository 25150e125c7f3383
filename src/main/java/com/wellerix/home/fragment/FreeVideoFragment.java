/*
 * Shows a fixed layout with no logic of its own, inflated without attaching to the container so
 * the fragment manager adds it.
 */
package com.wellerix.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.wellerix.R;

public class FreeVideoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_free_video2, container, false);
    }

}
