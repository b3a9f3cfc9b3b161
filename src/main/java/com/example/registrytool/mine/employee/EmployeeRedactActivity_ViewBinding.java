/*
 * Binds the activity's four view fields by id and clears them again on unbind. Views are searched
 * under the given root, or under the window's decor view when only the activity is passed. unbind
 * may run only once.
 */
package com.example.registrytool.mine.employee;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;

public class EmployeeRedactActivity_ViewBinding implements Unbinder {
    private EmployeeRedactActivity target;

    public EmployeeRedactActivity_ViewBinding(EmployeeRedactActivity target) {
        // The decor view is the window's top-level view, so every view in the content layout can
        // be found beneath it.
        this(target, target.getWindow().getDecorView());
    }

    public EmployeeRedactActivity_ViewBinding(EmployeeRedactActivity target, View source) {
        this.target = target;
        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has another type.
        target.cevEmployeeName = Utils.findRequiredViewAsType(source, R.id.cev_employee_name, "field 'cevEmployeeName'", CustomEditView.class);
        target.cevEmployeePhone = Utils.findRequiredViewAsType(source, R.id.cev_employee_phone, "field 'cevEmployeePhone'", CustomEditView.class);
        target.stvEmployeePost = Utils.findRequiredViewAsType(source, R.id.stv_employee_post, "field 'stvEmployeePost'", MenuStyleTextView.class);
        target.tvEmployeeConfirm = Utils.findRequiredViewAsType(source, R.id.tv_employee_confirm, "field 'tvEmployeeConfirm'", TextView.class);
    }

    @Override
    public void unbind() {

        EmployeeRedactActivity target = this.target;
        // target is nulled below, so a second unbind call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cevEmployeeName = null;
        target.cevEmployeePhone = null;
        target.stvEmployeePost = null;
        target.tvEmployeeConfirm = null;
    }
}
