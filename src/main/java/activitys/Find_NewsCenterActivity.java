/*
 * Shows a message center with two tabs: a chat conversation list at page 0 and friend news at page
 * 1. The class extends FragmentActivity directly and hides the window title itself, then
 * findAndSetListener looks up each view just before using it and wires the header, pager and
 * labels. changeTextColor recolors the two labels and moves the pager, and both label clicks and
 * page changes pass through it. A strip half the screen wide tracks the scroll position under the
 * labels. The class implements View.OnClickListener and the unread-count listener of
 * ConversationListFragment.
 */
package activitys;

import adapters.MainCenterAdapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.ECApplication;

import com.yuntongxun.ecdemo.ui.ConversationListFragment;
import com.yuntongxun.ecdemo.ui.TabFragment;

import fragments.FindFragment_NewsCenter_friend;

import java.util.ArrayList;

import my.test.models_app.R;

import tools.Utils;

public class Find_NewsCenterActivity extends FragmentActivity implements View.OnClickListener,
        ConversationListFragment.OnUpdateMsgUnreadCountsListener {
    private ViewPager viewPager;
    private MainCenterAdapter adapter;
    private LinearLayout pinkLine;
    private TextView chatTextView;
    private TextView friendMsgTextView;
    private LinearLayout searcImageView;
    /**
     * Indicator params: half the screen wide and 8 px high, with the left margin moved by
     * onPageScrolled.
     */
    private LinearLayout.LayoutParams parmars;
    private LinearLayout backImageView;
    private LinearLayout titleLayout;
    private LinearLayout menuLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android rejects it once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.find_newscenteractivity_ui);
        ECApplication.addActivity(this);
        findAndSetListener();
    }

    private void findAndSetListener() {
        // Created before the views are looked up so that pinkLine can take these params when it is
        // found later on.
        parmars = new LinearLayout.LayoutParams(Utils.SCREEN_WIDTH / 2, 8);
        //layout的设计！！！！！！！！
        titleLayout = (LinearLayout) findViewById(R.id.findnews_title);
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(Utils.TITLE_WIDTH,
                Utils.TITLE_HEIGHT));
        menuLayout = (LinearLayout) findViewById(R.id.findnews_menu);
        // Height scales 110 px on a 1334 px tall design; for example, 2560 * 110 / 1334 = 211.
        menuLayout.setLayoutParams(new LinearLayout.LayoutParams(Utils.SCREEN_WIDTH, Utils.SCREEN_HEIGHT * 110 / 1334));

        //注册监听事件！！！！！！！！
        backImageView = (LinearLayout) findViewById(R.id.findnews_back);
        backImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        searcImageView = (LinearLayout) findViewById(R.id.findnews_search);
        searcImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });

        viewPager = (ViewPager) findViewById(R.id.findnews_viewpager);
        //构造适配器！！！！！！！！
        ArrayList<Fragment> data = new ArrayList<Fragment>();
        // Fragment.instantiate builds the fragment from its class name with no arguments bundle;
        // the cast needs ConversationListFragment to be a TabFragment, or it throws
        // ClassCastException.
        data.add((TabFragment) Fragment.instantiate(this, ConversationListFragment.class.getName(), null));
        data.add(FindFragment_NewsCenter_friend.Instance());

        adapter = new MainCenterAdapter(getSupportFragmentManager(), data);
        // The pager must have its adapter before changeTextColor runs below, because that method
        // calls setCurrentItem.
        viewPager.setAdapter(adapter);

        //绑定事件！！！！！！！！
        chatTextView = (TextView) findViewById(R.id.findnews_friend);
        friendMsgTextView = (TextView) findViewById(R.id.findnews_system);
        // The chat tab starts selected; viewPager was assigned at the top of this method, so the
        // call does not hit a null field.
        changeTextColor(chatTextView.getId());

        chatTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                changeTextColor(chatTextView.getId());
            }
        });
        friendMsgTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                changeTextColor(friendMsgTextView.getId());
            }
        });
        // pinkLine is assigned before the page-change listener is attached, so onPageScrolled
        // never sees it null.
        pinkLine = (LinearLayout) findViewById(R.id.findnews_pinkselectline);
        pinkLine.setLayoutParams(parmars);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Position 0 maps to the chat label and 1 to the friend-news label, which keeps
                // the colors right after a swipe.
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
                // Margin = half width * (position + offset); on a 1080 px screen, position 0 with
                // offset 0.8 gives 540 * 0.8 = 432 px.
                parmars.setMargins((int) ((parmars.width) * (position + positionOffset)), 0, 0, 0);
                pinkLine.setLayoutParams(parmars);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Darkens the label of the chosen tab, greys the other and shows its page; ids other than the
     * two tab ids are ignored.
     */
    private void changeTextColor(int id) {
        switch (id) {
            case R.id.findnews_friend:
                chatTextView.setTextColor(getResources().getColor(R.color.gray2b2b2b));
                friendMsgTextView.setTextColor(getResources().getColor(R.color.graycfcfcf));
                viewPager.setCurrentItem(0);
                break;
            case R.id.findnews_system:
                friendMsgTextView.setTextColor(getResources().getColor(R.color.gray2b2b2b));
                chatTextView.setTextColor(getResources().getColor(R.color.graycfcfcf));
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void OnUpdateMsgUnreadCounts() {
    }
}
