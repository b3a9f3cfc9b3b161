/*
 * Connects IndividualAddActivity's three @BindView fields to views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view. The two-argument
 * constructor searches the given view, and findRequiredViewAsType fails if an id is absent or has
 * another type. unbind nulls the fields and the stored target.
 */
package com.example.registrytool.mine.individual;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;

public class IndividualAddActivity_ViewBinding implements Unbinder {

    private IndividualAddActivity target;

    public IndividualAddActivity_ViewBinding(IndividualAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IndividualAddActivity_ViewBinding(IndividualAddActivity target, View source) {
        this.target = target;

        target.cevOfficeName = Utils.findRequiredViewAsType(source, R.id.cev_office_name, "field 'cevOfficeName'", CustomEditView.class);
        target.cevOfficeAddress = Utils.findRequiredViewAsType(source, R.id.cev_office_address, "field 'cevOfficeAddress'", CustomEditView.class);
        target.tvCommunityConfirm = Utils.findRequiredViewAsType(source, R.id.tv_community_confirm, "field 'tvCommunityConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        IndividualAddActivity target = this.target;
        // A cleared target marks the bindings as already released, so a second unbind throws
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cevOfficeName = null;
        target.cevOfficeAddress = null;
        target.tvCommunityConfirm = null;
    }
}
