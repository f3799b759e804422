package com.gt.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions by request code: 4 camera, 7 read external storage, 8 write external
 * storage. {@link #requestPermission} calls its {@link PermissionGrant} at once when the
 * permission is already held; otherwise it asks the user through a headless fragment added to the
 * activity, which receives the answer itself (activities need not forward
 * onRequestPermissionsResult) and calls the grant when the permission is given.
 */
public class PermissionUtils {

    private static final String TAG = "PermissionUtils";

    public static final int CODE_CAMERA = 4;
    public static final int CODE_READ_EXTERNAL_STORAGE = 7;
    public static final int CODE_WRITE_EXTERNAL_STORAGE = 8;

    /**
     * Called when the permission of the request code is held.
     */
    public interface PermissionGrant {
        void onPermissionGranted(int... requestCode);
    }

    /**
     * Calls grant with the request code once the permission for that code is held, asking the user
     * first if needed. The context must be a FragmentActivity (an AppCompatActivity) to ask;
     * the grant is not called when the user refuses.
     */
    public static void requestPermission(Context context, int requestCode, PermissionGrant grant) {
        String permission = permissionOf(requestCode);
        if (ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED) {
            grant.onPermissionGranted(requestCode);
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            Log.w(TAG, "cannot ask for " + permission + " without a FragmentActivity: " + context);
            return;
        }
        permissionFragment((FragmentActivity) context).request(permission, requestCode, grant);
    }

    private static String permissionOf(int requestCode) {
        switch (requestCode) {
            case CODE_CAMERA:
                return Manifest.permission.CAMERA;
            case CODE_READ_EXTERNAL_STORAGE:
                return Manifest.permission.READ_EXTERNAL_STORAGE;
            case CODE_WRITE_EXTERNAL_STORAGE:
                return Manifest.permission.WRITE_EXTERNAL_STORAGE;
            default:
                throw new IllegalArgumentException("unknown permission request code " + requestCode);
        }
    }

    /**
     * The activity's headless fragment, added on first use.
     */
    private static PermissionFragment permissionFragment(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            try {
                // Add it now so that the next request finds it; when the manager is busy it is
                // added a moment later and asks then.
                manager.executePendingTransactions();
            } catch (IllegalStateException e) {
                Log.w(TAG, "permission fragment added later", e);
            }
        }
        return fragment;
    }

    /**
     * Asks for permissions on behalf of PermissionUtils and hands the answers to the waiting
     * grants. Public with a public constructor so that the fragment manager can recreate it.
     */
    public static class PermissionFragment extends Fragment {

        /** Grants waiting for the answer, by request code. */
        private final SparseArray<List<PermissionGrant>> grants = new SparseArray<>();
        /** Permissions to ask for once the fragment is attached, by request code. */
        private final SparseArray<String> notAsked = new SparseArray<>();

        void request(String permission, int requestCode, PermissionGrant grant) {
            List<PermissionGrant> waiting = grants.get(requestCode);
            if (waiting != null) {
                // The user is already being asked for this one; this grant shares the answer.
                waiting.add(grant);
                return;
            }
            waiting = new ArrayList<>();
            waiting.add(grant);
            grants.put(requestCode, waiting);
            if (getHost() != null) {
                requestPermissions(new String[]{permission}, requestCode);
            } else {
                notAsked.put(requestCode, permission);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            for (int i = 0; i < notAsked.size(); i++) {
                requestPermissions(new String[]{notAsked.valueAt(i)}, notAsked.keyAt(i));
            }
            notAsked.clear();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            List<PermissionGrant> waiting = grants.get(requestCode);
            grants.remove(requestCode);
            if (waiting == null || grantResults.length == 0) {
                // No answer (the request was interrupted): nothing to hand on.
                return;
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                for (PermissionGrant grant : waiting) {
                    grant.onPermissionGranted(requestCode);
                }
            } else if (getContext() != null) {
                Toast.makeText(getContext(), "未获得" + nameOf(requestCode) + "权限，无法使用该功能",
                        Toast.LENGTH_SHORT).show();
            }
        }

        private static String nameOf(int requestCode) {
            switch (requestCode) {
                case CODE_CAMERA:
                    return "相机";
                case CODE_READ_EXTERNAL_STORAGE:
                    return "读取存储";
                default:
                    return "写入存储";
            }
        }
    }
}
