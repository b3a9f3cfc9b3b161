/*
 * Connects the duration activity's annotated fields to the views in its layout and releases them
 * again. The one-argument constructor searches from the window's decor view, while the
 * two-argument form accepts any root view. unbind may be called only once.
 */
package com.example.registrytool.mine.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.SwitchStyleTextView;

public class RegisterDurationManageActivity_ViewBinding implements Unbinder {
  private RegisterDurationManageActivity target;

  public RegisterDurationManageActivity_ViewBinding(RegisterDurationManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the view by id and casts it to the field's type; the quoted field name
   * appears in the error raised when a required view is absent or of the wrong type.
   */
  public RegisterDurationManageActivity_ViewBinding(RegisterDurationManageActivity target,
      View source) {
    this.target = target;

    target.stvSwitchRemain = Utils.findRequiredViewAsType(source, R.id.stv_switch_remain, "field 'stvSwitchRemain'", SwitchStyleTextView.class);
    target.stvMenuRemainDuration = Utils.findRequiredViewAsType(source, R.id.stv_menu_remain_duration, "field 'stvMenuRemainDuration'", MenuStyleTextView.class);
    target.stvSwitchSign = Utils.findRequiredViewAsType(source, R.id.stv_switch_sign, "field 'stvSwitchSign'", SwitchStyleTextView.class);
    target.stvSwitchNote = Utils.findRequiredViewAsType(source, R.id.stv_switch_note, "field 'stvSwitchNote'", SwitchStyleTextView.class);
    target.tvCallerManageConfirm = Utils.findRequiredViewAsType(source, R.id.tv_caller_manage_confirm, "field 'tvCallerManageConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterDurationManageActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing, and the target is dropped
    // before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvSwitchRemain = null;
    target.stvMenuRemainDuration = null;
    target.stvSwitchSign = null;
    target.stvSwitchNote = null;
    target.tvCallerManageConfirm = null;
  }
}
