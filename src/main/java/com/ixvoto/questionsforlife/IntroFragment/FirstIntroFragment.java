/*
 * Builds each intro page in code as a centred text view, with no layout file. newInstance stores
 * the label in the fragment's argument bundle and onCreateView reads it back, so the same label is
 * shown again when the system recreates the fragment.
 */
package com.ixvoto.questionsforlife.IntroFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoto.questionsforlife.CustomText.MOOLBORANRegularTextView;

/**
 * One intro page: it shows the label it is made with.
 */
public class FirstIntroFragment extends Fragment {

    private static final String LABEL = "label";

    public static FirstIntroFragment newInstance(String label) {
        FirstIntroFragment fragment = new FirstIntroFragment();
        Bundle args = new Bundle();
        args.putString(LABEL, label);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MOOLBORANRegularTextView tvLabel = new MOOLBORANRegularTextView(getActivity());
        tvLabel.setGravity(Gravity.CENTER);
        // getArguments() is non-null only for fragments made through newInstance.
        tvLabel.setText(getArguments().getString(LABEL));
        return tvLabel;
    }
}
