/*
 * Gathers many unrelated callbacks in one class: a constructor picks a kind code and fills two
 * untyped slots, target and payload, and each callback method casts those slots to the types its
 * constructor stored. Through them the class handles the PDF viewer's menu actions and saving,
 * file deletion confirmations, a view-model factory, saved-state registration, save and restore,
 * window insets for a pager, floating-button sizing, annotation style sliders, a persisted device
 * ID and transport backend lookup. Three methods replace payload after construction (the backend
 * map, the device ID and the restore registry), so an instance's state can change between calls.
 * Calling a method on an instance built for another purpose fails at its casts with
 * ClassCastException or NullPointerException.
 */
package app.popup;

import backpress.BackPressHelper;

import app.ime.BufferTable;
import app.ime.InsetsCompat;
import app.ime.InsetsListener;
import app.ime.ViewAnimator;
import app.ime.ViewGroupHelper;
import app.ime.ViewHelper;

import app.dialog.BaseDialog;
import app.dialog.ChoiceDialog;
import app.dialog.DialogChoiceListener;
import app.dialog.PositiveAction;
import app.dialog.SliderCallback;

import app.sheet.ClickRouter;
import app.sheet.StyleSink;

import app.flow.FlowEmitter;
import app.flow.ValueCollector;
import app.coroutines.ResumeHandle;
import app.intrinsics.SuspendState;
import app.basics.KeyValue;
import app.basics.UnitValue;

import app.inject.Provider;

import app.fab.FabLayoutSpec;
import app.fab.LayoutHost;

import app.docfile.FileEntry;
import app.docfile.FileTarget;

import app.emoji.EmojiHelper;
import app.emoji.EmojiInputState;
import app.emoji.GlyphSpan;

import app.graphics.Bounds;
import app.graphics.EmojiFlags;
import app.graphics.GlyphChecker;

import app.savedstate.SavedStateRegistryImpl;
import app.restore.RestoreRegistry;
import app.restore.StateProvider;

import app.actionmode.ActionModeBase;
import app.actionmode.ActionModeImpl;
import app.callbacks.ActionModeWrapper;
import app.collection.SmallArrayMap;
import app.menus.MenuModel;
import app.menus.MenuWrapper;

import app.report.PostResult;
import app.report.ResultRunnable;
import app.tasks.ReportRunnable;

import app.drawing.SaveCompleteRunnable;

import app.files.FileInfoController;
import app.files.TaggedWrapper;

import app.files2.DrawableIds;
import app.files2.FileManagerViewModel;
import app.files2.LayoutIds;
import app.files2.StringIds;
import app.files2.ViewIds;

import utils.FileUtils;
import app.cache.Cache;
import app.range.RangeBound;
import app.textwatch.FlowSource;
import app.textwatch.TextWatcherImpl;
import app.textwatch.WatcherFactory;
import app.context.ContextHolder;
import app.settings.ProviderImpl;
import app.settings.Settings;
import app.settings.SettingsProvider;
import app.pdfcore.DocumentHandle;
import app.share.ActionHelper;
import app.options.Options;

import pdfview.PdfFile;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.slidingpanelayout.widget.standin.FoldingFeatureCollector;
import androidx.slidingpanelayout.widget.standin.FoldingFeatureFilter;
import androidx.viewpager.widget.ViewPager;

import com.velvera.evvavo.EvvaVoApplication;
import com.velvera.evvavo.activity.DrawingViewActivity;
import com.velvera.evvavo.activity.HomeActivity;
import com.velvera.evvavo.comment.ProxyComment;
import com.velvera.evvavo.data.YunTuFilesDataStore;
import com.velvera.evvavo.data.LocalFile;
import com.velvera.evvavo.data.MenuItemData;
import com.velvera.evvavo.fragment.BookmarkFragment;
import com.velvera.evvavo.ui.ColorRadioButton;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.material.floatingactionbutton.standin.ExtendedFloatingActionButton;
import com.google.android.material.internal.standin.ViewUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The interfaces are implemented side by side, and the instance's kind decides which of them makes
 * sense to call, because each method reads target and payload as the types its own constructor
 * stored.
 */
