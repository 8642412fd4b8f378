/*
 * Startup step that prepares the wallpaper image files and then hands over to the settings screen.
 * init measures the screen first. On the first run, or later when either file is missing, a
 * background thread writes the resized lwp1 drawable as appbg.jpg and the cbg.png asset scaled to
 * screen width. That thread also stores the screen size, then on the UI thread clears IsFirstTime,
 * starts LWPSettingActivity and finishes. In all other cases it goes straight to the settings
 * screen.
 */
package com.calvilin.christmascoundownlwp.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;

import com.calvilin.christmascoundownlwp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class MainActivity extends Activity {
	private EPreferences pref;
	ProgressDialog pd;
	Display display;
	int SCREEN_WIDTH, SCREEN_HEIGHT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the worker threads, which size the images from SCREEN_WIDTH and
		// SCREEN_HEIGHT.
		init();
		pref = new EPreferences(this, "countdown", Context.MODE_PRIVATE);
		if (pref.getPreferencesBoolean("IsFirstTime", true)) {
			pd = ProgressDialog.show(MainActivity.this, "",
					"Wait Please..", true, true);

			new Thread(new Runnable() {

				@Override
				public void run() {
					SaveBG("appbg.jpg");
					SaveCountDownBG();
					pref.setPreferencesBoolean("IMG4", true);
					pref.setPreferencesInt("WIDTH", SCREEN_WIDTH);
					pref.setPreferencesInt("HEIGHT", SCREEN_HEIGHT);

					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							pref.setPreferencesBoolean("IsFirstTime", false);
							pd.dismiss();
							Intent i = new Intent(MainActivity.this,
									LWPSettingActivity.class);
							startActivity(i);
							finish();
						}
					});
				}
			}).start();
		} else {
			// Later launches rebuild the files only if one of them is missing, and show no
			// progress dialog; that is why pd is checked for null below.
			File file = new File(Utility.getAppFile(), "cbg.png");
			File bgfile = new File(Utility.getAppFile(), "appbg.jpg");
			if (!file.exists() || !bgfile.exists()) {

				new Thread(new Runnable() {
					@Override
					public void run() {
						SaveBG("appbg.jpg");
						SaveCountDownBG();
						pref.setPreferencesBoolean("IMG4", true);
						pref.setPreferencesInt("WIDTH", SCREEN_WIDTH);
						pref.setPreferencesInt("HEIGHT", SCREEN_HEIGHT);

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								pref.setPreferencesBoolean("IsFirstTime", false);
								if (pd != null) {
									pd.dismiss();
								}
								Intent i = new Intent(MainActivity.this,
										LWPSettingActivity.class);
								startActivity(i);
								finish();
							}
						});
					}
				}).start();
			} else {
				Intent i = new Intent(MainActivity.this,
						LWPSettingActivity.class);
				startActivity(i);
				finish();
			}
		}
	}

	@SuppressLint("NewApi")
	private void init() {
		display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		// On API 17 and above getRealSize includes system bar areas; older versions fall back to
		// getWidth and getHeight.
		if (Build.VERSION.SDK_INT >= 17) {
			display.getRealSize(size);
			SCREEN_WIDTH = size.x;
			SCREEN_HEIGHT = size.y;
			Log.d("Display", SCREEN_WIDTH + ":" + SCREEN_HEIGHT);
		} else {
			SCREEN_WIDTH = display.getWidth();
			SCREEN_HEIGHT = display.getHeight();
		}
	}

	void SaveBG(String name) {

		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.lwp1);
		// The height is passed before the width.
		Bitmap photo = Utility.getResizedBitmap(bitmap, SCREEN_HEIGHT, SCREEN_WIDTH);

		File dir = Utility.getAppFile();
		File file = new File(dir, name);
		// The stream closes on every path; a failure is only printed, and a missing file triggers
		// a rebuild on the next launch.
		try (OutputStream fOut = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void SaveCountDownBG() {

		Bitmap bmp = Utility.getBitmapFromAsset(this, "gfx/cbg.png");
		float bitmapWidth = bmp.getWidth();
		float bitmapHeight = bmp.getHeight();
		// Scale to the screen width, keeping the aspect ratio
		float bWidth = SCREEN_WIDTH;
		// Keeps the aspect ratio: a 720x200 asset on a 1080-wide screen gives 1080 * 200 / 720 =
		// 300.
		float bHeight = ((bWidth * bitmapHeight) / bitmapWidth);
		// The float height is truncated when stored and used.
		pref.setPreferencesInt("key_cbg_height", (int) bHeight);
		Bitmap photo = Utility.getResizedBitmap(bmp, (int) bHeight, SCREEN_WIDTH);
		File dir = Utility.getAppFile();
		File file = new File(dir, "cbg.png");
		try (OutputStream fOut = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
