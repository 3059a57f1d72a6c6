/*
 * Shows and edits the signed-in user's profile: head image, nickname, city, price range, body
 * measurements, remarks, type labels and up to four album photos. onCreate binds every view, wires
 * each row to a popup, dialog or child activity, and starts a PersonInfoServlet fetch whose reply
 * fills the screen in onActionSuccess. Each edit updates the on-screen label at once and then
 * sends a ModifyUserInfoServlet request through ActionGet or ActionPost, tagged with its own
 * action id. Photos move through showDialog, then onActivityResult with request 3 (camera) or 4
 * (gallery), then a JPEG in the cache folder root, then Sent on a worker thread. The photoSlot,
 * usettype and chosenTypes fields carry state from one callback to the next.
 */
package com.example.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import application.ECApplication;

import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.user.ActionPost;
import com.draladex.sdk.util.FormFile;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.draladex.sdk.util.SocketHttpRequester;
import com.example.city.CityPicker;
import com.example.homeuser.Albums;
import com.example.homeuser.PersonInfoServlet;
import com.ralvevex.mojie.MainActivity;
import com.fenrarel.www.ClipPictureActivity;

import fragments.MainFragment_HOME;
import fragments.MainFragment_USER;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import my.test.models_app.R;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;

import tools.DownLoad;
import tools.ParseHelper;
import tools.Utils;

/**
 * Receives network replies as the OnActionListener of every request it starts. Action ids 0
 * (fetch), 1 (nickname), 2 (area), 5 (size) and 7 (remarks and price) all reach onActionSuccess,
 * which handles only id 0.
 */
public class Person extends Activity implements OnActionListener {
	/**
	 * Static, so its value outlives any one instance. While it is true, the next onResume
	 * refetches the profile and sets it back to false.
	 */
	public static boolean initflag = true;
	ActionGet actionGet;
	private int firsttype1;
	private int firsttype2;
	private int firsttype3;
	private LinearLayout motetype;
	private ProgressDialog progressDialog;
	private LinearLayout pvbackImageView;
	private LinearLayout pv;
	private TextView id;
	private ImageButton first1;
	private ImageButton first2;
	private ImageButton first3;
	private ImageButton first4;
	/**
	 * Starts at -1, which matches no upload case, so a picked image is not routed to any slot
	 * until a tap sets the field.
	 */
	private int photoSlot = -1;
	private String name;
	private TextView address_person;
	private ImageView personimage;
	/**
	 * Static so that the static saveBitmap2file can reach it. Both the upload threads and the
	 * preview decoders build their file paths from it, and it stays null until onCreate sets it.
	 */
	static File root = null;
	private TextView pricechange;
	private TextView motechange;
	private LinearLayout message;
	private LinearLayout price;
	private TextView message1;
	private TextView sizechange1;
	private TextView sizechange2;
	private TextView sizechange3;
	private TextView sizechange0;
	private String priceText;
	private LinearLayout addresschange;
	private LinearLayout zige;
	private TextView zige111;
	private PopupWindow popupWindow;
	private String userimg;
	private String remark;
	
