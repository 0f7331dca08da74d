package shapes;

/**
 * The account screen's app bar configuration. Up is left to NavController.navigateUp, so nothing
 * reads it.
 */
public final class DefaultConfig {
}
