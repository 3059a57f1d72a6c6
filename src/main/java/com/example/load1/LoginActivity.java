/*
 * Logs a user in with a phone number and password. onCreate fills both fields from the "setting"
 * preferences and calls login() at once when both are non-empty; otherwise the user types them and
 * taps btn1. login() checks the fields, saves them, and posts them with this activity as listener,
 * so the reply arrives in onActionSuccess, onActionFailed or onActionException. On status 1,
 * onActionSuccess stores the session in the "login" preferences and static Utils fields, prepares
 * the messaging SDK user and contact row, initialises the SDK, and 100 ms later finishes, first
 * opening MainActivity when loadingLogin is set.
 */
package com.example.load1;

import activitys.MainActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import application.ECApplication;

import com.draladex.sdk.user.ActionPost;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.core.ClientUser;
import com.yuntongxun.ecdemo.storage.ContactSqlManager;
import com.yuntongxun.ecdemo.storage.IMessageSqlManager;
import com.yuntongxun.ecdemo.ui.ECSuperActivity;
import com.yuntongxun.ecdemo.ui.SDKCoreHelper;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;
import com.yuntongxun.ecsdk.ECInitParams;

import fragments.Fragment_AroundDongtai;
import fragments.Fragment_FriendDongtai;
import fragments.MainFragment_USER;

import java.util.Calendar;

import models.Login;

import my.test.models_app.R;

import tools.ParseHelper;
import tools.Utils;

public class LoginActivity extends ECSuperActivity implements
		OnActionListener, OnClickListener, OnLongClickListener

