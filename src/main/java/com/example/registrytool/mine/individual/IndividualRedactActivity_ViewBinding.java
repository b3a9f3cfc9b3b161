/*
 * Connects IndividualRedactActivity's two CustomEditView rows and confirm TextView to the views
 * with matching ids. The one-argument constructor searches the window's decor view, while the
 * other searches the given view and fails when an id is absent or of another type. unbind releases
 * the three fields and the target.
 */
package com.example.registrytool.mine.individual;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;

public class IndividualRedactActivity_ViewBinding implements Unbinder {

    private IndividualRedactActivity target;

    public IndividualRedactActivity_ViewBinding(IndividualRedactActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IndividualRedactActivity_ViewBinding(IndividualRedactActivity target, View source) {
        this.target = target;

        target.cevOfficeName = Utils.findRequiredViewAsType(source, R.id.cev_office_name, "field 'cevOfficeName'", CustomEditView.class);
        target.cevOfficeAddress = Utils.findRequiredViewAsType(source, R.id.cev_office_address, "field 'cevOfficeAddress'", CustomEditView.class);
        target.tvCommunityConfirm = Utils.findRequiredViewAsType(source, R.id.tv_community_confirm, "field 'tvCommunityConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        IndividualRedactActivity target = this.target;
        // A null target means unbind already ran, so a repeated call throws rather than clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cevOfficeName = null;
        target.cevOfficeAddress = null;
        target.tvCommunityConfirm = null;
    }
}
