/*
 * Looks up the four views of the registration-limits screen by id, stores them in that activity's
 * fields, and clears those fields again on unbind. The one-argument constructor searches from the
 * activity's window decor view. findRequiredViewAsType throws if an id is absent or its view has
 * another type, so the layout must contain all four.
 */
package com.example.registrytool.mine.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;

public class RegisterAstrictManageActivity_ViewBinding implements Unbinder {
  private RegisterAstrictManageActivity target;

  public RegisterAstrictManageActivity_ViewBinding(RegisterAstrictManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterAstrictManageActivity_ViewBinding(RegisterAstrictManageActivity target,
      View source) {
    this.target = target;

    target.stvNumberPresent = Utils.findRequiredViewAsType(source, R.id.stv_number_present, "field 'stvNumberPresent'", MenuStyleTextView.class);
    target.stvNumberVisitPerson = Utils.findRequiredViewAsType(source, R.id.stv_number_visit_person, "field 'stvNumberVisitPerson'", MenuStyleTextView.class);
    target.stvNumberVisitVehicle = Utils.findRequiredViewAsType(source, R.id.stv_number_visit_vehicle, "field 'stvNumberVisitVehicle'", MenuStyleTextView.class);
    target.tvNumberReminder = Utils.findRequiredViewAsType(source, R.id.tv_number_reminder, "field 'tvNumberReminder'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterAstrictManageActivity target = this.target;
    // Nulling target before clearing the fields makes unbind single-use; a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvNumberPresent = null;
    target.stvNumberVisitPerson = null;
    target.stvNumberVisitVehicle = null;
    target.tvNumberReminder = null;
  }
}
