/*
 * Runs a lock screen activity that acts out a fingerprint scan: holding a finger on a touch area
 * plays a scanner animation, and lifting it unlocks only when the scan line has started exactly
 * Constant.numberOfScans upward passes. The touch listener, the chained slide animations built in
 * translating() and the round field share state: translating() resets round, each slide-up start
 * increments it, and the touch release compares it with the configured count. Settings live in the
 * static fields of Constant, which onCreate and onResume bind to the "max" preferences file before
 * the menu dialogs write through Constant.prefsEditor. onResume starts a per-second clock timer
 * that onPause cancels, and onDestroy unregisters the call listener and releases the reused sound
 * players.
 */
package lockscreen.fingerprint.lockscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.Calendar;

/**
 * Main activity for application
 * 
 * 
 *
 */
public class FingerprintLockScreen extends Activity {
	/**
	 * Scan-line frame; it is visible only while a scan runs and is moved by the animations from
	 * translating().
	 */
	private FrameLayout fingerScanner;

	private ImageView mthumbImage;
	private RelativeLayout touchableFingerView;
	private TextView mtvClock;
	private TextView mtvAM_PM;
	private ImageView lock;
	private TextView mtvScanStatus;
	

	/**
	 * Number of slide-up passes started since the last touch-down; it is zeroed by translating()
	 * and again when access is denied.
	 */
	private int round = 0;

	private AnimationDrawable mAnim;
	
	
	/**
	 * True from touch-down until an early release; the slide-up end listener reads it to choose
	 * between cycling again and judging the scan.
	 */
	private boolean touched = false;

	private PublisherInterstitialAd interstitialAd;
	
	/**
	 * Both players are created on first use, reused for later scans and released in onDestroy.
	 */
	private MediaPlayer scanningsound;
	private MediaPlayer accessdenied;

	
	private Vibrator vb;
	
	private StateListener phoneStateListener;
	
	private CountDownTimer clockTimer;
	


	/**
	 * Index into ThemeActivity.mImageIds read from the "Share" preferences, with a default of 0.
	 */
	private int selectedBackground;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// FLAG_SHOW_WHEN_LOCKED lets the activity appear over the keyguard, and
		// FLAG_KEEP_SCREEN_ON stops the display timing out while it is shown.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	

		setContentView(R.layout.fingerprint_lock_screen);
		
		   
		
		mtvAM_PM = (TextView) findViewById(R.id.textView4);
		fingerScanner = (FrameLayout) findViewById(R.id.framescanner);
		
			mthumbImage = (ImageView) findViewById(R.id.ivthumbimage);
			touchableFingerView = (RelativeLayout) findViewById(R.id.rltouchableView);
			
			mthumbImage.setBackgroundResource(R.drawable.transition_anim);
			// The background must be set on the line above before it is read back; the cast only
			// holds if transition_anim inflates to an AnimationDrawable.
			mAnim = (AnimationDrawable) mthumbImage.getBackground();
		mtvClock = (TextView) findViewById(R.id.textView1);
		mtvScanStatus = (TextView) findViewById(R.id.textView3);
		mtvScanStatus.setTextColor(Color.WHITE);
		mtvScanStatus.setText("Place your finger to unlock");
		mtvScanStatus.setTypeface(Typeface.createFromAsset(getAssets(),"cacha.ttf"));
		lock = (ImageView) findViewById(R.id.ivlock);
		mtvClock.setTypeface(Typeface.createFromAsset(getAssets(),"cacha.ttf"));
		
		
		
		// Maximum scan counter value
		Constant.appSharedPrefs = getSharedPreferences("max",Context.MODE_PRIVATE);
		// Menu dialogs commit through this shared editor, so it must exist before any menu item
		// can be chosen.
		Constant.prefsEditor = Constant.appSharedPrefs.edit();

		// when the lock screen is enabled
		if (Constant.appSharedPrefs.getBoolean("lock", true)) {
			new IntentFilter(Intent.ACTION_SCREEN_ON)
					.addAction(Intent.ACTION_USER_PRESENT);
		}
		
