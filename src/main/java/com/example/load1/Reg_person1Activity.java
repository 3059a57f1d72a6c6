/*
 * Second registration screen: collects a birthday through a date dialog and a sex through a bottom
 * popup, shown in two fields that start from the values in the "setting" preferences. Whichever
 * picker completes the pair commits "birthday" and "sex" to those preferences and starts
 * Reg_person2Activity, which reads "sex" back from the same file. The next button checks that both
 * fields are filled and then starts Reg_person2Activity without writing to preferences. The back
 * button only finishes this activity.
 */
package com.example.load1;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import application.ECApplication;

import java.util.Calendar;

import my.test.models_app.R;

import tools.Utils;

/**
 * Holds the birthday field et2 and the sex field et3; the popupWindow field is replaced on each
 * tap on et3 and cleared when that popup closes.
 */
public class Reg_person1Activity extends Activity {//第二步，生日和性别
	private LinearLayout R2;
	private ImageView butto1;
	private EditText et2;
	private EditText et3;
	private PopupWindow popupWindow;
	protected String type;
	private TextView next;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ECApplication.addActivity(this);// 将activity加入到自定义的activity管理容器中		 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reg_person1);
		butto1=(ImageView) findViewById(R.id.butto1);
		et2=(EditText) findViewById(R.id.et2);
		et3=(EditText) findViewById(R.id.et3);
		R2=(LinearLayout) findViewById(R.id.R2);//标题栏布局
		// The title bar height is one eleventh of Utils.SCREEN_HEIGHT, truncated to int, so a
		// value of 1100 gives 100.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(Utils.SCREEN_HEIGHT/11.0F)  );	
		params.setMargins(0, 0, 0, 0);				
		R2.setLayoutParams(params);
		SharedPreferences settings = getSharedPreferences("setting", Context.MODE_PRIVATE);  
		String birthday=settings.getString("birthday", null);
		String sex=settings.getString("sex",null);
		// Keys that were never written return null, and setting null text leaves the field empty.
		et2.setText(birthday);
		et3.setText(sex);
		butto1.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View arg0) {
					finish();
			}
		});
		Drawable nav_up1=getResources().getDrawable(R.drawable.icon);
		// Icons are square with side Utils.SCREEN_HEIGHT/25 in integer division, so 1920 gives 76;
		// setCompoundDrawables draws a drawable only once its bounds are set.
		nav_up1.setBounds(0, 0, Utils.SCREEN_HEIGHT/25, Utils.SCREEN_HEIGHT/25);
		et2.setCompoundDrawables(nav_up1, null, null, null);
		Drawable nav_up2=getResources().getDrawable(R.drawable.sex);
		nav_up2.setBounds(0, 0, Utils.SCREEN_HEIGHT/25, Utils.SCREEN_HEIGHT/25);
		et3.setCompoundDrawables(nav_up2, null, null, null);
		// This Calendar is read once in onCreate, so every date dialog opens at the date this
		// screen was created, not at a birthday already shown in et2.
		final Calendar c = Calendar.getInstance(); 
		et2.setOnLongClickListener(new OnLongClickListener() {////不可以对输入框进行粘贴操作
			@Override
			public boolean onLongClick(View arg0) {
				return true;
			}
		}); 
		et3.setOnLongClickListener(new OnLongClickListener() {////不可以对输入框进行粘贴操作
			@Override
			public boolean onLongClick(View arg0) {
				return true;
			}
		}); 
		et2.setOnClickListener(new OnClickListener() { //点击生日时弹出日期选择
			 @Override
			 public void onClick(View v) {
				final DatePickerDialog datepickerDialog = new DatePickerDialog(Reg_person1Activity.this, 
						new OnDateSetListener() {
				    @Override
				    public void onDateSet(DatePicker view, int year, int monthOfYear,
				            int dayOfMonth) {
				    	// A fresh Calendar shadows the outer c; DatePicker months are zero-based
				    	// like Calendar months, so monthOfYear goes to set unchanged.
				    	Calendar c = Calendar.getInstance(); 
		                c.set(year, monthOfYear, dayOfMonth);
		                et2.setText(DateFormat.format("yyy-MM-dd", c));
		                // When sex is already filled in, picking a date saves both values, as the sex
		                // selection does, and advances to the next step.
		                if(et3.getText().toString().length()!=0){
			                // commit writes synchronously, so both values are stored before
			                // Reg_person2Activity reads "sex" in its onCreate.
			                getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("birthday",et2.getText().toString()).putString("sex",et3.getText().toString()).commit();
			                startActivity(new Intent(Reg_person1Activity.this, Reg_person2Activity.class));////跳转到第二个注册页面
		                }
				    }
				}, 
				//设置初始日期，显示日期调用者设定得日期，一般默认显示当前时间
				 c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
				datepickerDialog.show();
				datepickerDialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
			} }); 
		et3.setOnClickListener(new OnClickListener() { //点击性别时弹出
			public void onClick(View v) { 
				View popupWindow_view = getLayoutInflater().inflate(R.layout.activity_popupwindow, null, false);
				// 创建PopupWindow实例
				popupWindow = new PopupWindow(popupWindow_view,Utils.SCREEN_WIDTH*2/3, LayoutParams.WRAP_CONTENT, true);
				popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				popupWindow.setContentView(popupWindow_view);
				TextView title = ((TextView) popupWindow_view.findViewById(R.id.title));
				title.setText("选择性别");
				TextView man=((TextView) popupWindow_view.findViewById(R.id.man));
				man.setText("男");
				man.setOnClickListener(new OnClickListener(){		 
					@Override
					public void onClick(View arg0) {
						et3.setText("男");
						popupWindow.dismiss();
						// The reference is dropped after dismiss; the next tap on et3 builds a new
						// popup.
						popupWindow=null;
						// Without a birthday the choice only fills et3, and picking a date
						// afterwards saves both values.
						if(et2.getText().toString().length()!=0){
							SharedPreferences settings = getSharedPreferences("setting", Context.MODE_PRIVATE);
							Editor editor=settings.edit();
					        editor.putString("birthday",et2.getText().toString());
			    		    editor.putString("sex",et3.getText().toString());
			    		    editor.commit();
			    		    startActivity(new Intent(Reg_person1Activity.this, Reg_person2Activity.class));////跳转到第二个注册页面
						}
					}
				});
				TextView women=((TextView) popupWindow_view.findViewById(R.id.women));
				women.setText("女");
				women.setOnClickListener(new OnClickListener(){		 
					@Override
					public void onClick(View arg0) {
						et3.setText("女");
						popupWindow.dismiss();
						popupWindow=null;
						if(et2.getText().toString().length()!=0){
							SharedPreferences settings = getSharedPreferences("setting", Context.MODE_PRIVATE);
							Editor editor=settings.edit();
					        editor.putString("birthday",et2.getText().toString());
			    		    editor.putString("sex",et3.getText().toString());
			    		    editor.commit();
			    		    startActivity(new Intent(Reg_person1Activity.this, Reg_person2Activity.class));////跳转到第二个注册页面
						}
					} 
				});
				TextView quxiao=((TextView) popupWindow_view.findViewById(R.id.quxiao));
				quxiao.setText("取消");
				quxiao.setOnClickListener(new OnClickListener(){		 
					@Override
					public void onClick(View arg0) {
						// Cancel closes the popup and leaves et3 as it was.
						popupWindow.dismiss();
						popupWindow=null;
					}
				});
			}
		});
		next=(TextView) findViewById(R.id.butto2);
		next.setOnClickListener(new OnClickListener() {
			 @Override
			public void onClick(View arg0) {
				 // Birthday is checked before sex, so only the first missing field is reported;
				 // TextUtils.isEmpty treats null and zero length alike.
				 if(TextUtils.isEmpty(et2.getText())){
					 LayoutInflater inflater = LayoutInflater.from(Reg_person1Activity.this);
					 View view =  inflater.inflate(R.layout.toast, null);
					 TextView textView = (TextView) view.findViewById(R.id.Prompt);
					 textView.setText("请选择生日");
					 Toast toast = new Toast(Reg_person1Activity.this);
					 toast.setGravity(Gravity.CENTER,0,0);
					 toast.setDuration(Toast.LENGTH_SHORT);
					 toast.setView(view);
					 toast.show();
				 }else if(TextUtils.isEmpty(et3.getText())){
					 LayoutInflater inflater = LayoutInflater.from(Reg_person1Activity.this);
					 View view =  inflater.inflate(R.layout.toast, null);
					 TextView textView = (TextView) view.findViewById(R.id.Prompt);
					 textView.setText("请选择性别");
					 Toast toast = new Toast(Reg_person1Activity.this);
					 toast.setGravity(Gravity.CENTER,0,0);
					 toast.setDuration(Toast.LENGTH_SHORT);
					 toast.setView(view);
					 toast.show();
				 }else{
					 // This branch starts the next step without committing, so Reg_person2Activity
					 // sees whatever "sex" a picker last saved.
					 startActivity(new Intent(Reg_person1Activity.this, Reg_person2Activity.class));////跳转到第二个注册页面
					}
			}
		});
		
	}

}
