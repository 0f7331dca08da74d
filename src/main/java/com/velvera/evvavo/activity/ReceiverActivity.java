package com.velvera.evvavo.activity;

import utils.FileUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import records.PendingBroadcast;

import broadcast.BroadcastHub;
import broadcast.ReceiverEntry;

import intents.ActionHelper;

/**
 * Trampoline: forwards a received URI by local broadcast and by starting HomeActivity, then
 * finishes. It finishes even when no URI was found.
 */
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
                BroadcastHub hub = BroadcastHub.getInstance(this);
                HashMap receivers = hub.receivers;
                boolean queued = false;
                // Matching and queueing happen while holding the receivers map, so the lookup and
                // the queue update are read and written together under that lock.
                synchronized (receivers) {
                    String action = openPdfIntent.getAction();
                    String type = openPdfIntent.resolveTypeIfNeeded(hub.appContext.getContentResolver());
                    Uri data = openPdfIntent.getData();
                    String scheme = openPdfIntent.getScheme();
                    Set<String> categories = openPdfIntent.getCategories();
                    boolean debug = (openPdfIntent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
                    if (debug) {
                        Log.v("LocalBroadcastManager",
                                "Resolving type " + type + " scheme " + scheme + " of intent " + openPdfIntent);
                    }
                    ArrayList entries = (ArrayList) hub.actions.get(openPdfIntent.getAction());
                    if (entries != null) {
                        if (debug) {
                            Log.v("LocalBroadcastManager", "Action list: " + entries);
                        }
                        ArrayList matched = null;
                        for (int i = 0; i < entries.size(); i++) {
                            ReceiverEntry entry = (ReceiverEntry) entries.get(i);
                            if (debug) {
                                Log.v("LocalBroadcastManager", "Matching against filter " + entry.filter);
                            }
                            // broadcasting marks entries already picked for this intent so none is
                            // added twice. The flags are cleared before queueing, so the next
                            // broadcast starts with none set.
                            if (entry.broadcasting) {
                                if (debug) {
                                    Log.v("LocalBroadcastManager", "  Filter's target already added");
                                }
                            } else {
                                int match = entry.filter.match(action, type, scheme, data, categories,
                                        "LocalBroadcastManager");
                                if (match >= 0) {
                                    if (debug) {
                                        Log.v("LocalBroadcastManager",
                                                "  Filter matched!  match=0x" + Integer.toHexString(match));
                                    }
                                    if (matched == null) {
                                        matched = new ArrayList();
                                    }
                                    matched.add(entry);
                                    entry.broadcasting = true;
                                } else if (debug) {
                                    String reason;
                                    switch (match) {
                                        case -4:
                                            reason = "category";
                                            break;
                                        case -3:
                                            reason = "action";
                                            break;
                                        case -2:
                                            reason = "data";
                                            break;
                                        case -1:
                                            reason = "type";
                                            break;
                                        default:
                                            reason = "unknown reason";
                                            break;
                                    }
                                    Log.v("LocalBroadcastManager", "  Filter did not match: " + reason);
                                }
                            }
                        }
                        if (matched != null) {
                            for (int i = 0; i < matched.size(); i++) {
                                ((ReceiverEntry) matched.get(i)).broadcasting = false;
                            }
                            hub.pendingBroadcasts.add(new PendingBroadcast(openPdfIntent, matched, 7, false));
                            // Message 1 is sent only if none is pending, so several queued
                            // broadcasts share one dispatch.
                            if (!hub.handler.hasMessages(1)) {
                                hub.handler.sendEmptyMessage(1);
                            }
                            queued = true;
                        }
                    }
                }
                if (queued) {
                    // Delivers the queued broadcast on this thread, outside the lock, before
                    // HomeActivity is started.
                    hub.executePendingBroadcasts();
                }
                // 启动HomeActivity打开收到的文件
                Intent localIntent = new Intent(this,HomeActivity.class);
                localIntent.setData(receivedUri);
                // Lets HomeActivity read the content URI that was granted to this activity.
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
