/*
 * Sets only the left offset of each RecyclerView item, from a gap size and a mode number given at
 * construction. Top, right and bottom are left unchanged, and a mode other than 0, 1 or 2 adds no
 * gap.
 */
package myviews;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration_Horizontal extends RecyclerView.ItemDecoration {

	private int space;
	private int type;

	public SpacesItemDecoration_Horizontal(int space, int type) {
		this.space = space;
		this.type = type;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (type == 1) {
			if (parent.getChildPosition(view) == 0) {
				outRect.left = space;
			} else if (parent.getChildPosition(view) > 0) {
				outRect.left = space;
			}
		}
		if (type == 2) {
			if (parent.getChildPosition(view) == 0) {
				// Mode 2 halves the first gap with integer division. For example, space 15 gives 7
				// before item 0 and 15 before every later item.
				outRect.left = space / 2;
			} else if (parent.getChildPosition(view) > 0) {
				outRect.left = space;
			}
		}
		if (type == 0) {

			// Mode 0 keeps positions 0, 1 and 2 flush and spaces only from position 3 on.
			if (parent.getChildPosition(view) > 1) {
				outRect.left = space;
			}
			if (parent.getChildPosition(view) == 0) {
				outRect.left = 0;
			}
			if (parent.getChildPosition(view) == 1) {
				outRect.left = 0;
			}
			if (parent.getChildPosition(view) == 2) {
				outRect.left = 0;
			}
		}
	}
}
