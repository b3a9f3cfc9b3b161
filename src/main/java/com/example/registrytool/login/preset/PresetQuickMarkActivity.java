/*
 * Shows a gate's name, the administrator's district and an image decoded from base64 extras, and
 * can save the framed area to the gallery. getLayoutResId supplies the layout and the app bar
 * overrides supply a blank title with no right action. onInstantiation reads the launching extras
 * and the stored login data, then fills the views. Both the experience button and the back key
 * open HomeActivity and finish this screen. Saving captures llQuickMark through its drawing cache
 * and hands the bitmap to SavePicUtils.
 */
package com.example.registrytool.login.preset;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.BitmapFileUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.SavePicUtils;
import com.example.registrytool.custom.view.BaseRecedeActivity;

public class PresetQuickMarkActivity extends BaseRecedeActivity implements View.OnClickListener {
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
    @BindView(R.id.tv_immediately_experience)
    TextView tvImmediatelyExperience;
    private String gateName;
    /**
     * Base64 image data from the launching extras; onInstantiation decodes it once into a Bitmap.
     */
    private String base64;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        onTheFirstLayout("colorF4");

        viewViewById(false);

        setAppBarColor();

        onImageView().setVisibility(View.GONE);
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();

        Bundle bundle = getIntent().getExtras();
        gateName = bundle.getString("name");
        base64 = bundle.getString("base64");

        tvQuickMarkSave.setOnClickListener(this);

        tvImmediatelyExperience.setOnClickListener(this);


        // Reads the saved login JSON with an empty-string default; when the conversion yields
        // null, the district text keeps its layout value.
        LoginBean.DataBean dataBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (dataBean != null) {
            String districtName = dataBean.getAdmin().getDistrictName();
            tvDistrictName.setText(districtName);
        }

        Bitmap bitmap = BitmapFileUtil.base64ToBitmap(base64);
        // Glide receives the already decoded Bitmap itself, not a source it would fetch.
        Glide.with(mContext).load(bitmap).into(ivQuickMark);

        tvGateName.setText(gateName);
    }

    @Override
    protected String getAppBarTitle() {
        // A single space, not an empty string, is returned as the title, so the app bar shows
        // blank text.
        return " ";
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_preset_quick_mark;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_immediately_experience://立即体验

                enterActivity(HomeActivity.class);
                finish();

                break;
            case R.id.tv_quick_mark_save://保存到相册

                // Captures the llQuickMark container as it is laid out on screen, not only the
                // decoded image.
                Bitmap bitmap = loadBitmapFromViewByCanvas(llQuickMark);

                SavePicUtils.getInstance().saveImage29(mContext, bitmap);

                break;
        }
    }

    //把view的绘制缓存截取为bitmap
    public static Bitmap loadBitmapFromViewByCanvas(View slideView) {
        // Relies on the measured size, so the view must already be laid out; with a zero width or
        // height, Bitmap.createBitmap throws IllegalArgumentException.
        slideView.setDrawingCacheEnabled(true);
        slideView.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(slideView.getDrawingCache(), 0, 0, slideView.getMeasuredWidth(), slideView.getMeasuredHeight());
        slideView.setDrawingCacheEnabled(false);
        slideView.destroyDrawingCache();
        return bitmap;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the home screen and closes this one.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            enterActivity(HomeActivity.class);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
