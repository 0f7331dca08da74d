/*
 * Handles three home screen buttons by action code. Code 0 opens the account screen, 1 launches
 * the activity's PDF picker, and any other code clears the search box.
 */
package com.velvera.evvavo.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentHostCallback;

import com.velvera.evvavo.activity.AccountActivity;
import com.velvera.evvavo.activity.HomeActivity;

public final class HomeClickListener implements View.OnClickListener {
    public final int action;
    public final HomeFragment homeFragment;
    // 0: account button listener
    // 1: open document listener
    // other: search cancel button listener
    public HomeClickListener(HomeFragment fragment, int i) {
        this.action = i;
        this.homeFragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        switch (action){
            case 0:
                HomeFragment fragment = this.homeFragment;
                Intent intent = new Intent(fragment.getActivity(), AccountActivity.class);
                // A null host means the fragment is detached, and startActivity would then fail.
                // The explicit check throws the same kind of IllegalStateException with a message
                // naming the fragment.
                Object host = fragment.getHost();
                if (host == null) {
                    throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
                } else {
                    fragment.startActivity(intent);
                    return;
                }
            // requireActivity throws when the fragment is detached, and the cast fails unless the
            // host is a HomeActivity.
            case 1:
                ((HomeActivity)this.homeFragment.requireActivity()).fileResultLauncher.launch("application/pdf");
                break;
            default:
                HomeFragment thisFragment = this.homeFragment;
                // Passing false for submit clears the text without triggering a query submission.
                thisFragment.searchBox.setQuery("", false);
                // Dropping focus also hides the keyboard.
                thisFragment.searchBox.clearFocus();
        }
    }
}
