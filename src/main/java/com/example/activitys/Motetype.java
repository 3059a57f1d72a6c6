/*
 * Lets the user pick up to three categories from one of three fixed lists, chosen by the
 * "usettype" extra, and shows the earlier choice passed in as "mm1" to "mm3". onCreate fills a
 * list of ModeType rows and binds it to the grid through an adapter. Each row's click handler
 * keeps the shared selectedCount in step with that row's checked flag. Pressing "over" reads the
 * checked rows back from the same list, sends their positions to ModifyUserInfoServlet, and
 * returns them to the caller as "type1" to "type3" extras before finishing. The server reply
 * arrives through the OnActionListener callbacks.
 */
package com.example.activitys;

import activitys.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.example.home.ModifyUserInfoServlet;

import common.CommonAdapter;
import common.ViewHolder;

import fragments.MainFragment_USER;

import java.util.ArrayList;
import java.util.List;

import my.test.models_app.R;

import tools.ParseHelper;
import tools.Utils;

/**
 * 选择模特的方向
 */
public class Motetype extends BaseActivity implements OnActionListener {
	private LinearLayout motetop,moteback;
	/**
	 * 1 shows modelTypes, 2 photographerTypes and 3 dresserTypes. Any other value, including the
	 * default 0, leaves the grid empty.
	 */
	private int usettype;// 用来区别是那个种类别进来

	CommonAdapter adapter;
	private TextView over, showintype;
	private int length;// 一般数组的长度
	
	String[] moty;
	private int m1;
	private int m2;
	private int m3;
	private String mm1;
	private String mm2;
	private String mm3;

	private String modelTypes[] = { "不限", "特定模特", "展会模特", "礼仪模特", "T台模特", "人体模特",
			"平面模特", "肢体模特" };
	private String photographerTypes[] = { "不限", "肖像摄影师", "人体摄影师", "广告摄影师", "静物摄影师",
			"电影摄影师", "舞台摄影师", "平面摄影师", "婚礼摄影师" };
	private String dresserTypes[] = { "不限", "剧组化妆师", "舞台化妆师", "生活化妆师", "婚礼化妆师",
			"拍摄化妆师" };

	private GridView gridview;
	private int level = 0;
	/**
	 * Capped at 3 by the row click handler; choosing 不限 sets it straight to 3 so no other box can
	 * be added beside it.
	 */
	private int selectedCount;// 记录已选择的数量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mote_type);
		motetop = (LinearLayout) findViewById(R.id.motetop);
		motetop.setLayoutParams(new LinearLayout.LayoutParams(Utils.TITLE_WIDTH,Utils.TITLE_HEIGHT));
		over = (TextView) findViewById(R.id.over);
		moteback = (LinearLayout) findViewById(R.id.moteback);//返回
		mm1 = getIntent().getStringExtra("mm1");//之前的选择
		mm2 = getIntent().getStringExtra("mm2");
		mm3 = getIntent().getStringExtra("mm3");
		// Defaults to empty so the summary line below does not show "null" for an earlier choice
		// that was not made.
		if(mm1==null){
			mm1="";
		}
		if(mm2==null){
			mm2="";
		}
		if(mm3==null){
			mm3="";
		}
		showintype = (TextView) findViewById(R.id.showintype);
		showintype.setText("之前选择为："+mm1+" "+mm2+" "+mm3);

		usettype = getIntent().getIntExtra("usettype", 0);

