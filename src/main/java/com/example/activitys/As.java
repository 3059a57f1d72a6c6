/*
 * Account-safety screen that shows the user's phone number and lets the password be changed in a
 * popup. Three requests share this activity as listener and are told apart by the id given to each
 * action: 3 fetches the person info on create, 0 checks the old password whenever the new-password
 * field's focus changes, and 1 submits the new password. The reply to request 0 sets
 * oldPasswordOk, which the confirm button reads, so that reply must arrive before confirming can
 * succeed. The window is dimmed while the popup is open and restored on confirm or cancel.
 */
package com.example.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import application.ECApplication;

import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.user.ActionPost;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.example.home.ModifyUserInfoServlet;
import com.example.homeuser.PersonInfoServlet;

import my.test.models_app.R;

import tools.ParseHelper;
import tools.Utils;

public class As extends Activity implements OnActionListener{
	private LinearLayout vback;
	private LinearLayout xiugaiphone;
    /***
     * 数据请求
     */
    ActionGet actionGet;
    private LinearLayout asv;
	 private PopupWindow popupWindow;
	 View popupWindow_view;
	 private TextView phonetex;
	 
	private String phone;
	private TextView xiugaipassword;
	/**
	 * Reset to false each time the popup opens; set only by a status-1 reply to request 0.
	 */
	private boolean oldPasswordOk;//原密码已验证
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ECApplication.addActivity(As.this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
 		 setContentView(R.layout.asmojie);
 		  asv=(LinearLayout) findViewById(R.id.asv);
 		 asv.setLayoutParams(new LinearLayout.LayoutParams(Utils.TITLE_WIDTH,Utils.TITLE_HEIGHT));		
		  vback=(LinearLayout) findViewById(R.id.vback);
		  phonetex=(TextView) findViewById(R.id.phonetex);
		  xiugaipassword=(TextView) findViewById(R.id.xiugaipassword);
			
		  xiugaiphone=(LinearLayout) findViewById(R.id.xiugaiphone);
		//请求数据
		  actionGet = new ActionGet(3, "PersonInfoServlet");
		  actionGet.setString("userid", "" + Utils.USERID);
		  actionGet.setOnActionListener(this);
		  actionGet.startAction();
	   /***
		* 引入popuwind布局
		*/
		  xiugaipassword.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(final View arg0) {
				  popupWindow_view=getLayoutInflater().inflate(R.layout.xiugai_popupwindow, null, false);
				  // The popup is two thirds of the screen wide, as tall as its content, and
				  // focusable so its fields can take input.
				  popupWindow=new PopupWindow(popupWindow_view, Utils.SCREEN_WIDTH*2/3, LayoutParams.WRAP_CONTENT,true);
				  //设置popuwind显示的位置
				  popupWindow.showAtLocation(arg0, Gravity.CENTER, 0, 0);
				 
				  popupWindow.setContentView(popupWindow_view);
				  oldPasswordOk = false;
				  final EditText oldPasswordEdit=(EditText) popupWindow_view.findViewById(R.id.edittext1);
				  final EditText newPasswordEdit=(EditText) popupWindow_view.findViewById(R.id.edittext2);
				  final EditText confirmPasswordEdit=(EditText) popupWindow_view.findViewById(R.id.edittext3);
				  TextView xiugaisureButton=(TextView) popupWindow_view.findViewById(R.id.xiugaisure);
			
				  TextView xiugaiquxiaoButton=(TextView) popupWindow_view.findViewById(R.id.xiugaiquxiao);
				  
				  // Fires on every focus change, gained or lost, and each time posts the current
				  // old-password text as request 0.
				  newPasswordEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View arg0, boolean arg1) {
						  ActionPost actionPost = new ActionPost(0, "ModifyUserInfoServlet");
						  actionPost.setString("user_id", Utils.USERID+"");
						  actionPost.setString("old_password", oldPasswordEdit.getText().toString());
						  actionPost.setOnActionListener(As.this);
						  actionPost.startAction();
				
					}
				});
				  //设置popuwind背景亮度
				  LayoutParams lp = As.this.getWindow().getAttributes();
				  // Dims the activity behind the popup to 40% opacity; both popup buttons set it
				  // back to 1.
				  lp.alpha=0.4f;
				  As.this.getWindow().setAttributes(lp);
				  xiugaisureButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						//进行数据请求
						if (newPasswordEdit.getText().toString().length() == 0
								&& confirmPasswordEdit.getText().toString().length() == 0)  {
							
							Toast.makeText(As.this, "请完善数据", Toast.LENGTH_SHORT).show();
						} else if (!newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
							Toast.makeText(As.this, "密码不一致", Toast.LENGTH_SHORT).show();
						} else if (!oldPasswordOk) {
							Toast.makeText(As.this, "请输入正确的原密码", Toast.LENGTH_SHORT).show();
						} else {
				   			//背景亮度恢复
				  			LayoutParams lp = As.this.getWindow().getAttributes();
				  			 lp.alpha=1f;
				  			As.this.getWindow().setAttributes(lp);
				  			//popuwind消失
				  			 		
				 			popupWindow.dismiss();
				 			// Cleared after dismiss; the next tap on xiugaipassword builds a fresh
				 			// popup.
				 			popupWindow = null;
							  ActionPost actionPost = new ActionPost(1, "ModifyUserInfoServlet");
							  actionPost.setString("user_id", Utils.USERID+"");
							  // Only the user id and new password are sent; the old password was
							  // checked earlier by request 0.
							  actionPost.setString("new_password", newPasswordEdit.getText().toString());
							  actionPost.setOnActionListener(As.this);
							  actionPost.startAction();
							
						}
						 		
						 		

					}
				});
				  
				xiugaiquxiaoButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
		  			LayoutParams lp = As.this.getWindow().getAttributes();
		  			 lp.alpha=1f;
		  			As.this.getWindow().setAttributes(lp);
		  			
			 		popupWindow.dismiss();
			 		popupWindow = null;
			
				}
				  
			});
			}
		});
		  xiugaiphone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
		vback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
 		
 		
	}
	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {
		// Each case parses ret's object as text and acts only when the parsed status is 1; other
		// statuses do nothing.
		switch (actionId) {
		case 0:
			ModifyUserInfoServlet userInfoServlet = ParseHelper
					.parsonUserInfoServlet(ret.getObject().toString());
			int usercode = userInfoServlet.getStatus();
			if (usercode == 1) {

				// Any status-1 message other than 密码错误 counts as the old password being accepted.
				oldPasswordOk = !userInfoServlet.getMsg().toString().equals("密码错误");
				if (userInfoServlet.getMsg().toString().equals("密码错误")) {
					Toast.makeText(As.this,userInfoServlet.getMsg(), Toast.LENGTH_SHORT).show();
					// Looks the fields up again in the latest popup view and disables both
					// new-password fields, so they can no longer be edited in this popup.
					final EditText newPasswordEdit=(EditText) popupWindow_view.findViewById(R.id.edittext2);
					final EditText confirmPasswordEdit=(EditText) popupWindow_view.findViewById(R.id.edittext3);
					newPasswordEdit.setEnabled(false);
							confirmPasswordEdit.setEnabled(false);
				}else  {


					Toast.makeText(As.this, "请输入新密码", Toast.LENGTH_SHORT).show();
					
				} 
			}
			break;
		case 1:
			ModifyUserInfoServlet userinfoservlet = ParseHelper
					.parsonUserInfoServlet(ret.getObject().toString());
			int status=userinfoservlet.getStatus();
			if (status==1) {
				// Only the message 修改成功 is shown as is; any other status-1 message gives 数据异常.
				if (userinfoservlet.getMsg().toString().equals("修改成功")) {
					Toast.makeText(As.this, userinfoservlet.getMsg(), Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(As.this, "数据异常", Toast.LENGTH_SHORT).show();
				}
			}
			
			break;
		case 3:
			
			PersonInfoServlet parJsonperson=ParseHelper.parJsonPerson(ret.getObject().toString());
			int personcode=parJsonperson.getStatus();

			if (personcode==1) {
				// Stored in phone as well as shown.
				phone=parJsonperson.getUser().getPhone();
				phonetex.setText(phone);
				
			}
			break;

		default:
			break;
		}
		
		
	}
	@Override
	public void onActionFailed(int actionId, int status) {
		
	}
	@Override
	public void onActionException(int actionId, String error) {
		
	}

}
