package com.google.android.material.internal;

import com.pdfium.util.Size;

import geometry.FloatSize;
import util.PageFitPolicy;

/*
 * Stand-in, under the shrunk name the first commit's PdfFile uses, for the PDF viewer library's
 * page-size calculator: fits the widest and the tallest page into the view by the fit policy and
 * keeps the ratios that PdfFile applies to every page.
 * a = width ratio, b = height ratio, c = fit each page, d = policy, e = view size,
 * f = fitted widest page, g = fitted tallest page.
 */
public final class C_2 {
    public float a;
    public float b;
    public final boolean c;
    public final PageFitPolicy d;
    public final Size e;
    public FloatSize f;
    public FloatSize g;

    public C_2(PageFitPolicy policy, Size widest, Size tallest, Size viewSize, boolean fitEachPage) {
        d = policy;
        e = viewSize;
        c = fitEachPage;
        if (widest.getWidth() <= 0 || widest.getHeight() <= 0 || tallest.getWidth() <= 0 || tallest.getHeight() <= 0) {
            f = new FloatSize(0, 0);
            g = new FloatSize(0, 0);
            return;
        }
        if (policy == PageFitPolicy.HEIGHT) {
            g = b(tallest, viewSize.getHeight());
            b = g.height / tallest.getHeight();
            f = b(widest, widest.getHeight() * b);
        } else if (policy == PageFitPolicy.BOTH) {
            FloatSize widestFit = a(widest, viewSize.getWidth(), viewSize.getHeight());
            float widthRatio = widestFit.width / widest.getWidth();
            g = a(tallest, tallest.getWidth() * widthRatio, viewSize.getHeight());
            b = g.height / tallest.getHeight();
            f = a(widest, viewSize.getWidth(), widest.getHeight() * b);
            a = f.width / widest.getWidth();
        } else {
            f = c(widest, viewSize.getWidth());
            a = f.width / widest.getWidth();
            g = c(tallest, tallest.getWidth() * a);
        }
    }

    /** Fits a size into both limits, keeping its aspect ratio. */
    public static FloatSize a(Size size, float maxWidth, float maxHeight) {
        float ratio = (float) size.getWidth() / size.getHeight();
        float w = maxWidth;
        float h = (float) Math.floor(maxWidth / ratio);
        if (h > maxHeight) {
            h = maxHeight;
            w = (float) Math.floor(maxHeight * ratio);
        }
        return new FloatSize(w, h);
    }

    /** Fits a size to a height, keeping its aspect ratio. */
    public static FloatSize b(Size size, float maxHeight) {
        float ratio = (float) size.getHeight() / size.getWidth();
        return new FloatSize((float) Math.floor(maxHeight / ratio), maxHeight);
    }

    /** Fits a size to a width, keeping its aspect ratio. */
    public static FloatSize c(Size size, float maxWidth) {
        float ratio = (float) size.getWidth() / size.getHeight();
        return new FloatSize(maxWidth, (float) Math.floor(maxWidth / ratio));
    }
}
