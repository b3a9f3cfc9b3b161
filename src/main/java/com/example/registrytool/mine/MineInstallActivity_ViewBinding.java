/*
 * Binds the views of MineInstallActivity's layout to the activity's fields and later clears them.
 * The constructor looks up each view by id under a root view, checks its type and stores it in the
 * matching field. unbind() releases the activity and nulls the same fields, and it can run only
 * once per binding.
 */
package com.example.registrytool.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MarkPhoneTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineInstallActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind() can reach the activity's fields; it is set to null on unbind, which
   * marks this binding as cleared.
   */
  private MineInstallActivity target;

  /**
   * Uses the window's decor view as the root, so every bound id must exist somewhere in the
   * activity's whole window.
   */
  public MineInstallActivity_ViewBinding(MineInstallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineInstallActivity_ViewBinding(MineInstallActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field in the quoted text if the id is absent
    // under source or the view is not of the given class, so a layout change fails here at bind
    // time rather than later with a null field.
    target.ivOnlineService = Utils.findRequiredViewAsType(source, R.id.iv_online_service, "field 'ivOnlineService'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.ivExitRegister = Utils.findRequiredViewAsType(source, R.id.iv_exit_register, "field 'ivExitRegister'", TextView.class);
    target.civHeadPortrait = Utils.findRequiredViewAsType(source, R.id.civ_head_portrait, "field 'civHeadPortrait'", CircleImageView.class);
    target.tvPersonalDescribeName = Utils.findRequiredViewAsType(source, R.id.tv_personal_describe_name, "field 'tvPersonalDescribeName'", TextView.class);
    target.tvPersonageType = Utils.findRequiredViewAsType(source, R.id.tv_personage_type, "field 'tvPersonageType'", TextView.class);
    target.tvCellName = Utils.findRequiredViewAsType(source, R.id.tv_cell_name, "field 'tvCellName'", TextView.class);
    target.llPersonalDescribe = Utils.findRequiredViewAsType(source, R.id.ll_personal_describe, "field 'llPersonalDescribe'", LinearLayout.class);
    target.llMine = Utils.findRequiredViewAsType(source, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    // These fields are bound as MarkPhoneTextView, so the layout must declare those ids with that
    // view class or binding fails.
    target.tvCommunityManage = Utils.findRequiredViewAsType(source, R.id.tv_community_manage, "field 'tvCommunityManage'", MarkPhoneTextView.class);
    target.tvBalconyManage = Utils.findRequiredViewAsType(source, R.id.tv_balcony_manage, "field 'tvBalconyManage'", MarkPhoneTextView.class);
    target.llMineA = Utils.findRequiredViewAsType(source, R.id.ll_mine_a, "field 'llMineA'", LinearLayout.class);
    target.tvGateManage = Utils.findRequiredViewAsType(source, R.id.tv_gate_manage, "field 'tvGateManage'", MarkPhoneTextView.class);
    target.tvRegisterManage = Utils.findRequiredViewAsType(source, R.id.tv_register_manage, "field 'tvRegisterManage'", MarkPhoneTextView.class);
    target.llMineB = Utils.findRequiredViewAsType(source, R.id.ll_mine_b, "field 'llMineB'", LinearLayout.class);
    target.tvEmployeeManage = Utils.findRequiredViewAsType(source, R.id.tv_employee_manage, "field 'tvEmployeeManage'", MarkPhoneTextView.class);
    target.tvResidentManage = Utils.findRequiredViewAsType(source, R.id.tv_resident_manage, "field 'tvResidentManage'", MarkPhoneTextView.class);
    target.tvSetUpdate = Utils.findRequiredViewAsType(source, R.id.tv_set_update, "field 'tvSetUpdate'", TextView.class);
    target.ivWhiteReturn = Utils.findRequiredViewAsType(source, R.id.iv_white_return, "field 'ivWhiteReturn'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineInstallActivity target = this.target;
    // A second call throws instead of silently repeating, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to the view tree; any later use of
    // these fields in the activity sees null.
    target.ivOnlineService = null;
    target.tvMine = null;
    target.ivExitRegister = null;
    target.civHeadPortrait = null;
    target.tvPersonalDescribeName = null;
    target.tvPersonageType = null;
    target.tvCellName = null;
    target.llPersonalDescribe = null;
    target.llMine = null;
    target.tvCommunityManage = null;
    target.tvBalconyManage = null;
    target.llMineA = null;
    target.tvGateManage = null;
    target.tvRegisterManage = null;
    target.llMineB = null;
    target.tvEmployeeManage = null;
    target.tvResidentManage = null;
    target.tvSetUpdate = null;
    target.ivWhiteReturn = null;
  }
}
