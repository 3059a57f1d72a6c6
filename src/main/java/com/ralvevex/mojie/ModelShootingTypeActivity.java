/*
 * Lists modelling shooting types from a fixed list built in onCreate: each entry holds a category,
 * a style and a price for two hours, shown in the ListView through ShootingTypeAdapter. initView
 * binds the views first, because operateView then sizes the top bar, sets its title and wires the
 * back arrow on those views. Only after that is the list created and attached.
 */
package com.ralvevex.mojie;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevex.mojie.adapter.ShootingTypeAdapter;
import com.ralvevex.mojie.model.ShootingType;

import java.util.ArrayList;
import java.util.List;

import my.test.models_app.R;

import tools.Utils;

/**
 * 摸特--拍摄类型
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class ModelShootingTypeActivity extends Activity {
	private ListView mListView;
	private List<ShootingType> mList;
	private ShootingTypeAdapter mShootingTypeAdapter;
	private TextView mTitleName;
	private RelativeLayout mTopLayout;
	private ImageView mLeftArrowImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_shooting_type);
		initView();
		operateView();

		// The eight entries are four distinct items added twice; nothing here is loaded from a
		// server.
		mList = new ArrayList<ShootingType>();

		mList.add(new ShootingType("平面模特", "性感", "500元(2小时)"));
		mList.add(new ShootingType("平面模特", "复古", "500元(2小时)"));
		mList.add(new ShootingType("时装模特", "冷艳", "1000元(2小时)"));
		mList.add(new ShootingType("手模", "白皙", "400元(2小时)"));
		mList.add(new ShootingType("平面模特", "性感", "500元(2小时)"));
		mList.add(new ShootingType("平面模特", "复古", "500元(2小时)"));
		mList.add(new ShootingType("时装模特", "冷艳", "1000元(2小时)"));
		mList.add(new ShootingType("手模", "白皙", "400元(2小时)"));
		
		mShootingTypeAdapter = new ShootingTypeAdapter(mList, this);

		mListView.setAdapter(mShootingTypeAdapter);
		

	}
	private void operateView() {
		// The title bar takes its width and height from Utils, the same sizing the other screens
		// apply to their top bars.
		mTopLayout.setLayoutParams(new LinearLayout.LayoutParams(Utils.TITLE_WIDTH,
				Utils.TITLE_HEIGHT));
		
		mTitleName.setText("拍摄类型");
		mLeftArrowImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The back arrow only finishes this activity.
				ModelShootingTypeActivity.this.finish();
			}
		});
		
	}


	private void initView() {
		mListView = (ListView) findViewById(R.id.lv_shooting_type);

		mTitleName = (TextView) findViewById(R.id.tv_top_name);

		mLeftArrowImageView = (ImageView) findViewById(R.id.iv_left_arrow);

		mTopLayout = (RelativeLayout) findViewById(R.id.rl_toplayout);
	}

}
