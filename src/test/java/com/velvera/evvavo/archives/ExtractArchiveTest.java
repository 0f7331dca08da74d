/*
 * Opens archives the way another app hands one over: a VIEW intent for a file goes to
 * ReceiverActivity, which starts HomeActivity, which starts ExtractPdfActivity, and the test
 * builds each one from the intent the previous one started. Extraction runs on a worker thread, so
 * finish and prompt poll, idling the main looper, until the activity finishes or the "password"
 * dialog shows. Output lands under the app's PDF directory, in an "unzip" folder named after the
 * archive, and the intent back to home carries that folder as CHANGE_DIR. Zips are built here with
 * zip4j and PDFBox, while RAR and 7z archives come from test resources. The later tests call
 * ExtractFileApi directly for charset scoring and native extraction.
 */
package com.velvera.evvavo.archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.files2.ViewIds;
import app.popup.ActionDispatcher;

import com.velvera.evvavo.EvvaVoApplication;
import com.velvera.evvavo.activity.ExtractPdfActivity;
import com.velvera.evvavo.activity.HomeActivity;
import com.velvera.evvavo.activity.ReceiverActivity;
import com.velvera.evvavo.archive.ExtractFileApi;
import com.velvera.evvavo.fragment.HomeFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Opening archives, each case from home's VIEW intent through ExtractPdfActivity back to home. */
@RunWith(RobolectricTestRunner.class)
public class ExtractArchiveTest {
    /**
     * A fresh folder per test for archives built or copied out; JUnit deletes it afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can deliver the intent back to home and resume it.
     */
    private ActivityController<HomeActivity> home;
    /**
     * The latest extraction activity, read by finish and prompt.
     */
    private ExtractPdfActivity extract;
    /**
     * The root all extraction folders are expected in.
     */
    private File unzip;

    @Before
    public void agree() {
        // Mode 0 is MODE_PRIVATE; commit stores the consent before home is built, so no first-run
        // dialog stands in the way.
        app.getSharedPreferences("app_setting", 0).edit().putBoolean("agree_privacy", true).commit();
        unzip = new File(EvvaVoApplication.getPdfDirectory(), "unzip");
    }

    @Test
    public void plainZipShowsItsPdfsOnTheLocalTab() throws Exception {
        File zip = zip("docs.zip", null, null, "a.pdf", "sub/b.pdf", "readme.txt", "notes/x.txt", "empty/");
        open(zip);
        // The progress dialog is read as a field and must already be showing right after setup.
        ProgressDialog progress = extract.progressDialog;
        assertTrue(progress.isShowing());
        assertEquals("Extracting PDF", shadowOf(progress).getTitle());
        Intent back = finish("Extraction finished");
        assertFalse(progress.isShowing());
        // The output folder is the archive's name without its extension.
        File out = new File(unzip, "docs");
        assertEquals(out.getPath() + "/", back.getStringExtra("CHANGE_DIR"));
        // Only PDFs and folders that hold them survive: readme.txt, notes/ and the empty folder
        // are gone.
        assertEquals(List.of("a.pdf", "sub"), sorted(out.list()));
        assertEquals(List.of("b.pdf"), sorted(new File(out, "sub").list()));
        // The archive is read through its Uri and is not copied into the output root.
        assertFalse(zip.getName(), new File(unzip, "docs.zip").exists());
        // Delivering the intent back with newIntent and resume moves home to pager item 1.
        home.newIntent(back).resume();
        idle(100);
        HomeFragment fragment = (HomeFragment) home.get().getSupportFragmentManager().findFragmentByTag("mainFragment");
        assertEquals(1, fragment.fileViewPager.getCurrentItem());
        List<String> shown = texts(home.get().findViewById(ViewIds.localFileList));
        // The list shows the new folder's PDF and subfolder but not the removed text file.
        assertTrue(shown.toString(), shown.contains("a.pdf") && shown.contains("sub") && !shown.contains("readme.txt"));
    }

