package me.jessyan.armscomponent.commonres.view.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between items: spanCount 0 (or 1) puts spacing below each item of a list; a grid of
 * spanCount columns gets spacing between its columns and between its rows, none at the edges.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpacing;
    private final int mSpanCount;

    public SpaceItemDecoration(int spacing, int spanCount) {
        this.mSpacing = spacing;
        this.mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (mSpanCount <= 1) {
            outRect.set(0, 0, 0, mSpacing);
            return;
        }
        int column = position % mSpanCount;
        outRect.left = column * mSpacing / mSpanCount;
        outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
        outRect.top = position >= mSpanCount ? mSpacing : 0;
    }
}
