/*
 * Lets the user pick what to create: a community, an individual entry or an office building. It
 * opens CommunityRegisterActivity with a "type" extra of "1", "2" or "3" respectively, and the
 * back bar just finishes the activity.
 */
package com.example.registrytool.login;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.BaseMapActivity;
import com.example.registrytool.login.apply.CommunityRegisterActivity;

public class CreationSelectActivity extends BaseMapActivity implements View.OnClickListener {

    @BindView(R.id.rl_app_bar_back)
    RelativeLayout rlAppBarBack;
    @BindView(R.id.ll_community_select)
    LinearLayout llCommunitySelect;
    @BindView(R.id.ll_individual)
    LinearLayout llIndividual;
    @BindView(R.id.ll_office_building)
    LinearLayout llOfficeBuilding;

    /**
     * One Bundle is reused across clicks, and every branch overwrites the same "type" key before
     * navigating, so the value sent is always that of the latest choice.
     */
    Bundle bundle = new Bundle();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_select);
        ButterKnife.bind(this);


        // All four views share the single onClick below, which switches on the view id.
        rlAppBarBack.setOnClickListener(this);
        llCommunitySelect.setOnClickListener(this);
        llIndividual.setOnClickListener(this);
        llOfficeBuilding.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_app_bar_back:
                finish();
                break;
            case R.id.ll_community_select:
                // The community entry sends type "1", and the individual entry below sends "2".
                bundle.putString("type", "1");
                enterActivity(bundle, CommunityRegisterActivity.class);
                break;
            case R.id.ll_individual:
                bundle.putString("type", "2");
                enterActivity(bundle, CommunityRegisterActivity.class);
                break;

            case R.id.ll_office_building://写字楼
                bundle.putString("type", "3");
                enterActivity(bundle, CommunityRegisterActivity.class);

                break;
        }
    }

}
