/*
 * DEFAULT is one shared instance, made when the class loads.
 */
package signin;

/** Sign-in options of a client; DEFAULT asks for nothing extra. */
public class SignInOptions {
    public static final SignInOptions DEFAULT = new SignInOptions();
}
