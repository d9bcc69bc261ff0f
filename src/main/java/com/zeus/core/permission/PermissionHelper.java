/*
 * Collects permission names, finds the ones the app declares in its manifest but has not been
 * granted, and starts ZeusDialogActivity with that missing list. showPermissionDialog shows a
 * PermissionDialog on an Activity. Its confirm goes through PermissionRequester, which makes the
 * system request with code 120001, and onRequestPermissionsResult handles the answer. The static
 * requesting flag stops requestMissingPermissions from starting a second activity while a dialog
 * is waiting. All state is static and shared by every caller.
 */
package com.zeus.core.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.activity.ZeusDialogActivity;
import com.zeus.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHelper {
    /**
     * Keeps the current alert so that a later result can cancel it before a new one is shown.
     */
    private static AlertDialog dialog = null;
    /**
     * Grows across calls with no duplicates; nothing in this class removes entries.
     */
    private static ArrayList<String> permissionList = new ArrayList<>();
    /**
     * Package-visible so PermissionRequester logs under the same tag.
     */
    static final String tag = PermissionHelper.class.getName();
    // Set while the permission dialog is showing, cleared once the request is made
    static boolean requesting = false;

    public PermissionHelper() {
    }

    /**
     * Handles only request code 120001. Any other code, or a result where no storage, phone or
     * location permission was denied, finishes the activity at once. For example, if storage and
     * phone are both denied, the message becomes 【存储】【电话】, an alert with settings and ignore
     * buttons is shown, and the activity stays open.
     */
    public static void onRequestPermissionsResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (120001 == requestCode) {
            String message = "";

            // Indexes permissions and grantResults together, so the two arrays must be the same
            // length, as the system supplies them.
            for(int i = 0; i < grantResults.length; ++i) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);

                    // A denied permission with no label here, such as the camera, adds nothing, so
                    // a result where only the camera was denied still finishes the activity.
                    message = message + ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission) ? "【存储】" : ("android.permission.READ_PHONE_STATE".equals(permission) ? "【电话】" : ("android.permission.ACCESS_FINE_LOCATION".equals(permission) ? "【位置】" : "")));
                }
            }

            if (!TextUtils.isEmpty(message)) {
                // Cancels the alert from any earlier result, so only one is on screen.
                if (dialog != null) {
                    dialog.cancel();
                    dialog = null;
                }

                // Cannot be closed with back or an outside touch; the return keeps the activity
                // from finishing while the alert is up.
                dialog = (new AlertDialog.Builder(activity)).setCancelable(false).setTitle("我们需要一些权限").setMessage("游戏缺少" + message + "权限，游戏可能无法正常存档。请点击\"设置\"-\"应用权限\"-打开所需权限").setPositiveButton("前往设置", new OpenSettingsClickListener(activity)).setNegativeButton("忽略", new IgnoreClickListener(activity)).setOnCancelListener(new PermissionAlertCancelListener(activity)).show();
                return;
            }
        }

        activity.finish();
    }

    /**
     * The parameter hides the static permissionList field, so the dialog shows only the list
     * passed in. A null activity or a null or empty list does nothing and leaves requesting
     * unchanged.
     */
    public static void showPermissionDialog(Activity activity, List<String> permissionList) {
        if (activity != null && permissionList != null && permissionList.size() > 0) {
            (new PermissionDialog(activity, permissionList)).setCallback(new PermissionRequester(permissionList, activity)).show();
            requesting = true;
        }

    }

    /**
     * Ignores null or empty names and drops a name already in the list.
     */
    public static void addPermission(String permission) {
        if (!TextUtils.isEmpty(permission)) {
            if (!permissionList.contains(permission)) {
                permissionList.add(permission);
            }

        }
    }

    /**
     * Adds external storage write and phone state; calling it again adds nothing new, because
     * addPermission drops duplicates.
     */
    public static void addDefaultPermissions() {
        addPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        addPermission("android.permission.READ_PHONE_STATE");
    }

    /**
     * Needs ZeusSDK's context; with a null context or an empty list it returns without doing
     * anything.
     */
    public static void requestMissingPermissions() {
        LogUtils.d(tag, "[requestPermission] " + permissionList);
        Context context = ZeusSDK.getInstance().getContext();
        if (context != null) {
            if (permissionList != null && permissionList.size() > 0) {
                ArrayList<String> missingPermissionList = new ArrayList<>();
                // Stays null if the package lookup fails or the manifest requests no permissions,
                // and then every ungranted permission is logged and skipped below.
                List manifestPermissionList = null;
                try {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
                    String[] permArr = pi.requestedPermissions;
                    if (permArr != null && permArr.length > 0) {
                        manifestPermissionList = Arrays.asList(permArr);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // Example: for the list [WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE], with storage
                // granted and phone state declared but not granted, the missing list is
                // [READ_PHONE_STATE].
                for (String permission : permissionList) {
                    // Below Android M, permissions are granted at install time, so nothing is
                    // added here and no activity starts.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int permissionFlag = context.checkSelfPermission(permission);
                        if (permissionFlag != PackageManager.PERMISSION_GRANTED) {
                            if (manifestPermissionList != null && manifestPermissionList.contains(permission)) {
                                missingPermissionList.add(permission);
                            } else {
                                LogUtils.w(tag, "[AndroidManifest.xml is not contains the permission] " + permission);
                            }
                        } else {
                            LogUtils.w(tag, "[has the permission] " + permission);
                        }
                    }
                }

                // Skipped while requesting is true, so a second call before the user confirms does
                // not start a second dialog activity.
                if (missingPermissionList.size() > 0 && !requesting) {
                    Intent intent = new Intent();
                    intent.setClass(context, ZeusDialogActivity.class);
                    intent.putExtra("DIALOG_TYPE", 101);
                    intent.putStringArrayListExtra("PERMISSION_LIST", missingPermissionList);
                    // Needed because the context may not be an Activity, and starting an activity
                    // from a non-Activity context requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }

        }
    }
}
