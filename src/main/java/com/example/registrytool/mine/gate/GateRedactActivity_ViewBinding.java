/*
 * Fills the fourteen view fields of GateRedactActivity by id under a given root view, which
 * defaults to the activity's decor view. The fields cover the name editor, several menu-style
 * rows, two switch rows, a condition container, the confirm button and two bluetooth labels.
 * unbind nulls all fourteen fields and refuses a second call.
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

public class GateRedactActivity_ViewBinding implements Unbinder {
  private GateRedactActivity target;

  public GateRedactActivity_ViewBinding(GateRedactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GateRedactActivity_ViewBinding(GateRedactActivity target, View source) {
    this.target = target;

    // Gate name input, typed as the custom edit view.
    target.cevGateName = Utils.findRequiredViewAsType(source, R.id.cev_gate_name, "field 'cevGateName'", CustomEditView.class);
    target.stvGateLocation = Utils.findRequiredViewAsType(source, R.id.stv_gate_location, "field 'stvGateLocation'", MenuStyleTextView.class);
    // The two switch-style rows.
    target.stvGateWatchOver = Utils.findRequiredViewAsType(source, R.id.stv_gate_watch_over, "field 'stvGateWatchOver'", SwitchStyleTextView.class);
    target.stvGateRegisterCondition = Utils.findRequiredViewAsType(source, R.id.stv_gate_register_condition, "field 'stvGateRegisterCondition'", SwitchStyleTextView.class);
    // Menu-style rows for register time and register target.
    target.stvRegisterTime = Utils.findRequiredViewAsType(source, R.id.stv_register_time, "field 'stvRegisterTime'", MenuStyleTextView.class);
    target.stvRegisterTarget = Utils.findRequiredViewAsType(source, R.id.stv_register_target, "field 'stvRegisterTarget'", MenuStyleTextView.class);
    // Typed as a LinearLayout container rather than a text row.
    target.llRegisterCondition = Utils.findRequiredViewAsType(source, R.id.ll_register_condition, "field 'llRegisterCondition'", LinearLayout.class);
    target.tvGateConfirm = Utils.findRequiredViewAsType(source, R.id.tv_gate_confirm, "field 'tvGateConfirm'", TextView.class);
    target.stvBindingSteward = Utils.findRequiredViewAsType(source, R.id.stv_binding_steward, "field 'stvBindingSteward'", MenuStyleTextView.class);
    // These two fields use tv names but are bound as MenuStyleTextView. The declared field type in
    // the activity must match the class passed here.
    target.tvEntranceFacility = Utils.findRequiredViewAsType(source, R.id.tv_entrance_facility, "field 'tvEntranceFacility'", MenuStyleTextView.class);
    target.tvExitFacility = Utils.findRequiredViewAsType(source, R.id.tv_exit_facility, "field 'tvExitFacility'", MenuStyleTextView.class);
    target.stvRegisterRadius = Utils.findRequiredViewAsType(source, R.id.stv_register_radius, "field 'stvRegisterRadius'", MenuStyleTextView.class);
    // Both bluetooth labels are bound only as plain TextView.
    target.stvBindingBluetooth = Utils.findRequiredViewAsType(source, R.id.stv_binding_bluetooth, "field 'stvBindingBluetooth'", TextView.class);
    target.stvBindingBluetoothB = Utils.findRequiredViewAsType(source, R.id.stv_binding_bluetooth_b, "field 'stvBindingBluetoothB'", TextView.class);
  }

  @Override
  public void unbind() {
    GateRedactActivity target = this.target;
    // The target is nulled before the fields, so any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to these views.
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
