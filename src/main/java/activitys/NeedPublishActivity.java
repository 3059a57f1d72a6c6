/*
 * Collects a market demand form and posts it to "PubMarketServlet". onCreate reads the saved
 * "addressDetail" preference, binds and styles the views, and requests the budget unit list. The
 * date, address, type and budget fields each open a dialog on click. Each dialog writes the
 * visible text and also hidden fields (dateMis, cityCity, cityCouty, the spinner indices, unit_id,
 * time). The commit handler reads those fields to build the post. onActionSuccess splits by action
 * id: 0 opens the detail screen for the returned market_id, and 5 replaces unitString with the
 * server's unit names.
 */
package activitys;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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

import fragments.MainFragment_FIND2;

import java.util.ArrayList;
import java.util.Calendar;

import models.Unit;

import my.test.models_app.R;

import tools.Utils;

/**
 * 活动需求发布界面
 */
public class NeedPublishActivity extends BaseActivity implements OnActionListener {
	private LinearLayout titleLayout;
	/**
	 * Date, address, type and budget get their text from the dialogs opened in setListener. Name,
	 * detailAddress, personNum and remark are read as typed.
	 */
	private EditText name, // 活动名字
			date, // 活动时间
			address, // 服务地点
			detailAddress,//详细地点
			budget, // 活动预算
			type, // 需求类型
			personNum, // 需求人数
			remark;// 其他说明
	private LinearLayout backImageView;
	private ImageView commit;

	/** 预算单位列表 */
	private ArrayList<String> unitString = new ArrayList<String>();

	// 活动时间毫秒
	private long dateMis;
	/**
	 * Comes from the last three characters of the seeded address in findView, or from the city
	 * picker. It is posted as area_name.
	 */
	private String cityCouty;// 当前区域
	/**
	 * Set from Utils.ADDRESS in findView and replaced when the city picker is confirmed. It is
	 * posted as city.
	 */
	private String cityCity;// 当前城市
	/**
	 * findView parses this, so it must be read before findView runs. It defaults to "" when the
	 * preference is absent.
	 */
	private String addressDetail;//详细地点

	/**
	 * All of these stay 0 until their dialog is confirmed. The spinner positions are 0-based.
	 * need_type and unit_id are sent with 1 added; type_id and need_gender are sent as is. time
	 * holds the hour count from the budget dialog and is posted as total_time.
	 */
	private int sexIndex, frontSpinnerIndex, // 第一级类型下标索引
			NextSpinnerIndex, unit_id,time;// 第二级类型下标索引

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ECApplication.addActivity(this);
		setContentView(R.layout.needpublish_ui);

		addressDetail = getSharedPreferences("login", Utils.LoginShareMode).getString(
				"addressDetail", "");

		// findView must run before setViewParams and setListener, because both use the view fields
		// it assigns.
		findView();

		setViewParams();

		setListener();

		// Action id 5 is routed to the unit branch of onActionSuccess. Until that reply is parsed,
		// unitString stays empty, so the budget dialog's unit spinner has no unit to show.
		ActionGet unit = new ActionGet(5, "GetUnitServlet");
		unit.setOnActionListener(NeedPublishActivity.this);
		unit.startAction();

