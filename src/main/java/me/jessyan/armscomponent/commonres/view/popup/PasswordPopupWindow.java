/*
 * The constructor inflates the layout, fills its views and wires both buttons, so the window is
 * ready before show is called. Cancel and a tap outside close the window. Confirm does not close
 * it; it passes the window and the typed text to the listener.
 */
package me.jessyan.armscomponent.commonres.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import me.jessyan.armscomponent.commonres.R;

/**
 * Asks for a password over the screen: a title, the amount (when above 0) and a message. Confirm
 * hands the typed password to the listener, which dismisses the window.
 */
public class PasswordPopupWindow extends PopupWindow {

    public PasswordPopupWindow(Activity activity, String title, String message, float money, final OnPasswordConfirmListener listener) {
        // The fourth argument makes the window focusable, so the password field can take keyboard
        // input. The layout is inflated without a parent because the PopupWindow holds it.
        super(LayoutInflater.from(activity).inflate(R.layout.public_popup_password, null, false),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_message)).setText(message);
        TextView tvMoney = view.findViewById(R.id.tv_money);
        // A zero or negative amount hides the row. For example, 12.5 is passed as the float
        // argument of the public_money format string.
        if (money > 0) {
            tvMoney.setText(activity.getString(R.string.public_money, money));
        } else {
            tvMoney.setVisibility(View.GONE);
        }
        final EditText etPassword = view.findViewById(R.id.et_password);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // Without a listener, confirm does nothing and the window stays open until cancel or a
            // tap outside.
            if (listener != null) {
                listener.onConfirm(PasswordPopupWindow.this, etPassword.getText().toString());
            }
        });
        // The transparent background is set together with outside touchability, so a tap outside
        // closes the window.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void show(View anchor) {
        // The anchor only gives the window to attach to; zero offsets place the popup in the exact
        // centre.
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public interface OnPasswordConfirmListener {
        void onConfirm(PopupWindow popupWindow, String password);
    }
}
