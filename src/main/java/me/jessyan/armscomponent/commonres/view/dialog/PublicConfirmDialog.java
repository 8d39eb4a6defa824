/*
 * The setters must be called before the dialog is shown, because onCreateView reads the fields
 * only once, when it builds the view. onCreateView puts the text into tv_content and hands each
 * button to bind with its label and listener. The settings live only in fields and are not placed
 * in the fragment's arguments.
 */
package me.jessyan.armscomponent.commonres.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import me.jessyan.armscomponent.commonres.R;

/**
 * A question with two buttons. Each button calls its listener with this dialog and its view; the
 * listener decides whether to dismiss.
 */
public class PublicConfirmDialog extends DialogFragment {
    private String mContent;
    private String mPositiveText;
    private String mNegtiveText;
    private ButtonClickListener mPositiveListener;
    private ButtonClickListener mNegtiveListener;

    /**
     * Returns this, so the setters can be chained and then shown in one expression.
     */
    public PublicConfirmDialog setContent(String content) {
        this.mContent = content;
        return this;
    }

    /**
     * A null text keeps the label the layout gives the button; a null listener makes the button
     * only dismiss.
     */
    public PublicConfirmDialog setPositiveButton(String text, ButtonClickListener listener) {
        this.mPositiveText = text;
        this.mPositiveListener = listener;
        return this;
    }

    public PublicConfirmDialog setNegtiveButton(String text, ButtonClickListener listener) {
        this.mNegtiveText = text;
        this.mNegtiveListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.public_dialog_confirm, container, false);
        ((TextView) view.findViewById(R.id.tv_content)).setText(mContent);
        // Both buttons get the whole root view, so a listener can read any other view of the
        // dialog layout.
        bind(view, (Button) view.findViewById(R.id.btn_positive), mPositiveText, mPositiveListener);
        bind(view, (Button) view.findViewById(R.id.btn_negative), mNegtiveText, mNegtiveListener);
        return view;
    }

    /**
     * A button without a listener just dismisses.
     */
    private void bind(final View rootView, Button button, String text, final ButtonClickListener listener) {
        if (text != null) {
            button.setText(text);
        }
        // The listener is captured when the view is built, so calling a setter later does not
        // change a dialog that is already showing.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(PublicConfirmDialog.this, rootView);
            } else {
                dismiss();
            }
        });
    }

    /**
     * The dialog passed in is this fragment, so a listener can dismiss it or keep it open.
     */
    public interface ButtonClickListener {
        void onClick(DialogFragment dialog, View view);
    }
}
