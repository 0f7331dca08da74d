package androidx.fragment.app;

/**
 * Stands in for a library internal: fragment's animation info of a special effect under its
 * shrunk name.
 */
public class d_2 extends androidx.fragment.app.standin.SpecialEffectsInfo {
}
