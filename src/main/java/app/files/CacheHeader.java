/*
 * Describes a cached file by two version numbers and the timestamp and size of its source. It
 * stores them as a 24-byte big-endian record: format version and profile version as ints, then
 * timestamp and size as longs. read and write use this same field order, and equals and hashCode
 * cover all four fields.
 */
package app.files;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class CacheHeader {
  public final int formatVersion;
  public final int profileVersion;
  public final long sourceTimestamp;
  public final long sourceSize;

  /**
   * The argument order differs from the record's order, and swapping the two ints or the two longs
   * still compiles.
   */
  public CacheHeader(long sourceTimestamp, int formatVersion, long sourceSize, int profileVersion) {
    this.formatVersion = formatVersion;
    this.profileVersion = profileVersion;
    this.sourceTimestamp = sourceTimestamp;
    this.sourceSize = sourceSize;
  }

  public static CacheHeader read(File file) throws IOException {
    try (DataInputStream stream = new DataInputStream(new FileInputStream(file))) {
      int formatVersion = stream.readInt();
      int profileVersion = stream.readInt();
      // Java evaluates arguments left to right, so the first readLong is the timestamp and the
      // second is the size. A file shorter than 24 bytes ends in EOFException.
      return new CacheHeader(
          stream.readLong(), formatVersion, stream.readLong(), profileVersion);
    }
  }

  public final void write(File file) throws IOException {
    file.delete();
    try (DataOutputStream stream = new DataOutputStream(new FileOutputStream(file))) {
      stream.writeInt(this.formatVersion);
      stream.writeInt(this.profileVersion);
      stream.writeLong(this.sourceTimestamp);
      stream.writeLong(this.sourceSize);
    }
  }

  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o != null && o instanceof CacheHeader) {
      CacheHeader other = (CacheHeader) o;
      return profileVersion == other.profileVersion
              && sourceTimestamp == other.sourceTimestamp
              && formatVersion == other.formatVersion
              && sourceSize == other.sourceSize;
    }
    return false;
  }

  public final int hashCode() {
    return Objects.hash(profileVersion, sourceTimestamp, formatVersion, sourceSize);
  }
}
