/*
 * Implements ten callback interfaces in one type, and each method casts target to the type that a
 * particular kind stores. A target of another type throws ClassCastException. Constructors either
 * build target from the kind or take it ready-made. The content-info kinds chain: a kind-11
 * builder is configured through the setters, and build2 wraps the result in a new kind-12 instance
 * whose getters read it. Other method groups drive a compare-and-set state holder, the comment
 * property controls of the drawing view, window-inset handling for three layouts, in-place byte
 * decryption and profile-install result logging.
 */
package app.files;

import app.popup.ContentInfoBuilders;

import listeners.Subscriber;

import app.ime.ContentBuilder;
import app.ime.ContentPayload;
import app.ime.ContentSource;
import app.ime.ImeController;
import app.ime.InsetsImpl;
import app.ime.InsetsListener;
import app.ime.ViewHelper;
import app.ime.ViewRunnable;
import app.ime.WindowInsetsData;

import app.comment.ui.CommentEditClickListener;
import app.comment.ui.CommentEditPanel;
import app.comment.ui.DrawTool;
import app.comment.ui.TextOrPenTool;
import app.comment.ui.ToolManager;
import app.comment.ui.ToolType;

import app.dialog.InputListener;
import app.dialog.DismissCallback;
import app.dialog.SliderCallback;

import app.files2.ViewIds;
import app.popup.ActionDispatcher;
import app.popup.ItemHelper;

import app.evvavo.home.ActivityRunnable;

import archive.ArchiveException;

import cipher.KeystreamCipher;

import compat.DelegatingNodeProvider;
import compat.LegacyNodeProvider;
import compat.NodeInfoWrapper;

import core.VoidResult;

import coroutine.ResumeHandle;

import crypto.Decrypter;

import errors.UnmatchedBranchException;

import flow.StateHolder;
import flow.ValueCollector;
import flow.ValueSource;

import inputcontent.PlatformInputContent;

import lang.NullSafe;

import layout.BehaviorLayoutParams;

import markers.NullMarkers;

import state.DataState;
import state.FinalState;
import state.ForwardingCollector;
import state.ReadFailedState;
import state.StoreState;
import state.UninitializedState;

import store.DataFlow;

import suspension.SuspendState;

import symbols.Marker;

import timing.TimeWindow;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.standin.CoordinatorLayout;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;

import com.velvera.evvavo.activity.DrawingViewActivity;
import com.velvera.evvavo.comment.ProxyComment;
import com.velvera.evvavo.ui.ColorRadioButton;
import com.google.android.material.appbar.standin.AppBarLayout;
import com.google.android.material.appbar.standin.CollapsingToolbarLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

