/*
 * Shows a launch image picked by screen orientation and, after 1.5 seconds, hands a HomeActivity
 * intent to a ContextAction on the main looper. On Android 12 and above it also adds a pre-draw
 * listener to the content view. It posts a DelayedRunnable that runs once onCreate has returned.
 */
package com.velvera.evvavo.activity;

import actions.ContextAction;

import runnables.DelayedRunnable;

import app.files2.DrawableIds;
import app.files2.ViewIds;
import app.files2.LayoutIds;

import app.evvavo.home.AlwaysDrawListener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android 12(API 31)及以上系统自带启动画面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            this.findViewById(android.R.id.content).getViewTreeObserver().addOnPreDrawListener(new AlwaysDrawListener());

        // post queues the runnable on this thread's looper, so it runs after onCreate and
        // setContentView finish, not immediately.
        new Handler(Looper.getMainLooper()).post(new DelayedRunnable(4,this));
        setContentView(LayoutIds.activity_splash);
        Log.d("SplashActivity", "onCreate: SplashActivity");
        ImageView imageView = findViewById(ViewIds.splashImg);

        // 设置图片到ImageView
        if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE) {
            Resources resources = getResources();
            int imgId = DrawableIds.launcher_landscape;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inScaled false decodes the bitmap at the image's stored pixel size instead of
            // scaling it for the screen density; the portrait branch below does the same.
            options.inScaled = false;
            Bitmap bitmap = BitmapFactory.decodeResource(resources, imgId, options);
            imageView.setImageBitmap(bitmap);


        }else {
            Resources resources = getResources();
            int imgId = DrawableIds.launcher_portrait;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            Bitmap bitmap = BitmapFactory.decodeResource(resources, imgId, options);
            imageView.setImageBitmap(bitmap);
        }

        // The intent is built now but used only when the handler runs the ContextAction, 1500 ms
        // after this point.
        Intent intentHomeV=new Intent(this, HomeActivity.class);
        // 设置延迟
        new Handler(Looper.getMainLooper()).postDelayed(new ContextAction(3,this, intentHomeV), 1500); // 1.5秒后执行
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("SplashActivity", "onDestroy: SplashActivity");
    }
}
