package androidx.fragment.app.standin;

/**
 * Stands in for a library internal: fragment's animation info of a special effect.
 */
public class AnimationInfo extends SpecialEffectsInfo {
}
