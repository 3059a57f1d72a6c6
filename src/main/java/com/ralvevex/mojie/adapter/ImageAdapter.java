/*
 * Feeds an endlessly repeating sequence of image pages to an AdapterView, where each page is an
 * int array of drawable resource ids holding one to six images. getCount reports Integer.MAX_VALUE
 * and getView maps any position back into the list with a modulo, so scrolling cycles through the
 * pages without end. Every row inflates one layout that contains six prepared sub-layouts, one per
 * image count, and getView shows the one matching the page's array length and hides the other
 * five. The ViewHolder caches all 6 layouts and 21 image views so recycled rows skip those
 * lookups.
 */
package com.ralvevex.mojie.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import my.test.models_app.R;

public class ImageAdapter extends BaseAdapter {

    /**
     * 自己创建了一个图片list
     */
    private List<int[]> mList;
    /**
     * Obtained once from the context in the constructor and reused for every row.
     */
    private LayoutInflater mInflater;

    public ImageAdapter(Context context, List<int[]> list) {
        this.mList = list;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The reported count is unrelated to mList.size(); every position up to Integer.MAX_VALUE
        // - 1 is accepted and reduced to a page index only in getView.
        return Integer.MAX_VALUE;
    }
    /*
    * getCount返回最大的数，
    * 然后用position对列表长度取模就可以循环使用了
    */

    @Override
    public Object getItem(int position) {
        // Returns the raw position rather than a page, so two positions that show the same page,
        // e.g. 0 and mList.size(), yield different items.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Like getItem, the id is the raw position, so ids differ even between positions that show
        // the same page.
        return position;
    }

/**采用判断，提前设置好了六个布局把多余的设为隐藏*/
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflated with a null parent, so the inflater does not apply layout parameters
            // declared on the root of image_test.
            convertView = mInflater.inflate(R.layout.image_test, null);
            vh.mAutoFirst1 = (ImageView) convertView.findViewById(R.id.iv_auto_first_1);

            vh.mAutoSecond1 = (ImageView) convertView.findViewById(R.id.iv_auto_second_1);
            vh.mAutoSecond2 = (ImageView) convertView.findViewById(R.id.iv_auto_second_2);

            vh.mAutothird1 = (ImageView) convertView.findViewById(R.id.iv_auto_third_1);
            vh.mAutothird2 = (ImageView) convertView.findViewById(R.id.iv_auto_third_2);
            vh.mAutothird3 = (ImageView) convertView.findViewById(R.id.iv_auto_third_3);

            vh.mAutoForth1 = (ImageView) convertView.findViewById(R.id.iv_auto_forth_1);
            vh.mAutoForth2 = (ImageView) convertView.findViewById(R.id.iv_auto_forth_2);
            vh.mAutoForth3 = (ImageView) convertView.findViewById(R.id.iv_auto_forth_3);
            vh.mAutoForth4 = (ImageView) convertView.findViewById(R.id.iv_auto_forth_4);

            vh.mAutoFifth1 = (ImageView) convertView.findViewById(R.id.iv_auto_fifth_1);
            vh.mAutoFifth2 = (ImageView) convertView.findViewById(R.id.iv_auto_fifth_2);
            vh.mAutoFifth3 = (ImageView) convertView.findViewById(R.id.iv_auto_fifth_3);
            vh.mAutoFifth4 = (ImageView) convertView.findViewById(R.id.iv_auto_fifth_4);
            vh.mAutoFifth5 = (ImageView) convertView.findViewById(R.id.iv_auto_fifth_5);

            vh.mAutosixth1 = (ImageView) convertView.findViewById(R.id.iv_auto_sixth_1);
            vh.mAutosixth2 = (ImageView) convertView.findViewById(R.id.iv_auto_sixth_2);
            vh.mAutosixth3 = (ImageView) convertView.findViewById(R.id.iv_auto_sixth_3);
            vh.mAutosixth4 = (ImageView) convertView.findViewById(R.id.iv_auto_sixth_4);
            vh.mAutosixth5 = (ImageView) convertView.findViewById(R.id.iv_auto_sixth_5);
            vh.mAutosixth6 = (ImageView) convertView.findViewById(R.id.iv_auto_sixth_6);

