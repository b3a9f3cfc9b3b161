/*
 * Fills GateQuickMarkActivity's five view fields by id under a given root view, which defaults to
 * the activity's decor view. llQuickMark is the container that the activity captures when saving.
 * unbind nulls all five fields and throws if it runs twice.
 */
package com.example.registrytool.mine.gate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class GateQuickMarkActivity_ViewBinding implements Unbinder {
  private GateQuickMarkActivity target;

  public GateQuickMarkActivity_ViewBinding(GateQuickMarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GateQuickMarkActivity_ViewBinding(GateQuickMarkActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view's type does not match the field.
    target.tvQuickMarkSave = Utils.findRequiredViewAsType(source, R.id.tv_quick_mark_save, "field 'tvQuickMarkSave'", TextView.class);
    target.llQuickMark = Utils.findRequiredViewAsType(source, R.id.ll_quick_mark, "field 'llQuickMark'", LinearLayout.class);
    target.tvDistrictName = Utils.findRequiredViewAsType(source, R.id.tv_district_name, "field 'tvDistrictName'", TextView.class);
    target.tvGateName = Utils.findRequiredViewAsType(source, R.id.tv_gate_name, "field 'tvGateName'", TextView.class);
    target.ivQuickMark = Utils.findRequiredViewAsType(source, R.id.iv_quick_mark, "field 'ivQuickMark'", ImageView.class);
  }

  @Override
  public void unbind() {
    GateQuickMarkActivity target = this.target;
    // Clearing the target first means a second unbind hits this check instead of writing nulls
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuickMarkSave = null;
    target.llQuickMark = null;
    target.tvDistrictName = null;
    target.tvGateName = null;
    target.ivQuickMark = null;
  }
}
