package lockscreen.fingerprint.lockscreen;

import android.content.SharedPreferences;

/**
 * Class for setting constants for the application
 *
 */
public class Constant {


public static SharedPreferences preferences = null;
public static SharedPreferences appSharedPrefs;
 public static SharedPreferences.Editor prefsEditor;
/**
 * Default of three scans; onResume replaces it with the stored "max" value.
 */
public static int numberOfScans=3;

}
