/*
 * Full-screen pager over a user's album photos. onCreate reads the userid extra and requests
 * PersonInfoServlet as action 0. A reply with status 1 turns each album URL into a ZoomImageView
 * loaded by DownLoad, puts those views behind an ImageCheckAdapter and moves the pager to the
 * position extra. A text indicator shows the current page number over the total and follows page
 * changes, and tapping a photo or the pager closes the activity.
 */
package com.ralvevex.mojie;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.example.homeuser.PersonInfoServlet;
import com.ralvevex.mojie.adapter.ImageCheckAdapter;

import java.util.ArrayList;
import java.util.List;

import my.test.models_app.R;

import myviews.ZoomImageView;

import tools.DownLoad;
import tools.ParseHelper;

public class ImagePagerActivity extends Activity implements View.OnClickListener,OnActionListener {

    private ViewPager mImageCheckPager;
    private ImageCheckAdapter mAdapter;
    private int pagerPosition;
    
    private TextView indicator;
    private List<ImageView> list;
    private String[] mList;
    private boolean isRight=false;
    ProgressDialog progressDialog;
    private int userid;
    ActionGet actionGet;

    @SuppressWarnings("unused")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_check_activity);
        
        // Defaults to 0 when the extra is missing; it is only used to build the request.
        userid = getIntent().getIntExtra("userid", 0);
		actionGet = new ActionGet(0, "PersonInfoServlet");
		actionGet.setString("userid", userid + "");
		actionGet.setOnActionListener(this);
		actionGet.startAction();
        
        
        initView();
        if(progressDialog==null){
    		progressDialog = new ProgressDialog(this);
    	}
        progressDialog.setMessage("正在加载...");
        // pagerPosition is still 0 here and no adapter is set yet; the position extra is applied
        // once the album reply arrives.
        mImageCheckPager.setCurrentItem(pagerPosition);
        mImageCheckPager.setOnClickListener(this);
    }

    private void initView() {
        mImageCheckPager = (ViewPager) findViewById(R.id.vp_image_check);
        indicator = (TextView) findViewById(R.id.tv_image_indicator);
    }
    
    public void onClick(View arg0) {
    	finish();
	}

	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {
		switch (actionId) {
		case 0:
			PersonInfoServlet parJsonperson = ParseHelper.parJsonPerson(ret.getObject().toString());
			int status = parJsonperson.getStatus();
			int albumCount = parJsonperson.getAlbums().size();

			switch (status) {
			case 1:
				progressDialog.dismiss();
				// A new list is built for each reply, one view per album entry in server order; an
				// empty album gives a pager with no pages.
				list = new ArrayList<ImageView>();
				for (int i = 0; i < albumCount; i++) {
					ZoomImageView imageView = new ZoomImageView(this,this);
					DownLoad.downLoadPhoto(this, parJsonperson.getAlbums().get(i).getAlbumUrl(), imageView);
					imageView.setOnClickListener(this);
					list.add(imageView);
				}
				mAdapter = new ImageCheckAdapter(list);
				mImageCheckPager.setAdapter(mAdapter);
				// The position extra defaults to 0; e.g. position 2 with five albums shows the
				// third photo and passes 3 and 5 to the viewpager_indicator string.
				pagerPosition = getIntent().getIntExtra("position", 0);
				mImageCheckPager.setCurrentItem(pagerPosition);
		        CharSequence text = getString(R.string.viewpager_indicator, pagerPosition+1,mImageCheckPager.getAdapter().getCount());
		        indicator.setText(text);
		        mImageCheckPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

		            @Override
		            public void onPageSelected(int arg0) {
		                // arg0 is zero-based, hence the +1 for the displayed page number.
		                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mImageCheckPager.getAdapter().getCount());
		                indicator.setText(text);
		            }

		            @Override
		            public void onPageScrolled(int arg0, float arg1, int arg2) {
		            }

		            @Override
		            public void onPageScrollStateChanged(int arg0) {
		            }
		        });
		        mImageCheckPager.setCurrentItem(pagerPosition);
		        mImageCheckPager.setOnClickListener(this);
				break;
			case 0:
				break;
			}

			break;

		}
		
	}

	/**
	 * Failures and exceptions are ignored, leaving the pager without an adapter.
	 */
	@Override
	public void onActionFailed(int actionId, int httpStatus) {
		
	}

	@Override
	public void onActionException(int actionId, String exception) {
		
	}
    
}
