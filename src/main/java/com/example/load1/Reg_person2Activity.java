/*
 * Third registration screen: picks a user category and a sex, then commits both to the "setting"
 * preferences and starts SafeActivity. onCreate restores sex and category from those preferences,
 * turning the stored numeric code back into its label and into userType. The category popup sets
 * the label and userType together, then shows a notice that the category cannot change after
 * registering. The sex popup opens only once a category label is present; choosing a sex commits
 * at once and moves on, and the next button does the same after checking for a category. Both
 * selection popups share the popupWindow field.
 */
package com.example.load1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import application.ECApplication;

import my.test.models_app.R;

import tools.Utils;

/**
 * Registration step for sex and user category. The category is stored in "usertype" as the string
 * form of userType: 1 model, 2 photographer, 3 makeup artist, 4 user.
 */
public class Reg_person2Activity extends Activity {
	private LinearLayout R3;
	private EditText gender;
	private EditText et4;
	/**
	 * Holds whichever selection popup, sex or category, was opened last; cancel and the sex
	 * choices set it to null.
	 */
	private PopupWindow popupWindow;
	private PopupWindow popupWindow1;
	/**
	 * Stays 0 until a category is restored in onCreate or picked in the category popup; every
	 * write of "usertype" stores it as text.
	 */
	private  int userType=0;				 
	private LinearLayout butt1;
	private LinearLayout butt2;
	/**
	 * Shows a centered notice with one OK button; each category option calls it right after
	 * dismissing the selection popup, and OK dismisses it and clears popupWindow1, so every call
	 * builds a new notice.
	 */
	private void showpopupwindow(View view) {//选择类别后弹出提示
		View contentview = getLayoutInflater().inflate(R.layout.activity_popupwindow2, null, false);
		// 构造PopupWindow实例
		popupWindow1 = new PopupWindow(contentview,Utils.SCREEN_WIDTH * 2 / 3, LayoutParams.WRAP_CONTENT, true);
		popupWindow1.showAtLocation(view, Gravity.CENTER, 0, 0);
		popupWindow1.setContentView(contentview);
		TextView content = ((TextView) contentview.findViewById(R.id.title1));
		content.setText("注册成功后类别不可修改");
		 TextView sure = ((TextView) contentview.findViewById(R.id.sure));
		 sure.setText("确定");
		sure.setOnClickListener(new OnClickListener(){			 
			@Override
			public void onClick(View arg0) {
				popupWindow1.dismiss();
				popupWindow1=null;

			}
		});
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ECApplication.addActivity(this);// 将activity加入到自定义的activity管理容器中
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reg_person2);
		gender=(EditText) findViewById(R.id.gender);
		et4=(EditText) findViewById(R.id.et4);  
		SharedPreferences settings = getSharedPreferences("setting", Context.MODE_PRIVATE);  
		// Null means the key was never written and an empty string means it was saved blank, as
		// the next button does with an empty sex; both leave the field unfilled.
		if(settings.getString("sex", null)!=null){//已保存过性别
		  if(!settings.getString("sex", null).equals("")){
			  String sex=settings.getString("sex", null);
			  gender.setText(sex);
		  }
		}
		// The same null and empty checks guard the category code; for example "2" restores
		// userType 2 and the label 摄影师.
		if(settings.getString("usertype", null)!=null){//已保存过类别
			if(!settings.getString("usertype", null).equals("")){				 
				// parseInt throws NumberFormatException if the stored value is not numeric. A code
				// outside 1 to 4 still sets userType but leaves the field empty.
				int type=Integer.parseInt(settings.getString("usertype", null));
				userType=type;
				if(type==1){
					et4.setText("模特");
				}else if(type==4){
					et4.setText("用户");
				}else if(type==2){
					et4.setText("摄影师");
				}else if(type==3){
					et4.setText("化妆师");
				}
			 }
		   }
		Drawable nav_up0=getResources().getDrawable(R.drawable.sex);
		// Icon side is Utils.SCREEN_HEIGHT/25 in integer division; bounds must be set for
		// setCompoundDrawables to draw the icon.
		nav_up0.setBounds(0, 0, Utils.SCREEN_HEIGHT/25, Utils.SCREEN_HEIGHT/25);
		gender.setCompoundDrawables(nav_up0, null, null, null);
		
