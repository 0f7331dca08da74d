/*
 * Shows a full-width fragment dialog with one text field and passes the entered text to an
 * InputListener. Callers set the public fields before the fragment is created: onCreate applies
 * cancelable, and onViewCreated reads the rest while it wires up the view. The positive button
 * delivers the text once and then clears callback. onDismiss uses that to tell a confirmed close
 * from any other, reporting onCancel only while callback is still set, and calls startScan
 * whenever a dismiss listener exists.
 */
package app.dialog;

import app.files2.ColorIds;
import app.files2.LayoutIds;
import app.files2.ViewIds;
import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 Simplified dialog to obtain basic information from user
 */
public class InputDialog extends DialogFragment {

    /**
     * Written to the title view only when non-null; otherwise the layout's own title text stays.
     */
    public String title = null;
    /**
     * Set to null after the text is delivered, and onDismiss treats a null value as a confirmed
     * close.
     */
    public InputListener callback = null;
    public DismissCallback dismissListener = null;
    /**
     * Pre-fills the field, and so also decides whether the positive button starts out enabled.
     */
    public String initialText = null;
    public boolean cancelable = true;
    /**
     * Defaults to multi-line text; onViewCreated detects password types from the class and
     * variation bits of this value.
     */
    public int inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
    /**
     * Assigned in onViewCreated, so it stays null until the view exists.
     */
    public TextInputEditText inputEditText;
    public final String tag = getClass().getSimpleName();

    public InputDialog() {
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.d(tag, "onStart: ");
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams layoutParams =
                    getDialog().getWindow()
                            .getAttributes();
            // Stretches the dialog window to the full width; the null checks skip this when there
            // is no dialog or window yet.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain every id that onViewCreated looks up.
        return inflater.inflate(LayoutIds.edit_text, container, false);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.d(tag, "onCreateDialog: ");
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(tag, "onCreate: " + cancelable);
        // The flag is set on the fragment and also on the dialog when present, since the dialog may
        // still be null at this point.
        setCancelable(cancelable);
        if (getDialog() != null) {
            getDialog().setCancelable(cancelable);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d(tag, "onViewCreated: ");
        Context context = requireContext();
        TextInputLayout inputLayout = view.findViewById(ViewIds.text_input_layout);
        inputLayout.setBoxStrokeColorStateList(ColorStateList.valueOf(
                ContextCompat.getColor(context, ColorIds.brand)));
        inputEditText = view.findViewById(ViewIds.text_input_editText);
        if (initialText != null) {
            inputEditText.setText(initialText);
        }
        inputEditText.setInputType(inputType);
        // The mask keeps only the class and variation bits, so flags don't block the match. For
        // example, TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD | TYPE_TEXT_FLAG_MULTI_LINE
        // masks down to the text-password value and is treated as a password.
        final int i = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        if (i == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) ||
                i == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) ||
                i == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
            // input is password
            inputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
            // Single-line mode overrides the multi-line flag of the default input type for
            // passwords.
            inputEditText.setSingleLine(true);
            inputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // setting filter
            ArrayList<InputFilter> filterList = new ArrayList<>(Arrays.asList(inputEditText.getFilters()));
            filterList.add(new InputFilter.LengthFilter(64));
            inputEditText.setFilters(filterList.toArray(new InputFilter[0]));
        }

        if (title != null) {
            TextView titleView = view.findViewById(ViewIds.input_dialog_title);
            titleView.setText(title);
        }
        // positiveButton
        Button positiveButton = view.findViewById(ViewIds.positive_button);
        positiveButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onInputReady(inputEditText.getText().toString());
                // Clearing the callback stops a second delivery and tells onDismiss that the text
                // was confirmed.
                callback = null;
            }
            dismiss();
        });

        // negativeButton
        Button negativeButton = view.findViewById(ViewIds.negative_button);
        // Dismisses without touching callback, so onDismiss reports this close as a cancel.
        negativeButton.setOnClickListener(v -> dismiss());

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only for text that is non-empty after trimming, so "  "
                // keeps it disabled.
                positiveButton.setEnabled(!inputEditText.getText().toString().trim().isEmpty());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The watcher is added after setText and reacts only to later edits, so an empty or blank
        // initial text has to disable the button here.
        if (inputEditText.getText().toString().trim().isEmpty()) {
            positiveButton.setEnabled(false);
        }
        inputEditText.requestFocus();
        // Focus is requested first; the keyboard request is posted to the field's queue 200 ms
        // later.
        inputEditText.postDelayed(() -> {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(inputEditText, 0);
        }, 200);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The callback is still set when no text was delivered (cancel, back or outside tap).
        if (dismissListener != null) {
            if (callback != null) {
                dismissListener.onCancel();
            }
            // Runs on every dismissal, confirmed or cancelled, whenever a dismiss listener is set.
            dismissListener.startScan();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d(tag, "onDestroy: ");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Log.d(tag, "onDestroyView: ");
    }
}
