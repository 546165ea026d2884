// Stand-in for the runtime-permission library's entry class
// (com.obnovia.permission.EasyPermission), written from the app's callers. It asks through the
// platform's permission dialog and collects the answer itself, through a headless Fragment, so
// the activity need not forward onRequestPermissionsResult.
package com.obnovia.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * {@code EasyPermission.with(activity).permissions(...).request(code, callback)}. The activity
 * must be a {@link FragmentActivity}.
 */
public class EasyPermission {
    private static final String FRAGMENT_TAG = "com.obnovia.permission.request.";

    private final Activity activity;
    private String[] permissions = new String[0];

    private EasyPermission(Activity activity) {
        this.activity = activity;
    }

    public static EasyPermission with(Activity activity) {
        return new EasyPermission(activity);
    }

    public EasyPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Calls {@code callback.onAllowed()} at once when everything is granted already; otherwise
     * asks for the missing permissions and answers on the main thread once the user has chosen.
     */
    public void request(int requestCode, OnRequestCallback callback) {
        List<String> denied = findDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            callback.onAllowed();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = denied.toArray(new String[0]);
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG + requestCode + "." + System.identityHashCode(fragment))
                .commitAllowingStateLoss();
    }

    /** The ones of {@code permissions} that are not granted, in the given order. */
    public static List<String> findDeniedPermissions(Activity activity, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks once, reports to the callback and removes itself. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        OnRequestCallback callback;

        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated by the system after the request's owner is gone.
                remove();
                return;
            }
            launcher.launch(permissions);
        }

        private void onResult(Map<String, Boolean> answers) {
            OnRequestCallback callback = this.callback;
            Activity activity = getActivity();
            remove();
            if (callback == null || activity == null) {
                return;
            }
            DeniedResult result = new DeniedResult();
            result.deniedPerms.addAll(findDeniedPermissions(activity, permissions));
            if (result.deniedPerms.isEmpty()) {
                callback.onAllowed();
                return;
            }
            // An empty answer means the request was interrupted: nothing is known of the rest.
            if (!answers.isEmpty()) {
                for (String permission : result.deniedPerms) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        result.showRationalePerms.add(permission);
                    } else {
                        result.neverAskedPerms.add(permission);
                    }
                }
                result.allNeverAsked = result.neverAskedPerms.size() == result.deniedPerms.size();
            }
            callback.onRefused(result);
        }

        private void remove() {
            this.callback = null;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this)
                        .commitAllowingStateLoss();
            }
        }
    }
}
