/*
 * Connects CellManageActivity's annotated view fields to views in its layout and later releases
 * them under ButterKnife's Unbinder contract: the constructor fills each field by resource id, and
 * unbind sets the same six fields back to null.
 */
package com.example.registrytool.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;

public class CellManageActivity_ViewBinding implements Unbinder {
  private CellManageActivity target;

  public CellManageActivity_ViewBinding(CellManageActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public CellManageActivity_ViewBinding(CellManageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, so
    // dropping or retyping one of these views fails at bind time.
    target.cevCellName = Utils.findRequiredViewAsType(source, R.id.cev_cell_name, "field 'cevCellName'", MenuStyleTextView.class);
    target.cevCellLocation = Utils.findRequiredViewAsType(source, R.id.cev_cell_location, "field 'cevCellLocation'", MenuStyleTextView.class);
    target.cevCellCover = Utils.findRequiredViewAsType(source, R.id.cev_cell_cover, "field 'cevCellCover'", MenuStyleTextView.class);
    target.cevCellPhone = Utils.findRequiredViewAsType(source, R.id.cev_cell_phone, "field 'cevCellPhone'", MenuStyleTextView.class);
    target.tvDisbandCommunity = Utils.findRequiredViewAsType(source, R.id.tv_disband_community, "field 'tvDisbandCommunity'", TextView.class);
    target.stvVisitorNotice = Utils.findRequiredViewAsType(source, R.id.stv_visitor_notice, "field 'stvVisitorNotice'", MenuStyleTextView.class);
  }

  @Override
  public void unbind() {
    CellManageActivity target = this.target;
    // Clearing target before the fields makes any second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cevCellName = null;
    target.cevCellLocation = null;
    target.cevCellCover = null;
    target.cevCellPhone = null;
    target.tvDisbandCommunity = null;
    target.stvVisitorNotice = null;
  }
}
