/*
 * Builds and sends an invitation from the current user to the user given by the "invitedId" extra.
 * onCreate reads the extras and the saved "addressDetail" login value, lets findView prefill the
 * area from it, asks for the list of time units (action 5) and wires the form. The date field
 * opens a date picker, the address field a city picker, and the budget field a dialog for price,
 * duration and unit. Those dialogs leave their results in fields that the commit handler reads.
 * After validation and a confirmation dialog, commit posts action 0. On status 1, onActionSuccess
 * sets static flags and order data on two fragments and ChattingActivity, then finishes.
 */
package activitys;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import application.ECApplication;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.user.ActionPost;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.example.city.CityPicker;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecsdk.ECMessage;

import fragments.FindFragment_Yaoyue1;
import fragments.FindFragment_Yaoyue2;

import java.util.ArrayList;
import java.util.Calendar;

import models.Unit;

import my.test.models_app.R;

import tools.Utils;

public class PersonInviteActivity extends BaseActivity implements OnActionListener{

	LinearLayout title,back;
	ImageView commit;
	EditText date,address,budget,remark,detailAddress;
	
	/**
	 * invitedId stays 0 without the extra, and commit then does nothing; money, time and unit_id
	 * are set only when the budget dialog accepts its input.
	 */
	private int invitedId,money,unit_id,time;
	private int NextSpinnerIndex,frontSpinnerIndex,sexIndex;
	private String toNumber,addressDetail;
	
	/**
	 * Milliseconds of the last picked date; 0 until the picker has been used.
	 */
	private long dateMis;
	
	/**
	 * Replaced as a whole by the action 5 result; the budget dialog builds its spinner from
	 * whatever list is here when it opens.
	 */
	private ArrayList<String> unitString=new ArrayList<String>();
	/**
	 * County or district name and city name, sent as "area_name" and "city"; filled by findView's
	 * prefill or by the city picker.
	 */
	private String cityCouty,cityCity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ECApplication.addActivity(this);
		
		Intent intent=getIntent();
		if(intent!=null){
			invitedId=intent.getIntExtra("invitedId", 0);
			toNumber=intent.getStringExtra("toNumber");
		}
		SharedPreferences sharedPreferences=getSharedPreferences("login", Utils.LoginShareMode);
		// Must be read before findView, which cuts the prefilled area out of this string.
		addressDetail=sharedPreferences.getString("addressDetail", "");
		
		
		setContentView(R.layout.publish_personinvite);
		
		findView();
		
		// Action id 5 fills unitString; until it returns, the budget dialog's spinner has no units
		// to show.
		ActionGet unit=new ActionGet(5, "GetUnitServlet");
		unit.setOnActionListener(this);
		unit.startAction();
		
		setViewParams();
		
