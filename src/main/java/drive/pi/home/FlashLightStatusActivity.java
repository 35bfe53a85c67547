/*
 * Shows a single switch that turns the device flashlight on or off and remembers its state in the
 * same preferences file that CriminalHomeFragment reads. onCreate sets the switch from the stored
 * flag and then attaches a listener. The listener saves each change and sets the torch mode of the
 * first camera the system lists.
 */
package drive.pi.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import drive.pi.sampledrive.R;
import drive.pi.util.Constants;

public class FlashLightStatusActivity extends Activity {

    Camera cam;
    CameraManager cameraManager;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Camera.Parameters cameraParameters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_status);

        sharedPreferences = getSharedPreferences("PI_LAWIMPACT_IMPACTDETECTION", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        final Switch automaticDetectionSwitch = findViewById(R.id.automaticDetectionSwitch);
        // The switch is set before the listener is attached, so loading the stored state does not
        // touch the torch; the flag defaults to off.
        automaticDetectionSwitch.setChecked(sharedPreferences.getBoolean(Constants.FLASHLIGHT, false));
        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);


        automaticDetectionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // commit writes synchronously, so the flag is stored before the torch changes.
                // This happens even on devices with no flash or when the camera call fails.
                editor.putBoolean(Constants.FLASHLIGHT, isChecked);
                editor.commit();
                if (isChecked) {
                    // Only the first id from getCameraIdList is used. A CameraAccessException is
                    // dropped, leaving the switch and the saved flag at the new value.
                    if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                        try {
                            String cameraId = cameraManager.getCameraIdList()[0];
                            cameraManager.setTorchMode(cameraId, true);
                        } catch (CameraAccessException e) {
                        }
                    }
                } else {
                    if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                        try {
                            String cameraId = cameraManager.getCameraIdList()[0];
                            cameraManager.setTorchMode(cameraId, false);
                        } catch (CameraAccessException e) {
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
