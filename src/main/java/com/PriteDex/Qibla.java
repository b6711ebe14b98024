package com.PriteDex;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.PriteDex.qibla.QiblaV2Activity;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.utils.InterstitialAdManager;
import com.SydaTro.IslamicCalFree.R;

import app.settings3.BannerAdHelper;
import app.settings3.LocaleHelper;
import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;
import app.settings3.QiblaDialThemes;
import app.config.RemoteConfig;
import app.format2.ReminderUtils;
import be.AmountFormatter;
import app.quran.ui.RunnableDispatcher;

import java.util.Locale;

/**
 * Compass screen that points to the Qibla. It forwards to QiblaV2Activity when the remote flag
 * allows, and otherwise runs its own sensor and location pipeline. It listens to whichever sensor
 * tier onResume manages to register.
 */
public class Qibla extends Activity implements  SensorEventListener{

	public static final int NONE;

	static {
		NONE = 0;
	}

	public ImageView imgQibla;
	public ImageView imgCompass;

	public TextView lblQAngle;
	public TextView lblPlace;
	public TextView lblFacing;
	public TextView lblCalibrate;
	public TextView lblNearKaaba;

	public RelativeLayout view;
	public AdView adView;

	// null = no location resolved yet
	public Double latitude;
	public Double longitude;
	/**
	 * Fixed target in decimal degrees. refreshLocation builds kaabaLocation from these on every
	 * resolve.
	 */
	public final Double kaabaLatitude = 21.4225;
	public final Double kaabaLongitude = 39.8262;

	public GPSTracker gpsTracker;
	/**
	 * Raw result of Location.bearingTo, in degrees east of true north and possibly negative
	 * (-180..180). qiblaBearing holds the [0, 360) form.
	 */
	public float bearing;
	public Location kaabaLocation;
	public Location deviceLocation;
	public View view_actionbar;

	//PrayerSettings
	public PrayerSettings settings;

	// Sensor Declaration
	public SensorManager sensorManager;

	// 0 = none, 1 = rotation vector, 2 = accelerometer + magnetometer, 3 = orientation
	public int activeSensorMode = 0;

	// Rotation path scratch buffers - allocated once, not per event.
	public final float[] rotationMatrix = new float[9];
	public final float[] remappedRotationMatrix = new float[9];
	public final float[] orientationAngles = new float[3];
	public final float[] rotationVector = new float[4];

	// Magnetic declination at the current location, added to the magnetic
	// heading so the dial references true north.
	public float declination = 0f;

	// Native Ad
	public LinearLayout nativeAdContainer;

	// Dial face + animation state
	public ImageView imgCompassStatic;
	public HorizontalScrollView hsvQiblaDials;
	public LinearLayout llQiblaDials;
	public int selectedDial;
	public float smoothedBearing = Float.NaN;    // low-pass filtered sensor heading
	public float lastDialRotation = Float.NaN;   // last applied dial rotation (dead-band gate)

	// Direction-assist state
	public float qiblaBearing = Float.NaN;       // true bearing to the Kaaba (NaN until a fix resolves)
	public boolean hasFix = false;
	public boolean aligned = false;              // smoothed heading within the in-line window
	public float distanceMeters = -1f;           // distance to the Kaaba; -1 = no device location yet
	public long calibWarnSinceMs = 0L;           // when low/unreliable sensor accuracy started (0 = not low)
	public boolean dialogShownThisSession = false; // location dialog already raised once
	// Saved location at the last resolve, so a resume can tell a changed location.
	public double lastLatitude = Double.NaN;
	public double lastLongitude = Double.NaN;

	/** Accel + mag buffers for the accel+mag fusion fallback path. */
	public float[] rotationVecGravity;
	/**
	 * Both stay null until their first reading. Fusion waits until both exist, and onPause clears
	 * them so stale halves are never mixed.
	 */
	public float[] rotationVecGeomagnetic;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Forward to the new Qibla screen when the remote flag is on; any
		// failure falls through to this screen.
		boolean openV2 = true;
		try {
			// Defaults to true, so a failing remote config still forwards.
			openV2 = RemoteConfig.getBoolean("qibla_v2", true);
		} catch (Throwable t) {
			// keep the default
		}
		boolean forwarded = false;
		if (openV2) {
			try {
				android.content.Intent intent = new android.content.Intent(this,
						com.PriteDex.qibla.QiblaV2Activity.class);
				android.content.Intent from = getIntent();
				// Passed on so the new screen keeps the same back-navigation behaviour as this
				// one.
				String fa = from == null ? null : from.getStringExtra("FROM_ACTIVITY");
				if (fa != null) {
					intent.putExtra("FROM_ACTIVITY", fa);
				}
				startActivity(intent);
				// A zero animation makes the hand-off invisible.
				overridePendingTransition(0, 0);
				forwarded = true;
			} catch (Throwable t) {
				android.util.Log.e("QiblaV2", "forward failed, the old screen opens", t);
			}
		}
		if (forwarded) {
			// Finishing here keeps this screen off the back stack. Returning skips all setup
			// below.
			finish();
			return;
		}

