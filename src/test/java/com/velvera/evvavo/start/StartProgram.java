package com.velvera.evvavo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the program in the Robolectric host as a phone would. The Application first, then the
 * launcher activity from the manifest, then each activity that one starts, in turn (the splash hands on to
 * home after its delay). Given a file (-Dstart.file=PATH), it is handed to the app as a VIEW intent, as
 * another app would. Prints the texts the screen shows and saves a PNG of it (-Dstart.png, default
 * target/start.png). Run by the README's start command; `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity top = run(launch);
        String file = System.getProperty("start.file", "");
        if (!file.isEmpty()) {
            Uri uri = Uri.fromFile(new File(file).getAbsoluteFile());
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            top = run(view);
        }
        show(top);
    }

    /** Starts the activity the intent resolves to, then follows the activities it starts until none is left. */
    private Activity run(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        Activity top = null;
        while (intent != null) {
            ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0) == null ? null
                    : app.getPackageManager().resolveActivity(intent, 0).activityInfo;
            if (info == null || !info.packageName.equals(app.getPackageName())) {
                System.out.println("[start] left to the system: " + intent);
                break;
            }
            intent.setComponent(new ComponentName(info.packageName, info.name));
            System.out.println("[start] " + info.name);
            top = Robolectric.buildActivity(activityClass(info.name), intent).setup().get();
            intent = settle(app);
        }
        return top;
    }

    /** Lets the main looper run for a few seconds of clock time; returns the next intent the app started. */
    private static Intent settle(Application app) {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(Activity top) throws Exception {
        if (top == null) {
            System.out.println("[start] no activity of the app is showing");
            return;
        }
        System.out.println("[screen] " + top.getClass().getName());
        View root = top.getWindow().getDecorView();
        print(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogRoot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogRoot != null) {
            System.out.println("[dialog]");
            print(dialogRoot, "  ");
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialogRoot != null) {
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            canvas.restore();
        }
        File png = new File(System.getProperty("start.png", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] picture of the screen: " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(indent + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
