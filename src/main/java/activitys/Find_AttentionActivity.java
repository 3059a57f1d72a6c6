/*
 * Shows two tabs, the accounts a user follows and that user's fans, for a user id read from the
 * launching intent, which defaults to Utils.USERID. onCreate inflates the layout, registers the
 * activity with ECApplication, looks up views in findView and reads the id, then setListener sizes
 * the header bars and builds both fragments with that id. changeTextColor is the one place that
 * recolors the two tab labels and moves the ViewPager, so label clicks and swipes end in the same
 * state. An indicator strip half the screen wide follows the pager as it scrolls.
 */
package activitys;

import adapters.MainCenterAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.ECApplication;

import fragments.FindFragment_Fans_attention;
import fragments.FindFragment_Friend_attention;

import java.util.ArrayList;

import my.test.models_app.R;

import tools.Utils;

@SuppressLint("ShowToast")
public class Find_AttentionActivity extends BaseActivity {

    private ViewPager viewPager;
    private MainCenterAdapter adapter;
    private View pinkLine;
    private TextView attTextView;
    private TextView fansTextView;
    private LinearLayout searcImageView;
    /**
     * Shared by the indicator strip: half the screen wide and 8 px high; onPageScrolled rewrites
     * its left margin on every scroll step.
     */
    private LinearLayout.LayoutParams parmars;
    private LinearLayout backImageView;
    private LinearLayout titleLayout;
    private LinearLayout menuLayout;
    /**
     * Filled from the "userid" extra; read before setListener because the fragments are built with
     * it there.
     */
    int userId;//用户ID
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_attentionactivity_ui);
        ECApplication.addActivity(this);
        findView();

        // This must stay ahead of setListener; if it ran after, both fragments would be created
        // with userId still 0.
        Intent intent = getIntent();
        if (intent !=null) {
            userId = intent.getIntExtra("userid", Utils.USERID);
        }

        setListener();
    }

    private void setListener() {
        // Two tabs share the width, so each tab and the strip get half; for example, a 1080 px
        // wide screen gives 540.
        parmars = new LinearLayout.LayoutParams(Utils.SCREEN_WIDTH / 2, 8);
        //初始化界面！！！！！！！！
        menuLayout.setLayoutParams(new LinearLayout.LayoutParams(Utils.SCREEN_WIDTH, Utils.SCREEN_HEIGHT * 110 / 1334));

        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(Utils.TITLE_WIDTH, Utils.TITLE_HEIGHT));

        backImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        searcImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });
        //构造适配器 viewPager
        ArrayList<Fragment> data = new ArrayList<Fragment>();


        data.add( FindFragment_Friend_attention.Instance(userId));
        data.add( FindFragment_Fans_attention.Instance(userId));

        // Page order fixes the indices used everywhere else: 0 is the follow list and 1 is the
        // fans list.
        adapter = new MainCenterAdapter(getSupportFragmentManager(), data);
        viewPager.setAdapter(adapter);

        //绑定事件
        changeTextColor(attTextView.getId());

        attTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                changeTextColor(attTextView.getId());
            }
        });
        fansTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                changeTextColor(fansTextView.getId());
            }
        });
        // The margin starts at 0, so the strip first sits under the follow tab, matching the
        // initial selection.
        pinkLine.setLayoutParams(parmars);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Maps a swiped-to page back to its label id so the colors follow swipes as well
                // as clicks.
                switch (position) {
                    case 0:
                        changeTextColor(R.id.findattention_attention);
                        break;
                    case 1:
                        changeTextColor(R.id.findattention_fans);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, final int positionOffsetPixels) {
                // Left margin = tab width * (page + fraction); for example, width 540, position 0,
                // offset 0.5 gives 270 px, halfway between the tabs, and position 1 with offset 0
                // gives 540.
                parmars.setMargins((int) ((parmars.width) * (position + positionOffset)), 0, 0, 0);
                // The params are set again after setMargins so the strip is laid out at its new
                // offset.
                pinkLine.setLayoutParams(parmars);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void findView() {

        titleLayout = (LinearLayout) findViewById(R.id.findattention_title);
        menuLayout = (LinearLayout) findViewById(R.id.findattention_menu);
        backImageView = (LinearLayout) findViewById(R.id.findattention_back);
        attTextView = (TextView) findViewById(R.id.findattention_attention);
        fansTextView = (TextView) findViewById(R.id.findattention_fans);
        searcImageView = (LinearLayout) findViewById(R.id.findattention_search);
        pinkLine = findViewById(R.id.findattention_pinkselectline);
        viewPager = (ViewPager) findViewById(R.id.findattention_viewpager);
    }

    /**
     * Darkens the chosen label, greys the other one, and shows its page; any id other than the two
     * tab ids changes nothing.
     */
    private void changeTextColor(int id) {
        switch (id) {

            case R.id.findattention_attention:
                attTextView.setTextColor(getResources().getColor(R.color.gray2b2b2b));
                fansTextView.setTextColor(getResources().getColor(R.color.graycfcfcf));
                viewPager.setCurrentItem(0);
                break;
            case R.id.findattention_fans:
                fansTextView.setTextColor(getResources().getColor(R.color.gray2b2b2b));
                attTextView.setTextColor(getResources().getColor(R.color.graycfcfcf));
                viewPager.setCurrentItem(1);
                break;

        }
    }
}
