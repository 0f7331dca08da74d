/*
 * Shows a PDF with an editable comment layer on top. onCreate inflates the layout, locks the
 * current orientation, styles the text selection, and wires the gesture listener, tool manager and
 * document picker; it then loads any document passed in the intent through drawPdf. drawPdf
 * restores the view mode and page saved for the document's URI, configures the viewer and starts
 * loading, and saveLastPage writes that same "mode#page" record on every pause. Menu actions run
 * through the FileInfoController, and several of them first pause the current tool and fall back
 * to the Scan tool. A back press closes an open panel, asks whether to save unsaved comment edits,
 * or leaves.
 */
package com.velvera.evvavo.activity;

import backpress.BackPressHelper;

import databinding.DrawingViewBinding;

import app.popup.ActionDispatcher;
import app.popup.ItemHelper;

import app.files.FileInfoController;
import app.files.TaggedWrapper;

import app.files2.DrawableIds;
import app.files2.MenuIds;
import app.files2.StringIds;
import app.files2.ViewIds;

import app.evvavo.home.ActivityCallback;
import app.evvavo.home.ActivityHolder;
import app.evvavo.home.ActivityRunnable;
import app.evvavo.home.DrawableTintConsumer;
import app.evvavo.home.DrawingResultHandler;
import app.evvavo.home.MultiTaskRunnable;
import app.evvavo.home.PaintColorConsumer;
import home.PickDocumentContract;
import app.evvavo.home.SaveReceiver;
import app.evvavo.home.WindowInsetsPaddingListener;

import settings.PageSettings;

import app.comment.ui.CommentGestureListener;
import app.comment.ui.ToolManager;
import app.comment.ui.ToolType;

import app.dialog.MessageDialog;

import drawing.SearchHelper;
import app.drawing.SearchMenuListener;

import pdfview.SelectionStyle;
import pdfview.ViewerConfigurator;

import pdfsource.PdfDecryptionStrategy;

import util.PageFitPolicy;

import mode.ModeUtils;

import broadcast.ActionHelper;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvera.evvavo.comment.CommentModifyBridge;
import com.velvera.evvavo.comment.PDFCommentView;
import com.github.barteksc.pdfviewer.PDocSelection;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.util.BitSet;

public class DrawingViewActivity extends AppCompatActivity {

    public static final int NONE = 0;
    private static final String TAG = DrawingViewActivity.class.getSimpleName();
    public DrawingViewBinding viewBinding;
    /**
     * Posts work onto the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean isActive = true;
    /**
     * Set by drawPdf. saveLastPage reads its mode whenever fileUri is non-null.
     */
    public PageSettings viewSettings;
    /**
     * Document from the launching intent. It keys the saved "mode#page" record, and drawPdf looks
     * up that record by this field rather than by its own argument.
     */
    public Uri fileUri = null;
    /**
     * Handed to the viewer only when non-null.
     */
    public String password = null;
    /**
     * Registered for the app's broadcast action at the end of onCreate and unregistered in
     * onDestroy.
     */
    public final SaveReceiver receiver = new SaveReceiver(0, this);
    public PopupWindow popupWindow;
    /**
     * Whichever orientation the device was in at creation, kept locked from then on.
     */
    public int requestedOrientation;
    public FileInfoController fileInfoController;
    public ItemHelper layoutHelper;

    public BackPressHelper backPressHelper;
    public ActionDispatcher actionDispatcher;
    public ItemHelper optionsHelper;
    public CommentGestureListener touchManager;
    public ActivityResultLauncher filePickerLauncher;
    public MultiTaskRunnable dialogHelper;
    public SearchHelper searchHelper;
    public ItemHelper selectionPopupBinding;

    /**
     * Lets other classes run the platform back behaviour directly, skipping the save prompt in
     * this class's onBackPressed.
     */
    public static void invokeSuperOnBackPressed(DrawingViewActivity activity) {
        activity.callSuperOnBackPressed();
    }

