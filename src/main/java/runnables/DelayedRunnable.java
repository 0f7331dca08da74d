/*
 * Stores a kind number and an owner reference, both final and set only by the constructor.
 */
package runnables;

/**
 * Kind 4, posted by the splash screen before its layout is set. Its body was lost and nothing in
 * the caller implies one.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public DelayedRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
