/*
 * Binds the activity's BindView fields to views looked up by id, and clears them again. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * accepts any root view. Each field is assigned through Utils.findRequiredViewAsType, which fails
 * when an id is absent or the view has another type. unbind nulls every field and the stored
 * target, so calling it a second time throws IllegalStateException.
 */
package com.example.registrytool.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuCentreTextView;

public class RegistrationDetailsUndoneActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private RegistrationDetailsUndoneActivity target;

  public RegistrationDetailsUndoneActivity_ViewBinding(RegistrationDetailsUndoneActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationDetailsUndoneActivity_ViewBinding(RegistrationDetailsUndoneActivity target,
      View source) {
    this.target = target;

    // The quoted field name is the text used in the error when the view is missing or of the wrong
    // type.
    target.tvUndonePost = Utils.findRequiredViewAsType(source, R.id.tv_undone_post, "field 'tvUndonePost'", TextView.class);
    target.tvUndoneName = Utils.findRequiredViewAsType(source, R.id.tv_undone_name, "field 'tvUndoneName'", MenuCentreTextView.class);
    target.tvUndonePostExamName = Utils.findRequiredViewAsType(source, R.id.tv_undone_post_exam_name, "field 'tvUndonePostExamName'", TextView.class);
    target.tvUndonePlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_undone_plate_number, "field 'tvUndonePlateNumber'", MenuCentreTextView.class);
    target.tvUndonePhone = Utils.findRequiredViewAsType(source, R.id.tv_undone_phone, "field 'tvUndonePhone'", MenuCentreTextView.class);
    target.tvUndoneLocation = Utils.findRequiredViewAsType(source, R.id.tv_undone_location, "field 'tvUndoneLocation'", MenuCentreTextView.class);
    target.tvUndoneVisitor = Utils.findRequiredViewAsType(source, R.id.tv_undone_visitor, "field 'tvUndoneVisitor'", MenuCentreTextView.class);
    target.tvUndoneReasons = Utils.findRequiredViewAsType(source, R.id.tv_undone_reasons, "field 'tvUndoneReasons'", MenuCentreTextView.class);
    target.tvUndoneType = Utils.findRequiredViewAsType(source, R.id.tv_undone_type, "field 'tvUndoneType'", MenuCentreTextView.class);
    // Each assignment stands alone, so their order, which differs from the field order in the
    // activity, has no effect.
    target.tvUndoneHistoricalVisit = Utils.findRequiredViewAsType(source, R.id.tv_undone_historical_visit, "field 'tvUndoneHistoricalVisit'", MenuCentreTextView.class);
    target.mtvAffiliatedUnit = Utils.findRequiredViewAsType(source, R.id.mtv_affiliated_unit, "field 'mtvAffiliatedUnit'", MenuCentreTextView.class);
    target.mtvPostscript = Utils.findRequiredViewAsType(source, R.id.mtv_postscript, "field 'mtvPostscript'", MenuCentreTextView.class);
    target.mtvIdNumber = Utils.findRequiredViewAsType(source, R.id.mtv_id_number, "field 'mtvIdNumber'", MenuCentreTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_registration_details_undone, "field 'recyclerView'", RecyclerView.class);
    target.tvUndonePermitThrough = Utils.findRequiredViewAsType(source, R.id.tv_undone_permit_through, "field 'tvUndonePermitThrough'", TextView.class);
    target.tvUndonePostCreateName = Utils.findRequiredViewAsType(source, R.id.tv_undone_post_create_name, "field 'tvUndonePostCreateName'", TextView.class);
    target.tvDetailsReject = Utils.findRequiredViewAsType(source, R.id.tv_details_reject, "field 'tvDetailsReject'", TextView.class);
    target.tvErrorCorrection = Utils.findRequiredViewAsType(source, R.id.tv_error_correction, "field 'tvErrorCorrection'", TextView.class);
  }

  @Override
  public void unbind() {
    RegistrationDetailsUndoneActivity target = this.target;
    // The target is read into a local first so the stored reference can be cleared before the
    // fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views from the activity object after unbind.
    target.tvUndonePost = null;
    target.tvUndoneName = null;
    target.tvUndonePostExamName = null;
    target.tvUndonePlateNumber = null;
    target.tvUndonePhone = null;
    target.tvUndoneLocation = null;
    target.tvUndoneVisitor = null;
    target.tvUndoneReasons = null;
    target.tvUndoneType = null;
    target.tvUndoneHistoricalVisit = null;
    target.mtvAffiliatedUnit = null;
    target.mtvPostscript = null;
    target.mtvIdNumber = null;
    target.recyclerView = null;
    target.tvUndonePermitThrough = null;
    target.tvUndonePostCreateName = null;
    target.tvDetailsReject = null;
    target.tvErrorCorrection = null;
  }
}
