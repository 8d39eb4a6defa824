package me.jessyan.armscomponent.commonres.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * The "get code" text of an SMS form: start() counts the seconds down on it ("59s", "58s", ...)
 * and keeps it from being tapped meanwhile; at the end, or on reset/cancel, it shows its own text
 * again and can be tapped.
 */
public class CountDownUtils {
    public static final int SECONDS = 60;

    private final TextView mTextView;
    private final CharSequence mText;
    private CountDownTimer mTimer;

    public CountDownUtils(TextView textView) {
        this.mTextView = textView;
        this.mText = textView.getText();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mTextView.setOnClickListener(listener);
    }

    public void start() {
        cancel();
        mTextView.setEnabled(false);
        mTextView.setText(format(SECONDS));
        mTimer = new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTextView.setText(format((int) Math.round(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
        mTimer.start();
    }

    /**
     * Stops counting and gives the view back its text and taps.
     */
    public void reset() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTextView.setEnabled(true);
        mTextView.setText(mText);
    }

    /**
     * As reset: nothing is left counting or disabled.
     */
    public void cancel() {
        reset();
    }

    private static String format(int seconds) {
        return String.format(Locale.getDefault(), "%ds", seconds);
    }
}
