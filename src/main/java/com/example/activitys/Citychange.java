/*
 * Lets the user pick an area for one of two fragments, either from the city picker or from the
 * city found by the Baidu location client. The choice is handed back by writing static fields. The
 * intent extra "fragmentType" selects the target: "find" means MainFragment_FIND2 and "dongtai"
 * means MainFragment_DT. Each target gets flag set to true and areaName set to the chosen text
 * before the screen finishes. Location runs from onCreate until onDestroy, and each result updates
 * Utils.ADDRESS and the city button label.
 */
package com.example.activitys;

import activitys.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import application.ECApplication;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.example.city.CityPicker;

import fragments.MainFragment_DT;
import fragments.MainFragment_FIND2;

import java.util.HashMap;
import java.util.List;

import my.test.models_app.R;

import tools.Utils;

public class Citychange extends BaseActivity {
	LinearLayout back;
	Button commitButton;
	Button cityButton;
	CityPicker cityPicker;
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	String fragmentType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_change);
		ECApplication.addActivity(this);
		
		Intent intent = getIntent();
		if (intent!=null) {
			// This is read once here. Both click handlers compare it with "find" and "dongtai" to
			// choose which fragment's static fields receive the area.
			fragmentType = intent.getStringExtra("fragmentType");
		}
		findView();

		// 定位
				mLocationClient = new LocationClient(getApplicationContext());
				// The listener is registered before start so that the client has somewhere to
				// deliver its first result.
				mLocationClient.registerLocationListener(myListener);
				mLocationClient.start();
				//设置定位服务
				Utils.LocationHelper.initLocation(mLocationClient);
	}

	@Override
	protected void onDestroy() {
		// 停止定位
		mLocationClient.stop();
		// Stopping the client here pairs with the start in onCreate and ends location updates for
		// this screen.
		super.onDestroy();
	}

	private void findView() {
		commitButton = (Button) findViewById(R.id.city_commit);
		cityPicker = (CityPicker) findViewById(R.id.citypicker);
		cityButton = (Button) findViewById(R.id.cityChange_city);
		back = (LinearLayout) findViewById(R.id.backed);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		commitButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any fragmentType other than these two values sets nothing and only closes the
				// screen. The picker's combined area string becomes areaName.
				if (fragmentType.equals("find")) {
					MainFragment_FIND2.flag = true;
					MainFragment_FIND2.areaName = cityPicker.getCitys_string();
				}
				if (fragmentType.equals("dongtai")) {
					MainFragment_DT.flag = true;
					MainFragment_DT.areaName = cityPicker.getCitys_string();                   
				}
				finish();
			}
		});
		cityButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This button uses the located city shown on its label, trimmed, instead of the
				// picker's selection.
				if (fragmentType.equals("find")) {
					MainFragment_FIND2.flag = true;
					MainFragment_FIND2.areaName = cityButton.getText().toString().trim();
				}
				if (fragmentType.equals("dongtai")) {
					MainFragment_DT.flag = true;
					MainFragment_DT.areaName = cityButton.getText().toString().trim();
				}
				finish();
			}
		});
	}

	class ItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> item = (HashMap<String, Object>) arg0.getItemAtPosition(arg2);
			// Each adapter item is cast to a HashMap whose "ItemText" entry holds the title text.
			setTitle((String) item.get("ItemText"));
		}
	}
	
	/**
	 * 定位SDK监听函数
	 */
	class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// Receive Location
			String address = "";
			StringBuffer sb = new StringBuffer(256);
			// Every listed location type copies getCity into address. For any other type, address
			// stays empty, and the button and Utils.ADDRESS are then set to the empty string.
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
				address = location.getCity();
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				address = location.getCity();
			} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
				address = location.getCity();
			} else if (location.getLocType() == BDLocation.TypeServerError) {
				address = location.getCity();
			} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
				address = location.getCity();
			} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
				address = location.getCity();
			}

			List<Poi> list = location.getPoiList();
			if (list != null) {
				for (Poi p : list) {
				}
			}
			
			// The city is stored in the shared Utils field as well as shown on the button.
			Utils.ADDRESS = address;
			cityButton.setText(address);
			Log.i("BaiduLocationApiDem", sb.toString());
		}
	}
}
