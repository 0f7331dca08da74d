package androidx.emoji2.text.standin;

/**
 * Stands in for emoji2's androidx.emoji2.text.FontRequestEmojiCompatConfig; metadataLoader holds
 * the metadata loader.
 */
public class FontRequestEmojiCompatConfig {
    public Object metadataLoader;
}
