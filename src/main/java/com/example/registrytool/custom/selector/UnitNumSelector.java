package com.example.registrytool.custom.selector;

import android.content.Context;

import com.example.registrytool.custom.AnyEventType;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 单元数: number of units in a building, 0 shown as "无". Posts ("单元数", label, count), e.g.
 * ("单元数", "2个单元", "2").
 */
public class UnitNumSelector extends WheelSelector {
    private static final int MAX_UNIT = 20;

    public UnitNumSelector(Context context) {
        super(context);
    }

    @Override
    protected void onLoadData() {
        List<String> units = numberLabels("个单元", 0, MAX_UNIT);
        units.set(0, "无");
        wheelItems.add(units);
    }

    @Override
    protected void onConfirm(int[] positions) {
        EventBus.getDefault().post(new AnyEventType("单元数", wheelItems.get(0).get(positions[0]), positions[0] + ""));
    }
}
