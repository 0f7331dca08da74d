package com.velvera.evvavo.archive;

import app.popup.ActionDispatcher;

import net.lingala.zip4j.ZipFile;

import net.lingala.zip4j.model.FileHeader;

import app.extract.StringList;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Extracts ZIP archives in Java and re-decodes entry names whose charset is unknown. RAR and 7z go
 * to native code loaded in the static block at the end of the class.
 */
public class ExtractFileApi {
    private static final String TAG = "ExtractFileApi";

    // Character sequences that typically appear when text is decoded with the wrong charset
    public static final StringList mojibakeMarkers;
    /**
     * Appended after the locale-based charsets when a ZIP is extracted; names already in that list
     * are skipped.
     */
    public static final StringList charsetNames;
    static {
        StringList sl = new StringList();
        // Each marker is matched as an exact substring by garbledScore, and every character it
        // covers scores one point.
        sl.add("\u00c3\u00a9"); sl.add("\u00c3\u00b6"); sl.add("\u00c3\u00a4"); sl.add("\u00c3\u00bc"); sl.add("\u00c3\u00a7");
        sl.add("\u00e6\u2014"); sl.add("\u00e7\u00a7"); sl.add("\u00e8\u00ae"); sl.add("\u93c8"); sl.add("\u5910"); sl.add("\u9352"); sl.add("\u55d9"); sl.add("\u6d49");
        sl.add("\u935a"); sl.add("\u5c7e"); sl.add("\u00ef\u00bc"); sl.add("\u00e3\u0081"); sl.add("\u00e3\u201a"); sl.add("\u00e3\u0192");
        mojibakeMarkers = sl;

        StringList sl2 = new StringList();
        sl2.add("UTF-8"); sl2.add("GBK"); sl2.add("GB2312"); sl2.add("Big5"); sl2.add("Big5-HKSCS");
        sl2.add("ISO-8859-1"); sl2.add("Windows-1252"); sl2.add("Shift-JIS"); sl2.add("EUC-KR");
        charsetNames = sl2;
    }