		try {

			// Any exception from starting LockService or from registering the call listener is
			// swallowed, so the lock screen still appears without them.
			startService(new Intent(FingerprintLockScreen.this, LockService.class));

			//to get actions of user for phone calls
			phoneStateListener = new StateListener();
 			
			TelephonyManager telephonyManager = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);

			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_CALL_STATE);

		} catch (Exception e) {
			
		}
		
		
		

		touchableFingerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					startAnim();
					touched = true;
					
					//vibration mode
					vb=(Vibrator) getSystemService(VIBRATOR_SERVICE);
					// Vibrates for 500 ms; both release branches cancel it.
					vb.vibrate(500);
					
					mtvScanStatus.setTextColor(Color.WHITE);
					mtvScanStatus.setText("Verifying Identity...");
					mtvScanStatus.setTypeface(Typeface.createFromAsset(getAssets(),"cacha.ttf"));
					fingerScanner.setVisibility(View.VISIBLE);
				
					// translating() zeroes round before returning the first slide-down, so each
					// touch starts a fresh count.
					fingerScanner.startAnimation(translating());
				
					lock.startAnimation(fading());
				}
				

				else if (event.getAction() == MotionEvent.ACTION_UP) {
					
					
					
					// With the default of 3 passes, round becomes 1, 2 and 3 at roughly 1000, 2500
					// and 4000 ms after touch-down (1000 ms down plus 500 ms up per cycle) and
					// becomes 4 at about 5500 ms. Lifting the finger therefore unlocks only inside
					// that window.
					if (round == Constant.numberOfScans) {
						stopAnim();
						playSounds();
						mtvScanStatus.setText("Unlocked");
						mtvScanStatus.setTypeface(Typeface.createFromAsset(getAssets(),"cacha.ttf"));
						fingerScanner.setVisibility(View.INVISIBLE);
						fingerScanner.clearAnimation();
						vb.cancel();
						finish();
					} else {
					
						// Early or late release: touched is cleared so the slide-up end listener
						// stops cycling, the views are reset and an interstitial is shown if one
						// is loaded.
						touched = false;
						
						stopAnim();
						mtvScanStatus.setTextColor(Color.WHITE);
						mtvScanStatus.setText("Place your finger to unlock");
						mtvScanStatus.setTypeface(Typeface.createFromAsset(getAssets(), "cacha.ttf"));
						fingerScanner.clearAnimation();

						fingerScanner.setVisibility(View.INVISIBLE);
						lock.clearAnimation();
						InitAdmobInterstitial();
						vb.cancel();
					}
				}
				// Consuming the down event is what makes the view receive the matching ACTION_UP.
				return true;
			}
		
		});
	
		InitAdmobBanner();
		//Interstitial
		interstitialAd = new PublisherInterstitialAd(this);

		// Defined Ad Unit ID
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// call "Load Ad" Method
		interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
		
		
		
		
		Constant.preferences = getSharedPreferences("Share", Context.MODE_PRIVATE);
		selectedBackground = Constant.preferences
				.getInt("SELECTED_BACKGROUND", 0);

		findViewById(R.id.mainRL).setBackgroundResource(
				ThemeActivity.mImageIds[selectedBackground]);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.fingerprint_lock_screen, menu);
		return true;
	}

	Animation fading() {

		AlphaAnimation animation1 = new AlphaAnimation(1, .1f);
		animation1.setDuration(1000);

		// A repeat count of N plays the fade N + 1 times, so with 3 the lock icon fades four
		// times, one second each.
		animation1.setRepeatCount(Constant.numberOfScans);

		return animation1;
	}

	@Override
	protected void onDestroy() {
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(
				phoneStateListener, PhoneStateListener.LISTEN_NONE);
		if (scanningsound != null) scanningsound.release();
		if (accessdenied != null) accessdenied.release();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Shows a hint instead of calling super, so the back key cannot close the lock screen.
		Toast.makeText(getApplicationContext(), "Please Scan Your Thumb",
				Toast.LENGTH_LONG).show();
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.themes) {
			Intent themes = new Intent(FingerprintLockScreen.this,
					ThemeActivity.class);

			startActivity(themes);

			
			// Finishing closes the lock screen behind the theme picker.
			finish();
		}
		if(item.getItemId()==R.id.top_apps){
			// Opens the store app's publisher search and falls back to the web store page when no
			// activity handles the market scheme.
			try {
				startActivity(new Intent(
				        Intent.ACTION_VIEW,
				        Uri.parse("market://search?q=pub:\"Example+Studio\"")));
				
				} catch (ActivityNotFoundException anfe) {
				        startActivity(new Intent(
				                Intent.ACTION_VIEW,
				                Uri.parse("http://play.google.com/store/search?q=pub:Example+Studio")));
				         
				}
		}
		// max número de fois de digitalisation
		if (item.getItemId() == R.id.menu_settings) {

			final Dialog dialog = new Dialog(FingerprintLockScreen.this);
			dialog.setContentView(R.layout.count_settings);
			dialog.setTitle("Maximum number of scan (" + Constant.numberOfScans
					+ ")");
			final SeekBar seekBar = (SeekBar) dialog
					.findViewById(R.id.seekBar1);
			// The bar is zero-based, so a count of 3 shows as progress 2.
			seekBar.setProgress(Constant.numberOfScans - 1);
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Adds 1 to progress, so progress 0 stores one scan and the count can never be
					// zero. The value is committed on every change and also updates the live count
					// used by the next scan.
					Constant.prefsEditor.putInt("max", progress + 1);
					Constant.prefsEditor.commit();
					Constant.numberOfScans = progress + 1;
					dialog.setTitle("Maximum number of scan ("
							+ Constant.numberOfScans + ")");

				}
			});

			dialog.show();

		}

		// set as screen lock
		if (item.getItemId() == R.id.item1) {

			final Dialog dialog = new Dialog(FingerprintLockScreen.this);
			dialog.setContentView(R.layout.lock_check);
			dialog.setTitle("Set as a lock screen");

			CheckBox cb = (CheckBox) dialog.findViewById(R.id.checkBox1);
			// The unset default here is false, while onCreate reads the same key with a default of
			// true.
			cb.setChecked(Constant.appSharedPrefs.getBoolean("lock", false));

			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {

					Constant.prefsEditor.putBoolean("lock", isChecked);
					Constant.prefsEditor.commit();

					if (isChecked) {

						new IntentFilter(Intent.ACTION_SCREEN_ON)
								.addAction(Intent.ACTION_USER_PRESENT);
					}
				}
			});

			dialog.show();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		// Stores the background index under "CATEGORY" in the "max" file, which is separate from
		// the "Share" key it was read from.
		SharedPreferences.Editor edi = Constant.appSharedPrefs.edit();
		edi.putInt("CATEGORY", selectedBackground);
		edi.commit();
		// clockTimer is created in onResume, which always runs before onPause.
		clockTimer.cancel();
		super.onPause();
	}

	/**
	 * Function to play sounds in this app
	 */
	public void playSounds() {

		MediaPlayer mplayer = MediaPlayer.create(this, R.raw.unlock_sound);
		// Each call creates a new player and frees it when playback ends, so repeated unlocks do
		// not accumulate players.
		mplayer.setOnCompletionListener(MediaPlayer::release);
		mplayer.start();

	}

	protected void startAnim() {

		mAnim.start();
	}

	protected void stopAnim() {

		// Guards the stop against a null drawable.
		if (mAnim != null) {
			mAnim.stop();
		}
	}

	Animation translating() {
		round = 0;
		
		final float scale = getResources().getDisplayMetrics().density;
	    
		
	    // convertir 180dp+ 0.5f to pixels
	    float pixels = 180 * scale + 0.5f;
	    
	    
        // Slides from the frame's own position down by 180 dp; with a density of 2.0 that is 180 *
        // 2.0 + 0.5 = 360.5 px.
        final TranslateAnimation slideDown = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.ABSOLUTE, pixels);

		try {
			slideDown.setDuration(1000);
			final TranslateAnimation slideUp = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.ABSOLUTE, pixels, Animation.RELATIVE_TO_PARENT, 0.0f);
			slideUp.setDuration(500);
			// slideDown and slideUp start each other from their end listeners, forming a loop that
			// runs until touched becomes false.
			slideDown.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					try{
						if(scanningsound==null){
							
							scanningsound=MediaPlayer.create(FingerprintLockScreen.this, R.raw.scanningsound);
						}
						scanningsound.start();
						}catch(Exception e){
							
						}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					fingerScanner.startAnimation(slideUp);

				}
			});

			slideUp.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					// The count goes up at the start of each upward pass, so a pass counts even if
					// the finger lifts before it ends.
					round++;
					
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

					// While the finger is still down the loop continues with another slide-down.
					if (touched) {
						
						fingerScanner.startAnimation(slideDown);
					} else if (round != Constant.numberOfScans) {
						// Reached after release when the count does not match: the count is
						// zeroed, the status turns red, the denial sound plays and the scanner and
						// lock animation are cleared.
						round = 0;
						
						mtvScanStatus.setTextColor(Color.RED);
						mtvScanStatus.setText("Access denied");

						InitAdmobInterstitial();
						
						try {

							if(accessdenied==null){
								
								accessdenied=MediaPlayer.create(FingerprintLockScreen.this, R.raw.accessdenied);
							}
							accessdenied.start();
							
							} catch (Exception e) {
							}
			
						
						
						fingerScanner.setVisibility(View.INVISIBLE);

						lock.clearAnimation();
						
					}
					
				}

			});
			
		} catch (Exception e) {
		}

		return slideDown;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Constant.appSharedPrefs = getSharedPreferences("max", Context.MODE_PRIVATE);
		Constant.prefsEditor = Constant.appSharedPrefs.edit();
		// Reloads the stored count, keeping the current value when nothing has been saved yet;
		// this picks up changes made while the activity was in the background.
		Constant.numberOfScans = Constant.appSharedPrefs.getInt("max",
				Constant.numberOfScans);
		// Refreshes the clock every second while the screen is up; each minute the timer starts over.
		clockTimer = new CountDownTimer(60000, 1000) {

			// Formats a 12-hour clock with zero padding. For example, 9:05 AM shows "09:05" with
			// "AM", and 0 minutes shows "00".
			@Override
			public void onTick(long millisUntilFinished) {
				String label = "PM";
				String Hours = "";
				String Mints = "";

				Calendar c = Calendar.getInstance();
				int minutes = c.get(Calendar.MINUTE);
				if (minutes < 10 && minutes > 0) {

					Mints = "0" + minutes;

				} else if (minutes == 0) {
					Mints = "0" + minutes;
				} else {

					Mints = "" + minutes;
				}

				// Calendar.HOUR runs from 0 to 11, so 12:30 PM arrives as 0 and is shown as
				// "12:30" with "PM".
				int timeHours = c.get(Calendar.HOUR);

				if (timeHours < 10 && timeHours > 0) {

					Hours = "0" + timeHours;

				} else {

					Hours = "" + timeHours;
				}
				if (timeHours == 0) {

					Hours = "12";
				}

				if (c.get(Calendar.AM_PM) == Calendar.AM) {

					label = "AM";
				}

				String time = Hours + ":" + Mints;
				mtvClock.setText(time);
				mtvAM_PM.setText(label);

			}

			@Override
			public void onFinish() {
				// Restarting from onFinish keeps the ticks going every second for as long as the
				// activity stays resumed.
				start();
			}
		}.start();

		
	}

	
	
	/*
	 * Banniere admob
	 */
	private void InitAdmobBanner() {
		AdView BannerAdview = (AdView) findViewById(R.id.adViewbottom);

		AdRequest adRequestBanner = new AdRequest.Builder().build();
		BannerAdview.loadAd(adRequestBanner);
	}

	private void InitAdmobInterstitial() {

		// If the ad is not ready yet, this listener shows it when loading completes; if it is
		// already loaded, the check below shows it at once.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// show the interstitial once it is ready
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}
	/**
	 * Registered in onCreate and unregistered in onDestroy with LISTEN_NONE; only the off-hook
	 * state is handled.
	 */
	class StateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {

			// The lock screen closes so an active call is not hidden behind it.
			case TelephonyManager.CALL_STATE_OFFHOOK:
				finish();
				break;
				
			}
		}
	}
	
}
