/*
 * Shows the five wallpaper drawables in appsBg as a horizontal Gallery with a large preview, and
 * on the button click saves the chosen one as appbg.jpg, sized from the display. onCreate runs
 * loadAd, bindView, init and addListener in that order. currSelection is the index shared by the
 * selection callback, the adapter's highlight and the save path; the selected position is also
 * stored under the "background" preference key.
 */
package com.calvilin.christmascoundownlwp.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calvilin.christmascoundownlwp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class GalleryActivity extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

	Gallery gallery;
	ImageView imgMain;
	GalleryAdapter galleryAdapter;
	int currSelection;
	Button btnSetBackground;
	private EPreferences pref;
	/**
	 * The gallery position indexes this array; the adapter count, the preview and the saved image
	 * all read from it.
	 */
	private int[] appsBg = { R.drawable.lwp1, R.drawable.lwp2, R.drawable.lwp3,
			R.drawable.lwp4, R.drawable.lwp5 };
	private int CAMERA_WIDTH = 480;
	private int CAMERA_HEIGHT = 800;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_layout);
		loadAd();
		bindView();
		init();
		// Listeners are attached last because a selection callback uses pref and galleryAdapter,
		// which init must already have created.
		addListener();
	}

	public void bindView() {
		
		gallery = (Gallery) findViewById(R.id.gallery);
		imgMain = (ImageView) findViewById(R.id.switcher);
	}

	@SuppressLint("NewApi")
	public void init() {

		// Same file as EPreferences.KEY_PREF_NAME.
		pref = new EPreferences(this, "countdown", Context.MODE_PRIVATE);
		galleryAdapter = new GalleryAdapter(this);
		gallery.setAdapter(galleryAdapter);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();

		// From API 17, getRealSize gives the full physical display, including system bar areas;
		// older releases fall back to getWidth and getHeight.
		if (Build.VERSION.SDK_INT >= 17) {
			display.getRealSize(size);
			CAMERA_WIDTH = size.x;
			CAMERA_HEIGHT = size.y;
			Log.d("Display", CAMERA_WIDTH + ":" + CAMERA_HEIGHT);
		} else {
			CAMERA_WIDTH = display.getWidth();
			CAMERA_HEIGHT = display.getHeight();
			Log.d("Display", CAMERA_WIDTH + ":" + CAMERA_HEIGHT);
		}
	}

	public void addListener() {

		gallery.setOnItemSelectedListener(this);
		gallery.setSelection(0);
		findViewById(R.id.btnBackground).setOnClickListener(this);
	}

	private void loadAd() {
		// Any failure, such as the layout lacking adView, is printed and ignored, so the screen
		// still opens without an ad.
		try {
			AdView mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Updates the preview and saves the position under "background". notifyDataSetChanged then
		// redraws the items, so getView moves the AliceBlue highlight to currSelection.
		currSelection = gallery.getSelectedItemPosition();
		imgMain.setImageResource(appsBg[currSelection]);
		pref.setPreferencesInt("background", position);
		galleryAdapter.notifyDataSetChanged();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	private class GalleryAdapter extends BaseAdapter {

		public GalleryAdapter(Context context) {
		}

		@Override
		public int getCount() {
			return appsBg.length;
		}

		@Override
		public Object getItem(int position) {
			return appsBg[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		@SuppressLint("InflateParams")
		public View getView(int position, View view, ViewGroup parent) {

			ViewHolder holder;
			if(view == null) {
				holder = new ViewHolder();
				view = getLayoutInflater().inflate(R.layout.gallery_item, null);
				holder.imgCheck = (ImageView)view.findViewById(R.id.imgGalleryItem);
				view.setTag(holder);
				holder.imgCheck.setImageResource(appsBg[position]);
		
				
			} else {
				holder = (ViewHolder) view.getTag();				
			}
			
			// Only the item matching currSelection gets the highlight colour; every other item is
			// reset to transparent because views are recycled.
			if(currSelection == position) {
				holder.imgCheck.setBackgroundColor(getResources().getColor(R.color.AliceBlue));
				
			} else {
				holder.imgCheck.setBackgroundColor(Color.TRANSPARENT);
			}
			
			return view;
		}
	}

	@Override
	public void onClick(View v) {
		// The activity closes after the save attempt whether or not it succeeded; a failure only
		// shows a toast.
		SaveBG(Utility.getAppsBg(appsBg[currSelection], this));
		finish();
	}

	void SaveBG(Bitmap bitmap) {
		Bitmap photo = Utility.getResizedBitmap(bitmap, CAMERA_HEIGHT, CAMERA_WIDTH);
		
		File myDir = Utility.getAppFile();
		// mkdirs creates any missing folders and does nothing if the folder already exists; each
		// save overwrites the same appbg.jpg.
		myDir.mkdirs();
		File file = new File(myDir, "appbg.jpg");
		// try-with-resources closes the stream even when compress or flush throws; 100 is the
		// highest JPEG quality setting.
		try (OutputStream out = new FileOutputStream(file)) {

			photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Background Not Set Successfully !", Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	static class ViewHolder {
		ImageView imgCheck;
	}
}
