/*
 * Binds the activity's annotated view fields: each field is looked up by id under a root view and
 * cast to its declared type. unbind later sets every one of them back to null. The one-argument
 * constructor uses the window's decor view as the root, so the activity's layout must already be
 * set when it runs.
 */
package com.example.registrytool.mine.register;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.SwitchStyleTextView;

public class RegisterOwnerManageActivity_ViewBinding implements Unbinder {
  private RegisterOwnerManageActivity target;

  public RegisterOwnerManageActivity_ViewBinding(RegisterOwnerManageActivity target) {
    // Takes the root from the window, so ids are searched in the content the activity has already
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterOwnerManageActivity_ViewBinding(RegisterOwnerManageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type, so a layout change breaks binding at once.
    target.stvManuallyReview = Utils.findRequiredViewAsType(source, R.id.stv_manually_review_owner, "field 'stvManuallyReview'", SwitchStyleTextView.class);
    target.stvAuditCondition = Utils.findRequiredViewAsType(source, R.id.stv_audit_condition_owner, "field 'stvAuditCondition'", MenuStyleTextView.class);
    target.stvAuditExemptionFrequency = Utils.findRequiredViewAsType(source, R.id.stv_audit_exemption_frequency_owner, "field 'stvAuditExemptionFrequency'", MenuStyleTextView.class);
    target.stvNightSceneOwner = Utils.findRequiredViewAsType(source, R.id.stv_night_scene_owner, "field 'stvNightSceneOwner'", SwitchStyleTextView.class);
    target.tvOwnerManageConfirm = Utils.findRequiredViewAsType(source, R.id.tv_owner_manage_confirm, "field 'tvOwnerManageConfirm'", TextView.class);
    target.stvNightSceneOwnerCondition = Utils.findRequiredViewAsType(source, R.id.stv_night_scene_owner_condition, "field 'stvNightSceneOwnerCondition'", MenuStyleTextView.class);
    target.llNightSceneOwner = Utils.findRequiredViewAsType(source, R.id.ll_night_scene_owner, "field 'llNightSceneOwner'", LinearLayout.class);
    target.tvNightSceneOwner = Utils.findRequiredViewAsType(source, R.id.tv_night_scene_owner, "field 'tvNightSceneOwner'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterOwnerManageActivity target = this.target;
    // The null target marks the bindings as cleared, so a second unbind throws instead of clearing
    // them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target and nulling each field releases the views so they can be collected after
    // the activity is done with them.
    this.target = null;

    target.stvManuallyReview = null;
    target.stvAuditCondition = null;
    target.stvAuditExemptionFrequency = null;
    target.stvNightSceneOwner = null;
    target.tvOwnerManageConfirm = null;
    target.stvNightSceneOwnerCondition = null;
    target.llNightSceneOwner = null;
    target.tvNightSceneOwner = null;
  }
}
