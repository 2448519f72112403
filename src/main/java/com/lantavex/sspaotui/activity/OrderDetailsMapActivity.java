/*
 * Shows an order's start point as a marker on a Baidu map, plus its end point when two addresses
 * are given, while tracking the device location. initUtils reads the coordinates from the
 * launching Intent and sets up the map. initView wires the buttons and calls initBmapView, which
 * starts a LocationClient and draws the markers, so initUtils has to run first. Each usable
 * location fix is stored in StatusManager, reported through InteractiveManager when logged in, and
 * moves the my-location dot; the first fix also zooms in. onDestroy stops the location client and
 * releases the map and the geocoder.
 */
package com.lantavex.sspaotui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.service.InteractiveManager;
import com.lantavex.sspaotui.service.StatusManager;

/**
 * 地点画面
 *
 */
public class OrderDetailsMapActivity extends BaseActivity implements BDLocationListener, OnGetGeoCoderResultListener {
    private ImageButton backButton;
    private Button myLocationButton;
    /**
     * True until the first usable fix, which then zooms the map to level 13 once.
     */
    private boolean isFirst = true;
    /**
     * While true, every fix redraws the location dot and recentres the map at its current zoom;
     * the my-location button sets it true again.
     */
    private boolean isAutoLocation = true; // true:自动定位,false:手动输入
    /**
     * Accuracy radius given to every MyLocationData, so the dot always gets the same 300 circle
     * whatever the fix reports.
     */
    private int mCircleRadius = 300;
    private MapView mapView = null;
    private BaiduMap mBaiduMap = null;
    private GeoCoder mGeoCoder = null;
    private LocationClient mLocationClient = null;

    private double startLatitude;
    private double startLongitude;
    private double endLatitude;
    private double endLongitude;
    /**
     * Last usable fix; it is null until the first one arrives, so the my-location button does
     * nothing before then.
     */
    private LatLng mNowLocation;

    /**
     * 加载地图View
     */
    @Override
    protected int getContentViewResourceId() {
        return R.layout.activity_main_map;
    }