{
	private EditText edit1, edit2;
	private Button btn1, btn2;
	private TextView text1;
	private ImageView im;
	private LinearLayout edit22;
	private ImageView show;
	/**
	 * Handed to the ClientUser built in onActionSuccess; it is never changed here, so every login
	 * uses NORMAL_AUTH.
	 */
	ECInitParams.LoginAuthType mLoginAuthType = ECInitParams.LoginAuthType.NORMAL_AUTH;
	/**
	 * True while edit2 masks its text; the show icon's listener flips it together with the input
	 * type.
	 */
	boolean flag = true;

	@Override
	protected int getLayoutId() {
		// The window feature is requested here because it must be set before any content view is
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.activity_login1;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Read from the "loadingLogin" extra. When true, a successful login opens MainActivity before
	 * finishing; when false or absent, the activity just finishes back to its caller.
	 */
	boolean loadingLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ECApplication.addActivity(this);
		Intent intent = getIntent();
		if (intent != null) {
			loadingLogin = intent.getBooleanExtra("loadingLogin", false);
		}
		setContentView(R.layout.activity_login1);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int height = dm.heightPixels; // 高
		int width = dm.widthPixels; // 宽
		im = (ImageView) findViewById(R.id.im);
		edit1 = (EditText) findViewById(R.id.edit1);
		edit2 = (EditText) findViewById(R.id.edit2);
		edit22 = (LinearLayout) findViewById(R.id.edit22);
		text1 = (TextView) findViewById(R.id.text1);
		btn1 = (Button) findViewById(R.id.btn1);
		btn2 = (Button) findViewById(R.id.btn2);
		show = (ImageView) findViewById(R.id.show);
		// A missing key yields null, which leaves the field empty, so the auto-login check below
		// is skipped on a first run.
		SharedPreferences settings = getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		// 取出数据

		String phone = settings.getString("phone", null);
		String password = settings.getString("password", null);

		edit1.setText(phone);
		edit2.setText(password);

		// The automatic login fires before the listeners and layout sizes are set; its reply comes
		// back later through the action callbacks.
		if (edit1.getText().toString().length() > 0
				&& edit2.getText().toString().length() > 0) {
			login();
		}

		show.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching to a visible-password input type shows the text; switching back to
				// TYPE_TEXT_VARIATION_PASSWORD masks it again.
				if (flag) {
					edit2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					flag = false;
				} else {
					edit2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					flag = true;
				}
			}
		});
		text1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, Findpassword.class));
			}
		});
		final View v1 = findViewById(R.id.v1);
		// Sizes are scaled from a 750 x 1294 reference layout by width/750 and height/1294. For a
		// 1080-pixel-wide screen the input rows get 580*1080/750 = 835.2, cast to 835 px, and
		// 85*1080/750 = 122 px side margins, since the int margin math truncates 122.4.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (width / 4f), (int) (height / 7f));
		params.setMargins(width * 257 / 750, height * 178 / 1294, width * 257
				/ 750, height * 178 / 1294);
		im.setLayoutParams(params);
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
				(int) (width * 580 / 750f), (int) (height * 100 / 1294f));
		param1.setMargins(width * 85 / 750, 0, width * 85 / 750, 0);
		edit1.setLayoutParams(param1);
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
				(int) (width * 580 / 750f), (int) (height * 100 / 1294f));
		param2.setMargins(width * 85 / 750, 0, width * 85 / 750, 0);
		edit22.setLayoutParams(param2);
		// edit2 gets 460 of the 580 width units given to its row edit22.
		LinearLayout.LayoutParams param0 = new LinearLayout.LayoutParams(
				(int) (width * 460 / 750f), (int) (height * 100 / 1294f));
		param0.setMargins(0, 0, 0, 0);
		edit2.setLayoutParams(param0);

		LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				(int) (height * 54 / 1294f));
		param3.setMargins(width * 85 / 750, height * 20 / 1294, 0, 0);
		text1.setLayoutParams(param3);
		text1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(
				(int) (width * 280 / 750f), (int) (height * 90 / 1294f));
		param4.setMargins(width * 85 / 750, height * 26 / 1294, width * 20
				/ 750, 0);
		btn1.setLayoutParams(param4);
		LinearLayout.LayoutParams param5 = new LinearLayout.LayoutParams(
				(int) (width * 280 / 750f), (int) (height * 90 / 1294f));
		param5.setMargins(0, height * 26 / 1294, width * 85 / 750, 0);
		btn2.setLayoutParams(param5);
		// A 580-unit-wide, 1-pixel-high strip is applied to the view v1.
		LinearLayout.LayoutParams param6 = new LinearLayout.LayoutParams(
				(int) (width * 580 / 750f), 1);
		param6.setMargins(width * 85 / 750, 0, width * 85 / 750, 0);
		v1.setLayoutParams(param6);
		LinearLayout.LayoutParams param7 = new LinearLayout.LayoutParams(
				(int) (width * 50 / 750f), (int) (height * 30 / 1294f));
		param7.setMargins(0, height * 35 / 1294, height * 20 / 1294,
				height * 35 / 1294);
		show.setLayoutParams(param7);

		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		btn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this,
						Reg_person2Activity.class));
			}
		});
	}

	/**
	 * The interface methods do nothing; every click handled here uses its own anonymous listener
	 * instead.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

	private void login() {
		// Action id 0 is handed back as actionId in the callbacks, which ignore it.
		ActionPost post = new ActionPost(0, "LoginServlet");
		String password = edit2.getText().toString().trim();
		String account = edit1.getText().toString().trim();
		// Both values are trimmed first, so input made only of spaces gets the same prompt as
		// empty input and nothing is posted.
		if (account.equals("") || account == null) {
			Toast.makeText(this, "请输入账号..", Toast.LENGTH_SHORT).show();
		} else if (password.equals("") || password == null) {
			Toast.makeText(this, "请输入密码..", Toast.LENGTH_SHORT).show();
		} else {
			// The untrimmed field text is saved for the next auto-fill, while the trimmed values
			// are what gets posted.
			SharedPreferences settings = getSharedPreferences("setting",
					Context.MODE_PRIVATE);
			// 取得编辑器SharedPreferences.Editor
			SharedPreferences.Editor editor = settings.edit();
			// 放入一个数据
			editor.putString("phone", edit1.getText().toString());
			editor.putString("password", edit2.getText().toString());
			editor.commit();

			post.setString("usercode", account);
			post.setString("password", password);
			post.setOnActionListener(this);
			// Replies come back through onActionSuccess, onActionFailed or onActionException of
			// this activity.
			post.startAction();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {
		// The reply object's text is parsed into a Login. Status 0 shows the server's message,
		// status 1 sets up the session, and any other status does nothing.
		Login parJson = ParseHelper.parJsonLogin(ret.getObject().toString());
		int status = parJson.getStatus();
		if (status == 0) {
			Toast.makeText(this, parJson.getMsg(), Toast.LENGTH_SHORT).show();
		} else if (status == 1) {
			SharedPreferences openFlag = getSharedPreferences("login",
					Utils.LoginShareMode);
			SharedPreferences.Editor editor = openFlag.edit();// 获取编辑器
			editor.putString("login", "login");
			editor.putInt("userId", parJson.getResult().getUserid());
			editor.putString("userNickName", parJson.getResult().getNick_name());
			// The expiry is multiplied by 1000 in long arithmetic, so 7200 is stored as 7200000.
			// lastTime, stored next, records the login moment in milliseconds.
			editor.putLong("expiresIn", parJson.getResult().getExpires_in()
					* 1000L);
			editor.putString("accessToken", parJson.getResult()
					.getAccess_token());
			editor.putString("userHeadUrl", parJson.getResult().getHead_url());
			editor.putLong("lastTime", Calendar.getInstance()
					.getTimeInMillis());
			editor.putString("phone", edit1.getText().toString().trim());
			editor.commit();

			// The static Utils fields copy the session for in-process use. Utils.EXPIRES_IN keeps
			// the unscaled expiry value.
			Utils.NICK_NAME = parJson.getResult().getNick_name();
			Utils.USERID = parJson.getResult().getUserid();
			Utils.EXPIRES_IN = parJson.getResult().getExpires_in();
			Utils.ACCESS_TOKEN = parJson.getResult().getAccess_token();
			Utils.USERHEADURL = parJson.getResult().getHead_url();

			String mobile = edit1.getText().toString().trim();
			// The messaging user is keyed by the trimmed phone number and named after the nickname
			// returned by the server.
			ClientUser clientUser = new ClientUser(mobile);
			clientUser.setAppKey(Utils.AppKey);
			clientUser.setAppToken(Utils.Token);
			clientUser.setUserName(Utils.NICK_NAME);
			clientUser.setLoginAuthType(mLoginAuthType);
			System.out.println(mobile);
			CCPAppManager.setClientUser(clientUser);
			ECContacts contact = ContactSqlManager.getContact(mobile);
			System.out.println("是否为空:" + (contact == null));

			// An existing contact for this number has its type, nickname and remark replaced with
			// the user id, nickname and head URL. Otherwise checkContact is given the same three
			// values to add it.
			if (contact != null) {
				// 存在 更新
				contact.setType(Utils.USERID);
				contact.setNickname(Utils.NICK_NAME);
				contact.setRemark(Utils.USERHEADURL);
				ContactSqlManager.updateContactPhoto(contact);
			} else {
				// 不存在 插入
				IMessageSqlManager.checkContact(mobile, Utils.NICK_NAME,Utils.USERHEADURL, Utils.USERID);
			}
			System.out.println("登录时己方手机号码：" + mobile);
			SDKCoreHelper.init(this, ECInitParams.LoginMode.FORCE_LOGIN);
			// The handler posts to the main thread after 100 ms. The three fragment flags are set
			// to true before the screen closes.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					MainFragment_USER.flag = true;	
					Fragment_FriendDongtai.flag = true;	
					Fragment_AroundDongtai.flag = true;					
					if (loadingLogin) {
						startActivity(new Intent(LoginActivity.this,
								MainActivity.class));
						finish();
					} else {
						finish();
					}

				}
			}, 100);
		}
	}

	@Override
	public void onActionFailed(int actionId, int httpStatus) {
		// Every HTTP failure shows the same fixed toast, and the typed fields stay as they are for
		// another try.
		Toast.makeText(this, "网络连接失败", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onActionException(int actionId, String exception) {
		Toast.makeText(this, exception, Toast.LENGTH_SHORT).show();
	}

}
