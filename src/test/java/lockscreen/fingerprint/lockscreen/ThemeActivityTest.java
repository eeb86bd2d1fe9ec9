/*
 * Checks a full theme round trip. The lock screen's menu opens ThemeActivity, and picking the
 * second background restarts the lock screen with it. A later plain start still shows that
 * background, so the choice was stored rather than carried in the intent.
 */
package lockscreen.fingerprint.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

	private static int background(Activity screen) {
		// The background is compared by the drawable resource id it was created from.
		return shadowOf(screen.findViewById(R.id.mainRL).getBackground()).getCreatedFromResId();
	}

	@Test
	public void thePickedBackgroundIsShownAndKept() {
		Activity screen = Robolectric.buildActivity(FingerprintLockScreen.class).setup().get();
		assertEquals((int) ThemeActivity.mImageIds[0], background(screen));
		shadowOf(screen).clickMenuItem(R.id.themes);
		assertTrue(screen.isFinishing());

		Intent themes = shadowOf(screen).getNextStartedActivity();
		assertEquals(ThemeActivity.class.getName(), themes.getComponent().getClassName());
		Activity picker = Robolectric.buildActivity(ThemeActivity.class, themes).setup().get();
		GridView grid = picker.findViewById(R.id.gridview);
		// The grid shows one child per entry of mImageIds, three here.
		assertEquals(ThemeActivity.mImageIds.length, grid.getChildCount());
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertTrue(picker.isFinishing());

		Intent back = shadowOf(picker).getNextStartedActivity();
		screen = Robolectric.buildActivity(FingerprintLockScreen.class, back).setup().get();
		assertEquals((int) ThemeActivity.mImageIds[1], background(screen));
		// A fresh launch with no intent from the picker must still show index 1.
		screen = Robolectric.buildActivity(FingerprintLockScreen.class).setup().get();
		assertEquals((int) ThemeActivity.mImageIds[1], background(screen));
	}
}