    @Override
    protected void initUtils() {
        // initView later sets this button INVISIBLE, so in the end it keeps its space in the title
        // bar.
        findViewById(R.id.abc_other_title_ibtn_extra).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.abc_other_title_name)).setText("地点详情");

        mapView = (MapView) findViewById(R.id.main_map);
        mBaiduMap = mapView.getMap();
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(this);

        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);//禁止俯视手势
        //隐藏百度地图中得比例尺
        mapView.showScaleControl(false);
        //隐藏百度地图中的缩放按钮
        mapView.showZoomControls(false);
        //获取到控制地图的UiSettings对象。主要设置地图的手势是否支持等功能
        UiSettings mUiSettings = mBaiduMap.getUiSettings();
        //是否开启指南针图层
        mUiSettings.setCompassEnabled(true);
        //隐藏百度地图的Logo
        mapView.removeViewAt(1);

        //开启地图的定位图层,此方法需在setMapStatus之前调用
        mBaiduMap.setMyLocationEnabled(true);
        Intent intent = getIntent();
        // Fixed fallback coordinates are used when the caller sends no start point, so a start
        // marker is always drawn.
        startLatitude = intent.getDoubleExtra("startLatitude", 39.963175);
        startLongitude = intent.getDoubleExtra("startLongitude", 116.400244);
        //boolean 检测是否是双地址
        if(intent.getBooleanExtra("isDoubleLocation", true)){
            // When the isDoubleLocation extra is missing it counts as true, and the end point
            // falls back to the same fixed coordinates. When it is false, the end fields stay 0.0
            // and initBmapView draws no end marker.
            endLatitude = intent.getDoubleExtra("endLatitude", 39.963175);
            endLongitude = intent.getDoubleExtra("endLongitude", 116.400244);
        }
    }

    @Override
    public void initView() {
        backButton = (ImageButton) findViewById(R.id.abc_other_title_ibtn_return);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.abc_other_title_ibtn_extra).setVisibility(View.INVISIBLE);
        // 我的位置
        myLocationButton = (Button) findViewById(R.id.main_map_my_location);
        myLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAutoLocation = true;
                // Before the first fix a tap only sets the flag; after one it redraws the dot and
                // zooms to level 13, and later automatic recentring at -1 keeps that zoom.
                if (mNowLocation != null) {
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(mCircleRadius)
                            .direction(360.0f)
                            .latitude(mNowLocation.latitude)
                            .longitude(mNowLocation.longitude).build();
                    mBaiduMap.setMyLocationData(locData);
                    orientationI(mNowLocation, 13);
                }
            }
        });
        // Starts location updates and draws the markers, so it relies on the coordinates that
        // initUtils has already set.
        initBmapView();
    }


    @Override
    protected void initListener() {
    }

    /**
     * 初始化地图信息
     */
    public void initBmapView() {
        // Created here with the application context; stopLocationClientListener uses this field,
        // so it must not run before initBmapView.
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll"); //可选，默认gcj02，设置返回的定位结果坐标系
        option.setScanSpan(1000 * 60); //可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true); //可选，设置是否需要地址信息，默认不需要
        option.setNeedDeviceDirect(true); //可选，设置是否需要设备方向结果
        mLocationClient.setLocOption(option);
        startLocationClientListener();

        //定义Maker坐标点
        LatLng pointStart = new LatLng(startLatitude, startLongitude);
        //构建Marker图标
        BitmapDescriptor bitmapStart = BitmapDescriptorFactory
                .fromResource(R.mipmap.map_start_point);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions optionStart = new MarkerOptions()
                .position(pointStart)
                .icon(bitmapStart);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(optionStart);

        // Reads the flag again with the same default of true, matching the check in initUtils that
        // filled the end coordinates.
        boolean isDoubleLocation = getIntent().getBooleanExtra("isDoubleLocation", true);
        //双地址
        if(isDoubleLocation){
            //定义Maker坐标点
            LatLng pointEnd = new LatLng(endLatitude, endLongitude);
            //构建Marker图标
            BitmapDescriptor bitmapEnd = BitmapDescriptorFactory
                    .fromResource(R.mipmap.map_end_point);
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions optionEnd = new MarkerOptions()
                    .position(pointEnd)
                    .icon(bitmapEnd);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(optionEnd);
        }
    }


    /**
     * 根据指定地址展开地图
     */
    public void orientationI(LatLng cenpt, int level) {
        //定义地图状态
        MapStatus mMapStatus = null;
        // A level of -1 moves only the centre and keeps the current zoom; any other value also
        // sets the zoom, for example 13 for the first fix and for the my-location button.
        if (level != -1) {
            mMapStatus = new MapStatus.Builder().target(cenpt).zoom(level)
                    .build();
        } else {
            mMapStatus = new MapStatus.Builder().target(cenpt).build();
        }
        // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        // The change is animated over 1200 ms instead of being applied at once.
        mBaiduMap.animateMapStatus(mMapStatusUpdate, 1200);
    }

    /**
     * 关闭定位监听
     */
    public void stopLocationClientListener() {
        // Stops updates and then unregisters this activity, so onReceiveLocation is no longer
        // called on it.
        mLocationClient.stop();
        mLocationClient.unRegisterLocationListener(this);
    }

    /**
     * 启动定位监听
     */
    public void startLocationClientListener() {
        mLocationClient.registerLocationListener(this);
        mLocationClient.start();
    }

    /**
     * 收到位置
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        // Every fix is stored in StatusManager. When a user is logged in, it is also sent through
        // InteractiveManager, so roughly once a minute. A null or failed result is no fix; the
        // next scan brings one.
        if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                && location.getLocType() != BDLocation.TypeNetWorkLocation
                && location.getLocType() != BDLocation.TypeOffLineLocation)) {
            return;
        }
        // Only GPS, network and offline fixes reach this point; every other loc type returned
        // above without touching the stored location.
        mNowLocation = new LatLng(location.getLatitude(), location.getLongitude());
        StatusManager.getInstance().setLatLng(mNowLocation);
        StatusManager statusManager = StatusManager.getInstance();
        if (statusManager.isLogin()) {
            // Longitude is passed before latitude, in the order setLocation takes them.
            InteractiveManager.defaultManager().setLocation(statusManager.getToken(), location.getLongitude(), location.getLatitude());
        }
        // With auto location on, the first fix recentres at the current zoom, and then the isFirst
        // block below also zooms to 13.
        if (isAutoLocation) {
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(mCircleRadius)
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(360)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            orientationI(mNowLocation, -1);
        }
        if (isFirst) {
            orientationI(mNowLocation, 13);
            isFirst = false;
        }
    }


    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A null result or any error code shows a toast and leaves the map unchanged.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        LatLng location = result.getLocation();
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(mCircleRadius)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(360)
                .latitude(location.latitude)
                .longitude(location.longitude).build();
        mBaiduMap.setMyLocationData(locData);
        // A found address gets the same 300 dot and a zoom to level 13.
        orientationI(result.getLocation(), 13);

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
    }


    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location layer is switched off and the client stopped before the map view is
        // destroyed, so no later fix writes to a destroyed map.
        mBaiduMap.setMyLocationEnabled(false);
        stopLocationClientListener();
        mapView.onDestroy();
        mGeoCoder.destroy();
    }


}
