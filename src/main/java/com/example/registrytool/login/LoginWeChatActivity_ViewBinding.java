/*
 * Binds LoginWeChatActivity's six views to its fields: description text, login button, consent
 * checkbox, the two agreement links and the phone-login icon. It nulls them on unbind.
 * ButterKnife.bind in the activity's onCreate locates this class by its name after setContentView.
 * Only one unbind is allowed.
 */
package com.example.registrytool.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class LoginWeChatActivity_ViewBinding implements Unbinder {
	private LoginWeChatActivity target;

	public LoginWeChatActivity_ViewBinding(LoginWeChatActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public LoginWeChatActivity_ViewBinding(LoginWeChatActivity target, View source) {
		this.target = target;

		// A missing id, or a view of another class, throws here with the field name in the
		// message.
		target.tvLoginDescribe = Utils.findRequiredViewAsType(source, R.id.tv_login_describe, "field 'tvLoginDescribe'", TextView.class);
		target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
		target.hookLoginCheckbox = Utils.findRequiredViewAsType(source, R.id.hook_login_checkbox, "field 'hookLoginCheckbox'", CheckBox.class);
		target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
		target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
		target.ivPhoneRegister = Utils.findRequiredViewAsType(source, R.id.iv_phone_register, "field 'ivPhoneRegister'", ImageView.class);
	}

	@Override
	public void unbind() {
		LoginWeChatActivity target = this.target;
		// After the first unbind, target is null, so a second call throws instead of touching the
		// activity.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvLoginDescribe = null;
		target.tvLogin = null;
		target.hookLoginCheckbox = null;
		target.tvUserAgreement = null;
		target.tvPrivacyPolicy = null;
		target.ivPhoneRegister = null;
	}
}
