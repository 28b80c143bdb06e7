/*
 * Checks that the launcher activity holds the phone-state, storage and location permissions and
 * reports the outcome back to it through callbacks. checkAndRequestPermissions either reports a
 * grant at once, asks the system directly, or hands the activity a rationale request whose proceed
 * issues the same system request. The system's answer must then be passed to
 * onRequestPermissionsResult, which splits a refusal into never-ask-again or plain denial.
 */
package com.dorrodor.bpn.ui.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LauncherPermissions {
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * onRequestPermissionsResult matches on this code and ignores results carrying any other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    private LauncherPermissions() {

    }

    static void checkAndRequestPermissions(LauncherActivity activity) {


        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.onPermissionGranted();
        } else {

            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {

                activity.onPermissionRationale(new LauncherPermissionRequest(activity));
            } else {

                ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSION_REQUEST_CODE);
            }
        }
    }

    static void onRequestPermissionsResult(LauncherActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.onPermissionGranted();
            } else {
                // After a refusal, no rationale flag is read as the user having ruled out further
                // prompts, so the activity gets the never-ask-again callback rather than the
                // ordinary denial.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                    activity.onPermissionNeverAskAgain();
                } else {
                    activity.onPermissionDenied();
                }
            }
        }
    }

    private static final class LauncherPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so that a pending rationale request does not keep a finished activity alive;
         * once it is collected, proceed and cancel return without doing anything.
         */
        private final WeakReference<LauncherActivity> activityRef;

        private LauncherPermissionRequest(LauncherActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            LauncherActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSION_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            LauncherActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Cancelling the rationale is reported the same way as a refusal in the system dialog.
            activity.onPermissionDenied();
        }
    }
}
