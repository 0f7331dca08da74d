package androidx.fragment.app;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * Stands in for a library internal under its shrunk name: the fragment manager as its own back
 * callback (BackPressCallback kind 1) reaches it. y runs the pending actions, h_2 is the manager's
 * back callback (a: enabled while the back stack holds an entry), Q pops the back stack at once,
 * g is the back dispatcher that takes the press when nothing is left to pop.
 */
public class M_2 {
    public final ArrayList<Runnable> pendingActions = new ArrayList<>();
    public final ArrayDeque<Runnable> backStack = new ArrayDeque<>();
    public final BackCallback h_2 = new BackCallback();
    public final Dispatcher g;

    public M_2(Dispatcher g) {
        this.g = g;
    }

    /** Runs and clears the pending actions; true when there were any. */
    public boolean y(boolean allowStateLoss) {
        boolean ran = !pendingActions.isEmpty();
        while (!pendingActions.isEmpty()) {
            pendingActions.remove(0).run();
        }
        h_2.a = !backStack.isEmpty();
        return ran;
    }

    /** Pops the top entry at once, running its reversal; false when the back stack is empty. */
    public boolean Q() {
        Runnable top = backStack.poll();
        h_2.a = !backStack.isEmpty();
        if (top == null) {
            return false;
        }
        top.run();
        return true;
    }

    public static final class BackCallback {
        public boolean a;
    }

    public interface Dispatcher {
        void b();
    }
}
