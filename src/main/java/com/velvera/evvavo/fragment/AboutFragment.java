/*
 * Shows the about screen: onCreateView inflates the layout, then onViewCreated registers a
 * back-press callback, writes the version label and wires four clickable rows. The user agreement
 * and privacy rows navigate through NavigationClickListener actions 0 and 1. The websites row
 * opens the official link through FragmentActionClickListener action 0. The update button goes to
 * an ActionClickListener.
 */
package com.velvera.evvavo.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.files2.LayoutIds;
import app.files2.StringIds;
import app.files2.ViewIds;
import app.evvavo.home.BackPressCallback;
import app.comment.ui.ActionClickListener;

public class AboutFragment extends Fragment {
    public BackPressCallback lifecycleObserver;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        lifecycleObserver = new BackPressCallback(2, this);
        // Passing the view lifecycle owner lets the dispatcher drop the callback on its own when
        // this view is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), lifecycleObserver);

        TextView textView = (TextView) view.findViewById(ViewIds.aboutVersionNumberView);
        var prefix = getString(StringIds.version_number);
        Context context = getContext();
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // When the package lookup fails, the label shows only the version prefix.
            version = "";
        }

        textView.setText(prefix + version);

        view.findViewById(ViewIds.updateBtn).setOnClickListener(new ActionClickListener(5, this));

        view.findViewById(ViewIds.aboutUserAgreement).setOnClickListener(new NavigationClickListener(0));

        view.findViewById(ViewIds.aboutPrivacyPolicy).setOnClickListener(new NavigationClickListener(1));

        view.findViewById(ViewIds.aboutWebsites).setOnClickListener(new FragmentActionClickListener(0, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_about, container, false);
    }

    /**
     * Only calls super.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
