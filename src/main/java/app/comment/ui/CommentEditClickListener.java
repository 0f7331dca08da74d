/*
 * Handles the two action buttons of a comment's edit panel. Type 0 opens a property popup built by
 * ItemHelper for the comment, and any other type opens an InputDialog prefilled with the comment's
 * text. CommentEditPanel creates type 0 for its property button and type 1 for its edit-text
 * button.
 */
package app.comment.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.InputDialog;
import app.files.TaggedWrapper;
import app.files2.StringIds;
import app.popup.ItemHelper;

import com.velvera.evvavo.comment.ProxyComment;

public final class CommentEditClickListener implements View.OnClickListener
{
    public final int type;
    public final CommentEditPanel editPanel;
    public final ProxyComment comment;

    public CommentEditClickListener(CommentEditPanel editPanel, ProxyComment comment, int type)
    {
        this.type = type;
        this.editPanel = editPanel;
        this.comment = comment;
    }

    @Override
    public void onClick(View v)
    {
        switch (type)
        {
            case 0: //属性
            {
                ProxyComment comment = this.comment;
                CommentEditPanel self = editPanel;
                ItemHelper itemDialog = new ItemHelper(self.commentView.getContext(), comment);
                itemDialog.tertiary = new TaggedWrapper(18, this);
                PopupWindow popup = (PopupWindow) itemDialog.secondary;
                // The popup is shown centered over the comment view only when ItemHelper produced
                // one and it is not already on screen, so repeated clicks do not show it twice.
                if (popup != null && !popup.isShowing())
                {
                    ((PopupWindow) itemDialog.secondary).showAtLocation(self.commentView, Gravity.CENTER, 0, 0);
                }
            }
            break;
            default: //编辑文字
            {
                TaggedWrapper listener = new TaggedWrapper(19, this);
                InputDialog dialog = new InputDialog();
                CommentEditPanel self = editPanel;
                dialog.title = self.commentView.getContext().getString(StringIds.edit_text);
                dialog.initialText = comment.text;
                dialog.cancelable = true;
                // The comment view's context is cast to AppCompatActivity, which throws for any
                // other kind of context; the null check below only covers a missing context.
                AppCompatActivity activity = (AppCompatActivity) self.commentView.getContext();
                dialog.callback = listener;//回调接口
                dialog.dismissListener = null;
                if (activity != null)
                {
                    dialog.show(activity.getSupportFragmentManager(), "edit_text");
                }
            }
            break;
        }
    }
}
