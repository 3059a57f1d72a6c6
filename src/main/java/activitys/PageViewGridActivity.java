/*
 * Shows a grid of the users who viewed one dynamic post, chosen by the "dymicId" intent extra.
 * onCreate sets the layout, builds an empty adapter in findView, wires the back button, and only
 * when an id was passed sends request action 0 with that id as "dynamic_id". The reply reaches
 * onActionSuccess, which parses the JSON in an AsyncTask and, when status is 1, hands the list to
 * the adapter and refreshes the grid. Tapping a head image opens MainActivity for that user.
 */
package activitys;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draladex.sdk.util.ActionHelper;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.ralvevex.mojie.MainActivity;

import common.CommonAdapter;
import common.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import models.PageViewModel;

import my.test.models_app.R;

import tools.Utils;

public class PageViewGridActivity extends BaseActivity implements OnActionListener{

	LinearLayout titleLayout,back;
	TextView titleTextView;
	GridView gridView;
	
	CommonAdapter<PageViewModel> adapter;
	
	/**
	 * The post id from the intent; -1 means the extra was absent.
	 */
	int dymicId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pageview_layout_ui);
		Intent i=getIntent();
		if(i!=null){
			// The -1 default is what the check before the request tests, so a missing extra sends
			// no request.
			dymicId=i.getIntExtra("dymicId", -1);
		}
		// findView creates the adapter, and onPostExecute writes to it later, so it must run
		// before the request is sent.
		findView();
		
		setListener();
		
		if(dymicId!=-1){
			HashMap<String, String> paramz=new HashMap<String, String>();
			paramz.put("dynamic_id", dymicId+"");
			
			// Action id 0 is the case handled in onActionSuccess; parameters travel as strings, so
			// the int is joined with "".
			ActionHelper.request(0, 0, "ViewsCheckServlet", paramz, this);
		}
	}
	
	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {
		switch (actionId) {
		case 0:
			// The JSON is parsed in doInBackground; only onPostExecute touches the adapter.
			new AsyncTask<String, Integer, ArrayList<PageViewModel>>(){
				String msg;
				
				@Override
				protected ArrayList<PageViewModel> doInBackground(
						String... params) {
					String string=params[0];
					JSONObject jsObject=JSONObject.parseObject(string);
					int status= jsObject.getIntValue("status");
					JSONArray jsonArray= jsObject.getJSONArray("userInfo");
					msg= jsObject.getString("msg");
					
					// The user array is turned into models only when status is 1.
					if(status==1){
						return (ArrayList<PageViewModel>)JSONArray.parseArray(jsonArray.toJSONString(), PageViewModel.class);
					}else{
						// null tells onPostExecute to leave the grid's current data in place.
						return null;
					}
				}
				
				@Override
				protected void onPostExecute(ArrayList<PageViewModel> result) {
					if(result!=null){
						// Replaces the whole data set rather than appending to it.
						adapter.setmDatas(result);
						adapter.notifyDataSetChanged();
					}
					super.onPostExecute(result);
				}
			}.execute(ret.getObject().toString());
			break;

		default:
			break;
		}
	}

	@Override
	public void onActionFailed(int actionId, int httpStatus) {
		
	}

	@Override
	public void onActionException(int actionId, String exception) {
		
	}

	private void findView() {
		titleLayout=(LinearLayout)findViewById(R.id.topView_titlelayout);
		titleTextView=(TextView)findViewById(R.id.topView_titleTextView);
		back=(LinearLayout)findViewById(R.id.topView_backLayout);
		gridView=(GridView)findViewById(R.id.pageView_gridView);
		
		ArrayList<PageViewModel> list=new ArrayList<PageViewModel>();
		adapter=new CommonAdapter<PageViewModel>(this, list, R.layout.pageview_item) {

			@Override
			public void convert(ViewHolder helper, final PageViewModel item) {
				// item is final so the click listener can send that row's user id as the "userid"
				// extra.
				helper.setImageByUrl(R.id.pageView_roundAngleImageViewHead, item.getHeadUrl(), new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(PageViewGridActivity.this, MainActivity.class);
						intent.putExtra("userid", item.getUserId());
						startActivity(intent);
					}
				});
			
				// Each cell is a square of (screen width minus Dp2Px(mContext, 48)) / 3 pixels,
				// giving three per row; with a width of 1080 and Dp2Px returning 144, each side is
				// (1080 - 144) / 3 = 312.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((Utils.SCREEN_WIDTH - Utils.Dp2Px(mContext, 48.0F)) / 3,
						(Utils.SCREEN_WIDTH - Utils.Dp2Px(mContext, 48.0F)) / 3);
				helper.getView(R.id.pageView_framgLayout).setLayoutParams(layoutParams);
				helper.setText(R.id.pageView_text1, item.getNickName());
			}
		};
		
		gridView.setAdapter(adapter);
		
		// The title bar takes its size from the Utils constants rather than from the layout file.
		titleLayout.setLayoutParams(new LinearLayout.LayoutParams(Utils.TITLE_WIDTH, Utils.TITLE_HEIGHT));
		titleTextView.setText("浏览详情");
		
	}
	
}
