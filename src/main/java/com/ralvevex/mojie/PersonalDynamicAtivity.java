/*
 * Shows a user's album feed, listing only posts that carry images, with a header row holding a
 * cover image and an avatar, and lets the owner change the cover and publish new posts. initData
 * fetches page 1 and moreData fetches later pages; onActionSuccess parses each reply, appends
 * image posts to list and their ids to array in step, and redraws through showListView. Picking a
 * cover goes camera or gallery, then ClipPictureActivity, then an upload in Sent. A successful
 * text post sets the static flag and calls onResume, which clears both collections and reloads
 * from page 1.
 */
package com.ralvevex.mojie;

import activitys.Dongtaiquan_photoSent;
import activitys.SelectPictureActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.user.ActionPost;
import com.draladex.sdk.util.ActionHelper;
import com.draladex.sdk.util.FormFile;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.draladex.sdk.util.SocketHttpRequester;
import com.example.album.AlbumFenYeServlet;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvevex.mojie.adapter.DynamicListViewAdapter;
import com.ralvevex.mojie.model.Dynamic;
import com.fenrarel.www.ClipPictureActivity;

import fragments.MainFragment_USER;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import my.test.models_app.R;

import myviews.EmojiEditText;

import tools.DownLoad;
import tools.ParseHelper;
import tools.Utils;

@SuppressLint("InlinedApi")
public class PersonalDynamicAtivity extends Activity implements OnActionListener{
	/**
	 * Rows shown by the adapter; kept index-aligned with array, since an entry is added to each
	 * only for posts whose image is non-null.
	 */
	ArrayList<Dynamic> list=new ArrayList<Dynamic>();
	private LinearLayout headvv;
	private String strend;
	private LinearLayout headlayout;
	private PullToRefreshListView mDynamicListView;
	private DynamicListViewAdapter mDynamicListViewAdapter;
	private LinearLayout  mLeftArrowImageView;
	private TextView mTitleName;
	private LinearLayout mTopLayout;
	private ProgressDialog progressDialog;
	/**
	 * Next page to request; reset to 1 by initData and advanced after each parsed reply, so after
	 * the first page it is 2.
	 */
	private int page_index = 1;
	/**
	 * Posts asked for per request.
	 */
	private int page_size = 8;
	ActionGet actionGet;
	/**
	 * Profile owner from the launching intent; 0 means the signed-in user, so requests fall back
	 * to Utils.USERID.
	 */
	private int user_id;
	private TextView textView;
	private ImageView imageView1,imageView2;
	private ImageView share;
	private ImageView photoLayout;
	/**
	 * Launch extra; when 1, tapping the avatar finishes this screen instead of opening
	 * MainActivity again.
	 */
	private int chongfu;
	private String name,topheadurl="",phone;
	private String headurl1="";
	
	 /**
	  * Requests the first page, resetting page_index to 1 first; both branches send the same three
	  * fields and differ only in which user id is used.
	  */
	 public void initData(){
	    	
	    	if (user_id!=0) {
	    		page_index = 1;
			    HashMap<String, String> map=new HashMap<String, String>();
			    map.put("user_id", user_id+"");
				map.put("page_index",page_index+"");
				map.put("page_size",page_size+"");
				ActionHelper.request(0, 0, "AlbumFenYeServlet", map, this);
			} else {
				page_index = 1;
				HashMap<String, String> map=new HashMap<String, String>();
			    map.put("user_id", Utils.USERID+"");
		        map.put("page_index",page_index+"");//现在第一页
		        map.put("page_size",page_size+"");//每页个数
		        ActionHelper.request(0, 0, "AlbumFenYeServlet", map, this);
			}
	    	
		}
	 /**
	  * Requests the page held in page_index without resetting it, so it continues from where the
	  * last handled reply left the counter; the second request argument is 1 here and 0 in
	  * initData.
	  */
	 public void moreData(){
		  
			if (user_id!=0) {
				HashMap<String, String> map=new HashMap<String, String>();
			     map.put("user_id", user_id+"");
				 map.put("page_index",page_index+"");//当前页
		         map.put("page_size",page_size+"");//每页个数
		         ActionHelper.request(0, 1, "AlbumFenYeServlet", map, this);
			} else {
				  HashMap<String, String> map=new HashMap<String, String>();
			      map.put("user_id", Utils.USERID+"");
			      map.put("page_index",page_index+"");//当前页
		          map.put("page_size",page_size+"");//每页个数
		          ActionHelper.request(0, 1, "AlbumFenYeServlet", map, this);
			}
			
	    }
	 
