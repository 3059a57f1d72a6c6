/*
 * Fills a ListView of market listings from a Markets object, reading its list through getMarkets()
 * for the count, the items and the rows. getView inflates mainneed_listview_item only when no view
 * is recycled and caches the child views in the package-level MyHolder. On every call it then sets
 * the sizes and fills the row from the Market at that position. setDatas replaces the Markets
 * object. Both addDatas overloads delegate to its addMarkets methods, so they need a Markets
 * already set.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import models.Market;
import models.Markets;

import my.test.models_app.R;

import myviews.RoundAngleImageView;

import tools.DownLoad;
import tools.Utils;

public class MainFragment_NeedAdapter extends BaseAdapter {

	private Context context;
	private Markets datas;

	public Markets getDatas() {
		return datas;
	}

	public void setDatas(Markets datas) {
		this.datas = datas;
	}

	public void addDatas(Markets datas) {
		this.datas.addMarkets(datas);
	}

	public void addDatas(Markets datas, int position) {
		this.datas.addMarkets(datas, position);
	}

	public MainFragment_NeedAdapter() {
		super();
	}

	public MainFragment_NeedAdapter(Context context, Markets datas) {
		super();
		this.context = context;
		this.datas = datas;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder holder = null;
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.mainneed_listview_item, parent, false);
			holder = new MyHolder();
			holder.mainNeed_RelativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.mainNeed_listView_itemImage_RelLayout);

			holder.hImageView = (RoundAngleImageView) convertView
					.findViewById(R.id.mainneed_item_image);

			holder.hModelType = (TextView) convertView
					.findViewById(R.id.mainneed_item_modelType);
			holder.hTime = (TextView) convertView
					.findViewById(R.id.mainneed_item_time);
			holder.hBudget = (TextView) convertView
					.findViewById(R.id.mainneed_item_budget);
			holder.hPersonNum = (TextView) convertView
					.findViewById(R.id.mainneed_item_personNum);
			holder.hRemark = (TextView) convertView
					.findViewById(R.id.mainneed_item_remark);

			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}
		// Row width is set to the screen width on every call, while the height follows the
		// content.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				Utils.SCREEN_WIDTH, AbsListView.LayoutParams.WRAP_CONTENT);
		convertView.setLayoutParams(layoutParams);

		// The picture frame is a square one fifth of the screen width, 216 pixels on a
		// 1080-pixel-wide screen, with its margins given in raw pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				Utils.SCREEN_WIDTH / 5, Utils.SCREEN_WIDTH / 5);
		params.setMargins(20, 12, 0, 12);
		holder.mainNeed_RelativeLayout.setLayoutParams(params);
		Market market = datas.getMarkets().get(position);
		// Writes each bound market to standard output on every getView call.
		System.out.println(market.toString() + "++++++++++++++\n");
		holder.hModelType.setText(market.getShootType());

		DownLoad.downLoadPhoto(context, market.getHeadUrl(), holder.hImageView);
		holder.hTime.setText(market.getActDate());
		// The text is the fee, 元, a slash, the total time, a space and the unit; a fee of 300, a
		// time of 2 and a unit of hour give "300元/2 hour".
		holder.hBudget.setText(String.valueOf(market.getPreFees()) + "元" + "/"
				+ market.getTotalTime() + " " + market.getUnit());
		holder.hPersonNum.setText(String.valueOf(market.getPlanMan()) + "人");
		holder.hRemark.setText(market.getRemarks());

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return datas.getMarkets().get(position);
	}

	@Override
	public int getCount() {
		// A null market list counts as empty; the Markets object itself must be set.
		return (datas.getMarkets() == null ? 0 : datas.getMarkets().size());
	}

}
