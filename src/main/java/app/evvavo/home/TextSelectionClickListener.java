/*
 * Handles clicks on the copy and share entries of the text-selection popup for the text it holds.
 * Kind 0 puts the text on the clipboard as plain text labeled "Selected Text" and shows a toast.
 * Any other kind sends it through a system chooser with an ACTION_SEND text/plain intent. Both
 * clear the PDF selection first and dismiss the activity's popupWindow last.
 */
package app.evvavo.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.files2.StringIds;

import com.velvera.evvavo.activity.DrawingViewActivity;

public final class TextSelectionClickListener implements View.OnClickListener {
    public final int kind;
    public final DrawingViewActivity activity;
    public final String text;

    public TextSelectionClickListener(DrawingViewActivity activity, String text, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    activity.viewBinding.pdfView.clearSelection();
                    ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                            .setPrimaryClip(ClipData.newPlainText("Selected Text", text));
                    Toast.makeText(activity, StringIds.text_copied, Toast.LENGTH_SHORT).show();
                    // popupWindow is read at click time, so it must still be non-null when the
                    // entry is clicked.
                    activity.popupWindow.dismiss();
                    return;
                }
            default:
                {
                    activity.viewBinding.pdfView.clearSelection();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    // createChooser shows the share target picker, titled "Share via", on every
                    // click instead of using a default target.
                    activity.startActivity(Intent.createChooser(intent, "Share via"));
                    activity.popupWindow.dismiss();
                    return;
                }
        }
    }
}
