/*
 * Looks up the fourteen views used by CommunityRegisterActivity by resource ID and assigns them to
 * that activity's fields. unbind() sets every one back to null. The bound views include custom
 * edit views, styled menu text views, a list, a verification-code field, a send-code button, title
 * texts and a back-button area. The one-argument constructor takes the views from the activity's
 * window decor view, so the layout must already be set. The two-argument form lets a caller supply
 * another root view.
 */
package com.example.registrytool.login.apply;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomCommunityEditView;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuCommunityStyleTextView;
import com.example.registrytool.custom.view.MenuCoverStyleTextView;

public class CommunityRegisterActivity_ViewBinding implements Unbinder {
  private CommunityRegisterActivity target;

  public CommunityRegisterActivity_ViewBinding(CommunityRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunityRegisterActivity_ViewBinding(CommunityRegisterActivity target, View source) {
    this.target = target;

    // Each required lookup checks both that the ID exists under source and that the view is the
    // stated class. The quoted field name appears in the error if either check fails.
    target.stvCommunityAddress = Utils.findRequiredViewAsType(source, R.id.stv_community_address, "field 'stvCommunityAddress'", MenuCommunityStyleTextView.class);
    target.cetCommunityMobile = Utils.findRequiredViewAsType(source, R.id.cet_community_mobile, "field 'cetCommunityMobile'", CustomEditView.class);
    target.cetCommunityAdminName = Utils.findRequiredViewAsType(source, R.id.cet_community_admin_name, "field 'cetCommunityAdminName'", CustomEditView.class);
    target.cetCommunityAdminMobile = Utils.findRequiredViewAsType(source, R.id.cet_community_admin_mobile, "field 'cetCommunityAdminMobile'", CustomEditView.class);
    target.cetCommunityName = Utils.findRequiredViewAsType(source, R.id.cet_community_name, "field 'cetCommunityName'", CustomCommunityEditView.class);
    target.cetVisitorNotice = Utils.findRequiredViewAsType(source, R.id.cet_visitor_notice, "field 'cetVisitorNotice'", CustomCommunityEditView.class);
    target.tvCommunityRegister = Utils.findRequiredViewAsType(source, R.id.tv_community_register, "field 'tvCommunityRegister'", TextView.class);
    // This recyclerView field is bound to rv_community_mobile. The field name matches the other
    // activity, but the resource ID does not.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_community_mobile, "field 'recyclerView'", RecyclerView.class);
    target.etLoginResetVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_login_reset_verification_code, "field 'etLoginResetVerificationCode'", EditText.class);
    target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_send_code, "field 'btnSendCode'", TextView.class);
    target.tvAppBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_app_bar_title, "field 'tvAppBarTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.stvCommunityCover = Utils.findRequiredViewAsType(source, R.id.stv_community_cover, "field 'stvCommunityCover'", MenuCoverStyleTextView.class);
    target.rlAppBarBack = Utils.findRequiredViewAsType(source, R.id.rl_app_bar_back, "field 'rlAppBarBack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CommunityRegisterActivity target = this.target;
    // The binding can be released only once; this null check turns a repeated unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field that the constructor set, so the activity keeps no views once the binding
    // is released.
    target.stvCommunityAddress = null;
    target.cetCommunityMobile = null;
    target.cetCommunityAdminName = null;
    target.cetCommunityAdminMobile = null;
    target.cetCommunityName = null;
    target.cetVisitorNotice = null;
    target.tvCommunityRegister = null;
    target.recyclerView = null;
    target.etLoginResetVerificationCode = null;
    target.btnSendCode = null;
    target.tvAppBarTitle = null;
    target.tvTitle = null;
    target.stvCommunityCover = null;
    target.rlAppBarBack = null;
  }
}