		moteback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		gridview = (GridView) findViewById(R.id.gridview_mote);
		// Holds one ModeType per entry of the chosen array, in array order, so a row's position is
		// also the entry's index in that array; the "over" handler reports these positions.
		final List<ModeType> lstImageItem = new ArrayList<ModeType>();// 显示适配器的数组
		switch (usettype) {// 判断是那个类别的适配器，定义相应的数组与变量。
		case 1:
			length = modelTypes.length;// 定义要输出的数组与变量.
			for (int i = 0; i < modelTypes.length; i++) {
				ModeType modeType = new ModeType();
				modeType.setType(modelTypes[i]);
				lstImageItem.add(modeType);
			}
			break;
		case 2:
			length = photographerTypes.length;
			for (int i = 0; i < photographerTypes.length; i++) {
				ModeType modeType = new ModeType();
				modeType.setType(photographerTypes[i]);
				lstImageItem.add(modeType);
			}
			break;
		case 3:
			length = dresserTypes.length;
			for (int i = 0; i < dresserTypes.length; i++) {
				ModeType modeType = new ModeType();
				modeType.setType(dresserTypes[i]);
				lstImageItem.add(modeType);
			}
			break;
		}
		// The adapter starts with no data; the list is handed to it after it is attached to the
		// grid.
		adapter = new CommonAdapter<ModeType>(this, null, R.layout.item_mote) {

			@Override
			public void convert(ViewHolder helper, final ModeType item) {
				helper.setText(R.id.radioBtn1, item.getType(),
						new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								// A CheckBox has already toggled itself when its click listener
								// runs, so isChecked() gives the state this click just produced.
								CheckBox mCheckBox = (CheckBox) view;
//--------------------------------在这里进行判断输出“逻辑”-------------------------------------------------				
								if(selectedCount < 3){ //先判断是否超过三个<----------------(1)
									if(mCheckBox.isChecked()){ //点击的项目时候选中状态..（2）
										// 不限 is accepted only as the first and sole choice, and it
										// fills all three slots at once.
										if(mCheckBox.getText().equals("不限") && selectedCount == 0){//判断是不是点击的是不限、。如果是则直接物状态。设置选择数量为三个。
											item.setChecked(true); //将值保存到适配器中
											selectedCount = 3;									
											
										}else if(!mCheckBox.getText().equals("不限")){//当点击非不限的项目
											item.setChecked(true); //将值保存到适配器中
											selectedCount ++; //选择数量++
											
										}else if(selectedCount > 0 && mCheckBox.getText().equals("不限")){
											// 已选择其他项目时不能再选不限
											mCheckBox.setChecked(false);
										}
									}else{//将非不限的选择取消，减少一个数量。
										item.setChecked(false);
										selectedCount --;
									}									
								}else{   // 当选中项目已达到三个的时候 <----------------(1)
									if(mCheckBox.isChecked()){ // 防止多选
										mCheckBox.setChecked(false);
										Toast.makeText(Motetype.this, "无法选择更多", Toast.LENGTH_SHORT).show();
									}else{
										// At the cap, unchecking 不限 frees all three slots, while
										// unchecking any other item frees one, e.g. from 3 to 2.
										if(mCheckBox.getText().equals("不限")){
											item.setChecked(false);
											selectedCount = 0;
										}else{
											item.setChecked(false);
											selectedCount --;
										}	
									}
								}
							}
						});
				// Each time a row is bound, its box shows the item's own choice; only clicks change the count.
				CheckBox mCheckBox = (CheckBox) helper.getView(R.id.radioBtn1);
				mCheckBox.setChecked(item.isChecked());
			}

		};
		gridview.setAdapter(adapter);
		adapter.setmDatas(lstImageItem);
		adapter.notifyDataSetChanged();

		final List<String> list = new ArrayList<String>();//存放选中项的位置
		over.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				 // Collects the positions of checked rows in list order as strings, e.g. rows 2
				 // and 5 checked give ["2","5"].
				 for(int i = 0;i < lstImageItem.size();i++ )
		    	 {
		    		 ModeType n = lstImageItem.get(i);
		    	 	 if(n.isChecked())
			    	 {
			    	 	list.add(i+"");
			    	 }
		    	 }		    		    	 
				StringBuffer sb = new StringBuffer();
				// The loop joins the positions with commas and no trailing comma, so ["2","5"]
				// becomes "2,5".
				if (list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						if (list.size() - 1 == i) {
							sb.append(list.get(i));
						} else {
							sb.append(list.get(i) + ",");
						}
					}
					MainFragment_USER.flag=true;
					// Sends the current user id and the joined positions as "type_id"; this
					// activity receives the reply.
					ActionGet actionGet = new ActionGet(0, "ModifyUserInfoServlet");
					actionGet.setString("user_id", Utils.USERID+"");
					actionGet.setString("type_id", sb+"");
					actionGet.setOnActionListener(Motetype.this);
					actionGet.startAction();
					// Disabling "over" keeps it from sending the update a second time before the
					// activity finishes.
					over.setEnabled(false);
					// Splitting the joined string gives back one position per element, so "2,5"
					// yields type1=2 and type2=5, and type3 is left unset.
					moty=(""+sb).split("[,]");//以逗号为分割符来存入数组内
					Intent intent = new Intent();
					if(moty.length == 1){
						intent.putExtra("type1", Integer.parseInt(moty[0]));
					}else if(moty.length == 2){
						intent.putExtra("type1", Integer.parseInt(moty[0]));
						intent.putExtra("type2", Integer.parseInt(moty[1]));
					}else if(moty.length == 3){
						intent.putExtra("type1", Integer.parseInt(moty[0]));
						intent.putExtra("type2", Integer.parseInt(moty[1]));
						intent.putExtra("type3", Integer.parseInt(moty[2]));
					}
					// The caller receives RESULT_OK with only as many typeN extras as there were
					// choices.
					setResult(RESULT_OK, intent);
					finish();
				} else {
					Toast.makeText(Motetype.this, "请选择类别", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {
		// The reply object is turned into a string and parsed; only status 1 shows the server's
		// message, and other statuses show nothing.
		ModifyUserInfoServlet parsonUserInfoServlet = ParseHelper
				.parsonUserInfoServlet(ret.getObject().toString());
		if (parsonUserInfoServlet.getStatus() == 1) {
			Toast.makeText(this, parsonUserInfoServlet.getMsg(),500).show();
		}		
	}
	/**
	 * Request failures and exceptions are not reported to the user.
	 */
	@Override
	public void onActionFailed(int actionId, int httpStatus) {
	}
	@Override
	public void onActionException(int actionId, String exception) {
	}
}
