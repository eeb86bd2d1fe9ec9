/*
 * Robolectric tests that drive FingerprintLockScreen through touches on its pad, its options menu,
 * the back key and the phone's call state. They check the status text, the stored preferences and
 * whether the activity finishes. Each test starts from a freshly set-up screen built in open().
 * hold() presses and lifts the pad while run() steps the main looper by hand, and menuDialog()
 * returns the dialog a menu item opened.
 */
package lockscreen.fingerprint.lockscreen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FingerprintLockScreenTest {

	private Activity screen;

	@Before
	public void open() {
		// Host set-up: Robolectric plays no media unless it is told what the media is.
		ShadowMediaPlayer.setMediaInfoProvider(
				source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		Constant.numberOfScans = 3; // statics outlive a test in Robolectric, as in one process
		screen = Robolectric.buildActivity(FingerprintLockScreen.class).setup().get();
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Holds a finger on the pad for the given time, then lifts it. */
	private void hold(long millis) {
		View pad = screen.findViewById(R.id.rltouchableView);
		long down = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// The status must switch to the verifying text as soon as the finger goes down, before any
		// time passes.
		assertEquals("Verifying Identity...", text(R.id.textView3));
		run(millis);
		pad.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
				MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** Steps the main looper: idle() never returns while the scanner bar moves. */
	private static void run(long millis) {
		// Each runOneTask moves the paused looper's clock to the next posted task, so the loop
		// stops only after a task due at or past end has run.
		long end = SystemClock.uptimeMillis() + millis;
		while (SystemClock.uptimeMillis() < end) {
			shadowOf(getMainLooper()).runOneTask();
		}
	}

	private Dialog menuDialog(int item) {
		shadowOf(screen).clickMenuItem(item);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void opensWithClockStatusAndBanner() {
		Date before = new Date();
		String clock = text(R.id.textView1) + " " + text(R.id.textView4);
		SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
		// Either reading is accepted because the minute can roll over between taking before and
		// reading the views.
		assertTrue(clock, clock.equals(format.format(before))
				|| clock.equals(format.format(new Date())));
		assertEquals("Place your finger to unlock", text(R.id.textView3));
		assertTrue(screen.findViewById(R.id.adViewbottom) instanceof AdView);

		// Past the first minute the hour text is cleared, and two more seconds must refill it: the
		// clock keeps updating rather than being set once.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
		((TextView) screen.findViewById(R.id.textView1)).setText("");
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse("the clock still ticks after a minute", text(R.id.textView1).isEmpty());
	}

	@Test
	public void holdingForTheDefaultThreeScansUnlocks() {
		hold(4700);
		assertEquals("Unlocked", text(R.id.textView3));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aSavedNumberOfScansIsWhatTheNextLockScreenWaitsFor() {
		((SeekBar) menuDialog(R.id.menu_settings).findViewById(R.id.seekBar1)).setProgress(0);
		Constant.numberOfScans = 3; // as after a restart: the count comes back from storage
		screen = Robolectric.buildActivity(FingerprintLockScreen.class).setup().get();
		// Progress 0 stores one scan (the settings test shows progress 4 storing 5), so 1700 ms of
		// holding suffices here where three scans took 4700 ms.
		hold(1700);
		assertEquals("Unlocked", text(R.id.textView3));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void liftingTooEarlyResetsOrDeniesAndKeepsTheScreen() {
		hold(500); // during a down pass
		assertEquals("Place your finger to unlock", text(R.id.textView3));
		hold(1200); // during an up pass, which the lift ends
		assertEquals("Access denied", text(R.id.textView3));
		assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.textView3)).getCurrentTextColor());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void backIsRefused() {
		screen.onBackPressed();
		assertEquals("Please Scan Your Thumb", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void topAppsOpensTheMarketOrElseTheWebStore() {
		shadowOf(screen).clickMenuItem(R.id.top_apps);
		// Without activity checks, the market intent counts as started even though nothing handles
		// it.
		assertEquals("market", shadowOf(screen).getNextStartedActivity().getData().getScheme());

		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/search?q=pub:Example+Studio"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(web, browser);
		// checkActivities(true) makes starting an intent that no activity resolves throw. The
		// market intent now fails, so the web store search, the only resolvable target, must be
		// what gets started instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(screen).clickMenuItem(R.id.top_apps);
		assertEquals(web.getData(), shadowOf(screen).getNextStartedActivity().getData());
	}

	@Test
	public void theSeekBarSavesTheNumberOfScansAndShowsItInTheTitle() {
		Dialog dialog = menuDialog(R.id.menu_settings);
		((SeekBar) dialog.findViewById(R.id.seekBar1)).setProgress(4);
		// The stored count is the progress plus one, kept in the "max" preferences under the key
		// "max".
		assertEquals(5, screen.getSharedPreferences("max", Context.MODE_PRIVATE).getInt("max", 0));
		assertEquals("Maximum number of scan (5)", shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void theCheckBoxSavesTheLockSetting() {
		menuDialog(R.id.item1).findViewById(R.id.checkBox1).performClick();
		// The check box writes its state as the boolean "lock" in the same "max" preferences.
		assertTrue(screen.getSharedPreferences("max", Context.MODE_PRIVATE).getBoolean("lock", false));
	}

	@Test
	public void aCallGoingOffHookClosesTheScreen() {
		// A second screen is taken through its whole life to destroyed before the call state
		// changes.
		Activity closed = Robolectric.buildActivity(FingerprintLockScreen.class)
				.setup().pause().stop().destroy().get();
		TelephonyManager phone = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
		// Going off hook must finish the live screen, while the screen that was already destroyed
		// is left unfinished.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(screen.isFinishing());
		assertFalse("a destroyed screen no longer listens", closed.isFinishing());
	}
}
