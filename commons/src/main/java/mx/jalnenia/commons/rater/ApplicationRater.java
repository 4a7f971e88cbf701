package mx.jalnenia.commons.rater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import mx.jalnenia.commons.R;

/**
 * Asks the user to rate the app on its store page once it has been launched often enough: ten
 * launches over five days or more, or twenty launches. The user rates it, asks to be reminded
 * later (the count starts again), or asks never to be asked; rating or never ends the prompts.
 */
public final class ApplicationRater {

    private static final int DAYS_UNTIL_PROMPT = 5;
    private static final int LAUNCHES_UNTIL_PROMPT = 10;
    private static final int MAX_LAUNCHES_UNTIL_PROMPT = 20;
    /**
     * One day in milliseconds, 86,400,000, so five days is 432,000,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private ApplicationRater() {
    }

    /**
     * Counts one launch, and asks for a rating when the launches and days are enough.
     */
    public static void app_launched(Context context, String appName, String packageName) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // After rate or never, launches are no longer counted.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        long launches = prefs.getLong("launch_count", 0) + 1;
        // The first call stores the current time; later calls keep that value.
        long firstLaunch = prefs.getLong("date_firstlaunch", System.currentTimeMillis());
        // Saved before the dialog, so the launch counts whichever button is pressed.
        prefs.edit().putLong("launch_count", launches).putLong("date_firstlaunch", firstLaunch).commit();

        boolean daysPassed = System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * DAY;
        // Showing the dialog resets nothing: if it is closed without a button, it shows again on
        // the next launch.
        if ((launches >= LAUNCHES_UNTIL_PROMPT && daysPassed) || launches >= MAX_LAUNCHES_UNTIL_PROMPT) {
            showRateDialog(context, appName, packageName, prefs);
        }
    }

    private static void showRateDialog(final Context context, String appName, final String packageName,
                                       final SharedPreferences prefs) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.rate_title, appName))
                .setMessage(context.getString(R.string.rate_message, appName))
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before opening the store page, so the prompts end even if that
                        // fails.
                        prefs.edit().putBoolean("dontshowagain", true).commit();
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "http://play.google.com/store/apps/details?id=" + packageName)));
                    }
                })
                .setNeutralButton(R.string.rate_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The next launch then counts as the first, with a new first-launch time.
                        prefs.edit().remove("launch_count").remove("date_firstlaunch").commit();
                    }
                })
                .setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("dontshowagain", true).commit();
                    }
                })
                .show();
    }
}
