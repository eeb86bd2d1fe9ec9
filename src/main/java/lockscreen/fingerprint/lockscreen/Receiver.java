package lockscreen.fingerprint.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Class extends BroadcastReceiver
 * instance of this class starts when it receives messages
 * 
 *
 */
public class Receiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent received) {

		// Lock state lives under "lock" in the "max" preference file and is off unless set.
		SharedPreferences prefs = context.getSharedPreferences("max",
				Context.MODE_PRIVATE);

		// if shared preference is true
		if (prefs.getBoolean("lock", false)) {
			// if message indicate that screen is off
			if (received.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

				// Turning the screen off launches the lock screen, so it is already up when the
				// screen comes back on.
				Intent intent = new Intent(context, FingerprintLockScreen.class);
				// Starting an activity from a receiver context requires a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

				// if message indicate that  screen turn on
			} else if (received.getAction().equals(Intent.ACTION_SCREEN_ON)) {

				Intent intent = new Intent(context, FingerprintLockScreen.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
				// if message indicate that device restart
			} else if (received.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

				// After a reboot the lock screen is shown straight away when enabled.
				Intent intent = new Intent(context, FingerprintLockScreen.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				context.startActivity(intent);
			}
		}
	}
}
