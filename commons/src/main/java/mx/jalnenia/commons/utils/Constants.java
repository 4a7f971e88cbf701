package mx.jalnenia.commons.utils;

import android.os.Environment;
import android.util.Patterns;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Fields are set when the class loads, so REAL_PAHT holds the storage path of that moment.
 */
public final class Constants {

    /**
     * What EditTextCorreoDialog takes for an e-mail address.
     */
    public static final Pattern EMAIL_ADDRESS = Patterns.EMAIL_ADDRESS;

    /**
     * The folder that FileExplorerDialog lists when the stored one can't be made; it ends with a
     * separator, as FileSystemService.ls needs.
     */
    public static final String REAL_PAHT = Environment.getExternalStorageDirectory().getPath() + File.separator;

    private Constants() {
    }
}
