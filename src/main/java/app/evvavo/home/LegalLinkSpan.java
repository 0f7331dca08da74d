/*
 * A clickable text span for the legal links. Page 0 opens AccountActivity asking for the user
 * agreement fragment, and any other index asks for the privacy fragment. Both draw in the brand
 * color with no underline, replacing ClickableSpan's default link styling.
 */
package app.evvavo.home;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;
import app.files2.ColorIds;
import com.velvera.evvavo.activity.AccountActivity;
import com.velvera.evvavo.activity.HomeActivity;

public final class LegalLinkSpan extends ClickableSpan {
    
    public final HomeActivity activity;
    public final int pageIndex;

    public LegalLinkSpan(HomeActivity activity, int pageIndex) {
        this.pageIndex = pageIndex;
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent;
        switch (pageIndex) {
            case 0:
                // A new intent is built on every click, so each click starts AccountActivity again
                // unless its launch mode says otherwise.
                intent = new Intent(activity, AccountActivity.class);
                intent.putExtra("target_fragment", "UserAgreementFragment");
                activity.startActivity(intent);
                break;
            default:
                intent = new Intent(activity, AccountActivity.class);
                intent.putExtra("target_fragment", "PrivacyFragment");
                activity.startActivity(intent);
                break;
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Both branches set the same color and underline, so pageIndex has no effect on how the
        // span looks.
        switch (pageIndex) {
            case 0:
                ds.setColor(ContextCompat.getColor(activity, ColorIds.brand));
                ds.setUnderlineText(false);
                break;
            default:
                ds.setColor(ContextCompat.getColor(activity, ColorIds.brand));
                ds.setUnderlineText(false);
                break;
        }
    }
}
