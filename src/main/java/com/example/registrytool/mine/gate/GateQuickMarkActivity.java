/*
 * Displays one gate's QR code with the gate name and the logged-in admin's district name, and can
 * save that panel as an image. The gate name and the base64 image arrive as the Intent extras
 * "name" and "base64". The district comes from the login JSON stored under "loginBean". Tapping
 * save renders the ll_quick_mark container to a bitmap and passes it to SavePicUtils.
 */
package com.example.registrytool.mine.gate;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.registrytool.R;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.BitmapFileUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.SavePicUtils;
import com.example.registrytool.custom.view.BaseRecedeActivity;

/**
 *  门岗 - 快捷标识码
 */
public class GateQuickMarkActivity extends BaseRecedeActivity implements View.OnClickListener {
    @BindView(R.id.tv_quick_mark_save)
    TextView tvQuickMarkSave;
    @BindView(R.id.ll_quick_mark)
    LinearLayout llQuickMark;
    @BindView(R.id.tv_district_name)
    TextView tvDistrictName;
    @BindView(R.id.tv_gate_name)
    TextView tvGateName;
    @BindView(R.id.iv_quick_mark)
    ImageView ivQuickMark;
    /**
     * Values read from the Intent extras in onInstantiation.
     */
    private String  gateName ;
    private String  base64 ;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this); //设置注解
        viewViewById(true);
    }
    
    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        Bundle extras= getIntent().getExtras();
        gateName = extras.getString("name") ;
        base64 = extras.getString("base64") ;
        tvQuickMarkSave.setOnClickListener(this);
        String loginJson = (String) SPUtil.getData(mContext, "loginBean", "");
        LoginBean.DataBean loginBean= GsonUtils.gsonToBean(loginJson, LoginBean.DataBean.class);
        // If the stored login JSON does not parse to a bean, the district label keeps its layout
        // text.
        if (loginBean != null) {
            String  districtName =  loginBean.getAdmin().getDistrictName() ;
            tvDistrictName.setText(districtName);
        }
        // The base64 is decoded to a Bitmap first, and Glide then loads that Bitmap into the image
        // view.
        Bitmap bitmap =  BitmapFileUtil.base64ToBitmap(base64) ;
        Glide.with(mContext).load(bitmap).into(ivQuickMark);
        tvGateName.setText(gateName);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_quick_mark_save:
                // The whole container is captured, so the saved image holds the district and gate
                // names as well as the code.
                Bitmap  bitmap = loadBitmapFromViewByCanvas(llQuickMark) ;
                SavePicUtils.getInstance().saveImage29(mContext , bitmap);
                break;
        }
    }
    
    /**
     * Copies the view's drawing cache into a new bitmap sized to the view's measured width and
     * height, then turns the cache off and frees it. The view must already be measured, because a
     * zero width or height makes createBitmap throw.
     */
    public static Bitmap loadBitmapFromViewByCanvas(View v) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache(), 0, 0,
                v.getMeasuredWidth(), v.getMeasuredHeight());
        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();
        return bitmap;
    }
 
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gate_quick_mark;
    }
    
    @Override
    protected String getAppBarTitle() {
        // A single space gives the app bar a blank title.
        return " " ;
    }
    
    @Override
    protected String getAppBarRight() {
        return null;
    }
    
    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }
}
