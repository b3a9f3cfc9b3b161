// Stand-in for BaseRecyclerViewAdapterHelper 2.x's util.MultiTypeDelegate (the 2.x API is not
// served): maps each item to a view type and each view type to its row layout.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public MultiTypeDelegate<T> registerItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    /** The view type of the item, for the adapter. */
    public final int getItemViewType(T item) {
        return getItemType(item);
    }

    /** The layout registered for the type, 0 if none. */
    public final int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
