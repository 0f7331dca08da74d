/*
 * saveState returns the Bundle to store for this provider.
 */
package app.restore;

import android.os.Bundle;

/** Gives the state to save under its key. */
public interface StateProvider {

    Bundle saveState();
}
