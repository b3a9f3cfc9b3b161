/*
 * Connects the seven view fields of AutomaticReleaseManageActivity to views looked up by id. The
 * lookup happens in the given root view, or by default in the activity's decor view. unbind sets
 * the same fields back to null and can run only once.
 */
package com.example.registrytool.mine.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.SwitchStyleTextView;

public class AutomaticReleaseManageActivity_ViewBinding implements Unbinder {
    private AutomaticReleaseManageActivity target;

    public AutomaticReleaseManageActivity_ViewBinding(AutomaticReleaseManageActivity target) {
        // The decor view is used as the root, so the activity's layout must already be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public AutomaticReleaseManageActivity_ViewBinding(AutomaticReleaseManageActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type; the quoted
        // field name is used in that error.
        target.stvPedestrianRegistration = Utils.findRequiredViewAsType(source, R.id.stv_pedestrian_registration, "field 'stvPedestrianRegistration'", SwitchStyleTextView.class);
        target.stvPedestrianA = Utils.findRequiredViewAsType(source, R.id.stv_pedestrian_a, "field 'stvPedestrianA'", SwitchStyleTextView.class);
        target.stvPedestrianB = Utils.findRequiredViewAsType(source, R.id.stv_pedestrian_b, "field 'stvPedestrianB'", SwitchStyleTextView.class);
        target.stvManuallyReview = Utils.findRequiredViewAsType(source, R.id.stv_manually_review_owner, "field 'stvManuallyReview'", SwitchStyleTextView.class);
        target.stvVehicleA = Utils.findRequiredViewAsType(source, R.id.stv_vehicle_a, "field 'stvVehicleA'", SwitchStyleTextView.class);
        target.stvVehicleB = Utils.findRequiredViewAsType(source, R.id.stv_vehicle_b, "field 'stvVehicleB'", SwitchStyleTextView.class);
        target.tvOwnerManageConfirm = Utils.findRequiredViewAsType(source, R.id.tv_owner_manage_confirm, "field 'tvOwnerManageConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        AutomaticReleaseManageActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stvPedestrianRegistration = null;
        target.stvPedestrianA = null;
        target.stvPedestrianB = null;
        target.stvManuallyReview = null;
        target.stvVehicleA = null;
        target.stvVehicleB = null;
        target.tvOwnerManageConfirm = null;
    }
}
