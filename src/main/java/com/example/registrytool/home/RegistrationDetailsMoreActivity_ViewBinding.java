/*
 * Binds the same 28 view ids into the same field names as
 * RegistrationDetailsCompletedActivity_ViewBinding, here for a RegistrationDetailsMoreActivity,
 * and clears them on unbind. Lookups happen once at construction, in the listed order, against one
 * root view. unbind may run a single time and leaves every bound field null, so activity code that
 * touches these views after unbind gets null.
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

public class RegistrationDetailsMoreActivity_ViewBinding implements Unbinder {
  private RegistrationDetailsMoreActivity target;

  public RegistrationDetailsMoreActivity_ViewBinding(RegistrationDetailsMoreActivity target) {
    // Delegates with the decor view as root so any view anywhere in the window can be found; the
    // layout must be in the window before this constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationDetailsMoreActivity_ViewBinding(RegistrationDetailsMoreActivity target,
      View source) {
    // Held so unbind knows which activity to clear. It is assigned before the lookups, but a
    // lookup failure throws out of the constructor, so the caller never receives this binding.
    this.target = target;

    // A missing id or a view of the wrong class makes this helper throw IllegalStateException with
    // a message quoting the given field text. If tv_undone_post is absent, for instance,
    // construction stops here and none of the 28 fields is set.
    target.tvUndonePost = Utils.findRequiredViewAsType(source, R.id.tv_undone_post, "field 'tvUndonePost'", TextView.class);
    target.tvUndonePostCreateName = Utils.findRequiredViewAsType(source, R.id.tv_undone_post_create_name, "field 'tvUndonePostCreateName'", TextView.class);
    target.tvUndoneName = Utils.findRequiredViewAsType(source, R.id.tv_undone_name, "field 'tvUndoneName'", MenuCentreTextView.class);
    target.tvUndonePlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_undone_plate_number, "field 'tvUndonePlateNumber'", MenuCentreTextView.class);
    target.tvUndonePhone = Utils.findRequiredViewAsType(source, R.id.tv_undone_phone, "field 'tvUndonePhone'", MenuCentreTextView.class);
    target.tvUndoneLocation = Utils.findRequiredViewAsType(source, R.id.tv_undone_location, "field 'tvUndoneLocation'", MenuCentreTextView.class);
    target.tvUndoneVisitor = Utils.findRequiredViewAsType(source, R.id.tv_undone_visitor, "field 'tvUndoneVisitor'", MenuCentreTextView.class);
    target.tvUndoneReasons = Utils.findRequiredViewAsType(source, R.id.tv_undone_reasons, "field 'tvUndoneReasons'", MenuCentreTextView.class);
    target.tvUndoneType = Utils.findRequiredViewAsType(source, R.id.tv_undone_type, "field 'tvUndoneType'", MenuCentreTextView.class);
    target.tvUndoneHistoricalVisit = Utils.findRequiredViewAsType(source, R.id.tv_undone_historical_visit, "field 'tvUndoneHistoricalVisit'", TextView.class);
    // The two release fields ask for MenuStyleTextView while most detail rows ask for
    // MenuCentreTextView. Swapping a row's widget in the layout therefore means changing the class
    // passed here too, or the cast check throws.
    target.tvUndonePostReleaseName = Utils.findRequiredViewAsType(source, R.id.tv_undone_post_release_name, "field 'tvUndonePostReleaseName'", MenuStyleTextView.class);
    target.tvUndonePostReleaseTime = Utils.findRequiredViewAsType(source, R.id.tv_undone_post_release_time, "field 'tvUndonePostReleaseTime'", MenuStyleTextView.class);
    target.tvVisitorMarkerB = Utils.findRequiredViewAsType(source, R.id.tv_visitor_marker_b, "field 'tvVisitorMarkerB'", TextView.class);
    target.tvRightA = Utils.findRequiredViewAsType(source, R.id.tv_right_a, "field 'tvRightA'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    // Bound from rv_images, the same id the completed-details binding uses for this field.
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
    RegistrationDetailsMoreActivity target = this.target;
    // Reading target into a local and then nulling the field means a repeated unbind reaches this
    // check with null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of these 28 assignments mirrors one lookup in the constructor; keep the two lists in
    // step when adding or removing a view.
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
