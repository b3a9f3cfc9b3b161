package com.example.registrytool.custom.selector;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 门牌号数: first and last room number on each floor. Posts ("门牌号数", first label, first room,
 * last label, last room), e.g. ("门牌号数", "01户", "1", "04户", "4").
 */
public class HouseNumSelector extends WheelSelector {
    private static final int MAX_ROOM = 99;

    public HouseNumSelector(Context context) {
        super(context);
    }

    @Override
    protected void onLoadData() {
        // Rooms under 10 read "0n户", as the building screens show them.
        List<String> rooms = new ArrayList<>();
        for (int i = 1; i <= MAX_ROOM; i++) {
            rooms.add((i < 10 ? "0" + i : "" + i) + "户");
        }
        wheelItems.add(rooms);
        wheelItems.add(rooms);
    }

    @Override
    protected void onConfirm(int[] positions) {
        postRange("门牌号数", positions);
    }
}
