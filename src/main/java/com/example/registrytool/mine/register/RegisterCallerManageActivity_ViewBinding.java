/*
 * Finds the four views of the review-settings screen by id, stores them in that activity's fields,
 * and clears them again on unbind. When only the activity is given, the search starts from its
 * window decor view. findRequiredViewAsType throws if an id is missing or its view has another
 * type, so the layout must contain the switch row, both menu rows and the confirm text.
 */
package com.example.registrytool.mine.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.SwitchStyleTextView;

public class RegisterCallerManageActivity_ViewBinding implements Unbinder {
  private RegisterCallerManageActivity target;

  public RegisterCallerManageActivity_ViewBinding(RegisterCallerManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterCallerManageActivity_ViewBinding(RegisterCallerManageActivity target,
      View source) {
    this.target = target;

    target.stvManuallyReview = Utils.findRequiredViewAsType(source, R.id.stv_manually_review, "field 'stvManuallyReview'", SwitchStyleTextView.class);
    target.stvAuditCondition = Utils.findRequiredViewAsType(source, R.id.stv_audit_condition, "field 'stvAuditCondition'", MenuStyleTextView.class);
    target.stvAuditExemptionFrequency = Utils.findRequiredViewAsType(source, R.id.stv_audit_exemption_frequency, "field 'stvAuditExemptionFrequency'", MenuStyleTextView.class);
    target.tvCallerManageConfirm = Utils.findRequiredViewAsType(source, R.id.tv_caller_manage_confirm, "field 'tvCallerManageConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterCallerManageActivity target = this.target;
    // Clearing target first makes unbind single-use, so a second call throws IllegalStateException
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvManuallyReview = null;
    target.stvAuditCondition = null;
    target.stvAuditExemptionFrequency = null;
    target.tvCallerManageConfirm = null;
  }
}
