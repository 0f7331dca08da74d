/*
 * Comment tools. Each constant builds its DrawTool through createTool.
 */
package app.comment.ui;

/**
 * The comment tools: Scan selects and moves comments, the others add text, pen strokes and cloud
 * rectangles.
 */
public enum ToolType {
    Scan,
    AddMText,
    DrawWithPen,
    AddRectCloud;

    /**
     * Returns a new tool on every call. TextOrPenTool gets 0 for text and 1 for pen. Scan and any
     * other constant get CommentMoveTool.
     */
    public DrawTool createTool() {
        switch (this) {
            case AddMText:
                return new TextOrPenTool(0);
            case DrawWithPen:
                return new TextOrPenTool(1);
            case AddRectCloud:
                return new RectCloudTool();
            default:
                return new CommentMoveTool();
        }
    }
}
