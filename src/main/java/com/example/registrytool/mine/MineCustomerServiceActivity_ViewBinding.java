/*
 * Fills MineCustomerServiceActivity's five bound view fields from the layout and clears them again
 * on unbind, per ButterKnife's Unbinder interface.
 */
package com.example.registrytool.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;

public class MineCustomerServiceActivity_ViewBinding implements Unbinder {
  private MineCustomerServiceActivity target;

  public MineCustomerServiceActivity_ViewBinding(MineCustomerServiceActivity target) {
    // The one-argument form searches from the activity's decor view, which holds the rows only
    // once the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public MineCustomerServiceActivity_ViewBinding(MineCustomerServiceActivity target,
      View source) {
    this.target = target;

    // Four rows are looked up as MenuStyleTextView and stvTermsService as a plain TextView; a
    // missing id or a different class makes binding throw.
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", MenuStyleTextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", MenuStyleTextView.class);
    target.tvPersonalInformationList = Utils.findRequiredViewAsType(source, R.id.tv_personal_information_list, "field 'tvPersonalInformationList'", MenuStyleTextView.class);
    target.tvThirdPartyList = Utils.findRequiredViewAsType(source, R.id.tv_third_party_list, "field 'tvThirdPartyList'", MenuStyleTextView.class);
    target.stvTermsService = Utils.findRequiredViewAsType(source, R.id.stv_terms_service, "field 'stvTermsService'", TextView.class);
  }

  @Override
  public void unbind() {
    MineCustomerServiceActivity target = this.target;
    // A second unbind fails here because target was already cleared; after the first, the
    // activity's fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserAgreement = null;
    target.tvPrivacyPolicy = null;
    target.tvPersonalInformationList = null;
    target.tvThirdPartyList = null;
    target.stvTermsService = null;
  }
}
