/*
 * Ties an emoji span to the EmojiInputState it was created with; that state is fixed at
 * construction.
 */
package app.emoji;

/** The span that marks an emoji drawn as one glyph in an editable text. */
public class GlyphSpan {
    public final EmojiInputState state;

    public GlyphSpan(EmojiInputState state) {
        this.state = state;
    }
}
