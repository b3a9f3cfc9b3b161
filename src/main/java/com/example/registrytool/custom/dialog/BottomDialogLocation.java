/*
 * Builds a bottom-sheet picker that walks the user through three levels of a location tree
 * (building, then unit, then a floor list with rooms) in one RecyclerView, swapping the adapter as
 * each level is picked. Three header labels show the current choices and double as tabs; tapping
 * one reloads that level from the lists kept in the fields. The chosen IDs are held in fields
 * while the sheet is open. Confirm posts the label texts and the IDs on the default EventBus,
 * tagged with the caller's type string. Rows are highlighted by comparing each item's title with
 * the label text, so redrawing a list is enough to move the highlight.
 */
package com.example.registrytool.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.selector.JsonSelectBean;
import com.example.registrytool.custom.view.MaxHeightRecyclerView;
import com.example.registrytool.custom.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BottomDialogLocation {
    /**
     * Unit list of the picked building and floor list of the picked unit; the tab listeners
     * re-bind these, so they are reassigned whenever a new building or unit is picked.
     */
    List<JsonSelectBean.CityBean> city = new ArrayList<>();
    List<JsonSelectBean.CityBean.AreaBean> area = new ArrayList<>();
    private TextView tvAddressA;
    private TextView tvAddressB;
    private TextView tvAddressC;
    private MyUnitAdapter adapterUnit;
    private MyFloorAdapter adapterFloor;
    /**
     * Room selection state read by the floor and room adapters: titleArea is the titleShow of the
     * picked room, positionArea its index in its floor's row, and adapterPosition the floor row
     * that holds it.
     */
    String titleArea="";
    int positionArea=0;
    int adapterPosition=0;
    /**
     * IDs of the current building, unit, floor and room, filled in as items are clicked and sent
     * as the last four entries of the confirm list.
     */
    private String buildingTemporary;
    private String unitTemporary;
    private String floorTemporary;
    private String roomTemporary;
    /**
     * Clears the lists and the unit and floor adapters first, so a reused instance does not show
     * the previous session; with those adapters null, the second and third tabs ignore taps until
     * a building or unit is picked. The room selection fields and the IDs are not cleared here.
     */
    public void onLocationSelectorDialog(Context mContext,List<JsonSelectBean> options1Items,String type) {
        city.clear();
        area.clear();
        adapterUnit=null;
        adapterFloor=null;
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_location_selector, null);
        final Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(mView);
        //楼座
        tvAddressA = mView.findViewById(R.id.tv_address_a);
        //单元
        tvAddressB = mView.findViewById(R.id.tv_address_b);
        //门牌
        tvAddressC = mView.findViewById(R.id.tv_address_c);
        // Blue marks the active tab; the building tab starts active because the building grid is
        // shown first.
        tvAddressA.setTextColor(mContext.getResources().getColor(R.color.color319BD5));
        tvAddressB.setTextColor(mContext.getResources().getColor(R.color.color333));
        tvAddressC.setTextColor(mContext.getResources().getColor(R.color.color333));
        // Cancel only dismisses; nothing is posted.
        mView.findViewById(R.id.tv_location_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               bottomDialog.dismiss();
            }
        });
        mView.findViewById(R.id.tv_location_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A label still showing its placeholder text means that level was never picked, so
                // confirm stops at the first unpicked level with a toast and keeps the sheet open.
                if(tvAddressA.getText().toString().equals("楼座")){
                    ToastUtil.showToast(mContext,"请正确选择楼座");
                }else if(tvAddressB.getText().toString().equals("单元")){
                    ToastUtil.showToast(mContext,"请正确选择单元");
                }else if(tvAddressC.getText().toString().equals("门牌")){
                    ToastUtil.showToast(mContext,"请正确选择门牌");
                }else {
                    bottomDialog.dismiss();
                    // Subscribers rely on a fixed order: the three label texts, with the room
                    // label losing its final character, then the building, unit, floor and room
                    // IDs.
                    ArrayList<String> location=new ArrayList<>();
                    //楼座
                    location.add(tvAddressA.getText().toString());
                    //单元
                    location.add(tvAddressB.getText().toString());
                    //门牌
                    location.add(tvAddressC.getText().toString().substring(0,tvAddressC.getText().toString().length() - 1));
                    //楼座ID
                    location.add(buildingTemporary);
                    //单元ID
                    location.add(unitTemporary);
                    //楼层ID
                    location.add(floorTemporary);
                    //房号ID
                    location.add(roomTemporary);
                    // Subscribers tell this result apart by the type string the caller passed in.
                    EventBus.getDefault().post(new AnyEventType(type,location));
                }
            }
        });
        MaxHeightRecyclerView rvGeneral = mView.findViewById(R.id.rv_general);
        // The first level is the building grid; the same RecyclerView later shows the unit and
        // floor lists with a linear layout.
        MyAdapter adapter = new MyAdapter(R.layout.dialog_location_a, options1Items);
        // The column count is capped at 3 and drops to the item count for shorter lists. An empty
        // list still gets one column, since GridLayoutManager rejects a span count of 0.
        rvGeneral.setLayoutManager(new GridLayoutManager(mContext, Math.max(1, options1Items.size()<3?options1Items.size():3)));
        rvGeneral.setAdapter(adapter);
        // The spacing decoration is added once and stays on the view through later adapter swaps.
        rvGeneral.addItemDecoration(new SpaceItemDecoration(10, 10));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a different building resets the unit and room labels to their
                // placeholders, so confirm then demands a fresh unit and room; re-picking the same
                // building keeps them.
                if(!tvAddressA.getText().toString().equals(options1Items.get(position).getTitle())){
                    tvAddressB.setText("单元");
                    tvAddressC.setText("门牌");
                }
                tvAddressA.setTextColor(mContext.getResources().getColor(R.color.color333));
                tvAddressB.setTextColor(mContext.getResources().getColor(R.color.color319BD5));
                tvAddressC.setTextColor(mContext.getResources().getColor(R.color.color333));
                // The nested unit listener below reads the city field rather than a captured list,
                // so it always works on the units of the last building picked.
                buildingTemporary=options1Items.get(position).getTitleID();
                city =options1Items.get(position).getCity();
                tvAddressA.setText(options1Items.get(position).getTitle());
                adapterUnit=new MyUnitAdapter(R.layout.dialog_location_b, city);
                // Each level switch replaces both the layout manager and the adapter, since the
                // building level is a grid and the others are linear lists.
                rvGeneral.setLayoutManager(new LinearLayoutManager(mContext));
                rvGeneral.setAdapter(adapterUnit);
                adapterUnit.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapterUnit, View view, int i) {
                        // Same rule one level down: a different unit clears only the room label.
                        if(!tvAddressB.getText().toString().equals(city.get(i).getTitle())){
                            tvAddressC.setText("门牌");
                        }
                        tvAddressA.setTextColor(mContext.getResources().getColor(R.color.color333));
                        tvAddressB.setTextColor(mContext.getResources().getColor(R.color.color333));
                        tvAddressC.setTextColor(mContext.getResources().getColor(R.color.color319BD5));
                        unitTemporary=city.get(i).getTitleID();
                        tvAddressB.setText(city.get(i).getTitle());
                        // area is kept in the field so the third tab can reshow this unit's
                        // floors; room clicks are handled inside MyFloorAdapter.
                        area=city.get(i).getArea();
                        adapterFloor = new MyFloorAdapter(R.layout.dialog_location_c, area);
                        rvGeneral.setLayoutManager(new LinearLayoutManager(mContext));
                        rvGeneral.setAdapter(adapterFloor);
                    }
                });
            }
        });
        tvAddressA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab taps reshow a level already reached; setNewData with the stored list and a
                // full refresh rebind every row, so the highlight follows the current label text.
                if(adapter!=null){
                    tvAddressA.setTextColor(mContext.getResources().getColor(R.color.color319BD5));
                    tvAddressB.setTextColor(mContext.getResources().getColor(R.color.color333));
                    tvAddressC.setTextColor(mContext.getResources().getColor(R.color.color333));
                    rvGeneral.setLayoutManager(new GridLayoutManager(mContext, Math.max(1, options1Items.size()<3?options1Items.size():3)));
                    adapter.setNewData(options1Items);
                    adapter.notifyDataSetChanged();
                    rvGeneral.setAdapter(adapter);
                }
            }
        });
        tvAddressB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adapterUnit stays null until a building is picked, so this tab does nothing
                // before then.
                if(adapterUnit!=null){
                    tvAddressA.setTextColor(mContext.getResources().getColor(R.color.color333));
                    tvAddressB.setTextColor(mContext.getResources().getColor(R.color.color319BD5));
                    tvAddressC.setTextColor(mContext.getResources().getColor(R.color.color333));
                    rvGeneral.setLayoutManager(new LinearLayoutManager(mContext));
                    adapterUnit.setNewData(city);
                    adapterUnit.notifyDataSetChanged();
                    rvGeneral.setAdapter(adapterUnit);
                }
            }
        });
        tvAddressC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adapterFloor stays null until a unit is picked, so this tab does nothing before
                // then.
                if(adapterFloor!=null){
                    tvAddressA.setTextColor(mContext.getResources().getColor(R.color.color333));
                    tvAddressB.setTextColor(mContext.getResources().getColor(R.color.color333));
                    tvAddressC.setTextColor(mContext.getResources().getColor(R.color.color319BD5));
                    rvGeneral.setLayoutManager(new LinearLayoutManager(mContext));
                    adapterFloor.setNewData(area);
                    adapterFloor.notifyDataSetChanged();
                    rvGeneral.setAdapter(adapterFloor);
                }
            }
        });

        // With the decor padding removed and the width set to match the parent, the sheet spans
        // the screen; it is pinned to the bottom with the slide animation style.
        Window window = bottomDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }
    /**
     * 楼座
     */
    private class MyAdapter extends BaseItemDraggableAdapter<JsonSelectBean, BaseViewHolder> {
        public MyAdapter(int layoutResId, @Nullable List<JsonSelectBean> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, JsonSelectBean item) {
            // A building cell is highlighted when its title equals the building label text, so the
            // match is by title text, not by ID.
            LinearLayout layoutMm=helper.getView(R.id.ll_location_a);
            TextView title=helper.getView(R.id.tv_location_a);
            title.setText(item.getTitle());
            if(tvAddressA.getText().toString().equals(item.getTitle())){
                layoutMm.setBackgroundResource(R.drawable.button_3492c7_five_button);
                title.setTextColor(mContext.getResources().getColor(R.color.colorFF));
            }else {
                title.setTextColor(mContext.getResources().getColor(R.color.color666666));
                layoutMm.setBackgroundResource(R.drawable.button_gray_five_button);
            }
        }
    }
    /**
     * 单元
     */
    private class MyUnitAdapter extends BaseItemDraggableAdapter<JsonSelectBean.CityBean, BaseViewHolder> {
        public MyUnitAdapter(int layoutResId, @Nullable List<JsonSelectBean.CityBean> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, JsonSelectBean.CityBean item) {
            TextView unit=helper.getView(R.id.tv_location_b);
            unit.setText(item.getTitle());
            LinearLayout layoutMm=helper.getView(R.id.ll_location_b);
            // Unit rows use the same title match against the unit label.
            if(tvAddressB.getText().toString().equals(item.getTitle())){
                layoutMm.setBackgroundResource(R.drawable.button_3492c7_five_button);
                unit.setTextColor(mContext.getResources().getColor(R.color.colorFF));
            }else {
                unit.setTextColor(mContext.getResources().getColor(R.color.color666666));
                layoutMm.setBackgroundResource(R.drawable.button_gray_five_button);
            }
        }
    }
    /**
     * 楼层
     */
    private class MyFloorAdapter extends BaseItemDraggableAdapter<JsonSelectBean.CityBean.AreaBean, BaseViewHolder> {

        public MyFloorAdapter(int layoutResId, @Nullable List<JsonSelectBean.CityBean.AreaBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JsonSelectBean.CityBean.AreaBean item) {
            // Each floor row shows the floor title with a suffix and holds its own horizontal
            // RecyclerView of rooms, rebuilt with a new MyRoomAdapter on every bind.
            TextView floor=helper.getView(R.id.tv_location_c);
            floor.setText(item.getTitle() + "层");
            RecyclerView rvFloor = helper.getView(R.id.rv_location_c);
            rvFloor.setFocusableInTouchMode(false);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            List<JsonSelectBean.CityBean.AreaBean.RoomBean> room = item.getArea();
            MyRoomAdapter adapterRoom = new MyRoomAdapter(R.layout.dialog_location_d, room);
            rvFloor.setLayoutManager(manager);
            rvFloor.setAdapter(adapterRoom);
            // A room click refreshes the whole floor list, which rebuilds every room row at its
            // start; only the row holding the picked room scrolls back to it, so the choice stays
            // in view. Example: picking the fifth room in floor row 2 stores positionArea 4 and
            // adapterPosition 2, so the rebind of row 2 scrolls to index 4.
            if (adapterPosition == helper.getAdapterPosition()) {
                rvFloor.scrollToPosition(positionArea);
            }
            adapterRoom.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapterRoom, View view, int position) {
                    // Sets the room label to the floor title plus the room title and stores the
                    // floor and room IDs. The closing notifyDataSetChanged on the floor adapter is
                    // what moves the highlight, since every room row is rebuilt and compared
                    // against the new titleArea.
                    titleArea = "";
                    positionArea = position;
                    adapterPosition = helper.getAdapterPosition();
                    tvAddressC.setText(item.getTitle() + room.get(position).getTitle());
                    floorTemporary=item.getTitleID();
                    roomTemporary=room.get(position).getTitleID();
                    titleArea=room.get(position).getTitleShow();
                    adapterFloor.notifyDataSetChanged();
                }
            });
        }
    }

    private class MyRoomAdapter extends BaseItemDraggableAdapter<JsonSelectBean.CityBean.AreaBean.RoomBean, BaseViewHolder> {
        public MyRoomAdapter(int layoutResId, @Nullable List<JsonSelectBean.CityBean.AreaBean.RoomBean> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, JsonSelectBean.CityBean.AreaBean.RoomBean item) {
            TextView room=helper.getView(R.id.tv_location_d);
            room.setText(item.getTitle());
            LinearLayout layoutRoom=helper.getView(R.id.ll_location_c);
            // Rooms are matched by titleShow against the last picked room in every floor row,
            // since titleArea is one field shared by all rows.
            if(titleArea.equals(item.getTitleShow())){
                layoutRoom.setBackgroundResource(R.drawable.button_3492c7_five_button);
                room.setTextColor(mContext.getResources().getColor(R.color.colorFF));
            }else {
                room.setTextColor(mContext.getResources().getColor(R.color.color666666));
                layoutRoom.setBackgroundResource(R.drawable.button_white_five_button);
            }
        }
    }
}
