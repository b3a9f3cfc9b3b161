/*
 * Binds the views of the register-reasons layout into RegisterReasonsManageActivity's fields, and
 * unbind() clears them again. The one-argument constructor searches the window's decor view. The
 * two-argument constructor does the lookups against any root it is given. unbind() may run only
 * once per binding: it nulls the stored target and throws on a second call.
 */
package com.example.registrytool.mine.register;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.SwitchStyleTextView;

public class RegisterReasonsManageActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind(); a null value here means the bindings have already
   * been cleared.
   */
  private RegisterReasonsManageActivity target;

  @UiThread
  public RegisterReasonsManageActivity_ViewBinding(RegisterReasonsManageActivity target) {
    // Searches the whole window's decor view, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterReasonsManageActivity_ViewBinding(RegisterReasonsManageActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming its field when the id is missing from the source tree
    // or its view has another type. The layout must therefore contain all twelve ids bound below.
    target.stvLicencePlate = Utils.findRequiredViewAsType(source, R.id.stv_licence_plate, "field 'stvLicencePlate'", SwitchStyleTextView.class);
    target.stvPhone = Utils.findRequiredViewAsType(source, R.id.stv_phone, "field 'stvPhone'", SwitchStyleTextView.class);
    target.stvVisitPlace = Utils.findRequiredViewAsType(source, R.id.stv_visit_place, "field 'stvVisitPlace'", SwitchStyleTextView.class);
    target.stvMatterCause = Utils.findRequiredViewAsType(source, R.id.stv_matter_cause, "field 'stvMatterCause'", SwitchStyleTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_manage, "field 'recyclerView'", RecyclerView.class);
    target.tvMatterCauseSelect = Utils.findRequiredViewAsType(source, R.id.tv_matter_cause_select, "field 'tvMatterCauseSelect'", TextView.class);
    target.tvManage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'tvManage'", TextView.class);
    target.stvIdNumber = Utils.findRequiredViewAsType(source, R.id.stv_id_number, "field 'stvIdNumber'", SwitchStyleTextView.class);
    target.stvAffiliatedUnit = Utils.findRequiredViewAsType(source, R.id.stv_affiliated_unit, "field 'stvAffiliatedUnit'", SwitchStyleTextView.class);
    target.stvPostscript = Utils.findRequiredViewAsType(source, R.id.stv_postscript, "field 'stvPostscript'", SwitchStyleTextView.class);
    target.stvRegisterVisitor = Utils.findRequiredViewAsType(source, R.id.stv_register_visitor, "field 'stvRegisterVisitor'", SwitchStyleTextView.class);
    // Bound as a plain View with no type check, so any view class at this id is accepted.
    target.viewRegisterVisitor = Utils.findRequiredView(source, R.id.view_register_visitor, "field 'viewRegisterVisitor'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterReasonsManageActivity target = this.target;
    // A second unbind() on the same binding stops here with an exception instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvLicencePlate = null;
    target.stvPhone = null;
    target.stvVisitPlace = null;
    target.stvMatterCause = null;
    target.recyclerView = null;
    target.tvMatterCauseSelect = null;
    target.tvManage = null;
    target.stvIdNumber = null;
    target.stvAffiliatedUnit = null;
    target.stvPostscript = null;
    target.stvRegisterVisitor = null;
    target.viewRegisterVisitor = null;
  }
}
