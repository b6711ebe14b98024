package com.PriteDex.qibla;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.PriteDex.DialogDismissListener2;
import com.PriteDex.HomeScreen;
import com.SydaTro.IslamicCalFree.R;
import com.utils.InterstitialAdManager;

import java.util.Locale;

import app.handlers.OptionClickListener;
import app.listeners.ShortcutClickListener;
import app.qibla.ui.ButtonTrimRunnable;
import app.qibla.ui.CappedSquareFrameLayout;
import app.qibla.ui.OptionGridBuilder;
import app.qibla.ui.QiblaDialogDismissListener;
import app.quran.ui.ClickActionListener2;
import app.quran.ui.MultiCallback;
import app.quran.ui.TaggedClickListener;
import app.ramadan.listeners.MultiActionClickListener;
import app.settings3.PrayerSettings;
import app.settings3.QiblaDialThemes;
import app.settings3.RewardUnlocks;
import app.widget.StyledTextView;

/**
 * The Qibla compass: the chosen dial turns with the device heading so that its needle points to
 * the Kaaba from the saved location. A row of dials under the compass, and the picker with all of
 * them, change the dial; locked dials can be previewed and unlocked with a rewarded ad or PRO.
 */
public class QiblaV2Activity extends Activity implements SensorEventListener {
    /** The dials in picker order: the new dial, the classic one, then dials 1 to 9. */
    public static final int[] dialOrder = {-1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    public static final double KAABA_LATITUDE = 21.422487;
    public static final double KAABA_LONGITUDE = 39.826206;
    public static final int UNLOCK_MINUTES = 60;

    /** A frame as tall as it is wide. */
    public static class SquareFrameLayout extends FrameLayout {
        public SquareFrameLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    public boolean isTablet;
    public int selectedDial = -1;
    public int pendingDial = Integer.MIN_VALUE;
    public Dialog currentDialog;
    public LinearLayout dialRow;

    public ImageView faceView;
    public ImageView staticView;
    public ImageView needleView;
    public TextView cityText;
    public TextView headingText;
    public TextView distanceText;
    public TextView hintText;
    public TextView updateButton;

    public SensorManager sensorManager;
    public final float[] rotationMatrix = new float[9];
    public final float[] orientation = new float[3];
    public float[] gravity;
    public float[] geomagnetic;
    public boolean useRotationVector;
    public float heading = 0f;
    public float declination = 0f;
    public float qiblaBearing = Float.NaN;
    public float distanceMeters = -1f;

    public final int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTablet = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        PrayerSettings.getInstance(this).loadSettings();
        selectedDial = PrayerSettings.settings == null ? -1
                : savedDialIndex(PrayerSettings.settings.getString("qiblaDialId", null));
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        buildViews();
        loadLocation();
        applyDialImage(selectedDial);
        refreshViews();
    }

    /** The saved dial: none saved or "new" gives the new dial, a theme name gives its index. */
    public static int savedDialIndex(String name) {
        return name == null || "new".equals(name) ? -1 : QiblaDialThemes.indexOfName(name);
    }

    public final void buildViews() {
        ScrollView scroll = new ScrollView(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dp(16), dp(8), dp(16), dp(16));
        scroll.addView(root);

        LinearLayout header = new LinearLayout(this);
        header.setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = new ImageView(this);
        back.setImageResource(R.drawable.pv2_ic_back);
        back.setOnClickListener(v -> onBackPressed());
        header.addView(back, new LinearLayout.LayoutParams(dp(40), dp(40)));
        TextView title = label(getString(R.string.qibla), 20f, true);
        header.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView help = label("?", 20f, true);
        help.setGravity(Gravity.CENTER);
        help.setOnClickListener(new ClickActionListener2(this, 10));
        header.addView(help, new LinearLayout.LayoutParams(dp(40), dp(40)));
        root.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        cityText = label("", 15f, false);
        cityText.setGravity(Gravity.CENTER);
        cityText.setOnClickListener(new TaggedClickListener(this, 10));
        root.addView(cityText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        FrameLayout compass = new CappedSquareFrameLayout(this, this);
        faceView = new ImageView(this);
        staticView = new ImageView(this);
        needleView = new ImageView(this);
        compass.addView(faceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        compass.addView(staticView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        compass.addView(needleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout.LayoutParams compassParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        compassParams.topMargin = dp(12);
        root.addView(compass, compassParams);

        headingText = label("", 22f, true);
        headingText.setGravity(Gravity.CENTER);
        root.addView(headingText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        distanceText = label("", 14f, false);
        distanceText.setGravity(Gravity.CENTER);
        root.addView(distanceText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        hintText = label("", 13f, false);
        hintText.setGravity(Gravity.CENTER);
        hintText.setOnClickListener(new ShortcutClickListener(this, 10));
        root.addView(hintText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        updateButton = label(getString(R.string.locationfound), 14f, true);
        updateButton.setGravity(Gravity.CENTER);
        updateButton.setPadding(dp(12), dp(10), dp(12), dp(10));
        updateButton.setBackground(rounded(0xFF1E9E5A, 12));
        updateButton.setTextColor(0xFFFFFFFF);
        updateButton.setOnClickListener(new TaggedClickListener(this, 10));
        LinearLayout.LayoutParams updateParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        updateParams.topMargin = dp(12);
        root.addView(updateButton, updateParams);

        TextView dialsTitle = label(getString(R.string.qibla_dial_title), 15f, true);
        LinearLayout.LayoutParams dialsTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialsTitleParams.topMargin = dp(16);
        root.addView(dialsTitle, dialsTitleParams);
        dialRow = new LinearLayout(this);
        dialRow.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(dialRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(scroll);
    }

    public final TextView label(String text, float sizeSp, boolean bold) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }

    public final GradientDrawable rounded(int color, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(radiusDp));
        return drawable;
    }

    /** The dial's thumbnail in a tile, outlined when it is the active one. */
    public final FrameLayout createDialThumbnail(int dial, int tileDp, boolean active) {
        FrameLayout tile = new FrameLayout(this);
        tile.setBackground(active ? rounded(0x331E9E5A, 14) : rounded(0x11000000, 14));
        tile.setPadding(dp(6), dp(6), dp(6), dp(6));
        ImageView thumb = new ImageView(this);
        thumb.setImageResource(QiblaDialThemes.THUMB_IDS[QiblaDialThemes.clampIndex(dial)]);
        tile.addView(thumb, new FrameLayout.LayoutParams(dp(tileDp), dp(tileDp), Gravity.CENTER));
        if (!isDialUnlocked(dial)) {
            ImageView lock = new ImageView(this);
            lock.setImageResource(R.drawable.lock_ns);
            tile.addView(lock, new FrameLayout.LayoutParams(dp(18), dp(18), Gravity.END | Gravity.BOTTOM));
        }
        tile.setContentDescription(QiblaDialThemes.dialTitle(this, dial));
        return tile;
    }

    public final boolean isDialUnlocked(int dial) {
        return QiblaDialThemes.isUnlocked(this, dial);
    }

    /** Applies the dial and keeps it as the saved choice. */
    public final void selectDial(int dial) {
        selectedDial = dial;
        pendingDial = Integer.MIN_VALUE;
        PrayerSettings.putString("qiblaDialId", dial < 0 ? "new" : QiblaDialThemes.NAMES[QiblaDialThemes.clampIndex(dial)]);
        applyDialImage(dial);
        updateCompassDisplay();
        refreshViews();
    }

    public final void applyDialImage(int dial) {
        int index = QiblaDialThemes.clampIndex(dial);
        faceView.setImageResource(QiblaDialThemes.FACE_IDS[index]);
        int staticId = QiblaDialThemes.STATIC_IDS[index];
        if (staticId == 0) {
            staticView.setImageDrawable(null);
            staticView.setVisibility(View.GONE);
        } else {
            staticView.setImageResource(staticId);
            staticView.setVisibility(View.VISIBLE);
        }
        needleView.setImageResource(QiblaDialThemes.NEEDLE_IDS[index]);
    }

    /** Turns the face against the heading and the needle to the Qibla bearing. */
    public final void updateCompassDisplay() {
        float trueHeading = normalize(heading + declination);
        faceView.setRotation(-trueHeading);
        staticView.setRotation(0f);
        if (Float.isNaN(qiblaBearing)) {
            needleView.setRotation(-trueHeading);
            headingText.setText(String.format(Locale.getDefault(), "%d°", Math.round(trueHeading)));
        } else {
            needleView.setRotation(qiblaBearing - trueHeading);
            headingText.setText(String.format(Locale.getDefault(), "%d° / %d°", Math.round(trueHeading), Math.round(qiblaBearing)));
        }
    }

    public static float normalize(float degrees) {
        float d = degrees % 360f;
        return d < 0 ? d + 360f : d;
    }

    /** The Qibla bearing and distance from the saved location; none without a location. */
    public final void loadLocation() {
        PrayerSettings.getInstance(this).loadSettings();
        if (!PrayerSettings.hasCoordinates()) {
            qiblaBearing = Float.NaN;
            distanceMeters = -1f;
            return;
        }
        Location here = new Location("saved");
        here.setLatitude(PrayerSettings.latitude);
        here.setLongitude(PrayerSettings.longitude);
        Location kaaba = new Location("kaaba");
        kaaba.setLatitude(KAABA_LATITUDE);
        kaaba.setLongitude(KAABA_LONGITUDE);
        qiblaBearing = normalize(here.bearingTo(kaaba));
        distanceMeters = here.distanceTo(kaaba);
        declination = new GeomagneticField((float) PrayerSettings.latitude.doubleValue(),
                (float) PrayerSettings.longitude.doubleValue(), 0f, System.currentTimeMillis()).getDeclination();
    }

    public final void refreshViews() {
        cityText.setText(PrayerSettings.hasCoordinates() ? PrayerSettings.cityName : getString(R.string.qbl_no_city));
        if (distanceMeters < 0) {
            distanceText.setText(getString(R.string.qbl_no_fix));
        } else if (distanceMeters < 5000f) {
            distanceText.setText(getString(R.string.qibla_near_kaaba));
        } else {
            distanceText.setText(getString(R.string.qibla_distance,
                    String.format(Locale.getDefault(), "%,d km", Math.round(distanceMeters / 1000f))));
        }
        buildDialRow();
        updateCompassDisplay();
    }

    /** The first dials in a row and a button that opens the picker with all of them. */
    public final void buildDialRow() {
        dialRow.removeAllViews();
        int shown = isTablet ? 6 : 4;
        for (int i = 0; i < shown; i++) {
            int dial = dialOrder[i];
            FrameLayout tile = createDialThumbnail(dial, isTablet ? 56 : 44, dial == selectedDial);
            tile.setOnClickListener(new app.handlers.DayOrQiblaClickListener(this, dial, 1));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(dp(3), dp(3), dp(3), dp(3));
            dialRow.addView(tile, params);
        }
        TextView more = label("+" + (dialOrder.length - shown), 16f, true);
        more.setGravity(Gravity.CENTER);
        more.setBackground(rounded(0x11000000, 14));
        more.setOnClickListener(new MultiActionClickListener(this, 7));
        dialRow.addView(more, new LinearLayout.LayoutParams(dp(54), LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Called once the button has its width: drops trailing dials from the row until the button
     * and the remaining dials fit, keeping at most maxCount.
     */
    public final void updateDialView(StyledTextView button, int maxCount) {
        new ButtonTrimRunnable(this, button, maxCount).run();
    }

    /** Opens the picker with every dial; preselect is the dial shown as chosen, or MIN_VALUE. */
    public final void showDialPicker(int preselect) {
        Dialog dialog = new Dialog(this);
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(dp(12), dp(12), dp(12), dp(12));
        panel.addView(label(getString(R.string.qibla_dial_title), 17f, true));
        LinearLayout grid = new LinearLayout(this);
        grid.setOrientation(LinearLayout.VERTICAL);
        panel.addView(grid);
        LinearLayout extraRow = new LinearLayout(this);
        extraRow.setOrientation(LinearLayout.VERTICAL);
        panel.addView(extraRow);
        TextView close = label(getString(android.R.string.cancel), 15f, true);
        close.setGravity(Gravity.CENTER);
        close.setPadding(0, dp(10), 0, dp(10));
        close.setOnClickListener(new DialogDismissListener2(dialog, 0));
        panel.addView(close);
        int[] selected = {preselect};
        Runnable[] rebuild = new Runnable[1];
        rebuild[0] = new OptionGridBuilder(this, grid, dialOrder, selected, dialog, rebuild, extraRow);
        rebuild[0].run();
        if (preselect != Integer.MIN_VALUE && !isDialUnlocked(preselect)) {
            pendingDial = preselect;
            applyDialImage(preselect);
            updateCompassDisplay();
            showLockedContent(extraRow, preselect, dialog);
        }
        dialog.setContentView(panel);
        dialog.setOnDismissListener(new QiblaDialogDismissListener(this, dialog));
        currentDialog = dialog;
        dialog.show();
    }

    /** Under the picker: what a locked dial needs, with a rewarded ad or PRO to unlock it. */
    public final void showLockedContent(LinearLayout container, int dial, Dialog dialog) {
        container.removeAllViews();
        container.addView(label(getString(R.string.qibla_dial_locked_title), 15f, true));
        container.addView(label(getString(R.string.qibla_dial_locked_desc), 13f, false));
        TextView watch = label(getString(R.string.watch_ad_to_unlock), 14f, true);
        watch.setGravity(Gravity.CENTER);
        watch.setPadding(0, dp(10), 0, dp(10));
        watch.setTextColor(0xFFFFFFFF);
        watch.setBackground(rounded(0xFF1E9E5A, 12));
        watch.setOnClickListener(new app.qibla.ui.OptionClickListener(this, dial, dialog));
        container.addView(watch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView pro = label(getString(R.string.get_pro), 14f, true);
        pro.setGravity(Gravity.CENTER);
        pro.setPadding(0, dp(10), 0, dp(10));
        pro.setOnClickListener(new OptionClickListener(4, this, dialog));
        container.addView(pro, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** After the rewarded ad: unlocks the dials for a while and applies the one chosen. */
    public static void unlockDial(QiblaV2Activity activity, int dial, Dialog dialog) {
        if (activity.isFinishing()) return;
        RewardUnlocks.setUnlock(UNLOCK_MINUTES, activity, "qibla_dial");
        activity.showToast(R.string.qibla_dial_unlocked);
        if (dialog != null) dialog.dismiss();
        activity.selectDial(dial);
    }

    public final void showToast(int resId) {
        Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
    }

    /** Shows the location update in progress on its button. */
    public final void setUpdating(boolean updating) {
        updateButton.setEnabled(!updating);
        updateButton.setAlpha(updating ? 0.5f : 1f);
    }

    public final void showCalibrationHelp() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.qibla)
                .setMessage(R.string.qibla_alert)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Listens to the rotation vector, or to the accelerometer and magnetometer without it. */
    public final void startCompass() {
        if (sensorManager == null) {
            hintText.setText(getString(R.string.qbl_no_fix));
            return;
        }
        sensorManager.unregisterListener(this);
        Sensor rotation = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        useRotationVector = rotation != null;
        if (useRotationVector) {
            sensorManager.registerListener(this, rotation, SensorManager.SENSOR_DELAY_UI);
        } else {
            Sensor accel = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            Sensor magnet = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            if (accel == null || magnet == null) {
                hintText.setText(getString(R.string.qbl_no_fix));
                return;
            }
            sensorManager.registerListener(this, accel, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, magnet, SensorManager.SENSOR_DELAY_UI);
        }
        hintText.setText("");
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ROTATION_VECTOR) {
            float[] vector = event.values.length > 4 ? java.util.Arrays.copyOf(event.values, 4) : event.values;
            SensorManager.getRotationMatrixFromVector(rotationMatrix, vector);
        } else {
            if (type == Sensor.TYPE_ACCELEROMETER) gravity = event.values.clone();
            else if (type == Sensor.TYPE_MAGNETIC_FIELD) geomagnetic = event.values.clone();
            if (gravity == null || geomagnetic == null
                    || !SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) {
                return;
            }
        }
        SensorManager.getOrientation(rotationMatrix, orientation);
        heading = normalize((float) Math.toDegrees(orientation[0]));
        updateCompassDisplay();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD || sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            hintText.setText(accuracy <= SensorManager.SENSOR_STATUS_ACCURACY_LOW ? getString(R.string.qibla_alert) : "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadLocation();
        refreshViews();
        startCompass();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    @Override
    public void onBackPressed() {
        InterstitialAdManager.pendingCloseCallback = new MultiCallback(this, 0);
        if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
            InterstitialAdManager.pendingCloseCallback = null;
            finishWithHome();
        }
    }

    /** Finishes; opened from a notification, it opens the home screen first. */
    public final void finishWithHome() {
        if ("Firebase".equals(getIntent().getStringExtra("FROM_ACTIVITY"))) {
            Intent intent = new Intent(getApplicationContext(), HomeScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }
}