            vh.mL1 = (LinearLayout) convertView.findViewById(R.id.ll_imageStyle_1);
            vh.mL2 = (LinearLayout) convertView.findViewById(R.id.ll_imageStyle_2);
            vh.mL3 = (LinearLayout) convertView.findViewById(R.id.ll_imageStyle_3);
            vh.mL4 = (LinearLayout) convertView.findViewById(R.id.ll_imageStyle_4);
            vh.mL5 = (LinearLayout) convertView.findViewById(R.id.ll_imageStyle_5);
            vh.mL6 = (LinearLayout) convertView.findViewById(R.id.ll_imageStyle_6);
            // The holder is stored as the view's tag so a recycled view can be rebound without
            // repeating the 27 findViewById calls.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // mList must be non-empty, because with size zero the modulo throws ArithmeticException.
        // With three pages, position 7 gives 7 % 3 = 1, so the second array is shown.
        int[] pageImages = mList.get(position % mList.size());
        Log.d("Debug", "显示第" + position % mList.size() + "张图片。");
        // Array length picks the layout: a length of 3 shows mL3 and fills its three image views.
        // A length outside 1 to 6 matches no case, so the view keeps whatever layouts and images
        // it last had.
        switch (pageImages.length) {//根据数组的长度（多少张图片）显示相应的布局样式
            case 1:
                //除了第一页都隐藏
                vh.mAutoFirst1.setImageResource(pageImages[0]);
                // Layout 1 is shown and layouts 2 to 6 are hidden so only the single-image
                // layout remains on screen; each case below shows its own layout, which a
                // recycled view may have hidden, and hides the five layouts it does not use.
                vh.mL1.setVisibility(View.VISIBLE);
                vh.mL2.setVisibility(View.GONE);
                vh.mL3.setVisibility(View.GONE);
                vh.mL4.setVisibility(View.GONE);
                vh.mL5.setVisibility(View.GONE);
                vh.mL6.setVisibility(View.GONE);
                // Logs the resource id of the single image under the Debug tag.
                Log.d("Debug", "第一页只有一张图片" + pageImages[0]);
                break;
            // Two images fill the two views of mL2 in array order; each larger count follows the
            // same pattern, with element i going to image view i + 1 of its layout.
            case 2:
                vh.mAutoSecond1.setImageResource(pageImages[0]);
                vh.mAutoSecond2.setImageResource(pageImages[1]);
                vh.mL2.setVisibility(View.VISIBLE);
                vh.mL1.setVisibility(View.GONE);
                vh.mL3.setVisibility(View.GONE);
                vh.mL4.setVisibility(View.GONE);
                vh.mL5.setVisibility(View.GONE);
                vh.mL6.setVisibility(View.GONE);
                // The log shows the page's last id, pageImages[1] here, and each later case
                // likewise logs its last element.
                Log.d("Debug", "第二页只有2张图片" + pageImages[1]);
                break;
            case 3:
                vh.mAutothird1.setImageResource(pageImages[0]);
                vh.mAutothird2.setImageResource(pageImages[1]);
                vh.mAutothird3.setImageResource(pageImages[2]);
                vh.mL3.setVisibility(View.VISIBLE);
                vh.mL1.setVisibility(View.GONE);
                vh.mL2.setVisibility(View.GONE);
                vh.mL4.setVisibility(View.GONE);
                vh.mL5.setVisibility(View.GONE);
                vh.mL6.setVisibility(View.GONE);
                Log.d("Debug", "第三页只有3张图片" + pageImages[2]);
                break;
            case 4:
                vh.mAutoForth1.setImageResource(pageImages[0]);
                vh.mAutoForth2.setImageResource(pageImages[1]);
                vh.mAutoForth3.setImageResource(pageImages[2]);
                vh.mAutoForth4.setImageResource(pageImages[3]);
                vh.mL4.setVisibility(View.VISIBLE);
                vh.mL1.setVisibility(View.GONE);
                vh.mL2.setVisibility(View.GONE);
                vh.mL3.setVisibility(View.GONE);
                vh.mL5.setVisibility(View.GONE);
                vh.mL6.setVisibility(View.GONE);
                Log.d("Debug", "第四页只有4张图片" + pageImages[3]);
                break;
            // Five images fill the five views of mL5, elements 0 to 4 in order.
            case 5:
                vh.mAutoFifth1.setImageResource(pageImages[0]);
                vh.mAutoFifth2.setImageResource(pageImages[1]);
                vh.mAutoFifth3.setImageResource(pageImages[2]);
                vh.mAutoFifth4.setImageResource(pageImages[3]);
                vh.mAutoFifth5.setImageResource(pageImages[4]);
                vh.mL5.setVisibility(View.VISIBLE);
                vh.mL1.setVisibility(View.GONE);
                vh.mL2.setVisibility(View.GONE);
                vh.mL3.setVisibility(View.GONE);
                vh.mL4.setVisibility(View.GONE);
                vh.mL6.setVisibility(View.GONE);
                Log.d("Debug", "第五页只有5张图片" + pageImages[4]);
                break;
            // Six images, the largest prepared count, fill all six views of mL6.
            case 6:
                vh.mAutosixth1.setImageResource(pageImages[0]);
                vh.mAutosixth2.setImageResource(pageImages[1]);
                vh.mAutosixth3.setImageResource(pageImages[2]);
                vh.mAutosixth4.setImageResource(pageImages[3]);
                vh.mAutosixth5.setImageResource(pageImages[4]);
                vh.mAutosixth6.setImageResource(pageImages[5]);
                vh.mL6.setVisibility(View.VISIBLE);
                vh.mL1.setVisibility(View.GONE);
                vh.mL2.setVisibility(View.GONE);
                vh.mL3.setVisibility(View.GONE);
                vh.mL4.setVisibility(View.GONE);
                vh.mL5.setVisibility(View.GONE);
                Log.d("Debug", "第六页只有6张图片" + pageImages[5]);
                break;
        }
        // Returns the same view whether freshly inflated or recycled, showing exactly one page
        // layout when the length was 1 to 6.
        return convertView;
    }
    /**
     * Holds the six page layouts and, for each count n, the n image views inside layout n, so the
     * word and digit in each image view's name give its layout and its slot.
     */
    class ViewHolder {

        LinearLayout mL1, mL2, mL3, mL4, mL5,mL6;

        ImageView mAutoFirst1;
        ImageView mAutoSecond1, mAutoSecond2;
        ImageView mAutothird1, mAutothird2, mAutothird3;
        ImageView mAutoForth1, mAutoForth2, mAutoForth3, mAutoForth4;
        ImageView mAutoFifth1, mAutoFifth2, mAutoFifth3, mAutoFifth4,mAutoFifth5;
        ImageView mAutosixth1, mAutosixth2, mAutosixth3, mAutosixth4,mAutosixth5,mAutosixth6;
    }
}
