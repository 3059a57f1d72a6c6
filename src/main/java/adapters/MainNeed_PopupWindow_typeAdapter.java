/*
 * Supplies the option strings for a popup list, each shown as one fixed-size text row. The string
 * array comes from an app resource picked by a numeric type. That happens either in the
 * two-argument constructor (types 1 to 3) or later through setDatas(int) (types 1 to 8), or the
 * array is given directly through setDatas(String[]). adapter_Type records the last type chosen.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import my.test.models_app.R;

import tools.Utils;

public class MainNeed_PopupWindow_typeAdapter extends BaseAdapter {

	String[] datas;
	Context context;
	int adapter_Type;

	public int getAdapter_Type() {
		return adapter_Type;
	}

	public void setAdapter_Type(int adapter_Type) {
		this.adapter_Type = adapter_Type;
	}

	public void setDatas(String[] datas) {
		this.datas = datas;
	}

	public MainNeed_PopupWindow_typeAdapter() {
		super();
	}

	public String[] getDatas() {
		return datas;
	}

	/**
	 * Reads the resources through context, so it needs the context that only the two-argument
	 * constructor sets. An unknown type is still stored but leaves the previous array in place.
	 */
	public void setDatas(int type) {
		this.adapter_Type = type;
		switch (type) {
		case 1:
			datas = context.getResources().getStringArray(
					R.array.need_careertype);

			break;
		case 2:
			datas = context.getResources().getStringArray(
					R.array.need_modeltype);

			break;
		case 3:
			datas = context.getResources().getStringArray(R.array.need_price);

			break;
		case 4:
			datas = context.getResources().getStringArray(
					R.array.need_photographertype);
			break;
		case 5:
			datas = context.getResources().getStringArray(
					R.array.need_dressertype);
			break;
		case 6:
			datas = context.getResources().getStringArray(R.array.need_viptype);
			break;
		case 7:
			datas = context.getResources().getStringArray(R.array.need_moren);
			break;
		case 8:
			datas = context.getResources().getStringArray(R.array.need_sextype);
			break;
		default:
			break;
		}

	}

	/**
	 * Only types 1 to 3 load an array here; other types leave datas null, which getCount reports
	 * as zero rows.
	 */
	public MainNeed_PopupWindow_typeAdapter(Context context, int type) {
		super();
		this.context = context;
		this.adapter_Type = type;
		switch (type) {
		case 1:
			datas = context.getResources().getStringArray(
					R.array.need_careertype);

			break;
		case 2:
			datas = context.getResources().getStringArray(
					R.array.need_modeltype);

			break;
		case 3:
			datas = context.getResources().getStringArray(R.array.need_price);

			break;

		default:
			break;
		}
	}

	@Override
	public int getCount() {
		return (datas == null ? 0 : datas.length);
	}

	@Override
	public Object getItem(int position) {
		// Assumes an array is set and the position lies within it.
		return datas[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyTestHolder myTestHolder = null;
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.textview_item1, parent, false);
			myTestHolder = new MyTestHolder();
			myTestHolder.textView = (TextView) convertView
					.findViewById(R.id.text_item1_TextView1);

			myTestHolder.textLayout = (LinearLayout) convertView
					.findViewById(R.id.text_item1_LinearLayout);
			// Each row is one third of the screen width and one fifteenth of its height, which is
			// 360 by 128 pixels on a 1080 by 1920 screen. The same size is applied again to
			// recycled views.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					Utils.SCREEN_WIDTH / 3, Utils.SCREEN_HEIGHT / 15);
			myTestHolder.textLayout.setLayoutParams(layoutParams);

			convertView.setTag(myTestHolder);
		} else {
			myTestHolder = (MyTestHolder) convertView.getTag();
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					Utils.SCREEN_WIDTH / 3, Utils.SCREEN_HEIGHT / 15);
			myTestHolder.textLayout.setLayoutParams(layoutParams);
		}
		myTestHolder.textView.setText(datas[position]);
		return convertView;
	}

	class MyTestHolder {
		public LinearLayout textLayout;
		public TextView textView;
	}
}