		/*EditText的左侧图标设置通过资源ID获取图片资源*/
		Drawable nav_up1=getResources().getDrawable(R.drawable.type);
		nav_up1.setBounds(0, 0, Utils.SCREEN_HEIGHT/25, Utils.SCREEN_HEIGHT/25);
		et4.setCompoundDrawables(nav_up1, null, null, null);
		// Returning true consumes the long press, so the default text selection menu does not
		// open.
		gender.setOnLongClickListener(new OnLongClickListener() {////不可以对输入框进行粘贴操作
			@Override
			public boolean onLongClick(View arg0) {
				return true;
			}
		}); 
		et4.setOnLongClickListener(new OnLongClickListener() {////不可以对输入框进行粘贴操作
			@Override
			public boolean onLongClick(View arg0) {
				return true;
			}
		});
		butt1=(LinearLayout) findViewById(R.id.butt1);
		R3=(LinearLayout) findViewById(R.id.R3);//标题栏布局
		// The title bar takes fixed sizes from Utils.TITLE_WIDTH and Utils.TITLE_HEIGHT.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.TITLE_WIDTH,Utils.TITLE_HEIGHT);	
		params.setMargins(0, 0, 0, 0);				
		R3.setLayoutParams(params);
		butt1.setOnClickListener(new OnClickListener() {
			 @Override
			public void onClick(View arg0) {
				finish();
			}
		});
		butt2=(LinearLayout) findViewById(R.id.butt2);
		butt2.setOnClickListener(new OnClickListener() {
			 @Override
			public void onClick(View arg0) {
				 // Only the category is required. Sex may stay empty.
				 if(TextUtils.isEmpty(et4.getText())){
					 LayoutInflater inflater = LayoutInflater.from(Reg_person2Activity.this);
					 View view =  inflater.inflate(R.layout.toast, null);
					 TextView textView = (TextView) view.findViewById(R.id.Prompt);
					 textView.setText("请选择类别");
					 Toast toast = new Toast(Reg_person2Activity.this);
					 toast.setGravity(Gravity.CENTER,0,0);
					 toast.setDuration(Toast.LENGTH_SHORT);
					 toast.setView(view);
					 toast.show();
				 }else{
					 // commit writes synchronously before SafeActivity starts; the sex written is
					 // whatever gender shows, possibly empty.
					 getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("usertype", userType+"").putString("sex", gender.getText().toString()).commit();
					 startActivity(new Intent(Reg_person2Activity.this, SafeActivity.class));////跳转到第三个注册页面
				 }
			}
		});
		gender.setOnClickListener(new OnClickListener() { //点击性别时弹出
			 @Override
			 public void onClick(View v) { 
				 // The sex popup opens only after a category is chosen, because choosing a sex
				 // saves userType as "usertype" and leaves this screen.
				 if(et4.getText().toString().length()!=0){
				  // Each tap builds a new popup, two thirds of Utils.SCREEN_WIDTH wide and
				  // anchored to the bottom of the window, replacing the reference in popupWindow.
				  View popupWindow_view = getLayoutInflater().inflate(R.layout.activity_popupwindow, null, false);
				 // 创建PopupWindow实例
				 popupWindow = new PopupWindow(popupWindow_view,Utils.SCREEN_WIDTH * 2 / 3, LayoutParams.WRAP_CONTENT, true);
				 popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				 popupWindow.setContentView(popupWindow_view);
				 TextView title = ((TextView) popupWindow_view.findViewById(R.id.title));
				 title.setText("选择性别");
				 TextView man=((TextView) popupWindow_view.findViewById(R.id.man));
				 man.setText("男");
				 man.setOnClickListener(new OnClickListener(){		 
					 @Override
					 public void onClick(View arg0) {
						 // Choosing a sex saves at once; this activity is not finished, so going
						 // back from SafeActivity returns here with both fields set.
						 gender.setText("男");			 
						 popupWindow.dismiss();
						 popupWindow=null;
						 SharedPreferences settings = getSharedPreferences("setting", Context.MODE_PRIVATE);  
						 Editor editor=settings.edit();
						 // userType is saved as text, for example "2", matching the parseInt read in
						 // onCreate.
						 editor.putString("usertype", userType+"");////注册成功后，类型不可修改
						 editor.putString("sex", gender.getText().toString());
						 editor.commit();
						 startActivity(new Intent(Reg_person2Activity.this, SafeActivity.class));////跳转到第三个注册页面
					 }
				 });
				 TextView women=((TextView) popupWindow_view.findViewById(R.id.women));
				 women.setText("女");
				 women.setOnClickListener(new OnClickListener(){		 
					 @Override
					 public void onClick(View arg0) {
						 gender.setText("女");
						 popupWindow.dismiss();
						 popupWindow=null;
						 SharedPreferences settings = getSharedPreferences("setting", Context.MODE_PRIVATE);  
						 Editor editor=settings.edit();
						 // The female option follows the same path as the male one, with only the
						 // label changed.
						 editor.putString("usertype", userType+"");////注册成功后，类型不可修改
						 editor.putString("sex", gender.getText().toString());
						 editor.commit();
						 startActivity(new Intent(Reg_person2Activity.this, SafeActivity.class));////跳转到第三个注册页面
					 }
				 });
				 TextView quxiao=((TextView) popupWindow_view.findViewById(R.id.quxiao));
				 quxiao.setText("取消");
				 quxiao.setOnClickListener(new OnClickListener(){		 
					 @Override
					 public void onClick(View arg0) {
						 // Cancel keeps the current gender text and saves nothing.
						 popupWindow.dismiss();
						 popupWindow=null;
					 }
				 });
				}
			}
		});
		et4.setOnClickListener(new OnClickListener() { //点击用户等级时弹出
			 @Override
			 public void onClick(View v) { 
				 // The category popup uses its own layout but the same popupWindow field as the
				 // sex popup.
				 View popupWindow_view = getLayoutInflater().inflate(R.layout.activity_popupwindow1, null, false);
				 // 创建PopupWindow实例
				 popupWindow = new PopupWindow(popupWindow_view,Utils.SCREEN_WIDTH * 2 / 3, LayoutParams.WRAP_CONTENT, true);
				 popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				 popupWindow.setContentView(popupWindow_view);
				 TextView title = ((TextView) popupWindow_view.findViewById(R.id.title0));
				 title.setText("选择类别");
				 TextView mote=((TextView) popupWindow_view.findViewById(R.id.mote));
				 mote.setText("模特");
				 mote.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View arg0) {
							et4.setText("模特");
							// userType is set before the notice popup, so it is already stored if the
							// user then picks a sex.
							userType=1;
							popupWindow.dismiss();
							showpopupwindow(arg0);													 
						}
					});
				 TextView user=((TextView) popupWindow_view.findViewById(R.id.user));
				 user.setText("用户");
				 user.setOnClickListener(new OnClickListener(){		 
					 @Override
					 public void onClick(View arg0) {
						 et4.setText("用户");
						 // The user option maps to code 4 although it is listed second; the code,
						 // not the position, is what gets stored.
						 userType=4;
						 popupWindow.dismiss();
						 showpopupwindow(arg0);//弹出提示
					 }
				 });
				 TextView sheyingshi=((TextView) popupWindow_view.findViewById(R.id.sheyingshi));
				 sheyingshi.setText("摄影师");
				 sheyingshi.setOnClickListener(new OnClickListener(){		 
					 @Override
					 public void onClick(View arg0) {
						 et4.setText("摄影师");
						 userType=2;
						 popupWindow.dismiss();	 
						 showpopupwindow(arg0);//弹出提示
					 }
				 });
				 TextView huazhuangshi=((TextView) popupWindow_view.findViewById(R.id.huazhuangshi));
				 huazhuangshi.setText("化妆师");
				 huazhuangshi.setOnClickListener(new OnClickListener(){		 
					 @Override
					 public void onClick(View arg0) {
						 et4.setText("化妆师");
						 userType=3;
						 popupWindow.dismiss();	 
						 showpopupwindow(arg0);//弹出提示
					 }
				 });
				 TextView quxiao=((TextView) popupWindow_view.findViewById(R.id.quxiao));
				 quxiao.setText("取消");
				 quxiao.setOnClickListener(new OnClickListener(){		 
					 @Override
					 public void onClick(View arg0) {
						 // Cancel leaves both the label and userType as they were, so a restored
						 // category survives.
						 popupWindow.dismiss();
						 popupWindow=null;
					 }
				 });
			}
		});
	}
		
    

}
