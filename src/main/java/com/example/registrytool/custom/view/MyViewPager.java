/*
 * Stops the pager from swiping while blocked. If a DrawerLayout is attached, every touch and
 * intercept call recomputes mCanScroll from whether the right-hand drawer is open. Otherwise the
 * flag set through setCanScroll decides. When blocked, both overrides skip ViewPager's handling
 * and return false.
 */
package com.example.registrytool.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

/**
 * 自定义ViewPager
 */
public class MyViewPager extends ViewPager {

    private DrawerLayout mDrawerLayout;

    private boolean mCanScroll = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            //如果抽屉是打开的，就别移动ViewPager了，否则手势冲突
            if (mDrawerLayout != null) {
                // The drawer state is read on each event rather than cached, so opening or closing
                // the drawer takes effect on the next touch.
                mCanScroll = !mDrawerLayout.isDrawerOpen(Gravity.RIGHT);
            }
            if (mCanScroll) {
                return super.onTouchEvent(ev);
            }
        } catch (IllegalArgumentException e) {

        }
        // Returning false when blocked leaves the event unconsumed. If the superclass threw, the
        // flag is still true, so the event counts as handled.
        return mCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            //如果抽屉是打开的，就别移动ViewPager了，否则手势冲突
            if (mDrawerLayout != null) {
                mCanScroll = !mDrawerLayout.isDrawerOpen(Gravity.RIGHT);
            }
            if (mCanScroll) {
                return super.onInterceptTouchEvent(ev);
            }
        } catch (IllegalArgumentException e) {
        }
        // An IllegalArgumentException from the superclass is swallowed here, and the current flag
        // is returned instead.
        return mCanScroll;
    }

    /**
     * 设置侧拉菜单，菜单打开时ViewPager不可滑动.
     *
     * @param drawerLayout 侧拉菜单
     */
    public void setDrawerLayout(DrawerLayout drawerLayout) {
        mDrawerLayout = drawerLayout;
    }

    /**
     * 设置是否可滑动
     *
     * @param canScroll 是否可滑动
     */
    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
        // The drawer is detached so the next event cannot overwrite the flag just set. Calling
        // setDrawerLayout again brings back the drawer-driven behaviour.
        mDrawerLayout = null;
    }

}
