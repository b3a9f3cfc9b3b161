/*
 * Binds eight views of LoginPhoneActivity's layout to its fields through ButterKnife's Unbinder
 * contract, and nulls them again on unbind. The one-argument constructor searches the activity's
 * decor view, and the two-argument one accepts any root view. In both cases the layout must
 * already be inflated when binding runs. unbind may be called only once.
 */
package com.example.registrytool.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
	private LoginPhoneActivity target;

	public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target) {
		// The decor view holds the activity's content only after setContentView, so binding
		// earlier would find none of the ids.
		this(target, target.getWindow().getDecorView());
	}

	public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target, View source) {
		this.target = target;

		// Each lookup throws at once if the id is absent from source or the view is of another
		// class, and the message names the field. A layout edit that drops or retypes one of these
		// ids therefore fails at binding time.
		target.tvLoginDescribe = Utils.findRequiredViewAsType(source, R.id.tv_login_describe, "field 'tvLoginDescribe'", TextView.class);
		target.hookLoginCheckbox = Utils.findRequiredViewAsType(source, R.id.hook_login_checkbox, "field 'hookLoginCheckbox'", CheckBox.class);
		target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
		target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
		target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
		target.etLoginPhonePassword = Utils.findRequiredViewAsType(source, R.id.et_login_phone_password, "field 'etLoginPhonePassword'", EditText.class);
		target.tvLoginPhone = Utils.findRequiredViewAsType(source, R.id.tv_login_phone, "field 'tvLoginPhone'", TextView.class);
		target.ivWxRegister = Utils.findRequiredViewAsType(source, R.id.iv_wx_register, "field 'ivWxRegister'", ImageView.class);
	}

	@Override
	public void unbind() {
		LoginPhoneActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before the fields makes any second unbind fail at the check above
		// instead of nulling the fields again.
		this.target = null;

		target.tvLoginDescribe = null;
		target.hookLoginCheckbox = null;
		target.tvUserAgreement = null;
		target.tvPrivacyPolicy = null;
		target.etLoginPhone = null;
		target.etLoginPhonePassword = null;
		target.tvLoginPhone = null;
		target.ivWxRegister = null;
	}
}
