package app.evvavo.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.velvera.evvavo.activity.HomeActivity;

import app.files2.StringIds;
import androidx.activity.OnBackPressedCallback;
import tasks.DelayedRunnable;

/**
 * The first back press shows a hint and sets pendingOpen. A press while pendingOpen is still true
 * leaves to the home screen.
 */
public final class DoubleBackExitCallback extends OnBackPressedCallback {
    public final HomeActivity activity;
    public final HomeActivity context;

    public DoubleBackExitCallback(HomeActivity activity, HomeActivity context) {
        super(true);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void handleOnBackPressed() {
        HomeActivity homeActivity = this.activity;
        if (homeActivity.pendingOpen) {
            // Second press within the delay: go to the launcher
            final Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK (0x10000000).
            intent.setFlags(268435456);
            homeActivity.startActivity(intent);
            // finishAffinity closes every activity below this one with the same affinity, not just
            // this one.
            homeActivity.finishAffinity();
            return;
        }
        homeActivity.pendingOpen = true;
        String string = homeActivity.getString(StringIds.again_for_exit);
        Context context = this.context;
        Toast.makeText(context, string, 0).show();
        // Posted to run 2000 ms later. Within this class, nothing else clears pendingOpen.
        new Handler().postDelayed(new DelayedRunnable(3, this), 2000L);
    }
}
