/*
 * Binds the four views of a SearchRegisterActivity layout to that activity's fields, and clears
 * them again on unbind. The constructor looks each view up by id in a source view and assigns it
 * to the target. unbind nulls those fields and drops the target, so it can run only once per
 * binding.
 */
package com.example.registrytool.home.search;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchRegisterActivity_ViewBinding implements Unbinder {
    private SearchRegisterActivity target;

    @UiThread
    public SearchRegisterActivity_ViewBinding(SearchRegisterActivity target) {
        // With no explicit source, lookups start at the window's decor view, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchRegisterActivity_ViewBinding(SearchRegisterActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the requested class; the
        // quoted field name goes into that error message.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.tvSearchCancel = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchRegisterActivity target = this.target;
        // A second unbind finds the target already null and fails here instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.tvSearchCancel = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
