/*
 * Forwards comment edits from the UI to the CommentEngine store picked by nativeHandle. Public
 * methods check the handle where they do, then call a private native-named helper, which calls
 * CommentEngine.store(nativeHandle). Changes to comments ask the owner to refresh its undo/redo
 * icons, and removal and property changes also set the store's dirty flag. Temp comments take
 * their own path: newTempComment creates one, setTempCommentPoints and drawTempComment feed and
 * show it, then addTempComment commits it or deleteTempComment drops it. beginLogCommand and
 * endLogCommand bracket an edit as one logged command.
 */
package com.velvera.evvavo.comment;

import app.util.BitUtil;

import app.evvavo.home.ActivityCallback;

import app.comment.ui.CommentDrawer;

import android.graphics.PointF;

/**
 * Java side of the comment store (CommentEngine). A nativeHandle of 0 means there is none, and
 * most calls then do nothing and return 0, false or null.
 */
public class CommentModifyBridge {
    static {
        // Runs once when the class is first loaded, so the engine is installed before any bridge
        // method can reach it.
        CommentEngine.install();
    }

    /**
     * 0 means no store, and the guarded methods then do nothing.
     */
    public long nativeHandle;
    public ActivityCallback owner;

    /**
     * Commits the temp comment into the store at nativeHandle, then refreshes the undo/redo icons.
     */
    public final void addTempComment(long tempHandle) {
        nativeAddTempCommentToComments(nativeHandle, tempHandle);
        notifyViewChanged();
    }

    public final boolean addTempDrawObj(CommentDrawer cmtdrawer, PointF[] pts, float lineWidth) {
        // Adds a drawn object straight to the store, using the drawer's page, its priority
        // (converted with BitUtil.toNativeValue) and its comment style. The store's result is
        // returned after the icons refresh.
        boolean succ =
                nativeAddTempDrawObjToComments(nativeHandle, cmtdrawer.pageIndex,
                        BitUtil.toNativeValue(cmtdrawer.getPriority()),
                        pts, cmtdrawer.comment, lineWidth);
        notifyViewChanged();
        return succ;
    }

    /**
     * Returns 0 when there is no store; otherwise it returns the store's code for the command that
     * endLogCommand later closes.
     */
    public final int beginLogCommand() {
        if (!hasNativeHandle()) return 0;
        return nativeBeginLogCommand(nativeHandle);
    }

    public final boolean canRedo() {
        if (!hasNativeHandle()) return false;
        return nativeCanRedo(nativeHandle);
    }

    public final boolean canUndo() {
        if (!hasNativeHandle()) return false;
        return nativeCanUndo(nativeHandle);
    }

    public final void deleteTempComment(long tempHandle) {
        nativeDeleteTempComment(tempHandle);
    }

    public final void drawComment(long canvasHandle, int pageIndex, long z) {
        if (!hasNativeHandle()) return;
        // The helper takes canvas, z, store and page in that order, so the arguments are reordered
        // on the way.
        nativeDrawComment(canvasHandle, z, nativeHandle, pageIndex);
    }

    /**
     * Gives a temp comment its page points without drawing, so a commit sees the last ones.
     */
    public final void setTempCommentPoints(long tempHandle, PointF[] pts) {
        CommentEngine.setTempPoints(tempHandle, pts);
    }

    public final void drawTempComment(long canvasHandle, long doccvs, long tempHandle, PointF[] pts) {
        nativeDrawTempComment(canvasHandle, doccvs, tempHandle, pts);
    }

    public final int endLogCommand(String cmd) {
        if (!hasNativeHandle()) return 0;
        // The icons are refreshed after the command closes, so undo/redo reflect it. Returns 0
        // when there is no store.
        int code = nativeEndLogCommand(nativeHandle, cmd);
        notifyViewChanged();
        return code;
    }

    public final boolean isDirty() {
        if (!hasNativeHandle()) return false;
        return nativeIsDirty(nativeHandle);
    }

    public final boolean hasNativeHandle() {
        return nativeHandle != 0;
    }

