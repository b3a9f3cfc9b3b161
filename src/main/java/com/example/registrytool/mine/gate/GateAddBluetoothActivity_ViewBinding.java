/*
 * Assigns GateAddBluetoothActivity's RecyclerView and TextView fields by id, from the window decor
 * view unless a root view is passed. unbind() nulls them and throws if called a second time.
 */
package com.example.registrytool.mine.gate;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class GateAddBluetoothActivity_ViewBinding implements Unbinder {
  private GateAddBluetoothActivity target;

  public GateAddBluetoothActivity_ViewBinding(GateAddBluetoothActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GateAddBluetoothActivity_ViewBinding(GateAddBluetoothActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_manage, "field 'recyclerView'", RecyclerView.class);
    target.tvManage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'tvManage'", TextView.class);
  }

  @Override
  public void unbind() {
    GateAddBluetoothActivity target = this.target;
    // A null target means unbind() already ran, so this instance cannot be unbound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvManage = null;
  }
}
