/*
 * Builds the account screen from fragment_account. The Q&A and about rows go to
 * NavigationClickListener actions 2 and 3. The customer service row goes to AccountClickListener
 * action 0 and the image to action 1. It also shows the app's version label.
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

public class AccountFragment extends Fragment {
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(ViewIds.qaCommunity).setOnClickListener(new NavigationClickListener(2));
        view.findViewById(ViewIds.customService).setOnClickListener(new AccountClickListener(this, 0));
        view.findViewById(ViewIds.about).setOnClickListener(new NavigationClickListener(3));

        TextView textView = (TextView) view.findViewById(ViewIds.accountVersionNumberView);
        var prefix = getString(StringIds.version_number);
        Context context = getContext();
        String version;
        try {
            // Uses the same lookup as the about screen; on failure the label keeps just the
            // prefix.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "";
        }

        textView.setText(prefix + version);

        // Action 1 takes AccountClickListener's default branch and opens the official link.
        view.findViewById(ViewIds.pcImage).setOnClickListener(new AccountClickListener(this, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_account, container, false);
    }
}
