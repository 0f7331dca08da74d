/*
 * Scans a CharSequence backward from index, one code point at a time, and returns each one's bidi
 * directionality. A static table caches the values for chars below 0x700, so those skip the
 * Character lookup.
 */
package app.text;

/** Walks a text by character for its bidi directionality: index is the position, lastChar the character read last. */
public final class BidiScanner {
    public static final byte[] DIR_TYPE_CACHE = new byte[0x700];

    static {
        // Filled once at class load with Character.getDirectionality for every code point below
        // 0x700.
        for (int i = 0; i < 0x700; i++) {
            DIR_TYPE_CACHE[i] = Character.getDirectionality(i);
        }
    }

    public final CharSequence text;
    public final int length;
    public int index;
    public char lastChar;

    public BidiScanner(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    /** Steps back over one character (or surrogate pair) and returns its directionality. */
    public byte previousDirectionality() {
        // Requires index > 0, because at 0 charAt throws. A low surrogate may end a pair, so
        // codePointBefore reads the pair and index moves back by 1 or 2.
        lastChar = text.charAt(index - 1);
        if (Character.isLowSurrogate(lastChar)) {
            int codePoint = Character.codePointBefore(text, index);
            index -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        index--;
        // Chars below 0x700 are read from the cache; higher chars go through
        // Character.getDirectionality.
        return lastChar < 0x700 ? DIR_TYPE_CACHE[lastChar] : Character.getDirectionality(lastChar);
    }
}