		setContentView(R.layout.qibla);
		settings = PrayerSettings.getInstance(this);
		settings.loadSettings();

		// Hide default action bar and use custom view
		ActionBar getActionBar = getActionBar();
		if (getActionBar != null) {
			getActionBar.setDisplayShowHomeEnabled(false);
			getActionBar.setDisplayShowTitleEnabled(false);
			
			view_actionbar = android.view.LayoutInflater.from(this).inflate(R.layout.calenderactionbar, null);
			
			TextView textview = (TextView) view_actionbar.findViewById(R.id.lbltitle);
			RelativeLayout back = (RelativeLayout) view_actionbar.findViewById(R.id.rlbackview);
			RelativeLayout rlNoAd = (RelativeLayout) view_actionbar.findViewById(R.id.rlNoAd);
			
			// Hide unnecessary views
			hideView(view_actionbar.findViewById(R.id.rlHome));
			hideView(view_actionbar.findViewById(R.id.btnhome));
			hideView(view_actionbar.findViewById(R.id.rlprayercal));
			hideView(view_actionbar.findViewById(R.id.rlRateus));
			hideView(view_actionbar.findViewById(R.id.rlNoAdss));
			hideView(view_actionbar.findViewById(R.id.rlNoAds));
			hideView(view_actionbar.findViewById(R.id.rllike));
			hideView(view_actionbar.findViewById(R.id.rllock));
			hideView(view_actionbar.findViewById(R.id.rlaboutus));
			hideView(view_actionbar.findViewById(R.id.rlQuranText));
			
			// Set title
			if (textview != null) {
				textview.setText(getResources().getString(R.string.QiblaTitle));
			}
			
			// Show and set back button
			if (back != null) {
				back.setVisibility(View.VISIBLE);
				back.setOnClickListener(new com.PriteDex.BackClickListener(this));
			}
			
			// Show upgrade/no-ad button
			if (rlNoAd != null) {
				rlNoAd.setOnClickListener(new com.PriteDex.QiblaUpgradeClickListener(this));
			}
			
			// Lay out the three toolbar zones and center the title; also
			// re-applied on every resume.
			applyActionBarLayout();
			
			// Set custom view for action bar
			getActionBar.setCustomView(view_actionbar, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));

