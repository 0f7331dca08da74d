/*
 * Opens the given file both as itself and as currentFile.
 */
package zip.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/** A split archive read as one file; seeks go to the segment that is open now. */
public class SplitRandomAccessFile extends RandomAccessFile {
    public RandomAccessFile currentFile;

    public SplitRandomAccessFile(File file, String mode) throws FileNotFoundException {
        super(file, mode);
        // A second RandomAccessFile on the same file, so two descriptors are open, each with its
        // own position.
        currentFile = new RandomAccessFile(file, mode);
    }
}
