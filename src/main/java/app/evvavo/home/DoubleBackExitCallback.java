/*
 * Exits on two back presses: the first sets the activity's pendingOpen flag, shows a hint toast
 * and schedules a delayed task two seconds later; a press while the flag is still set opens the
 * home screen and finishes the task's activities.
 */
package app.evvavo.home;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.velvera.evvavo.activity.HomeActivity;

import app.files2.StringIds;
import androidx.activity.OnBackPressedCallback;
import tasks.DelayedRunnable;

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
            final Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            homeActivity.startActivity(intent);
            // finishAffinity closes this activity and those below it with the same affinity, after
            // the home screen has been started.
            homeActivity.finishAffinity();
            return;
        }
        homeActivity.pendingOpen = true;
        String string = homeActivity.getString(StringIds.again_for_exit);
        Toast.makeText(this.context, string, Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new DelayedRunnable(3, this), 2000L);
    }
}
