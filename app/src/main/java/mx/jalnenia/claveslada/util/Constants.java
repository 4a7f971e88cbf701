package mx.jalnenia.claveslada.util;

import static android.app.Activity.RESULT_FIRST_USER;

public final class Constants {
    public static final String DATABASE_NAME = "claveslada.jet";
    /**
     * Passed with DATABASE_NAME to every JalneniaSQLiteHelper, so each caller opens the database at
     * the same version.
     */
    public static final int VERSION = 2;
    // Intents values
    public static final int CONTACT_OK = RESULT_FIRST_USER + 999;
    public static final int MOBILE_PHONE = 1;
    public static final int HOME_PHONE = 2;

    private Constants() {
    }
}
