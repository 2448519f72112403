/*
 * A dialog with a message or a caller's view and up to two buttons, built only through Builder.
 * Builder only stores what it is given. create inflates the layout, fills it, hides any button
 * without text and sizes the window. Each shown button calls its listener with the dialog and its
 * BUTTON_ constant, or dismisses the dialog when it has no listener.
 */
package com.lantavex.sspaotui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lantavex.sspaotui.R;

/**
 * 确认对话框：一段提示（或调用者给的View）加"取消"/"确定"两个按钮。
 * 按钮只回调监听器，由调用者决定是否 dismiss。
 */
public class CosutDialogNew extends Dialog {

    public CosutDialogNew(Context context) {
        super(context);
    }

    /**
     * Nothing is checked until create. Each create makes a new dialog, but a contentView can only
     * be used once, because addView throws for a view that already has a parent.
     */
    public static class Builder {
        private Context context;
        private String message;
        private View contentView;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** Shown in place of the message. */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CosutDialogNew create() {
            final CosutDialogNew dialog = new CosutDialogNew(context);
            // Must run before setContentView below, or Android throws when the feature is
            // requested.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View layout = LayoutInflater.from(context).inflate(R.layout.cosut_dialog_new, null);

            TextView messageView = (TextView) layout.findViewById(R.id.cosut_dialog_message);
            // A content view takes precedence, and the message is ignored when both are set.
            if (contentView != null) {
                messageView.setVisibility(View.GONE);
                FrameLayout content = (FrameLayout) layout.findViewById(R.id.cosut_dialog_content);
                content.addView(contentView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                content.setVisibility(View.VISIBLE);
            } else {
                // A null message leaves the text empty.
                messageView.setText(message);
            }

            Button positive = (Button) layout.findViewById(R.id.cosut_dialog_positive);
            Button negative = (Button) layout.findViewById(R.id.cosut_dialog_negative);
            setupButton(dialog, positive, positiveButtonText, positiveButtonClickListener,
                    DialogInterface.BUTTON_POSITIVE);
            setupButton(dialog, negative, negativeButtonText, negativeButtonClickListener,
                    DialogInterface.BUTTON_NEGATIVE);
            // The divider only makes sense between two buttons, so it is hidden when either is
            // missing.
            if (positiveButtonText == null || negativeButtonText == null) {
                layout.findViewById(R.id.cosut_dialog_button_divider).setVisibility(View.GONE);
            }

            dialog.setContentView(layout);
            Window window = dialog.getWindow();
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The width is 80% of the screen, e.g. 1080 px gives 864; the height follows the
            // content.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        private void setupButton(final CosutDialogNew dialog, Button button, String text,
                                 final DialogInterface.OnClickListener listener, final int which) {
            // A null text hides the button, and its listener is never used; an empty string still
            // shows it.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener set, the dialog stays open until the listener dismisses it.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
