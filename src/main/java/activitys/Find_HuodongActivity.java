/*
 * Shows activity records on two tabs, reusing the news-center layout and giving its title and tab
 * labels new text in SetListener. onCreate inflates the layout, registers with ECApplication, runs
 * findView and then SetListener, which hides the search button, sizes the bars, fills the pager
 * with two fragments that take no user id, and wires clicks and page changes. The layout's
 * "friend" label becomes the sign-up tab at page 0 and its "system" label becomes the initiated
 * tab at page 1. changeTextColor keeps the label colors and the current page in step, and a
 * half-width strip slides under the labels as the pager scrolls.
 */
package activitys;

import adapters.MainCenterAdapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.ECApplication;

import fragments.FindFragment_Huodong1;
import fragments.FindFragment_Huodong2;

import java.util.ArrayList;

import my.test.models_app.R;

import tools.Utils;

public class Find_HuodongActivity extends BaseActivity{

    private ViewPager viewPager;
    private MainCenterAdapter adapter;
    private LinearLayout pinkLine;
    private TextView baomingTextView;
    private TextView faqiTextView;
    private LinearLayout searcImageView;
    /**
     * Indicator params, half the screen wide and 8 px high; its left margin is rewritten while the
     * pager scrolls.
     */
    private LinearLayout.LayoutParams parmars;
    private LinearLayout backImageView;
    private LinearLayout titleLayout;
    private LinearLayout menuLayout;
    private TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_newscenteractivity_ui);
        ECApplication.addActivity(this);
        findView();
        SetListener();
    }

    private void SetListener() {

        // INVISIBLE hides the search button but keeps its layout space, so the header arrangement
        // is unchanged.
        searcImageView.setVisibility(View.INVISIBLE);
        titleTextView.setText("活动记录");
        faqiTextView.setText("发起的活动");
        baomingTextView.setText("报名的活动");

        // Half the screen per tab; for example, 720 px wide gives a 360 px strip.
        parmars = new LinearLayout.LayoutParams(Utils.SCREEN_WIDTH / 2, 8);
        //layout的设计！！！！！！！！
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(Utils.TITLE_WIDTH,
                Utils.TITLE_HEIGHT));
        // The menu bar height is 110/1334 of the screen height with integer division; for example,
        // 1280 * 110 / 1334 = 105.
        menuLayout.setLayoutParams(new LinearLayout.LayoutParams(Utils.SCREEN_WIDTH, Utils.SCREEN_HEIGHT * 110 / 1334));

        //注册监听事件！！！！！！！！
        backImageView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        //构造适配器！！！！！！！！
        ArrayList<Fragment> data = new ArrayList<Fragment>();
        // Index 0 belongs to the sign-up label and index 1 to the initiated label, matching the
        // page numbers in changeTextColor.
        data.add( FindFragment_Huodong1.Instance());
        data.add( FindFragment_Huodong2.Instance());

        adapter = new MainCenterAdapter(getSupportFragmentManager(), data);
        viewPager.setAdapter(adapter);

        // The sign-up tab starts selected; this comes after setAdapter so the setCurrentItem(0)
        // inside has pages to show.
        changeTextColor(baomingTextView.getId());

        baomingTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                changeTextColor(baomingTextView.getId());
            }
        });
        faqiTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                changeTextColor(faqiTextView.getId());
            }
        });
        // The strip starts at margin 0, under the sign-up tab.
        pinkLine.setLayoutParams(parmars);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Turns the selected page back into its label id so swipes recolor the labels the
                // same way clicks do.
                switch (position) {
                    case 0:
                        changeTextColor(R.id.findnews_friend);
                        break;
                    case 1:
                        changeTextColor(R.id.findnews_system);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, final int positionOffsetPixels) {
                // Margin = tab width * (position + offset); for example, 360 * (0 + 0.25) = 90 px
                // into the first tab.
                parmars.setMargins((int) ((parmars.width) * (position + positionOffset)), 0, 0, 0);
                pinkLine.setLayoutParams(parmars);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void findView() {
        titleTextView = (TextView) findViewById(R.id.findnews_titleTextView);
        titleLayout = (LinearLayout) findViewById(R.id.findnews_title);
        menuLayout = (LinearLayout) findViewById(R.id.findnews_menu);
        backImageView = (LinearLayout) findViewById(R.id.findnews_back);
        searcImageView = (LinearLayout) findViewById(R.id.findnews_search);
        viewPager = (ViewPager) findViewById(R.id.findnews_viewpager);
        pinkLine = (LinearLayout) findViewById(R.id.findnews_pinkselectline);
        // Layout ids named friend and system serve here as the sign-up and initiated tabs.
        baomingTextView = (TextView) findViewById(R.id.findnews_friend);
        faqiTextView = (TextView) findViewById(R.id.findnews_system);
    }

    /**
     * Selected label dark, other label light, then the pager is moved; unknown ids fall through
     * and change nothing.
     */
    private void changeTextColor(int id) {
        switch (id) {
            case R.id.findnews_friend:
                baomingTextView.setTextColor(getResources().getColor(R.color.gray2b2b2b));
                faqiTextView.setTextColor(getResources().getColor(R.color.graycfcfcf));
                viewPager.setCurrentItem(0);
                break;
            case R.id.findnews_system:
                faqiTextView.setTextColor(getResources().getColor(R.color.gray2b2b2b));
                baomingTextView.setTextColor(getResources().getColor(R.color.graycfcfcf));
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
