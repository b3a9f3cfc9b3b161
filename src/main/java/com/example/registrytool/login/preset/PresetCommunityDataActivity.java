/*
 * Presents follow-up setup steps after a creation step, using the name and a type of "1", "2" or
 * "3" from the launching extras. The type sets the label of the first entry in onCreate and
 * decides which management screen that entry opens in onClick. onResume rereads the shared
 * ParamConstant.building and ParamConstant.Quick flags, so the status text follows changes made on
 * those screens. A PUT request can instead create a gate and buildings in one step. On success it
 * passes the new gate's name and a base64 image to PresetQuickMarkActivity, clears the shared
 * flags and finishes this screen.
 */
package com.example.registrytool.login.preset;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.GateAndBuildingAddBean;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseMapActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.mine.community.CommunityManageActivity;
import com.example.registrytool.mine.gate.GateManageActivity;
import com.example.registrytool.mine.individual.IndividualManageActivity;
import com.example.registrytool.mine.office.OfficeBuildingManageActivity;

public class PresetCommunityDataActivity extends BaseMapActivity implements View.OnClickListener {
    @BindView(R.id.tv_community_name)
    TextView tvCommunityName;
    @BindView(R.id.ll_create_balcony)
    LinearLayout llCreateBalcony;
    @BindView(R.id.ll_create_gate)
    LinearLayout llCreateGate;
    @BindView(R.id.tv_immediately_experience)
    TextView tvImmediatelyExperience;
    @BindView(R.id.tv_create_balcony)
    TextView tvCreateBalcony;
    @BindView(R.id.tv_create_gate)
    TextView tvCreateGate;
    @BindView(R.id.tv_creation_data)
    TextView tvCreationData;

    /**
     * Launch-time category read from the extras; an unmatched value keeps the layout's label and
     * makes the first entry do nothing on click.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preset_community);
        ButterKnife.bind(this);

        onTheFirstLayout("colorF4");


        //点击事件
        llCreateBalcony.setOnClickListener(this);
        llCreateGate.setOnClickListener(this);
        tvImmediatelyExperience.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        String name = bundle.getString("name");
        type = bundle.getString("type");
        // String concatenation turns a missing name extra into the text "null" followed by the
        // fixed suffix.
        tvCommunityName.setText(name + "创建成功");

        // Only the first entry depends on type; the gate entry opens GateManageActivity for every
        // type.
        switch (type) {
            case "1":
                tvCreationData.setText("创建楼座");
                break;
            case "2":
                tvCreationData.setText("创建人员");
                break;
            case "3":
                tvCreationData.setText("创建企业");
                break;
        }


    }

    @Override
    protected void onResume() {
        // Runs on each return to this screen, so the status text reflects whatever the management
        // screens have stored in the shared ParamConstant fields in the meantime.
        super.onResume();

        // A flag equal to the fixed marker string shows that marker in the highlight colour; any
        // other value shows the prompt text in grey.
        if (ParamConstant.building.equals("已创建")) {
            tvCreateBalcony.setText("已创建");
            tvCreateBalcony.setTextColor(mContext.getResources().getColor(R.color.color319BD5));
        } else {
            tvCreateBalcony.setText("去创建");
            tvCreateBalcony.setTextColor(mContext.getResources().getColor(R.color.colorBBBBBB));
        }


        if (ParamConstant.Quick.equals("已创建")) {
            tvCreateGate.setText("已创建");
            tvCreateGate.setTextColor(mContext.getResources().getColor(R.color.color319BD5));
        } else {
            tvCreateGate.setText("去创建");
            tvCreateGate.setTextColor(mContext.getResources().getColor(R.color.colorBBBBBB));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_create_balcony://楼座跳转
                switch (type) {
                    case "1":
                        enterActivity(CommunityManageActivity.class);
                        break;
                    case "2":
                        enterActivity(IndividualManageActivity.class);
                        break;
                    case "3":
                        enterActivity(OfficeBuildingManageActivity.class);
                        break;
                }
                break;
            case R.id.ll_create_gate://门禁跳转
                // Sets the shared QuickB flag before gate management opens; a successful one-step
                // creation resets it to empty.
                ParamConstant.QuickB = "创建";
                enterActivity(GateManageActivity.class);
                break;
            case R.id.tv_immediately_experience://立即体验

                onGateAndBuildingAdd();
                break;

        }
    }

    /**
     * 一键创建楼座和门禁
     */
    private void onGateAndBuildingAdd() {
        String url = "admin/gateAndBuildingAdd";
        requestPut(url, mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String response) {
                GateAndBuildingAddBean gateAndBuildingAddBean = JSON.parseObject(response, GateAndBuildingAddBean.class);
                // On a non-zero code the server message is toasted and no shared flag is cleared,
                // so the entries keep their current status.
                if (gateAndBuildingAddBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, gateAndBuildingAddBean.getMsg());
                } else {

                    // The gate's name and the base64 image become the "name" and "base64" extras
                    // that PresetQuickMarkActivity reads in onInstantiation.
                    GateAndBuildingAddBean.DataBean dataBean = gateAndBuildingAddBean.getData();
                    Bundle bundle = new Bundle();
                    bundle.putString("name", dataBean.getGate().getName());
                    bundle.putString("base64",dataBean.getBase64());

                    enterActivity(bundle,PresetQuickMarkActivity.class);

                    // Resetting the shared flags makes a later visit to this screen show both
                    // entries as not yet created.
                    ParamConstant.Quick = "";
                    ParamConstant.QuickB = "";
                    ParamConstant.building = "";

                    // Finishing after the next screen starts keeps this screen out of the back
                    // stack.
                    finish();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * The first down event of the back key fires the one-step creation request as well as the
     * default handling; other keys and auto-repeats only get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            onGateAndBuildingAdd();

        }
        return super.onKeyDown(keyCode, event);
    }
    
}
