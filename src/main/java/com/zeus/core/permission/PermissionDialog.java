/*
 * Shows a dialog that lists the requested permissions, one row per permission it has an icon and
 * labels for, and hands the confirm step to a Callback. The constructor only stores the list.
 * onCreate inflates the layout, adds the rows, and wires the close button and the dismiss
 * listener. onContentChanged then resizes the window to a fraction of the screen width. Layouts,
 * ids and drawables are looked up by name at runtime in the app's own package, so those resource
 * names must exist there.
 */
package com.zeus.core.permission;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zeus.core.ui.dialog.BaseDialog;
import com.zeus.core.utils.LogUtils;

import java.util.List;

public class PermissionDialog extends BaseDialog {
    /**
     * Holds the caller's list itself, not a copy; entries that createItemView does not recognise
     * get no row.
     */
    private List<String> permissions;
    /**
     * Package-visible, so other classes in this package can read it; it is set through
     * setCallback.
     */
    Callback callback;

    /**
     * Uses the non-tablet width, 80% of the screen.
     */
    public PermissionDialog(Context context, List<String> permissions) {
        this(context, false, permissions);
    }

    public PermissionDialog(Context context, boolean isTabletDevice, List<String> permissions) {
        super(context, isTabletDevice);
        this.permissions = permissions;
        LogUtils.d(TAG, "[permission list] " + permissions);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after the content is set. For a 1080-pixel-wide screen this gives 540 on a tablet
        // or 864 otherwise, and the int cast drops fractions, so 1081 * 0.8 = 864.8 becomes 864.
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Half of the screen width when isTabletDevice is set, otherwise 80%
            if (this.isTabletDevice) {
                layoutParams.width = (int) (this.context.getResources().getDisplayMetrics().widthPixels * 0.5D);
            } else {
                layoutParams.width = (int) (this.context.getResources().getDisplayMetrics().widthPixels * 0.8D);
            }

            // The changed attributes take effect only when they are written back to the window.
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Returns this, so it can be chained before show(), as PermissionHelper does.
     */
    public PermissionDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each getIdentifier call turns a resource name into an id in the app's package at
        // runtime; the layout is inflated with no parent.
        LinearLayout rootView = (LinearLayout)LayoutInflater.from(this.context).inflate(this.context.getResources().getIdentifier("ares_dialog_permission", "layout", this.context.getPackageName()), null, false);
        this.setContentView(rootView);
        LinearLayout container = (LinearLayout)rootView.findViewById(this.context.getResources().getIdentifier("ares_permission_container", "id", this.context.getPackageName()));
        // The container fills the width and wraps its height, with weight 50 and margins of 20 dp
        // left and right, 2 dp top and 4 dp bottom, each converted to pixels by dip2px.
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 50.0F;
        params.setMargins(dip2px(this.context, 20.0F), dip2px(this.context, 2.0F), dip2px(this.context, 20.0F), dip2px(this.context, 4.0F));
        container.setLayoutParams(params);
        Button closeBtn = (Button)rootView.findViewById(this.context.getResources().getIdentifier("ares_permission_btn", "id", this.context.getPackageName()));
        closeBtn.setOnClickListener(new PermissionButtonClickListener(this));
        // A null or empty list leaves the container empty, and a row is added only when
        // createItemView returns a view.
        if (this.permissions != null && this.permissions.size() > 0) {
            for (String item : this.permissions) {
                View itemView = this.createItemView(item);
                if (itemView != null) {
                    container.addView(itemView);
                }
            }
        }

        // A Dialog holds one dismiss listener, so this replaces any listener set before onCreate.
        this.setOnDismissListener(new PermissionDialogDismissListener(this));
    }

    /**
     * Fills one row for four permissions: camera, fine location, external storage write and phone
     * state. An empty name or any other permission returns null, so that row is left out. The row
     * is inflated before the match, so an unrecognised permission still costs one inflation.
     */
    private View createItemView(String item) {
        if (!TextUtils.isEmpty(item)) {
            LinearLayout itemView = (LinearLayout)LayoutInflater.from(this.context).inflate(this.context.getResources().getIdentifier("ares_dialog_permission_item", "layout", this.context.getPackageName()), null, false);
            ImageView img = (ImageView)itemView.findViewById(this.context.getResources().getIdentifier("ares_permission_item_image", "id", this.context.getPackageName()));
            TextView nameText = (TextView)itemView.findViewById(this.context.getResources().getIdentifier("ares_permission_item_name", "id", this.context.getPackageName()));
            TextView descText = (TextView)itemView.findViewById(this.context.getResources().getIdentifier("ares_permission_item_desc", "id", this.context.getPackageName()));
            if (item.equals("android.permission.CAMERA")) {
                img.setImageResource(this.context.getResources().getIdentifier("ares_ic_camera", "drawable", this.context.getPackageName()));
                nameText.setText("相机相册");
                descText.setText("允许应用访问摄像头进行拍照");
            } else if (item.equals("android.permission.ACCESS_FINE_LOCATION")) {
                img.setImageResource(this.context.getResources().getIdentifier("ares_ic_location", "drawable", this.context.getPackageName()));
                nameText.setText("位置信息");
                descText.setText("允许应用获取定位信息");
            } else if (item.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                img.setImageResource(this.context.getResources().getIdentifier("ares_ic_storage", "drawable", this.context.getPackageName()));
                nameText.setText("文件存储");
                descText.setText("允许应用读取、写入外部存储");
            } else {
                // Reached only when none of the three permissions above matched; anything other
                // than READ_PHONE_STATE ends here with no row.
                if (!item.equals("android.permission.READ_PHONE_STATE")) {
                    return null;
                }

                img.setImageResource(this.context.getResources().getIdentifier("ares_ic_phone", "drawable", this.context.getPackageName()));
                nameText.setText("电话状态");
                descText.setText("允许应用访问电话状态");
            }

            return itemView;
        } else {
            return null;
        }
    }

    /**
     * PermissionRequester implements this to make the system permission request when the user
     * confirms.
     */
    public interface Callback {
        void onConfirm();
    }
}
