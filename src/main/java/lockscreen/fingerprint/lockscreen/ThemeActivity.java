/*
 * Lets the user pick a lock screen background from a grid of drawables, then hands control back to
 * the lock screen. The grid's adapter draws each entry of mImageIds as an image. A click stores
 * the clicked position, an index into that same array, in the "Share" preferences, then opens
 * FingerprintLockScreen and finishes the picker.
 */
package lockscreen.fingerprint.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Shows the lock screen backgrounds in a grid; the one picked becomes the lock screen's theme.
 */
public class ThemeActivity extends Activity {

	public static Integer[] mImageIds = { R.drawable.background1,
			R.drawable.background2, R.drawable.background3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme);

		GridView grid = (GridView) findViewById(R.id.gridview);
		// Layout id 0 is never inflated, because getView builds every cell itself instead of using
		// the adapter's default view.
		grid.setAdapter(new ArrayAdapter<Integer>(this, 0, mImageIds) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView image = new ImageView(ThemeActivity.this);
				image.setImageResource(mImageIds[position]);
				return image;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// FingerprintLockScreen reads this index on create.
				getSharedPreferences("Share", MODE_PRIVATE).edit()
						.putInt("SELECTED_BACKGROUND", position).commit();
				startActivity(new Intent(ThemeActivity.this,
						FingerprintLockScreen.class));
				finish();
			}
		});
	}
}
