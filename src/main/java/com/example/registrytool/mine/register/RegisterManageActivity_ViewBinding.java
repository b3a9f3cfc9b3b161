/*
 * Assigns each annotated view field of RegisterManageActivity by looking the view up by id under a
 * root view, and clears those fields again on unbind. The one-argument constructor uses the
 * activity window's decor view as the root, so the layout must already be set for the lookups to
 * succeed.
 */
package com.example.registrytool.mine.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.SwitchStyleTextView;

public class RegisterManageActivity_ViewBinding implements Unbinder {
  private RegisterManageActivity target;

  public RegisterManageActivity_ViewBinding(RegisterManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup finds a view by id and casts it to the field's type. A missing or
   * mistyped view raises an error naming the quoted field, so the layout must contain all nine
   * ids.
   */
  public RegisterManageActivity_ViewBinding(RegisterManageActivity target, View source) {
    this.target = target;

    target.stvReasonsRegisterManage = Utils.findRequiredViewAsType(source, R.id.stv_reasons_register_manage, "field 'stvReasonsRegisterManage'", MenuStyleTextView.class);
    target.stvVisitorRegisterManage = Utils.findRequiredViewAsType(source, R.id.stv_visitor_register_manage, "field 'stvVisitorRegisterManage'", MenuStyleTextView.class);
    target.stvDurationManage = Utils.findRequiredViewAsType(source, R.id.stv_duration_manage, "field 'stvDurationManage'", MenuStyleTextView.class);
    target.stvOwnerRegisterManage = Utils.findRequiredViewAsType(source, R.id.stv_owner_register_manage, "field 'stvOwnerRegisterManage'", MenuStyleTextView.class);
    target.stvEnterAutomaticRelease = Utils.findRequiredViewAsType(source, R.id.stv_enter_automatic_release, "field 'stvEnterAutomaticRelease'", MenuStyleTextView.class);
    target.stvLeaveAutomaticRelease = Utils.findRequiredViewAsType(source, R.id.stv_leave_automatic_release, "field 'stvLeaveAutomaticRelease'", MenuStyleTextView.class);
    target.stvAstrict = Utils.findRequiredViewAsType(source, R.id.stv_astrict, "field 'stvAstrict'", MenuStyleTextView.class);
    target.stvSwitchIn = Utils.findRequiredViewAsType(source, R.id.stv_switch_in, "field 'stvSwitchIn'", SwitchStyleTextView.class);
    target.stvSwitchOut = Utils.findRequiredViewAsType(source, R.id.stv_switch_out, "field 'stvSwitchOut'", SwitchStyleTextView.class);
  }

  @Override
  public void unbind() {
    RegisterManageActivity target = this.target;
    // Guards against a second unbind: the stored target is dropped first, and a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity's views be released while the activity object still
    // exists.
    target.stvReasonsRegisterManage = null;
    target.stvVisitorRegisterManage = null;
    target.stvDurationManage = null;
    target.stvOwnerRegisterManage = null;
    target.stvEnterAutomaticRelease = null;
    target.stvLeaveAutomaticRelease = null;
    target.stvAstrict = null;
    target.stvSwitchIn = null;
    target.stvSwitchOut = null;
  }
}
