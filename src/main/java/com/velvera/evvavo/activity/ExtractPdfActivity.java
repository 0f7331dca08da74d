/*
 * Extracts a PDF whose URI comes from the launching intent. onCreate shows a progress dialog the
 * user cannot cancel and runs a PdfExtractTask on a single worker thread, passing a TaggedWrapper
 * around this activity as the task's callback. Without a URI the activity finishes at once.
 */
package com.velvera.evvavo.activity;

import app.files.TaggedWrapper;

import utils.FileUtils;

import app.files2.LayoutIds;
import app.files2.StringIds;

import app.extract.PdfExtractTask;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExtractPdfActivity extends AppCompatActivity {
    public static final int NONE = 0;
    public ProgressDialog progressDialog;
    /**
     * With one thread, extractions run one after another, never in parallel.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_extract);
        Uri uri = FileUtils.getUriFromIntent(getIntent());
        if(uri!=null)
        {

            // The dialog is created only once and then reused.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setTitle(getString(StringIds.progress_title_extracting_pdf));
                progressDialog.setMessage(getString(StringIds.progress_content_do_not_exit));
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
            PdfExtractTask task = new PdfExtractTask(this, uri, new TaggedWrapper(9, this));
            executor.execute(task);
            return;
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();
        // A running extraction finishes; then the worker thread ends.
        executor.shutdown();
    }
}