public final class ActionDispatcher implements InsetsListener, PositiveAction, ViewModelProvider.Factory, SliderCallback, StyleSink, FlowEmitter, Provider, FabLayoutSpec {
   /**
    * Kind 0 is the key/value list form: target holds the list that addKeyValuePair appends to, and
    * toString formats it.
    */
   public static final int KIND_DEFAULT = 0;
   // Selects which of the behaviours below this instance provides
   public final int kind;
   /**
    * Public and mutable, so callers and several methods below may swap what this slot holds after
    * construction.
    */
   public Object target;
   public Object payload;
   /**
    * Stores both slots as given, so the caller is responsible for matching them to the methods it
    * will later call.
    */
   public ActionDispatcher(int kind, Object target, Object payload) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
   }
   /**
    * The list starts empty; addKeyValuePair appends "key=value" strings, and toString prints
    * payload's simple class name followed by them, for example "Params{a=1, b=2}".
    */
   public ActionDispatcher(Object params) {
      this.kind = KIND_DEFAULT;
      this.payload = params;
      this.target = new ArrayList();
   }
   /**
    * Kind 26 keeps the context and a null payload, which is the state getBackendFactory needs in
    * order to load its map lazily; every other kind loads or creates a device ID.
    */
   public ActionDispatcher(Context context, int kind) {
      this.kind = kind;
      switch (kind) {
         case 26:
            this.payload = null;
            this.target = context;
            break;
         default:
            // The application context is used for both the stored target and the files directory,
            // so no activity is held.
            Context applicationContext = context.getApplicationContext();
            this.target = applicationContext;
            File deviceIdFile = new File(applicationContext.getFilesDir(), "device_id.txt");
            if (deviceIdFile.exists()) {
               try (BufferedReader reader = new BufferedReader(new FileReader(deviceIdFile))) {
                  // Only the first line is kept; for an empty file readLine returns null, so
                  // payload is null in that case.
                  this.payload = reader.readLine();
               } catch (IOException e) {
                  Log.e("d", "读取设备ID失败", e);
                  // If reading fails, a fresh ID replaces the file, so the instance still ends up
                  // with an ID in payload.
                  this.saveDeviceId(deviceIdFile);
               }
            } else {
               this.saveDeviceId(deviceIdFile);
            }
      }
   }
   /**
    * savePdf later reads payload as this activity; the main-thread handler is kept in target.
    */
   public ActionDispatcher(DrawingViewActivity activity) {
      this.kind = 17;
      Executors.newSingleThreadExecutor();
      this.target = new Handler(Looper.getMainLooper());
      this.payload = activity;
   }
   /**
    * Both slots stay null, so only methods that do not touch target or payload can be used on such
    * an instance.
    */
   public ActionDispatcher(int kind, boolean result) {
      this.kind = kind;
   }
   /**
    * The argument order is payload first and target second, the reverse of the three-argument
    * constructor.
    */
   public ActionDispatcher(Object payload, Object target, int kind, boolean flag) {
      this.kind = kind;
      this.payload = payload;
      this.target = target;
   }
   /**
    * Kind 7 serves onApplyWindowInsets; the Rect is a scratch value reused on every insets pass to
    * collect per-side minimums.
    */
   public ActionDispatcher(ViewPager viewPager){
      this.kind = 7;
      this.payload = viewPager;
      this.target = new Rect();
   }
   /**
    * Colors and fractions are paired by index into two arrays of the size of colors; a fractions
    * list shorter than colors throws IndexOutOfBoundsException, and a null element throws
    * NullPointerException on unboxing.
    */
   public ActionDispatcher(ArrayList colors, ArrayList fractions) {
      this.kind = 6;
      int size = colors.size();
      this.target = new int[size];
      this.payload = new float[size];
      for (int i = 0; i < size; i++) {
         ((int[]) this.target)[i] = (Integer) colors.get(i);
         ((float[]) this.payload)[i] = (Float) fractions.get(i);
      }
   }

   /**
    * Two stops at the ends, 0 and 1.
    */
   public ActionDispatcher(int colorStart, int colorEnd) {
      this.kind = 6;
      this.target = new int[]{colorStart, colorEnd};
      this.payload = new float[]{0.0f, 1.0f};
   }

   /**
    * Three stops placed evenly at 0, 0.5 and 1.
    */
   public ActionDispatcher(int colorStart, int colorMid, int colorEnd) {
      this.kind = 6;
      this.target = new int[]{colorStart, colorMid, colorEnd};
      this.payload = new float[]{0.0f, 0.5f, 1.0f};
   }

   /**
    * The saved-state methods below all read target as this registry; kind 4 also nests a kind 3
    * dispatcher on the same registry in payload.
    */
   public ActionDispatcher(SavedStateRegistryImpl savedStateRegistry, int kind) {
      this.kind = kind;
      switch (kind){
         case 4:
            this.target = savedStateRegistry;
            // The nested dispatcher is built with kind 3, which takes the default branch and
            // stores only the registry.
            this.payload = new ActionDispatcher(savedStateRegistry,3);
            break;
         default:
            this.target = savedStateRegistry;
      }
   }
   /**
    * Equal bounds are accepted; the constructor throws only when lower.value is greater than
    * upper.value.
    */
   public ActionDispatcher(RangeBound lower, RangeBound upper){
      this.kind = 24;
      if (!(lower.value <= upper.value)) {
         throw new IllegalArgumentException();
      }
      this.target = lower;
      this.payload = upper;
   }
   /**
    * checkEmojiSupport reads payload as the helper stored here.
    */
   public ActionDispatcher(ActionModeWrapper wrapper, Options options, EmojiHelper helper) {
      this.kind = 25;
      this.target = wrapper;
      this.payload = helper;
   }
   /**
    * Kind 20 holds two scratch rectangles; any other kind pairs an empty SparseIntArray with the
    * default cache.
    */
   public ActionDispatcher(int kind) {
      this.kind = kind;
      switch (kind){
         case 20:
            this.target = new Rect();
            this.payload = new Rect();
            break;
         default:
            Cache cache = Cache.DEFAULT;
            this.target = new SparseIntArray();
            this.payload = cache;
      }
   }
   /**
    * Returns the first candidate name not already present among the directory's children, trying
    * the given name itself before any numbered form.
    */
   public static String generateUniqueFileName(FileEntry directory , String baseFileName) {
      String uniqueFileName = baseFileName;
      
      // 如果baseFileName为null，则使用默认名称
      if (uniqueFileName == null) {
         // This default has no ".pdf" ending, so the numbered candidates become "new file(1).pdf",
         // "new file(2).pdf" and so on.
         uniqueFileName = "new file";
      }
      // The base drops a ".pdf" ending, so "a.pdf" is followed by "a(1).pdf".
      String baseName = uniqueFileName.replaceFirst("(?i)\\.pdf$", "");
      // 检查文件名是否为"xxx(n).pdf"格式
      Pattern pattern = Pattern.compile("(.*?)\\((\\d+)\\)\\.pdf$", Pattern.CASE_INSENSITIVE);
      Matcher matcher = pattern.matcher(uniqueFileName);
      
      int counter = 1;
      
      // The lazy (.*?) with the $ anchor splits off only the last "(n).pdf", case-insensitively.
      // "a(1)(2).PDF" gives base "a(1)" and counter 3. "(2).pdf" has an empty name part, so it
      // keeps counter 1 and base "(2)", and its next candidate is "(2)(1).pdf".
      if (matcher.find()) {
         // 提取原始名称和计数器
         String matchedName = matcher.group(1);
         // A counter with more digits than an int can hold makes parseInt throw
         // NumberFormatException.
         int currentCounter = Integer.parseInt(matcher.group(2));
         
         // 名称部分不为空时才使用提取的名称和计数器
         if ( !matchedName.isEmpty()) {
            counter = currentCounter + 1;
            baseName = matchedName;
         }
      }
      
      // 循环直到找到不重复的文件名
      while (true) {
         // 检查当前文件名是否已存在
        FileEntry[] files = directory.listChildren();
         boolean fileExists = false;
         for (FileEntry file : files) {
            if (uniqueFileName.equals( file.getName())) {
               fileExists = true;
               break;
            }
         }
         
         // 如果文件不存在，则返回唯一文件名
         if (!fileExists) {
            return uniqueFileName;
         }
         
         // 否则，生成新的文件名
         uniqueFileName = baseName + "(" + counter + ").pdf";
         counter++;
      }
   }
   /**
    * Copies source into destination through the content resolver in 8 KB chunks and reports
    * success as a boolean.
    */
   public static boolean overwriteFile(Context context, Uri source, Uri destination) {
      try (InputStream input = context.getContentResolver().openInputStream(source);
           OutputStream output = context.getContentResolver().openOutputStream(destination)) {
         // Either stream can be null when the provider has nothing to open; try-with-resources
         // still closes whichever one did open.
         if (input == null || output == null) {
            return false;
         }
         byte[] buffer = new byte[8192];
         while (true) {
            int read = input.read(buffer);
            if (read == -1) {
               break;
            }
            output.write(buffer, 0, read);
         }
         return true;
      } catch (Exception e) {
         Log.e("d", "文件覆盖失败:" + e.toString());
         return false;
      }
   }
   // Deletes a whole glyph span when the cursor sits at or inside it
   public static boolean handleDeleteKey(Editable editable, KeyEvent event, boolean forwardDelete) {
      // Any modifier key held, such as Shift or Ctrl, leaves the key to normal editing.
      if (!KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
         return false;
      }
      int selectionStart = Selection.getSelectionStart(editable);
      int selectionEnd = Selection.getSelectionEnd(editable);
      // Only a collapsed caret is handled; a range selection falls through to the default delete.
      if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
         GlyphSpan[] spans = editable.getSpans(selectionStart, selectionEnd, GlyphSpan.class);
         if (spans != null && spans.length > 0) {
            for (GlyphSpan span : spans) {
               int spanStart = editable.getSpanStart(span);
               int spanEnd = editable.getSpanEnd(span);
               // For a span covering 4 to 7: backspace with the caret at 7, forward delete at 4,
               // or either key at 5 or 6 removes 4 to 7, while backspace at 4 is left to the
               // default handling.
               if (forwardDelete && spanStart == selectionStart || !forwardDelete && spanEnd == selectionStart
                       || selectionStart > spanStart && selectionStart < spanEnd) {
                  editable.delete(spanStart, spanEnd);
                  // Only the first matching span is removed, and true tells the caller the key was
                  // consumed.
                  return true;
               }
            }
         }
      }
      return false;
   }
   @Override
   public void onPositive() {
      // Kind 9 deletes one file; every other kind deletes a list of files, with the roles of
      // target and payload swapped.
      switch (kind) {
         case 9:
            HomeActivity activity = (HomeActivity) this.target;
            LocalFile fileToDelete = (LocalFile)this.payload;
            boolean isDeleted;
            isDeleted = activity.fileViewModel.deleteItem(fileToDelete);
            if (!isDeleted) {
               // A failed directory delete gets a generic message, while a failed file delete
               // names the file.
               String msg = fileToDelete.isDirectory() ? activity.getString(StringIds.delete_directory_failed) : String.format(activity.getString(StringIds.delete_file_fail_info),fileToDelete.getName());
               Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
            }
            // The back stack is popped whether or not the delete succeeded, closing the
            // confirmation screen in both cases.
            activity.getSupportFragmentManager().popBackStack();
            return;
         default:
            HomeActivity selectionActivity = (HomeActivity) this.payload;
            ArrayList<LocalFile> files = (ArrayList<LocalFile>)this.target;
            for (LocalFile file : files) {
               // A failure does not stop the loop; each file that cannot be deleted gets its own
               // toast and the rest are still attempted.
               if (!selectionActivity.fileViewModel.deleteItem(file) ) {
                  Toast.makeText(selectionActivity, String.format( selectionActivity.getString(StringIds.delete_file_fail_info),file.getName()),Toast.LENGTH_SHORT).show();
               }
            }
            selectionActivity.getSupportFragmentManager().popBackStack();
      }
   }
   @Override
   public <T extends ViewModel> T create(Class<T> modelClass) {
      // The requested class is not checked; the file-manager view model is always built and cast
      // to T, so this factory only suits that model.
      ItemHelper itemHelper = (ItemHelper) this.payload;
      YunTuFilesDataStore filesDataStore = (YunTuFilesDataStore)this.target;
      return (T) new FileManagerViewModel(filesDataStore, itemHelper);
   }

   /**
    * The item id is compared against drawable ids, and the popup in target is dismissed before any
    * action runs.
    */
   @Override
   public void onItemSelected(MenuItemData itemData) {
      int id = itemData.id;
      ((BaseDialog) target).dismiss();
      if(id == DrawableIds.ic_scan_setting){
         // In every branch payload is the file info controller and its host is the viewer
         // activity.
         DrawingViewActivity activity = (DrawingViewActivity) ((FileInfoController)payload).host;
         int displayMode = activity.viewSettings.mode;
         TaggedWrapper onModeChanged = new TaggedWrapper(22,this);
         ChoiceDialog dialog = new ChoiceDialog(activity);
         LayoutInflater inflater = dialog.getLayoutInflater();
         View view = inflater.inflate(LayoutIds.scan_setting, null);

         // Mode 2 hides the single-page check mark; any other mode hides the continuous one, so
         // exactly one indicator stays visible.
         if(displayMode == 2) {
            view.findViewById(ViewIds.CheckStateSingle).setVisibility(View.GONE);
         }else {
            view.findViewById(ViewIds.CheckStateContinuous).setVisibility(View.GONE);
         }
         // Both rows share the current mode and the mode-change callback; 0 marks the continuous
         // row and 1 the single-page row.
         view.findViewById(ViewIds.continuous_page_layout).setOnClickListener(new DialogChoiceListener(dialog, displayMode, onModeChanged, 0));
         view.findViewById(ViewIds.single_page_layout).setOnClickListener(new DialogChoiceListener(dialog, displayMode, onModeChanged, 1));
         view.findViewById(ViewIds.scan_setting_back).setOnClickListener(new ClickRouter(2,dialog,onModeChanged));
         dialog.setContentView(view);
         dialog.show();
      }else if(id == DrawableIds.ic_share){
         boolean hasPendingMarks = ((DrawingViewActivity)((FileInfoController)payload).host).viewBinding.commentView.getCommentBridge().isDirty();
         DrawingViewActivity activity = (DrawingViewActivity) ((FileInfoController)payload).host;
         // Unsaved marks are committed to the view and a PDF save is started before the share
         // sheet opens.
         if(hasPendingMarks){
            activity.viewBinding.commentView.saveChanges();
            activity.actionDispatcher.savePdf(false);
         }
         Uri uri = ActionHelper.toSharableUri(activity, ActionHelper.toSharableUri(activity, activity.fileUri));
         // When no shareable URI can be made, nothing is shown.
         if (uri != null) {
            // The read grant lets the receiving app open the content URI, which it could not do
            // otherwise.
            activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM,uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), activity.getString(StringIds.share_file)));
         }
      }else if(id == DrawableIds.ic_save_as){
         DrawingViewActivity activity = (DrawingViewActivity) ((FileInfoController)payload).host;
         if (activity.filePickerLauncher != null){
            // Asks for a folder with persistable read and write grants so the chosen location can
            // be written to later.
            Intent pickFolderIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            pickFolderIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pickFolderIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            pickFolderIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            pickFolderIntent.addCategory(Intent.CATEGORY_DEFAULT);
            // Checking resolveActivity first avoids ActivityNotFoundException on devices with no
            // folder picker; a toast is shown instead.
            if (pickFolderIntent.resolveActivity(activity.getPackageManager())!= null){
               activity.filePickerLauncher.launch(pickFolderIntent);
            }else {
               Toast.makeText(activity, StringIds.file_explorer_not_found, Toast.LENGTH_SHORT).show();
            }
         }
      }else if(id == DrawableIds.ic_save_file){
         DrawingViewActivity activity = (DrawingViewActivity) ((FileInfoController)payload).host;
         activity.viewBinding.commentView.saveChanges();
         activity.actionDispatcher.savePdf(false);
      }else if(id == DrawableIds.ic_bookmark) {
         DrawingViewActivity activity = (DrawingViewActivity) ((FileInfoController) payload).host;
         // Bookmarks are only shown once a PDF is loaded; otherwise the user gets a not-ready
         // toast.
         if (activity.viewBinding.pdfView.pdfFile != null) {
            BackPressHelper bookmarkController = activity.backPressHelper;
            DrawingViewActivity host = (DrawingViewActivity) bookmarkController.activity;
            PdfFile pdfFile = host.viewBinding.pdfView.pdfFile;
            DocumentHandle document = pdfFile.document;
            // Bookmarks are reloaded from the document on each open, and a missing document handle
            // gives an empty list instead of a failure.
            bookmarkController.bookmarks = document == null ? new ArrayList<>() : pdfFile.pdfiumCore.loadBookmarks(document);
            ArrayList bookmarks = (ArrayList) bookmarkController.bookmarks;
            // The filtered list is a separate copy, so filtering it leaves the full bookmark list
            // untouched.
            ArrayList list = new ArrayList<>(bookmarks);
            bookmarkController.filteredBookmarks = list;
            ((BookmarkFragment) bookmarkController.bookmarkFragment).showBookmarks(list);
            Log.d("I", "showBookmarkView: ");
            FragmentManager fragmentManager = host.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.show((BookmarkFragment) bookmarkController.bookmarkFragment);
            ((FrameLayout) bookmarkController.bookmarkContainer).setVisibility(View.VISIBLE);
            transaction.commit();
            // While the bookmark view is open, the toolbar's menu group 0 is hidden and the title
            // container is shown.
            host.viewBinding.topToolbar.getMenu().setGroupVisible(0, false);
            host.viewBinding.topTitleContainer.setVisibility(View.VISIBLE);
         } else {
            Toast.makeText(activity, activity.getString(StringIds.file_not_prepared), Toast.LENGTH_SHORT).show();
         }
      }else if(id == DrawableIds.ic_screen_switch){
         DrawingViewActivity hostActivity = (DrawingViewActivity) ((FileInfoController)payload).host;
         // Any orientation other than portrait, including unspecified, switches to portrait; only
         // portrait switches to landscape.
         if(hostActivity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            hostActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
         }else {
            hostActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
         }
         hostActivity.setRequestedOrientation(hostActivity.requestedOrientation);
         // Marks the PDF view to redraw for the new orientation.
         hostActivity.viewBinding.pdfView.needsRedraw = true;
      }
   }

   /**
    * Uses form encoding, so "a b&c" becomes "a+b%26c"; a null input throws inside encode and is
    * returned as an empty string.
    */
   public static String urlEncode(String input) {
      try {
         return URLEncoder.encode(input, "UTF-8");
      } catch (Exception e) {
         return "";
      }
   }
   // Looks up the transport backend registered for the given name in the service metadata
   public CctBackendFactory getBackendFactory(String name) {
      // A null payload means the map is not loaded yet; after the first call the map, even an
      // empty one, is cached in payload, so the metadata is read once per instance.
      if ((Map) this.payload == null) {
         Context context = (Context) this.target;
         BaseBundle metadata;
         try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
               Log.w("BackendRegistry", "Context has no PackageManager.");
               metadata = null;
            } else {
               // Without GET_META_DATA, metaData would not be filled in.
               ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context,
                       TransportBackendDiscovery.class), PackageManager.GET_META_DATA);
               if (serviceInfo != null) {
                  metadata = serviceInfo.metaData;
               } else {
                  Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                  metadata = null;
               }
            }
         } catch (PackageManager.NameNotFoundException e) {
            Log.w("BackendRegistry", "Application info not found.");
            metadata = null;
         }
         Map<String, String> backends;
         if (metadata == null) {
            Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
            backends = Collections.emptyMap();
         } else {
            HashMap<String, String> found = new HashMap<>();
            for (String key : metadata.keySet()) {
               Object value = metadata.get(key);
               if (value instanceof String && key.startsWith("backend:")) {
                  // A key "backend:pkg.Factory" with value "a, b" maps both "a" and "b" to
                  // "pkg.Factory"; the -1 limit keeps trailing empty parts, which the isEmpty
                  // check then drops.
                  String[] entries = ((String) value).split(",", -1);
                  for (String entry : entries) {
                     String backendName = entry.trim();
                     if (!backendName.isEmpty()) {
                        // If two keys list the same backend name, the one put last wins, which
                        // depends on the bundle's key order.
                        found.put(backendName, key.substring(8));
                     }
                  }
               }
            }
            backends = found;
         }
         this.payload = backends;
      }
      // An unknown name returns null without trying any class.
      String className = (String) ((Map) this.payload).get(name);
      if (className == null) {
         return null;
      }
      try {
         // Each call builds a new instance through the no-arg constructor; a class that is not a
         // CctBackendFactory makes asSubclass throw ClassCastException, which is not caught here.
         return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class)
                 .getDeclaredConstructor().newInstance();
      } catch (ClassNotFoundException e) {
         Log.w("BackendRegistry", "Class " + className + " is not found.", e);
      } catch (IllegalAccessException e) {
         Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
      } catch (InstantiationException e) {
         Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
      } catch (NoSuchMethodException e) {
         Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
      } catch (InvocationTargetException e) {
         Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
      }
      // Every caught reflection failure is logged and ends here with null.
      return null;
   }
   /**
    * Scans the providers under the registry lock and returns the one stored under the
    * saved-state-handles key, or null when it is absent or stored as null.
    */
   public StateProvider findSavedStateHandlesProvider() {
      SavedStateRegistryImpl registry = (SavedStateRegistryImpl) this.target;
      synchronized (registry.lock) {
         for (Map.Entry entry : (Set<Map.Entry>) registry.providers.entrySet()) {
            String key = (String) entry.getKey();
            StateProvider value = (StateProvider) entry.getValue();
            if ("androidx.lifecycle.internal.SavedStateHandlesProvider".equals(key) && value != null) {
               return value;
            }
         }
         return null;
      }
   }
   /**
    * The state field caches the answer: 0 means unchecked, 1 no glyph and 2 glyph found, so only
    * the first call for a state does the glyph lookup.
    */
   public boolean checkEmojiSupport(CharSequence sequence, int start, int end, EmojiInputState emojiInputState){
      if (emojiInputState.state == 0) {
         EmojiHelper helper = (EmojiHelper)this.payload;
         BufferTable table = emojiInputState.getTable();
         int offset = table.offset(8);
         if (offset != 0) {
            table.buffer.getShort(offset + table.position);
         }

         // A per-thread builder is reused so that repeated checks do not allocate a new builder
         // each time.
         ThreadLocal builders = EmojiHelper.builders;
         if (builders.get() == null) {
            builders.set(new StringBuilder());
         }

         StringBuilder builder = (StringBuilder)builders.get();
         // Clearing it first keeps text from a previous call on the same thread out of this check.
         builder.setLength(0);

         // End is exclusive; when start is already at or past end, the glyph check runs on an
         // empty string.
         while(start < end) {
            builder.append(sequence.charAt(start));
            ++start;
         }

         TextPaint paint = helper.paint;
         String text = builder.toString();
         int flags = EmojiFlags.flags;
         boolean hasGlyph = GlyphChecker.hasGlyph(paint, text);
         // For example, state 0 and a paint that can draw the sequence sets state 2, and this and
         // later calls return true.
         emojiInputState.state = hasGlyph ? 2 : 1;
      }
      return emojiInputState.state == 2;
   }
   /**
    * Lets the wrapped callback finish the mode first, then tears down the popup and bar and
    * refreshes insets and back handling.
    */
   public void onDestroyActionMode2(ActionModeBase mode) {
      ActionModeWrapper wrapper = (ActionModeWrapper) this.target;
      ActionModeImpl wrapped = wrapper.getActionMode(mode);
      ((ActionMode.Callback) wrapper.callback).onDestroyActionMode(wrapped);
      androidx.appcompat.app.standin.AppCompatDelegateImpl impl = ((androidx.appcompat.app.standin.AppCompatDelegateImpl)this.payload);
      if (impl.actionModePopup != null) {
         // Removes a pending show of the action-mode popup, so it does not appear after the mode
         // has ended.
         impl.window.getDecorView().removeCallbacks(impl.showActionModePopup);
      }

      if (impl.actionModeView != null) {
         ViewAnimator animation = impl.fadeAnim;
         if (animation != null) {
            // A running fade is cancelled before the new fade-out starts, so two animations do not
            // drive the same view's alpha.
            animation.cancel();
         }

         animation = ViewHelper.animate(impl.actionModeView);
         animation.alpha(0.0F);
         impl.fadeAnim = animation;
         animation.setListener(new androidx.appcompat.app.standin.ActionModeFadeOutListener(2, this));
      }

      // Clearing the mode before the inset and back-callback refresh lets both see that no action
      // mode is active.
      impl.actionMode = null;
      ViewGroup group = impl.subDecor;
      WeakHashMap tags = ViewHelper.tags;
      ViewGroupHelper.requestInsets(group);
      impl.updateBackInvokedCallbackState();
   }
   @Override
   public Object get() {
      // Builds a new settings provider on each call from the holder's context and the current
      // settings; nothing is cached.
      Context context = (Context) ((ContextHolder)this.target).context;
      SettingsProvider instance = (SettingsProvider) this.payload;
      return new ProviderImpl(context, (Settings)instance.get());
   }
   public boolean onPrepareActionMode2(ActionModeBase mode, MenuModel menuBuilder) {
      ViewGroup group = ((androidx.appcompat.app.standin.AppCompatDelegateImpl)this.payload).subDecor;
      WeakHashMap tags = ViewHelper.tags;
      ViewGroupHelper.requestInsets(group);
      ActionModeWrapper wrapper = (ActionModeWrapper)this.target;
      ActionModeImpl wrapped = wrapper.getActionMode(mode);
      // Menu wrappers are cached per menu model, so repeated prepare calls hand the callback the
      // same wrapper instead of a new one.
      SmallArrayMap cache = (SmallArrayMap)wrapper.menuCache;
      Menu menuItems = (Menu)cache.get(menuBuilder);
      if (menuItems == null) {
         menuItems = new MenuWrapper((Context)wrapper.context, menuBuilder);
         cache.put(menuBuilder, menuItems);
      }
      // The wrapped callback's answer about whether the menu changed is returned as is.
      return ((ActionMode.Callback)wrapper.callback).onPrepareActionMode(wrapped, menuItems);
   }
   public void postResult(PostResult result) {
      int statusCode = result.code;
      Handler handler = (Handler)this.payload;
      TaggedWrapper callback = (TaggedWrapper)this.target;
      // Code 0 posts the result data to the callback; any other code posts the code itself, and
      // both run later on the handler's looper, not on the caller's thread.
      if (statusCode == 0) {
         handler.post(new ReportRunnable(3,callback,result.data));
      } else {
         handler.post(new ResultRunnable(callback, statusCode,0));
      }
   }
   @Override
   public void onFloatStart() {
   }
   @Override
   public ViewGroup.LayoutParams buildLayoutParams() {
      int visibleAt = ((ExtendedFloatingActionButton)this.payload).originalHeight;
      // Width always fills the parent; an original height of 0 becomes WRAP_CONTENT, and any other
      // value, such as 120 or MATCH_PARENT, is used as is.
      return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, visibleAt == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : visibleAt);
   }
   @Override
   public int getAvailableWidth() {
      ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton)this.payload;
      // Without a View parent, or when the parent wraps its width, the host decides the width.
      if (!(fab.getParent() instanceof View)) {
         return ((LayoutHost)this.target).getAvailableWidth();
      } else {
         View parent = (View)fab.getParent();
         ViewGroup.LayoutParams parentParams = parent.getLayoutParams();
         if (parentParams != null && parentParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return ((LayoutHost)this.target).getAvailableWidth();
         } else {
            int horizontalPadding = parent.getPaddingLeft() + parent.getPaddingRight();
            int horizontalMargin;
            if (!(fab.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
               horizontalMargin = 0;
            } else {
               ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)fab.getLayoutParams();
               if (marginParams == null) {
                  horizontalMargin = 0;
               } else {
                  horizontalMargin = marginParams.leftMargin + marginParams.rightMargin;
               }
            }

            // For example, a parent 1080 wide with padding 16 and 16 and button margins 24 and 24
            // leaves 1080 - 48 - 32 = 1000.
            return parent.getWidth() - horizontalMargin - horizontalPadding;
         }
      }
   }
   @Override
   public int getAvailableHeight() {
      ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton)this.payload;
      int targetBaseline = fab.originalHeight;
      View layoutView = ((LayoutHost)this.target).view;
      // Only a MATCH_PARENT original height is measured against the parent, mirroring the width
      // logic on the vertical axis.
      if (targetBaseline == ViewGroup.LayoutParams.MATCH_PARENT) {
         if (!(fab.getParent() instanceof View)) {
            return layoutView.getMeasuredHeight();
         } else {
            View parent = (View)fab.getParent();
            ViewGroup.LayoutParams parentParams = parent.getLayoutParams();
            if (parentParams != null && parentParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
               return layoutView.getMeasuredHeight();
            } else {
               int verticalPadding = parent.getPaddingTop() + parent.getPaddingBottom();
               int verticalMargin;
               if (!(fab.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                  verticalMargin = 0;
               } else {
                  ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)fab.getLayoutParams();
                  if (marginParams == null) {
                     verticalMargin = 0;
                  } else {
                     verticalMargin = marginParams.topMargin + marginParams.bottomMargin;
                  }
               }

               // For example, a parent 1920 high with no padding and margins 16 and 16 leaves
               // 1888.
               return parent.getHeight() - verticalMargin - verticalPadding;
            }
         }
      } else {
         // A fixed positive height is returned as is; 0 or WRAP_CONTENT falls back to the host
         // view's measured height.
         if (targetBaseline != 0 && targetBaseline != ViewGroup.LayoutParams.WRAP_CONTENT) {
            return targetBaseline;
         } else {
            return layoutView.getMeasuredHeight();
         }
      }
   }
   @Override
   public int getStartPadding() {
      return ((ExtendedFloatingActionButton)this.payload).extendedPaddingStart;
   }
   @Override
   public int getEndPadding() {
      return ((ExtendedFloatingActionButton)this.payload).extendedPaddingEnd;
   }
   @Override
   public void onIndexChanged(int baseColor) {
     ProxyComment comment = (ProxyComment) this.target;
     // The color and the button are only updated on a real change, keeping the radio button in
     // sync with the comment.
     if (comment.color != baseColor) {
        comment.color = baseColor;
        ((ColorRadioButton)this.payload).setColor(baseColor);
     }
   }
   @Override
   public void onIntChanged(int border) {
      ProxyComment comment = (ProxyComment) this.target;
      // The value from the int slider becomes the comment's text size.
      if (comment.textSize != border) {
         comment.textSize = border;
      }
   }
   @Override
   public void onFloatChanged(float quality) {
      ProxyComment comment = (ProxyComment) this.target;
      // The value from the float slider becomes the comment's line width.
      if (comment.lineWidth != quality) {
         comment.lineWidth = quality;
      }
   }
   @Override
   public Object emitValue(ValueCollector collector, ResumeHandle continuation) {
      // Wraps the downstream collector with the filter in payload, so the upstream flow emits only
      // through that filter.
      FoldingFeatureCollector bridge = new FoldingFeatureCollector(collector,
              (FoldingFeatureFilter) this.payload);
      Object result = ((FlowSource)this.target).emitValue(bridge, continuation);
      // The suspension marker must be passed back unchanged so that the caller suspends; any other
      // result means collection finished and Unit is returned.
      if (result == SuspendState.COROUTINE_SUSPENDED) {
         return result;
      }
      return UnitValue.INSTANCE;
   }
   @Override
   public String toString() {
      // Kind 0 prints payload's class name and the collected pairs; kind 14 prints both bounds;
      // all other kinds use the default form.
      switch (kind) {
         case 0:
            StringBuilder local = new StringBuilder(100);
            // Payload must not be null here, and every entry must be a String, or this throws.
            local.append(this.payload.getClass().getSimpleName());
            local.append('{');
            ArrayList entries = (ArrayList)this.target;
            int size = entries.size();

            for (int i = 0; i < size; ++i) {
               local.append((String) entries.get(i));
               // The separator is skipped after the last entry, so a single entry prints as
               // "Name{a=1}".
               if (i < size - 1) {
                  local.append(", ");
               }
            }

            local.append('}');
            return local.toString();
         case 14:
            return "Bounds{lower=" + (Bounds) this.target + " upper=" + (Bounds) this.payload + "}";
      }
      return super.toString();
   }

   @Override
   public void onFloatStop() {
   }
   @Override
   public InsetsCompat onApplyWindowInsets(View view, InsetsCompat windowInsets) {
      switch (kind) {
         case 7: {
            InsetsCompat applied = ViewHelper.applyInsets(view, windowInsets);
            // Insets are applied to the pager first. When they are not consumed, the per-side
            // minimum of what each child returns is reported, starting from the pager's own values.
            // For example, a top of 80 with children reporting 80 and 24 is reported as 24.
            if (!applied.impl.isConsumed()) {
               // The scratch Rect from the constructor is reset from the applied insets before
               // each pass, so earlier calls do not affect the minimums.
               Rect padding = (Rect)this.target;
               padding.left = applied.getLeft();
               padding.top = applied.getTop();
               padding.right = applied.getRight();
               padding.bottom = applied.getBottom();
               ViewPager viewPager = (ViewPager) this.payload;
               int childCount = viewPager.getChildCount();
               for (int i = 0; i < childCount; i++) {
                  InsetsCompat childInsets = ViewHelper.childInsets(viewPager.getChildAt(i), applied);
                  padding.left = Math.min(childInsets.getLeft(), padding.left);
                  padding.top = Math.min(childInsets.getTop(), padding.top);
                  padding.right = Math.min(childInsets.getRight(), padding.right);
                  padding.bottom = Math.min(childInsets.getBottom(), padding.bottom);
               }
               // The minimums replace the system window insets, giving a new insets value that is
               // returned to the caller.
               applied = applied.replaceSystemWindowInsets(padding.left, padding.top, padding.right, padding.bottom);
            }
            return applied;
         }
         default: {
            // A fresh copy is passed each time, so the listener can change the padding without
            // altering the initial values kept in payload.
            ViewUtils.RelativePadding padding = new ViewUtils.RelativePadding();
            ViewUtils.RelativePadding initial = (ViewUtils.RelativePadding) payload;
            padding.start = initial.start;
            padding.top = initial.top;
            padding.end = initial.end;
            padding.bottom = initial.bottom;
            return ((ViewUtils.OnApplyWindowInsetsListener) target).onApplyWindowInsets(view, windowInsets, padding);
         }
      }
   }

   public void saveDeviceId(File file) {
      // The new ID is kept in payload even if the write below fails, so this instance still has an
      // ID, but the file then does not hold it.
      this.payload = UUID.randomUUID().toString();
      // FileWriter replaces any existing content in the file.
      try (Writer writer = new FileWriter(file)) {
         writer.write((String)this.payload);
      } catch (IOException e) {
         Log.e("d", "保存设备ID失败", e);
      }
   }
   @Override
   public void onIntStart() {
   }

   @Override
   public void onIntStop() {
   }
   /**
    * Restores at most once, and only before the owner reaches STARTED; the registry is attached
    * first if needed.
    */
   public void performRestore(Bundle savedState) {
      SavedStateRegistryImpl registry = (SavedStateRegistryImpl) this.target;
      if (!registry.attached) {
         registry.attach();
      }

      androidx.lifecycle.LifecycleOwner owner = registry.owner;
      // STARTED or any later state is rejected with an IllegalStateException.
      if (owner.getLifecycle().getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.STARTED) >= 0) {
         String message = "performRestore cannot be called when owner is " + owner.getLifecycle().getCurrentState();
         throw new IllegalStateException(message.toString());
      } else if (registry.restored) {
         throw new IllegalStateException("SavedStateRegistry was already restored.");
      } else {

         Bundle states = null;
         // A missing bundle or key is allowed and leaves restoredState null, but a key whose value
         // is not a bundle fails.
         if (savedState != null && savedState.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
            states = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
            if (states == null) {
               FileUtils.throwMissingKey("androidx.lifecycle.BundlableSavedStateRegistry.key");
               throw null;
            }
         }
         registry.restoredState = states;
         // Setting restored is what allows consumeRestoredStateForKey to run afterwards.
         registry.restored = true;

      }
   }
   /**
    * Merges leftover restored state with each provider's fresh state and writes the result under
    * one key.
    */
   public void saveStateToBundle(Bundle outBundle) {
      SavedStateRegistryImpl registry = (SavedStateRegistryImpl) this.target; 
      // Starts from an empty bundle built from zero key/value pairs.
      Bundle state = FileUtils.createBundle(Arrays.copyOf(new KeyValue[0], 0));

      Bundle restored = registry.restoredState;
      if (restored != null) {
         // States that were restored but never consumed are carried into the new save, so they are
         // not lost.
         state.putAll(restored);
      }

      synchronized(registry.lock) {
         // Provider output is written after the leftovers, so a provider's fresh state replaces an
         // old entry with the same key; the lock keeps registration from changing the map during
         // the loop.
         for (Map.Entry entry : (Set<Map.Entry>) registry.providers.entrySet()) {
            FileUtils.putBundle(state, (String)entry.getKey(), ((StateProvider)entry.getValue()).saveState());
         }
      }
      // Nothing is written when there is no state at all.
      if (!state.isEmpty()) {
         FileUtils.putBundle(outBundle, "androidx.lifecycle.BundlableSavedStateRegistry.key", state);
      }
   }
   /**
    * Checks the output directory and the loaded document, picks a free file name, then runs the
    * save on a background thread behind a progress dialog.
    */
   public void savePdf(boolean biting) {
      // 获取PDF目录
      File pdfDir = new File(EvvaVoApplication.getPdfDirectory());
      DrawingViewActivity activity = (DrawingViewActivity) this.payload;
      if (!pdfDir.exists()) {
         Toast.makeText(activity, StringIds.save_dir_not_exist, Toast.LENGTH_SHORT).show();
         return;
      }

      PdfFile pdfFile = activity.viewBinding.pdfView.pdfFile;
      if (pdfFile == null) {
         Toast.makeText(activity, StringIds.save_failed, Toast.LENGTH_SHORT).show();
         return;
      }

      // The name may be null, in which case the unique-name search falls back to its default name.
      String fileName = FileUtils.getFileName(activity, activity.fileUri);
      // 去掉扩展名
      if (fileName != null && !fileName.isEmpty()) {
         // Only the last extension is cut, so "notes.v2.pdf" becomes "notes.v2" and ".pdf" becomes
         // an empty string.
         int lastIndexOf = fileName.lastIndexOf('.');
         if (lastIndexOf > -1) {
            fileName = fileName.substring(0, lastIndexOf);
         }
      }
      String outPath = pdfDir.getPath() + File.separator + generateUniqueFileName(new FileTarget(pdfDir), fileName);
      ProgressDialog progressDialog = new ProgressDialog(activity);
      progressDialog.setMessage(activity.getString(StringIds.saving));
      // The dialog cannot be cancelled, so the user waits until the save task itself finishes.
      progressDialog.setCancelable(false);
      progressDialog.show();
      // A new single-thread executor runs the save, receiving this dispatcher, the output path,
      // the dialog and the flag.
      Executors.newSingleThreadExecutor().execute(new SaveCompleteRunnable(this, outPath, progressDialog, biting));
   }
   /**
    * Kind 28: attaches a text watcher to the field and installs a process-wide editable factory on
    * it.
    */
   public ActionDispatcher(EditText editText) {
      super();
      this.kind = 28;
      this.target = editText;
      TextWatcherImpl impl = new TextWatcherImpl(editText);
      this.payload = impl;
      editText.addTextChangedListener(impl);
      // Double-checked locking creates the shared factory once; the second null check inside the
      // lock stops two threads from both creating one.
      if (WatcherFactory.instance == null) {
         Object lock = WatcherFactory.lock;
         synchronized(lock) {
            if (WatcherFactory.instance == null) {
               WatcherFactory factory = new WatcherFactory();

               try {
                  ClassLoader classLoader = WatcherFactory.class.getClassLoader();
                  // The class is looked up without initialization; if the lookup fails, the error
                  // is ignored and changeWatcherClass stays unset while the factory is still
                  // installed.
                  WatcherFactory.changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, classLoader);
               } catch (Throwable ignored) {
               }
               WatcherFactory.instance = factory;
            }
         }
      }
      editText.setEditableFactory(WatcherFactory.instance);
   }
   /**
    * A key can be registered only once; a duplicate throws IllegalArgumentException, and the
    * shared lock keeps this from racing with saving or lookups.
    */
   public void registerSavedStateProvider(String key, StateProvider provider) {
      SavedStateRegistryImpl registry = (SavedStateRegistryImpl)this.target;
      synchronized(registry.lock) {
         if (registry.providers.containsKey(key)) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
         } else {
            registry.providers.put(key, provider);
         }
      }
   }
   /**
    * Allowed only while saving is still permitted; the restore registry is created lazily in
    * payload on first use.
    */
   public void enableSavedStateRecreation() {
      SavedStateRegistryImpl registry = (SavedStateRegistryImpl) this.target;
      if (!registry.allowSave) {
         throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
      } else {
         RestoreRegistry recreator = (RestoreRegistry) this.payload;
         this.payload = recreator == null ? new RestoreRegistry(this) : recreator;

         try {
            // Fails fast with IllegalArgumentException if the recreation class lacks a no-arg
            // constructor, before its name is recorded.
            androidx.lifecycle.LegacySavedStateHandleController.OnRecreation.class.getDeclaredConstructor();
         } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Class " + androidx.lifecycle.LegacySavedStateHandleController.OnRecreation.class.getSimpleName() + " must have default constructor in order to be automatically recreated", e);
         }

         RestoreRegistry current = (RestoreRegistry) this.payload;
         if (current != null) {
            String key = androidx.lifecycle.LegacySavedStateHandleController.OnRecreation.class.getName();
            // The class name is recorded in the registry's classes collection.
            current.classes.add(key);
         }
      }
   }

   /**
    * Appends "key=value" with the value formatted as a string, so a null value gives "key=null";
    * note the value comes first in the parameters.
    */
   public void addKeyValuePair(Object value, String key) {
      String pairString = key + "=" + value;
      ((ArrayList) this.target).add(pairString);
   }
   /**
    * Hands out a component's restored bundle once; the entry is removed, so a second call for the
    * same key returns null.
    */
   public Bundle consumeRestoredStateForKey(String key) {
      SavedStateRegistryImpl registry = (SavedStateRegistryImpl)this.target;
      if (!registry.restored) {
         throw new IllegalStateException("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state");
      } else {
         Bundle restored = registry.restoredState;
         Bundle state = null;
         if (restored != null) {
            if (restored.containsKey(key)) {
               state = restored.getBundle(key);
               // A key present but not holding a bundle is an error, not a null result.
               if (state == null) {
                  FileUtils.throwMissingKey(key);
                  throw null;
               }
            }

            restored.remove(key);
            // When the last entry is consumed, restoredState is cleared, so saveStateToBundle has
            // no leftovers to copy.
            if (restored.isEmpty()) {
               registry.restoredState = null;
            }
         }
         return state;
      }
   }
}
