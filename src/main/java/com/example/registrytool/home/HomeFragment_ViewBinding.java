/*
 * Binds the home screen's widgets to fields of HomeFragment and releases them again. The single
 * constructor takes the fragment and the root view to search, and the views are looked up by id
 * and written into the fragment's fields. unbind() nulls the same fields and drops the target. A
 * second unbind() call throws.
 */
package com.example.registrytool.home;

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

/**
 * function 主页面 .加人
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; set to null by unbind() so a repeated call can be
   * detected.
   */
  private HomeFragment target;

  /**
   * Only this two-argument form exists, so the caller must supply the root view to search; no
   * window-based shortcut is offered.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Every lookup is required: if an id is missing from source or the view has another class,
    // ButterKnife's Utils throws an IllegalStateException naming the field.
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
    // The avatar is bound as CircleImageView from the hdodenhof library, so the layout must
    // declare that class under this id.
    target.civHeadPortrait = Utils.findRequiredViewAsType(source, R.id.civ_head_portrait, "field 'civHeadPortrait'", CircleImageView.class);
    target.llSearchView = Utils.findRequiredViewAsType(source, R.id.ll_search_view, "field 'llSearchView'", LinearLayout.class);
    target.rlSearchView = Utils.findRequiredViewAsType(source, R.id.rl_search_view, "field 'rlSearchView'", RelativeLayout.class);
    // The field name and the id differ here: recyclerView is bound to rv_home_list, and the error
    // text uses the field name.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home_list, "field 'recyclerView'", RecyclerView.class);
    // Despite the field name, the view under this id must be a SmartRefreshLayout, not an AndroidX
    // SwipeRefreshLayout, or the type check fails.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.llGoOnDuty = Utils.findRequiredViewAsType(source, R.id.ll_go_on_duty, "field 'llGoOnDuty'", LinearLayout.class);
    target.llGoOnDutyEmpty = Utils.findRequiredViewAsType(source, R.id.ll_go_on_duty_empty, "field 'llGoOnDutyEmpty'", LinearLayout.class);
    target.ivIsPost = Utils.findRequiredViewAsType(source, R.id.iv_is_post, "field 'ivIsPost'", ImageView.class);
    target.rlMineInstall = Utils.findRequiredViewAsType(source, R.id.rl_mine_install, "field 'rlMineInstall'", RelativeLayout.class);
    target.ivSearchCancel = Utils.findRequiredViewAsType(source, R.id.iv_search_cancel, "field 'ivSearchCancel'", ImageView.class);
    // The search box is a plain EditText, so the fragment reads its text with the standard widget
    // API.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llSearchScreen = Utils.findRequiredViewAsType(source, R.id.ll_search_screen, "field 'llSearchScreen'", LinearLayout.class);
    // The in and out groups each bind an on and an off TextView next, four labels in all, which
    // the fragment can toggle separately.
    target.llIn = Utils.findRequiredViewAsType(source, R.id.ll_in, "field 'llIn'", LinearLayout.class);
    target.llOut = Utils.findRequiredViewAsType(source, R.id.ll_out, "field 'llOut'", LinearLayout.class);
    target.tvInOn = Utils.findRequiredViewAsType(source, R.id.tv_in_on, "field 'tvInOn'", TextView.class);
    target.tvInOff = Utils.findRequiredViewAsType(source, R.id.tv_in_off, "field 'tvInOff'", TextView.class);
    target.tvOutOn = Utils.findRequiredViewAsType(source, R.id.tv_out_on, "field 'tvOutOn'", TextView.class);
    target.tvOutOff = Utils.findRequiredViewAsType(source, R.id.tv_out_off, "field 'tvOutOff'", TextView.class);
  }

  /**
   * Releases the view references so the fragment does not keep views alive after its view is torn
   * down.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A null target means unbind() already ran; failing here keeps double release visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All the fields filled by the constructor are cleared here, in the same order; the two lists
    // have to stay in step.
    target.llLocation = null;
    target.ivLocation = null;
    target.tvLocation = null;
    target.llEmptyData = null;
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
    target.llSearchScreen = null;
    target.llIn = null;
    target.llOut = null;
    target.tvInOn = null;
    target.tvInOff = null;
    target.tvOutOn = null;
    target.tvOutOff = null;
  }
}
