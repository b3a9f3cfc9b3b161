/*
 * Shows a full-width bottom sheet holding a map with satellite and traffic layers, registers this
 * object for repeated location updates, and draws a circle at each successful fix whose radius is
 * the reported accuracy. The Context given to the constructor serves the location manager both for
 * registering and for removing updates, while the one passed to onTencentMapsDialog inflates the
 * views. Dismissing the sheet, through its close button or by cancelling, unregisters the listener
 * and takes the map view through pause, stop and destroy.
 */
package com.example.registrytool.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.registrytool.R;
import com.example.registrytool.custom.ToastUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 腾讯地图底部弹出框
 */
public class TencentMapsDialogView implements TencentLocationListener {
    /**
     * mapView and tencentMap are replaced on each call to onTencentMapsDialog; location callbacks
     * draw on whichever map is current.
     */
    private TextureMapView mapView;
    private TencentMap tencentMap;
    public Dialog bottomDialog;
    private Context mContext;

    public TencentMapsDialogView(Context context) {
        mContext = context;
    }

    /**
     * Builds and shows the map sheet. Closing it stops the location updates registered by
     * initLocation and releases the map view.
     */
    public void onTencentMapsDialog(Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_tencent_maps_view, null);
        bottomDialog = new Dialog(context, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(mView);
        mView.findViewById(R.id.iv_tencent_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        mapView = mView.findViewById(R.id.mv_tencent_map);
        // The dismiss listener captures this local copy, so it tears down the map view of its own
        // sheet even if a later call replaces the mapView field.
        final TextureMapView shownMapView = mapView;
        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                TencentLocationManager.getInstance(mContext).removeUpdates(TencentMapsDialogView.this);
                shownMapView.onPause();
                shownMapView.onStop();
                shownMapView.onDestroy();
            }
        });
        tencentMap = mapView.getMap();
        TextureMapView textureMapView = new TextureMapView(context);
        tencentMap.setSatelliteEnabled(true);
        tencentMap.setTrafficEnabled(true);
        mapView.addView(textureMapView);
        initLocation();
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

    private void initLocation() {
        TencentLocationRequest request = TencentLocationRequest.create();
        // Updates repeat every 30 * 1000 and may be served from cache; a non-zero return from
        // requestLocationUpdates means registration failed, and the toast reports which case
        // occurred.
        request.setInterval(30 * 1000).setRequestLevel(1).setAllowCache(true);
        int error = TencentLocationManager.getInstance(mContext)
                .requestLocationUpdates(request, this);
        if (error == 0) {
            ToastUtil.showToast(mContext,"注册位置监听器成功");
        } else {
            ToastUtil.showToast(mContext,"注册位置监听器失败");
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Only successful fixes are drawn; other error codes are ignored. A Location is filled
        // with the fix's coordinates, accuracy and bearing, while the map itself gets only the
        // circle.
        if (error == TencentLocation.ERROR_OK) {
            Location location = new Location(tencentLocation.getProvider());
            // 设置坐标
            location.setLatitude(tencentLocation.getLatitude());
            location.setLongitude(tencentLocation.getLongitude());
            // 设置精度
            location.setAccuracy(tencentLocation.getAccuracy());
            // 设置定位时的方向
            location.setBearing((float) tencentLocation.getDirection());

            LatLng latLng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
            CircleOptions circleOptions = new CircleOptions().center(latLng).radius(tencentLocation.getAccuracy())
                    .fillColor(0x440000FF).strokeWidth(0.0F);
            // Each fix adds another circle, and none are removed here, so earlier circles stay on
            // the map.
            tencentMap.addCircle(circleOptions);
        }
    }

    /**
     * Status changes from the location service are ignored.
     */
    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }
}
