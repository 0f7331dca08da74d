package app.evvavo.home;

import app.files2.StringIds;
import app.files2.ViewIds;
import androidx.navigation.NavDestination;
import com.velvera.evvavo.activity.AccountActivity;

/**
 * Updates the toolbar's title of the AccountActivity based on
 * the destination in the navigation graph.
 */
public final class AccountTitleUpdater implements androidx.navigation.NavController.OnDestinationChangedListener {
    public final AccountActivity activity;
    public AccountTitleUpdater(AccountActivity activity) {
        this.activity = activity;
    }
    /**
     * Sets the toolbar's title for the new navigation destination.
     *
     * @param destination The new destination.
     */
    public void onDestinationChanged(androidx.navigation.NavController controller, NavDestination destination, android.os.Bundle arguments) {
        AccountActivity activity = this.activity;
        int id = destination.getId();
        if (id == ViewIds.accountFragment) {
            activity.toolbarTitle.setText(StringIds.my);
        } else if (id == ViewIds.aboutFragment) {
            activity.toolbarTitle.setText(StringIds.about);
        } else if (id == ViewIds.privacyFragment) {
            activity.toolbarTitle.setText(StringIds.privacy_policy);
        } else if (id == ViewIds.useragreementFragment) {
            activity.toolbarTitle.setText(StringIds.user_agreement);
        } else if (id == ViewIds.QAFragment) {
            activity.toolbarTitle.setText(StringIds.qa);
        }
    }
}
