/*
 * Binds the registration screen's widgets to fields of EstablishRegisterActivity and releases them
 * again. A constructor looks up each view by its layout id and assigns it straight into the
 * activity's package-visible fields. unbind() later sets every one of those fields back to null.
 * The pair must be used in order: unbind() may run only once per binding, and a second call
 * throws.
 */
package com.example.registrytool.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;

/**
 * function 加人：创建登记
 */
public class EstablishRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); null afterwards marks this binding as already
   * cleared.
   */
  private EstablishRegisterActivity target;

  /**
   * Convenience form for an activity: it searches the whole window by passing the decor view as
   * the root, so it works once setContentView has run.
   */
  public EstablishRegisterActivity_ViewBinding(EstablishRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: ButterKnife's Utils throws an IllegalStateException, naming the field
   * in the description string, if the id is missing under source or the view is not of the given
   * class.
   */
  public EstablishRegisterActivity_ViewBinding(EstablishRegisterActivity target, View source) {
    this.target = target;

    // The three cet fields and the later cev fields are all CustomEditView; the stv fields are
    // MenuStyleTextView except the confirm button, which is a plain TextView.
    target.cetRegisterPlateNumber = Utils.findRequiredViewAsType(source, R.id.cet_register_plate_number, "field 'cetRegisterPlateNumber'", CustomEditView.class);
    target.cetRegisterName = Utils.findRequiredViewAsType(source, R.id.cet_register_name, "field 'cetRegisterName'", CustomEditView.class);
    target.cetRegisterPhone = Utils.findRequiredViewAsType(source, R.id.cet_register_phone, "field 'cetRegisterPhone'", CustomEditView.class);
    target.stvRegisterVisitorLocation = Utils.findRequiredViewAsType(source, R.id.stv_register_visitor_location, "field 'stvRegisterVisitorLocation'", MenuStyleTextView.class);
    target.stvRegisterVisitorUserSwitch = Utils.findRequiredViewAsType(source, R.id.stv_register_visitor_user_switch, "field 'stvRegisterVisitorUserSwitch'", MenuStyleTextView.class);
    target.stvRegisterVisitorReasons = Utils.findRequiredViewAsType(source, R.id.stv_register_visitor_reasons, "field 'stvRegisterVisitorReasons'", MenuStyleTextView.class);
    target.stvRegisterVisitorType = Utils.findRequiredViewAsType(source, R.id.stv_register_visitor_type, "field 'stvRegisterVisitorType'", MenuStyleTextView.class);
    target.stvRegisterVisitorConfirm = Utils.findRequiredViewAsType(source, R.id.stv_register_visitor_confirm, "field 'stvRegisterVisitorConfirm'", TextView.class);
    target.hookLoginCheckbox = Utils.findRequiredViewAsType(source, R.id.hook_login_checkbox, "field 'hookLoginCheckbox'", CheckBox.class);
    target.llCheckbox = Utils.findRequiredViewAsType(source, R.id.ll_checkbox, "field 'llCheckbox'", LinearLayout.class);
    target.cevAffiliatedUnit = Utils.findRequiredViewAsType(source, R.id.cev_affiliated_unit, "field 'cevAffiliatedUnit'", CustomEditView.class);
    target.cevPostscript = Utils.findRequiredViewAsType(source, R.id.cev_postscript, "field 'cevPostscript'", CustomEditView.class);
    target.cevIdNumber = Utils.findRequiredViewAsType(source, R.id.cev_id_number, "field 'cevIdNumber'", CustomEditView.class);
  }

  /**
   * Clears the binding so the activity no longer points at views of a layout that is going away.
   */
  @Override
  public void unbind() {
    EstablishRegisterActivity target = this.target;
    // Reading target into a local first lets the second call detect that clearing already happened
    // and fail, not silently null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here; a field added there must also be
    // added here.
    target.cetRegisterPlateNumber = null;
    target.cetRegisterName = null;
    target.cetRegisterPhone = null;
    target.stvRegisterVisitorLocation = null;
    target.stvRegisterVisitorUserSwitch = null;
    target.stvRegisterVisitorReasons = null;
    target.stvRegisterVisitorType = null;
    target.stvRegisterVisitorConfirm = null;
    target.hookLoginCheckbox = null;
    target.llCheckbox = null;
    target.cevAffiliatedUnit = null;
    target.cevPostscript = null;
    target.cevIdNumber = null;
  }
}
