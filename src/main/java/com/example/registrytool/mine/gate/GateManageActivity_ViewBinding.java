/*
 * Fills GateManageActivity's list and header button fields by looking up their ids under a given
 * root view, which defaults to the activity's decor view. unbind nulls both fields and throws if
 * it is called a second time.
 */
package com.example.registrytool.mine.gate;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class GateManageActivity_ViewBinding implements Unbinder {
  private GateManageActivity target;

  public GateManageActivity_ViewBinding(GateManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GateManageActivity_ViewBinding(GateManageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted field name goes into the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_manage, "field 'recyclerView'", RecyclerView.class);
    target.tvManage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'tvManage'", TextView.class);
  }

  @Override
  public void unbind() {
    GateManageActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvManage = null;
  }
}
