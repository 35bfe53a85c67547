/*
 * Tests FlashLightStatusActivity's switch and the BackgroundService that reacts to accelerometer
 * events. Before each test, setup simulates a device with a camera flash, one camera "0" with its
 * torch off, and an accelerometer registered with the shadow sensor manager. accelerate pushes one
 * event to the service's listener. A strong enough event starts AccidentToolActivity with a fresh
 * form, and the torch lights only when the FLASHLIGHT preference is true. The torch state is read
 * back through the camera manager's shadow.
 */
package drive.pi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.widget.Switch;

import drive.pi.home.FlashLightStatusActivity;
import drive.pi.sampledrive.R;
import drive.pi.service.BackgroundService;
import drive.pi.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;

/** The flashlight setting and the impact-detection service that reads it. */
@RunWith(RobolectricTestRunner.class)
public class ImpactDetectionTest {

    /**
     * One application instance is shared by the setup, the helpers and the tests for reading
     * preferences and started activities.
     */
    private final Application application = RuntimeEnvironment.getApplication();
    private CameraManager cameraManager;
    private SensorManager sensorManager;
    private Sensor accelerometer;

    @Before
    public void deviceWithFlashAndAccelerometer() throws Exception {
        // The flash feature flag, together with a camera registered under id "0", lets code that
        // checks for a flash find one. torchOn reads the same id.
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        cameraManager = (CameraManager) application.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // The torch starts off, so any later on state must come from the code under test.
        cameraManager.setTorchMode("0", false);
        sensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
    }

    private boolean torchOn() {
        return shadowOf(cameraManager).getTorchMode("0");
    }

    /**
     * Calls create and then startCommand with flags 0 and start id 1. The service's sensor
     * listener is checked after destroy in the second test.
     */
    private ServiceController<BackgroundService> startService() {
        return Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1);
    }

    /**
     * Builds one accelerometer event with the whole value on the y axis: gravities times
     * GRAVITY_EARTH. For example, 6 gives about 58.84 m/s², and 1 gives about 9.81, which is
     * gravity alone. The timestamp is fixed at 1.
     */
    private void accelerate(float gravities) {
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0, gravities * SensorManager.GRAVITY_EARTH, 0}).setTimestamp(1).build());
    }

    @Test
    public void flashLightSwitchStoresTheSettingAndTogglesTheTorch() {
        FlashLightStatusActivity activity = Robolectric.buildActivity(FlashLightStatusActivity.class).setup().get();
        Switch detection = activity.findViewById(R.id.automaticDetectionSwitch);
        // setChecked fires the switch listener. Checking stores FLASHLIGHT as true and turns the
        // torch on; unchecking turns it off.
        detection.setChecked(true);
        assertTrue(activity.getSharedPreferences("PI_LAWIMPACT_IMPACTDETECTION", Context.MODE_PRIVATE).getBoolean(Constants.FLASHLIGHT, false));
        assertTrue(torchOn());
        detection.setChecked(false);
        assertFalse(torchOn());
    }

    @Test
    public void impactOpensAFreshReportAndLightsTheTorchWhenSet() {
        // Committed before the service starts, so the setting is already stored when the impact is
        // handled.
        application.getSharedPreferences("PI_LAWIMPACT_IMPACTDETECTION", Context.MODE_PRIVATE)
                .edit().putBoolean(Constants.FLASHLIGHT, true).commit();
        ServiceController<BackgroundService> service = startService();
        // One g starts nothing, while six g starts the report. The threshold lies between these
        // values inside the service.
        accelerate(1);
        assertNull(shadowOf(application).getNextStartedActivity());

        accelerate(6);
        Intent report = shadowOf(application).getNextStartedActivity();
        assertEquals(AccidentToolActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getBooleanExtra("freshForm", false));
        // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK, so its
        // presence is asserted.
        assertTrue((report.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(torchOn());

        // After destroy, the shadow sensor manager must no longer hold the service as a listener.
        service.destroy();
        assertFalse(shadowOf(sensorManager).hasListener(service.get()));
    }

    @Test
    public void impactLeavesTheTorchOffWithoutTheSetting() {
        // No FLASHLIGHT value is written, so the setting reads as off. The report still opens but
        // the torch stays off.
        startService();
        accelerate(6);
        assertEquals(AccidentToolActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
        assertFalse(torchOn());
    }
}
