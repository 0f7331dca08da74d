/*
 * Receives slider values and drag start and stop events in float or int form; SliderChangeListener
 * picks the form by its mode.
 */
package app.dialog;

public interface SliderCallback {
    void onFloatChanged(float value);

    void onFloatStart();

    void onFloatStop();

    void onIntChanged(int value);

    void onIntStart();

    void onIntStop();

    void onIndexChanged(int index);
}