		addressDetail = getSharedPreferences("login", Utils.LoginShareMode).getString(
				"addressDetail", "");
	}

	/**
	 * Every field that needs a picker is filled through these listeners, so the commit check only
	 * sees values that a confirmed dialog has written.
	 */
	private void setListener() {
		commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String nameText = name.getText().toString().trim();
				final String dateText = date.getText().toString().trim();
				final String addressText = address.getText().toString().trim();
				final String budgetText = budget.getText().toString().trim();
				final String typeText = type.getText().toString().trim();
				final String personNumText = personNum.getText().toString().trim();
				final String remarkText = remark.getText().toString().trim();
				final String detailAddressText = detailAddress.getText().toString().trim();

				// dateMis keeps the hour and minute from when the date picker opened. Picking
				// today's date therefore gives a value earlier than this moment, and the date
				// check rejects it.
				Calendar calendar=Calendar.getInstance();
				long timeInMillis = calendar.getTimeInMillis();
				// Remark is the only optional field; all seven others must be non-empty after
				// trimming.
				if (nameText == null || nameText.equals("") || dateText == null || dateText.equals("")
						|| addressText == null || addressText.equals("") || budgetText == null
						|| budgetText.equals("") || typeText == null || typeText.equals("") ||detailAddressText == null|| detailAddressText.equals("") || personNumText == null || personNumText.equals("")) {
					Utils.MyToast(NeedPublishActivity.this, "请填写完整发布详情");
				} else {
					if(timeInMillis>dateMis){
						Utils.MyToast(NeedPublishActivity.this, "活动时间不能小于当前时间");
					}else if(Integer.parseInt(personNumText)>100){
						Utils.MyToast(NeedPublishActivity.this, "需求人数在0~100");
					}else{
					AlertDialog dialog = new AlertDialog.Builder(NeedPublishActivity.this)
							.setTitle("是否确定发布?").setNegativeButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Action id 0 sends the reply to the publish branch of
									// onActionSuccess.
									ActionPost actionpost = new ActionPost(0, "PubMarketServlet");
									actionpost.setString("user_id", Utils.USERID
											+ "");// 发布人的id
									actionpost.setString("total_time", time+"");//活动总时间
									actionpost.setString("act_date", dateText + "");// 活动时间
									actionpost.setString("title", nameText + "");// 标题名字
									// Budget text has the form "300  元/2  " plus a unit name.
									// Splitting on 元 gives "300  ", which trims and parses to 300.
									actionpost.setString("pre_fees",
											Integer.parseInt((budgetText.split("元"))[0].trim())
													+ "");// 预算费用
									actionpost.setString("plan_man", personNumText + "");// 需求人数			
									actionpost.setString("need_gender", sexIndex + "");// 需求性别
									actionpost.setString("type_id", NextSpinnerIndex + "");// 需求类型
									actionpost.setString("remarks", remarkText + "");// 其他说明
									actionpost.setString("need_type", (frontSpinnerIndex + 1) + "");// 第一级类型
									actionpost.setString("address", detailAddressText.toString()+"");//详细地址
									actionpost.setString("isbond", "0");
									actionpost.setString("city", cityCity);// 当地城市
									actionpost.setString("area_name", cityCouty + "");// 当前区域
									// Java evaluates unit_id + 1 as int addition before the string
									// concatenation. Position 0 therefore becomes "1", not "01".
									actionpost.setString("unit_id", unit_id + 1 + "");
									actionpost.setOnActionListener(NeedPublishActivity.this);
									actionpost.startAction();
									Utils.canCloseDialog(dialog, true);
								}
							}).setPositiveButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									Utils.canCloseDialog(dialog, true);
								}
							}).create();
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				
				}}
			}
		});
		backImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Confirming the city picker sets the visible address text, cityCouty and cityCity
		// together. Cancel leaves all three unchanged.
		address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				View view = LayoutInflater.from(NeedPublishActivity.this).inflate(
						R.layout.activity_main_province, null);
				// The picker view is sized to half the screen width and two thirds of the screen
				// height.
				view.setLayoutParams(new LinearLayout.LayoutParams(Utils.SCREEN_WIDTH / 2,
						Utils.SCREEN_HEIGHT * 2 / 3));
				final CityPicker cityPicker = (CityPicker) view.findViewById(R.id.citypicker);
				AlertDialog alertDialog = new AlertDialog.Builder(NeedPublishActivity.this)
						.setTitle("请选择城市").setView(view)
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								String string = cityPicker.getCity_string();
								cityCouty = cityPicker.getcounty_string();
								cityCity = cityPicker.getCitys_string();
								address.setText(string);
								Utils.canCloseDialog(dialog, true);
							}
						}).setPositiveButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Utils.canCloseDialog(dialog, true);
							}
						}).create();
				alertDialog.show();
				alertDialog.setCanceledOnTouchOutside(false);
			}
		});
		type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				View view = LayoutInflater.from(NeedPublishActivity.this).inflate(
						R.layout.publish_needtype, null, false);
				final Spinner spinner1 = (Spinner) view.findViewById(R.id.publish_type1Spinner);
				final Spinner spinner2 = (Spinner) view.findViewById(R.id.publish_type2Spinner);
				final Spinner spinner3 = (Spinner) view.findViewById(R.id.publish_type3Spinner);

				spinner1.setAdapter(new ArrayAdapter<String>(NeedPublishActivity.this,
						R.layout.person_blackspinner, getResources().getStringArray(
								R.array.need_careertype1)));
				spinner2.setAdapter(new ArrayAdapter<String>(NeedPublishActivity.this,
						R.layout.person_blackspinner, getResources().getStringArray(
								R.array.need_modeltype)));
				spinner3.setAdapter(new ArrayAdapter<String>(NeedPublishActivity.this,
						R.layout.person_blackspinner, getResources().getStringArray(
								R.array.need_sextype)));

				// The first-level choice decides which list spinner2 shows: position 1 loads
				// photographers, 2 loads dressers, and any other position loads models. Setting a
				// new adapter resets spinner2's choice. This listener also fires once at first
				// layout with position 0, which reloads the model list.
				spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position,
							long id) {
						switch (position) {
						case 1:

							spinner2.setAdapter(new ArrayAdapter<String>(NeedPublishActivity.this,
									R.layout.person_blackspinner, getResources().getStringArray(
											R.array.need_photographertype)));
							break;
						case 2:

							spinner2.setAdapter(new ArrayAdapter<String>(NeedPublishActivity.this,
									R.layout.person_blackspinner, getResources().getStringArray(
											R.array.need_dressertype)));
							break;

						case 100:

							spinner2.setAdapter(new ArrayAdapter<String>(NeedPublishActivity.this,
									R.layout.person_blackspinner, getResources().getStringArray(
											R.array.need_viptype)));
							break;

						default:

							spinner2.setAdapter(new ArrayAdapter<String>(NeedPublishActivity.this,
									R.layout.person_blackspinner, getResources().getStringArray(
											R.array.need_modeltype)));
							break;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

				AlertDialog alertDialog = new AlertDialog.Builder(NeedPublishActivity.this)
						.setTitle("选择需求类型").setView(view)
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The three selections are joined with two spaces for display
								// only. The server receives the positions instead. The same
								// NextSpinnerIndex stands for a different item depending on which
								// second-level list was loaded.
								String string = spinner1.getSelectedItem().toString() + "  "
										+ spinner2.getSelectedItem().toString() + "  "
										+ spinner3.getSelectedItem();
								type.setText(string);
								frontSpinnerIndex = spinner1.getSelectedItemPosition();
								NextSpinnerIndex = spinner2.getSelectedItemPosition();
								sexIndex = spinner3.getSelectedItemPosition();
								Utils.canCloseDialog(dialog, true);
							}
						}).setPositiveButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Cancel clears the text but keeps the indices from any earlier
								// confirm. The empty text then fails the commit check, so those
								// stale indices cannot be posted.
								type.setText("");
								Utils.canCloseDialog(dialog, true);
							}
						}).create();
				alertDialog.show();
				alertDialog.setCanceledOnTouchOutside(false);

			}
		});
		// The picker opens on today's date. The chosen date's text is posted verbatim as act_date.
		date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Calendar c = Calendar.getInstance();
				DatePickerDialog mDateDialog = new DatePickerDialog(NeedPublishActivity.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear,
									int dayOfMonth) {
								// Only year, month and day are replaced; the time of day stays
								// from when c was created.
								c.set(year, monthOfYear, dayOfMonth);
								dateMis = c.getTimeInMillis();
								date.setText(DateFormat.format("yyy-MM-dd", c));
							}
						}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
				mDateDialog.show();
				mDateDialog.setCanceledOnTouchOutside(false);
			}
		});
		budget.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				View view = LayoutInflater.from(NeedPublishActivity.this).inflate(
						R.layout.public_type, null);
				final EditText price = (EditText) view.findViewById(R.id.budget_dialogPrice);
				final EditText hours = (EditText) view.findViewById(R.id.budget_dialoghour);
				// The adapter takes the unitString list that exists when the dialog opens.
				// onPostExecute later assigns a new list instead of filling this one, so an open
				// dialog does not pick up units that arrive afterward.
				final Spinner unit = (Spinner) view.findViewById(R.id.budget_dialoghourunit);

				// 单位
				unit.setAdapter(new ArrayAdapter<String>(NeedPublishActivity.this,
						R.layout.person_blackspinner, unitString));
				unit.setSelection(0);

				AlertDialog dialogChange = new AlertDialog.Builder(NeedPublishActivity.this)
						.setView(view).setTitle("填写活动预算")
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The checks run in order: both empty, then price empty, then
								// hours empty. Each shows its own message and keeps the dialog
								// open.
								if (((price.getText().toString().trim() == null || price.getText()
										.toString().trim().equals("")) && (hours.getText()
										.toString().trim() == null || hours.getText().toString()
										.trim().equals("")))) {
									Utils.MyToast(NeedPublishActivity.this, "单价和时长输入为空");
									Utils.canCloseDialog(dialog, false);
								} else if (price.getText().toString().trim() == null
										|| price.getText().toString().trim().equals("")) {
									Utils.MyToast(NeedPublishActivity.this, "单价输入为空");
									Utils.canCloseDialog(dialog, false);
								} else if (hours.getText().toString().trim() == null
										|| hours.getText().toString().trim().equals("")) {
									Utils.MyToast(NeedPublishActivity.this, "时长输入为空");
									Utils.canCloseDialog(dialog, false);
								} else if ((price.getText().toString().trim().equals("") || price
										.getText().toString().trim() == null)
										|| (hours.getText().toString().trim().equals("") || hours
												.getText().toString().trim() == null)) {

								} else {
									// parseInt throws NumberFormatException on input such as
									// "12.5" or on digits past the int range.
									int unitPrice = Integer.parseInt(price.getText().toString().trim());
									int hourCount = Integer.parseInt(hours.getText().toString().trim());
									// time is stored before the price limit is checked, so a
									// rejected price still updates the hour count.
									time=hourCount;
									// 10000 is accepted and 10001 is rejected. A rejected price
									// clears only the price box and keeps the dialog open.
									if (unitPrice > 10000) {
										price.setText("");
										Utils.MyToast(NeedPublishActivity.this, "单人预算需要小于十万,请重新输入");
										Utils.canCloseDialog(dialog, false);
									} else {
										unit_id = unit.getSelectedItemPosition();
										// For price 300 and 2 hours this gives "300  元/2  " plus
										// the unit name. The commit handler parses the price back
										// out of this text.
										budget.setText(unitPrice + "  元/" + hourCount + "  "
												+ unit.getSelectedItem());
										Utils.canCloseDialog(dialog, true);
									}
								}
							}
						}).setPositiveButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Cancel clears the budget text, but time and unit_id keep the
								// values from any earlier confirm.
								budget.setText("");
								Utils.canCloseDialog(dialog, true);
							}
						}).create();
				dialogChange.show();
				dialogChange.setCanceledOnTouchOutside(false);
			}
		});
	}

	/**
	 * Sizes the title bar from Utils.TITLE_WIDTH and TITLE_HEIGHT, and gives every input hint the
	 * same light grey (204, 204, 204).
	 */
	private void setViewParams() {
		titleLayout.setLayoutParams(new LinearLayout.LayoutParams(Utils.TITLE_WIDTH,
				Utils.TITLE_HEIGHT));

		name.setHintTextColor(Color.rgb(204, 204, 204));
		date.setHintTextColor(Color.rgb(204, 204, 204));
		address.setHintTextColor(Color.rgb(204, 204, 204));
		detailAddress.setHintTextColor(Color.rgb(204, 204, 204));
		budget.setHintTextColor(Color.rgb(204, 204, 204));
		type.setHintTextColor(Color.rgb(204, 204, 204));
		personNum.setHintTextColor(Color.rgb(204, 204, 204));
		remark.setHintTextColor(Color.rgb(204, 204, 204));

	}

	private void findView() {
		titleLayout = (LinearLayout) findViewById(R.id.needpublish_title);
		name = (EditText) findViewById(R.id.needpublish_name);
		date = (EditText) findViewById(R.id.needpublish_date);
		address = (EditText) findViewById(R.id.needpublish_address);
		detailAddress = (EditText) findViewById(R.id.needpublish_detailAddress);
		budget = (EditText) findViewById(R.id.needpublish_budget);
		type = (EditText) findViewById(R.id.needpublish_type);
		personNum = (EditText) findViewById(R.id.needpublish_needpersonNum);
		remark = (EditText) findViewById(R.id.needpublish_remark);
		backImageView = (LinearLayout) findViewById(R.id.needpublish_back);
		commit = (ImageView) findViewById(R.id.needpublish_commit);

		// Seeds the address from the saved detail text: characters from index 2 through the first
		// 区 or 县. If both occur, the 县 branch runs second and its result wins.
		int districtIndex = addressDetail.indexOf("区");
		int countyIndex = addressDetail.indexOf("县");
		if (districtIndex > -1) {
			// Example: with 区 at index 8, characters 2 to 8 become the text (7 characters), and
			// cityCouty gets the last three. If 区 is at index 0, subSequence throws. If the text
			// is shorter than three characters (for example 区 at index 3 gives two), the second
			// subSequence throws.
			this.address.setText(addressDetail.subSequence(2, districtIndex + 1));
			String addressText = this.address.getText().toString().trim();
			this.cityCouty = (String) addressText.subSequence(addressText.length() - 3, addressText.length());
		}
		if (countyIndex > -1) {
			this.address.setText(addressDetail.subSequence(2, countyIndex + 1));
			String addressText = this.address.getText().toString().trim();
			this.cityCouty = (String) addressText.subSequence(addressText.length() - 3, addressText.length());
		}
		// The city is taken from Utils.ADDRESS even when no area was found in the saved address.
		this.cityCity = Utils.ADDRESS;
	}

	/**
	 * Both branches parse ret.getObject().toString() as JSON. The action id chosen when the
	 * request was built decides the branch.
	 */
	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {

		switch (actionId) {
		case 0:// 发布活动

			final JSONObject jsonObject = JSONObject.parseObject(ret.getObject().toString());
			int status = jsonObject.getIntValue("status");
			String msg = jsonObject.getString("msg");
			if (status == 1) {
				// This static flag is raised on MainFragment_FIND2 before this screen leaves.
				MainFragment_FIND2.flag = true;// 刷新活动

				// The Handler is bound to the thread running this callback. After 200 ms it opens
				// NeedDetailActivity with market_id and closes this screen. jsonObject is final so
				// the Runnable can read it.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// getIntValue returns 0 when market_id is absent from the reply.
						int market_id = jsonObject.getIntValue("market_id");

						Intent intent = new Intent(NeedPublishActivity.this,
								NeedDetailActivity.class);
						intent.putExtra("market_id", market_id);
						startActivity(intent);
						finish();
					}
				}, 200);
			} else if (status == 0) {
				// Only status 0 shows the server's msg. Any other status besides 1 gives no
				// feedback.
				Utils.MyToast(NeedPublishActivity.this, msg);
			}

			break;
		case 5:// 获取预算单位
			// The reply is parsed in doInBackground. onPostExecute runs on the UI thread, so
			// unitString is only replaced there.
			new AsyncTask<String, Integer, ArrayList<String>>() {
				@Override
				protected ArrayList<String> doInBackground(String... params) {
					// mylist stays null unless status is 1. onPostExecute then keeps the existing
					// list.
					ArrayList<String> mylist = null;
					String string = params[0];
					JSONObject jsonObject = JSONObject.parseObject(string);
					jsonObject.getString("msg");
					int status = jsonObject.getIntValue("status");
					if (status == 1) {
						JSONArray jsonArray = jsonObject.getJSONArray("units");
						mylist = new ArrayList<String>();
						// Unit names keep the server's order. A name's index in this list is the
						// spinner position that becomes unit_id.
						ArrayList<Unit> arrayList = (ArrayList<Unit>) JSONArray.parseArray(
								jsonArray.toJSONString(), Unit.class);
						for (int i = 0; i < arrayList.size(); i++) {
							mylist.add(arrayList.get(i).getUnit());
						}

					}
					return mylist;
				}

				@Override
				protected void onPostExecute(ArrayList<String> result) {
					if (result != null) {
						unitString = result;
					}
					super.onPostExecute(result);
				}

			}.execute(ret.getObject().toString());

			break;

		default:
			break;
		}
	}

	/**
	 * Failed or erroring requests are ignored. For action 5 this leaves unitString empty; for
	 * action 0 the user sees no message.
	 */
	@Override
	public void onActionFailed(int actionId, int httpStatus) {
	}

	@Override
	public void onActionException(int actionId, String exception) {
	}
}
