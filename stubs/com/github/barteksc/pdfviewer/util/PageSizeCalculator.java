package com.github.barteksc.pdfviewer.util;

import com.pdfium.util.Size;

import geometry.FloatSize;
import util.PageFitPolicy;

/*
 * Stand-in for the PDF viewer library's page-size calculator, which PdfFile uses: fits the widest
 * and the tallest page into the view by the fit policy and keeps the ratios that PdfFile applies
 * to every page.
 */
public final class PageSizeCalculator {
    public float widthRatio;
    public float heightRatio;
    public final boolean fitEachPage;
    public final PageFitPolicy fitPolicy;
    public final Size viewSize;
    /** The widest page, fitted. */
    public FloatSize optimalMaxWidthPageSize;
    /** The tallest page, fitted. */
    public FloatSize optimalMaxHeightPageSize;

    /**
     * This stub only stores fitEachPage and has no calculate(pageSize); the library's calculate
     * fits each page by these ratios, or straight to the view size when fitEachPage is set.
     */
    public PageSizeCalculator(PageFitPolicy policy, Size widest, Size tallest, Size viewSize, boolean fitEachPage) {
        fitPolicy = policy;
        this.viewSize = viewSize;
        this.fitEachPage = fitEachPage;
        if (widest.getWidth() <= 0 || widest.getHeight() <= 0 || tallest.getWidth() <= 0 || tallest.getHeight() <= 0) {
            optimalMaxWidthPageSize = new FloatSize(0, 0);
            optimalMaxHeightPageSize = new FloatSize(0, 0);
            return;
        }
        if (policy == PageFitPolicy.HEIGHT) {
            optimalMaxHeightPageSize = fitHeight(tallest, viewSize.getHeight());
            heightRatio = optimalMaxHeightPageSize.height / tallest.getHeight();
            optimalMaxWidthPageSize = fitHeight(widest, widest.getHeight() * heightRatio);
        } else if (policy == PageFitPolicy.BOTH) {
            FloatSize widestFit = fitBoth(widest, viewSize.getWidth(), viewSize.getHeight());
            float widestRatio = widestFit.width / widest.getWidth();
            optimalMaxHeightPageSize = fitBoth(tallest, tallest.getWidth() * widestRatio, viewSize.getHeight());
            heightRatio = optimalMaxHeightPageSize.height / tallest.getHeight();
            optimalMaxWidthPageSize = fitBoth(widest, viewSize.getWidth(), widest.getHeight() * heightRatio);
            widthRatio = optimalMaxWidthPageSize.width / widest.getWidth();
        } else {
            optimalMaxWidthPageSize = fitWidth(widest, viewSize.getWidth());
            widthRatio = optimalMaxWidthPageSize.width / widest.getWidth();
            optimalMaxHeightPageSize = fitWidth(tallest, tallest.getWidth() * widthRatio);
        }
    }

    /** Fits a size into both limits, keeping its aspect ratio. */
    public static FloatSize fitBoth(Size size, float maxWidth, float maxHeight) {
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
    public static FloatSize fitHeight(Size size, float maxHeight) {
        float ratio = (float) size.getHeight() / size.getWidth();
        return new FloatSize((float) Math.floor(maxHeight / ratio), maxHeight);
    }

    /** Fits a size to a width, keeping its aspect ratio. */
    public static FloatSize fitWidth(Size size, float maxWidth) {
        float ratio = (float) size.getWidth() / size.getHeight();
        return new FloatSize(maxWidth, (float) Math.floor(maxWidth / ratio));
    }
}
