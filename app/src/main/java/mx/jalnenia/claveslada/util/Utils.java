/*
 * Stand-in: the app's key for its stored area codes is withheld, so dcrpt decodes nothing and
 * hands the stored clave back unchanged; the shipped data holds the codes as they are.
 */
package mx.jalnenia.claveslada.util;

/**
 * Only static helpers, and the private constructor prevents any instance.
 */
public final class Utils {

    private Utils() {
    }

    public static String dcrpt(String text, String key) {
        return text;
    }
}
