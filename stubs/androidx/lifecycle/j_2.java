package androidx.lifecycle;

/**
 * Stands in for a library internal: the SavedStateHandle recreator under its shrunk name, made
 * again by reflection when state is restored.
 */
public class j_2 {

    public j_2() {
    }
}