    public final void moveComment(ProxyComment cmt, PointF offset) {
        if (!hasNativeHandle()) return;
        // Only forwards the page, serial and offset; it neither refreshes the icons nor marks
        // dirty.
        nativeMoveComment(nativeHandle, cmt.id.pageIndex, cmt.id.serial, offset.x, offset.y);
    }

    public final long newTempComment(CommentDrawer cmtdrawer, float lineWidth) {
        // Needs no store, so it works even while nativeHandle is 0. The returned handle is what
        // the other temp-comment calls take.
        long tempHandle = nativeNewTempComment(cmtdrawer.pageIndex, BitUtil.toNativeValue(cmtdrawer.getPriority()), cmtdrawer.comment, lineWidth);
        return tempHandle;
    }

    /**
     * With no owner, or before the menu exists, nothing is refreshed. The call is still safe to
     * make.
     */
    public final void notifyViewChanged() {
        // The icons are reached through the owner's activity. The menu check covers the time
        // before the options menu is built.
        if (owner != null && owner.activity.fileInfoController.menu != null) owner.activity.fileInfoController.updateUndoRedoIcons();
    }

    public final void readGlobalProperty(ProxyComment prop) {
        if (!hasNativeHandle()) return;
        nativeReadGlobalProperty(nativeHandle, prop);
    }

    public final void redo() {
        if (!hasNativeHandle()) return;
        nativeRedo(nativeHandle);
    }

    public final void removeComment(ProxyComment cmt) {
        if (!hasNativeHandle()) return;
        nativeRemoveComment(nativeHandle, cmt.id.pageIndex, cmt.id.serial);
        // Icons are refreshed first, then the dirty flag is set.
        notifyViewChanged();
        markDirty();
    }

    public final void markDirty() {
        if (!hasNativeHandle()) return;
        nativeSetIsDirty(nativeHandle, true);
    }

    public final void setPropertyColor(CommentId cmtid, int rgb) {
        if (!hasNativeHandle()) return;
        nativeSetPropertyColor(nativeHandle, cmtid.pageIndex, cmtid.serial, rgb);
        notifyViewChanged();
        markDirty();
    }

    public final void setPropertyLineWidth(CommentId cmtid, float lineWidth) {
        if (!hasNativeHandle()) return;
        nativeSetPropertyLineWidth(nativeHandle, cmtid.pageIndex, cmtid.serial, lineWidth);
        notifyViewChanged();
        markDirty();
    }

    public final void setPropertyTextSize(CommentId cmtid, int textSize) {
        if (!hasNativeHandle()) return;
        nativeSetPropertyTextSize(nativeHandle, cmtid.pageIndex, cmtid.serial, textSize);
        notifyViewChanged();
        markDirty();
    }

    public final void setTextContent(CommentId cmtid, String string) {
        if (!hasNativeHandle()) return;
        nativeSetTextContent(nativeHandle, cmtid.pageIndex, cmtid.serial, string);
        notifyViewChanged();
        markDirty();
    }

    public final ProxyComment snapComment(int pageIndex, PointF p) {
        if (!hasNativeHandle()) return null;
        // Returns null when there is no store. Otherwise it returns the store's snap result for
        // the page point, with a fixed 9.0f as snap's last argument.
        return nativeSnapComment(nativeHandle, pageIndex, p.x, p.y, 9.0f);
    }

    public final void undo() {
        if (!hasNativeHandle()) return;
        nativeUndo(nativeHandle);
    }

    public final void writeGlobalProperty(final ProxyComment prop) {
        if (!hasNativeHandle()) return;
        // Only color, line width and text size are passed on; the id, box and text are not.
        nativeWriteGlobalProperty(nativeHandle, prop.color, prop.lineWidth, prop.textSize);
    }

    private void nativeAddTempCommentToComments(long nativeHandle, long tempHandle) {
        CommentEngine.addTempComment(nativeHandle, tempHandle);
    }

    private boolean nativeAddTempDrawObjToComments(long nativeHandle, int pageIndex,
                                                          int perm, PointF[] pts, ProxyComment style, float reduce2) {
        // The perm and style parameters carry the converted priority and the comment's style.
        return CommentEngine.store(nativeHandle).addDrawObject(pageIndex, perm, pts, style);
    }

