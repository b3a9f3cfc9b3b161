/*
 * Finds the edit screen's two input fields, three menu rows and confirm button by ID, and assigns
 * them to the activity's fields. Each lookup fails if the view is missing or has the wrong type.
 * On unbind, the six fields are set back to null so they stop referring to the views.
 */
package com.example.registrytool.mine.resident;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;

public class ResidentRedactActivity_ViewBinding implements Unbinder {
  private ResidentRedactActivity target;

  @UiThread
  public ResidentRedactActivity_ViewBinding(ResidentRedactActivity target) {
    // Defaults to searching the window's decor view, which requires the content layout to be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResidentRedactActivity_ViewBinding(ResidentRedactActivity target, View source) {
    this.target = target;

    target.cevResidentName = Utils.findRequiredViewAsType(source, R.id.cev_resident_name, "field 'cevResidentName'", CustomEditView.class);
    target.cevResidentPhone = Utils.findRequiredViewAsType(source, R.id.cev_resident_phone, "field 'cevResidentPhone'", CustomEditView.class);
    target.stvResidentPhone = Utils.findRequiredViewAsType(source, R.id.stv_resident_phone, "field 'stvResidentPhone'", MenuStyleTextView.class);
    target.stvResidentLocation = Utils.findRequiredViewAsType(source, R.id.stv_resident_location, "field 'stvResidentLocation'", MenuStyleTextView.class);
    target.tvResidentConfirm = Utils.findRequiredViewAsType(source, R.id.tv_resident_confirm, "field 'tvResidentConfirm'", TextView.class);
    target.stvResidentRole = Utils.findRequiredViewAsType(source, R.id.stv_resident_role, "field 'stvResidentRole'", MenuStyleTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResidentRedactActivity target = this.target;
    // Unbinding twice throws, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cevResidentName = null;
    target.cevResidentPhone = null;
    target.stvResidentPhone = null;
    target.stvResidentLocation = null;
    target.tvResidentConfirm = null;
    target.stvResidentRole = null;
  }
}
