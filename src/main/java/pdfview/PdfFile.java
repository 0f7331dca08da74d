/*
 * Computes the scroll layout of an opened PDF document and caches its text pages. The constructor
 * reads every page size through PdfiumCore and records the widest and tallest page, then
 * updateLayout fits each page to the view, derives per-page spacing, each page's start offset
 * along the scroll axis and the total content length, all at zoom 1. Lookup methods multiply these
 * stored values by the caller's zoom. When horizontal is set, a page's height is its length along
 * the axis; otherwise its width is. Page and text-page handles are opened lazily under the lock
 * object and cached in the document's maps.
 */
package pdfview;

import document.PdfDocumentHandle;
import exception.PageLoadException;
import geometry.FloatSize;
import util.ListUtils;
import util.PageFitPolicy;

import android.util.Log;
import android.util.SparseBooleanArray;

import com.github.barteksc.pdfviewer.util.PageSizeCalculator;
import com.pdfium.PdfiumCore;
import com.pdfium.util.Size;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class PdfFile {
    public final PdfiumCore pdfiumCore;
    /**
     * Serializes page opening in loadTextPage and text-page loading in getTextPage across threads.
     */
    public final Object lock = new Object();
    /**
     * 页索引， true - 已加载该页
     */
    public final SparseBooleanArray loadedPages;
    public PdfDocumentHandle document;
    public final PageFitPolicy fitPolicy;
    public final boolean horizontal;
    public final int spacing;
    public final boolean autoSpacing;
    public final int firstPageOffset;
    public final int trailingPadding;
    public final boolean rotated;
    /**
     * Float start of each page along the scroll axis at zoom 1, including firstPageOffset; rebuilt
     * by every updateLayout call.
     */
    public final ArrayList pageOffsets;
    /**
     * FloatSize per page in the same order as originalSizes, refilled by updateLayout.
     */
    public final ArrayList scaledSizes;
    /**
     * 原始图片大小
     */
    public final ArrayList originalSizes;
    /**
     * Float per page, filled only when autoSpacing is set.
     */
    public final ArrayList pageSpacing;
    public int pageCount = 0;
    public PageSizeCalculator pageFitter;
    /**
     * 所有页面中宽最大的那个
     */
    public Size widestPage = new Size(0, 0);
    /**
     * 所有页面中高最大的那个
     */
    public Size tallestPage = new Size(0, 0);
    /**
     * Set from the calculator's optimalMaxHeightPageSize, while fitBoundsSwapped takes
     * optimalMaxWidthPageSize; getMaxPageSize returns one of them when not rotated.
     */
    public FloatSize fitBoundsStandard;
    public FloatSize fitBoundsSwapped;
    /**
     * Scaled sizes with the greatest height and width, which getMaxPageSize returns when rotated.
     */
    public FloatSize largestHeightSize;
    public FloatSize largestWidthSize;
    /**
     * 所有页面总的长度（缩放后，含间距）
     */
    public float contentLength;

    public PdfFile(PdfiumCore pdfiumCore, PdfDocumentHandle pdfDocument, PageFitPolicy pageFitPolicy,
            Size viewSize, boolean horizontal, int spacing, boolean autoSpacing, boolean rotated,
            int defaultPage, int trailingPadding) {
        pageOffsets = new ArrayList<>();
        pageSpacing = new ArrayList<>();
        scaledSizes = new ArrayList<>();
        originalSizes = new ArrayList<>();
        loadedPages = new SparseBooleanArray();
        largestHeightSize = new FloatSize(0, 0);
        largestWidthSize = new FloatSize(0, 0);

        contentLength = 0;
        this.pdfiumCore = pdfiumCore;
        document = pdfDocument;
        fitBoundsStandard = new FloatSize(0, 0);
        fitBoundsSwapped = new FloatSize(0, 0);
        this.fitPolicy = pageFitPolicy;
        this.horizontal = horizontal;
        this.spacing = spacing;
        this.autoSpacing = autoSpacing;
        this.rotated = rotated;
        // Used by updateLayout as a leading offset before the first page, not as a page index.
        firstPageOffset = defaultPage;
        this.trailingPadding = trailingPadding;
        // Must be set before the loop, because validatePageIndex checks against it.
        pageCount = pdfiumCore.getPageCount(pdfDocument);
        // 找出最宽和最高的页面尺寸
        for (int i = 0; i < pageCount; i++) {
            Size size = pdfiumCore.getPageSize(document, validatePageIndex(i));
            if (size.getWidth() > widestPage.getWidth()) {
                widestPage = size;
            }
            if (size.getHeight() > tallestPage.getHeight()) {
                tallestPage = size;
            }
            originalSizes.add(size);
        }
        // Needs originalSizes, widestPage and tallestPage to be filled first.
        updateLayout(viewSize);
    }

    /**
     * 检查页索引，超出范围返回 -1
     */
    public int validatePageIndex(int pageIndex) {
        if (pageIndex < 0 || pageIndex >= pageCount) {
            return -1;
        }
        return pageIndex;
    }

    /**
     * @return 最大的页面大小
     */
    public FloatSize getMaxPageSize() {
        if (rotated) {
            return horizontal ? largestWidthSize : largestHeightSize;
        } else {
            return horizontal ? fitBoundsSwapped : fitBoundsStandard;
        }
    }

    /**
     * 找到当前显示的页面
     *
     * @param offset 滚动的距离
     * @return 当前显示的页面
     */
    public int findFocusPage(float offset, float zoom) {
        // Counts pages until one's start, less half its spacing, reaches offset, then steps back
        // one. Example: offsets 0 and 1010, spacing 10, zoom 1, offset 500: page 1 gives 1005 >=
        // 500, so the result is 0. With no match the result is the last page; with no pages it is
        // 0.
        int curPageIndex = 0;
        for (int i = 0; i < pageCount; i++, curPageIndex++) {
            float off = (float) pageOffsets.get(i) * zoom - (autoSpacing ? (float) pageSpacing.get(i) : spacing) * zoom / 2;
            if (off >= offset) {
                break;
            }
        }
        curPageIndex--;
        return Math.max(curPageIndex, 0);
    }

    public float getPageLength(int pageIndex, float zoom) {
        FloatSize size = getPageSize(pageIndex);
        return horizontal ? size.height * zoom : size.width * zoom;
    }

    public float getPageOffset(int pageIndex, float zoom) {
        // Out-of-range indexes yield offset 0 rather than failing.
        int _pageIndex = validatePageIndex(pageIndex);
        if (_pageIndex < 0) {
            return 0;
        }
        return (float) pageOffsets.get(_pageIndex) * zoom;
    }

    public FloatSize getPageSize(int pageIndex) {
        if (validatePageIndex(pageIndex) < 0) {
            return new FloatSize(0, 0);
        }
        // A valid index can still miss if scaledSizes is shorter; that case is logged and a zero
        // size returned.
        if (ListUtils.isValidIndex(pageIndex, scaledSizes))
            return (FloatSize) scaledSizes.get(pageIndex);
        else {
            Log.d("PdfFile", "getPageSize: " + pageIndex);
            return new FloatSize(0, 0);
        }
    }

    public FloatSize getScaledPageSize(int pageIndex, float zoom) {
        FloatSize size = getPageSize(pageIndex);
        return new FloatSize(size.width * zoom, size.height * zoom);
    }

    public float getPageCenterOffset(int pageIndex, float zoom) {
        FloatSize pageSize = getPageSize(pageIndex);
        // Half the gap between this page and the largest page on the cross axis. Example: largest
        // width 800, page width 600, zoom 2 gives 200.
        return (horizontal ? (getMaxPageSize().width - pageSize.width) * zoom / 2 :
                (getMaxPageSize().height - pageSize.height) * zoom / 2);
    }

    public long getTextPage(int index) {
        // The cache is checked before taking the lock, so already loaded text pages skip
        // synchronization.
        if (!document.textPages.containsKey(index)) {
            synchronized (lock) {
                boolean containsKey = document.pages.containsKey(index);
                if (!containsKey) {
                    try {
                        // An out-of-range index makes loadTextPage return 0, so 0 is returned; a
                        // PageLoadException is only logged, and the missing handle then leads to 0
                        // below.
                        if (loadTextPage(index) == 0L) {
                            return 0L;
                        }
                    } catch (PageLoadException e) {
                        Log.e("PdfFile", "loadText", e);
                    }
                }
                Long v = document.pages.get(index);
                if (v == null) {
                    return 0L;
                }

                PdfiumCore pdfiumCore = this.pdfiumCore;
                // The native call is guarded by the core's own lock as well as this object's lock.
                ReentrantLock reentrantLock = pdfiumCore.lock;
                reentrantLock.lock();
                long j;
                try {
                    j = pdfiumCore.nativeLoadTextPage(v);
                } finally {
                    reentrantLock.unlock();
                }
                document.textPages.put(index, j);
            }
        }
        Object textPage = document.textPages.get(index);
        return (Long) (textPage != null ? textPage : 0L);
    }

    public long loadTextPage(int index) throws PageLoadException {
        int validatePageIndex = validatePageIndex(index);
        if (validatePageIndex < 0) {
            return 0;
        }
        long l;
        synchronized (lock) {
            // Any recorded key returns the cached handle, or 0 if the document holds none, without
            // reopening.
            if (loadedPages.indexOfKey(validatePageIndex) >= 0) {
                Object page = document.pages.get(validatePageIndex);
                return (Long) (page != null ? page : 0L);
            }
            try {
                l = pdfiumCore.openPage(document, validatePageIndex);
                loadedPages.put(validatePageIndex, true);
            } catch (Exception e) {
                // Records the failure before rethrowing, so later calls take the early return
                // above.
                loadedPages.put(validatePageIndex, false);
                throw new PageLoadException(index, e);
            }
        }
        return l;
    }

    /**
     * 根据视图尺寸重新计算页面缩放尺寸、间距和偏移
     *
     * @param viewSize 客户区域尺寸
     */
    public void updateLayout(Size viewSize) {
        scaledSizes.clear();
        // A new calculator is built for each view size, from the widest and tallest original
        // pages.
        pageFitter = new PageSizeCalculator(this.fitPolicy, widestPage, tallestPage,
                viewSize, rotated);
        fitBoundsSwapped = pageFitter.optimalMaxWidthPageSize;
        fitBoundsStandard = pageFitter.optimalMaxHeightPageSize;
        // 初始化尺寸
        largestHeightSize = new FloatSize(0, 0);
        largestWidthSize = new FloatSize(0, 0);
        // 遍历原图尺寸，用PageSizeCalculator进行缩放
        for (Size size : (ArrayList<Size>) originalSizes) {
            FloatSize scaledSize;
            // Pages with a zero or negative dimension get size zero and skip fitting.
            if (size.getWidth() > 0 && size.getHeight() > 0) {
                // 按适配策略的序号选择缩放方式
                Size fixedSize = pageFitter.viewSize;
                // With fitEachPage every page is fitted to the view size; otherwise its own size
                // is multiplied by the calculator ratios.
                boolean useFixedSize = pageFitter.fitEachPage;
                float maxWidth = useFixedSize ? fixedSize.getWidth() : size.getWidth() * pageFitter.widthRatio;
                float maxHeight = useFixedSize ? fixedSize.getHeight() : size.getHeight() * pageFitter.heightRatio;
                int ordinal = pageFitter.fitPolicy.ordinal();
                // Ordinal 1 fits height, ordinal 2 fits both dimensions, any other fits width.
                if (ordinal == 1) {
                    scaledSize = PageSizeCalculator.fitHeight(size, maxHeight);
                } else if (ordinal == 2) {
                    scaledSize = PageSizeCalculator.fitBoth(size, maxWidth, maxHeight);
                } else {
                    scaledSize = PageSizeCalculator.fitWidth(size, maxWidth);
                }
            } else {
                scaledSize = new FloatSize(0, 0);
            }
            // 将原始图片按照PageSizeCalculator缩放后的尺寸放入集合
            scaledSizes.add(scaledSize);
            // 寻找缩放后的最高和最宽的尺寸
            if (scaledSize.height > largestHeightSize.height) {
                largestHeightSize = scaledSize;
            }
            if (scaledSize.width > largestWidthSize.width) {
                largestWidthSize = scaledSize;
            }
        }
        // 设置间距偏移
        if (autoSpacing) {
            // Each page's spacing is the cross-axis space left in the view plus spacing, except
            // the last page. Example: vertical, view width 1080, page width 900, spacing 10 gives
            // 190, and 180 for the last page.
            pageSpacing.clear();
            for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
                FloatSize pageSize = (FloatSize) scaledSizes.get(pageIndex);
                float pageSpace;
                if (horizontal) {
                    // 获得 viewSize 和 pageSize的高之差，再加上间隙，-> pageSpace
                    pageSpace = Math.max(0, viewSize.getHeight() - pageSize.height);
                } else {
                    pageSpace = Math.max(0, viewSize.getWidth() - pageSize.width);
                }
                if (pageIndex < pageCount - 1) {
                    pageSpace += spacing;
                }
                pageSpacing.add(pageSpace);
            }
        }
        // 计算缩放后的长度
        float originalLength = 0;
        for (FloatSize size : (ArrayList<FloatSize>) scaledSizes) {
            originalLength += horizontal ? size.height : size.width;
        }
        // 缩放后的长度加上间距 总长度
        // With auto spacing each page's own spacing counts, as the offsets below use it.
        float spacingLength = (scaledSizes.size() - 1) * spacing;
        if (autoSpacing) {
            spacingLength = 0;
            for (Object pageSpace : pageSpacing) {
                spacingLength += (float) pageSpace;
            }
        }
        // Example: three pages of length 1000, spacing 10, firstPageOffset 0, trailingPadding 50
        // give 3070.
        contentLength = originalLength + (spacingLength + firstPageOffset + trailingPadding);
        // 设置偏移
        pageOffsets.clear();
        float offset = firstPageOffset;
        for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
            FloatSize pageSize = (FloatSize) scaledSizes.get(pageIndex);
            float length = horizontal ? pageSize.height : pageSize.width;
            if (autoSpacing) {
                // Each page sits after half its own spacing and is followed by the other half; the
                // first page is pulled back and the last pushed on by half spacing. Example:
                // spacing 10, pageSpacing 190 and 180, lengths 900: offsets 90 and 1180.
                offset += (float) pageSpacing.get(pageIndex) / 2f;
                if (pageIndex == 0) {
                    offset -= spacing / 2f;
                } else if (pageIndex == pageCount - 1) {
                    offset += spacing / 2f;
                }
                pageOffsets.add(offset);
                offset += length + (float) pageSpacing.get(pageIndex) / 2f;
            } else {
                pageOffsets.add(offset);
                // Example: pages of length 1000 with spacing 10 start at 0, 1010, 2020 plus
                // firstPageOffset.
                offset += length + spacing;
            }
        }
    }
}
