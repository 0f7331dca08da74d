package androidx.fragment.app.standin;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * Stands in for androidx.fragment.app.FragmentManager's internals as its own back callback
 * (BackPressCallback kind 1) reaches them. execPendingActions runs the pending actions,
 * onBackPressedCallback is the manager's back callback (enabled while the back stack holds an
 * entry), popBackStackImmediate pops the back stack at once, onBackPressedDispatcher takes the
 * press when nothing is left to pop.
 */
public class FragmentManager {
    public final ArrayList<Runnable> pendingActions = new ArrayList<>();
    public final ArrayDeque<Runnable> backStack = new ArrayDeque<>();
    public final BackCallback onBackPressedCallback = new BackCallback();
    public final Dispatcher onBackPressedDispatcher;

    public FragmentManager(Dispatcher onBackPressedDispatcher) {
        this.onBackPressedDispatcher = onBackPressedDispatcher;
    }

    /** Runs and clears the pending actions; true when there were any. */
    public boolean execPendingActions(boolean allowStateLoss) {
        boolean ran = !pendingActions.isEmpty();
        while (!pendingActions.isEmpty()) {
            pendingActions.remove(0).run();
        }
        onBackPressedCallback.enabled = !backStack.isEmpty();
        return ran;
    }

    /** Pops the top entry at once, running its reversal; false when the back stack is empty. */
    public boolean popBackStackImmediate() {
        // The library's popBackStackImmediate runs the pending actions before it pops, but this
        // one does not, so an entry still waiting in pendingActions is not popped here.
        Runnable top = backStack.poll();
        onBackPressedCallback.enabled = !backStack.isEmpty();
        if (top == null) {
            return false;
        }
        top.run();
        return true;
    }

    public static final class BackCallback {
        public boolean enabled;
    }

    public interface Dispatcher {
        void onBackPressed();
    }
}
