// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseItemDraggableAdapter (the 2.x API is not
// served): the app calls none of its drag or swipe members, so it is a BaseQuickAdapter.
package com.chad.library.adapter.base;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
}
