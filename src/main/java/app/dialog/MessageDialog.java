/*
 * Shows a fragment dialog with a title, an optional message, an optional custom view and two or
 * three buttons, all configured through public fields set before the view is created.
 * onViewCreated reads those fields and gives each button a ButtonClickListener with index 0, 1 or
 * 2. That listener runs the matching action and then dismisses the dialog. When buttonOrientation
 * is not 1, the buttons and their spacers are stacked vertically.
 */
package app.dialog;

import app.files2.LayoutIds;
import app.files2.ViewIds;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 Simple dialog
 */
public class MessageDialog extends DialogFragment {

    /**
     * A value of 1 keeps the layout's own button arrangement, and any other value stacks the
     * buttons vertically.
     */
    public final int buttonOrientation;
    public String title;
    public String positiveText;
    public String negativeText;
    public String messageText = null;
    public View customView = null;
    public String neutralText = null;
    /**
     * ButtonClickListener reads both actions only when a button is clicked, so they can be set or
     * replaced at any point before the click.
     */
    public PositiveAction positiveAction = null;
    public CancelAction negativeAction = null;

    public MessageDialog() {
        buttonOrientation = 1;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.message_dialog, container, false);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d("TAG", "onViewCreated: MessageDialog");

        TextView titleTextView = view.findViewById(ViewIds.titleView);
        // Set even when title is null, which leaves the title view empty.
        titleTextView.setText(title);

        TextView messageView = view.findViewById(ViewIds.messageView);
        // The message view is shown only when a message exists and is removed from the layout
        // otherwise.
        if (messageText != null) {
            messageView.setText(messageText);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
        LinearLayout viewPanel = view.findViewById(ViewIds.viewPanel);
        if (customView != null) {
            viewPanel.addView(customView);
        }
        Button positiveButton = view.findViewById(ViewIds.positive_button);
        positiveButton.setText(positiveText);
        positiveButton.setOnClickListener(new ButtonClickListener(this, 0));

        Button negativeButton = view.findViewById(ViewIds.negative_button);
        negativeButton.setText(negativeText);
        negativeButton.setOnClickListener(new ButtonClickListener(this, 1));

        View spliter1 = view.findViewById(ViewIds.spliter1);
        Button neutralButton = view.findViewById(ViewIds.neutral_button);
        // The neutral button and the first spacer are made visible and wired up only when
        // neutralText is set; otherwise they keep the visibility the layout gives them.
        if (neutralText != null) {
            neutralButton.setText(neutralText);
            neutralButton.setVisibility(View.VISIBLE);
            spliter1.setVisibility(View.VISIBLE);
            neutralButton.setOnClickListener(new ButtonClickListener(this, 2));
        }
        LinearLayout buttonContainer = view.findViewById(ViewIds.buttonContainer);
        if (buttonOrientation != 1) {
            buttonContainer.setOrientation(LinearLayout.VERTICAL);
            //moving all objects
            View spliter2 = view.findViewById(ViewIds.spliter2);
            // Every child is removed before the views are re-added, because a view that still has
            // a parent cannot be added again. The new order is positive, spacer, negative, spacer,
            // neutral.
            buttonContainer.removeAllViews();
            buttonContainer.addView(positiveButton);
            buttonContainer.addView(spliter1);
            buttonContainer.addView(negativeButton);
            buttonContainer.addView(spliter2);
            buttonContainer.addView(neutralButton);
        }
    }
}
