/*
 * Hosts the two tab fragments in one container and keeps one of them in front. onCreate reuses the
 * fragments the manager restored under their tags, or adds new ones on a fresh start. onSwitchTab
 * then shows one fragment and hides the other, writes the tab name into the shared static
 * ParamConstant.FragmentView, and recolours the two tab labels. onClick routes the bar's views to
 * a tab switch, a dialog or another screen. The back key calls exitApp instead of the default back
 * handling.
 */
package com.example.registrytool;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.view.BaseMapActivity;
import com.example.registrytool.home.HomeFragment;
import com.example.registrytool.home.RebutRegistryListActivity;
import com.example.registrytool.home.search.SearchRegisterActivity;
import com.example.registrytool.mine.MineFragment;

/**
 * 首页: the "登记" and "我的" tabs. Both fragments are added at start and switched by show/hide,
 * and ParamConstant.FragmentView names the tab in front, which each fragment checks in onResume.
 * The bar between the tabs also opens the refused registrations and the search over all records.
 */
public class HomeActivity extends BaseMapActivity implements View.OnClickListener {

    /**
     * These names serve three uses: fragment tags, the keys for finding restored fragments, and
     * the value written to ParamConstant.FragmentView. Changing one changes all three uses.
     */
    private static final String TAB_HOME = "登记";
    private static final String TAB_MINE = "我的";

    /**
     * Both fragments stay added to fl_home_content for the activity's life. Switching only shows
     * and hides them, so each keeps its views and state between switches.
     */
    private Fragment homeFragment;
    private Fragment mineFragment;
    private TextView tvHomeRegister;
    private TextView tvHomeMine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        tvHomeRegister = findViewById(R.id.tv_home_register);
        tvHomeMine = findViewById(R.id.tv_home_mine);
        tvHomeRegister.setOnClickListener(this);
        tvHomeMine.setOnClickListener(this);
        findViewById(R.id.tv_home_establish).setOnClickListener(this);
        findViewById(R.id.tv_home_rebut).setOnClickListener(this);
        findViewById(R.id.tv_home_search).setOnClickListener(this);

        // After a restore the fragment manager already holds both tabs.
        FragmentManager manager = getSupportFragmentManager();
        // Finding by tag lets a recreated activity pick up the instances the manager restored,
        // rather than holding stale references.
        homeFragment = manager.findFragmentByTag(TAB_HOME);
        mineFragment = manager.findFragmentByTag(TAB_MINE);
        // On a fresh start the tag is not found, so both fragments are created and added in one
        // transaction. After a restore this block is skipped, which avoids stacking duplicate
        // copies over the restored ones.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            mineFragment = new MineFragment();
            manager.beginTransaction()
                    .add(R.id.fl_home_content, homeFragment, TAB_HOME)
                    .add(R.id.fl_home_content, mineFragment, TAB_MINE)
                    .commit();
        }
        // The 登记 tab is brought to the front on every onCreate, including after a restore.
        onSwitchTab(TAB_HOME);

        onPublishForum();
    }

    @Override
    public void onClick(View view) {
        // Only the five ids below are handled. A click from any other view falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_home_register:
                onSwitchTab(TAB_HOME);
                break;
            case R.id.tv_home_mine:
                onSwitchTab(TAB_MINE);
                break;
            case R.id.tv_home_establish:
                bottomDialogBottom.onEstablishRegisterDialog(mContext);
                break;
            case R.id.tv_home_rebut:
                enterActivity(RebutRegistryListActivity.class);
                break;
            case R.id.tv_home_search:
                enterActivity(SearchRegisterActivity.class);
                break;
        }
    }

    private void onSwitchTab(String tab) {
        // The static value is set before the transaction, so code that reads it sees the new tab
        // even while the show/hide is still pending.
        ParamConstant.FragmentView = tab;
        // Any value other than TAB_HOME is treated as the 我的 tab.
        boolean home = tab.equals(TAB_HOME);
        // commit schedules the show/hide rather than running it at once. The label colours below
        // change immediately.
        getSupportFragmentManager().beginTransaction()
                .show(home ? homeFragment : mineFragment)
                .hide(home ? mineFragment : homeFragment)
                .commit();
        // The label of the tab in front gets color319BD5 and the other label gets color999. For
        // example, onSwitchTab(TAB_MINE) gives home = false, so 登记 turns grey and 我的 turns
        // blue-toned.
        tvHomeRegister.setTextColor(getResources().getColor(home ? R.color.color319BD5 : R.color.color999));
        tvHomeMine.setTextColor(getResources().getColor(home ? R.color.color999 : R.color.color319BD5));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the default handling does not also run. Every
        // other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