    @Test
    public void gbkAndUtf8NamesComeOutRightAndAnEscapingEntryIsSkipped() throws Exception {
        // Names are written in GBK, and the first header is checked for a missing UTF-8 flag, so
        // the extractor has to find the charset itself.
        File gbk = zip("gbk.zip", null, Charset.forName("GBK"), "中文/报告.pdf", "../evil.pdf", "ok.pdf");
        try (ZipFile read = new ZipFile(gbk)) {
            assertFalse(read.getFileHeaders().get(0).isFileNameUTF8Encoded());
        }
        open(gbk);
        finish("Extraction finished");
        assertTrue(new File(unzip, "gbk/中文/报告.pdf").isFile());
        assertTrue(new File(unzip, "gbk/ok.pdf").isFile());
        // The entry that names its parent folder would land at unzip/evil.pdf; it must be skipped
        // while its siblings extract.
        assertFalse(new File(unzip, "evil.pdf").exists());
        // The same kind of names under zip4j's default charset must come out unchanged too.
        open(zip("utf8.zip", null, null, "說明/文件.pdf", "日本語.pdf"));
        finish("Extraction finished");
        assertTrue(new File(unzip, "utf8/說明/文件.pdf").isFile());
        assertTrue(new File(unzip, "utf8/日本語.pdf").isFile());
    }

    @Test
    public void passwordZipAsksMaskedAndTheRightPasswordExtracts() throws Exception {
        open(zip("secret.zip", EncryptionMethod.ZIP_STANDARD, null, "a.pdf"));
        View prompt = prompt();
        // The title names the archive file.
        assertEquals("Enter the password of secret.zip", ((TextView) prompt.findViewById(ViewIds.input_dialog_title)).getText().toString());
        TextView field = prompt.findViewById(ViewIds.text_input_editText);
        // The field masks what is typed.
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        answer(prompt, "secret");
        finish("Extraction finished");
        assertTrue(new File(unzip, "secret/a.pdf").isFile());
    }

    @Test
    public void rarFourAndFiveAndSevenZipExtractThroughTheNativeLibrary() throws Exception {
        // The output folder is the name up to its first dot, so plain.7z extracts to "plain".
        for (String name : new String[] {"plain4.rar", "plain5.rar", "plain.7z"}) {
            open(resource(name));
            finish("Extraction finished");
            File out = new File(unzip, name.substring(0, name.indexOf('.')));
            assertEquals(name, List.of("a.pdf", "docs", "中文"), sorted(out.list()));
            assertTrue(new File(out, "docs/b.pdf").isFile() && new File(out, "中文/报告.pdf").isFile());
        }
    }

    @Test
    public void aRarCutShortKeepsItsWholePdfsAndLeavesNoPartialOne() throws Exception {
        // Without its last 100 bytes the data of the last entry, 中文/报告.pdf, is short; its header is whole.
        File cut = new File(tmp.getRoot(), "cut.rar");
        byte[] whole = Files.readAllBytes(resource("plain5.rar").toPath());
        // Writes all but the last 100 bytes.
        Files.write(cut.toPath(), Arrays.copyOf(whole, whole.length - 100));
        open(cut);
        Intent back = finish("Extraction failed");
        File out = new File(unzip, "cut");
        assertEquals(out.getPath() + "/", back.getStringExtra("CHANGE_DIR"));
        // The two whole entries keep their full 329 bytes, the short third is removed rather than
        // left partial, and the failed run still points home at the folder.
        assertEquals(329, new File(out, "a.pdf").length());
        assertEquals(329, new File(out, "docs/b.pdf").length());
        assertFalse(new File(out, "中文/报告.pdf").exists());
    }

    @Test
    public void anArchiveInsideAnArchiveGoesToItsOwnSiblingFolder() throws Exception {
        // Built first so content() finds inner.zip in the temp folder when outer.zip names
        // "box/inner.zip"; parts.rar is copied in for the same reason.
        zip("inner.zip", null, null, "c.pdf", "note.txt");
        Files.copy(resource("plain4.rar").toPath(), new File(tmp.getRoot(), "parts.rar").toPath());
        open(zip("outer.zip", null, null, "a.pdf", "box/inner.zip", "parts.rar"));
        finish("Extraction finished");
        File out = new File(unzip, "outer");
        // Each inner archive is replaced by a folder of its own stem beside it, extracted under
        // the same PDF-only rule, so note.txt is gone.
        assertEquals(List.of("a.pdf", "box", "parts"), sorted(out.list()));
        assertEquals(List.of("inner"), sorted(new File(out, "box").list()));
        assertEquals(List.of("c.pdf"), sorted(new File(out, "box/inner").list()));
        assertTrue(new File(out, "parts/docs/b.pdf").isFile());
    }

