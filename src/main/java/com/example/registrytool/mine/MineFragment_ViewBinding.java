/*
 * Binds MineFragment's seventeen view fields to views found under a supplied root and nulls them
 * on unbind, implementing ButterKnife's Unbinder. Unlike the activity bindings there is no
 * single-argument constructor, so the caller must pass the inflated view explicitly; after unbind
 * the fragment must not touch these fields.
 */
package com.example.registrytool.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the fields can be nulled; a null here marks the binding as already
   * released.
   */
  private MineFragment target;

  /**
   * source must be the root of the fragment's inflated layout; each lookup searches under it by
   * resource id.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
    // The checked class comes from this call, not from the field name: llEmptyDataRefresh must be
    // an ImageView in the layout.
    target.llEmptyDataRefresh = Utils.findRequiredViewAsType(source, R.id.ll_empty_data_refresh, "field 'llEmptyDataRefresh'", ImageView.class);
    target.civHeadPortrait = Utils.findRequiredViewAsType(source, R.id.civ_head_portrait, "field 'civHeadPortrait'", CircleImageView.class);
    target.llSearchView = Utils.findRequiredViewAsType(source, R.id.ll_search_view, "field 'llSearchView'", LinearLayout.class);
    target.rlSearchView = Utils.findRequiredViewAsType(source, R.id.rl_search_view, "field 'rlSearchView'", RelativeLayout.class);
    // recyclerView is bound to the view with id rv_home_list, so renaming that id in the layout
    // needs a matching change here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home_list, "field 'recyclerView'", RecyclerView.class);
    // swipeRefreshLayout must be a SmartRefreshLayout; a different refresh widget under this id
    // fails the type check.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.llGoOnDuty = Utils.findRequiredViewAsType(source, R.id.ll_go_on_duty, "field 'llGoOnDuty'", LinearLayout.class);
    target.llGoOnDutyEmpty = Utils.findRequiredViewAsType(source, R.id.ll_go_on_duty_empty, "field 'llGoOnDutyEmpty'", LinearLayout.class);
    target.ivIsPost = Utils.findRequiredViewAsType(source, R.id.iv_is_post, "field 'ivIsPost'", ImageView.class);
    target.rlMineInstall = Utils.findRequiredViewAsType(source, R.id.rl_mine_install, "field 'rlMineInstall'", RelativeLayout.class);
    target.ivSearchCancel = Utils.findRequiredViewAsType(source, R.id.iv_search_cancel, "field 'ivSearchCancel'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvScreenView = Utils.findRequiredViewAsType(source, R.id.tv_screen_view, "field 'tvScreenView'", TextView.class);
    target.tvScreenExportData = Utils.findRequiredViewAsType(source, R.id.tv_screen_export_data, "field 'tvScreenExportData'", TextView.class);
    target.llDataAllRefresh = Utils.findRequiredViewAsType(source, R.id.ll_data_all_refresh, "field 'llDataAllRefresh'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Calling unbind twice throws, since the first call clears target before resetting the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocation = null;
    target.llEmptyData = null;
    target.llEmptyDataRefresh = null;
    target.civHeadPortrait = null;
    target.llSearchView = null;
    target.rlSearchView = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.llGoOnDuty = null;
    target.llGoOnDutyEmpty = null;
    target.ivIsPost = null;
    target.rlMineInstall = null;
    target.ivSearchCancel = null;
    target.etSearch = null;
    target.tvScreenView = null;
    target.tvScreenExportData = null;
    target.llDataAllRefresh = null;
  }
}
