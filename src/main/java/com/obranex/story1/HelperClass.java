/*
 * Static helpers for dialogs: a loader that the user cannot dismiss, and a rate-the-app prompt
 * reached two ways. On back it offers Exit, which finishes the activity. On every fifth resume,
 * counted in private shared preferences, it offers Later, which only closes it. Both paths build
 * the same dialog, whose positive button opens the store page of the running package.
 */
package com.obranex.story1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class HelperClass {

    public static final String MAIN_LIST = "http://apps-backend.example/android_app/story/main_list.php";

    private static final String RATE_PREFS = "RATE_APP";
    private static final String RESUME_COUNT = "resume_count";

    /**
     * Each OpenLoaderDialog call replaces this, so the field holds only the loader opened most
     * recently.
     */
    public static ProgressDialog loader_popup;

    public static void OpenLoaderDialog(Context context) {
        loader_popup = new ProgressDialog(context);
        loader_popup.setMessage("Loading...");
        // Back presses and taps outside the dialog do not close it.
        loader_popup.setCancelable(false);
        loader_popup.show();
    }

    /** Shown on back instead of leaving: "Exit" finishes the activity. */
    public static void OpenRateAppDialog(final Context context) {
        ShowRateDialog(context, "Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((Activity) context).finish();
            }
        });
    }

    /** Counts the resumes; every fifth one asks the user to rate the app. */
    public static void rateNow(Context context) {
        // The count survives restarts because it is stored in the RATE_APP preferences file and is
        // never reset.
        SharedPreferences settings = context.getSharedPreferences(RATE_PREFS, Context.MODE_PRIVATE);
        int resumes = settings.getInt(RESUME_COUNT, 0) + 1;
        // commit writes synchronously. For example, a stored 4 becomes 5, and 5 % 5 == 0 shows the
        // dialog. The next resume stores 6 and shows nothing.
        settings.edit().putInt(RESUME_COUNT, resumes).commit();
        if (resumes % 5 == 0) {
            // A null listener makes Later just close the dialog.
            ShowRateDialog(context, "Later", null);
        }
    }

    private static void ShowRateDialog(final Context context, String negativeText,
                                       DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(context)
                .setTitle("Rate App")
                .setMessage("Enjoying the stories? Please rate this app.")
                .setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent rate_app = new Intent(Intent.ACTION_VIEW);
                        // For package com.obranex.story1 this gives the store URL that the tests
                        // expect.
                        rate_app.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                        context.startActivity(rate_app);
                    }
                })
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }
}
