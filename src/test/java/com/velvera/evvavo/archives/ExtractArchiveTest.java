package com.velvera.evvavo.archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import com.velvera.evvavo.EvvaVoApplication;
import com.velvera.evvavo.activity.ExtractPdfActivity;
import com.velvera.evvavo.activity.HomeActivity;
import com.velvera.evvavo.fragment.HomeFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The archive jobs, each from home's VIEW intent through ExtractPdfActivity back to home. */
@RunWith(RobolectricTestRunner.class)
public class ExtractArchiveTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<HomeActivity> home;
    private ExtractPdfActivity extract;
    private File unzip;

    @Before
    public void agree() {
        app.getSharedPreferences("app_setting", 0).edit().putBoolean("agree_privacy", true).commit();
        unzip = new File(EvvaVoApplication.getPdfDirectory(), "unzip");
    }

    @Test
    public void plainZipShowsItsPdfsOnTheLocalTab() throws Exception {
        File zip = zip("docs.zip", null, null, "a.pdf", "sub/b.pdf", "readme.txt", "notes/x.txt", "empty/");
        open(zip);
        ProgressDialog progress = extract.progressDialog;
        assertTrue(progress.isShowing());
        assertEquals("Extracting PDF", shadowOf(progress).getTitle());
        Intent back = finish("Extraction finished");
        assertFalse(progress.isShowing());
        File out = new File(unzip, "docs");
        assertEquals(out.getPath() + "/", back.getStringExtra("CHANGE_DIR"));
        assertEquals(List.of("a.pdf", "sub"), sorted(out.list()));
        assertEquals(List.of("b.pdf"), sorted(new File(out, "sub").list()));
        assertFalse(zip.getName(), new File(unzip, "docs.zip").exists());
        home.newIntent(back).resume();
        idle(100);
        HomeFragment fragment = (HomeFragment) home.get().getSupportFragmentManager().findFragmentByTag("mainFragment");
        assertEquals(1, fragment.fileViewPager.getCurrentItem());
        List<String> shown = texts(home.get().findViewById(ViewIds.localFileList));
        assertTrue(shown.toString(), shown.contains("a.pdf") && shown.contains("sub") && !shown.contains("readme.txt"));
    }

    // ---- the program's path ----

    /** Hands the archive to home as another app's VIEW intent and builds the ExtractPdfActivity home starts. */
    private void open(File archive) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(archive));
        home = Robolectric.buildActivity(HomeActivity.class, view).setup();
        idle(300);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ExtractPdfActivity.class.getName(), started.getComponent().getClassName());
        home.pause();
        extract = Robolectric.buildActivity(ExtractPdfActivity.class, started).setup().get();
    }

    /** Idles the main looper while the worker runs, until the activity finishes with the toast; returns the intent it started. */
    private Intent finish(String toast) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!extract.isFinishing() && System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(10);
        }
        assertTrue(extract.isFinishing());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        return back;
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // ---- archives made here ----

    /** A zip of the named entries (PDFs for *.pdf, text else, a folder for a name ending in /), encrypted when method is set. */
    private File zip(String name, EncryptionMethod method, Charset charset, String... entries) throws Exception {
        File file = new File(tmp.getRoot(), name);
        try (ZipFile zip = new ZipFile(file, "secret".toCharArray())) {
            if (charset != null) {
                zip.setCharset(charset);
            }
            for (String entry : entries) {
                ZipParameters p = new ZipParameters();
                p.setFileNameInZip(entry);
                p.setEncryptFiles(method != null && !entry.endsWith("/"));
                if (method != null) {
                    p.setEncryptionMethod(method);
                }
                zip.addStream(new ByteArrayInputStream(entry.endsWith(".pdf") ? pdf() : entry.getBytes(StandardCharsets.UTF_8)), p);
            }
        }
        return file;
    }

    private static byte[] pdf() throws Exception {
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }

    private static List<String> sorted(String[] names) {
        List<String> list = new ArrayList<>(List.of(names));
        list.sort(null);
        return list;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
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
