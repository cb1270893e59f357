/*
 * Checks location settings each time the activity resumes and then makes sure storage, camera,
 * microphone and fine location permissions are held. Using Google Play services' SettingsClient, a
 * satisfied setting, or one the device cannot change, leads to checkForPermissions. That method
 * either requests the missing permissions or calls permissionsGranted right away. A setting that
 * can be resolved shows the system dialog instead. Subclasses supply the two callbacks, and the
 * denial path is reached through onRequestPermissionsResult.
 */
package com.jallevik.cyclone.field360.activities.base;

import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.jallevik.cyclone.field360.R;

import java.util.ArrayList;
import java.util.List;

public abstract class CheckPermissionsActivity extends AppCompatBaseActivity {
    private static final String TAG = CheckPermissionsActivity.class.getSimpleName();
    /**
     * Called from checkForPermissions when all four permissions are already held.
     */
    protected abstract void permissionsGranted();

    /**
     * Called after a toast when the permission request returns with any denial or with no results.
     */
    protected abstract void permissionsNotGranted();
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    protected static final int REQUEST_PERMISIONS = 100;

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from either system dialog resumes the activity
        // and starts the location and permission check again.
        enableGlobalLocation();
    }

    private void checkForPermissions() {

        //  Check for the required permissions
        boolean writeGranted = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean cameraGranted = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean microPhoneGranted = ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        boolean locationGranted = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        // Holds only the permissions not yet granted, in a fixed order, so all of them are asked
        // for in a single request. For example, if only the camera is missing, the array holds
        // just CAMERA.
        List<String> permissionRequest = new ArrayList<>();

        if(!writeGranted)
            permissionRequest.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(!cameraGranted)
            permissionRequest.add(android.Manifest.permission.CAMERA);
        if(!microPhoneGranted)
            permissionRequest.add(android.Manifest.permission.RECORD_AUDIO);
        if(!locationGranted)
            permissionRequest.add(android.Manifest.permission.ACCESS_FINE_LOCATION);

        //  =========================================================================
        //  1.  Any permissions needing to be requested?
        //  =========================================================================
        if (!permissionRequest.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionRequest.toArray(new String[permissionRequest.size()]), REQUEST_PERMISIONS);
        } else {
            //  =========================================================================
            //  2.  All permissions already granted
            //  =========================================================================
            permissionsGranted();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, which is delivered when the request is interrupted, counts as
        // denied, and so does any single entry that was not granted.
        boolean anyDenied = grantResults.length <= 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) anyDenied = true;
        }
        // Request cancelled or any requested permission denied
        if (requestCode == REQUEST_PERMISIONS && anyDenied) {
            Toast.makeText(this, getString(R.string.string_allow_permissions_error), Toast.LENGTH_LONG).show();
            permissionsNotGranted();
        }
    }

    public void enableGlobalLocation() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        LocationRequest locationRequest = new LocationRequest();
        // High accuracy plus setAlwaysShow marks location as required for this request, which
        // changes how the settings dialog is presented.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        builder.addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        SettingsClient settingsClient = LocationServices.getSettingsClient(this);

        settingsClient.checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener((LocationSettingsResponse locationSettingsResponse) -> {
                    checkForPermissions();
                })
                .addOnFailureListener((Exception ex) -> {
                    // RESOLUTION_REQUIRED opens the settings dialog with request code 255.
                    // SETTINGS_CHANGE_UNAVAILABLE goes straight to the permission check. Any other
                    // status code does nothing.
                    switch(((ApiException)ex).getStatusCode()){
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try{
                                ResolvableApiException rae = (ResolvableApiException) ex;
                                rae.startResolutionForResult(this, 255);
                            }catch (IntentSender.SendIntentException sie){
                                Log.e(TAG, "Unable to execute request.");
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            checkForPermissions();
                    }
                });
    }
}
