/*
 * Binds the five view fields of EmployeeAuditActivity to views found by resource id, and clears
 * them again on unbind. The single-argument constructor passes the window's decor view as the
 * search root, so the layout must already be set. Each lookup is required and fails at once on a
 * missing id or a wrong view class. unbind may run a single time: it nulls its target reference
 * first, so a repeated call throws.
 */
package com.example.registrytool.mine.employee;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;

public class EmployeeAuditActivity_ViewBinding implements Unbinder {
  private EmployeeAuditActivity target;

  public EmployeeAuditActivity_ViewBinding(EmployeeAuditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmployeeAuditActivity_ViewBinding(EmployeeAuditActivity target, View source) {
    this.target = target;

    target.stvEmployeeName = Utils.findRequiredViewAsType(source, R.id.stv_employee_name, "field 'stvEmployeeName'", MenuStyleTextView.class);
    target.stvEmployeePhone = Utils.findRequiredViewAsType(source, R.id.stv_employee_phone, "field 'stvEmployeePhone'", MenuStyleTextView.class);
    target.stvEmployeePost = Utils.findRequiredViewAsType(source, R.id.stv_employee_post, "field 'stvEmployeePost'", MenuStyleTextView.class);
    target.tvEmployeeAuditRefuse = Utils.findRequiredViewAsType(source, R.id.tv_employee_audit_refuse, "field 'tvEmployeeAuditRefuse'", TextView.class);
    target.tvEmployeeAuditPermit = Utils.findRequiredViewAsType(source, R.id.tv_employee_audit_permit, "field 'tvEmployeeAuditPermit'", TextView.class);
  }

  @Override
  public void unbind() {
    EmployeeAuditActivity target = this.target;
    // Guard against a second unbind after the target reference was dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvEmployeeName = null;
    target.stvEmployeePhone = null;
    target.stvEmployeePost = null;
    target.tvEmployeeAuditRefuse = null;
    target.tvEmployeeAuditPermit = null;
  }
}
