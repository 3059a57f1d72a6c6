/*
 * Builds a page of five tappable rows, gives each a size and top margin from Utils, and opens a
 * different screen when one is tapped. onCreateView inflates the layout and hands it to
 * findViewAndSetListener, which binds the rows, applies their layout parameters and attaches one
 * shared MyListener. Each tap first checks the shared Utils.USERID; 0 sends the user to
 * Utils.isLogin instead of any screen. Instances keeps one instance in the public static field
 * mojie.
 */
package fragments;

import activitys.Find_HuodongActivity;
import activitys.Find_NewsCenterActivity;
import activitys.Find_YaoyueActivity;
import activitys.MainActivity;
import activitys.Test_Find_AttentionActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import my.test.models_app.R;

import tools.Utils;

@SuppressLint("ShowToast") 
public class MainFragment_MOJIE extends Fragment{
	
	private LinearLayout titleLayout;//标题栏
	
	private LinearLayout xinxizhongxinLayout;//消息中心
	private LinearLayout dongtaiquanLayout;//好友动态
	private LinearLayout haoyouLayout;//好友列表
	private LinearLayout yaoyuejilulaLayout;//邀约记录
	private LinearLayout huodongjiluLayout;//活动记录
	/**
	 * Holds the instance returned by Instances; it is public, so other code can also set or clear
	 * it.
	 */
	public static MainFragment_MOJIE mojie;
	
    /**
     * The first call creates the fragment and later calls return the same object for as long as
     * mojie is non-null.
     */
    public static MainFragment_MOJIE Instances(){
        if(mojie!= null){
        	return mojie;
        }else{
        	mojie = new MainFragment_MOJIE();
            return mojie;
       }
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mojieView = inflater.inflate(R.layout.mainfragment_find_ui, container,false);
		findViewAndSetListener(mojieView);
		return mojieView;
	}
/**
 * 查找控件
 * 设置监听器
 * 设置布局参数
 * @param view 当前的View对象
 */
	@SuppressLint("ShowToast")
	private void findViewAndSetListener(View view) {
		titleLayout = (LinearLayout) view.findViewById(R.id.mainfind_title);
		xinxizhongxinLayout = (LinearLayout) view.findViewById(R.id.mainfind_msg);
		dongtaiquanLayout = (LinearLayout) view.findViewById(R.id.mainfind_dongtaiquan);
		haoyouLayout = (LinearLayout) view.findViewById(R.id.mainfind_haoyou);
		yaoyuejilulaLayout = (LinearLayout) view.findViewById(R.id.mainfind_yaoyuejilu);
		huodongjiluLayout = (LinearLayout) view.findViewById(R.id.mainfind_huodongjilu);
		
		
		//设置布局参数
		//标题
		titleLayout.setLayoutParams(new LinearLayout.LayoutParams(Utils.TITLE_WIDTH, Utils.TITLE_HEIGHT));
		//消息中心
		LinearLayout.LayoutParams xinxi_Params = new LinearLayout.LayoutParams(Utils.SCREEN_WIDTH, Utils.MoJieItem_HEIGHT);
		// Only the top margin is set, from Utils.Dp2Px of Big_Space; the other three sides stay 0.
		xinxi_Params.setMargins(0, Utils.Dp2Px(getActivity(), Utils.Big_Space), 0, 0);
		xinxizhongxinLayout.setLayoutParams(xinxi_Params);
		//动态圈
		LinearLayout.LayoutParams dongtai_Params = new LinearLayout.LayoutParams(Utils.SCREEN_WIDTH, Utils.MoJieItem_HEIGHT);
		dongtai_Params.setMargins(0, Utils.Dp2Px(getActivity(), Utils.Big_Space), 0, 0);
		dongtaiquanLayout.setLayoutParams(dongtai_Params);
		//好友列表
		LinearLayout.LayoutParams haoyou_Params = new LinearLayout.LayoutParams(Utils.SCREEN_WIDTH, Utils.MoJieItem_HEIGHT);
		haoyou_Params.setMargins(0, Utils.Dp2Px(getActivity(), Utils.Small_Space), 0, 0);
		haoyouLayout.setLayoutParams(haoyou_Params);
		
		// Reuses haoyou_Params, so this row and the invite row get the same width, height and
		// small top margin as the friends row.
		huodongjiluLayout.setLayoutParams(haoyou_Params);
		
		yaoyuejilulaLayout.setLayoutParams(haoyou_Params);
		//设置监听器
		MyListener listener = new MyListener();
		xinxizhongxinLayout.setOnClickListener(listener);
		dongtaiquanLayout.setOnClickListener(listener);
		haoyouLayout.setOnClickListener(listener);
		yaoyuejilulaLayout.setOnClickListener(listener);
		huodongjiluLayout.setOnClickListener(listener);
	
	}
	/**
	 * One instance serves all five rows and tells them apart by the clicked view's id.
	 */
	class  MyListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// A USERID of 0 counts as logged out, so no screen opens and Utils.isLogin gets the
			// activity instead.
			if(Utils.USERID == 0){//未登录
				Utils.isLogin(getActivity());
			}else{
				
				switch (v.getId()) {
				case R.id.mainfind_msg://消息中心
					startActivity(new Intent(getActivity() ,Find_NewsCenterActivity.class));
					
					break;
				case R.id.mainfind_haoyou://好友列表
					startActivity(new Intent(getActivity(),Test_Find_AttentionActivity.class));
					break;
				case R.id.mainfind_huodongjilu://活动记录
					startActivity(new Intent(getActivity() ,Find_HuodongActivity.class));
					break;
				case R.id.mainfind_yaoyuejilu://邀约记录
					Intent yaoyueIntent = new Intent(getActivity(),Find_YaoyueActivity.class);
					// Sends yaoyueFlag 0 together with the current USERID as extras.
					yaoyueIntent.putExtra("yaoyueFlag",0);//邀约
					yaoyueIntent.putExtra("userId",Utils.USERID);
					startActivity(yaoyueIntent);//邀约 需要参数
					break;
				case R.id.mainfind_dongtaiquan://好友动态: the 动态 tab on its friends' page
					((MainActivity) getActivity()).showTab(2);
					// Runs pending fragment transactions now, so views added by them are attached
					// before the ViewPager is looked up below.
					getFragmentManager().executePendingTransactions();
					((ViewPager) getActivity().findViewById(R.id.dongtai_viewpager)).setCurrentItem(1);
					break;
				default:
					break;
				}
			}
		}
		
	}
	
	
}
