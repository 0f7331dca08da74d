/*
 * Acts as a pass-through entry point: it reads a URI from its intent and sends a synchronous local
 * broadcast whose action comes from ActionHelper. It then starts HomeActivity with the URI as
 * data. It finishes whenever it has an intent, whether or not a URI was found.
 */
package com.velvera.evvavo.activity;

import utils.FileUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;



import broadcast.ActionHelper;

public class ReceiverActivity extends AppCompatActivity{
    public Uri receivedUri;
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent processIntent = getIntent();

        if (processIntent != null) {
            receivedUri= FileUtils.getUriFromIntent(processIntent);
            if(receivedUri!=null){
                Intent openPdfIntent = new Intent(ActionHelper.getBroadcastAction(getApplicationContext()));
                // 同步发送本地广播：匹配已注册的接收者，入队后立即分发
                // Delivers the queued broadcast on this thread, outside the lock, before
                // HomeActivity is started.
                LocalBroadcastManager.getInstance(this).sendBroadcastSync(openPdfIntent);
                // 启动HomeActivity打开收到的文件
                Intent localIntent = new Intent(this,HomeActivity.class);
                localIntent.setData(receivedUri);
                // Passes this activity's read access to the content URI on to HomeActivity, which
                // opens the URI to copy it.
                localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(localIntent);
            }
            finish(); // 结束当前Activity
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("ReceiverActivity", "onDestroy: ");
    }
}
