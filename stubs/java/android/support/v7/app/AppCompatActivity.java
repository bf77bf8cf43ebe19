// Stand-in for android.support.v7.app.AppCompatActivity (appcompat-v7 is not on Maven Central):
// the plain support FragmentActivity, which gives what its subclasses use (window, resources, content).
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * No action bar or Theme.AppCompat check.
 */
public class AppCompatActivity extends FragmentActivity {
}
