/*
 * Thin wrappers over Android's Log that tag each message with the simple class name of the object
 * passed in. Non-String payloads are serialized to XML with XStream before they are logged. Debug
 * and println output depends on the DEBUG flag, while error, warning and info always log.
 */
package mx.jalnenia.commons.utils;

import android.util.Log;

import com.thoughtworks.xstream.XStream;

public class LoggerUtil {

    /**
     * Gates every debug and println overload. It is true here, so those calls log unless this is
     * changed.
     */
    private static boolean DEBUG = true;

    /**
     * Chunk length, in characters, used by the three-argument debug overload.
     */
    private static final int maxLogSize = 1000;

    private LoggerUtil() {

        //no instance
    }

    public static void error(Object object, String message) {
        Log.e(object.getClass().getSimpleName(),
                message.toString());
    }

    /**
     * The tag comes from the runtime class of object, so passing a Class literal such as
     * ServiceTools.class gives the tag "Class".
     */
    public static void debug(Object object, String message) {
        if (DEBUG)
            Log.d(object.getClass().getSimpleName(),
                    message.toString());
    }

    public static void warning(Object object, String message) {
        Log.w(object.getClass().getSimpleName(),
                message.toString());
    }

    public static void info(Object object, String message) {
        Log.i(object.getClass().getSimpleName(),
                message.toString());
    }

    /**
     * Object overloads are chosen when the message's static type is not String, and they log the
     * XStream XML form instead of toString.
     */
    public static void error(Object object, Object message) {
        Log.e(object.getClass().getSimpleName(),
                parseObject(message));
    }

    public static void debug(Object object, Object message) {
        if (DEBUG) {
            String tag = object.getClass().getSimpleName();
            String msg = "";
            msg = "" + parseObject(message);
            Log.d(tag, msg);
        }

    }


    public static void println(Object object, Object message) {
        if (DEBUG)
            System.out.println(object.getClass().getSimpleName() + parseObject(message));
    }

    public static void warning(Object object, Object message) {
        Log.w(object.getClass().getSimpleName(),
                parseObject(message));
    }

    public static void info(Object object, Object message) {
        Log.i(object.getClass().getSimpleName(),
                parseObject(message));
    }

    public static void error(Object object, String message, Object message2) {
        Log.e(object.getClass().getSimpleName(),
                message + " : " + parseObject(message2));
    }

    public static void debug(Object object, String message, Object message2) {
        if (DEBUG) {
            String TAG = object.getClass().getSimpleName();
            String msg = "";
            if (message2 instanceof String) {
                Log.d(TAG, message);
                // long strings are logged in chunks of maxLogSize characters
                for (int i = 0; i <= ((String) message2).length() / maxLogSize; i++) {
                    // Example: a 2500-character payload gives 2500 / 1000 = 2, so i runs 0 to 2
                    // and logs ranges 0-1000, 1000-2000 and 2000-2500. The message line is logged
                    // first as its own entry.
                    int start = i * maxLogSize;
                    int end = (i + 1) * maxLogSize;
                    end = end > ((String) message2).length() ? ((String) message2).length() : end;
                    Log.d(TAG, ((String) message2).substring(start, end));

                }
            } else {
                // Non-String payloads are logged as a single entry in the form "message : xml".
                msg = message + " : " + parseObject(message2);
                Log.d(TAG, msg);

            }
        }
    }

    public static void println(Object object, String message, Object message2) {
        if (DEBUG)
            System.out.println(object.getClass().getSimpleName() + message + " : " + parseObject(message2));
    }

    public static void warning(Object object, String message, Object message2) {
        Log.w(object.getClass().getSimpleName(),
                message + " : " + parseObject(message2));
    }

    public static void info(Object object, String message, Object message2) {
        Log.i(object.getClass().getSimpleName(),
                message + " : " + parseObject(message2));
    }

    /**
     * A new XStream is built on every call. Relative XPath references make an object that appears
     * twice in the graph refer back by path instead of being written again.
     */
    private static String parseObject(Object value) {
        XStream xstream = new XStream();
        xstream.setMode(XStream.XPATH_RELATIVE_REFERENCES);
        return xstream.toXML(value);
    }

}