    private int nativeBeginLogCommand(long nativeHandle) {
        return CommentEngine.store(nativeHandle).beginLogCommand();
    }

    private boolean nativeCanRedo(long nativeHandle) {
        return CommentEngine.store(nativeHandle).canRedo();
    }

    private boolean nativeCanUndo(long nativeHandle) {
        return CommentEngine.store(nativeHandle).canUndo();
    }

    private void nativeDeleteTempComment(long tempHandle) {
        CommentEngine.deleteTempComment(tempHandle);
    }

    private void nativeDrawComment(long caHandle, long z, long nativeHandle, int pageIndex) {
        CommentEngine.drawComments(caHandle, z, nativeHandle, pageIndex);
    }

    private void nativeDrawTempComment(long caHandle, long docrdr, long tempHandle, PointF[] pts) {
        CommentEngine.drawTempComment(caHandle, docrdr, tempHandle, pts);
    }

    private int nativeEndLogCommand(long nativeHandle, String cmd_json) {
        return CommentEngine.store(nativeHandle).endLogCommand(cmd_json);
    }

    private boolean nativeHasCalibrationFactor(long nativeHandle, int vp) {
        // No measuring tool sets a calibration factor in this engine.
        return false;
    }

    private boolean nativeIsDirty(long nativeHandle) {
        return CommentEngine.store(nativeHandle).isDirty();
    }

    private void nativeMoveComment(long nativeHandle, int pageIndex, long serial, float dx, float dy) {
        CommentEngine.store(nativeHandle).move(pageIndex, serial, dx, dy);
    }

    private long nativeNewTempComment(int pageIndex, int z, ProxyComment cmt, float reduce2) {
        return CommentEngine.newTempComment(pageIndex, z, cmt, reduce2);
    }

    private void nativeReadGlobalProperty(long nativeHandle, ProxyComment prop) {
        CommentEngine.store(nativeHandle).readGlobalProperty(prop);
    }

    private void nativeRedo(long nativeHandle) {
        CommentEngine.store(nativeHandle).redo();
    }

    private void nativeRemoveComment(long nativeHandle, int pageIndex, long serial) {
        CommentEngine.store(nativeHandle).remove(pageIndex, serial);
    }

    private void nativeSetIsDirty(long nativeHandle, boolean dirty) {
        CommentEngine.store(nativeHandle).setDirty(dirty);
    }

    private void nativeSetPropertyColor(long nativeHandle, int pageIndex, long serial,
                                               int rgba_val) {
        // Property code 0 is color; the line width, text size and text helpers below use codes 1,
        // 2 and 3.
        CommentEngine.store(nativeHandle).setProperty(pageIndex, serial, 0, rgba_val);
    }

    private void nativeSetPropertyLineWidth(long nativeHandle, int pageIndex, long serial,
                                                   float reduce2) {
        CommentEngine.store(nativeHandle).setProperty(pageIndex, serial, 1, reduce2);
    }

    private void nativeSetPropertyTextSize(long nativeHandle, int pageIndex, long serial,
                                                  int reduce) {
        CommentEngine.store(nativeHandle).setProperty(pageIndex, serial, 2, reduce);
    }

    private void nativeSetTextContent(long nativeHandle, int pageIndex, long serial,
                                             String rd_fc) {
        CommentEngine.store(nativeHandle).setProperty(pageIndex, serial, 3, rd_fc);
    }

    private ProxyComment nativeSnapComment(long nativeHandle, int pageIndex, float x, float y, float reduce2) {
        return CommentEngine.store(nativeHandle).snap(pageIndex, x, y, reduce2);
    }

    private void nativeUndo(long nativeHandle) {
        CommentEngine.store(nativeHandle).undo();
    }

    private void nativeWriteGlobalProperty(long nativeHandle, int color,
                                                  float lineWidth, int textSize) {
        CommentEngine.store(nativeHandle).writeGlobalProperty(color, lineWidth, textSize);
    }
}