    @Test
    public void anUnreadableUriFailsAndHomeStaysWhereItWas() throws Exception {
        // lost.zip is never created, so its Uri cannot be opened.
        open(new File(tmp.getRoot(), "lost.zip"));
        Intent back = finish("Extraction failed");
        // With no CHANGE_DIR, home stays on pager item 0 and starts nothing.
        assertFalse(back.hasExtra("CHANGE_DIR"));
        home.newIntent(back).resume();
        idle(100);
        HomeFragment fragment = (HomeFragment) home.get().getSupportFragmentManager().findFragmentByTag("mainFragment");
        assertEquals(0, fragment.fileViewPager.getCurrentItem());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ---- the rules the extraction rests on ----

    @Test
    public void aesRightPasswordExtractsWrongOneAndCancelFail() throws Exception {
        // "secret" is the password zip() always sets.
        open(zip("aes.zip", EncryptionMethod.AES, null, "a.pdf"));
        answer(prompt(), "secret");
        finish("Extraction finished");
        assertTrue(new File(unzip, "aes/a.pdf").isFile());
        open(zip("wrong.zip", EncryptionMethod.AES, null, "a.pdf"));
        answer(prompt(), "guess");
        finish("Extraction failed");
        // A wrong password leaves the folder in place but empty; list() would return null if the
        // folder were missing.
        assertEquals(0, new File(unzip, "wrong").list().length);
        open(zip("cancel.zip", EncryptionMethod.ZIP_STANDARD, null, "a.pdf"));
        // null presses cancel, which fails but still reports the folder made for the run.
        answer(prompt(), null);
        Intent back = finish("Extraction failed");
        assertEquals(new File(unzip, "cancel").getPath() + "/", back.getStringExtra("CHANGE_DIR"));
    }

    @Test
    public void passwordRarsExtractWithTheRightPasswordFailWithAWrongOneAndLocked7zFailsWithoutAPrompt() throws Exception {
        // secret.rar (RAR5) has its data encrypted, secret-headers.rar its names too; both hold a.pdf and docs/b.pdf.
        for (String name : new String[] {"secret.rar", "secret-headers.rar"}) {
            open(resource(name));
            answer(prompt(), "secret");
            File out = new File(finish("Extraction finished").getStringExtra("CHANGE_DIR"));
            // The extracted bytes must match fixed MD5 digests, so a wrong decryption that still
            // writes a file fails here.
            assertEquals(name, "5aeb59c39d87a47369f3a866d6df7737", md5(new File(out, "a.pdf")));
            assertEquals(name, "d1b04ea11fb7571973f95b274622a4f2", md5(new File(out, "docs/b.pdf")));
            open(resource(name));
            answer(prompt(), "guess");
            out = new File(finish("Extraction failed").getStringExtra("CHANGE_DIR"));
            // A wrong password leaves no PDF anywhere under the output.
            assertEquals(name, List.of(), pdfs(out));
        }
        open(resource("locked.7z"));
        finish("Extraction failed");
        // No password fragment is ever added for the locked 7z: it fails without asking.
        assertNull(extract.getSupportFragmentManager().findFragmentByTag("password"));
    }

    @Test
    public void nonPdfsAndEmptyFoldersGoTheFolderStaysAndASecondRunGetsANewFolder() throws Exception {
        File zip = zip("mix.zip", null, null, "A.PDF", "t/x.txt", "t/u/y.doc", "k/deep/z.pdf", "e/");
        open(zip);
        finish("Extraction finished");
        File out = new File(unzip, "mix");
        // A.PDF stays, so the extension matches without regard to case; t/ goes whole since it
        // holds no PDF, while k/ keeps its nested one.
        assertEquals(List.of("A.PDF", "k"), sorted(out.list()));
        assertTrue(new File(out, "k/deep/z.pdf").isFile());
        open(zip);
        Intent back = finish("Extraction finished");
        // The first folder is kept, and a second run appends (1) to the name.
        assertEquals(out.getPath() + "(1)/", back.getStringExtra("CHANGE_DIR"));
        open(zip("text.zip", null, null, "x.txt", "t/y.txt"));
        back = finish("Extraction finished");
        // An archive with no PDFs still finishes, leaving an empty folder.
        assertEquals(0, new File(back.getStringExtra("CHANGE_DIR")).list().length);
    }

    @Test
    public void charsetIsChosenByTheGarbledScore() throws Exception {
        ArrayList<String> utf8First = new ArrayList<>(List.of("UTF-8", "GBK"));
        // With UTF-8 tried first, GBK bytes still decode as GBK, so the pick follows the score,
        // not the list order; target holds the decoded name and payload the charset name.
        ActionDispatcher gbk = ExtractFileApi.decodeBestCharset("中文报告.pdf".getBytes("GBK"), utf8First);
        assertEquals("中文报告.pdf", gbk.target);
        assertEquals("GBK", gbk.payload);
        assertEquals("UTF-8", ExtractFileApi.decodeBestCharset("报告.pdf".getBytes(StandardCharsets.UTF_8), utf8First).payload);
        // These bytes are not valid UTF-8 and "nonesuch" names no charset; the result still falls
        // back to UTF-8, the first entry.
        ActionDispatcher none = ExtractFileApi.decodeBestCharset(new byte[] {(byte) 0xff, (byte) 0xfe, (byte) 0xff}, new ArrayList<>(List.of("UTF-8", "nonesuch")));
        assertEquals("UTF-8", none.payload);
        // CJK and ASCII score 0 and the pair Ã© scores 2; one U+FFFD among letters scores 1, but a
        // name of only U+FFFD scores 1000; the last string with \r, ═, \t and \n scores 2.
        assertEquals(0, ExtractFileApi.garbledScore("报告 plain.pdf"));
        assertEquals(2, ExtractFileApi.garbledScore("caf\u00c3\u00a9.pdf"));
        assertEquals(1, ExtractFileApi.garbledScore("a\uFFFDb"));
        assertEquals(1000, ExtractFileApi.garbledScore("\uFFFD\uFFFD"));
        assertEquals(2, ExtractFileApi.garbledScore("a\rb\u2550\tc\n"));
    }

    @Test
    public void nativeExtractionKeepsToTheFolderAndFailsOnBrokenArchives() throws Exception {
        // dest sits inside "in", so the parent's listing shows whether anything was written beside
        // dest.
        File dest = tmp.newFolder("in", "dest");
        assertFalse(ExtractFileApi.hasPassword(resource("evil.rar").getPath()));
        // evil.rar has no password and extracts successfully, yet only ok.pdf arrives in dest and
        // nothing appears next to it.
        assertTrue(ExtractFileApi.extractArchive(resource("evil.rar").getPath(), dest.getPath(), ""));
        assertEquals(List.of("ok.pdf"), sorted(dest.list()));
        assertEquals(List.of("dest"), sorted(dest.getParentFile().list()));
        // Both password RARs are detected, including the one whose names are encrypted too.
        assertTrue(ExtractFileApi.hasPassword(resource("secret.rar").getPath()));
        assertTrue(ExtractFileApi.hasPassword(resource("secret-headers.rar").getPath()));
        for (String name : new String[] {"broken.rar", "broken.7z", "broken.zip", "plain.tar"}) {
            File broken = new File(tmp.getRoot(), name);
            // The first 200 bytes of a RAR under four different extensions: detection and
            // extraction both report false whatever the name says.
            Files.write(broken.toPath(), Arrays.copyOf(Files.readAllBytes(resource("plain4.rar").toPath()), 200));
            assertFalse(name, ExtractFileApi.hasPassword(broken.getPath()));
            assertFalse(name, ExtractFileApi.extractArchive(broken.getPath(), dest.getPath(), ""));
        }
    }

    // ---- the program's path ----

    /** Hands the archive over as another app's VIEW intent: ReceiverActivity, then home, then the ExtractPdfActivity it starts. */
    private void open(File archive) {
        // A file Uri; ReceiverActivity's setup starts HomeActivity, whose intent is taken from the
        // queue next.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(archive));
        Robolectric.buildActivity(ReceiverActivity.class, view).setup();
        // 300 ms of looper time lets home start ExtractPdfActivity.
        home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle(300);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ExtractPdfActivity.class.getName(), started.getComponent().getClassName());
        // Home is paused, as it would be once the extraction screen covers it.
        home.pause();
        extract = Robolectric.buildActivity(ExtractPdfActivity.class, started).setup().get();
    }

