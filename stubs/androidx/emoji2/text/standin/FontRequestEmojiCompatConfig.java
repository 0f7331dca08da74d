package androidx.recyclerview.widget;

/**
 * Stands in for a library internal: emoji2's FontRequestEmojiCompatConfig under its shrunk
 * name; b holds the metadata loader.
 */
public class x_2 {
    public Object b;
}
