/*
 * Lets the user pick a place on a map and hands it back to the calling screen as a result holding
 * a name plus latitude and longitude. On start it centres the map on the location kept by
 * StatusManager and reverse-geocodes it. Each time the map settles, the centre is reverse-geocoded
 * again and the nearby points fill the point list. Typing requests online suggestions for a second
 * list, and the search button geocodes the typed text and moves the map there. Picking a row in
 * either list fills the shared result intent, sets result code 1002 and closes the screen.
 */
package com.lantavex.sspaotui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.adapter.PointListViewAdapter;
import com.lantavex.sspaotui.adapter.SuggestListViewAdapter;
import com.lantavex.sspaotui.service.StatusManager;

public class ElectSiteMapActivity extends Activity implements BaiduMap.OnMapStatusChangeListener,
		OnGetGeoCoderResultListener, OnGetSuggestionResultListener {

	/**
	 * Written on every map move from the projection of mCenterPoint; it is only used for the
	 * hidden coordinate text.
	 */
	private LatLng centerLatLng;
	/**
	 * Screen pixel projected back to a map coordinate in onMapStatusChange; its value comes from
	 * the map view's size when initView runs.
	 */
	private Point mCenterPoint;
	/**
	 * Result code passed to setResult when a row is picked, so the caller can tell a pick from a
	 * plain close.
	 */
	private final int RESULTCODE_OK = 1002;

	private MapView mapView;
	private TextView showTextView;
	private BaiduMap mBaiduMap;

	private ListView pointListView;
	
	private ListView suggestListView;
	
	private Button searchButton;
	private EditText mSearchName;
	/**
	 * One intent shared by both list handlers; each pick overwrites the "result", "latitude" and
	 * "longitude" extras before setResult.
	 */
	private Intent resultIntent = new Intent();
	
	// 街道地址转换为经纬度类
	private GeoCoder mGeoCoder = null;
	// 在线建议查询
	private SuggestionSearch mSuggestionSearch = null;

	/**
	 * Takes a View so it has the shape of a click handler; it closes the screen without calling
	 * setResult.
	 */
	public void finish(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_layout_electsite_map);
		// 初始化搜索模块，注册搜索事件监听
		mGeoCoder = GeoCoder.newInstance();
		// Listeners are registered before any request, so the reverse geocode sent from onCreate
		// reports back to this activity.
		mGeoCoder.setOnGetGeoCodeResultListener(this);
		
		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(this);

		// Must run before orientationI, which needs mBaiduMap from initView.
		initView();

		// With no stored location the map keeps its default view and both lists stay empty until
		// the user searches or drags the map.
		LatLng latLng = StatusManager.getInstance().getLatLng();
		if (latLng != null) {
			orientationI(latLng, 15);
			ReverseGeoCodeOption option = new ReverseGeoCodeOption()
					.location(latLng);

			mGeoCoder.reverseGeoCode(option);
		}

	}

	public void initView() {
		pointListView = (ListView) findViewById(R.id.elect_map_list);
		pointListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The cast expects the point list's adapter to return PoiInfo rows; the POI
				// address becomes the "result" text.
				PoiInfo info = (PoiInfo) parent.getItemAtPosition(position);
				resultIntent.putExtra("result", info.address);
				resultIntent.putExtra("latitude", info.location.latitude);
				resultIntent.putExtra("longitude", info.location.longitude);
				setResult(RESULTCODE_OK, resultIntent);
				finish();
			}
		});
		suggestListView = (ListView) findViewById(R.id.elect_suggest_list);
		suggestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The cast expects suggestion rows; for these the suggestion key, not an address,
				// becomes the "result" text.
				SuggestionResult.SuggestionInfo info = (SuggestionResult.SuggestionInfo)parent.getItemAtPosition(position);
				// A region-level suggestion has no point, so it names no place to pick.
				if (info.pt == null) {
					return;
				}
				resultIntent.putExtra("result", info.key);
				resultIntent.putExtra("latitude", info.pt.latitude);
				resultIntent.putExtra("longitude", info.pt.longitude);
				setResult(RESULTCODE_OK, resultIntent);
				finish();
			}
		});
		mSearchName = (EditText) findViewById(R.id.abc_auto_edt_name);
		mSearchName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each keystroke with non-empty text sends a new suggestion request with an empty
				// city.
				String keyword = mSearchName.getText().toString();
				if (!TextUtils.isEmpty(keyword)) {
					mSuggestionSearch
					.requestSuggestion((new SuggestionSearchOption())
							.city("")
							.keyword(keyword));
				} else {
					// Clearing the box hides the list but keeps its space in the layout, unlike
					// the GONE used when a search returns nothing.
					suggestListView.setVisibility(View.INVISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		searchButton = (Button) findViewById(R.id.abc_other_title_ibtn_extra);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String address = mSearchName.getText().toString();
				// Empty text sends nothing; otherwise a geocode request is sent and its answer
				// moves the map in onGetGeoCodeResult.
				if (!"".equals(address)) {
					mGeoCoder.geocode(new GeoCodeOption().city("").address(address));
				}
			}
		});
		showTextView = (TextView) findViewById(R.id.show);
		// The coordinate text is hidden, yet onMapStatusChange keeps writing to it.
		showTextView.setVisibility(View.GONE);
		mapView = (MapView) findViewById(R.id.elect_map);

		mBaiduMap = mapView.getMap();
		// Tilt gestures, scale bar and zoom buttons are turned off and the compass is turned on.
		mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
		mapView.showScaleControl(false);
		mapView.showZoomControls(false);
		mBaiduMap.getUiSettings().setCompassEnabled(true);
		// Removes the map view's child at index 1.
		mapView.removeViewAt(1);
		// This listener drives the reverse geocoding that refreshes the point list after each
		// move.
		mBaiduMap.setOnMapStatusChangeListener(this);
		// Centre pixel of the map view, for example (360, 540) for a 720 by 1080 view.
		mCenterPoint = new Point(mapView.getWidth() / 2,
				mapView.getHeight() / 2);
	}

	/**
	 * Builds a map status with the given target and zoom and animates to it over 1200 ms; the
	 * calls in this class use zoom 15.
	 */
	public void orientationI(LatLng cenpt, int level) {
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt)
				.zoom(level).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.animateMapStatus(mMapStatusUpdate, 1200);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The MapView gets the activity's resume, pause and destroy calls forwarded to it.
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

		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mapView.onDestroy();

		// Releases both search objects created in onCreate.
		mGeoCoder.destroy();
		mSuggestionSearch.destroy();
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
		// The target from the status is replaced at once by the coordinate under mCenterPoint.
		centerLatLng = status.target;
		centerLatLng = mBaiduMap.getProjection().fromScreenLocation(
				mCenterPoint);
		showTextView.setText(centerLatLng.toString());
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		// Fires when the map stops moving and asks for the POIs around the new target.
		mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
				.location(status.target));
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
	}

	/**
	 * 地理编码查询接口回调函数
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A failed or empty geocode leaves the map where it is, with no message to the user.
		if (result != null
				&& result.error == SearchResult.ERRORNO.NO_ERROR
				&& result.getLocation() != null) {
			orientationI(result.getLocation(), 15);
		}
	}

	/**
	 * 反地理编码查询接口回调函数
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A failed or empty reverse geocode keeps the previous adapter, so the list still shows
		// the last POIs found.
		if (result != null
				&& result.error == SearchResult.ERRORNO.NO_ERROR
				&& result.getPoiList() != null
				&& result.getPoiList().size() > 0) {
			pointListView.setAdapter(new PointListViewAdapter(result
					.getPoiList(), this));
		}
	}

	/**
	 * 在线建议查询结果回调函数
	 */
	@Override
	public void onGetSuggestionResult(SuggestionResult result) {
		// Any failure or empty answer hides the list completely; a good answer replaces the
		// adapter and shows it.
		if (result != null
				&& result.error == SearchResult.ERRORNO.NO_ERROR
				&& result.getAllSuggestions() != null
				&& result.getAllSuggestions().size() > 0) {
			suggestListView.setAdapter(new SuggestListViewAdapter(result
					.getAllSuggestions(), this));
			suggestListView.setVisibility(View.VISIBLE);
		} else {
			suggestListView.setVisibility(View.GONE);
		}

	}
}
