/*
 * Binds RegisteredIdentityActivity's back bar, its two community options and the customer-service
 * link to its fields, and nulls them on unbind. The lookup root is the window's decor view unless
 * another root is passed. unbind works only once.
 */
package com.example.registrytool.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class RegisteredIdentityActivity_ViewBinding implements Unbinder {
	private RegisteredIdentityActivity target;

	public RegisteredIdentityActivity_ViewBinding(RegisteredIdentityActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public RegisteredIdentityActivity_ViewBinding(RegisteredIdentityActivity target, View source) {
		this.target = target;

		// A missing id, or a view of another class, throws at once with the field name in the
		// message. The layout must therefore keep these four ids with these types.
		target.rlAppBarBack = Utils.findRequiredViewAsType(source, R.id.rl_app_bar_back, "field 'rlAppBarBack'", RelativeLayout.class);
		target.llRegisterCommunity = Utils.findRequiredViewAsType(source, R.id.ll_register_community, "field 'llRegisterCommunity'", LinearLayout.class);
		target.llJoinCommunity = Utils.findRequiredViewAsType(source, R.id.ll_join_community, "field 'llJoinCommunity'", LinearLayout.class);
		target.tvOnlineCustomerService = Utils.findRequiredViewAsType(source, R.id.tv_online_customer_service, "field 'tvOnlineCustomerService'", TextView.class);
	}

	@Override
	public void unbind() {
		RegisteredIdentityActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling target first makes any second unbind fail at the check above.
		this.target = null;

		target.rlAppBarBack = null;
		target.llRegisterCommunity = null;
		target.llJoinCommunity = null;
		target.tvOnlineCustomerService = null;
	}
}
