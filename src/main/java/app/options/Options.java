package app.options;

/** Options of an emoji helper. */
public class Options {
}
