package app.popup;

import app.evvavo.home.FileMover;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipDescription;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import anim.AnimatorCallbacks;

import animation.FrameListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.standin.TwilightState;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.standin.Adapter;
import androidx.recyclerview.widget.standin.ChildHelperBucket;
import androidx.recyclerview.widget.standin.ChildHelperCallback;
import androidx.recyclerview.widget.standin.RecyclerView;
import androidx.recyclerview.widget.standin.ViewHolder;
import androidx.window.layout.WindowLayoutInfo;
import androidx.window.layout.standin.WindowLayoutListener;
import androidx.window.layout.standin.WindowLayoutListenerRegistry;
import androidx.window.layout.standin.WindowLayoutPublisher;

import back.Api33BackCallbackDelegate;
import back.Api34BackCallbackDelegate;
import back.BackHandler;

import app.files2.ColorIds;
import app.files2.DrawableIds;
import app.files2.FileListObserver;
import app.files2.LayoutIds;
import app.files2.StringIds;
import app.files2.ViewIds;

import com.velvera.evvavo.EvvaVoApplication;
import com.velvera.evvavo.activity.DrawingViewActivity;
import com.velvera.evvavo.activity.HomeActivity;
import com.velvera.evvavo.comment.ProxyComment;
import com.velvera.evvavo.data.LocalFile;
import com.velvera.evvavo.data.MenuItemData;
import com.velvera.evvavo.data.YunTuFilesDataStore;
import com.velvera.evvavo.fragment.LocalFilesFragment;
import com.velvera.evvavo.fragment.RecentFilesFragment;
import com.velvera.evvavo.fragment.SearchResultFragment;
import com.velvera.evvavo.ui.ColorRadioButton;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.datatransport.runtime.standin.InstanceFactory;
import com.google.android.material.floatingactionbutton.standin.ExtendedFloatingActionButton;

import support.BitUtil;
import common.ContextAction;
import common.LazyProvider;

import constraint.Measurer;

import contexts.ContextHolder;

import core.MultiHolder;

import databinding.PropertyEditPanelBinding;

import dialogs.FileNameDialog;
import dialogs.ItemMenuPopup;
import app.dialog.RadioSelectListener;
import app.dialog.NoOpDismissListener;
import app.dialog.SliderChangeListener;
import app.dialog.ThemeRadioListener;
import app.dialog.PopupResizeListener;

import encoders.Encoder;
import encoders.EncodingException;
import encoders.ObjectEncoder;

import enums.EnumValues;

import errors.Unreachable;

import fab.SizeSpec;
import fab.WrapContentSize;

import fallbacks.FallbackEncoder;

import fonts.FontResources;

import frames.FrameCallbackAdapter;

import handlers.ColorClickListener;
import handlers.ContentInfoSource;

import helpers.ActionHelper;

import inject.InstanceProvider;

import lazy.LazyValue;

import matching.MatchGroupList;

import measure.Measure;

import menus.ItemSelectionListener;

import metrics.MetricsPayload;

import providers.EventQueueProvider;

import ranges.IntSpan;

import runtime.SchedulingPair;

import signin.SignInOptions;

import sorting.FileKeyExtractor;

import streams.StreamEncoderContext;

import suppliers.TimeSourceSupplier;

import support.FontLoader;
import support.Ranges;

import timing.ClockSource;

import transport.ContextFactory;
import transport.EventQueue;
import transport.TimeSource;
import transport.WorkScheduler;

import utils.FileUtils;

import widgets.DimensionBehaviour;
import widgets.Widget;
import widgets.WidgetContainer;

import zip.ZipFormatException;
import zip.io.SplitRandomAccessFile;
import zip.model.AbstractHeader;
import zip.model.AesExtraRecord;
import zip.model.EndOfCentralDirectory;
import zip.model.ExtraRecord;
import zip.model.FileHeader;
import zip.model.ReadOptions;
import zip.model.Zip64Locator;
import zip.model.Zip64Record;
import zip.model.ZipModel;
import zip.util.ZipConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;

/**
 * Shared holder whose meaning depends on {@link #kind}: zip directory reading, RecyclerView child
 * bookkeeping, popup panels and several small helpers.
 */
public final class ItemHelper implements InstanceProvider, ContentInfoSource, ItemSelectionListener, SizeSpec {

    public static ItemHelper instance;
    /**
     * Role selector, set by every constructor; onItemSelected, get and toString branch on it,
     * while the other methods simply assume that the matching constructor filled primary,
     * secondary and tertiary with the types they cast to.
     */
    public int kind;
    /**
     * Per role: the 4-byte buffer for kind 5, the kind-5 buffer helper for the zip reader, the
     * ChildHelperBucket for kind 13, the sorted position array for the period curve, and the
     * TypedArray for kind 12.
     */
    public Object primary;
    /**
     * Per role: the 8-byte buffer for kind 5, a 4-byte buffer for the zip reader (used for the
     * central directory offset), the hidden-view list for kind 13, and the running-area array for
     * the period curve.
     */
    public Object tertiary;
    /**
     * Per role: the 2-byte buffer for kind 5, the ZipModel under construction for the zip reader,
     * the ChildHelperCallback for kind 13, the period array for the curve, and the Context for
     * kind 12.
     */
    public Object secondary;

    /**
     * Stores only kind; the flag is ignored and all three slots stay null, so any method that
     * casts a slot needs a setter or another constructor first.
     */
    public ItemHelper(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Lists the direct children of a directory that are shown in the file list: non-hidden
     * subdirectories plus non-hidden files whose last extension is .pdf in any letter case.
     */
    public static ArrayList listPdfFiles(File file) {
        ArrayList list = new ArrayList<>();
        // A path that does not exist or is a plain file yields an empty list rather than an error.
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            // File.listFiles returns null on an I/O error, and that case also yields the empty
            // list.
            if (files == null) {
                return list;
            }
            for (File child : files) {
                if (!child.isHidden()) {
                    String name = child.getName();
                    // A file needs a dot and a ".pdf" suffix after its last dot: "Report.PDF"
                    // passes, "notes" and "a.pdf.txt" do not. Anything that is not a regular file
                    // passes both tests.
                    if ((!child.isFile() || name.lastIndexOf(".") >= 0)
                            && (!child.isFile() || name.substring(name.lastIndexOf(".")).equalsIgnoreCase(".pdf"))) {
                        // Children are wrapped as LocalFile through their URI, so the list holds
                        // LocalFile objects that collectFiles later casts back.
                        list.add(new LocalFile(child.toURI()));
                    }
                }
            }
        }
        return list;
    }

    /**
     * Wraps the styled attributes in a kind-12 helper; the TypedArray stays in primary until
     * recycleArray is called.
     */
    public static ItemHelper obtain(Context context, AttributeSet set, int[] attrs) {
        return new ItemHelper(context, context.obtainStyledAttributes(set, attrs));
    }

