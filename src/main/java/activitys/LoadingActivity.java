/*
 * Reads the "login" preferences into Utils' static fields, then opens MainActivity after one
 * second. The address is always copied. The user fields, MainFragment_USER.flag, the client user
 * and the messaging SDK are set up only when the stored "login" value equals "login".
 */
package activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.core.ClientUser;
import com.yuntongxun.ecdemo.ui.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECInitParams;

import fragments.MainFragment_USER;

import my.test.models_app.R;

import tools.Utils;

/**
 * Splash: restores a saved login (as LoginActivity writes it) and opens the main screen.
 */
public class LoadingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		SharedPreferences sp = getSharedPreferences("login", Utils.LoginShareMode);
		Utils.ADDRESS = sp.getString("address", null);
		// A missing key reads as null here and as 0 for userId, so a session that was never saved
		// leaves the user fields unset.
		if ("login".equals(sp.getString("login", null))) {
			Utils.USERID = sp.getInt("userId", 0);
			Utils.NICK_NAME = sp.getString("userNickName", null);
			Utils.USERHEADURL = sp.getString("userHeadUrl", null);
			Utils.ACCESS_TOKEN = sp.getString("accessToken", null);
			MainFragment_USER.flag = true;
			CCPAppManager.setClientUser(new ClientUser(sp.getString("phone", null)));
			SDKCoreHelper.init(this, ECInitParams.LoginMode.FORCE_LOGIN);
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(LoadingActivity.this, MainActivity.class));
				// Finishing removes the splash screen from the back stack.
				finish();
			}
		}, 1000);
	}
}