    /** Idles the main looper while the worker runs, until the activity finishes with the toast; returns the intent it started. */
    private Intent finish(String toast) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // Up to 20 s of wall time; each pass runs 100 ms of looper time, so results the worker
        // posts reach the activity.
        while (!extract.isFinishing() && System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(10);
        }
        assertTrue(extract.isFinishing());
        // The latest toast tells success from failure; the next started intent must be the one
        // back to HomeActivity.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        return back;
    }

    /** Waits for the password prompt that the worker asks for; returns its view. */
    private View prompt() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        DialogFragment prompt;
        // Polls the same way as finish, until the worker has added the fragment tagged "password".
        while ((prompt = (DialogFragment) extract.getSupportFragmentManager().findFragmentByTag("password")) == null
                && System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(10);
        }
        assertNotNull(prompt);
        // The dialog must be showing, not only added.
        assertTrue(prompt.getDialog().isShowing());
        return prompt.requireView();
    }

    /** Types the password and presses OK, or presses cancel when it is null. */
    private static void answer(View prompt, String password) {
        // The text goes into the edit field before OK is pressed, so the dialog can read it on the
        // click.
        if (password == null) {
            prompt.findViewById(ViewIds.negative_button).performClick();
        } else {
            ((TextView) prompt.findViewById(ViewIds.text_input_editText)).setText(password);
            prompt.findViewById(ViewIds.positive_button).performClick();
        }
    }

    private void idle(long ms) {
        // Advances the main looper clock by ms and runs whatever comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // ---- archives made here ----

    /** A zip of the named entries (PDFs for *.pdf, text else, a folder for a name ending in /), encrypted when method is set. */
    private File zip(String name, EncryptionMethod method, Charset charset, String... entries) throws Exception {
        File file = new File(tmp.getRoot(), name);
        // The password is always "secret", but it only applies to entries marked for encryption.
        try (ZipFile zip = new ZipFile(file, "secret".toCharArray())) {
            if (charset != null) {
                // Sets the charset entry names are written in; null keeps zip4j's default.
                zip.setCharset(charset);
            }
            for (String entry : entries) {
                ZipParameters p = new ZipParameters();
                p.setFileNameInZip(entry);
                // Folder entries are never encrypted.
                p.setEncryptFiles(method != null && !entry.endsWith("/"));
                if (method != null) {
                    p.setEncryptionMethod(method);
                }
                // Each entry's bytes come from content().
                zip.addStream(new ByteArrayInputStream(content(entry)), p);
            }
        }
        return file;
    }

    /** A PDF for *.pdf, the bytes of an archive made before under that name, else the name as text. */
    private byte[] content(String entry) throws Exception {
        // Looks up a file in the temp folder by the entry's last name part, so "box/inner.zip"
        // picks up tmp/inner.zip.
        File made = new File(tmp.getRoot(), new File(entry).getName());
        // .pdf is checked first; a non-PDF with no such file gets its own name as UTF-8 text.
        return entry.endsWith(".pdf") ? pdf() : made.isFile() ? Files.readAllBytes(made.toPath()) : entry.getBytes(StandardCharsets.UTF_8);
    }

    /** A checked-in archive (stored-block RAR written by hand, password RAR by Debian's rar, 7z by p7zip), copied out as a file. */
    private File resource(String name) throws Exception {
        File file = new File(tmp.getRoot(), name);
        // Resources are looked up beside this class's package; REPLACE_EXISTING lets a test copy
        // the same archive out twice.
        try (InputStream in = getClass().getResourceAsStream(name)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    private static byte[] pdf() throws Exception {
        // A one-page blank PDF saved to bytes.
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }

    private static String md5(File file) throws Exception {
        // Sign 1 makes the digest a positive number, and %032x restores the leading zeros
        // BigInteger drops.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))));
    }

    /** The PDFs anywhere under the folder. */
    private static List<String> pdfs(File folder) throws Exception {
        try (Stream<Path> walk = Files.walk(folder.toPath())) {
            // Full paths of every file ending in lowercase .pdf, at any depth.
            return walk.map(Path::toString).filter(n -> n.endsWith(".pdf")).collect(Collectors.toList());
        }
    }

    private static List<String> sorted(String[] names) {
        // Copied because List.of is immutable; sort(null) uses natural order.
        List<String> list = new ArrayList<>(List.of(names));
        list.sort(null);
        return list;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Depth-first over the view tree, collecting the text of every TextView.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
