package mx.jalnenia.commons.utils;

import android.content.Context;

import com.thoughtworks.xstream.XStream;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.Map;

import mx.jalnenia.commons.R;

public class StringUtils {

    /**
     * Replaces each backslash with replace; every other character is copied unchanged.
     */
    public static String backlashReplace(String input, String replace) {
        final StringBuilder result = new StringBuilder();
        final StringCharacterIterator iterator = new StringCharacterIterator(input);
        char character = iterator.current();
        while (character != CharacterIterator.DONE) {
            if (character == '\\') {
                result.append(replace);
            } else {
                // The char is not a special one, add it to the result.
                result.append(character);
            }
            character = iterator.next();
        }
        return result.toString();
    }

    /**
     * Both resource lists are comma-separated and paired by position, so without_accents needs at
     * least as many entries as withaccents. Each entry is used as a regular expression.
     */
    public static String replaceAccent(Context ctx, String string) {
        if (string == null) {
            return string;
        }
        String[] withAccents = ctx.getResources().getString(R.string.withaccents).split(",");
        String[] withOutAccents = ctx.getResources().getString(R.string.without_accents).split(",");
        int i = 0;
        for (String withAccent : withAccents) {
            String withOutAccent = withOutAccents[i];
            string = string.replaceAll(withAccent.trim(), withOutAccent.trim());
            i++;
        }
        return string;
    }

    /**
     * Same pairing as replaceAccent, with HTML entity replacements.
     */
    public static String replaceAccentHTML(Context ctx, String string) {
        if (string == null) {
            return string;
        }
        String[] withAccents = ctx.getResources().getString(R.string.withaccents).split(",");
        String[] withOutAccents = ctx.getResources().getString(R.string.without_accents_html).split(",");
        int i = 0;
        for (String withAccent : withAccents) {
            String withOutAccent = withOutAccents[i];
            string = string.replaceAll(withAccent.trim(), withOutAccent.trim());
            i++;
        }
        return string;
    }

    /**
     * Reads the stream as ISO-8859-1 and ends every line with "\n", adding one even after a last
     * line that had none. Returns null on a read error; the stream is closed either way.
     */
    public static String convertStreamToString(InputStream is) {
        String readLine = null;

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8)) {
            StringBuilder sb = new StringBuilder();

            while (null != (readLine = reader.readLine())) {
                sb.append(readLine + "\n");
            }

            is.close();
            return sb.toString();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Gets a text and complete according to the specified positions left zeros.
     * @param texto      text to fill
     * @param posiciones positions to fill in text
     * @return The text completed with zeros left.
     */
    public static String lPad0(int texto, int posiciones) {
        // With posiciones 5 and texto 42 the result is "00042"; values already wider are not cut.
        return String.format("%0" + posiciones + "d", texto);
    }

    /**
     * Function to add spaces to the end of a chain
     * @param n specify the size of the response
     * @param c what you want to add to the end
     * @param s chain with which we are working
     * @return the chain modified according to the needs
     */
    public static String padRight(String s, int n, char c) {
        // Every space is replaced by c, spaces inside s as well; padRight("ab", 4, '0') gives
        // "ab00".
        return String.format("%1$-" + n + "s", s).replace(" ", "" + c);
    }

    /**
     * Function to add spaces to the beginning of a chain
     * @param n specify the size of the response
     * @param c what you want to add to the beginning
     * @param s chain with which we are working
     * @return the chain modified according to the needs
     */
    public static String padLeft(String s, int n, char c) {
        // padLeft("7", 2, '0') gives "07". As with padRight, spaces inside s also become c.
        return String.format("%1$" + n + "s", s).replace(" ", "" + c);
    }

    public static String parseObject(Object value) {
        XStream xstream = new XStream();
        xstream.setMode(XStream.XPATH_RELATIVE_REFERENCES);
        return xstream.toXML(value);
    }

    /**
     * Keys are regular expressions and values replacement strings, so "$" or "\" in them have
     * special meaning.
     */
    public static String replaceFromMap(String pTemplate, Map<String, String> placeholderValues) {
        String newString = "" + pTemplate;
        for (Map.Entry<String, String> entry : placeholderValues.entrySet()) {
            newString = newString.replaceAll(entry.getKey(), entry.getValue());
        }
        return newString;

    }
}
