/*
 * Caches one market row's child views, so MainFragment_NeedAdapter looks them up only when
 * inflating a row.
 */
package adapters;

import android.widget.RelativeLayout;
import android.widget.TextView;

import myviews.RoundAngleImageView;

class MyHolder {
	public RelativeLayout mainNeed_RelativeLayout;
	public RoundAngleImageView hImageView;
	public TextView hModelType;
	public TextView hTime;
	public TextView hBudget;
	public TextView hPersonNum;
	public TextView hRemark;

	public MyHolder() {
	}
}