	 /**
	  * Static reload signal read by onResume; set after a successful text post so returning here
	  * refreshes the feed.
	  */
	 public static boolean flag;
	 /**
	  * Chooses between reloading right away and posting the reload to a Handler with a 1 ms delay.
	  */
	 public static boolean inflag = false;
	 @Override
	    protected void onResume() {
		 // Only a raised flag triggers a reload; both branches replace list and array before
		 // initData so stale rows are not kept, then scroll to the first row after the headers,
		 // and clear flag so the next resume does nothing.
		 if(flag)
			{
				if(inflag)
				{
					  array = new ArrayList<String>();
					  list=new ArrayList<Dynamic>();
					  initData();
					  mDynamicListView.getRefreshableView().setSelection(mDynamicListView.getRefreshableView().getHeaderViewsCount());
					  flag=false;
				}else
				{
					  flag=false;
				   new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							array = new ArrayList<String>();
							list=new ArrayList<Dynamic>();
				    		initData();
				    		mDynamicListView.getRefreshableView().setSelection(mDynamicListView.getRefreshableView().getHeaderViewsCount());
						}
					}, 1);
				}
			    
			}
		 super.onResume();
	 }
	/**
	 * Dynamic ids, as strings, of the posts in list, in the same order; the item click handler
	 * parses them back to int.
	 */
	private ArrayList<String> array;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		setContentView(R.layout.activity_personal_dynamic);
		root=DownLoad.getCacheDir(PersonalDynamicAtivity.this);
		headurl1 = getIntent().getStringExtra("headurl");
		name = getIntent().getStringExtra("nickName");
		chongfu = getIntent().getIntExtra("chongfu", 0);
		topheadurl = getIntent().getStringExtra("topDynamicImg");
		System.out.println("是否为空:"+(headurl1==null)+"数据："+headurl1);
		initView();
		operateView();
		// Cancelable loading dialog, dismissed by the first successful reply in onActionSuccess.
		progressDialog=ProgressDialog.show(this,"正在加载中","请耐心等待...", true,true);
	    progressDialog.setCanceledOnTouchOutside(false);
		user_id = getIntent().getIntExtra("user_id", 0);
	    initData();
	    array = new ArrayList<String>();
		inflater = LayoutInflater.from(this);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	    mDynamicListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Positions 0 and 1 are header rows and do nothing; a later position, less the
				// header count, indexes array, so with two headers position 2 opens the post whose
				// id is array[0].
				if (arg2 == 0 || arg2 == 1) {
					
				} else {
					Intent intent=new Intent(PersonalDynamicAtivity.this,PersonalDynamicDetailAtivity.class);
					int dynamicId = Integer.parseInt(array.get(arg2 - mDynamicListView.getRefreshableView().getHeaderViewsCount()));
					intent.putExtra("dynamicId", dynamicId);
					startActivity(intent);
				}
			}
		});
	    // Header with the cover image and avatar; it must be added before the findViewById calls
	    // below, which look inside the list for its views.
	    headView = inflater.inflate(R.layout.head_dynamic, null);
	    mDynamicListView.getRefreshableView().addHeaderView(headView);
	    imageView1 = (ImageView) mDynamicListView.getRefreshableView().findViewById(R.id.imageView1);
	    // Cover height scales from a 1294-pixel reference height to 500 pixels; on a
	    // 1920-pixel-tall screen that gives 741.
	    LayoutParams param2 = new LayoutParams(LayoutParams.MATCH_PARENT,(int) (Utils.SCREEN_HEIGHT*500/1294f));
		param2.setMargins(0, 0, 0, 0);
		imageView1.setLayoutParams(param2);
		if (topheadurl!=null&&!topheadurl.equals("")) {
			DownLoad.downLoadPhoto(PersonalDynamicAtivity.this, topheadurl, imageView1);	
		}
		imageView1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialog();
			}
		});
	    imageView2 = (ImageView) mDynamicListView.getRefreshableView().findViewById(R.id.imageView2);
        // Uses the avatar URL passed in when present, otherwise the signed-in user's avatar; the
        // title name below follows the same fallback.
        if (headurl1!=null&&!headurl1.equals("")) {
    		DownLoad.downLoadPhoto(this, headurl1, imageView2);
		}else {
			DownLoad.downLoadPhoto(this, Utils.USERHEADURL, imageView2);
		}
        if (name!=null&&!name.equals("")) {
        	mTitleName.setText(name);
		}else {
			mTitleName.setText(Utils .NICK_NAME);
		}
        headlayout = (LinearLayout) mDynamicListView.getRefreshableView().findViewById(R.id.headlayout);
        headvv = (LinearLayout) mDynamicListView.getRefreshableView().findViewById(R.id.headvv);
        // Own profile, either no user_id or one equal to Utils.USERID: posting controls are shown
        // and the cover is tappable; for anyone else they are hidden and the cover ignores taps.
        if ((user_id!=0&&user_id==Utils.USERID)||user_id==0) {
        	headlayout.setVisibility(View.VISIBLE);
        	headvv.setVisibility(View.VISIBLE);
        	imageView1.setEnabled(true);
		}else {
        	headlayout.setVisibility(View.GONE);
        	headvv.setVisibility(View.GONE);
        	imageView1.setEnabled(false);
		}
        headlayout.setLayoutParams(new LinearLayout.LayoutParams(Utils.TITLE_WIDTH/2, LayoutParams.WRAP_CONTENT));
        photoLayout = (ImageView) mDynamicListView.getRefreshableView().findViewById(R.id.xiangce_photoLayout);
        // Avatar is a square 7/24 of the screen width, 315 pixels on a 1080-wide screen, inset by
        // width*5/40 on the left and height*400/1294 from the top.
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams((int)(Utils.SCREEN_WIDTH*7/24f),(int)(Utils.SCREEN_WIDTH*7/24f));
		para.setMargins(Utils.SCREEN_WIDTH *5/40,Utils.SCREEN_HEIGHT * 400 / 1294,0, 0);
		imageView2.setLayoutParams(para);
		imageView2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Avoids stacking screens: when opened with chongfu 1 it just closes, otherwise it
				// opens MainActivity for this user and passes chongfu 1.
				if (chongfu==1) 
				{
					finish();
				}else
				{
					Intent intent=new Intent(PersonalDynamicAtivity.this,MainActivity.class);
					if (user_id!=0) {
						Log.d("ssssssss", user_id+"");
						intent.putExtra("userid", user_id);
					} else {
						Log.d("wwwwww", Utils.USERID+"");
						intent.putExtra("userid",Utils.USERID);
					}
					intent.putExtra("chongfu",1);
					startActivity(intent);
				}
			}
		});
        setListener();
	}
	/**
	 * Cover picker: the camera writes to Utils.CameraBitmap's photo path and returns with request
	 * code 1, the gallery returns a content Uri with code 2; onActivityResult handles both.
	 */
	private void showDialog() {
		AlertDialog. Builder alert = new AlertDialog. Builder(this);
		alert.setTitle("添加图像")
				.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
						// 下面这句指定调用相机拍照后的照片存储的路径
						File out =new File(Utils.CameraBitmap.getPhotopath());
						Uri uri = Uri.fromFile(out);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
						startActivityForResult(intent, 1);
					}
				}).setNegativeButton("相册", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(	MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
						startActivityForResult(intent, 2);
					}
				}).show();
	}
	private DisplayMetrics dm;
	private LayoutInflater inflater;
	/**显示listview页面
	 * 
	 */
	private void showListView(List<Dynamic> mList){
		if(mDynamicListViewAdapter==null){
			mDynamicListViewAdapter=new DynamicListViewAdapter(mList, PersonalDynamicAtivity.this,dm.widthPixels,dm.heightPixels);
			mDynamicListView.getRefreshableView().setAdapter(mDynamicListViewAdapter);
		}else{
			mDynamicListViewAdapter.onDataChange(mList);
			mDynamicListViewAdapter.notifyDataSetChanged();
		}
	}
	
	private void operateView() {
		// Sizes the top bar and makes the back control close this screen and raise
		// MainActivity.initflag.
		mTopLayout.setLayoutParams(new LinearLayout.LayoutParams(Utils.TITLE_WIDTH, Utils.TITLE_HEIGHT));
		mLeftArrowImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PersonalDynamicAtivity.this.finish();
				MainActivity.initflag=true;
			}
		});
	}

	private void initView() {
		
		mTopLayout = (LinearLayout) findViewById(R.id.per_toplayout);
		mDynamicListView      = (PullToRefreshListView) findViewById(R.id.lv_personal_dynamic_a);
		mTitleName            = (TextView) findViewById(R.id.tv_top_name1111);
		mLeftArrowImageView   = (LinearLayout) findViewById(R.id.iv_left_arrow);
		// Only pulling up is enabled, which is why the pull-down handler below has no work to do.
		Utils.setRefreshType(mDynamicListView, Mode.PULL_UP_TO_REFRESH);
	}
	private View headView;
	private static File root;
	/**
	 * Wires the post button and pull-to-refresh; it needs photoLayout, which onCreate finds before
	 * calling this.
	 */
	private void setListener() {
		photoLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				AlertDialog alertDialog1 = new AlertDialog.Builder(PersonalDynamicAtivity.this)
				.setItems(new String[]{"文字","照相","相册"}, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch(which)
						{
						// Text post: a dialog with an emoji field and its second field hidden; the
						// positive button is labelled to cancel and the negative one to send.
						case 0:
							View view1 = LayoutInflater.from(PersonalDynamicAtivity.this).inflate(R.layout.publish_bugetselectdialogview, null);
							final EmojiEditText contentEdit=(EmojiEditText) view1.findViewById(R.id.budget_dialogEdit1);
							final EditText hours=(EditText) view1.findViewById(R.id.budget_dialogEdit2);
							contentEdit.setHint("这一刻的想法...");
					    	contentEdit.setHintTextColor(Color.rgb(204, 204, 204));
							hours.setVisibility(View.GONE);
							contentEdit.setLayoutParams(
									new LinearLayout.LayoutParams(Utils.SCREEN_WIDTH,Utils.SCREEN_HEIGHT/6));
							AlertDialog bb_alertDialog = new AlertDialog
							.Builder(PersonalDynamicAtivity.this)
							.setView(view1)
							.setTitle("发布动态圈")
							.setPositiveButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Utils.canCloseDialog(dialog, true);
								}
							})
							.setNegativeButton("发送", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Blank or whitespace-only text shows a toast and keeps the
									// dialog open through Utils.canCloseDialog(dialog, false).
									if (contentEdit.getText().toString().trim().equals("")||contentEdit.getText()==null) {
										Toast.makeText(PersonalDynamicAtivity.this, "输入为空", Toast.LENGTH_SHORT).show();
										Utils.canCloseDialog(dialog, false);
										
									}else
									{
										String trim = contentEdit.getText().toString().trim();
										Calendar calendar = Calendar.getInstance();
										String time=calendar.get(Calendar.HOUR_OF_DAY)+":"+calendar.get(Calendar.MINUTE);
										// Text posts use action id 10, which onActionSuccess turns
										// into a feed reload when the reply status is 1.
										ActionPost actionee= new ActionPost(10, "PubDynamicTextServlet");
										actionee.setString("user_id", Utils.USERID+"");
										actionee.setString("content", trim);
										actionee.setString("location", Utils.ADDRESS);
										actionee.setOnActionListener(PersonalDynamicAtivity.this);
										actionee.startAction();
										Utils.canCloseDialog(dialog, true);
									}
								}
							})
							.create();
							bb_alertDialog.show();
							bb_alertDialog.setCanceledOnTouchOutside(false);
							break;
						// Photo post from the camera: the shot is written to the shared photo path
						// and request code 4 later passes that path to Dongtaiquan_photoSent.
						case 1:
							Intent intentPhote = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intentPhote.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
				   			// 下面这句指定调用相机拍照后的照片存储的路径
							File out =new File(Utils.CameraBitmap.getPhotopath());
				   			Uri uri = Uri.fromFile(out);
				   			intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				   			startActivityForResult(intentPhote, 4);
							break;
						// Album post opens SelectPictureActivity without expecting a result here.
						case 2:
							Intent intent = new Intent(PersonalDynamicAtivity.this, SelectPictureActivity.class);
							startActivity(intent);
							break;
						
						}
					}
				}).create();
				alertDialog1.show();
			
			}
		});
		mDynamicListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						new Handler().postDelayed(new Runnable(){ 
						    public void run() { 
						    } 
						}, 500);
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						// After 500 ms it asks for the next page and ends the refresh animation at
						// once, without waiting for the reply.
						new Handler().postDelayed(new Runnable(){ 
						    public void run() { 
						        moreData();
						        mDynamicListView.onRefreshComplete();
						    }    
						}, 500);
					}
				});
	}
	 
	 /**
	  * Dispatches on action id: 10 is a text post reply, 0 a first page and 1 a later page; each
	  * dismisses the loading dialog if it is still up.
	  */
	 @Override
			public void onActionSuccess(int actionId, ResponseParam ret) {
				
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
			   }
				switch (actionId) {
				case 10:
					JSONObject jsonObject2 = JSONObject.parseObject(ret.getObject().toString());
		    		int userstatus=jsonObject2.getIntValue("status");
		    		// Status 1 means the post went through: raising flag and calling onResume
		    		// clears and reloads the feed from page 1.
		    		if(userstatus==1)
		    		{
		    			flag=true;
			    		   onResume();
		    		}
					break;
				case 0:
					AlbumFenYeServlet parJsonAlbumFenYe = ParseHelper.parJsonAlbumFenYe(ret.getObject().toString());
					int status = parJsonAlbumFenYe.getStatus();
					// For a page with status 1, ids of image posts go into array and the same
					// posts into list, so both grow by the same count.
					if (status==1&&parJsonAlbumFenYe.getDynamics()!=null) {
					for (int i = 0; i < parJsonAlbumFenYe.getDynamics().size(); i++) {
						// Only the array.add is guarded by the image check; the print below it
						// runs for every post.
						if (parJsonAlbumFenYe.getDynamics().get(i).getDynamicImg()!=null)
							array.add(parJsonAlbumFenYe.getDynamics().get(i).getDynamicId()+"");
							System.out.println(parJsonAlbumFenYe.getDynamics().get(i).getDynamicId()+"");	
					}
					for (int i = 0; i < parJsonAlbumFenYe.getDynamics().size(); i++) {
						 if(parJsonAlbumFenYe.getDynamics().get(i).getDynamicImg()!=null){
							 
				        // Publish time is split on '-', and its third and second fields are parsed
				        // to int and passed to Dynamic in that order; a value like a-b-c yields c
				        // then b.
				        String[] strs=(parJsonAlbumFenYe.getDynamics().get(i)
				        		.getPublishTime()+"").split("[-]");
						if (parJsonAlbumFenYe.getDynamics().get(i).getDynamicImg()!=null) {
							list.add(new Dynamic(Integer.parseInt(strs[2]), 
									Integer.parseInt(strs[1]),
									parJsonAlbumFenYe.getDynamics().get(i).getContent(),
									parJsonAlbumFenYe.getDynamics().get(i).getImgCount(),
									parJsonAlbumFenYe.getDynamics().get(i).getDynamicImg()));
						}
					}
					 }
					}
					// Advanced whatever the status, so the next moreData asks for page 2 even when
					// this reply had no posts.
					page_index++;
					showListView(list);
					break;
				case 1:
					AlbumFenYeServlet parJsonAlbumFenYe2 = ParseHelper.parJsonAlbumFenYe(ret.getObject().toString());
					int status2 = parJsonAlbumFenYe2.getStatus();
					if (parJsonAlbumFenYe2.getDynamics()!=null) {
						for (int i = 0; i < parJsonAlbumFenYe2.getDynamics().size(); i++) {
							if (status2==1&&parJsonAlbumFenYe2.getDynamics().get(i).getDynamicImg()!=null)
								array.add(parJsonAlbumFenYe2.getDynamics().get(i).getDynamicId()+"");
						}
						// Unlike the first page, page_index moves on only when this page had
						// posts, so pulling up again after an empty page asks for the same page.
						if(parJsonAlbumFenYe2.getDynamics().size()>0){
						page_index++;
						for (int i = 0; i < parJsonAlbumFenYe2.getDynamics().size(); i++) {
							 if(parJsonAlbumFenYe2.getDynamics().get(i).getDynamicImg()!=null){
						     String[] strs2=(parJsonAlbumFenYe2.getDynamics().get(i)
						    		 .getPublishTime()+"").split("[-]");
						if (status2==1&&parJsonAlbumFenYe2.getDynamics().get(i).getDynamicImg()!=null) {
							list.add(new Dynamic(Integer.parseInt(strs2[2]), 
									Integer.parseInt(strs2[1]),
									parJsonAlbumFenYe2.getDynamics().get(i).getContent(),
									parJsonAlbumFenYe2.getDynamics().get(i).getImgCount(),
									parJsonAlbumFenYe2.getDynamics().get(i).getDynamicImg()));
							}
							}
						}
						}
					}
					showListView(list);
					break;
				}	
			}
			@Override
			public void onActionFailed(int actionId, int httpStatus) {

			}
			@Override
			public void onActionException(int actionId, String exception) {

			}
			/**
			 * Request flow: 1 (camera) and 2 (gallery) save a shrunk copy as backtopdrawable.jpg
			 * in the cache folder and open ClipPictureActivity with code 0; code 0 uploads that
			 * file and shows it; code 4 hands a camera photo to the post screen.
			 */
			@Override
			protected void onActivityResult(int requestCode, int resultCode,
					Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				if (resultCode == RESULT_OK) {
					switch (requestCode ){
					
					case 0:
						progressDialog=ProgressDialog.show(this,"图片上传中","请耐心等待...", true,true);
						progressDialog.setCanceledOnTouchOutside(false);
						 // Upload runs off the main thread because Sent reads the file and posts
						 // it over the network.
						 new Thread(new Runnable() {
						      @Override
						      public void run() {
						          Sent(new File(root,"backtopdrawable.jpg"),"ModifyWallpaperServlet",0);//上传背景图
						          } 
						      }).start();
						// Shows the clipped file at half size on the cover and raises
						// MainFragment_USER.flag.
						new Handler().post(new Runnable() {
					        @Override
					        public void run() {
					        	File f = new File(root,"backtopdrawable.jpg");
					    		BitmapFactory.Options options = new BitmapFactory.Options();
					    		options.inDither = false; 
					    		options.inPreferredConfig = null;
					    		options.inSampleSize = 2;
					    		Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(),options);
					    		imageView1.setImageBitmap(bitmap);
					        	MainFragment_USER.flag=true;
					        }});
						break;
					case 1:
						// Reads the camera photo through Utils.CameraBitmap with both limits set
						// to 500 before shrinking and saving it.
						Bitmap bitmap=Utils.CameraBitmap.getBitmapFromUrl(Utils.CameraBitmap.getPhotopath(), 500,500);
						saveBitmap2file(comp(bitmap),"backtopdrawable.jpg");
						File fi = new File(root,"backtopdrawable.jpg");
					   	  Intent intent0 = new Intent(this, ClipPictureActivity.class);
					   	  intent0.putExtra("cls", 1);
					   	  intent0.putExtra("bitmap",fi.getAbsolutePath());
					   	  startActivityForResult(intent0, 0);
					   	  break;
					case 2:
						// Gallery result: the chosen image is decoded from the content Uri,
						// shrunk, saved under the same file name and then clipped like a camera
						// shot.
						Uri uri = data.getData();
						Log.e("click", page_index+"");
						ContentResolver cr = this.getContentResolver();
						try {
							Bitmap bitmap2 = BitmapFactory
									.decodeStream(cr.openInputStream(uri));
							saveBitmap2file(comp(bitmap2),"backtopdrawable.jpg");
						   	File fi2 = new File(root,"backtopdrawable.jpg");
						   	Intent intent1 = new Intent(this, ClipPictureActivity.class);
						   	intent1.putExtra("cls", 1);
						   	intent1.putExtra("bitmap",fi2.getAbsolutePath());
						   	startActivityForResult(intent1, 0);
						} catch (FileNotFoundException e) {
							Log.e("Exception", e.getMessage(),e);
						}
						break;
					case 4:
						Intent intent_1 = new Intent(PersonalDynamicAtivity.this,
								Dongtaiquan_photoSent.class);
						// Local list of one path, the camera output, passed as the "photos" extra;
						// it shadows the list field.
						ArrayList<String> list = new ArrayList<String>();
						list.add(Utils.CameraBitmap.getPhotopath());
						intent_1.putExtra("photos", list);
						startActivity(intent_1);
					
					}
				}
			}
			/**
			 * Writes bmp as JPEG at quality 100 to filename inside the cache folder root,
			 * replacing any earlier file, and returns what Bitmap.compress returns.
			 */
			static boolean saveBitmap2file(Bitmap bmp,String filename){   
			      Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;   
			      int quality = 100;   
			      FileOutputStream stream = null;   
			        try {   
			          stream = new FileOutputStream(new File(root,filename));   
			        } catch (FileNotFoundException e) {   
			          e.printStackTrace();   
			        }   
			      return bmp.compress(format, quality, stream);   
			    } 
			 /**
			  * Uploads one file as multipart form data with the signed-in user's id, plus "index"
			  * only when index is non-zero; the file is read fully into memory in 1024-byte
			  * chunks, and a success reply dismisses the upload progress dialog.
			  */
			 private void Sent(File path,String servlet,int index) {
					HashMap<String, String> params = new HashMap<String, String>();
					if (index!=0) {
						params.put("index", index + "");
					}
					System.out.println(path);
					params.put("user_id", Utils.USERID+ "");
					List<String>filepaths=new ArrayList<String>();
					filepaths.add(path.getAbsolutePath());
					// Sized from filepaths, which holds exactly one path here, so one FormFile is
					// sent.
					FormFile FormFiles[] = new FormFile[filepaths.size()];
					for (int i = 0, size = filepaths.size(); i < size; i++) {
						try {
							File file = new File(filepaths.get(i));
							FileInputStream fin = new FileInputStream(file);
							ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
							int len=0;
							byte[] buf = new byte[1024];
							while((len = fin.read(buf)) != -1){
								bos.write(buf, 0, len);
							}
							fin.close();
							bos.close();
							byte[] data=bos.toByteArray();
							FormFile formFile = new FormFile(file.getName(),data,"Content-Type:","application/octet-stream;multipart/form-data");
							FormFiles[i] = formFile;
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
					try {
						SocketHttpRequester.post(com.draladex.sdk.ActionBase.url("http://203.0.113.10/AppServer/")+servlet, params, FormFiles,
								new SocketHttpRequester.onRequestLister() {

									@Override
									public void onActionSuccess(int actionId,
							                ResponseParam ret) 
									{
								if (progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
									}
									
									@Override
									public void onActionFailed(int actionId,
											int httpStatus) {

									}
									@Override
									public void onActionException(int actionId,
											String exception) {

									}
								});
					} catch (Exception e) {
						e.printStackTrace();
						
					}
				}
			/**
			 * Shrinks a bitmap in two stages: JPEG bytes at quality 100, redone at 50 if over 300
			 * KB, then a decode with a sample size from the larger side against the screen, in
			 * RGB_565.
			 */
			private static Bitmap comp(Bitmap image) {
				  ByteArrayOutputStream baos = new ByteArrayOutputStream();  
				  image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				  if( baos.toByteArray().length / 1024>300) {
				    baos.reset();
				    image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
				  }
				  ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
				  BitmapFactory.Options newOpts = new BitmapFactory.Options();
				  // First decode reads only the size, so no pixels are allocated before the sample
				  // size is chosen.
				  newOpts.inJustDecodeBounds = true;
				  BitmapFactory.decodeStream(isBm, null, newOpts);
				  newOpts.inJustDecodeBounds = false;
				  int w = newOpts.outWidth;
				  int h = newOpts.outHeight;
				  float hh = Utils.SCREEN_HEIGHT;
				  float ww = Utils.SCREEN_WIDTH;
				  int be = 1;
				  // Landscape images are scaled by width and portrait ones by height; a 4000x3000
				  // image on a 1080-wide screen gives 4000/1080, truncated to 3. Square images and
				  // ones smaller than the screen keep a size of 1.
				  if (w > h && w > ww) {
				    be = (int) (newOpts.outWidth / ww);
				  } else if (w < h && h > hh) {
				   be = (int) (newOpts.outHeight / hh);
				  }
				  if (be <= 0)
				   be = 1;
				  newOpts.inSampleSize = be;
				  newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
				  // A fresh stream is needed because the bounds-only decode has already consumed
				  // the previous one.
				  isBm = new ByteArrayInputStream(baos.toByteArray());
				  Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
				  System.out.println(bitmap.getHeight()+"kuandu:"+bitmap.getWidth());
				  return bitmap;
				 }
/**
 * Caps an EditText by weighted length, where a character above 127 counts as two and others as
 * one; text past the cap is cut back and the cursor kept inside the new text.
 */
public class ChineseOrEnglishTextWatcher implements TextWatcher {  
    	  
        private EditText mFilter;  
        /**
         * Maximum weighted length allowed.
         */
        private int length;  
        /**
         * True until the first change, when the cursor is moved to the end of the text once.
         */
        private boolean onceLoad = true;  
          
        public ChineseOrEnglishTextWatcher(EditText editText, int length) {  
            mFilter = editText;  
            this.length = length;  
        }  
    	  
        @Override  
        public void afterTextChanged(Editable arg0) {  
      
        	 
        }  
      
        @Override  
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {  
            arg0.toString();  
              
        }  
      
        @Override  
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {  
      
            int countSize = 0;  
              
            Editable editable = mFilter.getText();  
              
            String str = editable.toString();  
              
            char[] tempChar = str.toCharArray();  
              
            if(onceLoad) {  
                mFilter.setSelection(arg0.length()); 
                onceLoad = false;  
            }  
            for(int i = 0; i < tempChar.length; i++) {  
                // Casting to byte and back keeps only values 0 to 127 unchanged, so any character
                // above that fails this test and counts as two.
                if((char)(byte)tempChar[i] != tempChar[i]) {  
                    countSize += 2;  
                } else {  
                    countSize++;  
                }  
                  
                // With a cap of 4, "ab" plus one such character plus "c" reaches 5 at "c", so the
                // text is cut to its first three characters.
                if(countSize > length){  
                      
                    // The old cursor end is saved before setText replaces the text, then clamped
                    // to the new length so it stays in range.
                    int selEndIndex = Selection.getSelectionEnd(editable);                  
                    String tmpText = editable.toString().substring(0, i);  
                	mFilter.setText(tmpText);  
                	editable = mFilter.getText();
					  
					int newLen = editable.length();  
					if(selEndIndex > newLen){  
					selEndIndex = editable.length();  
					}  
					  
					Selection.setSelection(editable, selEndIndex);  
					break;  
				}  
			}  
		}  
	} 
   }
