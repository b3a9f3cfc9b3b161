/*
 * Binds 28 views of a RegistrationDetailsCompletedActivity layout into the activity's fields and
 * later releases them. Construction looks up each view by resource id, in order, and casts it to
 * the requested class. unbind nulls the same fields and can be called once per binding. The
 * activity's code can rely on these fields being non-null only between a successful construction
 * and unbind.
 */
package com.example.registrytool.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuCentreTextView;
import com.example.registrytool.custom.view.MenuStyleTextView;

public class RegistrationDetailsCompletedActivity_ViewBinding implements Unbinder {
  private RegistrationDetailsCompletedActivity target;

  public RegistrationDetailsCompletedActivity_ViewBinding(
      RegistrationDetailsCompletedActivity target) {
    // Uses the decor view because it spans the whole window, so lookups find the views set by
    // setContentView; calling this before the content view exists makes the first lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationDetailsCompletedActivity_ViewBinding(
      RegistrationDetailsCompletedActivity target, View source) {
    // Stored first so unbind can later reach the activity; the lookups below write into its fields
    // directly from this class, so those fields cannot be private.
    this.target = target;

    // Each lookup throws IllegalStateException when the id is absent from source or the view is of
    // another class, and the quoted field text goes into that message. Because lookups run in
    // order, a failure here leaves earlier fields set and later ones untouched.
    target.tvUndonePost = Utils.findRequiredViewAsType(source, R.id.tv_undone_post, "field 'tvUndonePost'", TextView.class);
    target.tvUndonePostCreateName = Utils.findRequiredViewAsType(source, R.id.tv_undone_post_create_name, "field 'tvUndonePostCreateName'", TextView.class);
    // The class argument must fit the declared field type; for example, asking for
    // MenuCentreTextView only compiles if tvUndoneName is declared as that class or one of its
    // supertypes.
    target.tvUndoneName = Utils.findRequiredViewAsType(source, R.id.tv_undone_name, "field 'tvUndoneName'", MenuCentreTextView.class);
    target.tvUndonePlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_undone_plate_number, "field 'tvUndonePlateNumber'", MenuCentreTextView.class);
    target.tvUndonePhone = Utils.findRequiredViewAsType(source, R.id.tv_undone_phone, "field 'tvUndonePhone'", MenuCentreTextView.class);
    target.tvUndoneLocation = Utils.findRequiredViewAsType(source, R.id.tv_undone_location, "field 'tvUndoneLocation'", MenuCentreTextView.class);
    target.tvUndoneVisitor = Utils.findRequiredViewAsType(source, R.id.tv_undone_visitor, "field 'tvUndoneVisitor'", MenuCentreTextView.class);
    target.tvUndoneReasons = Utils.findRequiredViewAsType(source, R.id.tv_undone_reasons, "field 'tvUndoneReasons'", MenuCentreTextView.class);
    target.tvUndoneType = Utils.findRequiredViewAsType(source, R.id.tv_undone_type, "field 'tvUndoneType'", MenuCentreTextView.class);
    target.tvUndoneHistoricalVisit = Utils.findRequiredViewAsType(source, R.id.tv_undone_historical_visit, "field 'tvUndoneHistoricalVisit'", TextView.class);
    target.tvUndonePostReleaseName = Utils.findRequiredViewAsType(source, R.id.tv_undone_post_release_name, "field 'tvUndonePostReleaseName'", MenuStyleTextView.class);
    target.tvUndonePostReleaseTime = Utils.findRequiredViewAsType(source, R.id.tv_undone_post_release_time, "field 'tvUndonePostReleaseTime'", MenuStyleTextView.class);
    target.tvVisitorMarkerB = Utils.findRequiredViewAsType(source, R.id.tv_visitor_marker_b, "field 'tvVisitorMarkerB'", TextView.class);
    target.tvRightA = Utils.findRequiredViewAsType(source, R.id.tv_right_a, "field 'tvRightA'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    // On this screen the list comes from the rv_images id, not the rv_search id that the list
    // activities use for their recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'recyclerView'", RecyclerView.class);
    target.rlImages = Utils.findRequiredViewAsType(source, R.id.rl_images, "field 'rlImages'", RelativeLayout.class);
    target.tvReleaseDischarged = Utils.findRequiredViewAsType(source, R.id.tv_release_discharged, "field 'tvReleaseDischarged'", TextView.class);
    target.tvContactVisitor = Utils.findRequiredViewAsType(source, R.id.tv_contact_visitor, "field 'tvContactVisitor'", TextView.class);
    target.tvAgainRegister = Utils.findRequiredViewAsType(source, R.id.tv_again_register, "field 'tvAgainRegister'", TextView.class);
    target.tvUndonePostExamName = Utils.findRequiredViewAsType(source, R.id.tv_undone_post_exam_name, "field 'tvUndonePostExamName'", TextView.class);
    target.tvVisitorLeave = Utils.findRequiredViewAsType(source, R.id.tv_visitor_leave, "field 'tvVisitorLeave'", TextView.class);
    target.tvApproachCondition = Utils.findRequiredViewAsType(source, R.id.tv_approach_condition, "field 'tvApproachCondition'", MenuCentreTextView.class);
    target.tvLeaveCondition = Utils.findRequiredViewAsType(source, R.id.tv_leave_condition, "field 'tvLeaveCondition'", MenuCentreTextView.class);
    target.tvLengthStay = Utils.findRequiredViewAsType(source, R.id.tv_length_stay, "field 'tvLengthStay'", MenuCentreTextView.class);
    target.mtvAffiliatedUnit = Utils.findRequiredViewAsType(source, R.id.mtv_affiliated_unit, "field 'mtvAffiliatedUnit'", MenuCentreTextView.class);
    target.mtvPostscript = Utils.findRequiredViewAsType(source, R.id.mtv_postscript, "field 'mtvPostscript'", MenuCentreTextView.class);
    target.mtvIdNumber = Utils.findRequiredViewAsType(source, R.id.mtv_id_number, "field 'mtvIdNumber'", MenuCentreTextView.class);
  }

  @Override
  public void unbind() {
    RegistrationDetailsCompletedActivity target = this.target;
    // A second unbind finds target already null and throws, which guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so adding a binding above needs a
    // matching line in this list, or that view stays referenced from the activity after unbind.
    target.tvUndonePost = null;
    target.tvUndonePostCreateName = null;
    target.tvUndoneName = null;
    target.tvUndonePlateNumber = null;
    target.tvUndonePhone = null;
    target.tvUndoneLocation = null;
    target.tvUndoneVisitor = null;
    target.tvUndoneReasons = null;
    target.tvUndoneType = null;
    target.tvUndoneHistoricalVisit = null;
    target.tvUndonePostReleaseName = null;
    target.tvUndonePostReleaseTime = null;
    target.tvVisitorMarkerB = null;
    target.tvRightA = null;
    target.llRight = null;
    target.recyclerView = null;
    target.rlImages = null;
    target.tvReleaseDischarged = null;
    target.tvContactVisitor = null;
    target.tvAgainRegister = null;
    target.tvUndonePostExamName = null;
    target.tvVisitorLeave = null;
    target.tvApproachCondition = null;
    target.tvLeaveCondition = null;
    target.tvLengthStay = null;
    target.mtvAffiliatedUnit = null;
    target.mtvPostscript = null;
    target.mtvIdNumber = null;
  }
}
