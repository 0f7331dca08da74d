/*
 * Names one comment by its page index and its serial number.
 */
package com.velvera.evvavo.comment;

public final class CommentId {
    public int pageIndex;
    public long serial;
}