    /**
     * Stores the mode index and current page as one string in preferences named after this class,
     * keyed by the URI string. For example, mode index 1 on page 7 is stored as "1#7", the format
     * drawPdf parses. apply writes asynchronously.
     */
    public void saveLastPage(Uri uri) {
        if (uri == null) {
            return;
        }
        final SharedPreferences prefs = getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();
        int mode = ModeUtils.toIndex(viewSettings.mode);
        int page = viewBinding.pdfView.getCurrentPage();
        edit.putString(uri.toString(), mode + "#" + page);
        edit.apply();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed: ");
        BackPressHelper helper = backPressHelper;
        Log.d("I", "onBackPressed: ");
        // An open top panel takes priority, so this press only closes it.
        if (((DrawingViewActivity) helper.activity).viewBinding.topTitleContainer.getVisibility() == View.VISIBLE) {
            helper.closePanel();
        } else if (viewBinding.commentView.getCommentBridge().isDirty()) {
            MessageDialog dialog = new MessageDialog();
            dialog.title = getString(StringIds.info);
            dialog.messageText = getString(StringIds.confirm_save);
            dialog.positiveText = getString(StringIds.save);
            dialog.positiveAction = new ActivityCallback(this, 2);
            dialog.negativeText = getString(StringIds.unsave);
            dialog.negativeAction = new ActivityCallback(this, 3);
            dialog.neutralText = getString(StringIds.cancel);
            dialog.show(getSupportFragmentManager(), "save_file");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // On a configuration change, closes the layout helper's document and clears any text
        // selection.
        layoutHelper.closeDocument();
        viewBinding.pdfView.clearSelection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        viewBinding = DrawingViewBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        // Locks the screen to whichever orientation the activity started in.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        setRequestedOrientation(requestedOrientation);

        fileInfoController = new FileInfoController(this, new ActivityCallback(this, 0));
        setSupportActionBar(viewBinding.topToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        layoutHelper = new ItemHelper(this);
        backPressHelper = new BackPressHelper(this);
        DrawingViewBinding binding = viewBinding;
        // The document view paints its selection into the separate docSelection view.
        binding.pdfView.setSelectionPaintView(binding.docSelection);

        // Apply the selection style to the document selection and tint its handles
        SelectionStyle style = viewBinding.docSelection.style;
        PaintColorConsumer startHandleConsumer = new PaintColorConsumer(this, 0);
        style.endHandle = new PaintColorConsumer(this, 1);
        style.startHandle = new PaintColorConsumer(this, 2);
        style.anchor = new DrawableTintConsumer();
        // Copies the style's handle drawables and handle size into the selection before the paints
        // are coloured.
        PDocSelection selection = style.selection;
        selection.startHandle = style.startDrawable;
        Drawable drawable = selection.endHandle = style.endDrawable;
        selection.handleWidth = style.handleWidth;
        selection.handleHeight = style.handleHeight;
        // The mapping does not follow the field names. Consumer 0 colours the selection paint, the
        // one stored as endHandle colours the match paint, and the one stored as startHandle
        // colours the current-match paint. The tint consumer tints only the end handle drawable.
        startHandleConsumer.accept(selection.selectionPaint);
        PaintColorConsumer endHandleConsumer = style.endHandle;
        if (endHandleConsumer != null) {
            endHandleConsumer.accept(selection.matchPaint);
        }
        PaintColorConsumer anchorConsumer = style.startHandle;
        if (anchorConsumer != null) {
            anchorConsumer.accept(selection.currentMatchPaint);
        }
        DrawableTintConsumer drawableConsumer = style.anchor;
        if (drawableConsumer != null) {
            drawableConsumer.accept(drawable);
        }
        // Redraws so the new colours show.
        selection.invalidate();

        actionDispatcher = new ActionDispatcher(this);
        // Registers the document picker, whose result goes to a DrawingResultHandler.
        filePickerLauncher = registerForActivityResult(new PickDocumentContract(5), new DrawingResultHandler(this));
        binding.commentView.setPDFView(binding.pdfView);
        // The gesture listener takes over the viewer's drag and pinch handling, and its tool
        // manager is shared with the comment view and reports to ActivityHolder.
        touchManager = new CommentGestureListener(viewBinding.commentView);
        viewBinding.pdfView.setDragPinchManager(touchManager);
        binding.commentView.setCommandInfo(touchManager.commandCenter, binding.promptTextContainer);
        touchManager.commandCenter.listeners.add(new ActivityHolder(this));
        viewBinding.commentView.getCommentBridge().owner = new ActivityCallback(this, 1);
        this.searchHelper = new SearchHelper(this);

        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root, new WindowInsetsPaddingListener(0));


        // A document loads only when the intent carries data. Otherwise the viewer stays empty
        // until drawPdf is called.
        fileUri = getIntent().getData();
        if (fileUri != null) {
            drawPdf(fileUri);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(ActionHelper.getBroadcastAction(this.getApplicationContext())));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuIds.menu_top_toolbar, menu);
        // The controller keeps the menu, the search view and its item, which lets drawPdf clear
        // and collapse the search later.
        fileInfoController.menu = menu;

        MenuItem menuItem = menu.findItem(ViewIds.menu_item_searchText);

        View actionView = menuItem.getActionView();
        if(actionView instanceof SearchView){
            SearchView searchView = (SearchView)actionView;
            fileInfoController.target = searchView;
            // Integer.MAX_VALUE lets the expanded search field take the whole toolbar width.
            searchView.setMaxWidth(Integer.MAX_VALUE);
            fileInfoController.searchMenuItem = menuItem;
            ((SearchView) fileInfoController.target).setOnQueryTextListener(new TaggedWrapper(21, fileInfoController));
            ((SearchView) fileInfoController.target).setOnCloseListener(new WindowInsetsPaddingListener(3));
            ((MenuItem) fileInfoController.searchMenuItem).setOnActionExpandListener(new SearchMenuListener(fileInfoController));
        } else {
            Log.e("b", "onCreateOptionsMenu: actionView is not SearchView");
        }

        return true;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: " + this);
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Each branch acts on the activity stored as the controller's host.
        int itemId = item.getItemId();
        FileInfoController controller = fileInfoController;
        DrawingViewActivity activity = (DrawingViewActivity) controller.host;

        // Hiding comments also pauses the current tool and switches to Scan. The icon and title
        // then offer the opposite action, and showing comments again changes only the visibility
        // and the item.
        if (itemId == ViewIds.menu_item_commentVisiable){
            PDFCommentView commentView = activity.viewBinding.commentView;
            if(commentView.visible) {
                commentView.setIsVisable(false);
                ToolManager toolManager = activity.viewBinding.commentView.commandInfo;
                if (toolManager.currentTool != null) {
                    toolManager.currentTool.onPause();
                }
                toolManager.setTool(ToolType.Scan);
                item.setIcon(DrawableIds.ic_hide_comment);
                item.setTitle(StringIds.show_comment);
            }else{
                commentView.setIsVisable(true);
                item.setIcon(DrawableIds.ic_show_comment);
                item.setTitle(StringIds.hide_comment);
            }

            // Redraws the page so the comments appear or vanish at once.
            activity.viewBinding.pdfView.invalidate();
            return true;
        }else if (item.getItemId() == ViewIds.menu_item_searchText)
        {
            // Opening search leaves the current tool for Scan.
            ToolManager toolManager = activity.viewBinding.commentView.commandInfo;
            if (toolManager.currentTool != null) {
                toolManager.currentTool.onPause();
            }
            toolManager.setTool(ToolType.Scan);
            return true;
        }
        else if (item.getItemId() == ViewIds.menu_item_moreOption)
        {
            ToolManager toolManager = activity.viewBinding.commentView.commandInfo;
            if (toolManager.currentTool != null) {
                toolManager.currentTool.onPause();
            }
            toolManager.setTool(ToolType.Scan);
            // The file info sheet opens only after the tool has been switched to Scan.
            controller.showFileInfoSheet();
            return true;
        }
        else
        {
            if (item.getItemId() == ViewIds.menu_item_undo) {
                PDFCommentView commentView = activity.viewBinding.commentView;
                CommentModifyBridge bridge = commentView.commentBridge;
                // Undo runs only when there is history. The edit in progress is finished first,
                // then the page redraws and the undo and redo icons refresh. The item is consumed
                // either way.
                if(bridge.canUndo())
                {
                    commentView.finishEditing();
                    bridge.undo();
                    commentView.pdfView.invalidate();
                    controller.updateUndoRedoIcons();
                }
                return true;

            } else if (item.getItemId() == ViewIds.menu_item_redo) {
                PDFCommentView commentView = activity.viewBinding.commentView;
                CommentModifyBridge bridge = commentView.commentBridge;
                // Mirrors undo, using the redo history.
                if(bridge.canRedo())
                {
                    commentView.finishEditing();
                    bridge.redo();
                    commentView.pdfView.invalidate();
                    controller.updateUndoRedoIcons();
                }
                return true;

            } else if (item.getItemId() == android.R.id.home) {
                // The toolbar up arrow leaves the current tool and then behaves like the back key,
                // so it also gets the save prompt.
                ToolManager toolManager = activity.viewBinding.commentView.commandInfo;
                if (toolManager.currentTool != null) {
                    toolManager.currentTool.onPause();
                }
                toolManager.setTool(ToolType.Scan);
                activity.onBackPressed();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the text selection and hides the selection popup if it is showing.
     */
    public void refreshAndDismissPopup() {
        viewBinding.pdfView.clearSelection();

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Hides the popup without touching the selection.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        // Saving on every pause lets the next drawPdf for this URI reopen at the same mode and
        // page.
        saveLastPage(fileUri);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: " + this);
        super.onDestroy();
        // Pauses the active tool, then frees the comment view's drawers. The binding is dropped
        // afterwards, so nothing may use viewBinding after this.
        ToolManager toolManager = touchManager.commandCenter;
        if (toolManager.currentTool != null) {
            toolManager.currentTool.onPause();
        }
        viewBinding.commentView.drawer.release();
        viewBinding.commentView.drawController.release();
        viewBinding = null;
        optionsHelper = null;
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(receiver);
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isTablet() {
        int sw = getResources().getConfiguration().smallestScreenWidthDp;
        // A smallest width of 600dp is the usual Android tablet threshold.
        return sw >= 600;
    }

    /**
     * Loads a document from uri into the viewer. Nothing happens for a null uri.
     */
    public void drawPdf(Uri uri) {
        if (uri == null) {
            return;
        }

        FileInfoController controller = fileInfoController;
        SearchView searchView = (SearchView) controller.target;
        // The search views exist only once onCreateOptionsMenu has run. When they do, the previous
        // query is cleared and the search is collapsed.
        if (searchView != null && controller.searchMenuItem != null) {
            searchView.setQuery("", false);
            ((SearchView) controller.target).clearFocus();
            ((MenuItem) controller.searchMenuItem).collapseActionView();
        }

        // Defaults are mode 1 on page 0, used when nothing valid is stored.
        final PageSettings pageSettings = new PageSettings(4);
        pageSettings.mode = 1;
        pageSettings.page = 0;
        final SharedPreferences prefs = getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
        if (prefs != null && fileUri != null) {
            String mode = prefs.getString(fileUri.toString(), null);
            if (mode != null && !mode.isEmpty()) {
                // Parses "mode#page". For example, "0#12" picks modesFor(2)[0] and page 12. An
                // index outside the array keeps mode 1 but still reads the page, and a bad number
                // or a missing "#" throws and is ignored, keeping whatever was set before the
                // failure.
                String[] strings = mode.split("#");
                try {
                    int index = Integer.parseInt(strings[0]);
                    if (index < ModeUtils.modesFor(2).length && index >= 0) {
                        pageSettings.mode = ModeUtils.modesFor(2)[index];
                    }
                    pageSettings.page = Integer.parseInt(strings[1]);
                } catch (Exception ignored) {
                }
            }
        }
        this.viewSettings = pageSettings;
        PDFCommentView commentView = viewBinding.commentView;
        CommentModifyBridge bridge = commentView.commentBridge;
        bridge.nativeHandle = 0L;
        if (bridge.hasNativeHandle()) {
            BitSet finishPages = new BitSet();
            finishPages.set(0, commentView.pdfView.getPageCount(), true);
        }

        // isTwo tells the scroll handle whether mode 2 is active. The handle is offset by the
        // toolbar's current height, which is 0 if the toolbar has not been laid out yet, as when
        // called from onCreate.
        boolean isTwo = viewSettings.mode == 2;
        int topOffset=viewBinding.topToolbar.getHeight();
        DefaultScrollHandle handle = new DefaultScrollHandle(topOffset, this, isTwo);
        // The decryption strategy carries the URI the viewer reads from.
        PdfDecryptionStrategy pdfDecryptionStrategy = new PdfDecryptionStrategy(25);
        pdfDecryptionStrategy.uri = uri;
        ViewerConfigurator config = new ViewerConfigurator(viewBinding.pdfView, pdfDecryptionStrategy);
        config.scrollHandle = handle;
        config.annotationOverlay = true;
        config.commentView = viewBinding.commentView;
        config.fitPolicy = PageFitPolicy.BOTH;
        PageSettings settings = viewSettings;
        // Opens at the restored page.
        config.defaultPage = settings.page;
        // Viewer events come back to this activity through small callback objects, and their
        // numeric codes choose which activity action each one runs.
        config.onLoadCompleteCallback = new DrawingResultHandler(this);
        config.pageSpacing = 10;
        config.onPageChangeCallback = new ActionDispatcher(this, handle, 11, false);
        config.loadErrorCallback = new ActivityCallback(this, 6);
        config.pageErrorCallback = new ActivityCallback(this, 5);
        config.onRenderCallback = new ActivityRunnable(this, 1);
        config.onAnnotationTapCallback = new DrawingResultHandler(this);
        config.onLongPressCallback = new ActivityCallback(this, 4);
        config.pageScrollCallback = new DrawingResultHandler(this);
        // Mode 1 enables double tap, pinch zoom and anti-aliasing. Every other mode disables them.
        // Single pages swipe horizontally, continuous pages scroll vertically.
        if (settings.mode == 1) {
            config.swipeHorizontal = true;
            config.doubleTapEnabled = true;
            config.pinchZoomEnabled = true;
            config.antiAliasing = true;
        } else {
            config.swipeHorizontal = false;
            config.doubleTapEnabled = false;
            config.pinchZoomEnabled = false;
            config.antiAliasing = false;
        }
        if (password != null) {
            config.password = password;
        }
        // Loading starts only after every option and callback above is set.
        config.load();
    }

    /**
     * Reaches the platform back handling directly, bypassing the save prompt in onBackPressed.
     */
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }
}
