/*
 * Robolectric tests for how the lock setting, LockService and broadcasts bring
 * FingerprintLockScreen back. open() builds a lock screen, whose set-up asks for LockService.
 * service() creates that requested service, setLock() ticks the lock check box, and broadcast()
 * sends an action and returns the activity it started, or null.
 */
package lockscreen.fingerprint.lockscreen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

	private Application app;
	private Activity screen;

	@Before
	public void open() {
		app = RuntimeEnvironment.getApplication();
		screen = Robolectric.buildActivity(FingerprintLockScreen.class).setup().get();
		// Clearing here means a later getNextStartedActivity sees only what a broadcast started.
		shadowOf(app).clearNextStartedActivities();
	}

	/** Creates the service that the lock screen asked for. */
	private ServiceController<LockService> service() {
		Intent asked = shadowOf(app).getNextStartedService();
		assertEquals(LockService.class.getName(), asked.getComponent().getClassName());
		return Robolectric.buildService(LockService.class, asked).create();
	}

	private void setLock() {
		shadowOf(screen).clickMenuItem(R.id.item1);
		ShadowDialog.getLatestDialog().findViewById(R.id.checkBox1).performClick();
	}

	private Intent broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		// Idling lets the registered receivers run before the started activities are read.
		shadowOf(getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	private static void assertLockScreenInNewTask(Intent started) {
		assertEquals(FingerprintLockScreen.class.getName(), started.getComponent().getClassName());
		// Starting an activity from a context outside any activity needs FLAG_ACTIVITY_NEW_TASK,
		// so that bit alone is checked among the flags.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void screenOffBringsTheLockScreenBackWhileTheServiceRuns() {
		setLock();
		ServiceController<LockService> service = service();
		assertLockScreenInNewTask(broadcast(Intent.ACTION_SCREEN_OFF));
		service.destroy();
		// Once the service is destroyed its receiver is unregistered, so screen off starts
		// nothing.
		assertNull(broadcast(Intent.ACTION_SCREEN_OFF));
	}

	@Test
	public void screenOffDoesNothingWithTheLockOff() {
		service();
		assertNull(broadcast(Intent.ACTION_SCREEN_OFF));
	}

	@Test
	public void bootBringsTheLockScreenWithTheLockOn() {
		setLock();
		// No service is created here, yet the boot broadcast still starts the lock screen.
		assertLockScreenInNewTask(broadcast(Intent.ACTION_BOOT_COMPLETED));
	}
}
