/*
 * Binds the widget fields of GateAddActivity to views found by resource id in a given view tree,
 * and later clears them. The one-argument constructor searches the activity's window decor view,
 * and the two-argument one searches any root passed in. unbind() drops the activity reference,
 * nulls each field the constructor set, and can run only once per instance.
 */
package com.example.registrytool.mine.gate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.SwitchStyleTextView;

public class GateAddActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled. unbind() sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private GateAddActivity target;

  /**
   * Uses the whole window as the search root, so the activity's content view must already be set,
   * or the required lookups below throw.
   */
  public GateAddActivity_ViewBinding(GateAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GateAddActivity_ViewBinding(GateAddActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if the id is absent from
    // source or the view is not of the requested class. The assignments run in order, so a failure
    // leaves the earlier fields set and the later ones untouched.
    target.cevGateName = Utils.findRequiredViewAsType(source, R.id.cev_gate_name, "field 'cevGateName'", CustomEditView.class);
    target.stvGateLocation = Utils.findRequiredViewAsType(source, R.id.stv_gate_location, "field 'stvGateLocation'", MenuStyleTextView.class);
    target.stvGateWatchOver = Utils.findRequiredViewAsType(source, R.id.stv_gate_watch_over, "field 'stvGateWatchOver'", SwitchStyleTextView.class);
    target.stvGateRegisterCondition = Utils.findRequiredViewAsType(source, R.id.stv_gate_register_condition, "field 'stvGateRegisterCondition'", SwitchStyleTextView.class);
    target.stvRegisterTime = Utils.findRequiredViewAsType(source, R.id.stv_register_time, "field 'stvRegisterTime'", MenuStyleTextView.class);
    target.stvRegisterTarget = Utils.findRequiredViewAsType(source, R.id.stv_register_target, "field 'stvRegisterTarget'", MenuStyleTextView.class);
    target.llRegisterCondition = Utils.findRequiredViewAsType(source, R.id.ll_register_condition, "field 'llRegisterCondition'", LinearLayout.class);
    target.tvGateConfirm = Utils.findRequiredViewAsType(source, R.id.tv_gate_confirm, "field 'tvGateConfirm'", TextView.class);
    target.stvBindingSteward = Utils.findRequiredViewAsType(source, R.id.stv_binding_steward, "field 'stvBindingSteward'", MenuStyleTextView.class);
    target.tvEntranceFacility = Utils.findRequiredViewAsType(source, R.id.tv_entrance_facility, "field 'tvEntranceFacility'", MenuStyleTextView.class);
    target.tvExitFacility = Utils.findRequiredViewAsType(source, R.id.tv_exit_facility, "field 'tvExitFacility'", MenuStyleTextView.class);
    target.stvRegisterRadius = Utils.findRequiredViewAsType(source, R.id.stv_register_radius, "field 'stvRegisterRadius'", MenuStyleTextView.class);
    target.stvBindingBluetooth = Utils.findRequiredViewAsType(source, R.id.stv_binding_bluetooth, "field 'stvBindingBluetooth'", TextView.class);
    target.stvBindingBluetoothB = Utils.findRequiredViewAsType(source, R.id.stv_binding_bluetooth_b, "field 'stvBindingBluetoothB'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the widget fields can still be reached and
    // nulled below.
    GateAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the widgets, so any later unbind() hits the check above and throws instead of
    // running again.
    this.target = null;

    // Nulls exactly the fourteen fields the constructor assigned, so the activity no longer
    // references these views.
    target.cevGateName = null;
    target.stvGateLocation = null;
    target.stvGateWatchOver = null;
    target.stvGateRegisterCondition = null;
    target.stvRegisterTime = null;
    target.stvRegisterTarget = null;
    target.llRegisterCondition = null;
    target.tvGateConfirm = null;
    target.stvBindingSteward = null;
    target.tvEntranceFacility = null;
    target.tvExitFacility = null;
    target.stvRegisterRadius = null;
    target.stvBindingBluetooth = null;
    target.stvBindingBluetoothB = null;
  }
}
