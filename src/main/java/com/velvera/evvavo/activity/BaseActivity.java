/*
 * Gives subclasses two launchers created with registerForActivityResult, one for picking a file
 * and one for picking an image. Each launcher pairs a ResultContract variant with an
 * ActivityResultHandler that holds this activity. permissionHelper and fileHelper are left for
 * subclasses to assign.
 */
package com.velvera.evvavo.activity;

import app.evvavo.home.ActivityResultHandler;
import app.evvavo.home.FileMover;
import home.ResultContract;
import app.evvavo.home.StringFilter;

import androidx.appcompat.app.AppCompatActivity;

import androidx.activity.result.ActivityResultLauncher;

public class BaseActivity extends AppCompatActivity {

    public StringFilter permissionHelper;
    public FileMover fileHelper;
    /**
     * Registered in field initializers, so registration happens during construction, before the
     * activity is started, as registerForActivityResult requires.
     */
    public final ActivityResultLauncher pickFileLauncher =
            registerForActivityResult(
                    new ResultContract(1),
                    new ActivityResultHandler(this, 0));

    public final ActivityResultLauncher pickImageLauncher =
            registerForActivityResult(
                    new ResultContract(0),
                    new ActivityResultHandler(this,1));

}
