/*
 * Shows the name of the admin's district, read from the "loginBean" JSON that LoginPhoneActivity
 * stores through SPUtil after a successful login. On confirm it opens RegisteredIdentityActivity
 * and then calls BaseActivity.exit().
 */
package com.example.registrytool.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.registrytool.R;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.view.BaseActivity;
import com.example.registrytool.custom.view.BaseMapActivity;

public class DisbandCommunityActivity extends BaseMapActivity implements View.OnClickListener {

    @BindView(R.id.tv_disband_name)
    TextView tvDisbandName;
    @BindView(R.id.tv_resident_confirm)
    TextView tvResidentConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disband_community);
        ButterKnife.bind(this);

        tvResidentConfirm.setOnClickListener(this);
        // The stored JSON defaults to an empty string when no login has been saved; the null check
        // on dataBean below leaves the name view unset when parsing yields nothing.
        String loginBeanData= (String) SPUtil.getData(mContext,"loginBean","");
        LoginBean.DataBean dataBean= GsonUtils.gsonToBean(loginBeanData,LoginBean.DataBean.class);
        if (dataBean!=null){
            String name=dataBean.getAdmin().getDistrictName();
            tvDisbandName.setText(name);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_resident_confirm:
                // The next screen is started before BaseActivity.exit() is called, in that order.
                enterActivity(RegisteredIdentityActivity.class);
                BaseActivity.exit();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the base teardown.
        super.onDestroy();
    }
}
