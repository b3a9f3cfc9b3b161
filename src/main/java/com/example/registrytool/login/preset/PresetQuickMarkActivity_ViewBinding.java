/*
 * Assigns PresetQuickMarkActivity's six bound views from a root view and clears them again. The
 * one-argument constructor searches the activity's decor view, so it has to run after the layout
 * is attached to the window. unbind takes the target, nulls the stored reference and then every
 * view field; because the stored reference is null afterwards, a second unbind throws.
 */
package com.example.registrytool.login.preset;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class PresetQuickMarkActivity_ViewBinding implements Unbinder {
  private PresetQuickMarkActivity target;

  public PresetQuickMarkActivity_ViewBinding(PresetQuickMarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PresetQuickMarkActivity_ViewBinding(PresetQuickMarkActivity target, View source) {
    this.target = target;

    target.tvQuickMarkSave = Utils.findRequiredViewAsType(source, R.id.tv_quick_mark_save, "field 'tvQuickMarkSave'", TextView.class);
    target.llQuickMark = Utils.findRequiredViewAsType(source, R.id.ll_quick_mark, "field 'llQuickMark'", LinearLayout.class);
    target.tvDistrictName = Utils.findRequiredViewAsType(source, R.id.tv_district_name, "field 'tvDistrictName'", TextView.class);
    target.tvGateName = Utils.findRequiredViewAsType(source, R.id.tv_gate_name, "field 'tvGateName'", TextView.class);
    // The quick-mark image must be an ImageView and the save source a LinearLayout; the other four
    // ids must hold TextViews, or the lookup fails.
    target.ivQuickMark = Utils.findRequiredViewAsType(source, R.id.iv_quick_mark, "field 'ivQuickMark'", ImageView.class);
    target.tvImmediatelyExperience = Utils.findRequiredViewAsType(source, R.id.tv_immediately_experience, "field 'tvImmediatelyExperience'", TextView.class);
  }

  @Override
  public void unbind() {
    PresetQuickMarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuickMarkSave = null;
    target.llQuickMark = null;
    target.tvDistrictName = null;
    target.tvGateName = null;
    target.ivQuickMark = null;
    target.tvImmediatelyExperience = null;
  }
}
