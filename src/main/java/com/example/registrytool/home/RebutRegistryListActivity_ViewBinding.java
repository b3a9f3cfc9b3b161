/*
 * Looks up three views in a RebutRegistryListActivity layout by resource id (a RecyclerView, a
 * SmartRefreshLayout and a TextView) and writes them straight into the activity's fields. unbind
 * sets those fields back to null. The binding keeps a reference to the activity only between
 * construction and the single allowed unbind call.
 */
package com.example.registrytool.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RebutRegistryListActivity_ViewBinding implements Unbinder {
  private RebutRegistryListActivity target;

  public RebutRegistryListActivity_ViewBinding(RebutRegistryListActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have its
    // content view set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RebutRegistryListActivity_ViewBinding(RebutRegistryListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.stvRegisterVisitorConfirm = Utils.findRequiredViewAsType(source, R.id.stv_register_visitor_confirm, "field 'stvRegisterVisitorConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    RebutRegistryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.stvRegisterVisitorConfirm = null;
  }
}
