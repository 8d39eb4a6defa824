/*
 * Subclasses supply convert, which fills one row for one item. The constructor builds a
 * BaseQuickAdapter on the given items and forwards its convert to this class, so how rows are
 * filled stays in the subclass. A tap on a row closes the window first and then passes the
 * adapter, the row view and the position to the listener. The listener finds the chosen item
 * through that position.
 */
package me.jessyan.armscomponent.commonres.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.jessyan.armscomponent.commonres.R;

/**
 * A list of choices at the bottom of the screen (e.g. camera or album). Tapping one closes the
 * window and calls the listener with its position; convert fills each row's tv_content.
 */
public abstract class SelectPicturePopupWindow<T> extends PopupWindow {

    public SelectPicturePopupWindow(Activity activity, List<T> items, final BaseQuickAdapter.OnItemClickListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.public_popup_select_picture, null, false),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        // The items list is given to the adapter as its data, and each row is inflated from
        // public_item_select_picture.
        BaseQuickAdapter<T, BaseViewHolder> adapter = new BaseQuickAdapter<T, BaseViewHolder>(R.layout.public_item_select_picture, items) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                // The qualified call is needed here: a plain convert inside the anonymous adapter
                // would call the adapter's own method and recurse without end.
                SelectPicturePopupWindow.this.convert(helper, item);
            }
        };
        // Closing the window before calling the listener means that a camera or album screen the
        // listener opens does not start behind the popup.
        adapter.setOnItemClickListener((a, itemView, position) -> {
            dismiss();
            if (listener != null) {
                listener.onItemClick(a, itemView, position);
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // A LinearLayoutManager with no orientation set lays the rows out as a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        // The background must be set for the outside-tap dismissal below to take effect.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public abstract void convert(BaseViewHolder viewHolder, T item);

    public void show(View anchor) {
        // Zero offsets at BOTTOM place the sheet flush with the bottom edge of the anchor's
        // window.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
