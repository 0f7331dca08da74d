/*
 * Copies a PDF-related archive from a content Uri into app storage, extracts it, and leaves only
 * PDF files behind before handing control back to the home screen. run drives the flow:
 * copyUriToPrivateDir makes a local copy, extractFile unpacks it into a unique folder beside the
 * copy and recursively unpacks any .zip, .rar or .7z files found inside, then cleanNonPdfFiles and
 * deleteEmptyDirs prune the result, and openHome schedules the finish step. For protected archives
 * extractFile posts a prompt to the main thread and blocks on this object's monitor until
 * PasswordCallback writes password and clears waiting, so run has to execute off the main thread.
 */
package app.extract;

import support.BitUtil;
import common.ContextAction;

import app.files.TaggedWrapper;

import app.files2.StringIds;

import app.evvavo.home.ExtractFinishRunnable;

import util.FileUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velvera.evvavo.EvvaVoApplication;
import com.velvera.evvavo.activity.ExtractPdfActivity;
import com.velvera.evvavo.activity.HomeActivity;
import com.velvera.evvavo.archive.ExtractFileApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public final class PdfExtractTask implements Runnable {
    public final ExtractPdfActivity activity;
    public final Uri uri;
    public final Handler handler;
    public final TaggedWrapper callback;
    /**
     * Written by PasswordCallback from the dialog thread; null means the prompt was cancelled, and
     * extractFile sets it to "" for archives without a password.
     */
    public String password = null;
    /**
     * True while extractFile waits for a password; it is set before the prompt is posted, so a
     * reply that arrives before wait() is reached is still seen by the loop.
     */
    public boolean waiting = false;

    public PdfExtractTask(ExtractPdfActivity activity,
                          Uri uri,
                          TaggedWrapper callback) {
        this.activity = activity;
        this.uri = uri;
        // Bound to the main looper so the password prompt runs on the UI thread while the
        // extraction thread blocks.
        this.handler = new Handler(Looper.getMainLooper());
        this.callback = callback;
    }

    /**
     * Returns the path of the local copy, or an empty string if the name is rejected or the copy
     * throws; the target folder is a localized subfolder of the app's PDF directory and is created
     * when missing.
     */
    public static String copyUriToPrivateDir(ExtractPdfActivity from, Uri uri) {
        String path = EvvaVoApplication.getPdfDirectory() + File.separator +
                EvvaVoApplication.appContext.getString(StringIds.unzip_file);
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // getName keeps only the last segment of the queried display name, so the copy always
        // lands directly in dir.
        String queryName = new File(FileUtils.queryName(from, uri)).getName();
        // These names would resolve to the directory itself or its parent rather than a new file.
        if (queryName.isEmpty() || queryName.equals(".") || queryName.equals("..")) {
            Log.e("c", "copyFileFromUriToPrivateDir: invalid file name");
            return "";
        }
        File outFile = new File(dir, queryName);
        // An old file with the same name is replaced; if a directory holds that name, a name built
        // from "temp" and the queried name is used instead.
        if (outFile.exists()) {
            if (outFile.isFile()) {
                outFile.delete();
            } else {
                outFile = new File(dir, BitUtil.concat("temp", queryName));
            }
        }
        try (InputStream is = from.getContentResolver().openInputStream(uri);
             FileOutputStream fos = new FileOutputStream(outFile)) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            return outFile.getPath();
        } catch (Exception e) {
            Log.e("c", "copyFileFromUriToPrivateDir: " + e.toString());
            e.printStackTrace();
        }
        return "";
    }

    // Deletes a directory tree that holds nothing but directories
    public static boolean deleteEmptyDirs(File dir) {
        // Returns true only when dir itself was removed. Empty child folders are still deleted
        // even when a sibling file keeps dir: for a/ holding b/ (empty) and x.pdf, b is removed, a
        // stays and false is returned.
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            // listFiles gives null on an I/O error, so the folder is treated as not deletable.
            if (files == null) {
                return false;
            }
            boolean allDeleted = true;
            for (File file : files) {
                if (!file.isDirectory() || !deleteEmptyDirs(file)) {
                    allDeleted = false;
                }
            }
            if (allDeleted && dir.delete()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false if srcPath is not a file, the prompt is cancelled, extraction fails or an
     * exception is thrown; otherwise true. The source archive is deleted after both a successful
     * and a failed extractArchive call, but is kept when an exception is thrown. The outcome of
     * nested archive extraction never changes the result.
     */
    public final boolean extractFile(String srcPath, String dest) {
        File file = new File(srcPath);
        if (!file.isFile()) return false;

        try {
            if (ExtractFileApi.hasPassword(srcPath)) {
                waiting = true;
                String filename = file.getName();
                // Ask for the password on the main thread and wait for the answer
                handler.post(new ContextAction(4, this, filename));
                synchronized (this) {
                    // Looping on the flag guards against spurious wakeups and a notify that
                    // arrives early.
                    while (waiting) {
                        wait();
                    }
                }
                // A cancelled prompt is turned into an exception so that the catch below returns
                // false.
                if (password == null) {
                    throw new Exception("用户取消了密码输入");
                }
            } else {
                // Also clears any password left from an earlier prompt in a previous nested call.
                password = "";
            }
            if (!ExtractFileApi.extractArchive(srcPath, dest, password)) {
                Log.e("c", "extractFile: " + file.getName() + " failed!");
                file.delete();
                return false;
            }
        } catch (Exception e) {
            Log.e("c", "extractFile: " + e.toString());
            return false;
        }
        if (!file.delete()) {
            Log.e("c", "extractFile: file.delete failed: " + file.getName());
        }

        // Matching ignores case because file names are lowercased before the endsWith check.
        List<String> supportedExtensions = new ArrayList<>(Arrays.asList(".zip", ".rar", ".7z"));
        List<String> ZipRarPaths;
        if (dest == null) {
            ZipRarPaths = new ArrayList<>();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Path start = Paths.get(dest);
            if (!Files.isDirectory(start)) {
                ZipRarPaths = new ArrayList<>();
            } else {
                List<String> lowerCaseExtensions = supportedExtensions.stream()
                        .map(s -> s.toLowerCase())
                        .collect(Collectors.toList());
                try {
                    // Files.walk visits dest and all its subfolders; an IOException during the
                    // walk leaves the list empty, so no nested archives are unpacked.
                    ZipRarPaths = Files.walk(start)
                            .filter(Files::isRegularFile)
                            .filter(p -> {
                                String fileName = p.getFileName().toString().toLowerCase();
                                return lowerCaseExtensions.stream().anyMatch(fileName::endsWith);
                            })
                            .map(Path::toFile)
                            .map(File::getAbsolutePath)
                            .collect(Collectors.toList());
                } catch (IOException e) {
                    e.printStackTrace();
                    ZipRarPaths = new ArrayList<>();
                }
            }
        } else {
            ZipRarPaths = new ArrayList<>();
            File directory = new File(dest);
            if (directory.exists() && directory.isDirectory()) {
                List<String> lowerCaseExtensions = new ArrayList<>();
                for (String s : supportedExtensions) {
                    lowerCaseExtensions.add(s.toLowerCase(Locale.ROOT));
                }
                FileUtils.collectFiles(directory, lowerCaseExtensions, ZipRarPaths);
            }
        }
        // The list is built before any nested extraction runs, so archives unpacked here are found
        // by the recursive call's own walk and not by this loop. For example, dest/inner.zip is
        // unpacked into a folder that FileUtils.uniqueDirPath derives from dest/inner, and that
        // call then deletes inner.zip.
        for (String zip : ZipRarPaths) {
            File zipFile = new File(zip);
            zipFile.setReadable(true, false);
            zipFile.setWritable(true, false);

            String name = FileUtils.getBaseName(zip);
            String uniqueDirPath = FileUtils.uniqueDirPath(zipFile.getParent() + File.separator + name) + File.separator;
            file = new File(uniqueDirPath);
            // If the folder cannot be created, that nested archive is skipped and remains on disk.
            if (file.exists() || file.mkdirs()) {
                extractFile(zip, uniqueDirPath);
            }
        }
        return true;
    }

    /**
     * Nothing happens without a callback. Its target is cast to ExtractPdfActivity to build the
     * HomeActivity intent, which carries CHANGE_DIR only when path exists on disk. The finish step
     * runs on the main thread 500 ms later.
     */
    public final void openHome(String path, boolean isSuccess) {
        if (callback != null) {
            ExtractPdfActivity from = (ExtractPdfActivity) callback.target;
            Intent intent = new Intent(from, HomeActivity.class);
            if (new File(path).exists()) {
                intent.putExtra("CHANGE_DIR", path);
            }
            new Handler(Looper.getMainLooper()).postDelayed(new ExtractFinishRunnable(callback, isSuccess, intent), 500);
        }
    }

    /**
     * Recursively deletes every entry that is not a regular file ending in .pdf, ignoring case,
     * and makes each remaining PDF readable and writable by everyone. Folders are kept and made
     * executable by everyone, even when they end up empty; run removes the empty ones afterwards.
     */
    public static void cleanNonPdfFiles(File dir) {
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        if (!dir.setExecutable(true, false)) {
            Log.e("c", "deleteNonPdfFiles: dir setExecutable failed:" + dir);
        }

        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            if (file.isDirectory()) {
                cleanNonPdfFiles(file);
            } else if (!file.isFile() || !file.getName().toLowerCase().endsWith(".pdf")) {
                file.delete();
            } else {
                file.setReadable(true, false);
                file.setWritable(true, false);
            }
        }
    }

    @Override public final void run() {
        // Declared outside the try so the catch block can still report whichever output folder was
        // chosen.
        String outputDir = "";
        try {
            String srcPath = copyUriToPrivateDir(activity, uri);
            File file = new File(srcPath);
            // If the copy failed or produced no regular file, failure is reported without a
            // folder.
            if (!file.isFile()) {
                openHome("", false);
                return;
            }

            String extractFilename = FileUtils.getBaseName(srcPath);
            // The output folder sits beside the copied archive and is named from its base name,
            // made unique by FileUtils.uniqueDirPath.
            outputDir = FileUtils.uniqueDirPath(file.getParent() + File.separator + extractFilename) + File.separator;
            file = new File(outputDir);
            if (!file.exists() && !file.mkdirs()) {
                openHome("", false);
                return;
            }
            // On failure the chosen folder is still passed on, so home can open it if it exists.
            if (!extractFile(srcPath, outputDir)) {
                openHome(outputDir, false);
                return;
            }

            File dir = new File(outputDir);
            if (dir.exists() && dir.isDirectory()) {
                cleanNonPdfFiles(dir);
                // Only direct subfolders are pruned; outputDir itself is kept even if no PDFs
                // remain.
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (f.isDirectory()) {
                            deleteEmptyDirs(f);
                        }
                    }
                }
            }

            openHome(outputDir, true);
        } catch (Exception e) {
            Log.e("c", "run: 解压失败:" + e.toString());
            openHome(outputDir, false);
        }
    }
}