	/**
	 * Shows the same toast for any message posted to it, whatever its what or arguments.
	 */
	private Handler handler = new  Handler() {

		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(Person.this, "success", Toast.LENGTH_SHORT).show();
		}
		
	};

	private LinearLayout yulan;

	private LinearLayout changeid;

	private LinearLayout size;
	/**
	 * Stays null until the server sends a non-empty cup size, so sizechange3 keeps whatever it is
	 * given, null included.
	 */
	private String cupsize=null;
	private String sanwei=null;
	private String heightText="";
	private String weightText="";
	/**
	 * The user type from the last profile fetch. It chooses which rows are visible, which suffix
	 * is stripped from type names and which type table case 0 of onActivityResult reads, so it
	 * defaults to 0 until the fetch returns.
	 */
	private int usettype;
	/**
	 * The price index last reported by the spinner in modifyPrice. It is kept between dialogs and
	 * sent as the price value on confirm.
	 */
	private int position;
	/**
	 * Starts empty so that the length checks in the type row's click handler fall through before
	 * any data has arrived.
	 */
	private String[] chosenTypes = new String[0];
	private int NextSpinnerIndex;
	private int frontSpinnerIndex;
	private int unit_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers the activity with the application before anything else, then asks for a window
		// without a title; that request has to come before setContentView.
		ECApplication.addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		root = DownLoad.getCacheDir(this);
		// Blocks the screen until the first reply. onActionSuccess dismisses it for any action id,
		// and touches outside it do not close it.
		progressDialog = ProgressDialog.show(this, "正在加载中", "请耐心等待...", true, true);
		progressDialog.setCanceledOnTouchOutside(false);
		setContentView(R.layout.person);
		// Action id 0 is the only id that onActionSuccess parses. The request is started before
		// the views are looked up, so the reply depends on the callback arriving after onCreate
		// has finished binding them.
		actionGet = new ActionGet(0, "PersonInfoServlet");
		actionGet.setString("userid", Utils.USERID + "");
		// 设置ActionListener
		actionGet.setOnActionListener(this);
		actionGet.startAction();
		id = (TextView) findViewById(R.id.id);
		yulan = (LinearLayout) findViewById(R.id.yulan);
		yulan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Person.this, MainActivity.class);
				i.putExtra("userid", Utils.USERID);
				startActivity(i);
				
			}
		});
		zige111 = (TextView) findViewById(R.id.zige111);
		pricechange = (TextView) findViewById(R.id.pricechange);
		sizechange1 = (TextView) findViewById(R.id.sizechange1);
		sizechange2 = (TextView) findViewById(R.id.sizechange2);
		sizechange3 = (TextView) findViewById(R.id.sizechange3);
		sizechange0 = (TextView) findViewById(R.id.sizechange0);

		message = (LinearLayout) findViewById(R.id.message);
		motetype = (LinearLayout) findViewById(R.id.motetype);
		motechange = (TextView) findViewById(R.id.motechange);
		pv = (LinearLayout) findViewById(R.id.pv);
		address_person = (TextView) findViewById(R.id.address_person);
		price = (LinearLayout) findViewById(R.id.price);
		// Sizes the title bar from the screen-derived values in Utils, not from the layout file.
		pv.setLayoutParams(new LinearLayout.LayoutParams(Utils.TITLE_WIDTH,
				Utils.TITLE_HEIGHT));
		pvbackImageView = (LinearLayout) findViewById(R.id.pvback);
		addresschange = (LinearLayout) findViewById(R.id.addresschange);
		zige = (LinearLayout) findViewById(R.id.zige);
		zige.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(Person.this, Renzheng.class);
				startActivity(intent);
			
			}
		});
		pvbackImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Person.this.finish();
			}
		});
		
		personimage = (ImageView) findViewById(R.id.personimage);
		personimage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// photoSlot picks the upload target in onActivityResult: 5 means head image, 1 to 4
				// mean album slots first1 to first4.
				photoSlot = 5;
				Person.this.showDialog();
				
			}
		});
		changeid = (LinearLayout) findViewById(R.id.changeid);
		changeid.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// Each popup here replaces whatever the shared popupWindow field held. Every
				// button handler dismisses the popup and then nulls the field, so only one popup
				// is expected at a time.
				View popupWindow_view1 = getLayoutInflater().inflate(R.layout.id_popupwindow, null, false); 
				popupWindow = new PopupWindow(popupWindow_view1,Utils.SCREEN_WIDTH*4/5, LayoutParams.WRAP_CONTENT, true); 
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
				popupWindow.setContentView(popupWindow_view1);
				TextView idtext = (TextView) popupWindow_view1.findViewById(R.id.idtext);
				idtext.setText("更改昵称");
				
				final EditText idedit = (EditText) popupWindow_view1.findViewById(R.id.idedit);
				// Caps the nickname at 12 units, where each character above code 127 counts as
				// two, so six such characters fill it.
				idedit.addTextChangedListener(new ChineseOrEnglishTextWatcher(idedit, 12));	
				idedit.setHint("最多输入六位");
				// The cursor is placed while the field is still empty. The watcher's first change
				// event, raised by setText below, moves it to the end of the current name.
				idedit.setSelection(idedit.getText().length());
				idedit.setText(name);
				
				Button idsure = (Button) popupWindow_view1.findViewById(R.id.idsure);
				Button idquxiao = (Button) popupWindow_view1.findViewById(R.id.idquxiao);
				
				WindowManager.LayoutParams lp;
				lp = getWindow().getAttributes();
				// Dims the activity behind the popup to 40 percent. Every button in the popup
				// restores 1.0 before doing anything else.
				lp.alpha = 0.4f;
				getWindow().setAttributes(lp);
				
				//确定
				idsure.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						
						
						WindowManager.LayoutParams lp;
						lp = getWindow().getAttributes();
						lp.alpha = 1.0f;
						getWindow().setAttributes(lp);
						// An empty nickname only closes the popup. The label, the name field and
						// the server stay unchanged.
						if(idedit.getText().toString().length()==0){
							popupWindow.dismiss();
							popupWindow = null;
						}
						else{
						id.setText(idedit.getText().toString());
						name = idedit.getText().toString();
						
						MainFragment_USER.flag = true;
						ActionPost actionModifyUserInfo1;
						// Sends the new nickname with empty area and remarks fields; the other
						// editors use the same servlet and leave their own fields empty in the
						// same way.
						actionModifyUserInfo1 = new ActionPost(1, "ModifyUserInfoServlet");
						actionModifyUserInfo1.setString("user_id",Utils.USERID+"");
						actionModifyUserInfo1.setString("nick_name",idedit.getText().toString());
						// The trimmed value goes to Utils.NICK_NAME, while the request and the
						// on-screen label carry the text as typed, spaces included.
						Utils.NICK_NAME = idedit.getText().toString().trim();
						actionModifyUserInfo1.setString("area_name","");
						actionModifyUserInfo1.setString("remarks","");
						
						actionModifyUserInfo1.setOnActionListener(Person.this);
						actionModifyUserInfo1.startAction();
						MainFragment_HOME.flag = true;			
						popupWindow.dismiss();
						popupWindow = null;
						}
						
						
				}});
				
				idquxiao.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						
						
						WindowManager.LayoutParams lp;
						lp = getWindow().getAttributes();
						lp.alpha = 1.0f;
						getWindow().setAttributes(lp);
						
						popupWindow.dismiss();
						popupWindow = null;
						
						
				}});
		
				}});
		
		motetype.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Person.this,
						Motetype.class);
				intent.putExtra("usettype", usettype);
				// chosenTypes comes from splitting the user's types on spaces; only lengths 1 to 3
				// pass the types on as mm1, mm2 and mm3.
				if(chosenTypes.length==1){
					intent.putExtra("mm1", chosenTypes[0]);
				}
				if(chosenTypes.length==2){
					intent.putExtra("mm1", chosenTypes[0]);
					intent.putExtra("mm2", chosenTypes[1]);
				}
				if(chosenTypes.length==3){
					intent.putExtra("mm1", chosenTypes[0]);
					intent.putExtra("mm2", chosenTypes[1]);
					intent.putExtra("mm3", chosenTypes[2]);
				}
				Person.this.startActivityForResult(intent, 0);
			}
		});

		addresschange.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				
				// The picker view is inflated fresh on each tap, so it starts from its own
				// defaults and not from the saved city.
				final View cityView=LayoutInflater.from(Person.this).inflate(R.layout.activity_main_province, null);
				
				cityView.setLayoutParams(new LinearLayout.LayoutParams(Utils.SCREEN_WIDTH*4/5,
						LayoutParams.WRAP_CONTENT));
				final CityPicker cityPicker = (CityPicker) cityView.findViewById(R.id.citypicker);
		        final AlertDialog alertDialog = new AlertDialog.Builder(Person.this)
		                .setTitle("请选择城市").setView(cityView)
		                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
		                    // The button labelled as cancel is wired to the positive slot and does
		                    // nothing, which leaves the dialog to close by default.
		                    public void onClick(DialogInterface dialog, int which) {
		                    }
		                }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
		                    // The button labelled as confirm sits in the negative slot; it sends
		                    // the change and updates the label.
		                    public void onClick(final DialogInterface dialog, int which) {
		                    	cityPicker.getCity_string();
		                    	String city1 = cityPicker.getProvince_string();
		                    	// Only the city part is sent as area_name. The province appears
		                    	// only in the local label, in the same "province · city" form that
		                    	// the fetch uses.
		                    	String city2= cityPicker.getCitys_string();
		                    	
		                    	
		                    	
		                    	MainFragment_USER.flag = true;
									
									ActionPost actionModifyUserInfo2;
									actionModifyUserInfo2 = new ActionPost(2, "ModifyUserInfoServlet");
									actionModifyUserInfo2.setString("user_id",Utils.USERID+"");
									actionModifyUserInfo2.setString("nick_name","");
									actionModifyUserInfo2.setString("area_name",city2);
									actionModifyUserInfo2.setString("remarks","");
									actionModifyUserInfo2.setOnActionListener(Person.this);
									actionModifyUserInfo2.startAction();
		                    	address_person.setText(city1 + " · " +city2 );
		                    	
		                    	Utils.canCloseDialog(dialog, true);
		                    }
		                }).create();
				alertDialog.show();
				 alertDialog.setCanceledOnTouchOutside(false);
				
			}
		});
		price.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				modifyPrice();
			}
		});



		size=(LinearLayout) findViewById(R.id.size);
		size.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// Pre-fills the size popup from the last values fetched or saved in this screen,
				// not from a new request.
				View popupWindow_view1 = getLayoutInflater().inflate(R.layout.size_popupwindow, null, false); 
				popupWindow = new PopupWindow(popupWindow_view1,Utils.SCREEN_WIDTH*4/5, LayoutParams.WRAP_CONTENT, true); 
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
				popupWindow.setContentView(popupWindow_view1);
				
				final EditText high = (EditText) popupWindow_view1.findViewById(R.id.high);
				final EditText weigth = (EditText) popupWindow_view1.findViewById(R.id.weigth);
				final EditText sizeedit1 = (EditText) popupWindow_view1.findViewById(R.id.sizeedit1);
				final EditText sizeedit2 = (EditText) popupWindow_view1.findViewById(R.id.sizeedit2);
				final EditText sizeedit3 = (EditText) popupWindow_view1.findViewById(R.id.sizeedit3);
				Button sizesure = (Button) popupWindow_view1.findViewById(R.id.sizesure);
				Button sizequxiao = (Button) popupWindow_view1.findViewById(R.id.sizequxiao);
				
				// weightText and heightText hold the values with their "KG"/"CM" suffix for display
				// in the popup.
				if(!weightText.equals("")){
					weigth.setText(weightText);
				}
				if(!heightText.equals("")){
					high.setText(heightText);;
				}
				// sanwei is kept as three parts joined by "-" (for example "86-60-88"); the
				// split assumes exactly three parts.
				if(sanwei!=null){
					
					String[] strs = sanwei.split("[-]");
					sizeedit1.setText(strs[0]);
					sizeedit1.setSelection(sizeedit1.getText().length());
					sizeedit2.setText(strs[1]);
					sizeedit3.setText(strs[2]);}
			
				
				WindowManager.LayoutParams lp;
				lp = getWindow().getAttributes();
				lp.alpha = 0.4f;
				getWindow().setAttributes(lp);
				
				//确定
				sizesure.setOnClickListener(new OnClickListener(){

					private String weight0;
					private String height0;
	

					@Override
					public void onClick(View v) {
						
						MainFragment_USER.flag = true;
						
							// Action id 5 goes through ActionGet, unlike the nickname, area and
							// remarks edits, which use ActionPost. Only the fields the user filled
							// in are added to it.
							ActionGet actionModifyUserInfo5;
							actionModifyUserInfo5 = new ActionGet(5, "ModifyUserInfoServlet");
							actionModifyUserInfo5.setString("user_id",Utils.USERID+"");
						
						
						
						
						//恢复默认亮度
						WindowManager.LayoutParams lp;
						lp = getWindow().getAttributes();
						lp.alpha = 1.0f;
						getWindow().setAttributes(lp);
						
						// The toast shows before any field is checked or sent.
						Toast.makeText(Person.this, "修改成功", Toast.LENGTH_SHORT).show();
						// The sanwei is sent and stored only when all three parts are filled.
						// Leaving any part empty keeps the previous value.
						if(sizeedit1.getText().toString().length()!=0&&sizeedit2.getText().toString().length()!=0&&sizeedit3.getText().toString().length()!=0){
							
							actionModifyUserInfo5.setString("sanwei",sizeedit1.getText().toString()+"-"+sizeedit2.getText().toString()+"-"+sizeedit3.getText().toString());
							sanwei= sizeedit1.getText().toString()+"-"+sizeedit2.getText().toString()+"-"+sizeedit3.getText().toString();
						}
						if(high.getText().toString().length()!=0){
							
							String high1 = high.getText().toString();
							// Strips a trailing "CM" so that both a pre-filled "170CM" and a typed
							// "170" send "170". The stored text always gets the suffix back.
							if(high1.endsWith("CM")){
								height0= high1.substring(0,high1.length()-2);
							}else
							{
								height0= high1.toString();
							}
							heightText=height0+"CM";
							actionModifyUserInfo5.setString("height",height0);
						}
						if(weigth.getText().toString().length()!=0){
							
							String weight = weigth.getText().toString();
							// Handles weight the same way: "55KG" and "55" both send "55" and
							// display as "55KG".
							if(weight.endsWith("KG")){
								weight0= weight.substring(0,weight.length()-2);
							}else
							{
								weight0= weight.toString();
							}
							weightText=weight0+"KG";
							actionModifyUserInfo5.setString("weight",weight0);
						}
						// The labels are refreshed from the fields even when nothing was entered,
						// so they show the earlier values again.
						sizechange0.setText(heightText);
						sizechange1.setText(weightText);
						sizechange2.setText(sanwei);
						popupWindow.dismiss();
						popupWindow = null;
						
						
						// Starts only after the popup is dismissed; the request carries user_id
						// plus whichever of sanwei, height and weight were set above.
						actionModifyUserInfo5.setOnActionListener(Person.this);
						actionModifyUserInfo5.startAction();
						
				}});
				
				sizequxiao.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						
						
						WindowManager.LayoutParams lp;
						lp = getWindow().getAttributes();
						lp.alpha = 1.0f;
						getWindow().setAttributes(lp);
						
						popupWindow.dismiss();
						popupWindow = null;
						
						
				}});
				
				
			}});


		
		message1 = (TextView) findViewById(R.id.message1);
		message.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				View popupWindow_view1 = getLayoutInflater().inflate(R.layout.beizhu_popupwindow, null, false); 
				popupWindow = new PopupWindow(popupWindow_view1,Utils.SCREEN_WIDTH*4/5, LayoutParams.WRAP_CONTENT, true); 
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
				popupWindow.setContentView(popupWindow_view1);
				
				final EditText bei = (EditText) popupWindow_view1.findViewById(R.id.bei);
				// Pre-fills the remark from the last fetched or saved value and moves the cursor
				// to its end.
				bei.setText(remark);
				bei.setSelection(bei.getText().length());
				Button idsure = (Button) popupWindow_view1.findViewById(R.id.beizhusure);
				Button idquxiao = (Button) popupWindow_view1.findViewById(R.id.beizhuquxiao);
				
				WindowManager.LayoutParams lp;
				lp = getWindow().getAttributes();
				lp.alpha = 0.4f;
				getWindow().setAttributes(lp);
				
				//确定
				idsure.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						
						MainFragment_USER.flag = true;
					
							
			
								//恢复默认亮度
								WindowManager.LayoutParams lp;
								lp = getWindow().getAttributes();
								lp.alpha = 1.0f;
								getWindow().setAttributes(lp);
			
						
							message1.setText(bei.getText().toString());
							remark=bei.getText().toString();
							
							ActionPost actionModifyUserInfo7;
							// Sends the remark under action id 7, which modifyPrice also uses, so
							// the two replies are told apart by nothing in onActionSuccess.
							actionModifyUserInfo7 = new ActionPost(7, "ModifyUserInfoServlet");
							actionModifyUserInfo7.setString("user_id",Utils.USERID+"");
							actionModifyUserInfo7.setString("nick_name","");
							actionModifyUserInfo7.setString("area_name","");
							actionModifyUserInfo7.setString("remarks",bei.getText().toString());
							
							actionModifyUserInfo7.setOnActionListener(Person.this);
							actionModifyUserInfo7.startAction();						
							popupWindow.dismiss();
							popupWindow = null;
						
				}});
				
				idquxiao.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						
						
						WindowManager.LayoutParams lp;
						lp = getWindow().getAttributes();
						lp.alpha = 1.0f;
						getWindow().setAttributes(lp);
						
						popupWindow.dismiss();
						popupWindow = null;
						
						
				}});
		
		
				
			}
		});

	

		first1 = (ImageButton) findViewById(R.id.first1);
		first2 = (ImageButton) findViewById(R.id.first2);
		first3 = (ImageButton) findViewById(R.id.first3);
		first4 = (ImageButton) findViewById(R.id.first4);
		
		// The four album buttons share one flow; only the slot number stored in photoSlot differs.
		first1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// The dialog is asynchronous, so photoSlot is set before the user can pick a source,
				// even though the assignment comes after showDialog().
				showDialog();
				photoSlot = 1;
			}
		});
	
		
		first2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				showDialog();
				photoSlot = 2;

			}
		});

		first3.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				showDialog();
				photoSlot = 3;
			}
		});
		
		first4.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				showDialog();
				photoSlot = 4;
			}
		});
		
	
	}

	/**
	 * Runs after onCreate on first launch and again on every return to this screen.
	 */
	protected void onResume() {
		if (initflag) {
		// Refetches under id 0, so the reply repaints the whole profile through the same path as
		// the first load.
		actionGet = new ActionGet(0, "PersonInfoServlet");
		actionGet.setString("userid", Utils.USERID + "");
		// 设置ActionListener
		actionGet.setOnActionListener(this);
		actionGet.startAction();
		initflag = false;
		}
		super.onResume();
	}

	/*
	 * 弹出选择器
	 */

	private void showDialog() {
		// The camera choice answers as request 3 and the gallery choice as request 4. Both are
		// handled in onActivityResult, which reads photoSlot to find the target.
		new AlertDialog.Builder(this).setTitle("添加图像")
				.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
						Intent intent1 = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						intent1.putExtra(
								android.provider.MediaStore.EXTRA_VIDEO_QUALITY, 1);
						// The camera writes its full image to this path through EXTRA_OUTPUT. Case
						// 3 of onActivityResult reads the image back from the same path, so both
						// sides must agree on it.
						File out = new File(Utils.CameraBitmap.getPhotopath());

						Uri uri = Uri.fromFile(out);
						intent1.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);// 保存路径

						startActivityForResult(intent1, 3);
					
					}
				})
				.setNegativeButton("相册", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
						// ACTION_PICK on the external images URI returns the chosen image's
						// content URI in the result intent's data.
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"image/*");
						
						startActivityForResult(intent, 4);
						
					}

				}).show();
	
	}


	/**
	 * 用当前时间给取得的图片命名
	 */
	private String getPhotoFileName() {
		// The pattern quotes IMG as a literal and gives names such as IMG_ plus an 8-digit date,
		// an underscore and a 6-digit time, with ".jpg" added: 23 characters in all.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	// 获取网络请求结果
	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {
		// Any reply closes the loading dialog, including the replies to edit requests, which need
		// no further handling.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		switch (actionId) {

		case 0:

			// Parses the raw JSON text of the response into the profile model. Everything below
			// reads from that model.
			PersonInfoServlet parJsonperson = ParseHelper.parJsonPerson(ret
					.getObject().toString());
			int status = parJsonperson.getStatus();
			ImageView[] imageViews = new ImageView[4];
			for(int i=0;i<4;i++){
				imageViews[i] = new ImageView(this);
			}
			
			// Only status 1 fills the screen; any other status leaves the views as the layout set
			// them.
			if (status == 1) {
				
				if(parJsonperson.getUser().getUserInfo().getHeadImgUrl()!=null){
					DownLoad.downLoadPhoto(this, parJsonperson.getUser()
							.getUserInfo().getHeadImgUrl(), personimage  );
				}
				// Type 1 shows the type, size and price rows; types 2 and 3 hide the size row;
				// type 4 hides all three; any other value keeps the layout defaults.
				usettype = parJsonperson.getUser().getUsertype();
		
				
				switch (usettype) {
				case 1:
					motetype.setVisibility(View.VISIBLE);
					size.setVisibility(View.VISIBLE);
					price.setVisibility(View.VISIBLE);
					break;
				case 2:
					size.setVisibility(View.GONE);
					break;
				case 3:
					size.setVisibility(View.GONE);
					break;
				case 4:
					motetype.setVisibility(View.GONE);
					size.setVisibility(View.GONE);
					price.setVisibility(View.GONE);
					break;
				default:
					break;
				}

				id.setText(parJsonperson.getUser().getUserInfo().getNickName()+ "");
				name = parJsonperson.getUser().getUserInfo().getNickName();
				// The id-card state "1" and "2" both disable the verification row, so only state
				// "0", or an unmatched value, leaves it tappable.
				if (parJsonperson.getUser().getUserInfo().getIdCard()
						.equals("1")) {

					zige111.setText("已认证");
					zige.setEnabled(false);
				} else if (parJsonperson.getUser().getUserInfo().getIdCard()
						.equals("0")) {
					zige111.setText("未认证");
				}else if(parJsonperson.getUser().getUserInfo().getIdCard()
						.equals("2")){
					zige111.setText("审核中");
					zige.setEnabled(false);
				}

				// The address label changes only when both province and city are present;
				// otherwise it keeps the layout text.
				if (parJsonperson.getUser().getCity().getProvince() != null
						&& parJsonperson.getUser().getCity().getCity() != null) {
					address_person.setText(parJsonperson.getUser().getCity()
							.getProvince()
							+ " · " + parJsonperson.getUser().getCity().getCity());

				}
				// The stored price text is later matched against fixed strings in modifyPrice to
				// preselect the spinner entry.
				priceText = parJsonperson.getUser().getUserInfo()
						.getPrice();
				pricechange.setText(priceText);
				// Null and empty cup sizes are both skipped, so cupsize keeps its earlier value.
				if(parJsonperson.getUser().getUserInfo().getCupSize()!=null&&!parJsonperson.getUser().getUserInfo().getCupSize().equals("")){
					cupsize = parJsonperson.getUser().getUserInfo().getCupSize();
					
				}
				// Height and weight use 0 for no value, while sanwei uses an empty string; each
				// check keeps the earlier text when the value is absent.
				if(!parJsonperson.getUser().getUserInfo().getSanwei().equals("")){
				sanwei = parJsonperson.getUser().getUserInfo().getSanwei();
				}
				if(parJsonperson.getUser().getUserInfo().getHeight()!=0){
					heightText=parJsonperson.getUser().getUserInfo().getHeight()+"CM";
				}
				if(parJsonperson.getUser().getUserInfo().getWeight()!=0){
					weightText=parJsonperson.getUser().getUserInfo().getWeight()+"KG";
				}
				sizechange0.setText(heightText);
				sizechange1.setText(weightText);
				sizechange2.setText(sanwei);
				sizechange3.setText(cupsize);
				if (parJsonperson.getUser().getUserInfo().getRemarks() != null) {

					message1.setText(parJsonperson.getUser().getUserInfo()
							.getRemarks() + "");
					remark = parJsonperson.getUser().getUserInfo().getRemarks();

				}

				// Entries are separated by single spaces. An entry whose suffix does not match the
				// current user type is left out of the label but stays in chosenTypes.
				if (parJsonperson.getUser().getTypes() != null) {
					// chosenTypes keeps the raw entries for later edits, while the label shows each
					// entry with its role suffix removed.
					String[] mm = parJsonperson.getUser().getTypes().split(" ");
					chosenTypes = parJsonperson.getUser().getTypes().split(" ");
				motechange.setText("");
				for (int i = 0; i < mm.length; i++) {
					switch (usettype) {
					case 1:
					
						// Cuts the two-character suffix 模特, so an entry made of a type name plus
						// that suffix shows as the bare name followed by a space.
						if (mm[i].endsWith("模特")) {
							String replace = mm[i].subSequence(0,
									mm[i].length() - 2) + " ";
							
							motechange.append(replace);
						}
						break;
					case 2:
						
						// The photographer and dresser suffixes are three characters each, so
						// three are cut here and in the next case.
						if (mm[i].endsWith("摄影师")) {
							String replace = mm[i].subSequence(0,
									mm[i].length() - 3) + " ";
							motechange.append(replace);
						}
						break;
					case 3:
						
						if (mm[i].endsWith("化妆师")) {
							String replace = mm[i].subSequence(0,
									mm[i].length() - 3) + " ";
							motechange.append(replace);
						}
						break;
					default:
						break;
					}
				}}
				
				// Fills the album buttons in list order. A list longer than four still fills only
				// first1 to first4, and an empty list leaves all four as they were.
				if (parJsonperson.getAlbums() != null) {
					if (parJsonperson.getAlbums().size() >= 4) {
						
						DownLoad.downLoadPhoto(Person.this, ((Albums) parJsonperson
								.getAlbums().get(0)).getAlbumUrl(), first1);
						DownLoad.downLoadPhoto(Person.this, ((Albums) parJsonperson
								.getAlbums().get(1)).getAlbumUrl(), first2);
						DownLoad.downLoadPhoto(Person.this, ((Albums) parJsonperson
								.getAlbums().get(2)).getAlbumUrl(), first3);
						
						DownLoad.downLoadPhoto(Person.this, ((Albums) parJsonperson
								.getAlbums().get(3)).getAlbumUrl(), first4);
					} else if (parJsonperson.getAlbums().size() == 3) {
						DownLoad.downLoadPhoto(Person.this, ((Albums) parJsonperson
								.getAlbums().get(0)).getAlbumUrl(), first1);
						DownLoad.downLoadPhoto(Person.this, ((Albums) parJsonperson
								.getAlbums().get(1)).getAlbumUrl(), first2);
						DownLoad.downLoadPhoto(Person.this, ((Albums) parJsonperson
								.getAlbums().get(2)).getAlbumUrl(), first3);
					} else if (parJsonperson.getAlbums().size() == 2) {
						DownLoad.downLoadPhoto(Person.this, ((Albums) parJsonperson
								.getAlbums().get(0)).getAlbumUrl(), first1);
						DownLoad.downLoadPhoto(Person.this, ((Albums) parJsonperson
								.getAlbums().get(1)).getAlbumUrl(), first2);
					} else if (parJsonperson.getAlbums().size() == 1) {
						DownLoad.downLoadPhoto(Person.this, ((Albums) parJsonperson
								.getAlbums().get(0)).getAlbumUrl(), first1);
					}

				}
			}
			break;
		}
		
	}
	

	@Override
	public void onActionFailed(int actionId, int httpStatus) {

	}

	@Override
	public void onActionException(int actionId, String exception) {

		
	}

	/**
	 * Builds the price picker each time it is opened. The spinner reports selections into the
	 * position field, and confirming uses that index for both the label and the request.
	 */
	public void modifyPrice() {
		// Entry order defines the price code sent to the server: the index, from 0 to 4, is what
		// goes out, not the text.
		final List<String> mDatas = Arrays.asList("面议","0-500元", "500-1000元",
				"1000-2000元", "2000元以上");
		// 自定义的布局
		View modifyPriceView = LayoutInflater.from(Person.this).inflate(
				R.layout.custom_spinner_view, null);
		final Spinner spinner = (Spinner) modifyPriceView
				.findViewById(R.id.sp_price);
		final TextView spinnerDown = (TextView) modifyPriceView
				.findViewById(R.id.sp_priceDown);
		// 为适配器设置数据源
		ArrayAdapter<String> mAdapter;
		mAdapter = new ArrayAdapter<String>(Person.this, R.layout.item_price, mDatas);
		// 为spinner设置适配器
		spinner.setAdapter(mAdapter);
		
		
		// The stored text carries a per-hour suffix that the list entries lack, except for the
		// first entry, so each entry is compared against its suffixed form. No match leaves the
		// spinner at its default first item.
		if(priceText.equals("面议")){
			
			spinner.setSelection(0);
		}
	
		if(priceText.equals("0-500元/小时")){
			
			spinner.setSelection(1);
		}
		if(priceText.equals("500-1000元/小时")){
			
			spinner.setSelection(2);
		}
		if(priceText.equals("1000-2000元/小时")){
			
			spinner.setSelection(3);
		}
		if(priceText.equals("2000元以上/小时")){
			
			spinner.setSelection(4);
		}
		

		// Makes the arrow label open the spinner's drop-down, just as tapping the spinner itself
		// does.
		spinnerDown.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				spinner.performClick();
			}
		});

		// Spinner item选择监听
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Written to the activity field, so the value survives after the dialog closes and
				// is what the next dialog starts from if the spinner reports nothing.
				Person.this.position = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(Person.this);
		builder.setCancelable(true);
		builder.setTitle("修改报价");
		builder.setView(modifyPriceView);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Shows the entry without the per-hour suffix; the next profile fetch
						// replaces it with the server's own text.
						pricechange.setText(mDatas.get(position));
						mDatas.get(position);
						
						ActionGet actionModifyUserInfo7;
						   actionModifyUserInfo7 = new ActionGet(7, "ModifyUserInfoServlet");
						   actionModifyUserInfo7.setString("user_id",Utils.USERID+"");
						   // Sends the index as text, so choosing the third entry sends "2".
						   actionModifyUserInfo7.setString("price",position+"");
						   actionModifyUserInfo7.setOnActionListener(Person.this);
						   actionModifyUserInfo7.startAction();


					}

				});
		
		AlertDialog priceDialog = builder.create();
		priceDialog.show();
	}

	/**
	 * Posts a URL-encoded form with a fresh DefaultHttpClient on each call.
	 */
	class FabuhttpClient {
		public String faburubbishifo(List<NameValuePair> rubbishifo,
				String path) throws ClientProtocolException, IOException {
			String info = null;
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(path);
			try {
				// Encodes the name-value pairs as UTF-8 form data.
				httppost.setEntity(new UrlEncodedFormEntity(rubbishifo, HTTP.UTF_8));
				HttpResponse httpResponse = httpclient.execute(httppost);
				int code = httpResponse.getStatusLine().getStatusCode();
				System.out.println(code);
				// Only HTTP 200 yields the fixed result text. Any other status returns null, as
				// does a failed encoding; other I/O failures are thrown to the caller.
				if (code == 200) {
					info = "发布成功";
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			return info;
		}

	}


	/**
	 * 上传单张照片工具
	 * 
	 * @param path
	 *            需要上传的照片文件
	 * @param httpUrl
	 *            服务器上的servlet名称
	 * @param index
	 *            图片索引，为0时不上传该参数
	 */
	private void Sent(File path, String httpUrl, int index) {

		// Index 0 marks a head image and leaves the index field out; album uploads pass 1 to 4.
		HashMap<String, String> params = new HashMap<String, String>();
		if(index != 0)
		params.put("index", index+ "");
		params.put("user_id", Utils.USERID+ "");
		// A one-element list and a one-slot array, so the loop below runs exactly once.
		List<String> photoPath = new ArrayList<String>();
		photoPath.add(path.getAbsolutePath());
		FormFile formfile[] = new FormFile[1];
		
		for (int i = 0; i < photoPath.size(); i++) {
			try {
				File file = new File(photoPath.get(i));
				// 创建FileInputStream对象
				FileInputStream fis = new FileInputStream(file);
				// 创建字节数组输出流对象
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte data[] = new byte[1024];
				int n = 0;
				// Reads the file in 1024-byte chunks until read returns -1; a 2500-byte file takes
				// three reads of 1024, 1024 and 452 bytes.
				while (true) {
					n = fis.read(data);
					if (n != -1) {
						// 读取文件内容
						bos.write(data, 0, n);
					} else
						break;
				}

				fis.close();
				bos.close();

				// 生成上传文件
				byte[] b = bos.toByteArray();

				// The whole file is held in memory as a byte array before it is sent.
				FormFile formFile = new FormFile(file.getName(), b,
						"Content-Type:",
						"application/octet-stream;multipart/form-data");

				formfile[i] = formFile;

			} catch (FileNotFoundException e) {

				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			} 

		}
		
		try {
			// This is a blocking socket post, which is why every caller runs it on a new Thread.
			// The servlet name passed in is appended to the base URL.
			SocketHttpRequester.post(com.draladex.sdk.ActionBase.url("http://203.0.113.10/AppServer/")+httpUrl, params, formfile,
					new SocketHttpRequester.onRequestLister() {

						@Override
						public void onActionSuccess(int actionId, ResponseParam ret) {
							// Only the success callback does anything: it closes the upload
							// progress dialog, if one is showing.
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						}

						@Override
						public void onActionFailed(int actionId, int httpStatus) {
						}

						@Override
						public void onActionException(int actionId,
								String exception) {
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Shrinks a bitmap for upload: it re-encodes as JPEG, then decodes again with a sample size
	 * based on the screen size.
	 */
	private static Bitmap comp(Bitmap image) {  
		     
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
		// A first pass at quality 100 larger than 300 KB is redone at quality 50; 400 KB gives 400
		// / 1024 = 390 in whole kilobytes, which exceeds 300. The 50 pass is not checked again.
		if( baos.toByteArray().length / 1024>300) {
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// The bounds-only decode fills outWidth and outHeight without allocating pixels.
		newOpts.inJustDecodeBounds = true;
	    Bitmap bitmap = null;
	    bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = Utils.SCREEN_HEIGHT;
		float ww = Utils.SCREEN_WIDTH;
		int be = 1;
		// Scales by the longer side: 3000 by 2000 on a 1080-wide screen gives (int)(3000 / 1080) =
		// 2. A square image matches neither branch and keeps 1.
		if (w > h && w > ww) {
			be = (int) (newOpts.outWidth / ww);
			} else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);
			}
			if (be <= 0)
			be = 1;
			// The sample size shrinks both width and height by this factor, so 2 gives roughly a
			// quarter of the pixels.
			newOpts.inSampleSize = be;
			// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, at the cost of
			// transparency.
			newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
			// A new stream is needed because the bounds pass consumed the first one.
			isBm = new ByteArrayInputStream(baos.toByteArray());
			bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);

			return bitmap;
	}
	
	/**
	 * 页面返回
	 */		
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Cancelled or failed results skip everything, so photoSlot and the cached files stay as
		// they were.
		if (resultCode == RESULT_OK) {
			Bitmap bitmap;
			switch (requestCode) {
			case 4://相册
	    		// Request 4 is a gallery pick; its result intent carries the chosen image's
	    		// content URI.
	    		Uri uri=data.getData();
				
				ContentResolver cr = this.getContentResolver();
				try {
					// Decodes at full size, then shrinks with comp before saving, so a large
					// gallery image is held in memory at full resolution for a moment.
					bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri));
					// A head image is not uploaded directly: it is saved as headtop.jpg and handed
					// to the clip screen by path, and its result returns as request 1.
					if(photoSlot == 5){
						saveBitmap2file(comp(bitmap), "headtop.jpg");
						File fi = new File(root,"headtop.jpg");
						Intent intent= new Intent(this, ClipPictureActivity.class);
						intent.putExtra("touxiang", 1);
						intent.putExtra("bitmap", fi.getAbsolutePath());
						startActivityForResult(intent, 1);
					}else{
						// Album photos skip clipping. The file is written before either runnable
						// starts, so the upload thread and the preview both read the complete
						// WorksN.jpg.
						bitmap = comp(bitmap);
						switch (photoSlot) {
						case 1:
							saveBitmap2file(bitmap,"Works1.jpg");
							// Uploads off the main thread with the slot as index, so slot 1 goes
							// to ModifyPhotoServlet with index "1".
							new Thread(new Runnable() {
								@Override
								public void run() {
									Person.this.Sent(new File(Person.root, "Works1.jpg"), "ModifyPhotoServlet", 1);
								}
							}).start();
							// The preview is posted to the main looper, so it runs after this
							// callback returns. It decodes the saved file at half width and half
							// height and raises the fragment flags.
							new Handler().post(new Runnable() {
								@Override
								public void run() {
									File f=new File(root, "Works1.jpg");	
									BitmapFactory.Options options=new BitmapFactory.Options();
						            options.inDither =false;                     //不进行图片抖动处理
						            options.inPreferredConfig =null;             //设置让解码器以最佳方式解码
						            options.inSampleSize = 2;                 //图片长宽方向缩小倍数
						            //若该值 >1，则解码器将创建小图片来节省内存
						            Bitmap bm=BitmapFactory.decodeFile(f.getAbsolutePath(),options);
									first1.setImageBitmap(bm);
									MainFragment_HOME.flag = true;
									MainFragment_USER.flag = true;
								}
							});
							break;
						case 2:
							saveBitmap2file(bitmap,"Works2.jpg");
							new Thread(new Runnable() {
								@Override
								public void run() {
								
									Person.this.Sent(new File(Person.root, "Works2.jpg"), "ModifyPhotoServlet", 2);
								}
							}).start();
							new Handler().post(new Runnable() {
								@Override
								public void run() {
									File f=new File(root, "Works2.jpg");	
									BitmapFactory.Options options=new BitmapFactory.Options();
						            options.inDither =false;                     //不进行图片抖动处理
						            options.inPreferredConfig =null;             //设置让解码器以最佳方式解码
						            options.inSampleSize = 2;                 //图片长宽方向缩小倍数
						            //若该值 >1，则解码器将创建小图片来节省内存
						            Bitmap bm=BitmapFactory.decodeFile(f.getAbsolutePath(),options);
									
									
									first2.setImageBitmap(bm);
									MainFragment_USER.flag = true;
								}
							});
							break;
						case 3:
							saveBitmap2file(bitmap,"Works3.jpg");
							new Thread(new Runnable() {
								@Override
								public void run() {
									Person.this.Sent(new File(Person.root, "Works3.jpg"), "ModifyPhotoServlet", 3);
								}
							}).start();
							new Handler().post(new Runnable() {
								@Override
								public void run() {
									File f=new File(root, "Works3.jpg");	
									BitmapFactory.Options options=new BitmapFactory.Options();
						            options.inDither =false;                     //不进行图片抖动处理
						            options.inPreferredConfig =null;             //设置让解码器以最佳方式解码
						            options.inSampleSize = 2;                 //图片长宽方向缩小倍数
						            //若该值 >1，则解码器将创建小图片来节省内存
						            Bitmap bm=BitmapFactory.decodeFile(f.getAbsolutePath(),options);
									
									
									first3.setImageBitmap(bm);
									MainFragment_USER.flag = true;
								}
							});
							break;
						case 4:
							saveBitmap2file(bitmap,"Works4.jpg");
							new Thread(new Runnable() {
								@Override
								public void run() {
									Person.this.Sent(new File(Person.root, "Works4.jpg"), "ModifyPhotoServlet", 4);
								}
							}).start();
							new Handler().post(new Runnable() {
								@Override
								public void run() {
									File f=new File(root, "Works4.jpg");	
									BitmapFactory.Options options=new BitmapFactory.Options();
						            options.inDither =false;                     //不进行图片抖动处理
						            options.inPreferredConfig =null;             //设置让解码器以最佳方式解码
						            options.inSampleSize = 2;                 //图片长宽方向缩小倍数
						            //若该值 >1，则解码器将创建小图片来节省内存
						            Bitmap bm=BitmapFactory.decodeFile(f.getAbsolutePath(),options);
									
									first4.setImageBitmap(bm);
									MainFragment_USER.flag = true;
								}
							});
							break;
						}
					}
				
					
					
				} catch (FileNotFoundException e) {
				}
				
				break;
			case 3:
				// Request 3 is the camera; the full image is read back from the path given in
				// EXTRA_OUTPUT with the 500 by 500 arguments.
				bitmap = Utils.CameraBitmap.getBitmapFromUrl(Utils.CameraBitmap.getPhotopath(), 500.0, 500.0);					
				// Head images follow the same clip route as gallery picks.
				if(photoSlot == 5){
					saveBitmap2file(comp(bitmap), "headtop.jpg");
					File fi = new File(root,"headtop.jpg");
					Intent intent= new Intent(this, ClipPictureActivity.class);
					intent.putExtra("touxiang", 1);
					intent.putExtra("bitmap", fi.getAbsolutePath());
					startActivityForResult(intent, 1);
				}else{
					// After comp, the album slots use the same save, upload and preview steps as
					// the gallery branch.
					bitmap = comp(bitmap);
				new BitmapDrawable(bitmap);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();  
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				
				switch (photoSlot) {
				case 1:
					saveBitmap2file(bitmap,"Works1.jpg");
					new Thread(new Runnable() {
						@Override
						public void run() {
						
							Person.this.Sent(new File(Person.root, "Works1.jpg"), "ModifyPhotoServlet", 1);
						}
					}).start();
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							File f=new File(root, "Works1.jpg");	
							BitmapFactory.Options options=new BitmapFactory.Options();
				            options.inDither =false;                     //不进行图片抖动处理
				            options.inPreferredConfig =null;             //设置让解码器以最佳方式解码
				            options.inSampleSize = 2;                 //图片长宽方向缩小倍数
				            //若该值 >1，则解码器将创建小图片来节省内存
				            Bitmap bm=BitmapFactory.decodeFile(f.getAbsolutePath(),options);
							
							
							first1.setImageBitmap(bm);
							MainFragment_HOME.flag = true;
							MainFragment_USER.flag = true;
						}
					});
					break;
				case 2:
					saveBitmap2file(bitmap,"Works2.jpg");
					new Thread(new Runnable() {
						@Override
						public void run() {
						
							Person.this.Sent(new File(Person.root, "Works2.jpg"), "ModifyPhotoServlet", 2);
						}
					}).start();
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							File f=new File(root, "Works2.jpg");	
							BitmapFactory.Options options=new BitmapFactory.Options();
				            options.inDither =false;                     //不进行图片抖动处理
				            options.inPreferredConfig =null;             //设置让解码器以最佳方式解码
				            options.inSampleSize = 2;                 //图片长宽方向缩小倍数
				            //若该值 >1，则解码器将创建小图片来节省内存
				            Bitmap bm=BitmapFactory.decodeFile(f.getAbsolutePath(),options);
							
							
							first2.setImageBitmap(bm);
							MainFragment_USER.flag = true;
						}
					});
					break;
				case 3:
					saveBitmap2file(bitmap,"Works3.jpg");
					new Thread(new Runnable() {
						@Override
						public void run() {
					
							Person.this.Sent(new File(Person.root, "Works3.jpg"), "ModifyPhotoServlet", 3);
						}
					}).start();
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							File f=new File(root, "Works3.jpg");	
							BitmapFactory.Options options=new BitmapFactory.Options();
				            options.inDither =false;                     //不进行图片抖动处理
				            options.inPreferredConfig =null;             //设置让解码器以最佳方式解码
				            options.inSampleSize = 2;                 //图片长宽方向缩小倍数
				            //若该值 >1，则解码器将创建小图片来节省内存
				            Bitmap bm=BitmapFactory.decodeFile(f.getAbsolutePath(),options);
							
							
							first3.setImageBitmap(bm);
							MainFragment_USER.flag = true;
						}
					});
					break;
				case 4:
					saveBitmap2file(bitmap,"Works4.jpg");
					new Thread(new Runnable() {
						@Override
						public void run() {
						
							Person.this.Sent(new File(Person.root, "Works4.jpg"), "ModifyPhotoServlet", 4);
						}
					}).start();
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							File f=new File(root, "Works4.jpg");	
							BitmapFactory.Options options=new BitmapFactory.Options();
				            options.inDither =false;                     //不进行图片抖动处理
				            options.inPreferredConfig =null;             //设置让解码器以最佳方式解码
				            options.inSampleSize = 2;                 //图片长宽方向缩小倍数
				            //若该值 >1，则解码器将创建小图片来节省内存
				            Bitmap bm=BitmapFactory.decodeFile(f.getAbsolutePath(),options);
							
							
							first4.setImageBitmap(bm);
							MainFragment_USER.flag = true;
						}
					});
					break;
				}
				}
				break;
			
			case 1:
				// Returning from the clip screen shows an upload dialog, which the success
				// callback in Sent closes.
				progressDialog = ProgressDialog.show(this, "图片上传中", "请耐心等待...", true, true);
				
				progressDialog.setCanceledOnTouchOutside(false);
				
				// Uploads headtop.jpg to ModifyHeadImgServlet with index 0, so no index field is
				// sent.
				new Thread(new Runnable() {
					@Override
					public void run() {
					
						Person.this.Sent(new File(Person.root, "headtop.jpg"), "ModifyHeadImgServlet", 0);
					}
				}).start();
				// Shows the head image from the cached file, decoded at half size.
				new Handler().post(new Runnable() {
					 public void run() {
					  File f=new File(root, "headtop.jpg");	
					  BitmapFactory.Options options=new BitmapFactory.Options();
			            options.inDither =false;                     //不进行图片抖动处理
			            options.inPreferredConfig =null;             //设置让解码器以最佳方式解码
			            options.inSampleSize = 2;                 //图片长宽方向缩小倍数
			            //若该值 >1，则解码器将创建小图片来节省内存
			            Bitmap bm=BitmapFactory.decodeFile(f.getAbsolutePath(),options);
					  
					  personimage.setImageBitmap(bm);
					  MainFragment_USER.flag = true;
					 }
					});
			
				break;
			case 0:
				
				motechange.setText("");
				// -1 means no choice for that slot. Indexes point into modelTypes, photographerTypes or
				// dresserTypes for user types 1, 2 and 3; chosenTypes is sized anew for the slots that
				// are set.
				firsttype1 = data.getIntExtra("type1", -1);
				firsttype2 = data.getIntExtra("type2", -1);
				firsttype3 = data.getIntExtra("type3", -1);
				// Example: type1 2, type2 5, type3 -1 gives a two-slot array, and for user type 1
				// the label becomes modelTypes[2] and modelTypes[5] joined by a space.
				chosenTypes = new String[firsttype3 != -1 ? 3 : firsttype2 != -1 ? 2 : 1];
				// User type 4, or any other value, matches no table, so the label stays empty and
				// the new chosenTypes slots stay null.
				switch (usettype) {
				case 1:
					
				if(firsttype1!=-1){
					motechange.append(modelTypes[firsttype1]);
					chosenTypes[0]=modelTypes[firsttype1];
				}
				if(firsttype2!=-1){
					
					motechange.append(" "+modelTypes[firsttype2]);
					chosenTypes[1]=modelTypes[firsttype2];
				}
				if(firsttype3!=-1){
					
					motechange.append(" "+modelTypes[firsttype3]);
					chosenTypes[2]=modelTypes[firsttype3];
				}
					
				
					break;
				case 2:
				if(firsttype1!=-1){
					motechange.append(photographerTypes[firsttype1]);
					chosenTypes[0]=photographerTypes[firsttype1];
				}
				
				if(firsttype2!=-1){
					motechange.append(" "+photographerTypes[firsttype2]);
					chosenTypes[1]=photographerTypes[firsttype2];
				}
				if(firsttype3!=-1){
					
					motechange.append(" "+photographerTypes[firsttype3]);
					chosenTypes[2]=photographerTypes[firsttype3];
				}
					break;
				case 3:
					
					if(firsttype1!=-1){
						motechange.append(dresserTypes[firsttype1]);
						chosenTypes[0]=dresserTypes[firsttype1];
					}
					
					if(firsttype2!=-1){
						motechange.append(" "+dresserTypes[firsttype2]);
						chosenTypes[1]=dresserTypes[firsttype2];
					}
					if(firsttype3!=-1){
						
						motechange.append(" "+dresserTypes[firsttype3]);
						chosenTypes[2]=dresserTypes[firsttype3];
					}
				default:
					break;
				}
				
				break;

			}
		}
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG into root under the given name, overwriting any
	 * earlier file, and returns what compress reports.
	 */
	static boolean saveBitmap2file(Bitmap bmp, String filename) {
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		FileOutputStream stream = null;
		try {
			// The file path depends on root, so root has to be set before any save.
			stream = new FileOutputStream(new File(root, filename));
		} catch (FileNotFoundException e) {
			
			e.printStackTrace();
		}
		return bmp.compress(format, 100, stream);

	}

	/**
	 * Index order must match the type indexes returned from Motetype for model users;
	 * photographerTypes is for type 2 and dresserTypes is for type 3.
	 */
	private String modelTypes[] = new String[] { "全部", "特定",
			"展会", "礼仪", "T台", "人体", "平面","肢体"};
	/**
	 * Type tables for user types 2 and 3, read by index in case 0 of onActivityResult.
	 */
	private String photographerTypes[] = new String[] { "全部", "肖像", "人体", "广告", "静物",
			"电影", "舞台", "平面","婚礼", };
	private String dresserTypes[] = new String[] { "全部", "剧组","舞台",  "生活", "婚礼", 
			 "拍摄",};
	
	 /**
	  * Limits an EditText to a weighted length by cutting the text after each change.
	  */
	 public class ChineseOrEnglishTextWatcher implements TextWatcher {

	        private EditText mFilter;

	        private int length;

	        /**
	         * 初始化参数
	         * 
	         * @param mFilter      传入需要过滤的EditText
	         * @param length                    长度不能超过length（非单字节字符按2计）
	         */
	        public ChineseOrEnglishTextWatcher(EditText mFilter, int length) {
	            this.mFilter = mFilter;
	            this.length = length;
	        }

	        /*---------------------------------过滤监听的实现重写部分-----------------------------------------------*/
	        public void afterTextChanged(Editable s) {

	        	
	        }

	        public void beforeTextChanged(CharSequence s, int start, int count,
	                int after) {
	        }
	        /**
	         * Used once, so that the first change event moves the cursor to the end and later
	         * edits keep their own cursor position.
	         */
	        private boolean onceLoad = true;
	        public void onTextChanged(CharSequence s, int start, int before, int count) {
	            Editable editable = mFilter.getText();
	            String chinese = editable.toString();
	            int countSize = 0;
	            char[] chineseChar = chinese.toCharArray();
	            if(onceLoad){
	            	mFilter.setSelection(s.length());
	            	onceLoad = false;
	            }
	            for (int i = 0; i < chineseChar.length; ++i) {
	      
	            	
	                // Casting to byte and back leaves only codes 0 to 127 unchanged, so every
	                // character above 127 counts 2 and the rest count 1.
	                if (((char) (byte) chineseChar[i] != chineseChar[i])) {
	                    // 判断为汉字
	                    countSize += 2;
	                } else {
	                    countSize += 1;
	                }
	                // With a limit of 12 and thirteen one-unit characters, the count passes 12 at
	                // index 12, so the text is cut to its first 12 characters.
	                if (countSize > length) {
	                    int selEndIndex = Selection.getSelectionEnd(editable);
	                    String str = editable.toString();
	                    //截取新字符串  
	                    String newStr = str.substring(0, i);
	                    // setText raises this callback again on the shorter text, which now fits,
	                    // so the nested call changes nothing.
	                    mFilter.setText(newStr);
	                    editable = mFilter.getText();
	                    //新字符串的长度  
	                    int newLen = editable.length();
	                    // Keeps the cursor inside the shortened text; a cursor past the new end
	                    // moves to the end.
	                    if (selEndIndex > newLen) {
	                        selEndIndex = editable.length();
	                    }
	                    //设置新光标所在的位置  
	                    Selection.setSelection(editable, selEndIndex);
	                    
	                    break;
	                }
	            }
	        }
	    }}
