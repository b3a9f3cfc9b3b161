package com.example.registrytool.custom.selector;

import android.content.Context;

import com.example.registrytool.custom.AnyEventType;

import org.greenrobot.eventbus.EventBus;

/**
 * 登记时间: the daily window in which a gate takes registrations. Posts ("登记时间", begin hour,
 * begin minute, end hour, end minute), e.g. ("登记时间", "8", "0", "18", "30").
 */
public class RegisterTimeSelector extends WheelSelector {

    public RegisterTimeSelector(Context context) {
        super(context);
    }

    @Override
    protected void onLoadData() {
        wheelItems.add(numberLabels("时", 0, 23));
        wheelItems.add(numberLabels("分", 0, 59));
        wheelItems.add(numberLabels("时", 0, 23));
        wheelItems.add(numberLabels("分", 0, 59));
    }

    @Override
    protected void onConfirm(int[] positions) {
        // Hours and minutes start at 0, so a wheel position is its value.
        EventBus.getDefault().post(new AnyEventType("登记时间", positions[0] + "", positions[1] + "",
                positions[2] + "", positions[3] + ""));
    }
}
