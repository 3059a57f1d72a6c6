/*
 * Shows invitation records for one user on two tabs, received at page 0 and initiated at page 1,
 * reusing the news-center layout. onCreate runs findView and SetListener first, which relabel the
 * header, size the bars and wire the label and page listeners. Only then does it read the "userId"
 * and "yaoyueFlag" extras, build the two fragments for that user, and open the page given by the
 * flag. Without a user id the pager gets no adapter. changeTextColor keeps the label colors and
 * the current page in step, and a half-width strip follows the scroll.
 */
package activitys;

import adapters.MainCenterAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.ECApplication;

import fragments.FindFragment_Yaoyue1;
import fragments.FindFragment_Yaoyue2;

import java.util.ArrayList;

import my.test.models_app.R;

import tools.Utils;

public class Find_YaoyueActivity extends BaseActivity {

    private ViewPager viewPager;
    private MainCenterAdapter adapter;
    private LinearLayout pinkLine;
    private TextView shoudaoTextView;
    private TextView faqiTextView;
    private LinearLayout searcImageView;
    /**
     * Indicator params, half the screen wide and 8 px high; onPageScrolled shifts the left margin.
     */
    private LinearLayout.LayoutParams parmars;
    private LinearLayout backImageView;
    private LinearLayout titleLayout;
    private LinearLayout menuLayout;

    private TextView titleTextView;
    /**
     * Index of the page to open, from the "yaoyueFlag" extra: 0 for received, 1 for initiated.
     */
    private int yaoyueFlag = 0;
    /**
     * -1 means no user was passed; the adapter is only created for any other value.
     */
    private int userId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_newscenteractivity_ui);
        ECApplication.addActivity(this);

        findView();
        SetListener();

        Intent intent = getIntent();
        if (intent!=null) {
            yaoyueFlag = intent.getIntExtra("yaoyueFlag", 0);
            // The key is "userId" with a capital I; a different spelling falls back to -1.
            userId = intent.getIntExtra("userId", -1);
            // If userId is -1 the pager keeps no adapter and both tabs show nothing.
            if (userId != -1) {
                //构造适配器！！！！！！！！
                ArrayList<Fragment> data = new ArrayList<Fragment>();
                data.add(FindFragment_Yaoyue1.Instance(userId));
                data.add(FindFragment_Yaoyue2.Instance(userId));

                adapter = new MainCenterAdapter(getSupportFragmentManager(), data);
                viewPager.setAdapter(adapter);
            }
        }
        // Runs whether or not an adapter was set; with one, a flag of 1 opens the initiated page.
        viewPager.setCurrentItem(yaoyueFlag);
    }

    private void SetListener() {

        searcImageView.setVisibility(View.INVISIBLE);
        titleTextView.setText("邀约记录");
        faqiTextView.setText("发起的邀约");
        shoudaoTextView.setText("收到的邀约");

        // Half the screen per tab; for example, 1440 px wide gives 720.
        parmars = new LinearLayout.LayoutParams(Utils.SCREEN_WIDTH / 2, 8);
        //layout的设计！！！！！！！！
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(Utils.TITLE_WIDTH,
                Utils.TITLE_HEIGHT));
        // The menu height is 110/1334 of the screen height; for example, 1920 * 110 / 1334 = 158
        // after integer division.
        menuLayout.setLayoutParams(new LinearLayout.LayoutParams(Utils.SCREEN_WIDTH, Utils.SCREEN_HEIGHT * 110 / 1334));

        //注册监听事件！！！！！！！！
        backImageView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // This runs before onCreate sets the adapter, so here it mainly sets the initial label
        // colors; the starting page is chosen later from yaoyueFlag.
        changeTextColor(shoudaoTextView.getId());

        shoudaoTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                changeTextColor(shoudaoTextView.getId());
            }
        });
        faqiTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                changeTextColor(faqiTextView.getId());
            }
        });
        pinkLine.setLayoutParams(parmars);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Swiping or setCurrentItem(yaoyueFlag) reaches here; the position is turned back
                // into a label id so the colors match the page.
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
                // Margin = tab width * (position + offset); for example, 720 * (1 + 0) = 720 puts
                // the strip under the initiated tab.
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
        // The layout's friend id is the received tab and its system id is the initiated tab.
        shoudaoTextView = (TextView) findViewById(R.id.findnews_friend);
        faqiTextView = (TextView) findViewById(R.id.findnews_system);
    }

    /**
     * Selected label dark, the other light, then the pager moves to that page; any other id leaves
     * everything unchanged.
     */
    private void changeTextColor(int id) {
        switch (id) {

            case R.id.findnews_friend:
                shoudaoTextView.setTextColor(getResources().getColor(R.color.gray2b2b2b));
                faqiTextView.setTextColor(getResources().getColor(R.color.graycfcfcf));
                viewPager.setCurrentItem(0);
                break;
            case R.id.findnews_system:
                faqiTextView.setTextColor(getResources().getColor(R.color.gray2b2b2b));
                shoudaoTextView.setTextColor(getResources().getColor(R.color.graycfcfcf));
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