			getActionBar.setDisplayShowCustomEnabled(true);
		}

		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		Bundle bundle = new Bundle();
		bundle.putString("screen_name", "Qibla");
		mFirebaseAnalytics.logEvent("AND_Qibla", bundle);

		// Snapshot taken once; the ad block at the end of onCreate uses this value, not a later
		// change.
		final boolean isPurchased = PrayerSettings.purchased;

		gpsTracker = new GPSTracker(getApplicationContext());

		view = (RelativeLayout) findViewById(R.id.view);

		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		lblQAngle = (TextView) findViewById(R.id.lblqiblaangle);
		imgQibla = (ImageView) findViewById(R.id.imgqiblqarrow);
		imgCompass = (ImageView) findViewById(R.id.imgcompass);
		imgCompassStatic = (ImageView) findViewById(R.id.imgQiblaDialStatic);
		hsvQiblaDials = (HorizontalScrollView) findViewById(R.id.hsvQiblaDials);
		llQiblaDials = (LinearLayout) findViewById(R.id.llQiblaDials);
		nativeAdContainer = (LinearLayout) findViewById(R.id.llForNative);
		lblPlace = (TextView) findViewById(R.id.lblQiblaPlace);
		lblFacing = (TextView) findViewById(R.id.lblQiblaFacing);
		lblCalibrate = (TextView) findViewById(R.id.lblQiblaCalibrate);
		lblNearKaaba = (TextView) findViewById(R.id.lblQiblaNearKaaba);

		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
			// Tell the user up front that the device has no compass.
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.qibla_alert),
					Toast.LENGTH_LONG).show();
		}

		// Runs while hasFix is still false, so a first fix animates the arrow from north.
		refreshLocation();

		// Restore the saved dial selection and paint it.
		int savedDial = 0;
		try {
			// An unreadable preference keeps dial 0.
			savedDial = QiblaDialThemes.indexOfName(PrayerSettings.settings.getString("qiblaDialId", "classic"));
		} catch (Throwable t) {
			// keep the first dial
		}
		selectedDial = savedDial;
		applyDial(savedDial);

		// Populate the dial selector strip; on any failure the strip is hidden.
		if (hsvQiblaDials != null && llQiblaDials != null) {
			boolean dialsEnabled = true;
			try {
				dialsEnabled = RemoteConfig.getBoolean("qibla_dials_enable", true);
			} catch (Throwable t) {
				// keep the default
			}
			if (!dialsEnabled) {
				hsvQiblaDials.setVisibility(View.GONE);
			} else {
				try {
					hsvQiblaDials.setContentDescription(NetworkUtils.getLocalizedString(this, R.string.qibla_dial_title,
							PrayerSettings.languageType));
				} catch (Throwable t) {
					// no content description
				}
				try {
					android.view.LayoutInflater inflater = android.view.LayoutInflater.from(this);
					llQiblaDials.removeAllViews();
					int marginPx = getResources().getDimensionPixelSize(R.dimen.nd6dp);
					// The strip always has 10 cells. Cell index i is also the dial index used by
					// the click listener and updateQiblaDialLocks.
					for (int i = 0; i < 10; i++) {
						View cell = inflater.inflate(R.layout.qibla_dial_cell, llQiblaDials, false);
						ImageView thumb = (ImageView) cell.findViewById(R.id.imgQiblaDialThumb);
						thumb.setImageResource(QiblaDialThemes.THUMB_IDS[QiblaDialThemes.clampIndex(i)]);
						cell.setContentDescription(QiblaDialThemes.dialTitle(this, i));
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cell.getLayoutParams();
						lp.setMarginStart(marginPx);
						lp.setMarginEnd(marginPx);
						cell.setLayoutParams(lp);
						cell.setOnClickListener(new QiblaDialClickListener(this, i));
						llQiblaDials.addView(cell);
					}
					hsvQiblaDials.setVisibility(View.VISIBLE);
					// Must run after the cells are added, because it walks the current children.
					updateQiblaDialLocks();
					// Scroll the selected thumb into view.
					if (hsvQiblaDials != null && llQiblaDials != null) {
						hsvQiblaDials.post(new RunnableDispatcher(this, 1));
					}
				} catch (Throwable t) {
					android.util.Log.e("Qibla", "buildDialStrip failed", t);
					hsvQiblaDials.setVisibility(View.GONE);
				}
			}
		}

		if(!isPurchased){
			//  Native Ad
			nativeAdContainer.setVisibility(View.VISIBLE);
			adView = BannerAdHelper.loadBanner(this, (FrameLayout) findViewById(R.id.fl_adplaceholder), false, true, null);
		}
		else
		{
			nativeAdContainer.setVisibility(View.GONE);
		}
	}

	/** Hides a view that may be missing from the layout. */
	public static void hideView(View v) {
		if (v != null) {
			v.setVisibility(View.GONE);
		}
	}

	/** Wraps a heading into [0, 360). */
	public static float normalizeDegrees(float degrees) {
		// Java's % keeps the sign of the dividend. -30 % 360 is -30, which is shifted to 330; 370
		// becomes 10.
		float wrapped = degrees % 360f;
		return wrapped < 0f ? wrapped + 360f : wrapped;
	}

	/** Paints the compass face, the static overlay and the arrow of the given dial. */
	public final void applyDial(int index) {
		try {
			ImageView compass = this.imgCompass;
			if (compass != null) {
				compass.setImageResource(QiblaDialThemes.FACE_IDS[QiblaDialThemes.clampIndex(index)]);
			}
			if (imgCompassStatic != null) {
				int staticId = QiblaDialThemes.STATIC_IDS[QiblaDialThemes.clampIndex(index)];
				// A zero id means this dial has no static overlay. The overlay is hidden and its
				// rotation reset.
				if (staticId == 0) {
					imgCompassStatic.setImageDrawable(null);
					imgCompassStatic.setVisibility(View.GONE);
					imgCompassStatic.setRotation(0f);
				} else {
					imgCompassStatic.setImageResource(staticId);
					imgCompassStatic.setVisibility(View.VISIBLE);
					if (!Float.isNaN(lastDialRotation)) {
						// Reapplies the counter-rotation that updateCompassRotation keeps on the
						// overlay, so switching dials mid-use does not snap it back to 0.
						imgCompassStatic.setRotation(-lastDialRotation);
					}
				}
			}
			ImageView arrow = this.imgQibla;
			if (arrow != null) {
				arrow.setImageResource(QiblaDialThemes.NEEDLE_IDS[QiblaDialThemes.clampIndex(index)]);
			}
		} catch (Throwable t) {
			Log.e("Qibla", "applyDial failed for " + index, t);
		}
	}

	public final int getDisplayRotation() {
		try {
			// Activity.getDisplay exists from API 30. Older releases go through the
			// WindowManager's default display.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && getDisplay() != null) {
				return getDisplay().getRotation();
			}
			return getWindowManager().getDefaultDisplay().getRotation();
		} catch (Exception e) {
			// On failure, 0 is returned, which updateOrientationFromRotation treats as the natural
			// orientation.
			return 0;
		}
	}

	public final void finishOrOpenHome() {
		// A later ad-closed callback would call this method a second time, so the pending one is
		// dropped first.
		InterstitialAdManager.pendingCloseCallback = null;
		String prevActivity = getIntent().getStringExtra("FROM_ACTIVITY");
		if (prevActivity != null && !prevActivity.equals("") && !prevActivity.isEmpty()) {
			// Opened with FROM_ACTIVITY "Firebase": HomeScreen starts in a new, cleared task
			// before this screen finishes.
			if (prevActivity.equals("Firebase")) {
				Intent intent = new Intent(
						getApplicationContext(), HomeScreen.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
			finish();
		} else{
			finish();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (settings == null) {
			settings = PrayerSettings.getInstance(this);
		}
		settings.loadSettings(); // refresh in case changed in Settings
		applyActionBarLayout();
		// Re-resolve only without a fix or when the saved location changed.
		if (!hasFix
				|| Math.abs(PrayerSettings.latitude.doubleValue() - lastLatitude) > 1e-4
				|| Math.abs(PrayerSettings.longitude.doubleValue() - lastLongitude) > 1e-4) {
			refreshLocation();
		}
		// Sensor order: rotation vector, then accelerometer + magnetometer,
		// then orientation. In debuggable builds the system property
		// debug.qibla.mode (1-3) restricts this to a single tier.
		int forcedMode = 0;
		// Reset before choosing a tier; if every tier fails, 0 remains.
		activeSensorMode = 0;
		if (sensorManager != null) {
			Sensor orientationSensor = null;
			try {
				// The system-property override is read only in debuggable builds.
				if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
					String prop = (String) Class.forName("android.os.SystemProperties")
							.getMethod("get", String.class, String.class)
							.invoke(null, "debug.qibla.mode", "0");
					// A non-numeric value throws and keeps auto order. A number outside 1-3
					// matches no tier, so no sensor registers at all.
					forcedMode = Integer.parseInt(prop.trim());
				}
			} catch (Exception ignored) {
				// Property read or parse failure → auto order, unchanged.
			}
			Sensor rotationSensor = (forcedMode == 0 || forcedMode == 1)
					? sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) : null;
			// In tier 1 the magnetometer below is registered only for its accuracy.
			// onSensorChanged ignores its values unless the mode is 2.
			if (rotationSensor != null && sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_UI)) {
				activeSensorMode = 1;
				// The magnetometer's accuracy drives the calibrate hint.
				Sensor magSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
				if (magSensor != null) {
					sensorManager.registerListener(this, magSensor, SensorManager.SENSOR_DELAY_NORMAL);
				}
			} else {
				Sensor accelSensor = (forcedMode == 0 || forcedMode == 2)
						? sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
				Sensor magSensor2 = (forcedMode == 0 || forcedMode == 2)
						? sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) : null;
				if (accelSensor != null && magSensor2 != null) {
					boolean registeredAccel = sensorManager.registerListener(this, accelSensor, SensorManager.SENSOR_DELAY_UI);
					boolean registeredMag = sensorManager.registerListener(this, magSensor2, SensorManager.SENSOR_DELAY_UI);
					if (registeredAccel && registeredMag) {
						activeSensorMode = 2;
						updateQiblaDialLocks();
						// This return skips the updateQiblaDialLocks call at the end, so it is
						// called here too.
						return;
					}
					// unregisterListener(this) removes every registration of this listener,
					// including the one that did succeed.
					sensorManager.unregisterListener(this); // partial: drop whatever did register
				}
				if (forcedMode == 0 || forcedMode == 3) {
					orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
				}
				if (orientationSensor != null && sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_UI)) {
					activeSensorMode = 3;
				} else {
					sensorManager.unregisterListener(this);
					android.util.Log.w("Qibla", "no usable compass sensor on this device");
				}
			}
		}
		updateQiblaDialLocks();
	}

	@Override
	public final void onPause(){
		super.onPause();
		if(sensorManager!=null) {
			sensorManager.unregisterListener(this);
		}
		// Start from a clean sensor state on the next resume.
		activeSensorMode = 0;
		smoothedBearing = Float.NaN;
		lastDialRotation = Float.NaN;
		calibWarnSinceMs = 0L;
		rotationVecGravity = null;
		rotationVecGeomagnetic = null;
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		// Malformed events are dropped before any field is read.
		if (event == null || event.values == null || event.sensor == null) {
			return;
		}
		int type = event.sensor.getType();

		if (type == Sensor.TYPE_ROTATION_VECTOR) {
			// Events from a tier other than the active one are ignored, so only one source drives
			// the dial.
			if (activeSensorMode != 1) {
				return;
			}
			if (event.values.length > 4) {
				// Some devices report a 5-element vector (extra reliability
				// estimate); getRotationMatrixFromVector needs at least 4.
				System.arraycopy(event.values, 0, rotationVector, 0, 4);
				SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVector);
			} else {
				SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
			}
			updateOrientationFromRotation();
			return;
		}

		if (type == Sensor.TYPE_ORIENTATION) {
			if (activeSensorMode != 3) {
				return;
			}
			// For this sensor, values[0] is already an azimuth in degrees.
			updateCompassRotation(event.values[0]);
			return;
		}

		if (type == Sensor.TYPE_ACCELEROMETER) {
			// Fallback mode: fuse accelerometer + magnetometer.
			if (activeSensorMode != 2) {
				return;
			}
			if (rotationVecGravity == null) rotationVecGravity = new float[3];
			System.arraycopy(event.values, 0, rotationVecGravity, 0, 3);
			if (rotationVecGravity != null && rotationVecGeomagnetic != null) {
				// getRotationMatrix returns false for unusable inputs, such as near free fall.
				// That frame is skipped.
				if (SensorManager.getRotationMatrix(rotationMatrix, null, rotationVecGravity, rotationVecGeomagnetic)) {
					updateOrientationFromRotation();
				}
			}
		} else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
			// Runs before the mode check, so the calibrate hint also works in tier 1, where the
			// magnetometer is registered only for accuracy.
			updateCalibrationHint(event.accuracy);
			if (activeSensorMode != 2) {
				return;
			}
			if (rotationVecGeomagnetic == null) rotationVecGeomagnetic = new float[3];
			System.arraycopy(event.values, 0, rotationVecGeomagnetic, 0, 3);
			if (rotationVecGravity != null && rotationVecGeomagnetic != null) {
				if (SensorManager.getRotationMatrix(rotationMatrix, null, rotationVecGravity, rotationVecGeomagnetic)) {
					updateOrientationFromRotation();
				}
			}
		}
	}

	/** Remaps the rotation matrix to the display rotation and feeds the azimuth to the dial. */
	public final void updateOrientationFromRotation() {
		int rotation = getDisplayRotation();
		int axisX;
		int axisY;
		// The device axes are remapped so the azimuth refers to the top edge of the screen in the
		// current display rotation.
		switch (rotation) {
			case Surface.ROTATION_90:
				axisX = SensorManager.AXIS_Y;
				axisY = SensorManager.AXIS_MINUS_X;
				break;
			case Surface.ROTATION_180:
				axisX = SensorManager.AXIS_MINUS_X;
				axisY = SensorManager.AXIS_MINUS_Y;
				break;
			case Surface.ROTATION_270:
				axisX = SensorManager.AXIS_MINUS_Y;
				axisY = SensorManager.AXIS_X;
				break;
			default:
				axisX = SensorManager.AXIS_X;
				axisY = SensorManager.AXIS_Y;
				break;
		}
		// If the remap fails, the dial keeps its last rotation for this frame.
		if (!SensorManager.remapCoordinateSystem(rotationMatrix, axisX, axisY, remappedRotationMatrix)) {
			return;
		}
		SensorManager.getOrientation(remappedRotationMatrix, orientationAngles);
		// orientationAngles[0] is the azimuth in radians (-π..π). updateCompassRotation wraps the
		// degrees into [0, 360).
		updateCompassRotation((float) Math.toDegrees(orientationAngles[0]));
	}

	// The only place the Qibla screen resolves a location: the saved
	// location first, the device fix second.
	public final void refreshLocation() {
		LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Cleared first, so a failed resolve never reuses coordinates from an earlier one.
		latitude = null;
		longitude = null;
		// Remember the saved location so a resume can tell a genuine change.
		lastLatitude = PrayerSettings.latitude;
		lastLongitude = PrayerSettings.longitude;
		try {
			if (settings == null) {
				settings = PrayerSettings.getInstance(this);
			}
			settings.loadSettings();
			if (PrayerSettings.hasCoordinates()) {
				latitude = PrayerSettings.latitude;
				longitude = PrayerSettings.longitude;
			}
		} catch (Exception e) {
			android.util.Log.w("Qibla", "saved location unreadable: " + e);
		}
		// The device fix is consulted only when no saved coordinates were read.
		if (latitude == null || longitude == null) {
			try {
				double gpsLatitude = gpsTracker.getLatitude();
				double gpsLongitude = gpsTracker.getLongitude();
				// (0,0) is treated as no fix.
				if (gpsLatitude != 0 || gpsLongitude != 0) {
					latitude = gpsLatitude;
					longitude = gpsLongitude;
				}
			} catch (Exception gpsEx) {
				android.util.Log.w("Qibla", "device fix unavailable: " + gpsEx);
			}
		}

		if (latitude != null && longitude != null) {
			// Provider strings are labels only; these Location objects just carry coordinates for
			// bearingTo and distanceTo.
			kaabaLocation = new Location(
					"makkah");
			kaabaLocation.setLatitude(kaabaLatitude);
			kaabaLocation.setLongitude(kaabaLongitude);
			deviceLocation = new Location(
					"Currentlatlong");
			deviceLocation.setLatitude(latitude);
			deviceLocation.setLongitude(longitude);
			bearing = deviceLocation.bearingTo(kaabaLocation);

			distanceMeters = deviceLocation.distanceTo(kaabaLocation);
			try {
				GeomagneticField gf =
						new GeomagneticField((float) latitude.doubleValue(), (float) longitude.doubleValue(), 0f, System.currentTimeMillis());
				declination = gf.getDeclination();
			} catch (Exception e) {
				declination = 0f;
				android.util.Log.w("Qibla", "declination unavailable: " + e);
			}
			qiblaBearing = normalizeDegrees(bearing);
			// A fresh bearing decides alignment from scratch.
			aligned = false;
			if (lblFacing != null) {
				lblFacing.setVisibility(View.GONE);
			}
			try {
				// The coordinate log is written only in debuggable builds.
				if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
					android.util.Log.e("Qibla", String.format(java.util.Locale.US,
							"lat=%.5f lon=%.5f bearingTrue=%.2f declination=%.2f km=%.1f rot=%d",
							latitude, longitude, normalizeDegrees(bearing), declination, distanceMeters / 1000f,
							getDisplayRotation()));
				}
			} catch (Exception ignored) {
				// debug logging only
			}

			// Near the Kaaba the bearing loses meaning: show a message instead,
			// and within 200 m hide the arrow as well.
			if (lblNearKaaba != null) {
				// Bands: 0-200 m means at the Kaaba (arrow and angle hidden), 200-5000 m means
				// near, over 5000 m adds the distance to the place label. The -1 sentinel fails
				// the >= 0 check.
				if (distanceMeters >= 0f && distanceMeters <= 5000f) {
					boolean atKaaba = distanceMeters <= 200f;
					lblNearKaaba.setText(atKaaba
							? R.string.qibla_at_kaaba
							: R.string.qibla_near_kaaba);
					lblNearKaaba.setVisibility(View.VISIBLE);
					if (imgQibla != null) {
						imgQibla.setVisibility(atKaaba
								? View.GONE
								: View.VISIBLE);
					}
					if (atKaaba && lblFacing != null) {
						lblFacing.setVisibility(View.GONE);
					}
				} else {
					lblNearKaaba.setVisibility(View.GONE);
					if (imgQibla != null) imgQibla.setVisibility(View.VISIBLE);
				}
			}

			// The exact angle is hidden within 200 m of the Kaaba.
			if (lblQAngle != null) {
				if (distanceMeters >= 0f && distanceMeters <= 200f) {
					lblQAngle.setVisibility(View.GONE);
				} else {
					// Locale.US fixes "." as the decimal separator before digits are localized,
					// for example 118.5 → "118.50".
					String localizedAngle = localizeDigits(String.format(
							Locale.US, "%.2f", qiblaBearing));
					AmountFormatter.setAmountLabel(lblQAngle, "°",
							new StringBuilder()
							.append(getResources().getString(R.string.angle_lable))
							.append(" ")
							.append(localizedAngle));
					lblQAngle.setVisibility(View.VISIBLE);
				}
			}
			updateLocationLabel();

			// The arrow uses the raw bearing. A value of -60 rotates the same as 300.
			float targetBearing = bearing;

			if (imgQibla != null) {
				// Cancelled so an unfinished first-fix animation cannot overwrite the new
				// rotation.
				imgQibla.animate().cancel();
				if (hasFix) {
					imgQibla.setRotation(targetBearing);
				} else {
					// First fix: start pointing north, then animate to the bearing.
					imgQibla.setRotation(0f);
					imgQibla.animate().rotation(targetBearing).setDuration(1000).start();
				}
			}
			// Set only after the arrow step, which reads the previous value to choose between jump
			// and animation.
			hasFix = true;
		} else {
			// No fix from any source: clear what a prior resolve may have set.
			qiblaBearing = Float.NaN;
			// -1 keeps the distance label hidden (it needs > 5000) and blocks alignment (it needs
			// > 200).
			distanceMeters = -1f;
			declination = 0f;
			hasFix = false;
			updateLocationLabel();
			// Ask for location at most once per screen instance.
			if (!dialogShownThisSession && !isFinishing()) {
				dialogShownThisSession = true;
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle(getResources().getString(R.string.strloction));
				alert.setMessage(getResources().getString(R.string.app_need_location_permission));
				alert.setPositiveButton(getResources().getString(R.string.settings), new DialogInterface.OnClickListener() {

					@Override
					public final void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						// On return, onResume re-resolves, because hasFix is still false.
						Qibla.this.startActivity(intent);
					}
				});
				alert.setNegativeButton(getResources().getString(R.string.cancel), new CancelClickListener());
				alert.show();
			}
		}
	}

	/** Re-paint the local-place + distance hint. */
	public final void updateLocationLabel() {
		// Saved city name in custom-city mode; far from the Kaaba, a
		// localized distance figure is appended. Hidden when neither.
		if (lblPlace != null) {
			String place = "";
			try {
				if (PrayerSettings.isCustomCity(this)) {
					String city = PrayerSettings.getLocationName(this);
					if (city != null) place = city.trim();
				}
			} catch (Exception e) {
				android.util.Log.w("Qibla", "city label unavailable: " + e);
			}
			// Rounded to whole kilometres, for example 4321500 m gives 4321.5, which rounds to
			// "4322".
			if (distanceMeters > 5000f) {
				String distText = getResources().getString(
						R.string.qibla_distance,
						localizeDigits(String.valueOf(Math.round(distanceMeters / 1000f))));
				place = place.isEmpty() ? distText : place + " — " + distText;
			}
			if (place.isEmpty()) {
				lblPlace.setVisibility(View.GONE);
			} else {
				lblPlace.setText(place);
				lblPlace.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Rotate the dial by the smoothed heading. The raw heading is corrected
	 * by the declination and low-pass filtered (circular EMA — angles wrap at
	 * 0°/360°); re-rotations below 0.15° are skipped. Also toggles the
	 * "facing the Qibla" label within 5° of the bearing, with a short vibration.
	 */
	public final void updateCompassRotation(float heading) {
		if (view != null && !Float.isNaN(heading)) {
			// Adding declination turns the magnetic heading into a true heading, matching
			// qiblaBearing, which is a true bearing.
			float trueHeading = normalizeDegrees(heading + declination);
			if (Float.isNaN(smoothedBearing)) {
				smoothedBearing = trueHeading;
			} else {
				float previous = smoothedBearing;
				// Shortest signed difference, scaled by 0.18. Previous 350 and new 10 give
				// (10-350+540)%360-180 = 20, so 350 + 3.6 = 353.6, not a swing through 180.
				smoothedBearing = normalizeDegrees(((trueHeading - previous + 540f) % 360f - 180f) * 0.18f + previous);
			}
			float dialRotation = -smoothedBearing;
			// Raw difference against the last applied value. Across the 0/360 wrap it is large, so
			// that rotation is always applied.
			if (Float.isNaN(lastDialRotation) || Math.abs(dialRotation - lastDialRotation) > 0.15f) {
				view.setRotation(dialRotation);
				if (imgCompassStatic != null && imgCompassStatic.getVisibility() == View.VISIBLE) {
					// Turned opposite to the dial so the overlay keeps a fixed screen orientation.
					imgCompassStatic.setRotation(-dialRotation);
				}
				lastDialRotation = dialRotation;
			}
			float currentHeading = smoothedBearing;
			if (lblFacing != null) {
				// Qibla 118 and heading 115 give |(118-115+540)%360-180| = 3, which is within 5,
				// so aligned. A missing bearing, or a distance of 200 m or less, is never aligned.
				boolean nowAligned = !Float.isNaN(qiblaBearing) && distanceMeters > 200f
						&& Math.abs((qiblaBearing - currentHeading + 540f) % 360f - 180f) <= 5f;
				// Only a change of state touches the label or vibrates, so staying aligned does
				// not vibrate on every event.
				if (nowAligned != aligned) {
					aligned = nowAligned;
					lblFacing.setVisibility(nowAligned ? View.VISIBLE : View.GONE);
					if (nowAligned) {
						try {
							Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
							if (vibrator != null && vibrator.hasVibrator()) {
								vibrator.vibrate(120L);
							}
						} catch (Exception e) {
							android.util.Log.w("Qibla", "vibrate failed: " + e);
						}
					}
				}
			}
		}
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		// Only the magnetometer and the orientation sensor drive the calibrate hint.
		if (sensor == null || sensor.getType() != Sensor.TYPE_MAGNETIC_FIELD
				&& sensor.getType() != Sensor.TYPE_ORIENTATION) {
			return;
		}
		updateCalibrationHint(accuracy);
	}

	/**
	 * Shows the calibrate hint once the accuracy has stayed unreliable or low
	 * for 4 seconds; hides it as soon as the accuracy recovers.
	 */
	public final void updateCalibrationHint(int accuracy) {
		if (lblCalibrate == null) {
			return;
		}
		if (accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE
				|| accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW) {
			long onsetMs = SystemClock.elapsedRealtime();
			// The first low reading only records its onset, so a single brief drop never shows the
			// hint.
			if (calibWarnSinceMs == 0L) {
				calibWarnSinceMs = onsetMs;
				return;
			}
			// The hint appears on a later low reading 4000 ms or more after onset; it does not
			// appear on a timer.
			if (onsetMs - calibWarnSinceMs >= 4000L && lblCalibrate.getVisibility() != View.VISIBLE) {
				lblCalibrate.setVisibility(View.VISIBLE);
			}
		} else {
			// Any better accuracy resets the onset, so the 4 s must be continuous.
			calibWarnSinceMs = 0L;
			if (lblCalibrate.getVisibility() != View.GONE) {
				lblCalibrate.setVisibility(View.GONE);
			}
		}
	}

	/** Marks the selected dial and shows the lock badge on locked dials. */
	public final void updateQiblaDialLocks() {
		if (llQiblaDials != null) {
			try {
				for (int i = 0; i < llQiblaDials.getChildCount(); i++) {
					View cell = llQiblaDials.getChildAt(i);
					boolean unlocked = QiblaDialThemes.isUnlocked(this, i);
					cell.setSelected(i == selectedDial);
					View lock = cell.findViewById(R.id.imgQiblaDialLock);
					if (lock != null) {
						lock.setVisibility(unlocked ? View.GONE : View.VISIBLE);
					}
				}
			} catch (Throwable t) {
				Log.e("Qibla", "refreshDialLocks failed", t);
			}
		}
	}

	@Override
	public final void onDestroy() {
		InterstitialAdManager.pendingCloseCallback = null;
		AdView banner = this.adView;
		if (banner != null) {
			// Destroyed before super.onDestroy, and the field is cleared, so a second destroy is
			// never issued on it.
			banner.destroy();
			this.adView = null;
		}
		super.onDestroy();
	}

	@Override
	public final void onBackPressed() {
		PrayerSettings.getInstance(this);
		if (!PrayerSettings.purchased) {
			// Registered before the ad is attempted, so closing the ad finishes the screen. When
			// no ad is shown, the screen finishes directly.
			InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
				@Override
				public final void onAdClosed() {
					finishOrOpenHome();
				}
			};
			if (!InterstitialAdManager.tryShowOnBackPress(this, this)) {
				finishOrOpenHome();
			}
			return;
		}
		finishOrOpenHome();
	}

	@Override
	public final void attachBaseContext(Context newBase) {
		// Wraps the base context in the app language, so resources resolve in it from the first
		// inflate.
		super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
	}

	/**
	 * Localize ASCII digits for the user's language before binding text;
	 * other languages pass through.
	 */
	public static String localizeDigits(String value) {
		try {
			int lt = PrayerSettings.languageType;
			if (lt == 1) return ReminderUtils.formatArabicIndicText(value);
			if (lt == 8 || lt == 9) return ReminderUtils.formatStringInScript(value);
			if (lt == 4) return ReminderUtils.toBengaliDigitsText(value); // Bengali ১২৩
			return value;
		} catch (Exception e) {
			android.util.Log.w("Qibla", "digit conversion failed: " + e);
			return value;
		}
	}

	public final void applyActionBarLayout() {
		// Three-zone toolbar: back in the start zone, ad/premium in the end
		// zone, title centered — mirrored in RTL languages.
		if (view_actionbar == null) {
			return;
		}

		final RelativeLayout rlNoAd = (RelativeLayout) view_actionbar.findViewById(R.id.rlNoAd);
		if (rlNoAd != null) {
			rlNoAd.setVisibility(PrayerSettings.purchased.booleanValue() ? View.GONE : View.VISIBLE);
		}

		final LinearLayout actionBarMainRow = (LinearLayout) view_actionbar.findViewById(R.id.actionBarMainRow);
		final LinearLayout startActionsContainer = (LinearLayout) view_actionbar.findViewById(R.id.startActionsContainer);
		final View actionBarCenterContainer = view_actionbar.findViewById(R.id.actionBarCenterContainer);
		final LinearLayout endActionsContainer = (LinearLayout) view_actionbar.findViewById(R.id.endActionsContainer);
		final TextView title = (TextView) view_actionbar.findViewById(R.id.lbltitle);
		if (actionBarMainRow == null || startActionsContainer == null || actionBarCenterContainer == null || endActionsContainer == null) {
			return;
		}

		int languageType = PrayerSettings.languageType;
		// The same language types that get non-ASCII digits in localizeDigits.
		final boolean rtl = languageType == 1 || languageType == 8 || languageType == 9;

		// Pin the row LTR and swap the zone order explicitly in RTL.
		view_actionbar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		actionBarMainRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		startActionsContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		endActionsContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		actionBarCenterContainer.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
		if (title != null) {
			title.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
			title.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		}

		final LinearLayout.LayoutParams startLayout = (LinearLayout.LayoutParams) startActionsContainer.getLayoutParams();
		final LinearLayout.LayoutParams centerLayout = (LinearLayout.LayoutParams) actionBarCenterContainer.getLayoutParams();
		final LinearLayout.LayoutParams endLayout = (LinearLayout.LayoutParams) endActionsContainer.getLayoutParams();

		// 50dp in pixels. At density 2.75 this is 137.5, which rounds to 138 px.
		final int sideWidth = Math.round(50 * getResources().getDisplayMetrics().density);
		startLayout.width = sideWidth; // 50dp
		startLayout.height = ViewGroup.LayoutParams.MATCH_PARENT;
		startLayout.weight = 0;
		endLayout.width = sideWidth; // 50dp
		endLayout.height = ViewGroup.LayoutParams.MATCH_PARENT;
		endLayout.weight = 0;
		// Equal fixed sides and a weighted center keep the title centered on the whole bar.
		centerLayout.width = 0;
		centerLayout.height = ViewGroup.LayoutParams.MATCH_PARENT;
		centerLayout.weight = 1;

		if (rtl) {
			startActionsContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			endActionsContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		} else {
			startActionsContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			endActionsContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		}

		// This runs on every resume. A view still attached to a parent cannot be added again, so
		// the row is emptied first.
		actionBarMainRow.removeAllViews();
		if (rtl) {
			actionBarMainRow.addView(endActionsContainer, endLayout);
			actionBarMainRow.addView(actionBarCenterContainer, centerLayout);
			actionBarMainRow.addView(startActionsContainer, startLayout);
		} else {
			actionBarMainRow.addView(startActionsContainer, startLayout);
			actionBarMainRow.addView(actionBarCenterContainer, centerLayout);
			actionBarMainRow.addView(endActionsContainer, endLayout);
		}

		if (title != null) {
			title.setGravity(Gravity.CENTER);
		}
		actionBarMainRow.requestLayout();
		view_actionbar.requestLayout();
	}
}
