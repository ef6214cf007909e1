/*
 * Stand-in for the support library's AppCompatActivity (not served here): a plain Activity whose
 * support action bar is the framework action bar of its theme.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {

    /**
     * Returns the framework ActionBar; the real class returns its own support ActionBar.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
