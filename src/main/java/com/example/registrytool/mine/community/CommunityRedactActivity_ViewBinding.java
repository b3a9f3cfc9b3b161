/*
 * Binds the seven view fields of CommunityRedactActivity to views found by resource id, and later
 * clears them. The one-argument constructor searches the activity's window decor view, while the
 * two-argument constructor searches any given root view. Each lookup is required: a missing id or
 * a view of the wrong class makes the binding fail at once. unbind works a single time, because it
 * drops the target reference and a second call throws.
 */
package com.example.registrytool.mine.community;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;

public class CommunityRedactActivity_ViewBinding implements Unbinder {
  private CommunityRedactActivity target;

  public CommunityRedactActivity_ViewBinding(CommunityRedactActivity target) {
    // The decor view is the root of the whole window, so the activity's layout must already be set
    // for the required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityRedactActivity_ViewBinding(CommunityRedactActivity target, View source) {
    this.target = target;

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
    CommunityRedactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means any later unbind call hits the guard above.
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
