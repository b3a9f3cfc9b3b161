/*
 * Setting the layout in onCreate lets a subclass find its views right after super.onCreate. The
 * bar fields stay null until viewViewById runs, so setAppBarTitle, setAppBarColor, onImageView and
 * getRightBarColor all depend on that call having been made first.
 */
package com.example.registrytool.custom.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.registrytool.R;

/**
 * Screen with the app bar of include_app_bar. onCreate sets getLayoutResId() as the content view;
 * the subclass binds its views and then calls viewViewById, which fills the bar and runs
 * onInstantiation.
 */
public abstract class BaseRecedeActivity extends BaseMapActivity {

    private RelativeLayout rlAppBar;
    private ImageView ivAppBarBack;
    private TextView tvAppBarTitle;
    private TextView tvAppBarRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
    }

    protected abstract int getLayoutResId();

    protected abstract String getAppBarTitle();

    /**
     * null 不显示右侧按钮
     */
    protected abstract String getAppBarRight();

    protected abstract View.OnClickListener getClickBarRight();

    protected void onInstantiation() {
    }

    /**
     * 初始化自定义标题栏；flag 为 false 时返回区不响应点击
     */
    protected void viewViewById(boolean flag) {
        // The layout must contain these ids; a missing title or right view leaves its field null,
        // and the calls below then fail.
        rlAppBar = findViewById(R.id.rl_app_bar);
        ivAppBarBack = findViewById(R.id.iv_app_bar_back);
        tvAppBarTitle = findViewById(R.id.tv_app_bar_title);
        tvAppBarRight = findViewById(R.id.tv_app_bar_right);
        tvAppBarTitle.setText(getAppBarTitle());
        String right = getAppBarRight();
        // Only null hides the right text; an empty string still shows it and attaches the
        // listener.
        if (right == null) {
            tvAppBarRight.setVisibility(View.GONE);
        } else {
            tvAppBarRight.setText(right);
            tvAppBarRight.setVisibility(View.VISIBLE);
            tvAppBarRight.setOnClickListener(getClickBarRight());
        }
        if (flag) {
            // Only the back area gets this listener, and a tap on it just finishes this activity.
            findViewById(R.id.rl_app_bar_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Runs last, so an override can already change the filled bar.
        onInstantiation();
    }

    protected void setAppBarTitle(String title) {
        tvAppBarTitle.setText(title);
    }

    /**
     * 标题栏与 onTheFirstLayout("colorF4") 的状态栏同色
     */
    protected void setAppBarColor() {
        rlAppBar.setBackgroundColor(getResources().getColor(R.color.colorF4F4F4));
    }

    /**
     * Returns null before viewViewById has run.
     */
    protected View onImageView() {
        return ivAppBarBack;
    }

    protected void getRightBarColor() {
        tvAppBarRight.setTextColor(getResources().getColor(R.color.color319BD5));
    }
}
