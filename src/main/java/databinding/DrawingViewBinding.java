/*
 * Inflates activity_drawing_view and looks up each child view once in the constructor, exposing
 * them as final fields. inflate is the only way to build a binding, since the constructor is
 * private. It passes a null parent with attachToRoot false, so the caller must attach getRoot
 * itself. Every lookup goes through find, which fails at once with the resource name of a missing
 * id instead of leaving a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.files2.LayoutIds;
import app.files2.ViewIds;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.PDocSelection;
import com.velvera.evvavo.comment.PDFCommentView;

/**
 * Binding of layout activity_drawing_view.
 */
public final class DrawingViewBinding {
    public final ConstraintLayout root;
    public final Toolbar topToolbar;
    public final View topTitleContainer;
    public final PDFView pdfView;
    public final PDocSelection docSelection;
    public final PDFCommentView commentView;
    public final LinearLayout promptTextContainer;
    public final FrameLayout annotationLayer;
    public final FrameLayout searchPanel;
    public final FrameLayout searchPanelSide;
    public final FrameLayout panel;
    public final View toolBarContainer;

    private DrawingViewBinding(ConstraintLayout root) {
        this.root = root;
        topToolbar = find(root, ViewIds.topToolbar);
        topTitleContainer = find(root, ViewIds.topTitleContainer);
        pdfView = find(root, ViewIds.pdfView);
        docSelection = find(root, ViewIds.docSelection);
        commentView = find(root, ViewIds.commentView);
        promptTextContainer = find(root, ViewIds.promptTextContainer);
        // Field names differ from the ids here: annotationLayer, searchPanel and searchPanelSide
        // bind the placeholder containers, and panel binds bookmarkPanel.
        annotationLayer = find(root, ViewIds.container_placeholder_full);
        searchPanel = find(root, ViewIds.container_placeholder_bottom);
        searchPanelSide = find(root, ViewIds.container_placeholder_right);
        panel = find(root, ViewIds.bookmarkPanel);
        toolBarContainer = find(root, ViewIds.toolBarContainer);
    }

    /**
     * The cast is unchecked because T is erased; a view of another class throws ClassCastException
     * at the field assignment in the constructor, not here.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }

    public static DrawingViewBinding inflate(LayoutInflater inflater) {
        // The inflated root is cast to ConstraintLayout, so the layout's root element must be one.
        return new DrawingViewBinding((ConstraintLayout) inflater.inflate(LayoutIds.activity_drawing_view, null, false));
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
