/*
 * Binds the six views of the resident audit layout into ResidentAuditActivity's fields, and
 * unbind() nulls them. Lookups run against the window's decor view or a given root. Each lookup
 * throws when its id is missing or its view has another type.
 */
package com.example.registrytool.mine.resident;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;

public class ResidentAuditActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value means the fields have already been released.
   */
  private ResidentAuditActivity target;

  @UiThread
  public ResidentAuditActivity_ViewBinding(ResidentAuditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResidentAuditActivity_ViewBinding(ResidentAuditActivity target, View source) {
    this.target = target;

    target.stvResidentName = Utils.findRequiredViewAsType(source, R.id.stv_resident_name, "field 'stvResidentName'", MenuStyleTextView.class);
    target.stvResidentPhone = Utils.findRequiredViewAsType(source, R.id.stv_resident_phone, "field 'stvResidentPhone'", MenuStyleTextView.class);
    target.stvResidentLocation = Utils.findRequiredViewAsType(source, R.id.stv_resident_location, "field 'stvResidentLocation'", MenuStyleTextView.class);
    target.stvResidentType = Utils.findRequiredViewAsType(source, R.id.stv_resident_type, "field 'stvResidentType'", MenuStyleTextView.class);
    target.tvResidentAuditRefuse = Utils.findRequiredViewAsType(source, R.id.tv_resident_audit_refuse, "field 'tvResidentAuditRefuse'", TextView.class);
    target.tvResidentAuditPermit = Utils.findRequiredViewAsType(source, R.id.tv_resident_audit_permit, "field 'tvResidentAuditPermit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResidentAuditActivity target = this.target;
    // unbind() works only once; a repeat call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvResidentName = null;
    target.stvResidentPhone = null;
    target.stvResidentLocation = null;
    target.stvResidentType = null;
    target.tvResidentAuditRefuse = null;
    target.tvResidentAuditPermit = null;
  }
}