    /**
     * Only the suffix decides the format, case-insensitively. A missing path, a directory, an
     * unknown suffix or a ZIP that fails to open all give false.
     */
    public static boolean hasPassword(String path) {
        java.io.File file = new java.io.File(path);
        if (!file.exists() || !file.isFile()) return false;
        String lower = path.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".zip")) {
            try (ZipFile zipFile = new ZipFile(new java.io.File(path))) {
                return zipFile.isEncrypted();
            } catch (Exception e) { 
                Log.e(TAG, "hasPassword: " + e.toString());
                return false; 
            }
        }
        // If the native library failed to load, this call throws UnsatisfiedLinkError instead of
        // returning.
        if (lower.endsWith(".rar")) return nativeRarHasPassword(path);
        return false;
    }

    /**
     * Candidates are tried in list order and the first one scoring 0 wins. Otherwise the lowest
     * score wins, and the strict comparison keeps the earlier charset on ties. For example, scores
     * of UTF-8 3, GBK 1 and Big5 1 pick GBK. Unknown names are skipped, and UTF-8 is used if none
     * decodes. The result carries the decoded text as target and the charset name as payload.
     */
    public static ActionDispatcher decodeBestCharset(byte[] rawBytes, ArrayList<String> candidateCharsets) {
        String bestCharset = "UTF-8";
        int minGarbledLevel = Integer.MAX_VALUE;

        for (String charsetName : candidateCharsets) {
            try {
                Charset charset = Charset.forName(charsetName);
                String decoded = new String(rawBytes, charset);
                int garbledScore = garbledScore(decoded);
                // decoded charset has no garbled characters
                if (garbledScore == 0) {
                    return new ActionDispatcher(15, decoded, charsetName);
                }
                // decoded result is less garbled than the previous one
                if (garbledScore < minGarbledLevel) {
                    // Choose the decoded result with the lowest score (i.e. the fewest garbled characters)
                    minGarbledLevel = garbledScore;
                    // Store the selected charset
                    bestCharset = charsetName;
                }
            } catch (Exception e) {
                // Ignore the exception and continue to decode with the next charset
            }
        }

        // If no charset successfully decodes the file name without garbled characters,
        // return the decoded result with the fewest garbled characters.
        String decoded = new String(rawBytes, Charset.forName(bestCharset));
        return new ActionDispatcher(15, decoded, bestCharset);
    }

    /**
     * The suffix picks the handler. For ZIP, false means a missing file, an encrypted archive with
     * no password, or an IOException. An archive with no entries returns true. 7z ignores the
     * password.
     */
    public static boolean extractArchive(String archivePath, String destPath, String password) {
        // 2. Determine file type (case-insensitive check by suffix)
        String lowerCasePath = archivePath.toLowerCase(Locale.ROOT);
        if (lowerCasePath.endsWith(".zip")) {
            // --- ZIP file handling ---
            File zipFile = new File(archivePath);
            if (!zipFile.exists() || !zipFile.isFile()) {
                return false;
            }

            File destDir = new File(destPath);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }

            // 3. Build the list of candidate character sets
            ArrayList<String> primaryCharsets = new ArrayList<>();
            Locale currentLocale = Locale.getDefault();
            String language = currentLocale.getLanguage();
            String country = currentLocale.getCountry();

            // Add charset based on the locale
            primaryCharsets.add("GBK");
            primaryCharsets.add("GB2312");
            // GBK and GB2312 always come first, whatever the locale; the locale only adds charsets
            // after them.
            if ("zh".equals(language)) {
                if ("TW".equals(country)) primaryCharsets.add("Big5");
                else if ("HK".equals(country)) primaryCharsets.add("Big5-HKSCS");
            } else if ("ja".equals(language)) {
                primaryCharsets.add("Shift-JIS"); primaryCharsets.add("EUC-JP");
            } else if ("ko".equals(language)) {
                primaryCharsets.add("EUC-KR"); primaryCharsets.add("Windows-949");
            } else if ("ru".equals(language)) {
                primaryCharsets.add("Windows-1251"); primaryCharsets.add("KOI8-R");
            } else if ("ar".equals(language)) {
                primaryCharsets.add("Windows-1256");
            } else {
                primaryCharsets.add("Windows-1252"); primaryCharsets.add("ISO-8859-1");
            }

            // The locale charsets come first, then the remaining charsetNames. For zh-TW this
            // gives GBK, GB2312, Big5, UTF-8, Big5-HKSCS, ISO-8859-1, Windows-1252, Shift-JIS,
            // EUC-KR.
            ArrayList<String> fallbackCharsets = new ArrayList<>(primaryCharsets);
            for (String charset : charsetNames) {
                if (!fallbackCharsets.contains(charset)) {
                    fallbackCharsets.add(charset);
                }
            }

            // Open ZIP file
            try (ZipFile zipInputStream = new ZipFile(zipFile)) {
                // Set password if provided
                if (password != null && !password.isEmpty()) {
                    // An empty password is treated the same as no password.
                    zipInputStream.setPassword(password.toCharArray());
                }

                // If the archive is encrypted, but no password is provided, fail.
                if (zipInputStream.isEncrypted() && (password == null || password.isEmpty())) {
                    // The check runs before any entry is read, so nothing is written for such an
                    // archive.
                    return false;
                }

                // Read the archive's entry headers

                // Get a list of all entry infos
                List<FileHeader> headers = zipInputStream.getFileHeaders();

                // If there is no entry, return successfully.
                if (headers == null || headers.isEmpty()) {
                    // The destination folder has already been created at this point.
                    return true;
                }

                // 5. Iterate through all entries
                for (FileHeader zipParameters : headers) {
                    // 6. Re-decode the entry name from its bytes
                    String rawFileName = zipParameters.getFileName();
                    // Entries with no name are skipped without logging and do not affect the
                    // result.
                    if (rawFileName == null || rawFileName.isEmpty()) continue;

                    byte[] rawFileNameBytes;
                    // Names flagged as UTF-8 are encoded back as UTF-8
                    if (zipParameters.isFileNameUTF8Encoded()) {
                        rawFileNameBytes = rawFileName.getBytes(StandardCharsets.UTF_8);
                        // Try UTF-8 first from now on
                        fallbackCharsets.add(0, "UTF-8");
                    } else {
                        // Names without the UTF-8 flag were read as Cp437
                        try {
                            // Cp437 is a single-byte charset, so each character encodes back to
                            // one byte.
                            rawFileNameBytes = rawFileName.getBytes("Cp437");
                        } catch (UnsupportedEncodingException e) {
                            Log.e(TAG, "unzipWithPassword: " + e.toString());
                            // If Cp437 is unavailable, the UTF-8 bytes are scored instead.
                            rawFileNameBytes = rawFileName.getBytes(StandardCharsets.UTF_8);
                        }
                    }

                    // 7. Get the best-matching name and character set
                    ActionDispatcher decodedResult = decodeBestCharset(rawFileNameBytes, fallbackCharsets);
                    String finalFileName = (String) decodedResult.target;
                    String selectedCharset = (String) decodedResult.payload;
                    // Update the entry's file name with the detected one
                    zipParameters.setFileName(finalFileName);

                    // Get the full path of the destination file
                    String finalDestPath = destPath + File.separator + finalFileName;

                    // Skip entries whose path resolves outside the destination folder
                    if (!isInsideDirectory(new File(destPath + File.separator), new File(finalDestPath))) {
                        // Skipped entries do not make the method return false.
                        Log.e(TAG, "unzipWithPassword: skipping entry outside destination: " + finalFileName);
                        continue;
                    }

                    // 8. Create necessary parent directories if they do not exist
                    File parentDir = new File(finalDestPath).getParentFile();
                    if (parentDir != null && !parentDir.exists()) {
                        parentDir.mkdirs();
                    }

                    // 9. Set the selected character set for the current entry
                    if (selectedCharset != null) {
                        // decodeBestCharset only returns a name that Charset.forName already
                        // accepted, so this lookup succeeds.
                        Charset detectedCharset = Charset.forName(selectedCharset);
                        if (detectedCharset == null) {
                            throw new IllegalArgumentException("charset cannot be null");
                        }
                        // This is set per entry before it is extracted; the archive keeps the last
                        // entry's charset afterwards.
                        zipInputStream.setCharset(detectedCharset);
                    }

                    // 10. Determine how to handle the entry: directory vs. file
                    if (zipParameters.isDirectory()) {
                        // Create the directory if it doesn't exist
                        File dir = new File(finalDestPath); 
                        if (!dir.exists()) dir.mkdirs();
                    } else {
                        // Extract the file entry
                        zipInputStream.extractFile(
                                zipParameters,
                                parentDir.getAbsolutePath(),
                                new File(finalDestPath).getName());
                    }
                }
            } catch (IOException e) {
                // Any IOException aborts the remaining entries, and files already written stay on
                // disk.
                Log.e(TAG, "unzipWithPassword: " + e.toString());
                return false;
            }

            // Extraction successful
            return true;

        } else if (lowerCasePath.endsWith(".rar")) {
            // --- RAR file handling (Native) ---
            return nativeExtractRar(archivePath, destPath, password);

        } else if (lowerCasePath.endsWith(".7z")) {
            // --- 7z file handling (Native) ---
            return nativeExtract7z(archivePath, destPath);

        } else {
            // Unsupported file type
            return false;
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links. The trailing separator stops "/data/out2/a"
     * from matching a base of "/data/out". The second clause accepts the base directory itself.
     */
    private static boolean isInsideDirectory(File baseDir, File target) throws IOException {
        String base = baseDir.getCanonicalPath();
        String path = target.getCanonicalPath();
        if (!base.endsWith(File.separator)) base += File.separator;
        return path.startsWith(base) || (path + File.separator).equals(base);
    }

    /**
     * 0 means nothing suspicious was found, and two or more U+FFFD return 1000 at once. Otherwise
     * each character counts at most once across the checks. For example, one U+FFFD and one 0x01
     * give 1 + 1 = 2.
     */
    public static int garbledScore(String s) {
        int score = 0;

        // 1. U+FFFD replacement characters are counted; two or more mean
        // that the bytes were not correctly decoded.
        int replacements = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '\uFFFD') replacements++;
        }
        if (replacements >= 2) return 1000;

        // Marks characters already scored, so overlapping markers and the later checks never count
        // one twice.
        boolean[] counted = new boolean[s.length()];

        // 2. Common mojibake sequences
        for (String marker : mojibakeMarkers) {
            int raw = marker.length();
            if (raw == 0) continue;

            int fromIndex = 0;
            while (fromIndex <= s.length() - raw) {
                int ti = fromIndex + raw;
                String sub = s.substring(fromIndex, ti);
                if (sub.equals(marker)) {
                    for (int i = 0; i < raw; i++) {
                        int idx = fromIndex + i;
                        if (!counted[idx]){
                            score++;
                            counted[idx] = true;
                        }
                    }
                    // After a match the search jumps past it, so repeats of one marker never
                    // overlap.
                    fromIndex = ti;
                } else {
                    fromIndex++;
                }
            }
        }

        // 3. ASCII control characters
        for (int i = 0; i < s.length(); i++) {
            if (!counted[i]) {
                char c = s.charAt(i);
                // Tab and newline are exempt; carriage return and every other code below 0x20
                // score.
                if (c < 0x20 && c != '\t' && c != '\n') {
                    score++;
                    counted[i] = true;
                }
            }
        }

        // 4. Box-drawing and other distinctive symbols
        String symbols = "\u2591\u2593\u255d\u221e\u2565\u2561\u256c\u00b1\u252c\u00d1\u255c\u00bf\u2553\u25a0\u2550\u2500\u2510";
        // Any character of symbols scores one point unless a marker or control check already
        // counted it.
        for (int i = 0; i < s.length(); i++) {
            if (!counted[i] && symbols.indexOf(s.charAt(i)) != -1){
                score++;
                counted[i] = true;
            }
        }

        // replacements is 0 or 1 here, so a single U+FFFD adds one point.
        return replacements + score;
    }

    // --------------------------------------------------
    //  JNI interfaces
    // --------------------------------------------------

    // Native method for RAR files checker
    private static native boolean nativeRarHasPassword(String rarFilePath);

    // Native method for RAR files decompression
    private static native boolean nativeExtractRar(String rarFilePath, String destPath, String password);

    // Native method for 7Z files decompression
    private static native boolean nativeExtract7z(String sevenZFilePath, String destPath);

    // --------------------------------------------------
    //  Initialize static class
    // --------------------------------------------------
    static {
        try {
            // A load failure is only logged; the class still initializes and only the native calls
            // fail later.
            System.loadLibrary("EvvaVo");
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "Native libraries failed to load - " + e);
        }
    }
}
