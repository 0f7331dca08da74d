/*
 * Collects display options and callbacks in public fields. Defaults are width fit, page 0, no
 * spacing, and double tap, pinch zoom and anti-aliasing on. load() hands this whole object to
 * PDFView.load in one call, and the view reads the options from it.
 */
package pdfview;

import com.github.barteksc.pdfviewer.PDFView;

import pdfsource.PdfDecryptionStrategy;
import util.PageFitPolicy;

/**
 * The settings of one opening of a document in the PDF view; load() opens it once the view has a
 * size. Of the callbacks, the view calls the render callback (a Runnable, once, after the first
 * drawing) and the load-error callback (an OnErrorListener).
 */
public final class ViewerConfigurator {

    public interface OnErrorListener {
        void onError(Throwable t);
    }

    public final PDFView pdfView;
    /**
     * source is fixed at construction, unlike every other setting, which is a mutable field.
     */
    public final PdfDecryptionStrategy source;
    public Object scrollHandle;
    public boolean annotationOverlay;
    public com.velvera.evvavo.comment.PDFCommentView commentView;
    public PageFitPolicy fitPolicy = PageFitPolicy.WIDTH;
    public int defaultPage;
    /**
     * Callback fields are typed Object and stay null unless assigned.
     */
    public Object onLoadCompleteCallback;
    public int pageSpacing;
    public Object onPageChangeCallback;
    public Object loadErrorCallback;
    public Object pageErrorCallback;
    public Object onRenderCallback;
    public Object onAnnotationTapCallback;
    public Object onLongPressCallback;
    public Object pageScrollCallback;
    public boolean swipeHorizontal;
    public boolean doubleTapEnabled = true;
    public boolean pinchZoomEnabled = true;
    public boolean antiAliasing = true;
    public String password;

    public ViewerConfigurator(PDFView pdfView, PdfDecryptionStrategy source) {
        this.pdfView = pdfView;
        this.source = source;
    }

    public void load() {
        pdfView.load(this);
    }
}