// One class serving several roles; kind selects the role and what target holds.
public class TaggedWrapper
    implements InstallResultCallback,
        ContentBuilder,
        InsetsListener,
        ContentSource,
        SliderCallback,
        DismissCallback,
        InputListener,
        SearchView.OnQueryTextListener,
        ValueSource,
        Decrypter {
  /**
   * Fixed at construction. Besides choosing target, it picks the branch in onApplyWindowInsets (3,
   * 25, other) and in toString (12).
   */
  public final int kind;
  /**
   * Public and cast afresh on each use, so replacing it later changes what every method reads.
   */
  public Object target;

  /**
   * Kinds without a case here get an empty ArrayList. For example, kind 8 gets a minute-based
   * TimeWindow, and kind 29 gets a holder starting at UninitializedState, which getState and
   * setState rely on.
   */
  public TaggedWrapper(int kind) {
    this.kind = kind;
    switch (kind) {
      case 8:
        this.target = new TimeWindow(TimeUnit.MINUTES);
        break;
      case 10:
        this.target = new LinkedHashSet();
        break;
      case 16:
        // API 26 and later get the delegating provider and older releases the legacy one; both
        // receive this instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) this.target = new DelegatingNodeProvider(this);
        else this.target = new LegacyNodeProvider(this);
        break;
      case 27:
        this.target = new AtomicInteger(0);
        break;
      case 29:
        this.target = new StateHolder(UninitializedState.INSTANCE);
        break;
      default:
        this.target = new ArrayList();
    }
  }

  /**
   * Stores target as given, with no check that it fits kind.
   */
  public TaggedWrapper(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * The boolean is not stored, and target stays null.
   */
  public TaggedWrapper(int kind, boolean value) {
    this.kind = kind;
  }

  /**
   * Kind 15; the collection info is non-hierarchical.
   */
  public static TaggedWrapper obtainCollectionInfo(int rowCount, int columnCount, int selectionMode) {
    return new TaggedWrapper(
        15,
        AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode));
  }

  public TaggedWrapper(ClipData clipData, int source) {
    this.kind = 11;
    this.target = ContentInfoBuilders.newBuilder(clipData, source);
  }

  public TaggedWrapper(ContentInfo contentInfo) {
    this.kind = 12;
    // A null contentInfo throws NullPointerException, so the kind-12 getters never see a null
    // target from this constructor.
    Objects.requireNonNull(contentInfo);
    this.target = contentInfo;
  }

  public TaggedWrapper(View view) {
    this.kind = 14;
    // On API 30 and later the kind-14 wrapper holds an ImeController bound to the view. Earlier
    // releases nest a kind-13 wrapper whose target is the view itself, which is the form
    // hideSoftInput and restoreFocus cast to View.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      ImeController imeController = new ImeController(13, view);
      imeController.view = view;
      this.target = imeController;
    } else this.target = new TaggedWrapper(13, view);
  }

  public TaggedWrapper(WindowInsetsController controller) {
    this.kind = 14;
    // Built without a view; only the insets controller is set.
    ImeController imeController = new ImeController(13, null);
    imeController.insetsController = controller;
    this.target = imeController;
  }

  public TaggedWrapper(Uri contentUri, ClipDescription clipDescription, Uri linkUri) {
    this.kind = 23;
    // API 25 and later use the platform-backed input content; older releases use an ItemHelper
    // with the extra argument 10.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) this.target = new PlatformInputContent(contentUri, clipDescription, linkUri);
    else this.target = new ItemHelper(contentUri, clipDescription, linkUri, 10);
  }

  /**
   * Kind 29; returns the holder's current value cast to StoreState.
   */
  public StoreState getState() {
    StateHolder stateFlow = (StateHolder) this.target;
    return (StoreState) stateFlow.getValue();
  }

  public void hideSoftInput() {
    View self = (View) this.target;
    // A null view does nothing; otherwise the keyboard is hidden with flags 0 through the view's
    // window token.
    if (self != null) {
      InputMethodManager imm =
          ((InputMethodManager)
              self.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
      imm.hideSoftInputFromWindow(self.getWindowToken(), 0);
    }
  }

  public void setScanSetting(int mode) {
    ActionDispatcher dispatcher = (ActionDispatcher) this.target;
    FileInfoController controller = (FileInfoController) dispatcher.payload;
    DrawingViewActivity activity = (DrawingViewActivity) controller.host;
    String modeName;
    // Only 1 (logged as singlePage) and 2 (logged as continuousPage) are accepted. Any other mode
    // throws NullPointerException through throw null before anything is logged or changed.
    if (mode == 1 || mode == 2) {
      modeName = mode == 1 ? "singlePage" : "continuousPage";
    } else {
      throw null;
    }
    Log.d("DrawingViewActivity", "setScanSetting: " + modeName);
    // An unchanged mode stops after the log line; a change stores the mode and saves the last page
    // for fileUri first.
    if (activity.viewSettings.mode != mode) {
      activity.viewSettings.mode = mode;
      activity.saveLastPage(activity.fileUri);
      // With unsaved comment changes the PDF is saved; otherwise an ActivityRunnable with code 0
      // is posted to the activity handler.
      if (activity.viewBinding.commentView.getCommentBridge().isDirty()) {
        activity.actionDispatcher.savePdf(false);
      } else {
        activity.handler.post(new ActivityRunnable(activity, 0));
      }
    }
  }

  /**
   * Kind 21: a submitted query starts the in-document search.
   */
  @Override
  public boolean onQueryTextSubmit(String query) {
    ((DrawingViewActivity) ((FileInfoController) target).host).searchHelper.start(query);
    // Returning true tells SearchView the submit was handled, so it does not run its default
    // action.
    return true;
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    // Returning false leaves text changes to SearchView's default handling.
    return false;
  }

  public boolean performAction(int action, int arg, Bundle extras) {
    return false;
  }

  public void restoreFocus() {
    View self = (View) this.target;
    if (self == null) {
      return;
    }
    View focusTarget = null;
    // A view in edit mode or acting as a text editor takes focus itself; any other view defers to
    // whatever already has focus in its window.
    if (self.isInEditMode() || self.onCheckIsTextEditor()) {
      self.requestFocus();
      focusTarget = self;
    } else {
      focusTarget = self.getRootView().findFocus();
    }
    // With no focused view, the root's content view is the fallback.
    if (focusTarget == null) {
      focusTarget = self.getRootView().findViewById(android.R.id.content);
    }
    // The runnable is posted only when the chosen view's window has focus; otherwise nothing
    // happens.
    if (focusTarget != null && focusTarget.hasWindowFocus()) {
      focusTarget.post(new ViewRunnable(0, focusTarget));
    }
  }

  // Retries the compare-and-set until it succeeds; null values are stored as a marker.
  public void setState(StoreState newState) {
    StateHolder stateFlow = (StateHolder) this.target;
    Object nextState;
    Object expected;
    do {
      expected = stateFlow.getValue();
      StoreState currentState = (StoreState) expected;
      // A failed read or the uninitialized state accepts any new state.
      if (currentState instanceof ReadFailedState || NullSafe.equal(currentState, UninitializedState.INSTANCE)) {
        nextState = newState;
      } else if (currentState instanceof DataState) {
        // A strictly higher version wins. With a current version of 3, a new version 4 stores the
        // new state, while a new version 3 or 2 keeps the current one.
        nextState = newState.version > currentState.version ? newState : currentState;
      } else if (currentState instanceof FinalState) {
        // A final state is never replaced.
        nextState = currentState;
      } else {
        // Any other StoreState subtype is rejected with UnmatchedBranchException.
        throw new UnmatchedBranchException();
      }
      // Null is mapped to the NULL_VALUE marker on both sides, so the holder is given the marker
      // instead of null.
      Marker sentinel = NullMarkers.NULL_VALUE;
      if (expected == null) {
        expected = sentinel;
      }
      if (nextState == null) {
        nextState = sentinel;
      }
    } while (!stateFlow.compareAndSet(expected, nextState));
  }

  /**
   * Kind 10. The method is synchronized on this wrapper, so it serializes only with other
   * synchronized methods of the same instance. Removing an absent listener changes nothing.
   */
  public synchronized void removeListener(Subscriber listener) {
    ((LinkedHashSet) this.target).remove(listener);
  }

  public NodeInfoWrapper findTabView(int position) {
    return null;
  }

  public NodeInfoWrapper findTabTitle(int position) {
    return null;
  }

  @Override
  public void setCommentText(String content) {
    // Empty text is ignored, so a comment's text cannot be cleared through this method.
    if (!content.isEmpty()) {
      CommentEditClickListener listener = (CommentEditClickListener) this.target;
      if (listener.comment.text != content) {
        listener.comment.text = content;
        CommentEditPanel panel = listener.editPanel;
        panel.commentView.getCommentBridge().setTextContent(listener.comment.id, content);
        panel.commentView.invalidateView();
      }
    }
  }

  @Override
  public void onIndexChanged(int colorIndex) {
    CommentEditClickListener listener = (CommentEditClickListener) this.target;
    // The panel's values are also the defaults of new comments.
    listener.editPanel.commentView.globalProperty.color = colorIndex;
    ((ColorRadioButton) ((DrawingViewActivity) listener.editPanel.commentView.getContext())
        .findViewById(ViewIds.toolEditProperty)).setColor(colorIndex);
    // The default and the property button are updated even when the color is unchanged; the bridge
    // call and the redraw happen only when the comment's color differs.
    if (listener.comment.color != colorIndex) {
      listener.comment.color = colorIndex;
      CommentEditPanel panel = listener.editPanel;
      panel.commentView.getCommentBridge().setPropertyColor(listener.comment.id, colorIndex);
      panel.commentView.invalidateView();
    }
  }

  @Override
  public void onIntStart() {
    CommentEditClickListener listener = (CommentEditClickListener) this.target;
    // Start clears commandInfo, and the matching stop calls commitEdit with a fixed label; the
    // changed callbacks run between the two.
    listener.editPanel.commentView.commandInfo.clearAll();
  }

  @Override
  public void onIntStop() {
    CommentEditClickListener listener = (CommentEditClickListener) this.target;
    listener.editPanel.commentView.commandInfo.commitEdit("\u4fee\u6539\u5b57\u9ad8");
  }

  @Override
  public void onIntChanged(int value) {
    CommentEditClickListener listener = (CommentEditClickListener) this.target;
    // Text size becomes the default for new comments first. The comment, its bridge entry and the
    // redraw follow only on a change.
    listener.editPanel.commentView.globalProperty.textSize = value;
    if (listener.comment.textSize != value) {
      listener.comment.textSize = value;
      CommentEditPanel panel = listener.editPanel;
      panel.commentView.getCommentBridge().setPropertyTextSize(listener.comment.id, value);
      panel.commentView.invalidateView();
    }
  }

  @Override
  public void onFloatStart() {
    CommentEditClickListener listener = (CommentEditClickListener) this.target;
    listener.editPanel.commentView.commandInfo.clearAll();
  }

  @Override
  public void onFloatStop() {
    CommentEditClickListener listener = (CommentEditClickListener) this.target;
    // Uses the same start and stop pattern as the text size control, with its own label.
    listener.editPanel.commentView.commandInfo.commitEdit("\u4fee\u6539\u7ebf\u5bbd");
  }

  @Override
  public void onFloatChanged(float lineWidth) {
    CommentEditClickListener listener = (CommentEditClickListener) this.target;
    listener.editPanel.commentView.globalProperty.lineWidth = lineWidth;
    // The comparison is an exact float comparison, so any difference, however small, updates the
    // bridge and redraws.
    if (listener.comment.lineWidth != lineWidth) {
      listener.comment.lineWidth = lineWidth;
      CommentEditPanel panel = listener.editPanel;
      panel.commentView.getCommentBridge().setPropertyLineWidth(listener.comment.id, lineWidth);
      panel.commentView.invalidateView();
    }
  }

  @Override
  public void startScan() {
    TextOrPenTool tool = (TextOrPenTool) this.target;
    ToolManager manager = tool.commentView.commandInfo;
    DrawTool currentTool = manager.currentTool;
    // The active tool, if any, is paused before the manager switches to the scan tool.
    if (currentTool != null) {
      currentTool.onPause();
    }
    manager.setTool(ToolType.Scan);
  }

  @Override
  public WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets) {
    switch (this.kind) {
      // Kind 3: work happens only when the insets differ from the stored ones. The layout draws a
      // status bar background when the top inset is above 0, and it skips drawing only if there is
      // neither that nor a background.
      case 3: {
        CoordinatorLayout layout = (CoordinatorLayout) this.target;
        if (!Objects.equals(layout.lastInsets, insets)) {
          layout.lastInsets = insets;
          layout.drawStatusBarBackground = insets.getSystemWindowInsetTop() > 0;
          layout.setWillNotDraw(!layout.drawStatusBarBackground && layout.getBackground() == null);
          InsetsImpl compat = insets.impl;
          if (!compat.isConsumed()) {
            int childCount = layout.getChildCount();
            for (int i = 0; i < childCount; i++) {
              View child = layout.getChildAt(i);
              WeakHashMap map = ViewHelper.viewMap;
              if (child.getFitsSystemWindows()) {
                BehaviorLayoutParams lp = (BehaviorLayoutParams) child.getLayoutParams();
                if (lp.behavior != null && compat.isConsumed()) {
                  break;
                }
              }
            }
          }
          // A layout pass is requested on every change of insets, and the insets are returned
          // unconsumed.
          layout.requestLayout();
        }
        return insets;
      }
      case 25: {
        AppBarLayout bar = (AppBarLayout) this.target;
        bar.getClass();
        WeakHashMap map = ViewHelper.viewMap;
        // A bar that does not fit system windows stores null. For example, a change from some
        // insets to none clears lastInsets and requests layout once.
        WindowInsetsData result = bar.getFitsSystemWindows() ? insets : null;
        if (!Objects.equals(bar.lastInsets, result)) {
          bar.lastInsets = result;
          boolean hasInset = bar.statusBarForeground != null && bar.getTopInset() > 0;
          // Drawing is enabled only when statusBarForeground is non-null and the top inset is positive.
          bar.setWillNotDraw(!hasInset);
          bar.requestLayout();
        }
        // Kind 25 returns the insets unconsumed.
        return insets;
      }
      default: {
        CollapsingToolbarLayout toolbar = (CollapsingToolbarLayout) this.target;
        toolbar.getClass();
        WeakHashMap toolbarMap = ViewHelper.viewMap;
        WindowInsetsData result = toolbar.getFitsSystemWindows() ? insets : null;
        if (!Objects.equals(toolbar.lastInsets, result)) {
          toolbar.lastInsets = result;
          toolbar.requestLayout();
        }
        // Unlike the other two branches, this one returns the insets with the system-window insets
        // consumed.
        return insets.impl.consumeSystemWindowInsets();
      }
    }
  }

  @Override
  public ContentInfo getContentInfo() {
    return (ContentInfo) this.target;
  }

  @Override
  public void setContentUri(Uri contentUri) {
    ContentInfoBuilders.setLinkUri((ContentInfo.Builder) this.target, contentUri);
  }

  @Override
  public void setFlags(int flags) {
    ContentInfoBuilders.setFlags((ContentInfo.Builder) this.target, flags);
  }

  @Override
  public void setExtras(Bundle extras) {
    ContentInfoBuilders.setExtras((ContentInfo.Builder) this.target, extras);
  }

  @Override
  public ContentPayload build2() {
    // Builds from the kind-11 builder and wraps the result in a new kind-12 wrapper, whose getters
    // and toString read the ContentInfo.
    ContentInfo built = ((ContentInfo.Builder) this.target).build();
    return new ContentPayload(new TaggedWrapper(built));
  }

  @Override
  public ClipData getClip2() {
    return ((ContentInfo) this.target).getClip();
  }

  @Override
  public int getSource2() {
    return ((ContentInfo) this.target).getSource();
  }

  @Override
  public int getFlags2() {
    return ((ContentInfo) this.target).getFlags();
  }

  @Override
  public int decryptData(byte[] data, int offset, int length) throws ArchiveException {
    // A negative offset or length throws ArchiveException. A range past the array end throws
    // ArrayIndexOutOfBoundsException at the first out-of-range byte, after the earlier bytes were
    // already changed.
    if (offset < 0 || length < 0) {
      throw new ArchiveException("one of the input parameters were null in standard decrypt data");
    }
    int limit = offset + length;
    for (int i = offset; i < limit; ++i) {
      int value = data[i] & 0xFF;
      KeystreamCipher cipher = (KeystreamCipher) this.target;
      // Each byte is XORed with the key byte from the current cipher state, and that output byte
      // then updates the state. Bytes must therefore be processed in order, and the next call
      // continues from the state this one leaves in target.
      int encrypted = (value ^ cipher.keyByte()) & 0xFF;
      cipher.updateKeys((byte) encrypted);
      data[i] = (byte) encrypted;
    }
    // Returns length unchanged; a length of 0 changes nothing and returns 0.
    return length;
  }

  @Override
  public Object emitValue(ValueCollector value, ResumeHandle continuation) {
    DataFlow flow = (DataFlow) this.target;
    ForwardingCollector collector = new ForwardingCollector(0, value);
    Object result = flow.collect(collector, continuation);
    // A suspended collection passes the suspension marker up; any other outcome is reported as
    // VoidResult.INSTANCE.
    if (result == SuspendState.COROUTINE_SUSPENDED) {
      return result;
    }
    return VoidResult.INSTANCE;
  }

  @Override
  public void onResult(int resultCode, Serializable resultData) {
    String resultName;
    switch (resultCode) {
      case 1:
        resultName = "RESULT_INSTALL_SUCCESS";
        break;
      case 2:
        resultName = "RESULT_ALREADY_INSTALLED";
        break;
      case 3:
        resultName = "RESULT_UNSUPPORTED_ART_VERSION";
        break;
      case 4:
        resultName = "RESULT_NOT_WRITABLE";
        break;
      case 5:
        resultName = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
        break;
      case 6:
        resultName = "RESULT_BASELINE_PROFILE_NOT_FOUND";
        break;
      case 7:
        resultName = "RESULT_IO_EXCEPTION";
        break;
      case 8:
        resultName = "RESULT_PARSE_EXCEPTION";
        break;
      case 10:
        resultName = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
        break;
      case 11:
        resultName = "RESULT_DELETE_SKIP_FILE_SUCCESS";
        break;
      // Unlisted codes, 9 among them, log an empty message.
      default:
        resultName = "";
    }
    // The three error codes log at error level with resultData cast to Throwable, so that data
    // must be a Throwable or null; all other codes log at debug level.
    if (resultCode != ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND && resultCode != ProfileInstaller.RESULT_IO_EXCEPTION && resultCode != ProfileInstaller.RESULT_PARSE_EXCEPTION) {
      Log.d("ProfileInstaller", resultName);
    } else {
      // In either case, the code is then passed to the receiver held in target.
      Log.e("ProfileInstaller", resultName, (Throwable) resultData);
    }
    ((ProfileInstallReceiver) this.target).setResultCode(resultCode);
  }

  @Override
  public void onDiagnosticCompressed() {
    Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
  }

  @Override
  public String toString() {
    switch (this.kind) {
      // Kind 12 prints its ContentInfo; every other kind uses Object.toString.
      case 12:
        return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
      default:
        return super.toString();
    }
  }
}
