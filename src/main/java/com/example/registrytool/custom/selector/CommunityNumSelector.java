package com.example.registrytool.custom.selector;

import android.content.Context;

/**
 * 楼层数: lowest and highest floor of a building. Posts ("楼层数", lowest label, lowest floor,
 * highest label, highest floor), e.g. ("楼层数", "1层", "1", "20层", "20").
 */
public class CommunityNumSelector extends WheelSelector {
    private static final int MAX_FLOOR = 99;

    public CommunityNumSelector(Context context) {
        super(context);
    }

    @Override
    protected void onLoadData() {
        wheelItems.add(numberLabels("层", 1, MAX_FLOOR));
        wheelItems.add(numberLabels("层", 1, MAX_FLOOR));
    }

    @Override
    protected void onConfirm(int[] positions) {
        postRange("楼层数", positions);
    }
}
