/*
 * Dialog whose layout and views are looked up by resource name at runtime, so the host app must
 * ship ares_dialog_real_name and the three ids used below. Confirm trims both fields and hands
 * them to certify, which checks them locally through getBirthday. On success it caches the birth
 * date and a certified flag in ZeusCache and dismisses; otherwise it shows a toast and stays open.
 * Neither the name nor the full number is stored or sent anywhere by this code.
 */
package com.zeus.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zeus.core.cache.ZeusCache;
import com.zeus.core.ui.dialog.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 实名认证弹框：姓名和18位身份证号，保存认证状态和出生日期
 */
public class RealNameDialog extends BaseDialog {

    public RealNameDialog(Context context) {
        super(context, false);
        View view = LayoutInflater.from(mContext).inflate(
                mContext.getResources().getIdentifier("ares_dialog_real_name", "layout", mContext.getPackageName()), null, false);
        setContentView(view);
        final EditText name = (EditText) view.findViewById(
                mContext.getResources().getIdentifier("ares_real_name_name", "id", mContext.getPackageName()));
        final EditText idNumber = (EditText) view.findViewById(
                mContext.getResources().getIdentifier("ares_real_name_id", "id", mContext.getPackageName()));
        view.findViewById(mContext.getResources().getIdentifier("ares_real_name_confirm", "id", mContext.getPackageName()))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        certify(name.getText().toString().trim(), idNumber.getText().toString().trim());
                    }
                });
    }

    private void certify(String name, String idNumber) {
        // Both fields must be non-empty; the name is not checked any further.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)) {
            Toast.makeText(mContext, "请输入姓名和身份证号", Toast.LENGTH_SHORT).show();
            return;
        }
        String birthday = getBirthday(idNumber);
        if (birthday == null) {
            Toast.makeText(mContext, "身份证号无效", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the yyyyMMdd birth date from the number is kept, not the number itself.
        ZeusCache.getInstance().saveString("zeus_real_name_birthday", birthday);
        ZeusCache.getInstance().saveBoolean("zeus_real_name_certification", true);
        Toast.makeText(mContext, "实名认证成功", Toast.LENGTH_SHORT).show();
        dismiss();
    }

    /**
     * @return 18位身份证号中的出生日期yyyyMMdd，无效时为null
     */
    private static String getBirthday(String idNumber) {
        // Shape check only: 17 digits followed by a digit or X in either case.
        if (!idNumber.matches("\\d{17}[\\dXx]")) {
            return null;
        }
        // Characters 6 to 13 hold the birth date; for example, 000000200001010000 gives 20000101.
        String birthday = idNumber.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects impossible dates such as 20010230 instead of rolling them over
        // into March.
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            // A future birth date is rejected; today's date passes, because parse gives midnight,
            // which is not after the current time.
            return date.after(new Date()) ? null : birthday;
        } catch (Exception e) {
            return null;
        }
    }
}
