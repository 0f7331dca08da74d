/*
 * Navigates the clicked view's NavController to one of four destinations, without arguments: 0
 * user agreement, 1 privacy, 2 Q&A, and any other value the about screen.
 */
package com.velvera.evvavo.fragment;

import android.view.View;

import app.files2.ViewIds;

public final class NavigationClickListener implements View.OnClickListener {
    final public int action;

    public NavigationClickListener(int action) {
        super();
        this.action = action;
    }
    @Override
    public final void onClick(View view) {
        int destId;

        switch (action) {
            case 0:
                destId = ViewIds.aboutToUserAgreement;
                // findNavController searches up from the clicked view, so the view must sit inside
                // a NavHost or this throws IllegalStateException.
                androidx.navigation.Navigation.findNavController(view).navigate(destId, null);
                return;
            case 1:
                destId = ViewIds.aboutToPrivacy;
                androidx.navigation.Navigation.findNavController(view).navigate(destId, null);
                return;
            case 2:
                destId = ViewIds.accountToQA;
                androidx.navigation.Navigation.findNavController(view).navigate(destId, null);
                return;
            default:
                destId = ViewIds.accountToAbout;
                androidx.navigation.Navigation.findNavController(view).navigate(destId, null);
                return;
        }
    }
}