    /**
     * Same as obtain but also resolves through defStyleAttr, passing 0 as the default style
     * resource.
     */
    public static ItemHelper obtainWithStyle(Context context, AttributeSet set, int[] attrs, int defStyleAttr) {
        return new ItemHelper(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0));
    }

    /**
     * Looks for an AES extra record (0x9901) among a header's extra records and, when found,
     * attaches a parsed AesExtraRecord and marks the header with encryption method 4. A malformed
     * or unsupported record raises ZipFormatException.
     */
    public static void applyAesExtraField(AbstractHeader header, ItemHelper buffers) {
        try {
            List records = header.extraRecords;
            // Headers without extra records are left untouched.
            if (records != null && records.size() > 0) {
                List extraRecords = header.extraRecords;
                AesExtraRecord aesRecord = null;
                if (extraRecords != null) {
                    search: for (ExtraRecord record : (List<ExtraRecord>) extraRecords) {
                        // 0x9901 marks the AES extra data record
                        if (record == null || record.headerId != 39169L) {
                            continue;
                        }
                        byte[] data = record.data;
                        // The payload must be exactly 7 bytes; the reads below take the version
                        // from bytes 0-1, vendor bytes from 2-3, the key strength from byte 4 and
                        // the compression method from bytes 5-6.
                        if (data == null || data.length != 7) {
                            throw new ZipFormatException("corrupt AES extra data records");
                        }
                        // These defaults are overwritten once the version matches; they only
                        // matter if an exception escapes mid-way.
                        aesRecord = new AesExtraRecord();
                        aesRecord.version = 2;
                        aesRecord.keyStrength = 3;
                        aesRecord.compressionMethod = 2;
                        int keyStrength = 0;
                        int versionNumber = readShortLE(data, 0);
                        // Each ordinal maps to version code 1 or 2, and the first ordinal whose
                        // code equals the stored version is kept; if none matches, the loop ends
                        // and the Unsupported Aes version error below is thrown.
                        for (int version : EnumValues.ordinals(2)) {
                            int versionCode = 1;
                            if (version != 1) {
                                versionCode = 2;
                                if (version != 2) {
                                    throw null;
                                }
                            }
                            if (versionCode == versionNumber) {
                                aesRecord.version = version;
                                byte[] vendorId = new byte[2];
                                System.arraycopy(data, 2, vendorId, 0, 2);
                                new String(vendorId);
                                // The strength byte is read unsigned and compared against codes 1,
                                // 2 and 3; when no code matches, keyStrength stays 0.
                                int strengthCode = data[4] & 0xff;
                                for (int strength : EnumValues.ordinals(3)) {
                                    int code = 1;
                                    if (strength != 1) {
                                        code = 2;
                                        if (strength != 2) {
                                            code = 3;
                                            if (strength != 3) {
                                                throw null;
                                            }
                                        }
                                    }
                                    if (code == strengthCode) {
                                        keyStrength = strength;
                                        break;
                                    }
                                }
                                aesRecord.keyStrength = keyStrength;
                                aesRecord.compressionMethod = BitUtil.toCompressionMethod(readShortLE(data, 5));
                                // Leaves both loops after the first AES record, so any later
                                // record with the same id is ignored.
                                break search;
                            }
                        }
                        throw new ZipFormatException("Unsupported Aes version");
                    }
                }
                if (aesRecord != null) {
                    header.aesRecord = aesRecord;
                    header.encryptionMethod = 4;
                }
            }
        } catch (Throwable thrown) {
            // Checked ZipFormatException and IOException pass through unchanged, without being
            // wrapped and without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fills exactly length bytes from offset 0; a short read (for example end of stream after 2 of
     * 4 bytes) becomes a ZipFormatException instead of returning partial data.
     */
    public static void readFully(InputStream stream, byte[] buffer, int length) throws IOException {
        if (ActionHelper.readFully(stream, buffer, 0, length) != length) {
            throw new ZipFormatException("Could not fill buffer");
        }
    }

    /**
     * Assembles four bytes little-endian: bytes 01 02 03 04 give 0x04030201. Values with the top
     * bit set come back negative because the result is an int.
     */
    public static int readIntLE(byte[] bytes, int offset) {
        int low = bytes[offset] & 0xff | (bytes[offset + 1] & 0xff) << 8;
        int third = bytes[offset + 2] & 0xff;
        return ((bytes[offset + 3] & 0xff) << 8 | third) << 16 | low;
    }

    /**
     * Two bytes little-endian, both masked, so the result is unsigned in 0..65535: bytes FF FF
     * give 65535, not -1.
     */
    public static int readShortLE(byte[] bytes, int offset) {
        int low = bytes[offset] & 0xff;
        return (bytes[offset + 1] & 0xff) << 8 | low;
    }

    /**
     * Reads the zip64 extended information record (id 1) and returns replacement values only for
     * header fields stored as their all-ones 32-bit or 16-bit marker; fields not replaced stay -1.
     * Returns null when no such record exists or it has no data.
     */
    public static Zip64Record parseZip64ExtraField(List list, ItemHelper buffers, long uncompressedSize,
            long compressedSize, long localHeaderOffset, int diskNumberStart) {
        for (ExtraRecord record : (List<ExtraRecord>) list) {
            // header id 1 is the zip64 extended information field
            if (record == null || 1L != record.headerId) {
                continue;
            }
            Zip64Record info = new Zip64Record(0);
            // -1 marks "not present" so readZipEntries can tell which header fields to overwrite.
            info.size = -1L;
            info.total = -1L;
            info.offset = -1L;
            info.disk = -1;
            byte[] data = record.data;
            int dataSize = record.dataSize;
            if (dataSize <= 0) {
                return null;
            }
            int position = 0;
            // Values are packed in a fixed order and only present for marked fields. If only the
            // compressed size was 0xFFFFFFFF, it is read from offset 0 into info.size and the
            // others stay -1.
            if (dataSize > 0 && uncompressedSize == 4294967295L) {
                info.total = buffers.readLongLE(data, 0);
                position = 8;
            }
            // Each following read is also bounded by dataSize, so a record shorter than the marked
            // fields stops early instead of reading past its data.
            if (position < record.dataSize && compressedSize == 4294967295L) {
                info.size = buffers.readLongLE(data, position);
                position += 8;
            }
            if (position < record.dataSize && localHeaderOffset == 4294967295L) {
                info.offset = buffers.readLongLE(data, position);
                position += 8;
            }
            // The disk number is read as four bytes, unlike the two-byte value in the header.
            if (position < record.dataSize && diskNumberStart == 65535) {
                info.disk = readIntLE(data, position);
            }
            // Only the first id-1 record is used.
            return info;
        }
        return null;
    }

    /**
     * A split archive is positioned within its current segment file rather than through the
     * wrapper's own seek.
     */
    public static void seekTo(RandomAccessFile file, long position) throws IOException {
        if (file instanceof SplitRandomAccessFile) {
            ((SplitRandomAccessFile) file).currentFile.seek(position);
        } else {
            file.seek(position);
        }
    }

    /**
     * Flattens a list of files and directories into result, descending into each directory through
     * listPdfFiles so only PDFs and subdirectories are followed.
     */
    public static void collectFiles(ArrayList files, ArrayList result) {
        Iterator iterator = files.iterator();
        while (iterator.hasNext()) {
            // Elements must be LocalFile; any other type fails the cast.
            File file = (LocalFile) iterator.next();
            if (file.isDirectory()) {
                collectFiles(listPdfFiles(file), result);
                continue;
            }
            // Hidden entries and anything that is neither a directory nor a regular file are
            // skipped at this level too, since the top-level list may not have been filtered.
            if (!file.isFile() || file.isHidden()) {
                continue;
            }
            result.add(file);
        }
    }

    /**
     * Deselects every ColorRadioButton child; other children of the group are left as they are.
     */
    public static void clearColorSelection(RadioGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View childAt = group.getChildAt(i);
            if (childAt instanceof ColorRadioButton) {
                ((ColorRadioButton) childAt).setSelected(false);
            }
        }
    }

    /**
     * Integrates the piecewise-linear period curve from the first position up to position, clamped
     * to 0..1. Positions in primary must be sorted ascending with the first at or below the
     * clamped input, or lower becomes -1.
     */
    public double interpolate(double position) {
        double area = 0.0;
        if (position < 0.0) {
            position = 0.0;
        } else if (position > 1.0) {
            position = 1.0;
        }
        // binarySearch gives the index on an exact hit, otherwise -(insertion point)-1.
        int index = Arrays.binarySearch((double[]) primary, position);
        // An exact hit at any index after the first returns 1.0; a hit at index 0 returns 0.0.
        if (index > 0) {
            area = 1.0;
        } else if (index != 0) {
            // Example: positions {0, 1}, position 0.5 gives index -2, so insertion is 2, upper is
            // 1 and lower is 0, bracketing the value.
            int insertion = -index;
            int upper = insertion - 1;
            float[] periods = (float[]) secondary;
            float upperPeriod = periods[upper];
            int lower = insertion - 2;
            float lowerPeriod = periods[lower];
            double[] positions = (double[]) primary;
            double upperPosition = positions[upper];
            double lowerPosition = positions[lower];
            // Rate of change of the period between the two bracketing positions.
            double slope = (upperPeriod - lowerPeriod) / (upperPosition - lowerPosition);
            // Integral of the linear period from lowerPosition to position, plus the stored
            // running area at lower. With positions {0, 1}, periods {2, 4}, area[0]=0 and x=0.5:
            // slope 2, giving 0.25 + 1.0 = 1.25.
            area = (position * position - lowerPosition * lowerPosition) * slope / 2.0
                    + ((position - lowerPosition) * (lowerPeriod - slope * lowerPosition) + ((double[]) tertiary)[lower]);
        }
        return area;
    }

    public IntSpan range() {
        Matcher matcher = (Matcher) secondary;
        return Ranges.until(matcher.start(), matcher.end());
    }

    public View getChildAtPosition(int index) {
        return ((ChildHelperCallback) secondary).recyclerView.getChildAt(index);
    }

    public int getChildCount() {
        return ((ChildHelperCallback) secondary).recyclerView.getChildCount();
    }

    public double sinWave(double position, double phase) {
        // Turns the accumulated area plus a phase offset into a sine of 2π times that sum, so each
        // whole unit of area completes one cycle.
        return Math.sin((interpolate(position) + phase) * 6.283185307179586);
    }

    /**
     * Hides the search-result fragment and collapses its container in one transaction.
     */
    public void hideSearchResults() {
        FragmentManager manager = ((DrawingViewActivity) secondary).getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        transaction.hide((SearchResultFragment) primary);
        ((FrameLayout) tertiary).setVisibility(View.GONE);
        // The fragment hide takes effect on commit, while the container visibility change happens
        // at once.
        transaction.commit();
    }

    /**
     * Ends the PDF search, drops its results and redraws the selection, then clears and hides the
     * annotation layer before hiding the result panel.
     */
    public void closeDocument() {
        DrawingViewActivity activity = (DrawingViewActivity) secondary;
        PDFView pdfView = activity.viewBinding.pdfView;
        pdfView.endSearch();
        pdfView.searchResults.clear();
        pdfView.selectionView.invalidate();
        activity.viewBinding.annotationLayer.setVisibility(View.GONE);
        activity.viewBinding.annotationLayer.removeAllViews();
        hideSearchResults();
    }

    /**
     * Records a child as hidden and makes it and its descendants invisible to accessibility,
     * saving the previous importance on the holder so detachView can restore it.
     */
    public void hideView(View view) {
        ((ArrayList) tertiary).add(view);
        ChildHelperCallback callback = (ChildHelperCallback) secondary;
        ViewHolder holder = RecyclerView.getChildViewHolderInt(view);
        if (holder != null) {
            // A queued change (not -1) is the value the view is about to get, so it is saved
            // instead of the view's current setting.
            int pendingImportance = holder.pendingAccessibilityState;
            View itemView = holder.itemView;
            if (pendingImportance != -1) {
                holder.wasImportantForAccessibilityBeforeHidden = pendingImportance;
            } else {
                holder.wasImportantForAccessibilityBeforeHidden = itemView.getImportantForAccessibility();
            }
            RecyclerView recyclerView = callback.recyclerView;
            // While a layout is being computed, the change is stored on the holder and queued
            // instead of being applied to the view now.
            if (recyclerView.isComputingLayout()) {
                // 4 is the value of IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, matching what
                // the other branch applies directly.
                holder.pendingAccessibilityState = 4;
                recyclerView.pendingAccessibilityImportanceChange.add(holder);
            } else {
                itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
        }
    }

    /**
     * Copies a widget's behaviours and current size into the shared Measure in primary, asks
     * measurer for a size, and writes the result back to the widget. Returns whether the measurer
     * asked for another solver pass.
     */
    public boolean measureWidget(int strategy, Measurer measurer, Widget widget) {
        DimensionBehaviour[] behaviours = widget.listDimensionBehaviors;
        DimensionBehaviour horizontal = behaviours[0];
        Measure measure = (Measure) primary;
        measure.horizontalBehavior = horizontal;
        measure.verticalBehavior = behaviours[1];
        measure.horizontalDimension = widget.getWidth();
        measure.verticalDimension = widget.getHeight();
        measure.measuredNeedsSolverPass = false;
        measure.measureStrategy = strategy;
        DimensionBehaviour horizontalBehaviour = measure.horizontalBehavior;
        DimensionBehaviour matchConstraint = DimensionBehaviour.MATCH_CONSTRAINT;
        boolean horizontalMatch = horizontalBehaviour == matchConstraint;
        boolean verticalMatch = measure.verticalBehavior == matchConstraint;
        boolean horizontalUseRatio = horizontalMatch && widget.dimensionRatio > 0.0F;
        boolean verticalUseRatio = verticalMatch && widget.dimensionRatio > 0.0F;
        DimensionBehaviour fixed = DimensionBehaviour.FIXED;
        int[] defaults = widget.resolvedMatchConstraintDefault;
        // A match-constraint axis that uses a dimension ratio with resolved default 4 is measured
        // as FIXED, so the measurer keeps the current size on that axis.
        if (horizontalUseRatio && defaults[0] == 4) {
            measure.horizontalBehavior = fixed;
        }
        if (verticalUseRatio && defaults[1] == 4) {
            measure.verticalBehavior = fixed;
        }
        // The measurer fills measuredWidth, measuredHeight and the baseline fields read on the
        // following lines.
        measurer.measure(widget, measure);
        widget.setWidth(measure.measuredWidth);
        widget.setHeight(measure.measuredHeight);
        widget.hasBaseline = measure.measuredHasBaseline;
        widget.setBaselineDistance(measure.measuredBaseline);
        // The Measure object is reused for every widget, so the strategy is reset after each call.
        measure.measureStrategy = 0;
        return measure.measuredNeedsSolverPass;
    }

    /**
     * Finds the next match of the same pattern after this one and wraps it in a new kind-24
     * helper, or returns null when none remains.
     */
    public ItemHelper nextMatch() {
        Matcher matcher = (Matcher) secondary;
        // An empty match would be found again at the same index, so the search starts one
        // character later. With "a*" on "bc", the first match is empty at 0 and the next search
        // starts at 1.
        int next = matcher.end() + (matcher.end() == matcher.start() ? 1 : 0);
        String input = (String) primary;
        int length = input.length();
        ItemHelper result = null;
        // Starting one past the end of input would make find throw, so that case returns null.
        if (next <= length) {
            // A fresh matcher is used so this helper's matcher keeps its current match for
            // range().
            Matcher nextMatcher = matcher.pattern().matcher(input);
            if (nextMatcher.find(next)) {
                result = new ItemHelper(nextMatcher, input);
            }
        }
        return result;
    }

    /**
     * Sorts the PDF list and sends a copy to every LocalFilesFragment held by each observer's view
     * model, on that fragment's UI thread.
     */
    public void notifyListeners() {
        for (FileListObserver observer : (ArrayList<FileListObserver>) tertiary) {
            ((ArrayList) primary).sort(Comparator.comparing(new FileKeyExtractor(1)).reversed()
                    .thenComparing(new FileKeyExtractor(2)));
            // The snapshot is taken after sorting, so each fragment receives the sorted order.
            ArrayList files = new ArrayList<>((ArrayList) primary);
            Iterator iterator = observer.viewModel.dirList.iterator();
            while (iterator.hasNext()) {
                LocalFilesFragment fragment = (LocalFilesFragment) iterator.next();
                // Each fragment gets its own list, so changes made by one fragment are not seen by
                // another.
                ArrayList copy = new ArrayList<>(files);
                fragment.getActivity().runOnUiThread(new ContextAction(13, fragment, copy));
            }
        }
    }

    /**
     * Caches the latest window layout per activity and forwards a changed layout to listeners
     * registered for that activity; an unchanged layout is dropped.
     */
    public void onLayoutChanged(Activity activity, WindowLayoutInfo info) {
        ReentrantLock lock = (ReentrantLock) primary;
        lock.lock();
        WeakHashMap layouts = (WeakHashMap) tertiary;
        try {
            // Comparison and update happen under the lock; the finally block releases it even on
            // the early return. A first call for an activity finds null, so it always counts as a
            // change.
            if (info.equals((WindowLayoutInfo) layouts.get(activity))) {
                return;
            }
            // WeakHashMap keys let an activity's cached layout disappear once the activity is
            // garbage-collected.
            layouts.put(activity, info);
        } finally {
            lock.unlock();
        }
        // Listeners are called after the lock is released, and the copy-on-write list is iterated
        // as a snapshot, so a listener may register or unregister during the loop.
        for (WindowLayoutListener listener : (CopyOnWriteArrayList<WindowLayoutListener>) ((WindowLayoutListenerRegistry) ((WindowLayoutPublisher) secondary).registry).listeners) {
            if (!listener.activity.equals(activity)) {
                continue;
            }
            // lastInfo is updated before the callback runs, so a listener queried from inside its
            // callback already reports the new layout.
            listener.lastInfo = info;
            listener.callback.accept(info);
        }
    }

    /**
     * Splits a raw extra field block into records, each with a 2-byte id, a 2-byte size and that
     * many data bytes; an empty block returns null instead of an empty list.
     */
    public ArrayList parseExtraFields(byte[] bytes, int length) {
        ArrayList list = new ArrayList<>();
        int position = 0;
        while (position < length) {
            ExtraRecord record = new ExtraRecord();
            record.headerId = readShortLE(bytes, position);
            int size = readShortLE(bytes, position + 2);
            record.dataSize = size;
            position += 4;
            // A zero-size record keeps null data, which parseZip64ExtraField and
            // applyAesExtraField handle.
            if (size > 0) {
                byte[] data = new byte[size];
                System.arraycopy(bytes, position, data, 0, size);
                record.data = data;
            }
            // Example: id 1 with size 16 advances position by 20. A size that runs past the array
            // makes arraycopy throw, which readZipEntries turns into an empty record list.
            position += size;
            list.add(record);
        }
        return list.size() <= 0 ? null : list;
    }

    /**
     * Builds a ZipModel for an archive: the end record, optional zip64 locator and record, and one
     * FileHeader per central directory entry. Must run on a helper whose primary is a kind-5
     * buffer helper and whose tertiary is a 4-byte buffer.
     */
    public ZipModel readZipEntries(RandomAccessFile file, ReadOptions options) {
        try {
            ItemHelper buffers = (ItemHelper) primary;
            // An empty file is treated as an empty archive rather than an error.
            if (file.length() == 0L) {
                return new ZipModel();
            }
            if (file.length() < 22L) {
                throw new ZipFormatException("Zip file size less than minimum expected zip file size. Probably not a zip file or a corrupted zip file");
            }
            ZipModel model = new ZipModel();
            // readEndOfCentralDirectory writes splitArchive into secondary, so the model has to be
            // stored here first.
            secondary = model;
            try {
                model.endOfCentralDirectory = readEndOfCentralDirectory(file, buffers, options);
            } catch (ZipFormatException exception) {
                // Format errors pass through as they are; other I/O failures are wrapped with a
                // message naming missing headers.
                throw exception;
            } catch (IOException exception) {
                exception.printStackTrace();
                throw new ZipFormatException("Zip headers not found. Probably not a zip file or a corrupted zip file", exception);
            }
            ZipModel current = (ZipModel) secondary;
            EndOfCentralDirectory endRecord = current.endOfCentralDirectory;
            // With no entries the model is returned without looking for zip64 data or reading the
            // directory.
            if (endRecord.totalEntries == 0) {
                return current;
            }
            long recordOffset = endRecord.recordOffset;
            Zip64Locator locator = new Zip64Locator();
            // The zip64 locator, when present, occupies the 20 bytes immediately before the end
            // record; 4 bytes of signature, 4 of disk number, 8 of record offset and 4 of disk
            // count.
            seekTo(file, recordOffset - 20L);
            byte[] intBuffer = (byte[]) buffers.primary;
            file.readFully(intBuffer);
            long signature = readIntLE(intBuffer, 0);
            byte[] longBuffer = (byte[]) buffers.tertiary;
            // zip64 end of central directory locator signature
            if (signature == 117853008L) {
                ((ZipModel) secondary).zip64Format = true;
                // Fields that are read and discarded still have to be consumed to keep the file
                // position aligned with the next field.
                file.readFully(intBuffer);
                readIntLE(intBuffer, 0);
                file.readFully(longBuffer);
                locator.recordOffset = buffers.readLongLE(longBuffer, 0);
                file.readFully(intBuffer);
                readIntLE(intBuffer, 0);
            } else {
                ((ZipModel) secondary).zip64Format = false;
                // Without a locator, zip64Format is false and the model gets a null locator.
                locator = null;
            }
            current.zip64Locator = locator;
            ZipModel zip64Model = (ZipModel) secondary;
            boolean zip64 = zip64Model.zip64Format;
            byte[] shortBuffer = (byte[]) buffers.secondary;
            if (zip64) {
                Zip64Locator zip64Locator = zip64Model.zip64Locator;
                // zip64Locator was just set from locator, so this only fires if the two disagree.
                if (zip64Locator == null) {
                    throw new ZipFormatException("invalid zip64 end of central directory locator");
                }
                long offset = zip64Locator.recordOffset;
                if (offset < 0L) {
                    throw new ZipFormatException("invalid offset for start of end of central directory record");
                }
                // Jumps to the zip64 end record named by the locator.
                file.seek(offset);
                Zip64Record record = new Zip64Record();
                file.readFully(intBuffer);
                if (readIntLE(intBuffer, 0) != 101075792L) {
                    throw new ZipFormatException("invalid signature for zip64 end of central directory record");
                }
                file.readFully(longBuffer);
                record.size = buffers.readLongLE(longBuffer, 0);
                file.readFully(shortBuffer);
                readShortLE(shortBuffer, 0);
                file.readFully(shortBuffer);
                readShortLE(shortBuffer, 0);
                file.readFully(intBuffer);
                record.disk = readIntLE(intBuffer, 0);
                file.readFully(intBuffer);
                readIntLE(intBuffer, 0);
                file.readFully(longBuffer);
                buffers.readLongLE(longBuffer, 0);
                file.readFully(longBuffer);
                record.total = buffers.readLongLE(longBuffer, 0);
                file.readFully(longBuffer);
                buffers.readLongLE(longBuffer, 0);
                file.readFully(longBuffer);
                record.offset = buffers.readLongLE(longBuffer, 0);
                // The size field counts the bytes after itself; the fixed fields read above take
                // 2+2+4+4+8+8+8+8 = 44, so anything beyond that is a variable-length tail that is
                // read and discarded.
                long extensibleSize = record.size - 44L;
                if (extensibleSize > 0L) {
                    file.readFully(new byte[(int) extensibleSize]);
                }
                zip64Model.zip64Record = record;
                ZipModel splitModel = (ZipModel) secondary;
                Zip64Record zip64Record = splitModel.zip64Record;
                // A start disk above 0 marks a split archive; otherwise splitArchive is reset,
                // replacing the value set from the end record.
                if (zip64Record != null && zip64Record.disk > 0) {
                    splitModel.splitArchive = true;
                } else {
                    splitModel.splitArchive = false;
                }
            }
            ZipModel target = (ZipModel) secondary;
            MultiHolder directory = new MultiHolder(5);
            ArrayList headers = new ArrayList<>();
            ZipModel source = (ZipModel) secondary;
            boolean zip64Format = source.zip64Format;
            // The zip64 record, when present, supplies the directory offset and entry count in
            // place of the end record's values.
            long directoryOffset = zip64Format ? source.zip64Record.offset : source.endOfCentralDirectory.centralDirectoryOffset;
            long entryCount = zip64Format ? source.zip64Record.total : source.endOfCentralDirectory.totalEntries;
            file.seek(directoryOffset);
            byte[] internalAttributes = new byte[2];
            byte[] fourBytes = new byte[4];
            // Entries are read one after another from the directory start, so every
            // variable-length field must be consumed for the next signature to line up.
            for (int index = 0; index < entryCount; index++) {
                FileHeader header = new FileHeader();
                file.readFully(intBuffer);
                if (readIntLE(intBuffer, 0) != 33639248L) {
                    // The index in the message is 1-based.
                    throw new ZipFormatException("Expected central directory entry not found (#" + (index + 1) + ")");
                }
                file.readFully(shortBuffer);
                readShortLE(shortBuffer, 0);
                file.readFully(shortBuffer);
                readShortLE(shortBuffer, 0);
                byte[] flags = new byte[2];
                file.readFully(flags);
                // Bit 0 of the first flag byte marks encryption, bit 3 a data descriptor, and bit
                // 3 of the second byte UTF-8 names.
                header.encrypted = ActionHelper.isBitSet(flags[0], 0);
                header.dataDescriptorExists = ActionHelper.isBitSet(flags[0], 3);
                header.utf8Encoded = ActionHelper.isBitSet(flags[1], 3);
                header.generalPurposeFlag = flags.clone();
                file.readFully(shortBuffer);
                header.compressionMethod = BitUtil.toCompressionMethod(readShortLE(shortBuffer, 0));
                file.readFully(intBuffer);
                header.lastModifiedTime = readIntLE(intBuffer, 0);
                file.readFully(fourBytes);
                // readLongLE zero-fills when fewer than 8 bytes are available, so this 4-byte
                // field comes back as an unsigned value.
                header.crc = buffers.readLongLE(fourBytes, 0);
                // The 8-byte buffer is cleared before each 4-byte read so the upper bytes do not
                // carry over from the previous read.
                Arrays.fill(longBuffer, (byte) 0);
                file.readFully(longBuffer, 0, 4);
                header.compressedSize = buffers.readLongLE(longBuffer, 0);
                Arrays.fill(longBuffer, (byte) 0);
                file.readFully(longBuffer, 0, 4);
                header.uncompressedSize = buffers.readLongLE(longBuffer, 0);
                file.readFully(shortBuffer);
                int nameLength = readShortLE(shortBuffer, 0);
                file.readFully(shortBuffer);
                header.extraFieldLength = readShortLE(shortBuffer, 0);
                file.readFully(shortBuffer);
                int commentLength = readShortLE(shortBuffer, 0);
                file.readFully(shortBuffer);
                header.diskNumberStart = readShortLE(shortBuffer, 0);
                file.readFully(internalAttributes);
                file.readFully(fourBytes);
                header.externalAttributes = fourBytes.clone();
                file.readFully(fourBytes);
                header.localHeaderOffset = buffers.readLongLE(fourBytes, 0);
                // An empty name is rejected because the name is needed below to spot directories.
                if (nameLength <= 0) {
                    throw new ZipFormatException("Invalid entry name in file header");
                }
                byte[] nameBytes = new byte[nameLength];
                file.readFully(nameBytes);
                boolean utf8 = header.utf8Encoded;
                Charset charset = options.charset;
                // Names are decoded as UTF-8 when the flag is set, otherwise with the charset from
                // options.
                String fileName = ActionHelper.decodeString(nameBytes, utf8, charset);
                header.fileName = fileName;
                byte[] attributes = header.externalAttributes;
                byte firstAttribute = attributes[0];
                boolean directoryEntry;
                // An entry counts as a directory when bit 4 of the first external attribute byte
                // is set, bit 6 of the fourth is set, or the name ends in a slash or backslash.
                if (firstAttribute == 0 || !ActionHelper.isBitSet(firstAttribute, 4)) {
                    byte fourthAttribute = attributes[3];
                    if ((fourthAttribute == 0 || !ActionHelper.isBitSet(fourthAttribute, 6)) && !fileName.endsWith("/")
                            && !fileName.endsWith("\\")) {
                        directoryEntry = false;
                    } else {
                        directoryEntry = true;
                    }
                } else {
                    directoryEntry = true;
                }
                header.directory = directoryEntry;
                int extraLength = header.extraFieldLength;
                if (extraLength > 0) {
                    List records;
                    // Fewer than 4 bytes cannot hold even one record header, so they are skipped
                    // and the entry keeps no records.
                    if (extraLength < 4) {
                        if (extraLength > 0) {
                            file.skipBytes(extraLength);
                        }
                        records = null;
                    } else {
                        byte[] extra = new byte[extraLength];
                        file.read(extra);
                        try {
                            records = parseExtraFields(extra, extraLength);
                        } catch (Exception exception) {
                            // A malformed block leaves an empty list rather than failing the whole
                            // archive.
                            records = Collections.emptyList();
                        }
                    }
                    header.extraRecords = records;
                }
                List extraRecords = header.extraRecords;
                if (extraRecords != null && extraRecords.size() > 0) {
                    // Only sizes, offset or disk stored as all-ones markers are replaced by the
                    // zip64 values.
                    Zip64Record info = parseZip64ExtraField(header.extraRecords, buffers, header.uncompressedSize,
                            header.compressedSize, header.localHeaderOffset, header.diskNumberStart);
                    if (info != null) {
                        header.zip64Info = info;
                        long uncompressed = info.total;
                        if (uncompressed != -1L) {
                            header.uncompressedSize = uncompressed;
                        }
                        long compressed = info.size;
                        if (compressed != -1L) {
                            header.compressedSize = compressed;
                        }
                        long localOffset = info.offset;
                        if (localOffset != -1L) {
                            header.localHeaderOffset = localOffset;
                        }
                        int disk = info.disk;
                        if (disk != -1) {
                            header.diskNumberStart = disk;
                        }
                    }
                }
                // Runs after the extra records are parsed because it reads them to detect AES.
                applyAesExtraField(header, buffers);
                // The entry comment is decoded and discarded; reading it is what moves the file
                // position to the next header.
                if (commentLength > 0) {
                    byte[] comment = new byte[commentLength];
                    file.readFully(comment);
                    ActionHelper.decodeString(comment, header.utf8Encoded, charset);
                }
                // Encrypted entries get method 4 when an AES record was found, otherwise 2;
                // unencrypted entries keep their default.
                if (header.encrypted) {
                    if (header.aesRecord != null) {
                        header.encryptionMethod = 4;
                    } else {
                        header.encryptionMethod = 2;
                    }
                }
                headers.add(header);
            }
            directory.items = headers;
            // Four bytes past the last entry are read to check for an optional digital signature
            // record; when it is absent they are simply consumed.
            file.readFully(intBuffer);
            // digital signature record
            if (readIntLE(intBuffer, 0) == 84233040L) {
                file.readFully(shortBuffer);
                int signatureLength = readShortLE(shortBuffer, 0);
                if (signatureLength > 0) {
                    byte[] digitalSignature = new byte[signatureLength];
                    file.readFully(digitalSignature);
                    // The signature bytes are read only to consume them.
                    new String(digitalSignature);
                }
            }
            target.centralDirectory = directory;
            return (ZipModel) secondary;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Locates the end-of-central-directory record, either at the very end of the file or before a
     * trailing comment, and reads its fields. Expects secondary to already hold the ZipModel whose
     * splitArchive it sets.
     */
    public EndOfCentralDirectory readEndOfCentralDirectory(RandomAccessFile file, ItemHelper buffers, ReadOptions options)
            throws IOException {
        long length = file.length();
        if (length < 22L) {
            throw new ZipFormatException("Zip file size less than size of zip headers. Probably not a zip file.");
        }
        // With no archive comment, the end record's fixed 22 bytes end exactly at the file end.
        long position = length - 22L;
        seekTo(file, position);
        byte[] intBuffer = (byte[]) ((ItemHelper) primary).primary;
        file.readFully(intBuffer);
        // end of central directory signature; scan backwards past a trailing comment
        if (readIntLE(intBuffer, 0) != 101010256L) {
            position = file.length() - 22L;
            long fileLength = file.length();
            // The scan covers at most 65536 bytes, or the whole file if smaller, and stops at file
            // start.
            long remaining = 65536L;
            if (fileLength < 65536L) {
                remaining = file.length();
            }
            while (true) {
                if (remaining <= 0L || position <= 0L) {
                    throw new ZipFormatException("Zip headers not found. Probably not a zip file");
                }
                // Steps back one byte before each read. With a 10-byte comment the record starts
                // at length-32, found after 10 steps from length-22.
                position -= 1L;
                seekTo(file, position);
                file.readFully(intBuffer);
                if (readIntLE(intBuffer, 0) == 101010256L) {
                    break;
                }
                remaining -= 1L;
            }
        }
        // Skips the 4 signature bytes to reach the first field.
        seekTo(file, 4L + position);
        EndOfCentralDirectory record = new EndOfCentralDirectory();
        byte[] shortBuffer = (byte[]) buffers.secondary;
        file.readFully(shortBuffer);
        record.diskNumber = readShortLE(shortBuffer, 0);
        file.readFully(shortBuffer);
        readShortLE(shortBuffer, 0);
        file.readFully(shortBuffer);
        readShortLE(shortBuffer, 0);
        file.readFully(shortBuffer);
        record.totalEntries = readShortLE(shortBuffer, 0);
        // The central directory size is read into the 4-byte buffer and discarded.
        byte[] sizeBuffer = (byte[]) buffers.primary;
        file.readFully(sizeBuffer);
        readIntLE(sizeBuffer, 0);
        // recordOffset holds where the record was found; readZipEntries uses it to find the zip64
        // locator.
        record.recordOffset = position;
        // This helper's own 4-byte tertiary buffer, so the offset is read as 4 bytes and
        // readLongLE returns it unsigned.
        byte[] offsetBuffer = (byte[]) tertiary;
        file.readFully(offsetBuffer);
        record.centralDirectoryOffset = buffers.readLongLE(offsetBuffer, 0);
        file.readFully(shortBuffer);
        int commentLength = readShortLE(shortBuffer, 0);
        // The archive comment is decoded and dropped; a read failure here does not stop the rest
        // of the result.
        if (commentLength > 0) {
            try {
                byte[] comment = new byte[commentLength];
                file.readFully(comment);
                Charset charset = options.charset;
                ActionHelper.decodeString(comment, false, charset == null ? ZipConstants.DEFAULT_CHARSET : charset);
            } catch (IOException ignored) {
                // the archive comment is optional
            }
        }
        ((ZipModel) secondary).splitArchive = record.diskNumber > 0;
        return record;
    }

    /**
     * Reads a 4-byte little-endian signature from a stream into the 4-byte primary buffer, so it
     * needs a kind-5 helper; a short stream raises ZipFormatException.
     */
    public int readSignature(InputStream stream) throws IOException {
        byte[] buffer = (byte[]) primary;
        readFully(stream, buffer, 4);
        return readIntLE(buffer, 0);
    }

    /**
     * Reads up to 8 little-endian bytes as an unsigned long through the 8-byte tertiary buffer of
     * a kind-5 helper. Given a 4-byte array it reads a 32-bit value with zero upper bytes.
     */
    public long readLongLE(byte[] bytes, int offset) {
        int available = bytes.length - offset;
        byte[] buffer = (byte[]) tertiary;
        // Zeroing first ensures that bytes beyond the input's end are 0 rather than left over from
        // an earlier call.
        if (available < 8) {
            Arrays.fill(buffer, (byte) 0);
        }
        System.arraycopy(bytes, offset, buffer, 0, Math.min(bytes.length - offset, 8));
        return (((((((long) (buffer[7] & 0xff) << 8 | buffer[6] & 0xff) << 8 | buffer[5] & 0xff) << 8 | buffer[4] & 0xff) << 8
                | buffer[3] & 0xff) << 8 | buffer[2] & 0xff) << 8 | buffer[1] & 0xff) << 8 | buffer[0] & 0xff;
    }

    /**
     * After this call the TypedArray must not be read again, so the attribute getters cannot be
     * used afterwards.
     */
    public void recycleArray() {
        ((TypedArray) primary).recycle();
    }

    @Override
    public void requestPermission() {}

    @Override
    public Uri getContentUri() {
        return (Uri) tertiary;
    }

    /**
     * Sets a container's size with its minimum sizes cleared, restores the minimums with negatives
     * raised to 0, then lays out the root container in tertiary for the given pass.
     */
    public void layoutChild(WidgetContainer container, int pass, int width, int height) {
        int minWidth = container.minWidth;
        int minHeight = container.minHeight;
        container.minWidth = 0;
        container.minHeight = 0;
        container.setWidth(width);
        container.setHeight(height);
        if (minWidth < 0) {
            container.minWidth = 0;
        } else {
            container.minWidth = minWidth;
        }
        if (minHeight < 0) {
            container.minHeight = 0;
        } else {
            container.minHeight = minHeight;
        }
        WidgetContainer target = (WidgetContainer) tertiary;
        target.pass = pass;
        target.layout();
    }

    @Override
    public ClipDescription getDescription() {
        return (ClipDescription) primary;
    }

    /**
     * Reverses hideView: when the view was in the hidden list, restores its saved accessibility
     * importance and resets the saved value to 0. A view not in the list is left alone.
     */
    public void detachView(View view) {
        if (((ArrayList) tertiary).remove(view)) {
            ChildHelperCallback callback = (ChildHelperCallback) secondary;
            ViewHolder holder = RecyclerView.getChildViewHolderInt(view);
            if (holder != null) {
                int importance = holder.wasImportantForAccessibilityBeforeHidden;
                RecyclerView recyclerView = callback.recyclerView;
                // During layout computation the restore is queued on the holder instead of
                // applied.
                if (recyclerView.isComputingLayout()) {
                    holder.pendingAccessibilityState = importance;
                    recyclerView.pendingAccessibilityImportanceChange.add(holder);
                } else {
                    holder.itemView.setImportantForAccessibility(importance);
                }
                holder.wasImportantForAccessibilityBeforeHidden = 0;
            }
        }
    }

    @Override
    public Object getInputContentInfo() {
        return null;
    }

    /**
     * Refills the secondary list with the children that are match-constraint on either axis and
     * flags the dependency graph for rebuilding.
     */
    public void clearMatchConstraints(WidgetContainer container) {
        ArrayList widgets = (ArrayList) secondary;
        widgets.clear();
        int size = container.children.size();
        for (int i = 0; i < size; i++) {
            Widget widget = (Widget) container.children.get(i);
            DimensionBehaviour[] behaviours = widget.listDimensionBehaviors;
            DimensionBehaviour horizontal = behaviours[0];
            DimensionBehaviour matchConstraint = DimensionBehaviour.MATCH_CONSTRAINT;
            if (horizontal == matchConstraint || behaviours[1] == matchConstraint) {
                widgets.add(widget);
            }
        }
        container.dependencyGraph.needsRebuild = true;
    }

    /**
     * Handles a file-menu pick: kind 16 is used for the local file list and any other kind for the
     * recent file list. Both dismiss the popup first and then act on the LocalFile in primary.
     */
    @Override
    public void onItemSelected(MenuItemData item) {
        switch (kind) {
            case 16:
                {
                    int id = item.id;
                    ((ItemMenuPopup) secondary).dismiss();
                    LocalFile file = (LocalFile) primary;
                    androidx.fragment.app.Fragment fragment = (LocalFilesFragment) tertiary;
                    // Open, rename, move and remove-from-recent act only when the fragment's
                    // context is a HomeActivity; share and delete run with any context.
                    if (id == DrawableIds.open) {
                        Context context = fragment.requireContext();
                        if (context instanceof AppCompatActivity) {
                            AppCompatActivity activity = (AppCompatActivity) context;
                            if (activity instanceof HomeActivity) {
                                ((HomeActivity) activity).openFileWithExternalApp(file);
                            }
                        }
                    } else if (id == DrawableIds.rename) {
                        Context context = fragment.requireContext();
                        if (context instanceof AppCompatActivity) {
                            AppCompatActivity activity = (AppCompatActivity) context;
                            if (activity instanceof HomeActivity) {
                                FragmentActivity homeActivity = (HomeActivity) activity;
                                // Renaming a file that has vanished shows a toast instead of the
                                // dialog.
                                if (!file.exists()) {
                                    Toast.makeText(context, StringIds.file_not_exist, Toast.LENGTH_SHORT).show();
                                } else {
                                    new FileNameDialog(2, file.getAbsolutePath()).show(homeActivity.getSupportFragmentManager(), "rename");
                                }
                            }
                        }
                    } else if (id == DrawableIds.move) {
                        Context context = fragment.requireContext();
                        if (context instanceof AppCompatActivity) {
                            AppCompatActivity activity = (AppCompatActivity) context;
                            if (activity instanceof HomeActivity) {
                                HomeActivity homeActivity = (HomeActivity) activity;
                                // The mover is stored on the activity before the picker is
                                // launched, so it is in place before the picker runs.
                                homeActivity.permissionHelper = new FileMover(homeActivity, file);
                                homeActivity.pickFileLauncher.launch("");
                            }
                        }
                    } else if (id == DrawableIds.ic_share) {
                        FileUtils.shareFile(fragment.requireContext(), file);
                    } else if (id == DrawableIds.remove_from_recent) {
                        Context context = fragment.requireContext();
                        if (context instanceof AppCompatActivity) {
                            AppCompatActivity activity = (AppCompatActivity) context;
                            if (activity instanceof HomeActivity) {
                                YunTuFilesDataStore recentFiles = ((HomeActivity) activity).fileViewModel.fileStore;
                                // Removal, save and dispatch happen only when the file is in the
                                // stored list, so nothing is written when it is absent.
                                if (recentFiles.files.contains(file)) {
                                    recentFiles.files.remove(file);
                                    recentFiles.save();
                                    recentFiles.dispatchFiles();
                                }
                            }
                        }
                    } else if (id == DrawableIds.delete) {
                        ActionHelper.confirmDelete(fragment.requireContext(), file);
                    }
                    return;
                }
            default:
                {
                    // Same actions as the kind-16 branch, with tertiary held as a
                    // RecentFilesFragment.
                    int id = item.id;
                    ((ItemMenuPopup) secondary).dismiss();
                    LocalFile file = (LocalFile) primary;
                    androidx.fragment.app.Fragment fragment = (RecentFilesFragment) tertiary;
                    if (id == DrawableIds.open) {
                        Context context = fragment.requireContext();
                        if (context instanceof AppCompatActivity) {
                            AppCompatActivity activity = (AppCompatActivity) context;
                            if (activity instanceof HomeActivity) {
                                ((HomeActivity) activity).openFileWithExternalApp(file);
                            }
                        }
                    } else if (id == DrawableIds.rename) {
                        Context context = fragment.requireContext();
                        if (context instanceof AppCompatActivity) {
                            AppCompatActivity activity = (AppCompatActivity) context;
                            if (activity instanceof HomeActivity) {
                                FragmentActivity homeActivity = (HomeActivity) activity;
                                if (!file.exists()) {
                                    Toast.makeText(context, StringIds.file_not_exist, Toast.LENGTH_SHORT).show();
                                } else {
                                    new FileNameDialog(2, file.getAbsolutePath()).show(homeActivity.getSupportFragmentManager(), "rename");
                                }
                            }
                        }
                    } else if (id == DrawableIds.move) {
                        Context context = fragment.requireContext();
                        if (context instanceof AppCompatActivity) {
                            AppCompatActivity activity = (AppCompatActivity) context;
                            if (activity instanceof HomeActivity) {
                                HomeActivity homeActivity = (HomeActivity) activity;
                                homeActivity.permissionHelper = new FileMover(homeActivity, file);
                                homeActivity.pickFileLauncher.launch("");
                            }
                        }
                    } else if (id == DrawableIds.ic_share) {
                        FileUtils.shareFile(fragment.requireContext(), file);
                    } else if (id == DrawableIds.remove_from_recent) {
                        Context context = fragment.requireContext();
                        if (context instanceof AppCompatActivity) {
                            AppCompatActivity activity = (AppCompatActivity) context;
                            if (activity instanceof HomeActivity) {
                                YunTuFilesDataStore recentFiles = ((HomeActivity) activity).fileViewModel.fileStore;
                                if (recentFiles.files.contains(file)) {
                                    recentFiles.files.remove(file);
                                    recentFiles.save();
                                    recentFiles.dispatchFiles();
                                }
                            }
                        }
                    } else if (id == DrawableIds.delete) {
                        ActionHelper.confirmDelete(fragment.requireContext(), file);
                    }
                    return;
                }
        }
    }

    /**
     * Width for the extended button: MATCH_PARENT defers to the base size in secondary, an
     * explicit width is returned as is, and 0 or WRAP_CONTENT falls back to the wrap-content size
     * in primary.
     */
    @Override
    public int getWidth() {
        int width = ((ExtendedFloatingActionButton) tertiary).originalWidth;
        if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
            return ((BaseSize) secondary).getWidth();
        }
        if (width != 0 && width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            return width;
        }
        return ((WrapContentSize) primary).getWidth();
    }

    @Override
    public Uri getLinkUri() {
        return (Uri) secondary;
    }

    /**
     * Builds the object for this provider role: kind 20 pairs a scheduler with an event queue, any
     * other kind builds a ContextFactory from a context, clock and time source.
     */
    @Override
    public Object get() {
        switch (kind) {
            case 20:
                {
                    ((LazyProvider) secondary).get();
                    // The LazyProvider result above is discarded; only its get call takes place
                    // before the scheduler is created.
                    WorkScheduler scheduler = (WorkScheduler) ((InstanceFactory) primary).get();
                    EventQueue queue = (EventQueue) ((EventQueueProvider) tertiary).get();
                    return new SchedulingPair(scheduler, queue);
                }
            default:
                {
                    Context context = (Context) ((ContextHolder) secondary).context;
                    ClockSource clock = (ClockSource) ((LazyValue) primary).get();
                    TimeSource timeSource = (TimeSource) ((TimeSourceSupplier) tertiary).get();
                    return new ContextFactory(context, clock, timeSource);
                }
        }
    }

    /**
     * Height follows the same rules as getWidth, except that the wrap-content case reads the
     * button view's measured height directly.
     */
    @Override
    public int getHeight() {
        int height = ((ExtendedFloatingActionButton) tertiary).originalHeight;
        if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
            return ((BaseSize) secondary).getHeight();
        }
        if (height != 0 && height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            return height;
        }
        return ((WrapContentSize) primary).fabView.getMeasuredHeight();
    }

    @Override
    public int getPaddingStart() {
        return ((ExtendedFloatingActionButton) tertiary).extendedPaddingStart;
    }

    /**
     * Adds a point to the period curve, keeping positions sorted: both arrays grow by one and the
     * tail after the insertion index shifts right.
     */
    public void insertSorted(double position, float period) {
        int size = ((float[]) secondary).length + 1;
        int index = Arrays.binarySearch((double[]) primary, position);
        // For a missing value the insertion point is -index-1; for an existing one the new point
        // goes at that index, in front of it. Example: positions {0, 1} and 0.5 give -2, so index
        // 1 and {0, 0.5, 1}.
        if (index < 0) {
            index = -index - 1;
        }
        primary = Arrays.copyOf((double[]) primary, size);
        secondary = Arrays.copyOf((float[]) secondary, size);
        // The running-area array is replaced with zeros at the new size; interpolate adds these
        // values as the area up to each point, so they have to be filled in after every insert.
        tertiary = new double[size];
        double[] positions = (double[]) primary;
        // Copying within the same array is handled by arraycopy as if through a temporary, so the
        // overlapping shift is correct.
        System.arraycopy(positions, index, positions, index + 1, size - index - 1);
        float[] periods = (float[]) secondary;
        System.arraycopy(periods, index, periods, index + 1, size - index - 1);
        ((double[]) primary)[index] = position;
        ((float[]) secondary)[index] = period;
    }

    @Override
    public int getPaddingEnd() {
        return ((ExtendedFloatingActionButton) tertiary).extendedPaddingEnd;
    }

    /**
     * Records an animator with the state set it belongs to and registers the shared callbacks
     * object from tertiary on it.
     */
    public void addAnimationListener(int[] states, ValueAnimator animator) {
        AnimatorState state = new AnimatorState();
        state.states = states;
        state.animator = animator;
        animator.addListener((AnimatorCallbacks) tertiary);
        ((ArrayList) secondary).add(state);
    }

    /**
     * A zero original size on either axis is reported as WRAP_CONTENT.
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) tertiary;
        int width = button.originalWidth;
        int height = button.originalHeight;
        return new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width, height != 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Inserts a view at a position that counts only non-hidden children, keeping the bucket in
     * step with the raw child list, then reports the attach to the adapter.
     */
    public void addViewAt(View view, int position, boolean hidden) {
        RecyclerView recyclerView = ((ChildHelperCallback) secondary).recyclerView;
        int index;
        // A negative position appends after every raw child, hidden ones included.
        if (position < 0) {
            index = recyclerView.getChildCount();
        } else {
            index = convertIndex(position);
        }
        ((ChildHelperBucket) primary).insert(index, hidden);
        // The hidden bit goes into the bucket before addView, so convertIndex already sees the new
        // raw layout when the view is added.
        if (hidden) {
            hideView(view);
        }
        recyclerView.addView(view, index);
        ViewHolder holder = RecyclerView.getChildViewHolderInt(view);
        Adapter adapter = recyclerView.adapter;
        // The adapter is told about the attach only when both it and the holder exist.
        if (adapter != null && holder != null) {
            adapter.onViewAttachedToWindow(holder);
        }
        ArrayList listeners = recyclerView.onChildAttachStateListeners;
        // When any attach-state listeners are registered, the view's layout params must be
        // MATCH_PARENT on both axes, or an IllegalStateException is thrown; the check repeats once
        // per listener.
        if (listeners != null) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                ViewGroup.MarginLayoutParams layoutParams = (androidx.recyclerview.widget.standin.LayoutParams) view.getLayoutParams();
                if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT || layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                    throw new IllegalStateException("Pages must fill the whole ViewPager2 (use match_parent)");
                }
            }
        }
    }

    /**
     * Re-attaches a detached view at a non-hidden position with the given params, updating the
     * bucket the same way addViewAt does.
     */
    public void attachViewAt(View view, int position, ViewGroup.LayoutParams params, boolean hidden) {
        RecyclerView recyclerView = ((ChildHelperCallback) secondary).recyclerView;
        int index;
        if (position < 0) {
            index = recyclerView.getChildCount();
        } else {
            index = convertIndex(position);
        }
        ((ChildHelperBucket) primary).insert(index, hidden);
        if (hidden) {
            hideView(view);
        }
        ViewHolder holder = RecyclerView.getChildViewHolderInt(view);
        if (holder != null) {
            // Only a holder for which isTmpDetached() or shouldIgnore() is true may be attached.
            // Clearing 0x100 removes the same bit that detachViewFromParent sets with addFlags(256).
            if (!holder.isTmpDetached() && !holder.shouldIgnore()) {
                throw new IllegalArgumentException("Called attach on a child which is not detached: " + holder + recyclerView.exceptionLabel());
            }
            holder.flags &= ~0x100;
        }
        RecyclerView.attachViewToParent(recyclerView, view, index, params);
    }

    /**
     * Detaches the view at a non-hidden position, drops its bucket entry and marks its holder as
     * detached.
     */
    public void detachViewFromParent(int position) {
        int index = convertIndex(position);
        ((ChildHelperBucket) primary).remove(index);
        RecyclerView recyclerView = ((ChildHelperCallback) secondary).recyclerView;
        View childAt = recyclerView.getChildAt(index);
        if (childAt != null) {
            ViewHolder holder = RecyclerView.getChildViewHolderInt(childAt);
            if (holder != null) {
                // Throws when detaching a child that is already tmp-detached and not ignored.
                if (holder.isTmpDetached() && !holder.shouldIgnore()) {
                    throw new IllegalArgumentException("called detach on an already detached child " + holder + recyclerView.exceptionLabel());
                }
                // Flag 256 is the bit attachViewAt clears, so the pair must be called in this
                // order.
                holder.addFlags(256);
            }
        }
        RecyclerView.detachViewFromParent(recyclerView, index);
    }

    /**
     * Serializes a MetricsPayload into the stream with the object encoder registered for that
     * class, with value encoders and the fallback available to nested fields.
     */
    public void encode(MetricsPayload value, ByteArrayOutputStream stream) throws IOException {
        HashMap valueEncoders = (HashMap) primary;
        HashMap objectEncoders = (HashMap) secondary;
        FallbackEncoder fallback = (FallbackEncoder) tertiary;
        StreamEncoderContext context = new StreamEncoderContext(stream, objectEncoders, valueEncoders, fallback);
        Encoder encoder = (ObjectEncoder) objectEncoders.get(MetricsPayload.class);
        // A missing class encoder is reported before anything is written to the stream.
        if (encoder == null) {
            String message = "No encoder for " + String.valueOf(MetricsPayload.class);
            throw new EncodingException(message);
        }
        encoder.encode(value, context);
    }

    /**
     * Returns the raw child for a position that skips hidden children; a position past the end
     * maps to -1, giving a null child.
     */
    public View getViewAtPosition(int position) {
        int index = convertIndex(position);
        return ((ChildHelperCallback) secondary).recyclerView.getChildAt(index);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 13:
                // Prints the bucket followed by how many views are in the hidden list.
                return ((ChildHelperBucket) primary).toString() + ", hidden list:" + ((ArrayList) tertiary).size();
            case 26:
                return "pos =" + Arrays.toString((double[]) primary) + " period=" + Arrays.toString((float[]) secondary);
            case 27:
                {
                    // Only non-null parts are printed: with just a URI set, the result is
                    // "NavDeepLinkRequest{ uri=... }".
                    StringBuilder builder = new StringBuilder("NavDeepLinkRequest{");
                    Uri uri = (Uri) secondary;
                    if (uri != null) {
                        builder.append(" uri=");
                        builder.append(String.valueOf(uri));
                    }
                    String action = (String) primary;
                    if (action != null) {
                        builder.append(" action=");
                        builder.append(action);
                    }
                    String mimeType = (String) tertiary;
                    if (mimeType != null) {
                        builder.append(" mimetype=");
                        builder.append(mimeType);
                    }
                    return builder.append(" }").toString();
                }
            default:
                return super.toString();
        }
    }

    /**
     * Returns the raw child count minus the number of views in the hidden list.
     */
    public int getHiddenCount() {
        return ((ChildHelperCallback) secondary).recyclerView.getChildCount() - ((ArrayList) tertiary).size();
    }

    /**
     * Prefers resolving the attribute's resource id through FileUtils; when there is no id or that
     * lookup returns null, it falls back to the TypedArray's own value, such as an inline color.
     */
    public ColorStateList getColorStates(int index) {
        TypedArray array = (TypedArray) primary;
        if (array.hasValue(index)) {
            int resourceId = array.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList list = FileUtils.getColorStateList((Context) secondary, resourceId);
                if (list != null) {
                    return list;
                }
            }
        }
        return array.getColorStateList(index);
    }

    /**
     * A resource id is loaded through FontLoader; otherwise the TypedArray supplies the drawable,
     * which covers inline values.
     */
    public Drawable getDrawableAttr(int index) {
        TypedArray array = (TypedArray) primary;
        if (array.hasValue(index)) {
            int resourceId = array.getResourceId(index, 0);
            if (resourceId != 0) {
                return FontLoader.getDrawable((Context) secondary, resourceId);
            }
        }
        return array.getDrawable(index);
    }

    /**
     * Unlike getDrawableAttr, this returns null when the attribute has no resource id instead of
     * asking the TypedArray.
     */
    public Drawable getDrawableCompat(int index) {
        if (((TypedArray) primary).hasValue(index)) {
            int resourceId = ((TypedArray) primary).getResourceId(index, 0);
            if (resourceId != 0) {
                androidx.appcompat.widget.standin.AppCompatDrawableManager manager = androidx.appcompat.widget.standin.AppCompatDrawableManager.get();
                Context context = (Context) secondary;
                Drawable drawable;
                // The drawable manager is shared by all callers, so the lookup is synchronized on
                // it.
                synchronized (manager) {
                    drawable = manager.resourceManager.getDrawable(resourceId, context, true);
                }
                return drawable;
            }
        }
        return null;
    }

    /**
     * Loads a font resource named by the attribute, reusing one TypedValue across calls; no
     * resource id or a restricted context gives null.
     */
    public Typeface getFont(int index, int style, ResourcesCompat.FontCallback callback) {
        int resourceId = ((TypedArray) primary).getResourceId(index, 0);
        Typeface typeface = null;
        if (resourceId == 0) {
            return null;
        }
        // The TypedValue is created lazily on the first font lookup and kept in tertiary.
        if (tertiary == null) {
            tertiary = new TypedValue();
        }
        TypedValue value = (TypedValue) tertiary;
        Context context = (Context) secondary;
        return !context.isRestricted() ? FontResources.loadFont(context, resourceId, value, style, callback, true, false) : typeface;
    }

    /**
     * Maps an index that counts only non-hidden children to a raw child index. A negative input,
     * or running past the child count, returns -1. The loop starts at index and moves forward by
     * the remaining difference until countOnesBefore agrees, then steps over positions for which get
     * is true.
     */
    public int convertIndex(int index) {
        if (index < 0) {
            return -1;
        }
        int childCount = ((ChildHelperCallback) secondary).recyclerView.getChildCount();
        int offset;
        for (int position = index; position < childCount; position += offset) {
            ChildHelperBucket bucket = (ChildHelperBucket) primary;
            // offset is how many visible children are still missing. Example: five children with
            // raw 1 hidden, index 2: position 2 gives offset 1, position 3 gives 0, raw 3 is not
            // hidden, so 3 is returned.
            offset = index - (position - bucket.countOnesBefore(position));
            if (offset == 0) {
                // skip hidden children
                while (bucket.get(position)) {
                    position++;
                }
                return position;
            }
        }
        return -1;
    }

    /**
     * Slot mapping for this form: first goes to secondary, second to primary, third to tertiary.
     */
    public ItemHelper(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        secondary = first;
        primary = second;
        tertiary = third;
    }

    /**
     * Slot mapping for this form differs from the other: first goes to tertiary, second to
     * secondary, third to primary; the flag is not stored.
     */
    public ItemHelper(Object first, Object second, Object third, int kind, boolean flag) {
        this.kind = kind;
        tertiary = first;
        secondary = second;
        primary = third;
    }

    /**
     * Builds sign-in options: the package name in primary, default options in tertiary and an
     * unmodifiable scope set in secondary.
     */
    public ItemHelper(Set scopes, String accountName, String packageName) {
        this.kind = 1;
        SignInOptions defaults = SignInOptions.DEFAULT;
        // A null scope set becomes empty; otherwise the caller's set is wrapped, not copied,
        // before the copy into allScopes below.
        Set requiredScopes = scopes == null ? Collections.emptySet() : Collections.unmodifiableSet(scopes);
        Map optionalScopes = Collections.emptyMap();
        primary = packageName;
        tertiary = defaults;
        HashSet allScopes = new HashSet<>(requiredScopes);
        Iterator iterator = optionalScopes.values().iterator();
        // The optional scope map is always the empty map, so this branch is never taken.
        if (iterator.hasNext()) {
            throw Unreachable.create(iterator);
        }
        secondary = Collections.unmodifiableSet(allScopes);
    }

    /**
     * Sets up the PDF search results: picks the side panel in landscape or the bottom panel
     * otherwise, then adds the result fragment there and hides it.
     */
    public ItemHelper(DrawingViewActivity activity) {
        this.kind = 8;
        secondary = activity;
        if (activity.isLandscape()) {
            tertiary = activity.viewBinding.searchPanelSide;
        } else {
            tertiary = activity.viewBinding.searchPanel;
        }
        // primary is still null in a constructor, so a new fragment is always created and its
        // result listener wired back to this helper.
        if (primary == null) {
            SearchResultFragment fragment = new SearchResultFragment();
            primary = fragment;
            fragment.resultListener = new MultiHolder(20, this);
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        // Add and hide share one transaction, so the fragment starts attached but hidden until
        // shown elsewhere.
        transaction.add(((FrameLayout) tertiary).getId(), (SearchResultFragment) primary);
        transaction.hide((SearchResultFragment) primary);
        transaction.commit();
    }

    /**
     * Inflates the property panel for a comment, binds its views, and shows the line-width and
     * text-size controls only when the comment has those properties.
     */
    public ItemHelper(Context context, ProxyComment comment) {
        this.kind = 9;
        View view = LayoutInflater.from(context).inflate(LayoutIds.property_edit_panel, null, false);
        // Each view is looked up in turn; the first one missing leaves its id in id, which the
        // NullPointerException at the end names.
        int id = ViewIds.color1;
        ColorRadioButton colorButton1 = (ColorRadioButton) FileUtils.findChildViewById(id, view);
        if (colorButton1 != null) {
            id = ViewIds.color10;
            ColorRadioButton colorButton10 = (ColorRadioButton) FileUtils.findChildViewById(id, view);
            if (colorButton10 != null) {
                id = ViewIds.color11;
                ColorRadioButton colorButton11 = (ColorRadioButton) FileUtils.findChildViewById(id, view);
                if (colorButton11 != null) {
                    id = ViewIds.color12;
                    ColorRadioButton colorButton12 = (ColorRadioButton) FileUtils.findChildViewById(id, view);
                    if (colorButton12 != null) {
                        id = ViewIds.color2;
                        ColorRadioButton colorButton2 = (ColorRadioButton) FileUtils.findChildViewById(id, view);
                        if (colorButton2 != null) {
                            id = ViewIds.color3;
                            ColorRadioButton colorButton3 = (ColorRadioButton) FileUtils.findChildViewById(id, view);
                            if (colorButton3 != null) {
                                id = ViewIds.color4;
                                ColorRadioButton colorButton4 = (ColorRadioButton) FileUtils.findChildViewById(id, view);
                                if (colorButton4 != null) {
                                    id = ViewIds.color5;
                                    ColorRadioButton colorButton5 = (ColorRadioButton) FileUtils.findChildViewById(id, view);
                                    if (colorButton5 != null) {
                                        id = ViewIds.color6;
                                        ColorRadioButton colorButton6 = (ColorRadioButton) FileUtils.findChildViewById(id, view);
                                        if (colorButton6 != null) {
                                            id = ViewIds.color7;
                                            ColorRadioButton colorButton7 = (ColorRadioButton) FileUtils.findChildViewById(id, view);
                                            if (colorButton7 != null) {
                                                id = ViewIds.color8;
                                                ColorRadioButton colorButton8 = (ColorRadioButton) FileUtils.findChildViewById(id, view);
                                                if (colorButton8 != null) {
                                                    id = ViewIds.color9;
                                                    ColorRadioButton colorButton9 = (ColorRadioButton) FileUtils.findChildViewById(id, view);
                                                    if (colorButton9 != null) {
                                                        id = ViewIds.color_container;
                                                        if ((LinearLayout) FileUtils.findChildViewById(id, view) != null) {
                                                            id = ViewIds.line_width_layout;
                                                            LinearLayout lineWidthLayout = (LinearLayout) FileUtils.findChildViewById(id, view);
                                                            if (lineWidthLayout != null) {
                                                                id = ViewIds.line_width_titile;
                                                                TextView lineWidthTitle = (TextView) FileUtils.findChildViewById(id, view);
                                                                if (lineWidthTitle != null) {
                                                                    id = ViewIds.radioGroup1;
                                                                    RadioGroup radioGroup1 = (RadioGroup) FileUtils.findChildViewById(id, view);
                                                                    if (radioGroup1 != null) {
                                                                        id = ViewIds.radioGroup2;
                                                                        RadioGroup radioGroup2 = (RadioGroup) FileUtils.findChildViewById(id, view);
                                                                        if (radioGroup2 != null) {
                                                                            id = ViewIds.seekbar_line_width;
                                                                            SeekBar seekbarLineWidth = (SeekBar) FileUtils.findChildViewById(id, view);
                                                                            if (seekbarLineWidth != null) {
                                                                                id = ViewIds.seekbar_text_height;
                                                                                SeekBar seekbarTextHeight = (SeekBar) FileUtils.findChildViewById(id, view);
                                                                                if (seekbarTextHeight != null) {
                                                                                    id = ViewIds.text_height_layout;
                                                                                    LinearLayout textHeightLayout = (LinearLayout) FileUtils.findChildViewById(id, view);
                                                                                    if (textHeightLayout != null) {
                                                                                        id = ViewIds.text_height_title;
                                                                                        TextView textHeightTitle = (TextView) FileUtils.findChildViewById(id, view);
                                                                                        if (textHeightTitle != null) {
                                                                                            id = ViewIds.tv_line_width_value;
                                                                                            TextView tvLineWidthValue = (TextView) FileUtils.findChildViewById(id, view);
                                                                                            if (tvLineWidthValue != null) {
                                                                                                id = ViewIds.tv_text_height_value;
                                                                                                TextView tvTextHeightValue = (TextView) FileUtils.findChildViewById(id, view);
                                                                                                if (tvTextHeightValue != null) {
                                                                                                    LinearLayout root = (LinearLayout) view;
                                                                                                    primary = new PropertyEditPanelBinding(root, colorButton1, colorButton10,
                                                                                                            colorButton11, colorButton12, colorButton2, colorButton3,
                                                                                                            colorButton4, colorButton5, colorButton6, colorButton7,
                                                                                                            colorButton8, colorButton9, lineWidthLayout, lineWidthTitle,
                                                                                                            radioGroup1, radioGroup2, seekbarLineWidth, seekbarTextHeight,
                                                                                                            textHeightLayout, textHeightTitle, tvLineWidthValue,
                                                                                                            tvTextHeightValue);
                                                                                                    // A focusable, outside-touchable popup with a
                                                                                                    // transparent background wraps the panel at its
                                                                                                    // content size.
                                                                                                    PopupWindow popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                                                                                                    secondary = popupWindow;
                                                                                                    popupWindow.setOutsideTouchable(true);
                                                                                                    ((PopupWindow) secondary).setFocusable(true);
                                                                                                    ((PopupWindow) secondary).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                                                                    ((PopupWindow) secondary).setOnDismissListener(new NoOpDismissListener());
                                                                                                    PropertyEditPanelBinding binding = (PropertyEditPanelBinding) primary;
                                                                                                    if (comment.hasLineWidth()) {
                                                                                                        binding.lineWidthTitile.setVisibility(View.VISIBLE);
                                                                                                        binding.lineWidthLayout.setVisibility(View.VISIBLE);
                                                                                                        // The seek bar works in tenths: a line width of 2.5
                                                                                                        // sets progress 25, and the label shows "2.5".
                                                                                                        binding.seekbarLineWidth.setProgress((int) (comment.lineWidth * 10.0F));
                                                                                                        ((GradientDrawable) ((LayerDrawable) binding.seekbarLineWidth.getProgressDrawable())
                                                                                                                .findDrawableByLayerId(android.R.id.background))
                                                                                                                .setColor(context.getResources().getColor(ColorIds.white));
                                                                                                        binding.tvLineWidthValue.setText(String.format("%.1f", Float.valueOf(comment.lineWidth)));
                                                                                                        TextView lineWidthValue = binding.tvLineWidthValue;
                                                                                                        // The listener receives this helper so the popup can
                                                                                                        // react when the value label's layout changes.
                                                                                                        lineWidthValue.addOnLayoutChangeListener(new PopupResizeListener(this, lineWidthValue));
                                                                                                    } else {
                                                                                                        binding.lineWidthTitile.setVisibility(View.GONE);
                                                                                                        binding.lineWidthLayout.setVisibility(View.GONE);
                                                                                                    }
                                                                                                    // Both seek bar listeners are attached even when
                                                                                                    // their section is hidden; 0 and 1 select line width
                                                                                                    // and text height.
                                                                                                    binding.seekbarLineWidth.setOnSeekBarChangeListener(new SliderChangeListener(this, 0));
                                                                                                    if (comment.hasTextSize()) {
                                                                                                        binding.textHeightTitle.setVisibility(View.VISIBLE);
                                                                                                        binding.textHeightLayout.setVisibility(View.VISIBLE);
                                                                                                        binding.seekbarTextHeight.setProgress(comment.textSize);
                                                                                                        ((GradientDrawable) ((LayerDrawable) binding.seekbarTextHeight.getProgressDrawable())
                                                                                                                .findDrawableByLayerId(android.R.id.background))
                                                                                                                .setColor(context.getResources().getColor(ColorIds.white));
                                                                                                        binding.tvTextHeightValue.setText(String.valueOf(comment.textSize));
                                                                                                        TextView textHeightValue = binding.tvTextHeightValue;
                                                                                                        textHeightValue.addOnLayoutChangeListener(new PopupResizeListener(this, textHeightValue));
                                                                                                    } else {
                                                                                                        binding.textHeightTitle.setVisibility(View.GONE);
                                                                                                        binding.textHeightLayout.setVisibility(View.GONE);
                                                                                                    }
                                                                                                    binding.seekbarTextHeight.setOnSeekBarChangeListener(new SliderChangeListener(this, 1));
                                                                                                    binding.radioGroup1.setOnCheckedChangeListener(new RadioSelectListener(this));
                                                                                                    binding.radioGroup2.setOnCheckedChangeListener(new ThemeRadioListener(this));
                                                                                                    ColorRadioButton[] buttons = new ColorRadioButton[12];
                                                                                                    buttons[0] = binding.color1;
                                                                                                    buttons[1] = binding.color2;
                                                                                                    buttons[2] = binding.color3;
                                                                                                    buttons[3] = binding.color4;
                                                                                                    buttons[4] = binding.color5;
                                                                                                    buttons[5] = binding.color6;
                                                                                                    buttons[6] = binding.color7;
                                                                                                    buttons[7] = binding.color8;
                                                                                                    buttons[8] = binding.color9;
                                                                                                    buttons[9] = binding.color10;
                                                                                                    buttons[10] = binding.color11;
                                                                                                    buttons[11] = binding.color12;
                                                                                                    int[] colors = {-65536, -13523349, -9743936,
                                                                                                            -16777216, -8368819, -1000359, -1744255,
                                                                                                            -14120227, -16711936, -65025, -224506,
                                                                                                            -15400705};
                                                                                                    // Buttons are ordered color1..color12 to match the
                                                                                                    // colors array; each gets its color and tag, and the
                                                                                                    // one equal to comment.color starts selected.
                                                                                                    for (int i = 0; i < 12; i++) {
                                                                                                        ColorRadioButton button = buttons[i];
                                                                                                        if (comment.color == colors[i]) {
                                                                                                            button.setSelected(true);
                                                                                                        }
                                                                                                        button.setColor(colors[i]);
                                                                                                        button.setTag(Integer.valueOf(colors[i]));
                                                                                                        button.setOnClickListener(new ColorClickListener(1, this, button));
                                                                                                    }
                                                                                                    return;
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above found nothing; id is the id of that missing view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /**
     * Child bookkeeping role: the bucket marks hidden raw indices, the list holds the hidden
     * views, and the callback gives access to the RecyclerView.
     */
    public ItemHelper(ChildHelperCallback callback) {
        this.kind = 13;
        secondary = callback;
        primary = new ChildHelperBucket();
        tertiary = new ArrayList<>();
    }

    public ItemHelper(BackHandler handler, View view) {
        this.kind = 23;
        int sdk = Build.VERSION.SDK_INT;
        // Android 14 and up get the API 34 delegate, Android 13 the API 33 delegate, and older
        // versions none.
        secondary = sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? new Api34BackCallbackDelegate() : sdk >= Build.VERSION_CODES.TIRAMISU ? new Api33BackCallbackDelegate() : null;
        primary = handler;
        tertiary = view;
    }

    /**
     * Builds the role for a kind: 5 creates scratch buffers, 15 loads the PDF list, 18 prepares
     * animator bookkeeping, and any other kind becomes the zip reader.
     */
    public ItemHelper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                // Fixed 2-, 4- and 8-byte buffers match the field widths read from zip headers.
                secondary = new byte[2];
                primary = new byte[4];
                tertiary = new byte[8];
                return;
            case 15:
                secondary = new File(EvvaVoApplication.getPdfDirectory());
                tertiary = new ArrayList<>();
                // The list is read once here, from the directory in secondary.
                primary = listPdfFiles((File) secondary);
                return;
            case 18:
                secondary = new ArrayList<>();
                primary = null;
                tertiary = new AnimatorCallbacks(7, this);
                return;
            default:
                // The zip reader borrows a kind-5 buffer helper and keeps its own 4-byte buffer
                // for the central directory offset.
                primary = new ItemHelper(5);
                tertiary = new byte[4];
                return;
        }
    }

    /**
     * Holds the runnable with an empty listener list and an empty map.
     */
    public ItemHelper(Runnable runnable) {
        this.kind = 6;
        primary = new CopyOnWriteArrayList<>();
        tertiary = new HashMap<>();
        secondary = runnable;
    }

    public ItemHelper(Context context, TypedArray typedArray) {
        this.kind = 12;
        secondary = context;
        primary = typedArray;
    }

    /**
     * Pairs a context and location manager with a fresh TwilightState in tertiary.
     */
    public ItemHelper(Context context, LocationManager locationManager) {
        this.kind = 11;
        tertiary = new TwilightState();
        secondary = context;
        primary = locationManager;
    }

    /**
     * Holds the root container with a reusable Measure and the list filled by
     * clearMatchConstraints.
     */
    public ItemHelper(WidgetContainer container) {
        this.kind = 28;
        secondary = new ArrayList<>();
        primary = new Measure();
        tertiary = container;
    }

    /**
     * Pairs the frame listener with the Choreographer of the calling thread and a frame callback
     * adapter bound to this helper.
     */
    public ItemHelper(FrameListener listener) {
        this.kind = 19;
        secondary = listener;
        primary = Choreographer.getInstance();
        tertiary = new FrameCallbackAdapter(this);
    }

    /**
     * Holds one regex match and its input; range() and nextMatch() read them, and the group list
     * is bound to this helper.
     */
    public ItemHelper(Matcher matcher, String input) {
        this.kind = 24;
        secondary = matcher;
        primary = input;
        tertiary = new MatchGroupList(this);
    }

    /**
     * Holds the layout publisher with the lock and per-activity cache used by onLayoutChanged.
     */
    public ItemHelper(WindowLayoutPublisher publisher) {
        this.kind = 14;
        secondary = publisher;
        primary = new ReentrantLock();
        tertiary = new WeakHashMap<>();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable is rethrown as it is; the declared
        // return type only lets callers write throw sneakyThrow(thrown).
        throw (T) thrown;
    }
}
