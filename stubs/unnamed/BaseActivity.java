// Stand-in for the UI engine's host activity (a Flutter activity: not served here): a plain Activity.
package unnamed;

import android.app.Activity;

public class BaseActivity extends Activity {
}
