/*
 * Fills the recyclerView and swipeRefreshLayout fields of a RegisterMoreActivity from views found
 * by id, using the same two ids as RebutRegistryListActivity_ViewBinding, and clears both fields
 * on unbind.
 */
package com.example.registrytool.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RegisterMoreActivity_ViewBinding implements Unbinder {
  private RegisterMoreActivity target;

  public RegisterMoreActivity_ViewBinding(RegisterMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterMoreActivity_ViewBinding(RegisterMoreActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RegisterMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields means a second unbind hits the null check
    // above and throws instead of running twice.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
