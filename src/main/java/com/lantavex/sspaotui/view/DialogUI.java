package com.lantavex.sspaotui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.activity.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 公共提示：Toast、加载框、时间选择、提示框。
 */
public class DialogUI {

    /** The one loading dialog of the app; closeToastDialog may run with none open. */
    private static Dialog loadingDialog;
    private static TextView loadingTextView;

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the loading dialog with the text (none for null or ""). While it is open on the
     * same activity a second call only changes the text.
     */
    public static void showToastDialog(Activity activity, String text) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (loadingDialog.getOwnerActivity() == activity) {
                setLoadingText(text);
                return;
            }
            closeToastDialog();
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_ui_loading, null);
        loadingTextView = (TextView) view.findViewById(R.id.dialog_ui_loading_text);
        setLoadingText(text);
        Dialog dialog = new Dialog(activity);
        dialog.setOwnerActivity(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        loadingDialog = dialog;
        dialog.show();
    }

    private static void setLoadingText(String text) {
        loadingTextView.setText(text);
        loadingTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Closes the loading dialog; nothing happens when none is open. */
    public static void closeToastDialog() {
        if (loadingDialog == null) {
            return;
        }
        // A dialog whose activity is already destroyed has no window left to remove.
        if (loadingDialog.isShowing() && !loadingDialog.getOwnerActivity().isDestroyed()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        loadingTextView = null;
    }

    /**
     * Picks a date, then a time, and writes them into the view as yyyy-MM-dd HH:mm:ss.
     */
    public static void showDateDialog(final Activity activity, final TextView textView) {
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(year, monthOfYear, dayOfMonth);
                new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        calendar.set(Calendar.SECOND, 0);
                        textView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                                .format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** A message the user only acknowledges. */
    public static void showNegativeDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * Tells the user the login has expired (the account was signed in elsewhere); the button
     * opens the login screen.
     */
    public static void showBeOverdueDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("您的登录已过期，请重新登录")
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                })
                .show();
    }
}