		setListener();
	}
	
	
	private void setListener() {
		commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a target user the click is ignored with no message.
				if(invitedId!=0){
				final String dateText=date.getText().toString().trim();
				String addressText=address.getText().toString().trim();
				final String detailText=detailAddress.getText().toString().trim();
				final String remarkText=remark.getText().toString().trim();
				String budgetText=budget.getText().toString().trim();
				
				long dateMillis=Calendar.getInstance().getTimeInMillis();
				
				// Date, address, detail address and budget are required; the remark may be empty.
				if(dateText!=null&&!dateText.equals("")&&!addressText.equals("")&&addressText!=null&&detailText!=null&&!detailText.equals("")&&!budgetText.equals("")&&budgetText!=null){
					// dateMis keeps the time of day the picker ran for the chosen date, so today is
					// let through by the date shown; a date never picked leaves dateMis 0 and fails.
					if(dateMillis<=dateMis||dateText.equals(DateFormat.format("yyy-MM-dd", Calendar.getInstance()).toString())){
						
						// The positive button only closes the dialog; the negative button sends
						// the order.
						final AlertDialog dialogCommit=new AlertDialog.Builder(PersonInviteActivity.this).setTitle("邀约").setMessage("是否确定邀约该用户?").setPositiveButton("取消", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Utils.canCloseDialog(dialog, true);
							}
						}).setNegativeButton("确定",  new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ActionPost post=new ActionPost(0, "OrderCreatedServlet");
								post.setString("invite_id", Utils.USERID+"" );
								post.setString("invited_id", invitedId+"");
								post.setString("remarks", remarkText);
								post.setString("act_date", dateText);
								// unit_id is a zero-based spinner position and the server gets it
								// plus one, so the first unit is sent as "1".
								post.setString("unit_id", (unit_id+1)+"");
								post.setString("total_time", time+"");
								post.setString("area_name", cityCouty);
								post.setString("money", money+"");
								post.setString("city", cityCity);
								post.setString("address", detailText);
								post.setOnActionListener(PersonInviteActivity.this);
								post.startAction();
								Utils.canCloseDialog(dialog, true);
							}
						}).create();
						
						dialogCommit.show();
						// Set after show so a tap outside cannot dismiss the confirmation.
						dialogCommit.setCanceledOnTouchOutside(false);
						
					}else{
						Utils.MyToast(PersonInviteActivity.this, "活动时间不能小于当前时间");
					}

				}else{
					Utils.MyToast(PersonInviteActivity.this, "请完善邀约信息");
				}
				
				}
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		date.setOnClickListener(new View.OnClickListener() {
			
			@Override	
			public void onClick(View v) {
				// c starts at the current time, which seeds the picker's initial date.
				final Calendar c=Calendar.getInstance();
				DatePickerDialog dialog=new DatePickerDialog(PersonInviteActivity.this, new DatePickerDialog.OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// set(year, month, day) keeps c's hour and minute; the month is zero-based
						// as the picker delivers it.
						c.set(year, monthOfYear, dayOfMonth);
						dateMis=c.getTimeInMillis();
						// The text uses the same pattern the commit check compares against for
						// today's date.
						date.setText(DateFormat.format("yyy-MM-dd", c));
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
			}
		});
		address.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				View view=LayoutInflater.from(PersonInviteActivity.this).inflate(R.layout.activity_main_province, null);
				// The picker view is sized to half the screen width and two thirds of its height.
				view.setLayoutParams(new LinearLayout.LayoutParams(Utils.SCREEN_WIDTH/2, Utils.SCREEN_HEIGHT*2/3));
				final CityPicker cityPicker=(CityPicker)view.findViewById(R.id.citypicker);
				AlertDialog alertDialog=new AlertDialog.Builder(PersonInviteActivity.this).setTitle("请选择城市").setView(view).setNegativeButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The combined text is shown, while county and city are stored apart for
						// the post.
						String string=cityPicker.getCity_string();
						cityCouty=cityPicker.getcounty_string();
						cityCity=cityPicker.getCitys_string();
						address.setText(string);
						Utils.canCloseDialog(dialog, true);
					}
				}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the text is cleared; cityCouty and cityCity keep earlier values,
						// but commit then fails on the empty address.
						address.setText("");
						Utils.canCloseDialog(dialog, true);
					}
				}).create();
				
				alertDialog.show();
				alertDialog.setCanceledOnTouchOutside(false);
			}
		});
		budget.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				View dialogView=LayoutInflater.from(PersonInviteActivity.this).inflate(R.layout.public_type, null);
				final EditText price=(EditText)dialogView.findViewById(R.id.budget_dialogPrice);
				final EditText hours=(EditText)dialogView.findViewById(R.id.budget_dialoghour);
				final Spinner unit=(Spinner)dialogView.findViewById(R.id.budget_dialoghourunit);
				
				// A fresh adapter over unitString on each open; before action 5 returns, the list
				// is empty and the spinner has no item.
				unit.setAdapter(new ArrayAdapter<String>(PersonInviteActivity.this, R.layout.person_blackspinner,unitString));
				unit.setSelection(0);
				
				final AlertDialog dialogChange=new AlertDialog.Builder(PersonInviteActivity.this).setView(dialogView).setTitle("填写活动预算").setNegativeButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The outer test passes if either field has text; the inner tests then
						// name the empty one. For example, price "50" with empty hours shows the
						// duration toast and keeps the dialog open.
						if((!price.getText().toString().trim().equals("")&&price.getText().toString().trim()!=null)||(!hours.getText().toString().trim().equals("")&&hours.getText().toString().trim()!=null)){
							if(!price.getText().toString().trim().equals("")&&price.getText().toString().trim()!=null){
								if(!hours.getText().toString().trim().equals("")&&hours.getText().toString().trim()!=null){
									if((!price.getText().toString().trim().equals("")&&price.getText().toString().trim()!=null)||(!hours.getText().toString().trim().equals("")&&hours.getText().toString().trim()!=null)){
										int unitPrice=Integer.parseInt(price.getText().toString().trim());
										int hourCount=Integer.parseInt(hours.getText().toString().trim());
										money=unitPrice;
										time=hourCount;
										// Prices up to 10000 are accepted; 10001 clears the price
										// field and keeps the dialog open.
										if(unitPrice>10000){
											price.setText("");
											Utils.MyToast(PersonInviteActivity.this, "单人预算需要小于十万,请重新输入!");
											Utils.canCloseDialog(dialog, false);
										}else{
											// This position is what the post later sends, plus
											// one, as "unit_id".
											unit_id= unit.getSelectedItemPosition();
											// For example, price 200, hours 3 and a selected unit
											// give "200  元/3  " followed by the unit text.
											budget.setText(unitPrice+"  元/"+hourCount+"  "+unit.getSelectedItem());
											Utils.canCloseDialog(dialog, true);
										}
									}
								}else{
									Utils.MyToast(PersonInviteActivity.this, "时长输入为空");
									Utils.canCloseDialog(dialog, false);
								}
							}else{
								Utils.MyToast(PersonInviteActivity.this, "单价输入为空");
								Utils.canCloseDialog(dialog, false);
							}
						}else{
							Utils.MyToast(PersonInviteActivity.this, "单价和时长输入为空");
							Utils.canCloseDialog(dialog, false);
						}
					}
				}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Clears only the text; money, time and unit_id keep any earlier values,
						// but commit requires budget text.
						budget.setText("");
						Utils.canCloseDialog(dialog, true);
					}
				}).create();
			dialogChange.show();
			dialogChange.setCanceledOnTouchOutside(false);
			}
		});
	}


	private void setViewParams() {
		title.setLayoutParams(new LinearLayout.LayoutParams(Utils.TITLE_WIDTH, Utils.TITLE_HEIGHT));
		// Hint text on all five inputs is the same light grey, 0xcc in each channel.
		date.setHintTextColor(Color.rgb(0xcc, 0xcc, 0xcc));
		address.setHintTextColor(Color.rgb(0xcc, 0xcc, 0xcc));
		budget.setHintTextColor(Color.rgb(0xcc, 0xcc, 0xcc));
		remark.setHintTextColor(Color.rgb(0xcc, 0xcc, 0xcc));
		detailAddress.setHintTextColor(Color.rgb(0xcc, 0xcc, 0xcc));
	}

	private void findView() {
		commit=(ImageView)findViewById(R.id.publishperson_commit);
		detailAddress=(EditText)findViewById(R.id.publishperson_detail);
		title=(LinearLayout)findViewById(R.id.publishperson_title);
		date=(EditText)findViewById(R.id.publishperson_date);
		address=(EditText)findViewById(R.id.publishperson_address);
		budget=(EditText)findViewById(R.id.publishperson_budget);
		remark=(EditText)findViewById(R.id.publishperson_remark);
		back=(LinearLayout)findViewById(R.id.publishperson_back);
		
		// Detail and remark fields span the full screen width.
		detailAddress.setLayoutParams(new LinearLayout.LayoutParams(Utils.SCREEN_WIDTH, LinearLayout.LayoutParams.MATCH_PARENT));
		remark.setLayoutParams(new LinearLayout.LayoutParams(Utils.SCREEN_WIDTH, LinearLayout.LayoutParams.MATCH_PARENT));

		// Each index is -1 when its marker character is absent from the saved address.
		int districtIndex=addressDetail.indexOf("区");
		int countyIndex=addressDetail.indexOf("县");
		
		if(districtIndex>-1){
			// Takes the text from index 2 through the marker; with "ABCDE区" the marker is at 5, so
			// the field shows "CDE区" and cityCouty becomes its last three characters, "DE区".
			address.setText(addressDetail.subSequence(2, districtIndex+1));
			String addressText=address.getText().toString().trim();
			cityCouty=(String) addressText.subSequence(addressText.length() - 3, addressText.length());
		}
		
		// Runs after the district branch, so when both markers exist, this result wins.
		if(countyIndex>-1){
			address.setText(addressDetail.subSequence(2, countyIndex+1));
			String addressText=address.getText().toString().trim();
			cityCouty=(String) addressText.subSequence(addressText.length() - 3, addressText.length());
		}
		
		// The city always comes from Utils.ADDRESS, whatever the prefill found.
		cityCity=Utils.ADDRESS;
		
	}
	

	
	@Override
	public void onActionFailed(int actionId, int httpStatus) {
	}

	@Override
	public void onActionException(int actionId, String exception) {
	}
	/**
	 * Appends msg to ChattingActivity's static adapter and scrolls its list to the last row, so
	 * both statics must already be set.
	 */
	public void notifyIMessageListView(ECMessage msg) {
		com.yuntongxun.ecdemo.ui.chatting.ChattingActivity.mChattingAdapter.insertData(msg);
		ChattingActivity.mListView.setSelection(ChattingActivity.mListView.getCount() -1  );
	}

	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {
		switch (actionId) {
		case 0:
			// Unlike the unit reply, this one is parsed on the main thread.
			JSONObject jsonObject= JSONObject.parseObject(ret.getObject().toString());
			int status=jsonObject.getIntValue("status");
			String msg=jsonObject.getString("msg");
			int orderId= jsonObject.getIntValue("orderId");
			
			// Any other status leaves the screen open with no message.
			if(status==1){
				FindFragment_Yaoyue1.flag=true;
				FindFragment_Yaoyue2.flag=true;
				ChattingActivity.invitedFlag=true;
				// getIntValue yields 0 when "orderId" is absent.
				ChattingActivity.orderId=orderId;
				ChattingActivity.invited_id=invitedId;
				
				finish();
			}
			
			break;
		case 5:
			new AsyncTask<String, Integer, ArrayList<String>>(){
				@Override
				protected ArrayList<String> doInBackground(String... params) {
					String string=params[0];
					
					JSONObject jsonObject=JSONObject.parseObject(string);
					String msg= jsonObject.getString("msg");
					int status= jsonObject.getIntValue("status");
					 
					ArrayList<String>units=null;
					// A status other than 1 returns null, which onPostExecute ignores.
					if(status==1){
						JSONArray jsonArray= jsonObject.getJSONArray("units");
						units=new ArrayList<String>();
						// Unit names are copied in server order, so a spinner position maps back
						// to this order for unit_id.
						ArrayList<Unit> list=(ArrayList<Unit>)JSONArray.parseArray(jsonArray.toJSONString(), Unit.class);
						for(int i=0;i<list.size();i++){
							units.add(list.get(i).getUnit());
						}
					}
					return units;
				}
				
				@Override
				protected void onPostExecute(ArrayList<String> result) {
					// A failed unit request leaves unitString unchanged, empty if it was never
					// loaded.
					if(result!=null){
						unitString=result;

					}
					super.onPostExecute(result);
				}
				
			}.execute(ret.getObject().toString());
			break;
		default:
			break;
		}
	}
	
}
