/*
 * apply casts its argument to File, so anything else throws ClassCastException.
 */
package sorting;

import java.io.File;
import java.util.function.Function;

/**
 * Sort keys of a file listing: kind 1 gives whether the entry is a directory (reversed by the
 * callers, so folders come first), kind 2 its lower-case name.
 */
public final class FileKeyExtractor implements Function {
    public final int kind;

    public FileKeyExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        File file = (File) obj;
        // Any kind other than 1 gives the name key. Boolean sorts false before true, so without
        // reversal files would come before folders.
        switch (kind) {
            case 1:
                return Boolean.valueOf(file.isDirectory());
            default:
                return file.getName().toLowerCase();
        }
    }
}
