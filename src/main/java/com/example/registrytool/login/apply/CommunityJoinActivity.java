package com.example.registrytool.login.apply;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.ValidatorUtils;
import com.example.registrytool.custom.view.BaseActivity;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.okgo.UrlConstant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请加入: the applicant's name, phone and post for the district of the "id" extra; the
 * district's "type" decides which posts are offered. A sent request waits for the admins'
 * audit in QueryAuditJoinActivity.
 */
public class CommunityJoinActivity extends BaseRecedeActivity implements View.OnClickListener {

    private CustomEditView cevJoinName;
    private CustomEditView cevJoinPhone;
    private MenuStyleTextView stvJoinPost;
    private String id;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cevJoinName = findViewById(R.id.cev_join_name);
        cevJoinPhone = findViewById(R.id.cev_join_phone);
        stvJoinPost = findViewById(R.id.stv_join_post);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewViewById(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_community_join;
    }

    @Override
    protected String getAppBarTitle() {
        return "申请加入";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        type = bundle.getString("type");
        cevJoinPhone.getHintRightEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        stvJoinPost.setOnClickListener(this);
        findViewById(R.id.tv_join_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stv_join_post:
                // Posts as the admins' own post dialogs offer them per district type, without 管理员.
                if ("1".equals(type)) {
                    bottomDialogBottom.onEmployeePostDialog(mContext, "非管理员");
                } else {
                    bottomDialogBottom.onDistrictPostDialog(mContext, "非管理员");
                }
                break;
            case R.id.tv_join_confirm:
                String name = cevJoinName.getRightEditText();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(mContext, "请输入姓名");
                    return;
                }
                String mobile = cevJoinPhone.getRightEditText();
                if (!ValidatorUtils.isMobile(mobile)) {
                    ToastUtil.showToast(mContext, "请正确填写手机号");
                    return;
                }
                String post = stvJoinPost.getRightText();
                if (TextUtils.isEmpty(post)) {
                    ToastUtil.showToast(mContext, "请选择职务");
                    return;
                }
                onAdminUserAddVerify(name, mobile, post);
                break;
        }
    }

    /**
     * 申请加入小区
     */
    private void onAdminUserAddVerify(String name, String mobile, String post) {
        mapParam.put("id", id);
        mapParam.put("name", name);
        mapParam.put("mobile", mobile);
        // Post codes as elsewhere: 1 门卫, 2 管家, 4 服务主管, 5 秩序主管.
        if (post.equals("管家")) {
            mapParam.put("type", "2");
        } else if (post.equals("服务主管")) {
            mapParam.put("type", "4");
        } else if (post.equals("秩序主管")) {
            mapParam.put("type", "5");
        } else {
            mapParam.put("type", "1");
        }
        requestPut(UrlConstant.adminUserAddVerify, mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if (baseBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, baseBean.getMsg());
                    return;
                }
                // The onboarding screens behind this one are closed; the audit screen follows.
                BaseActivity.exit();
                enterActivity(QueryAuditJoinActivity.class);
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event != null && event.getDataA().equals("职务")) {
            stvJoinPost.setRightText(event.getDataB());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
