package enums;

/** The list of an enum's entries. */
public interface EntryList {
}
