/*
 * Runs the CALL_PHONE runtime-permission flow for NewRentCarFragment, ending in one of its
 * callbacks: callPhone when granted, showCallPermissionRationale before asking again,
 * onCallPermissionDenied or onCallPermissionNeverAskAgain. requestCallPhonePermission starts the
 * flow. The fragment must pass its permission result to onCallPhonePermissionResult to finish it.
 */
package com.dorrodor.bpn.ui.fragment;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class NewRentCarFragmentPermissions {
    private static final String[] PERMISSION_CALLPHONE = {Manifest.permission.CALL_PHONE};
    /**
     * Request code 0 identifies this request; results with any other code are ignored.
     */
    private static final int REQUEST_CALLPHONE = 0;

    private NewRentCarFragmentPermissions() {

    }

    static void requestCallPhonePermission(NewRentCarFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CALLPHONE)) {
            target.callPhone();
        } else {
            // The system flags a rationale as due after an earlier plain denial, so the fragment
            // can explain before the prompt appears again.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_CALLPHONE)) {
                target.showCallPermissionRationale(new CallPhonePermissionRequest(target));
            } else {
                // through the fragment, so that the result comes back to its onRequestPermissionsResult
                target.requestPermissions(PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
            }
        }
    }

    static void onCallPhonePermissionResult(NewRentCarFragment target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CALLPHONE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.callPhone();
            } else {
                // After a denial, a false rationale flag means the user chose not to be asked
                // again, so the permission can now only be granted from settings.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_CALLPHONE)) {
                    target.onCallPermissionNeverAskAgain();
                } else {
                    target.onCallPermissionDenied();
                }
            }
        }
    }

    private static final class CallPhonePermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a rationale dialog left open does not keep a destroyed fragment alive.
         * proceed and cancel do nothing once the fragment has been collected.
         */
        private final WeakReference<NewRentCarFragment> weakTarget;

        private CallPhonePermissionRequest(NewRentCarFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            NewRentCarFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }

        @Override
        public void cancel() {
            NewRentCarFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onCallPermissionDenied();
        }
    }
}
