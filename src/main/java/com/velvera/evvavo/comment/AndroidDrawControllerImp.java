/*
 * Lets a native drawing controller, registered through CommentEngine, read a PDFView's page
 * geometry: page origins, page scales, viewport size, and page-to-screen conversions of points,
 * rectangles and lengths. The constructor registers this object and keeps the returned handle;
 * release unregisters it and zeroes the handle.
 */
package com.velvera.evvavo.comment;

import android.graphics.Rect;
import android.graphics.RectF;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * Exposes the PDF view's page geometry to the native drawing controller.
 */
public class AndroidDrawControllerImp {

    private PDFView mPdfView;
    private long mNativeController;

    public AndroidDrawControllerImp(PDFView view) {
        mPdfView = view;
        mNativeController = nativeNewJniController(this);
    }

    private long nativeNewJniController(AndroidDrawControllerImp javaController) {
        return CommentEngine.register(javaController);
    }

    private void nativeDeleteJniController(long nativeController) {
        CommentEngine.unregister(nativeController);
    }

    /**
     * Frees the native controller when the viewer goes away.
     */
    public void release() {
        nativeDeleteJniController(mNativeController);
        // Zeroing the handle makes getNativeController report 0 once the controller has been
        // unregistered.
        mNativeController = 0;
    }

    public long getNativeController() {
        return mNativeController;
    }

    public float[] getPageTranslation(int page) {
        return mPdfView.getPageOrigin(page);
    }

    public float zoomFactor(int page) {
        return mPdfView.getPageScale(page);
    }

    public int[] viewPortSize() {
        return new int[] { mPdfView.getWidth(), mPdfView.getHeight() };
    }

    // Page-to-screen transform with the y axis flipped, origin at the page's bottom edge
    public float [] worldTransform(int page) {
        float[] translations = getPageTranslation(page);
        float zoom = zoomFactor(page);

        float x = translations[0];
        float y = translations[1];

        // Shifting y down by the page height times the view zoom puts the origin at the page's
        // bottom edge, e.g. origin (10, 20), height 800, zoom 1.5 gives y = 1220.
        float offsetY = mPdfView.pdfFile.getPageSize(page).height;
        y += offsetY * mPdfView.getZoom();

        float [] transform = new float[] {zoom, 0, 0, -zoom, x, y};
        return transform;
    }

    public int pageAtScreenPoint(float vx, float vy) {
        int page = mPdfView.getPageAt(vx, vy);
        // The raw hit-test index passes through validatePageIndex before it is returned.
        return mPdfView.pdfFile.validatePageIndex(page);
    }

    public int[] page2Screen(int page, float x, float y) {
        return mPdfView.toViewPoint(page, x, y);
    }

    public Rect page2Screen(int pageIndexInstance, RectF rectF) {
        return mPdfView.toViewRect(pageIndexInstance, rectF);
    }

    public int pageLength2Screen(int page, float pdfLength) {
        // Math.round rounds halves up, e.g. scale 1.5 and length 3 give 4.5, returned as 5.
        return Math.round(zoomFactor(page) * pdfLength);
    }
}
