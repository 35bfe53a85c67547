/*
 * Registers once for accelerometer events when started, scales each reading to multiples of
 * Earth's gravity and calls onImpact when a reading is above the threshold. onImpact checks the
 * stored flashlight setting, may switch on the first camera's torch, and then starts the report
 * screen; onDestroy removes the listener.
 */
package drive.pi.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.IBinder;

import drive.pi.AccidentToolActivity;
import drive.pi.util.Constants;

/**
 * Impact detection: listens to the accelerometer while it runs. An acceleration past
 * IMPACT_THRESHOLD_G turns the torch on (when the FLASHLIGHT setting is on) and opens a fresh
 * accident report.
 */
public class BackgroundService extends Service implements SensorEventListener {

    /**
     * This is total acceleration in g, gravity included, so a device lying still reads about 1 and
     * this trips above about 39.2 m/s².
     */
    static final float IMPACT_THRESHOLD_G = 4f;
    private SensorManager mSensorManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands register only once; without an accelerometer nothing is ever
        // detected.
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null)
                mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
        return START_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Example: readings (3, 4, 38) give sqrt(1469) ≈ 38.33 m/s², about 3.91 g, so no impact.
        double gForce = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        if (gForce > IMPACT_THRESHOLD_G)
            onImpact();
    }

    private void onImpact() {
        boolean flashLight = getSharedPreferences("PI_LAWIMPACT_IMPACTDETECTION", Context.MODE_PRIVATE)
                .getBoolean(Constants.FLASHLIGHT, false);
        // A CameraAccessException leaves the torch off, but the report still opens.
        if (flashLight && getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            try {
                cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], true);
            } catch (CameraAccessException e) {
            }
        }
        Intent report = new Intent(this, AccidentToolActivity.class);
        report.putExtra("freshForm", true);
        // A service has no task of its own, so launching an activity from it needs this flag.
        report.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(report);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        if (mSensorManager != null)
            mSensorManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
