/*
 * Settings screen for a countdown live wallpaper: it keeps a target date, a target time and three
 * effect switches in the "countdown" preferences. It also opens the gallery, sometimes after an
 * interstitial ad, and opens the system live wallpaper picker. onCreate runs bindView, init,
 * loadAd and addListner in that order; addListner reads the pref object that init creates. The
 * fields hour, minute, day, month and year mirror the stored target. The date and time dialogs
 * save a value and refresh its label only when the resulting target lies after the current clock
 * time.
 */
package com.calvilin.christmascoundownlwp.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.calvilin.christmascoundownlwp.R;

import java.util.Calendar;

public class LWPSettingActivity extends Activity implements OnClickListener,
		OnCheckedChangeListener {

	/**
	 * In-memory copy of the target moment; init overwrites these starting values. month is a
	 * zero-based Calendar month, so 11 means December, and hour runs from 0 to 23.
	 */
	private int hour = 00, minute = 00, day = 27, month = 11, year = 2014;
	private TextView tvTime, tvDate;
	private ToggleButton tbFirework, tbFallingParticle, tbFireWorkSound;
	String imgName;
	/**
	 * Created in init; addListner, onClick and both dialogs use it, so none of them may run before
	 * init.
	 */
	EPreferences pref;
	/**
	 * Replaced on each loadAd call, and stays null if loadAd fails before creating it; onClick
	 * checks for that.
	 */
	private InterstitialAd interstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lwpsettings);
		Utility.getAppFile();
		bindView();
		// Must follow bindView, because it writes the labels that bindView looks up.
		init();
		loadAd();
		addListner();
	}

	@SuppressLint("NewApi")
	public void init() {
		pref = new EPreferences(LWPSettingActivity.this, "countdown",
				Context.MODE_PRIVATE);
		// Each key is read with its default and written back, so after the first launch a missing
		// key is stored with that default.
		pref.setPreferencesInt("key_hour", pref.getPreferencesInt("key_hour", 0));
		pref.setPreferencesInt("key_minute", pref.getPreferencesInt("key_minute", 0));
		pref.setPreferencesInt("key_day", pref.getPreferencesInt("key_day", 25));
		pref.setPreferencesInt("key_month", pref.getPreferencesInt("key_month", 11));
		pref.setPreferencesInt("key_year", pref.getPreferencesInt("key_year", 2014));
		pref.setPreferencesBoolean("fireworks_on_off",	pref.getPreferencesBoolean("fireworks_on_off", true));
		hour = pref.getPreferencesInt("key_hour", 0);
		minute = pref.getPreferencesInt("key_minute",0);
		day = pref.getPreferencesInt("key_day", 25);
		month = pref.getPreferencesInt("key_month", 11);
		year = pref.getPreferencesInt("key_year", 2014);

		tvTime.setText(setTime(hour, minute));
		// Shows day:month:year with the month shifted to one-based; for example day 25, month 11,
		// year 2014 gives "25:12:2014".
		tvDate.setText(String.format("%02d:%02d:%04d", day, (month + 1), year));
	}

	/**
	 * Turns a 24-hour value into a 12-hour label: hour 0 stays "00" with AM, 12 gives "12 … PM",
	 * and 13 with minute 5 gives "01:05 PM".
	 */
	private String setTime(int hour, int minute) {
		StringBuilder sb = new StringBuilder();
		if (hour < 12) {
			sb.append(String.format("%02d", hour));
			sb.append(":");
			sb.append(String.format("%02d", minute) + " AM");
		} else if (hour >= 12) {
			sb.append(String.format("%02d", hour == 12 ? 12 : hour - 12));
			sb.append(":");
			sb.append(String.format("%02d", minute) + " PM");
		}
		return sb.toString();
	}

	private void bindView() {
		Utility.setHeaderFont(LWPSettingActivity.this,
				R.id.tvHeaderForAddImg);
		Utility.setFont(LWPSettingActivity.this,
				R.id.tvBackgroundForSetting);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvDate = (TextView) findViewById(R.id.tvDate);
		Button btnSetLWP = (Button) findViewById(R.id.btnSetAsWallpaperForSetting);
		btnSetLWP.setOnClickListener(this);
	}

	private void addListner() {
		ImageView ivGetMore = (ImageView) findViewById(R.id.ivGetMoreForAddImg);
		ivGetMore.setOnClickListener(this);

		LinearLayout llAddImg = (LinearLayout) findViewById(R.id.llBackgroundImgForSetting);
		llAddImg.setOnClickListener(this);

		LinearLayout llDate = (LinearLayout) findViewById(R.id.llDate);
		llDate.setOnClickListener(this);
		LinearLayout llTime = (LinearLayout) findViewById(R.id.llTime);
		llTime.setOnClickListener(this);

		tbFirework = (ToggleButton) findViewById(R.id.tbFirework);
		tbFallingParticle = (ToggleButton) findViewById(R.id.tbFallingParticle);
		tbFireWorkSound = (ToggleButton) findViewById(R.id.tbFireWorkSound);

		tbFirework.setChecked(pref
				.getPreferencesBoolean("fireworks_on_off", true));
		tbFireWorkSound.setChecked(pref.getPreferencesBoolean(
				"fireworks_sound_on_off", true));
		tbFallingParticle.setChecked(pref.getPreferencesBoolean(
				"falling_particle_on_off", true));

		tbFirework.setOnCheckedChangeListener(this);
		tbFallingParticle.setOnCheckedChangeListener(this);
		tbFireWorkSound.setOnCheckedChangeListener(this);
	}

	public void setAsWallpaper() {
		Intent intent = new Intent();
		// API 16 and above opens a preview of this app's wallpaper service directly; older
		// versions only get the generic live wallpaper chooser.
		if (Build.VERSION.SDK_INT > 15) {
			intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
					new ComponentName(this, LiveWallpaperServiceText.class));
		} else {
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		}
		startActivityForResult(intent, 0);
	}

	/**
	 * Runs from onCreate and again on every falling-particle toggle, each time building a new
	 * interstitial and a new banner request; any exception is only printed.
	 */
	private void loadAd() {
		try {
			AdView ad = (AdView) findViewById(R.id.adView);
			AdRequest request = new AdRequest.Builder().build();
			ad.loadAd(request);
			interstitial = new InterstitialAd(LWPSettingActivity.this);
			interstitial.setAdUnitId(getString(R.string.admob_inter));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
			// The gallery opens once the interstitial is closed
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					loadGallery();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivGetMoreForAddImg:
			Intent intentG = new Intent(Intent.ACTION_VIEW);
			intentG.setData(Uri.parse("market://search?q=pub:Example Publisher"));
			startActivity(intentG);
			break;

		case R.id.llBackgroundImgForSetting:
			// If no interstitial is loaded, the gallery opens straight away, so a tap on this row
			// always reaches the gallery.
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				loadGallery();
			}
			break;
		case R.id.llDate:
			// key_dialog_type records which dialog was last opened from this screen: false for the
			// date, true for the time.
			pref.setPreferencesBoolean("key_dialog_type", false);
			datePicker();
			break;

		case R.id.llTime:
			pref.setPreferencesBoolean("key_dialog_type", true);
			timePicker();
			break;
		case R.id.btnSetAsWallpaperForSetting:
			setAsWallpaper();
			break;
		}
	}

	private void loadGallery() {
		Intent intent = new Intent(LWPSettingActivity.this,
				GalleryActivity.class);
		startActivity(intent);
	}

	@SuppressLint("NewApi")
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		switch (buttonView.getId()) {
		case R.id.tbFirework:
			// setChecked below fires the sound toggle's listener, which stores an uncheck without
			// a message.
			pref.setPreferencesBoolean("fireworks_on_off", isChecked);
			if (!isChecked) {
				tbFireWorkSound.setChecked(false);
				pref.setPreferencesBoolean("fireworks_sound_on_off", false);
			}
			break;

		case R.id.tbFireWorkSound:
			// Sound may only be on while fireworks are on. Turning it on otherwise forces the
			// toggle off and shows a message.
			if (isChecked && !pref.getPreferencesBoolean("fireworks_on_off", false)) {
				tbFireWorkSound.setChecked(false);
				pref.setPreferencesBoolean("fireworks_sound_on_off", false);
				Toast.makeText(LWPSettingActivity.this,
						"FireWorks is disable, First Enable Fireworks.",
						Toast.LENGTH_SHORT).show();
			} else {
				pref.setPreferencesBoolean("fireworks_sound_on_off", isChecked);
			}
			break;

		case R.id.tbFallingParticle:
			// The new state is stored before the ads are reloaded.
			pref.setPreferencesBoolean("falling_particle_on_off", isChecked);
			loadAd();
			break;
		}
	}

	/**
	 * On every change it calls init on the picker with the changed date and attaches itself again
	 * as the listener.
	 */
	final DatePicker.OnDateChangedListener dateChangeListner = new DatePicker.OnDateChangedListener() {

		@Override
		public void onDateChanged(DatePicker view, int year, int monthofyear,
				int dayofmonth) {
			view.init(year, monthofyear, dayofmonth, dateChangeListner);
		}
	};

	@SuppressLint("SimpleDateFormat")
	final private void datePicker() {
		final Dialog builder = new Dialog(this, R.style.dialog);
		builder.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.date_picker_dialog);
		TextView tvTitle = (TextView) builder.findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(
				R.string.datepicker_choose_time));
		Utility.setHeaderFont(LWPSettingActivity.this, tvTitle);
		final DatePicker datePicker = (DatePicker) builder
				.findViewById(R.id.mDatePicker);
		// Opens on the in-memory target; DatePicker also uses zero-based months, so no shift is
		// needed.
		datePicker.init(year, month, day, dateChangeListner);
		Button btnDone = (Button) builder.findViewById(R.id.btn_done);
		btnDone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				int mSeletedDay = datePicker.getDayOfMonth();
				int mSeletedMonth = datePicker.getMonth();
				int mSeletedYear = datePicker.getYear();

				Calendar c = Calendar.getInstance();
				int mCurrentDay = c.get(Calendar.DAY_OF_MONTH);
				int mCurrentMonth = c.get(Calendar.MONTH);
				int mCurrentYear = c.get(Calendar.YEAR);
				int mCurrentHour = c.get(Calendar.HOUR_OF_DAY);
				int mCurrentMinute = c.get(Calendar.MINUTE);

				Log.d("datePicker", "Day " + mSeletedDay + ":" + mCurrentDay
						+ " Month:" + mSeletedMonth + ":" + mCurrentMonth
						+ " Year:" + mSeletedYear + ":" + mCurrentYear);

				// Accepts any date in the next calendar year, a later month this year, or a later
				// day this month. Picking today depends on the stored time. For example, at
				// 2014-12-20 10:30, 2015-01-05 is saved, while 2016 and 2014-12-19 are rejected.
				if (mSeletedYear > mCurrentYear) {
					// The gap is measured only by year number, so in December 2014 any date in
					// December 2015 is still accepted.
					if (mSeletedYear > mCurrentYear + 1) {
						Toast.makeText(LWPSettingActivity.this,
								"You can not select more than 1 Year gap.",
								Toast.LENGTH_SHORT).show();
					} else {
						pref.setPreferencesInt("key_day", mSeletedDay);
						pref.setPreferencesInt("key_month", mSeletedMonth);
						pref.setPreferencesInt("key_year", mSeletedYear);
						day = mSeletedDay;
						month = mSeletedMonth;
						year = mSeletedYear;
						tvDate.setText(String.format("%02d:%02d:%04d", day,
								(month + 1), year));
						builder.dismiss();
					}
				} else if (mSeletedYear == mCurrentYear) {
					if (mSeletedMonth > mCurrentMonth) {
						pref.setPreferencesInt("key_day", mSeletedDay);
						pref.setPreferencesInt("key_month", mSeletedMonth);
						pref.setPreferencesInt("key_year", mSeletedYear);
						day = mSeletedDay;
						month = mSeletedMonth;
						year = mSeletedYear;
						tvDate.setText(String.format("%02d:%02d:%04d", day,
								(month + 1), year));
						builder.dismiss();
					} else if (mSeletedMonth == mCurrentMonth) {
						if (mSeletedDay > mCurrentDay) {
							pref.setPreferencesInt("key_day", mSeletedDay);
							pref.setPreferencesInt("key_month", mSeletedMonth);
							pref.setPreferencesInt("key_year", mSeletedYear);
							day = mSeletedDay;
							month = mSeletedMonth;
							year = mSeletedYear;
							tvDate.setText(String.format("%02d:%02d:%04d",
									day, (month + 1), year));
							builder.dismiss();
						} else if (mSeletedDay == mCurrentDay) {
							// A stored time equal to the current minute counts as already gone.
							if (hour < mCurrentHour
									|| (hour == mCurrentHour && minute <= mCurrentMinute)) {
								Toast.makeText(
										LWPSettingActivity.this,
										"Time is gone for today, please select different time for today.",
										Toast.LENGTH_SHORT).show();
								// The date is not saved on this path and the date dialog stays
								// open under the time dialog. The time dialog checks against the
								// date in preferences, which this branch has not changed.
								timePicker();
							} else {
								pref.setPreferencesInt("key_day", mSeletedDay);
								pref.setPreferencesInt("key_month",
										mSeletedMonth);
								pref.setPreferencesInt("key_year",
										mSeletedYear);
								day = mSeletedDay;
								month = mSeletedMonth;
								year = mSeletedYear;
								tvDate.setText(String.format("%02d:%02d:%04d",
										day, (month + 1), year));
								builder.dismiss();
							}
						} else {
							Toast.makeText(LWPSettingActivity.this,
									"Time is gone, please choose differant Date",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(LWPSettingActivity.this,
								"Time is gone, please choose differant Date",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(LWPSettingActivity.this,
							"Time is gone, please choose differant Date",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		builder.show();
	}

	final private void timePicker() {
		final Dialog builder = new Dialog(this, R.style.dialog);
		builder.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.time_picker_dialog);
		TextView tvTitle = (TextView) builder.findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(
				R.string.timepicker_choose_time));
		Utility.setHeaderFont(LWPSettingActivity.this, tvTitle);
		final TimePicker timePickers = (TimePicker) builder
				.findViewById(R.id.timePicker);
		// TimePicker takes a 24-hour value here, matching the hour field.
		timePickers.setCurrentHour(hour);
		timePickers.setCurrentMinute(minute);
		Button btnDone = (Button) builder.findViewById(R.id.btn_done);
		btnDone.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View view) {

				int mSelectedHour = timePickers.getCurrentHour();
				int mselectedMinute = timePickers.getCurrentMinute();
				// The date comes from preferences with a default of 0, not from the day, month and
				// year fields.
				int selectedDay = pref.getPreferencesInt("key_day", 0);
				int mSeletedMonth = pref.getPreferencesInt("key_month", 0);
				int mSeletedYear = pref.getPreferencesInt("key_year", 0);

				// Find current date and time
				Calendar c = Calendar.getInstance();
				int mCurrentHour = c.get(Calendar.HOUR_OF_DAY);
				int mCurrentMinute = c.get(Calendar.MINUTE);
				int mCurrentDay = c.get(Calendar.DAY_OF_MONTH);
				int mCurrentMonth = c.get(Calendar.MONTH);
				int mCurrentYear = c.get(Calendar.YEAR);

				// Select time of current day
				if (mCurrentDay == selectedDay && mSeletedMonth == mCurrentMonth
						&& mSeletedYear == mCurrentYear) {
					if (mSelectedHour > mCurrentHour
							|| (mSelectedHour == mCurrentHour && mselectedMinute > mCurrentMinute)) {
						pref.setPreferencesInt("key_hour",
								mSelectedHour);
						pref.setPreferencesInt("key_minute",
								mselectedMinute);
						hour = mSelectedHour;
						minute = mselectedMinute;
						tvTime.setText(setTime(hour, minute));
						builder.dismiss();
					} else {
						Toast.makeText(
								LWPSettingActivity.this,
								"Time is gone, please choose differant time",
								Toast.LENGTH_SHORT).show();
					}
				}
				// select time of future day
				else if (mSeletedYear > mCurrentYear
						|| (mSeletedYear == mCurrentYear && (mSeletedMonth > mCurrentMonth
								|| (mSeletedMonth == mCurrentMonth && selectedDay > mCurrentDay)))) {
					// On a future date any time is accepted without comparing it to the clock.
					pref.setPreferencesInt("key_hour", mSelectedHour);
					pref.setPreferencesInt("key_minute", mselectedMinute);
					hour = mSelectedHour;
					minute = mselectedMinute;
					tvTime.setText(setTime(hour, minute));
					builder.dismiss();
				} else {
					// The stored date is already past, so no time is accepted until a new date is
					// saved.
					Toast.makeText(LWPSettingActivity.this,
							"Time is gone, please choose differant time",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		builder.show();
	}
}
