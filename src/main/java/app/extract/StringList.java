package app.extract;

/**
 * A list of strings: the mojibake markers and charset names of ExtractFileApi.
 */
public final class StringList extends java.util.ArrayList<String> {
}
