package androidx.fragment.app.standin;

/**
 * Stands in for a library internal: fragment's DefaultSpecialEffectsController.SpecialEffectsInfo,
 * a special effect's completion signal; completeSpecialEffect() marks it complete.
 */
public class SpecialEffectsInfo {
    public boolean completed;

    public void completeSpecialEffect() {
        // This only sets the flag, while the library's version also hands the signal back to its
        // operation.
        completed = true;
    }
}
