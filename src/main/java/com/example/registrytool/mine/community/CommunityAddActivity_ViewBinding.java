/*
 * Binds the seven form views of CommunityAddActivity's layout to its fields and clears them again
 * on unbind(). Each view is found by id under the root view and checked against its field's class.
 * unbind() nulls the same fields and the stored activity, so it can run only once.
 */
package com.example.registrytool.mine.community;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;

public class CommunityAddActivity_ViewBinding implements Unbinder {
  private CommunityAddActivity target;

  public CommunityAddActivity_ViewBinding(CommunityAddActivity target) {
    // Defaults the root to the window's decor view, so the ids are searched in the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityAddActivity_ViewBinding(CommunityAddActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws an exception naming the quoted field, so
    // layout mismatches fail at bind time.
    target.cevCommunityName = Utils.findRequiredViewAsType(source, R.id.cev_community_name, "field 'cevCommunityName'", CustomEditView.class);
    target.stvCommunityNum = Utils.findRequiredViewAsType(source, R.id.stv_community_num, "field 'stvCommunityNum'", MenuStyleTextView.class);
    target.stvUnitNum = Utils.findRequiredViewAsType(source, R.id.stv_unit_num, "field 'stvUnitNum'", MenuStyleTextView.class);
    target.stvHouseNum = Utils.findRequiredViewAsType(source, R.id.stv_house_num, "field 'stvHouseNum'", MenuStyleTextView.class);
    target.tvCommunityConfirm = Utils.findRequiredViewAsType(source, R.id.tv_community_confirm, "field 'tvCommunityConfirm'", TextView.class);
    target.stvBindingSteward = Utils.findRequiredViewAsType(source, R.id.stv_binding_steward, "field 'stvBindingSteward'", TextView.class);
    target.stvBindingStewardB = Utils.findRequiredViewAsType(source, R.id.stv_binding_steward_b, "field 'stvBindingStewardB'", TextView.class);
  }

  @Override
  public void unbind() {
    CommunityAddActivity target = this.target;
    // A second call throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cevCommunityName = null;
    target.stvCommunityNum = null;
    target.stvUnitNum = null;
    target.stvHouseNum = null;
    target.tvCommunityConfirm = null;
    target.stvBindingSteward = null;
    target.stvBindingStewardB = null;
  }
}
