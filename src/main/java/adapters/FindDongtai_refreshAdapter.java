/*
 * Backs a ListView of feed posts (Dynamic items). getView inflates or reuses a row, binds the
 * author, text, counts and a nested comment list, lays out up to six images in size-specific
 * grids, and wires taps for profile, view count, like, comment, delete and the image viewer.
 * Requests go out through ActionGet/ActionPost with this adapter as the listener, and
 * onActionSuccess switches on the integer id given at construction: 0 for like, 1 for comment. A
 * comment tap stores its row and text in fields that the success handler later reads. finishFlag,
 * fixed at construction, decides whether profile taps finish the hosting activity and which
 * fragment refresh flag is raised after a change.
 */
package adapters;

import activitys.ImageDetailActivity;
import activitys.PageViewGridActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.user.ActionPost;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.ralvevex.mojie.PersonalDynamicAtivity;

import fragments.Fragment_AroundDongtai;
import fragments.Fragment_FriendDongtai;

import java.util.ArrayList;

import models.Dynamic;
import models.ShareMsg;

import my.test.models_app.R;

import myviews.EmojiEditText;
import myviews.MyMsgListView;
import myviews.RoundAngleImageView;

import tools.DownLoad;
import tools.Utils;

public class FindDongtai_refreshAdapter extends BaseAdapter implements  View.OnClickListener,OnActionListener{

	/**
	 * Row index of the most recent like or unlike tap, set just before the request starts; -1
	 * until the first tap.
	 */
	int pariseIndex=-1;// 点赞的下标
	/**
	 * The icon view that was tapped for that like toggle, handed to changeAttsColor together with
	 * pariseIndex.
	 */
	ImageView pariseImageView;// 点赞的图标
	/**
	 * Row the comment success handler attaches its new ShareMsg to; set right before the comment
	 * request starts and -1 before any comment is sent.
	 */
	int msgIndex=-1;// 评论下标
	/**
	 * Trimmed text of the last submitted comment, reused on success to build the local comment
	 * entry because the response handler does not read it back from the server reply.
	 */
	String msgContent; // 评论内容
	/**
	 * Row index most recently bound with at least one image in getView; the adapter-level onClick
	 * reads it to pick whose pictures to show.
	 */
	int position;
	/**
	 * Replaced on every getView call, so after a scroll it refers to the comment adapter of
	 * whichever row was bound last.
	 */
	private Dongtaiquan_CommentListViewAdapter listAdapter ;
	/**
	 * Comment list view of the row bound last, assigned near the end of each getView.
	 */
	ListView commentListView;
	/**
	 * Navigation and refresh mode: 1 makes profile taps and deletes finish the hosting activity, 2
	 * and 3 raise the refresh flag of the friend or around fragment after a like, comment or
	 * delete, and other values open PersonalDynamicAtivity.
	 */
	int finishFlag;
	FragmentActivity context;
	LayoutInflater inflater;
	/**
	 * Backing list of posts; may be null, in which case getCount reports 0.
	 */
	ArrayList<Dynamic> daArrayList;
	/**
	 * Pixel width available to the image grid, computed once: screen width minus 80dp minus 35px.
	 * For example a 1080px screen where Dp2Px(80) returns 240 gives 1080 - 240 - 35 = 805.
	 */
	int width;
	/**
	 * One image gap in pixels (3dp); dpToPx6 is exactly two gaps and is subtracted where three or
	 * four images share one row.
	 */
	int dpToPx3 ;
	int dpToPx6 ;
	/**
	 * Leaves every field at its default, so the list is null and getCount reports 0 until a list
	 * is supplied.
	 */
	public  FindDongtai_refreshAdapter() {
		
	}
	/**
	 * Stores the host activity and the list as given and precomputes width and the gap sizes used
	 * by every image layout in getView.
	 */
	public FindDongtai_refreshAdapter(FragmentActivity context,ArrayList<Dynamic> daArrayList,int finish) {
		finishFlag=finish;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.daArrayList =daArrayList;
		width= Utils.SCREEN_WIDTH - Utils.Dp2Px(context, 80)-35;
		dpToPx3 = Utils.Dp2Px(context, 3);
		dpToPx6 = dpToPx3*2;
	}

	public FragmentActivity getContext() {
		return context;
	}
	public void setContext(FragmentActivity context) {
		this.context = context;
	}
	
	public Dongtaiquan_CommentListViewAdapter getListAdapter() {
		return listAdapter;
	}
	public void setListAdapter(Dongtaiquan_CommentListViewAdapter listAdapter) {
		this.listAdapter = listAdapter;
	}
	public ArrayList<Dynamic> getDaArrayList() {
		return daArrayList;
	}
	
	public void setDaArrayList(ArrayList<Dynamic> daArrayList) {
		// A null argument is ignored, so the previous list stays in place.
		if(daArrayList!=null)
			this.daArrayList = daArrayList;
	}
	/**
	 * 添加数据从尾部添加起
	 * @param daArrayList
	 */
	public void addDaArrayList(ArrayList<Dynamic> daArrayList) {
		// When no list exists yet a new one is created first; either way the items are appended
		// after any existing posts, in their given order.
		if(this.daArrayList==null)
		{
			this.daArrayList = new ArrayList<Dynamic>();
		this.daArrayList.addAll(daArrayList);
		}
		else
			this.daArrayList.addAll(daArrayList);
		
		
	}
	/**
	 * 添加数据从头部添加起
	 * @param daArrayList
	 */
	public void addDaArrayList(ArrayList<Dynamic> daArrayList,int position) {
		// With no list yet the items simply become the new list; otherwise they are inserted at
		// index 0 so the whole batch comes before the existing posts in its own order.
		if(this.daArrayList==null)
		{
			this.daArrayList = new ArrayList<Dynamic>();
		this.daArrayList.addAll(daArrayList);
		}
		else
			this.daArrayList.addAll(0,daArrayList);
		
		
	}
	
	/**
	 * 在指定位置添加数据
	 * @param daArrayList
	 */
	public void addDaArrayList(Dynamic daArrayList,int position) {
		// ArrayList.add(index, item) requires 0 <= position <= size, so on a freshly created list
		// only position 0 works.
		if(this.daArrayList==null)
		{
			this.daArrayList = new ArrayList<Dynamic>();
		this.daArrayList.add(position,daArrayList);
		}
		else
			this.daArrayList.add(position,daArrayList);
		
		
	}
	
	public void addDaArrayList(ShareMsg daArrayList,int position) {
		// Prepends a reply to the post at position; the adapter list and that post's reply list
		// must both already exist.
		this.daArrayList.get(position).getSharereply().add(0,daArrayList);

	}
	
	public int getFinishFlag() {
		return finishFlag;
	}
	public void setFinishFlag(int finishFlag) {
		this.finishFlag = finishFlag;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows rather than failing.
		return daArrayList==null?0:daArrayList.size();
	}
	@Override
	public Object getItem(int index) {
		return daArrayList.get(index);
	}
	@Override
	public long getItemId(int index) {
		// Ids are just row indexes, so they change whenever posts are inserted or removed.
		return index;
	}

	/**
	 * Binds one post row. Everything set here must be set on every call, because recycled rows
	 * keep the views, listeners and layout params of the post they last showed.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Myholder hold;
		 final Dynamic myDongtaiquan = daArrayList.get(position);
		// A new comment adapter is built for every bind from the post's reply list, owner id and
		// share id, overwriting the listAdapter field.
		listAdapter = new Dongtaiquan_CommentListViewAdapter(myDongtaiquan.getSharereply(),context,myDongtaiquan.getAttenedId(),myDongtaiquan.getShareId(),finishFlag);
		listAdapter.setAttendId(myDongtaiquan.getAttenedId());
		// Child lookups happen only for newly inflated rows; recycled rows fetch the cached holder
		// from the view tag instead.
		if (convertView == null) {
			convertView=inflater.inflate(R.layout.finddongtaiquan_item, parent, false);
			 hold= new Myholder();
			 hold.commentListView = ((MyMsgListView) convertView.findViewById(R.id.dongtaiquan_commentListView));
			 hold.delete=((TextView) convertView.findViewById(R.id.dongtaiquan_delete));
			 hold.attrNum = ((TextView) convertView.findViewById(R.id.dongtaiquan_attsTextView));
			 hold.layout = ((LinearLayout) convertView.findViewById(R.id.finddongtaiquan_itemlayout));
			 hold.imagelayout = ((RelativeLayout) convertView.findViewById(R.id.dongtaiquan_imagelayout));
			 hold.imageView = ((RoundAngleImageView) convertView.findViewById(R.id.dongtaiquan_image));
			 hold.attsImageView = ((ImageView) convertView.findViewById(R.id.dongtaiquan_atts));
			 hold.commentImageView = ((ImageView) convertView.findViewById(R.id.dongtaiquan_comment));
			 hold.name = ((TextView) convertView.findViewById(R.id.dongtaiquan_name));
			 hold.time = ((TextView) convertView.findViewById(R.id.dongtaiquan_time));
			 hold.contextLayout=((LinearLayout)convertView.findViewById(R.id.dongtaiquan_contentLayout));
			 hold.content = ((TextView) convertView.findViewById(R.id.dongtaiquan_content));
			 hold.comment_Num = ((TextView) convertView.findViewById(R.id.dongtaiquan_commentTextView));
			 hold.recyclerView=(LinearLayout)convertView.findViewById(R.id.dongtaiquan_recycler);
			 hold.hotImageView = ((ImageView) convertView.findViewById(R.id.dongtaiquan_liulan));
			 hold.hot_Num = ((TextView) convertView.findViewById(R.id.dongtaiquan_liulanTextView));
			  convertView.setTag(hold);
		}
		else
			hold = (Myholder) convertView.getTag();
		

		// The delete control is visible only when the post owner id equals the current user id;
		// both branches set visibility, so a recycled row never keeps another post's setting.
		if(myDongtaiquan.getAttenedId()==Utils.USERID)
			hold.delete.setVisibility(View.VISIBLE);
		else
			hold.delete.setVisibility(View.GONE);

		hold.commentListView.setDividerHeight(0);
		// Square avatar box one seventh of the screen width, e.g. 1080 / 7 = 154px.
		LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(Utils.SCREEN_WIDTH/7, Utils.SCREEN_WIDTH/7);
		hold.imagelayout.setLayoutParams(params);
		
		// Only the post owner can open the viewer list, which receives the share id under the
		// "dymicId" extra; anyone else gets a toast.
		hold.hotImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(myDongtaiquan.getAttenedId()==Utils.USERID)
				{
					Intent intent = new Intent(context, PageViewGridActivity.class);
					intent.putExtra("dymicId", myDongtaiquan.getShareId());
					context.startActivity(intent);
				}
				else
				{
					Utils.MyToast(context, "只有动态主人可以查看呦");
				}
			}
		});
		hold.commentListView.setHorizontalScrollBarEnabled(false);  
		hold.commentListView.setVerticalScrollBarEnabled(false);
		hold.name.setTextColor(Color.rgb(95, 158, 160));

		// The comment adapter is also handed the list view so it can work with the view that
		// displays it.
		hold.commentListView.setAdapter(listAdapter);
		listAdapter.setListView(hold.commentListView);
		DownLoad.downLoadPhoto(context, myDongtaiquan.getHeadUrl(), hold.imageView);
		final TextView hotTextView=hold.hot_Num;
		// A long press opens a one-item dialog whose index 0 copies the post text via Utils.copy;
		// returning true consumes the press so no click follows.
		hold.content.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				AlertDialog alertDialog = new AlertDialog.Builder(context).setItems(new String[]{"复制"}, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(which==0)
							Utils.copy(myDongtaiquan.getShareContent(),context);
					}
				}).create();
				alertDialog.show();
				return true;
			}
		});
		
		// Avatar tap: when USERID is nonzero, which the code treats as signed in, it sends a
		// view-count request (action id 11) and bumps the shown count, then navigates according to
		// finishFlag whether signed in or not.
		hold.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					if(Utils.USERID!=0)//已登陆
					{
						//浏览人数+1
						ActionGet liulanliang = new ActionGet(11, "DynamicViewNumServlet");
						liulanliang.setString("user_id", Utils.USERID+"");
						liulanliang.setString("dynamic_id", myDongtaiquan.getShareId()+"");
						liulanliang.setOnActionListener(FindDongtai_refreshAdapter.this);
						liulanliang.startAction();
						// The isViewed guard makes repeated taps raise the displayed count only
						// once; the text shows getNumber()+1 while getNumber itself is left
						// unchanged.
						if(!myDongtaiquan.isViewed())
						{
							
							myDongtaiquan.setViewed(true);
							hotTextView.setText((myDongtaiquan.getNumber()+1)+"");
							
						}
							
					}
					// Mode 1 finishes the hosting activity instead of opening a new one; every
					// other value, listed or not, opens PersonalDynamicAtivity with the author's
					// head url, nickname, id and top image.
					switch (finishFlag) {
					case 1:
						context.finish();
						break;
					case 2:
					case 3:
					case 4:
					case 0:
					default:
						Intent intent = new Intent(context,PersonalDynamicAtivity.class);
						intent.putExtra("headurl", myDongtaiquan.getHeadUrl());
						intent.putExtra("nickName", myDongtaiquan.getNickName());
						intent.putExtra("user_id", myDongtaiquan.getAttenedId());
						intent.putExtra("topDynamicImg", myDongtaiquan.getTopDynamicImg());
						context.startActivity(intent);
						break;
					}
				
			}
		});
		// Name tap follows the same navigation as the avatar but sends no view-count request and
		// needs no sign-in.
		hold.name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (finishFlag) {
					case 1:
						context.finish();
						break;
					case 2:
					case 3:
					case 4:
					case 0:
					default:
						Intent intent = new Intent(context,PersonalDynamicAtivity.class);
						intent.putExtra("headurl", myDongtaiquan.getHeadUrl());
						intent.putExtra("nickName", myDongtaiquan.getNickName());
						intent.putExtra("user_id", myDongtaiquan.getAttenedId());
						intent.putExtra("topDynamicImg", myDongtaiquan.getTopDynamicImg());
						context.startActivity(intent);
						break;
					}
				}
			});
		hold.hot_Num.setText(myDongtaiquan.getNumber()+"");
		hold.name.setText(myDongtaiquan.getNickName());
		hold.time.setText(myDongtaiquan.getPublishTime());
		// Hides the whole text block when the content is blank after trimming; getShareContent
		// must not be null here.
		if(myDongtaiquan.getShareContent().trim().equals(""))
		{
			hold.contextLayout.setVisibility(View.GONE);
		}
		else
		{
			hold.contextLayout.setVisibility(View.VISIBLE);
		}
		hold.content.setText(myDongtaiquan.getShareContent());
		hold.attrNum.setText(myDongtaiquan.getPraise()+"");
		hold.commentListView.setDividerHeight(0);

		
			// The like icon is chosen from isPraised on every bind, so a recycled row shows this
			// post's state.
			if(!myDongtaiquan.isPraised())
				hold.attsImageView.setImageResource(R.drawable.dongtaiquan_unatts);
			else if(myDongtaiquan.isPraised())
				hold.attsImageView.setImageResource(R.drawable.dongtaiquan_atts);
		
		// Delete tap opens a confirmation dialog. Here the positive button only closes it and the
		// negative button performs the delete; tapping outside does not close it.
		hold.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
						AlertDialog deleteDialog = new AlertDialog.Builder(context).setPositiveButton("取消", new  DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Utils.canCloseDialog(dialog, true);
						}
								}).setTitle("删除").setMessage("是否确定删除该动态?")
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which)
							{
								// Online path: sends the delete request (action id 10), removes
								// the row from the list at once without waiting for a reply,
								// redraws, and raises the matching fragment flag.
								if(Utils.isNetworkConnected(context))
								{
				            		ActionGet delete = new ActionGet(10, "DeleteDynamicServlet");
				            		delete.setString("user_id", myDongtaiquan.getAttenedId()+"");
									delete.setString("dynamic_id", myDongtaiquan.getShareId()+"");
									delete.setOnActionListener(FindDongtai_refreshAdapter.this);
									delete.startAction();
									// position is the index captured when this row was bound, so
									// it is only correct while the list has not shifted since.
									daArrayList.remove(position);
									notifyDataSetChanged();
									if(finishFlag==2)
										Fragment_FriendDongtai.flag=true;
									if(finishFlag==3)
										Fragment_AroundDongtai.flag=true;
									// Only mode 1 does more: it finishes the hosting activity and
									// sets both static flags on PersonalDynamicAtivity.
									switch (finishFlag) {
									case 1:
										context.finish();
										PersonalDynamicAtivity.flag=true;
										PersonalDynamicAtivity.inflag=true;
										break;
										case 2:
											break;
										case 3:
											break;
										case 4:
											break;
										case 0:
											break;
									}
								}
								else
								{
									// Offline path: shows a dialog with no title or message whose
									// two buttons both just close it.
									AlertDialog dialog1 = new AlertDialog.Builder(context).setPositiveButton("取消", new  DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											Utils.canCloseDialog(dialog, true);
										}
									}).setNegativeButton("确定", new  DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											Utils.canCloseDialog(dialog, true);
										}
									}).create();
									dialog1.show();
									dialog1.setCanceledOnTouchOutside(false);
								}
								// The confirmation dialog is closed on both the online and offline
								// paths.
								Utils.canCloseDialog(dialog, true);
							}
						}).create();
						deleteDialog.show();
						deleteDialog.setCanceledOnTouchOutside(false);
				
			}
		});
		// Like tap: signed-out users are passed to Utils.isLogin. Otherwise the request is sent
		// with tag "no" to unlike or "yes" to like, and the icon and count change locally at once;
		// the response only produces a toast.
		hold.attsImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(Utils.USERID==0)
					{
						Utils.isLogin(context);
					}
					else
					{
					if(finishFlag==2)
						Fragment_FriendDongtai.flag=true;
					if(finishFlag==3)
						Fragment_AroundDongtai.flag=true;
					// Reads the current liked state from the list entry at this row's index, so a
					// second tap after the local toggle sends the opposite tag.
					if(daArrayList.get(position).isPraised())
					{
						pariseIndex = position;
						pariseImageView = (ImageView) v;
						//取消点赞
						ActionGet get = new ActionGet(0, "PraiseViewServlet");
						get.setString("tag", "no");
						get.setString("share_id", myDongtaiquan.getShareId()+"");
						get.setString("user_id", Utils.USERID+"");
						get.setOnActionListener(FindDongtai_refreshAdapter.this);
						get.startAction();
						// true means unlike: the icon goes back to unliked and the count drops by
						// one.
						changeAttsColor(pariseIndex, pariseImageView,true);

					} else if(!daArrayList.get(position).isPraised()) {
						pariseIndex = position; 
						pariseImageView = (ImageView) v;
						//点赞
						ActionGet get = new ActionGet(0, "PraiseViewServlet");
						get.setString("tag", "yes");
						get.setString("share_id", myDongtaiquan.getShareId()+"");
						get.setString("user_id", Utils.USERID+"");
						get.setOnActionListener(FindDongtai_refreshAdapter.this);
						get.startAction();
						changeAttsColor(pariseIndex, pariseImageView,false);
						}
					}
				}
				});
			// Field points at this row's comment list, so after a scroll it holds the list of the
			// last row bound.
			commentListView=hold.commentListView;
			// Comment tap: offline shows a dismiss-only dialog, signed out goes to Utils.isLogin,
			// and otherwise an input dialog is built from the publish layout with its second field
			// hidden.
			hold.commentImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(Utils.isNetworkConnected(context))
					{
						if(Utils.USERID==0)
						{
							Utils.isLogin(context);
						}
						else
						{
							View view = LayoutInflater.from(context).inflate(R.layout.publish_bugetselectdialogview,null);
							final EmojiEditText commentEdit = (EmojiEditText) view.findViewById(R.id.budget_dialogEdit1);
							EditText secondEdit = (EditText) view.findViewById(R.id.budget_dialogEdit2);
							secondEdit.setVisibility(View.GONE);
							commentEdit.setHint("请输入评论...");
							commentEdit.setHintTextColor(Color.rgb(204, 204, 204));
							AlertDialog dialog = new AlertDialog.Builder(context)
								.setView(view)
								.setTitle("评论")
								.setNegativeButton("确定",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int arg1) {
										// Blank input shows a toast and calls canCloseDialog with
										// false, unlike the true passed after a send.
										if(commentEdit.getText().toString().trim().equals("")||commentEdit.getText().toString().trim()==null)
											{
												Toast.makeText(context, "评论输入为空!", Toast.LENGTH_SHORT).show();
												 Utils.canCloseDialog(dialog, false);
											}
										else
											{
											//发送信息
												if(commentEdit.getText().toString().trim().equals("")||commentEdit.getText().toString().trim()==null)
													return;
												// Row and text are stored in fields before the
												// request so the success handler, which gets only
												// the server reply, can build the new comment
												// locally.
												msgIndex = position;
												msgContent = commentEdit.getText().toString().trim();
												ActionPost addComment = new ActionPost(1, "DynamicMsgServlet");
												addComment.setString("tag", "add");
												addComment.setString("share_id", ""+myDongtaiquan.getShareId());
												addComment.setString("first_id", Utils.USERID+"");		//评论人
												addComment.setString("last_id", myDongtaiquan.getAttenedId()+"");		//动态主人
												addComment.setString("comment_content", msgContent);
												//flag为0表示评论动态
												addComment.setString("flag", "0");
												addComment.setOnActionListener(FindDongtai_refreshAdapter.this);
												addComment.startAction();
											 // The dialog is closed only after the request has
											 // been started.
											 Utils.canCloseDialog(dialog, true);
										}	
									}
								})
								.setPositiveButton("取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
											int which) {
										Utils.canCloseDialog(dialog, true);
										}
								}).create();
								dialog.show();
								dialog.setCanceledOnTouchOutside(false);	
						}
					}
					else
					{
						AlertDialog dialog = new AlertDialog.Builder(context).setPositiveButton("取消", new  DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Utils.canCloseDialog(dialog, true);
							}
						}).setNegativeButton("确定", new  DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Utils.canCloseDialog(dialog, true);
							}
						}).create();
						dialog.show();
						dialog.setCanceledOnTouchOutside(false);
					}
				}
			});
			// 图片的布局
			if (myDongtaiquan.getImgUrls() == null || myDongtaiquan.getImgUrls().size() == 0)
			{
				// No image list, or an empty one, hides the grid container entirely.
				hold.recyclerView.setVisibility(View.GONE);
			}
			else 
			{
				if (myDongtaiquan.getImgUrls().size() > 0)
				{
					
					hold.recyclerView.setVisibility(View.VISIBLE);
							// Stores this row in the shared position field read by the
							// adapter-level onClick.
							this.position = position;
							// Works on a copy of the post's URL list while the images are placed.
							ArrayList<String> imageUrls = new ArrayList<String>();
							for (String dynamicImage : myDongtaiquan.getImgUrls()) 
							{
								imageUrls.add(dynamicImage);
							}
							// The container may still hold the grid of the post this recycled row
							// showed before, so it is emptied before a new grid is added.
							hold.recyclerView.removeAllViews();
							
							// One layout per image count from 1 to 6. With seven or more images no
							// case matches, so the container stays visible and empty with whatever
							// layout params it had.
							switch (imageUrls.size())
							{
							case 1:
								// One image: the container and the image are both width/2 squares,
								// e.g. width 600 gives 300x300, with 6px top and 35px right margin
								// on the container.
								LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(width/2, width/2);
								params1.setMargins(0, 6, 35, 0);
								LinearLayout.LayoutParams params11=new LinearLayout.LayoutParams(width/2, width/2);
								hold.recyclerView.setLayoutParams(params1);
								View view1 = inflater.inflate(R.layout.first_style, null);  
								ImageView imageView1 = (ImageView) view1.findViewById(R.id.iv_first_1);  
								imageView1.setLayoutParams(params11);
								DownLoad.downLoadPhoto(context,imageUrls.get(0), imageView1); 
								imageView1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Each tap sends the tapped index, the total and a fresh
										// copy of this row's URLs, fetched at tap time through
										// getpicArray.
										startActitys(0, 1, getpicArray(position));
									}
								});
								hold.recyclerView.addView(view1);
								break;
							case 2:

								// Two images: container width*2/3 by width*2/6; each image
								// (container - gap) / 2 wide with one gap after the first. With
								// width 600 and gap 6: container 400x200, images 197 wide, 197 + 6
								// + 197 = 400.
								LinearLayout.LayoutParams params21=new LinearLayout.LayoutParams((width*2/3-dpToPx3)/2, width*2/6);
								params21.setMargins(0, 0, dpToPx3,0);
								LinearLayout.LayoutParams params22=new LinearLayout.LayoutParams((width*2/3-dpToPx3)/2, width*2/6);
								LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(width*2/3, width*2/6);
								params2.setMargins(0, 6, 35, 0);
								hold.recyclerView.setLayoutParams(params2);
								View view2 = inflater.inflate(R.layout.second_style, null);
								ImageView secImage1 = (ImageView) view2.findViewById(R.id.iv_second_1);
								ImageView secImage2 = (ImageView) view2.findViewById(R.id.iv_second_2);
								secImage1.setLayoutParams(params21);
								secImage2.setLayoutParams(params22);
								DownLoad.downLoadPhoto(context,imageUrls.get(0), secImage1);
								DownLoad.downLoadPhoto(context,imageUrls.get(1), secImage2);
								secImage1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										//点击事件
										startActitys(0, 2, getpicArray(position));
									}
								});
								secImage2.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										startActitys(1, 2, getpicArray(position));
									}
								});
								hold.recyclerView.addView(view2);
								break;
							case 3:
								// Three images in one row: container width by width/3; each image
								// (width - 2 gaps) / 3 wide, the first two followed by a gap. With
								// width 600 and gap 6: 196 each, 196*3 + 12 = 600, height 200.
								LinearLayout.LayoutParams params3=new LinearLayout.LayoutParams(width, width/3);
								params3.setMargins(0, 6, 35, 0);
								LinearLayout.LayoutParams params31=new LinearLayout.LayoutParams((width-dpToPx6)/3, width/3);
								params31.setMargins(0, 0, dpToPx3,0);
								LinearLayout.LayoutParams params32=new LinearLayout.LayoutParams((width-dpToPx6)/3, width/3);
								params32.setMargins(0, 0, dpToPx3,0);
								LinearLayout.LayoutParams params33=new LinearLayout.LayoutParams((width-dpToPx6)/3, width/3);
								hold.recyclerView.setLayoutParams(params3);
								View view3 = inflater.inflate(R.layout.third_style2,null);
								ImageView thirdImage1 = (ImageView) view3.findViewById(R.id.iv_third_1);
								ImageView thirdImage2 = (ImageView) view3.findViewById(R.id.iv_third_2);
								ImageView thirdImage3 = (ImageView) view3.findViewById(R.id.iv_third_3);
								thirdImage1.setLayoutParams(params31);
								thirdImage2.setLayoutParams(params32);
								thirdImage3.setLayoutParams(params33);
								DownLoad.downLoadPhoto(context,imageUrls.get(0), thirdImage1);
								DownLoad.downLoadPhoto(context,imageUrls.get(1), thirdImage2);
								DownLoad.downLoadPhoto(context,imageUrls.get(2), thirdImage3);
								thirdImage1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										//点击事件	
										startActitys(0, 3, getpicArray(position));
									}
								});
								thirdImage2.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										
										startActitys(1, 3, getpicArray(position));
									}
								});
								thirdImage3.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										
										startActitys(2, 3, getpicArray(position));
									}
								});
								hold.recyclerView.addView(view3);
								break;
							case 4:
								// Four images: square container width*2/3; each cell is a
								// (container - gap) / 2 square, and the margins put a gap only
								// between cells. With width 600 and gap 6: 400 container, 197
								// cells, 197 + 6 + 197 = 400 both ways.
								LinearLayout.LayoutParams params41=new LinearLayout.LayoutParams((width*2/3-dpToPx3)/2, (width*2/3-dpToPx3)/2);
								params41.setMargins(0, 0,dpToPx3,dpToPx3);
								LinearLayout.LayoutParams params42=new LinearLayout.LayoutParams((width*2/3-dpToPx3)/2,(width*2/3-dpToPx3)/2);
								params42.setMargins(0, 0, 0,dpToPx3);
								LinearLayout.LayoutParams params43=new LinearLayout.LayoutParams((width*2/3-dpToPx3)/2, (width*2/3-dpToPx3)/2);
								params43.setMargins(0, 0, dpToPx3,0);
								LinearLayout.LayoutParams params44=new LinearLayout.LayoutParams((width*2/3-dpToPx3)/2, (width*2/3-dpToPx3)/2);
								LinearLayout.LayoutParams params4=new LinearLayout.LayoutParams(width*2/3, width*2/3);
								params4.setMargins(0, 6, 35, 0);
								hold.recyclerView.setLayoutParams(params4);
								View view4 = inflater.inflate(R.layout.fourth_style,null);
								ImageView fourthImage1 = (ImageView) view4.findViewById(R.id.iv_forth_1);
								ImageView fourthImage2 = (ImageView) view4.findViewById(R.id.iv_forth_2);
								ImageView fourthImage3 = (ImageView) view4.findViewById(R.id.iv_forth_3);
								ImageView fourthImage4 = (ImageView) view4.findViewById(R.id.iv_forth_4);
								fourthImage1.setLayoutParams(params41);
								fourthImage2.setLayoutParams(params42);
								fourthImage3.setLayoutParams(params43);
								fourthImage4.setLayoutParams(params44);
								DownLoad.downLoadPhoto(context,imageUrls.get(0), fourthImage1);
								DownLoad.downLoadPhoto(context,imageUrls.get(1), fourthImage2);
								DownLoad.downLoadPhoto(context,imageUrls.get(2), fourthImage3);
								DownLoad.downLoadPhoto(context,imageUrls.get(3), fourthImage4);
								fourthImage1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										
										startActitys(0, 4, getpicArray(position));
									}
								});
								fourthImage2.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										//点击事件
										startActitys(1, 4, getpicArray(position));
									}
								});
								fourthImage3.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										//点击事件
										startActitys(2, 4, getpicArray(position));
									}
								});
								fourthImage4.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										startActitys(3, 4, getpicArray(position));
										
									}
								});
								hold.recyclerView.addView(view4);
								break;
							case 5:
								// Five images: container width by width/2; the first image is
								// (width - gap) / 2 wide and full height, the other four (width -
								// 2 gaps) / 4 wide and (height - gap) / 2 high. With width 600 and
								// gap 6: 297x300 for the first and 147x147 for the rest.
								LinearLayout.LayoutParams params51=new LinearLayout.LayoutParams((width-dpToPx3)/2, width*2/4);
								params51.setMargins(0, 0, dpToPx3,0);
								LinearLayout.LayoutParams params52=new LinearLayout.LayoutParams((width-dpToPx6)/4, (width*2/4-dpToPx3)/2);
								params52.setMargins(0, 0,dpToPx3,dpToPx3);
								LinearLayout.LayoutParams params53=new LinearLayout.LayoutParams((width-dpToPx6)/4, (width*2/4-dpToPx3)/2);
								params53.setMargins(0, 0, 0,dpToPx3);
								LinearLayout.LayoutParams params54=new LinearLayout.LayoutParams((width-dpToPx6)/4, (width*2/4-dpToPx3)/2);
								params54.setMargins(0, 0, dpToPx3,0);
								LinearLayout.LayoutParams params55=new LinearLayout.LayoutParams((width-dpToPx6)/4, (width*2/4-dpToPx3)/2);
								LinearLayout.LayoutParams params5=new LinearLayout.LayoutParams(width, width*2/4);
								params5.setMargins(0, 6, 35, 0);
								hold.recyclerView.setLayoutParams(params5);
								View view5 = inflater.inflate(R.layout.fifth_style,null);
								ImageView fifthImage1 = (ImageView) view5.findViewById(R.id.iv_fifth_1);
								ImageView fifthImage2 = (ImageView) view5.findViewById(R.id.iv_fifth_2);
								ImageView fifthImage3 = (ImageView) view5.findViewById(R.id.iv_fifth_3);
								ImageView fifthImage4 = (ImageView) view5.findViewById(R.id.iv_fifth_4);
								ImageView fifthImage5 = (ImageView) view5.findViewById(R.id.iv_fifth_5);
								fifthImage1.setLayoutParams(params51);
								fifthImage2.setLayoutParams(params52);
								fifthImage3.setLayoutParams(params53);
								fifthImage4.setLayoutParams(params54);
								fifthImage5.setLayoutParams(params55);
								DownLoad.downLoadPhoto(context,imageUrls.get(0), fifthImage1);
								DownLoad.downLoadPhoto(context,imageUrls.get(1), fifthImage2);
								DownLoad.downLoadPhoto(context,imageUrls.get(2), fifthImage3);
								DownLoad.downLoadPhoto(context,imageUrls.get(3), fifthImage4);
								DownLoad.downLoadPhoto(context,imageUrls.get(4), fifthImage5);
								fifthImage1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										//点击事件
										startActitys(0, 5, getpicArray(position));
									}
								});
								fifthImage2.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										//点击事件
										startActitys(1, 5, getpicArray(position));
									}
								});
								fifthImage3.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										//点击事件
										startActitys(2, 5, getpicArray(position));
									}
								});
								fifthImage4.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										startActitys(3, 5, getpicArray(position));
									}
								});
								fifthImage5.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										startActitys(4, 5, getpicArray(position));
									}
								});
								hold.recyclerView.addView(view5);
								break;
							case 6:
								// Six images: container width by width*2/3; each cell (width - 2
								// gaps) / 3 wide and (height - gap) / 2 high, with gaps set
								// between cells only. With width 600 and gap 6: container 600x400,
								// cells 196x197.
								LinearLayout.LayoutParams params61=new LinearLayout.LayoutParams((width-dpToPx6)/3, (width*2/3-dpToPx3)/2);
								params61.setMargins(0, 0, dpToPx3,dpToPx3);
								LinearLayout.LayoutParams params62=new LinearLayout.LayoutParams((width-dpToPx6)/3, (width*2/3-dpToPx3)/2);
								params62.setMargins(0, 0,dpToPx3,dpToPx3);
								LinearLayout.LayoutParams params63=new LinearLayout.LayoutParams((width-dpToPx6)/3, (width*2/3-dpToPx3)/2);
								params63.setMargins(0, 0, 0,dpToPx3);
								LinearLayout.LayoutParams params64=new LinearLayout.LayoutParams((width-dpToPx6)/3, (width*2/3-dpToPx3)/2);
								params64.setMargins(0, 0,dpToPx3,0);
								LinearLayout.LayoutParams params65=new LinearLayout.LayoutParams((width-dpToPx6)/3, (width*2/3-dpToPx3)/2);
								params65.setMargins(0, 0,dpToPx3,0);
								LinearLayout.LayoutParams params66=new LinearLayout.LayoutParams((width-dpToPx6)/3, (width*2/3-dpToPx3)/2);
								LinearLayout.LayoutParams params6=new LinearLayout.LayoutParams(width, width*2/3);
								params6.setMargins(0, 6, 35, 0);
								hold.recyclerView.setLayoutParams(params6);
								View view6 = inflater.inflate(R.layout.sixth_style,null);
								ImageView sixthImage1 = (ImageView) view6.findViewById(R.id.iv_sixth_1);
								ImageView sixthImage2 = (ImageView) view6.findViewById(R.id.iv_sixth_2);
								ImageView sixthImage3 = (ImageView) view6.findViewById(R.id.iv_sixth_3);
								ImageView sixthImage4 = (ImageView) view6.findViewById(R.id.iv_sixth_4);
								ImageView sixthImage5 = (ImageView) view6.findViewById(R.id.iv_sixth_5);
								ImageView sixthImage6 = (ImageView) view6.findViewById(R.id.iv_sixth_6);
								sixthImage1.setLayoutParams(params61);
								sixthImage2.setLayoutParams(params62);
								sixthImage3.setLayoutParams(params63);
								sixthImage4.setLayoutParams(params64);
								sixthImage5.setLayoutParams(params65);
								sixthImage6.setLayoutParams(params66);
								DownLoad.downLoadPhoto(context,imageUrls.get(0), sixthImage1);
								DownLoad.downLoadPhoto(context,imageUrls.get(1), sixthImage2);
								DownLoad.downLoadPhoto(context,imageUrls.get(2), sixthImage3);
								DownLoad.downLoadPhoto(context,imageUrls.get(3), sixthImage4);
								DownLoad.downLoadPhoto(context,imageUrls.get(4), sixthImage5);
								DownLoad.downLoadPhoto(context,imageUrls.get(5), sixthImage6);
								sixthImage1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										//点击事件
										startActitys(0, 6, getpicArray(position));
									}
								});
								//点击事件
								sixthImage2.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										//点击事件
										startActitys(1, 6, getpicArray(position));
									}
								});
								sixthImage3.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										//点击事件
										startActitys(2, 6, getpicArray(position));
									}
								});
								sixthImage4.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										//点击事件
										startActitys(3, 6, getpicArray(position));
									}
								});
								sixthImage5.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										//点击事件
										startActitys(4, 6, getpicArray(position));
									}
								});
								sixthImage6.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										startActitys(5, 6, getpicArray(position));
										
									}
								});
								hold.recyclerView.addView(view6);
								break;
							default:
								break;
							}
							
							
						}
					}
					
				
			

		// The comment adapter reports deletions with flag 0 and additions with flag 1; this row's
		// msgCount moves by one and the list redraws, and any other flag changes nothing.
		listAdapter.setListenerChangeCommentNum(new Dongtaiquan_CommentListViewAdapter.ChangeCommentNum() {
			@Override
			public void changeCommentNum(int commentPosition, int flag) {
				
				if(flag==0)
				{
					int commentNum=daArrayList.get(position).getMsgCount();
					daArrayList.get(position).setMsgCount(commentNum-1);
					notifyDataSetChanged();
				}
				else if(flag==1)
				{
					int commentNum=daArrayList.get(position).getMsgCount();
					daArrayList.get(position).setMsgCount(commentNum+1);
					notifyDataSetChanged();
				}
			}
		});


		// Comment count text is refreshed on every bind, so changes made through msgCount appear
		// after notifyDataSetChanged.
		hold.comment_Num.setText(myDongtaiquan.getMsgCount() +"");
		hold.commentListView.setSelector(context.getResources().getDrawable(R.drawable.grayeeeeee));

		return convertView;
	}
	
	/**
	 * 按图片数量设置图片区域的大小
	 */
	private void setGridViewParams(Dynamic myDongtaiquan,Myholder hold) {
		// Recomputes the same width as the constructor and sets only the grid container size per
		// image count, matching the containers built in getView; a null list hides the grid, while
		// an empty list or more than six images leave it untouched.
		int width=Utils.SCREEN_WIDTH - Utils.Dp2Px(context, 80)-35;
		// 图片的自适应布局
		
		if(myDongtaiquan.getImgUrls()==null)
		{	hold.recyclerView.setVisibility(View.GONE);}
		else if(myDongtaiquan.getImgUrls().size()==6)
		{
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width, width*2/3);
			params.setMargins(0, 6, 35, 0);
			hold.recyclerView.setLayoutParams(params);
		}
		else if(myDongtaiquan.getImgUrls().size()==1)
		{
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width/2, width/2);
			params.setMargins(0, 6, 35, 0);
			System.out.println(params.width+"height<3:"+params.height);
			hold.recyclerView.setLayoutParams(params);
		}
		else if(myDongtaiquan.getImgUrls().size()==2)
		{
		    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width*2/3, width*2/6);
		    params.setMargins(0, 6, 35, 0);
		    System.out.println(params.width+"height<3:"+params.height);
		    hold.recyclerView.setLayoutParams(params);
		}
		else if(myDongtaiquan.getImgUrls().size()==3)
		{
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width, width/3);
			params.setMargins(0, 6, 35, 0);
			System.out.println(params.width+"height3:"+params.height);
			hold.recyclerView.setLayoutParams(params);
		}
		else if(myDongtaiquan.getImgUrls().size()==4)
		{
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width*2/3, width*2/3);
			params.setMargins(0, 6, 35, 0);
			System.out.println(params.width+"height4:"+params.height);
			hold.recyclerView.setLayoutParams(params);
		}
		else  if(myDongtaiquan.getImgUrls().size()==5)
		{
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width, width*2/4);
			params.setMargins(0, 6, 35, 0);
			System.out.println(params.width+"height5:"+params.height);
			hold.recyclerView.setLayoutParams(params);
		}
	}
	/**
	 * 切换点赞图标并更新点赞数
	 * @param index
	 * @param praiseIcon
	 * @param flag 为true时取消点赞,为false时点赞
	 */
	private void changeAttsColor(int index,ImageView praiseIcon,boolean flag)
	{
		// Reads the count before toggling. flag false marks the post liked and adds one (5 becomes
		// 6); true clears it and subtracts one. The icon is set directly on the tapped view so it
		// changes before the redraw rebinds the row.
		int attrsNum = daArrayList.get(index).getPraise();
		if(flag==false)
		{
			praiseIcon.setImageResource(R.drawable.dongtaiquan_atts);
			daArrayList.get(index).setPraised(true);
			daArrayList.get(index).setPraise(attrsNum+1);
			notifyDataSetChanged();
		}
		else if(flag==true)
		{
			praiseIcon.setImageResource(R.drawable.dongtaiquan_unatts);
			daArrayList.get(index).setPraised(false);
			daArrayList.get(index).setPraise(attrsNum-1);
			notifyDataSetChanged();
		}
	}
	@Override
	public void onClick(View v) {
		// Maps each grid image id to its index and the grid size, then opens the viewer for the
		// row stored in the position field, i.e. the last row whose images getView bound.
		switch (v.getId()) {
		case R.id.iv_fifth_1:
			startActitys(0, 5, getpicArray(position));
			break;
		case R.id.iv_fifth_2:
			//点击事件
			startActitys(1, 5, getpicArray(position));
			break;
		case R.id.iv_fifth_3:
			//点击事件
			startActitys(2, 5, getpicArray(position));
			break;
		case R.id.iv_fifth_4:
			startActitys(3, 5, getpicArray(position));
			break;
		case R.id.iv_fifth_5:
			startActitys(4, 5, getpicArray(position));
			break;
		case R.id.iv_first_1:
			startActitys(0, 1, getpicArray(position));
			break;
		case R.id.iv_forth_1:
			startActitys(0, 4, getpicArray(position));
			break;
		case R.id.iv_forth_2:
			//点击事件
			startActitys(1, 4, getpicArray(position));
			break;
		case R.id.iv_forth_3:
			//点击事件
			startActitys(2, 4, getpicArray(position));
			break;
		case R.id.iv_forth_4:
			startActitys(3, 4, getpicArray(position));
			break;
		case R.id.iv_second_1:
			startActitys(0, 2, getpicArray(position));
			break;
		case R.id.iv_second_2:
			startActitys(1, 2, getpicArray(position));
			break;
		case R.id.iv_sixth_1:
			startActitys(0, 6, getpicArray(position));
			break;
		case R.id.iv_sixth_2:
			//点击事件
			startActitys(1, 6, getpicArray(position));
			break;
		case R.id.iv_sixth_3:
			//点击事件
			startActitys(2, 6, getpicArray(position));
			break;
		case R.id.iv_sixth_4:
			//点击事件
			startActitys(3, 6, getpicArray(position));
			break;
		case R.id.iv_sixth_5:
			//点击事件
			startActitys(4, 6, getpicArray(position));
			break;
		case R.id.iv_sixth_6:
			startActitys(5, 6, getpicArray(position));
			break;
		case R.id.iv_third_1:
			//点击事件
			startActitys(0, 3, getpicArray(position));

			break;
		case R.id.iv_third_2:
			//点击事件
			startActitys(1, 3, getpicArray(position));
			break;
		case R.id.iv_third_3:
			//点击事件
			startActitys(2, 3, getpicArray(position));
			break;
		default:
			break;
		}
	}
	private ArrayList<String> getpicArray(int position){
		// Copies the post's URLs into a new list so the viewer receives its own list; getImgUrls
		// must not be null.
		Dynamic dynamic = daArrayList.get(position);
		ArrayList<String> imgUrls = dynamic.getImgUrls();
		ArrayList<String> pics = new ArrayList<String>();
		for (int i = 0; i < imgUrls.size(); i++) {
			pics.add(imgUrls.get(i));
		}
		return pics;
	}
	private void startActitys(int position, int total,ArrayList<String> datas) {
		// The viewer receives the starting index as "position", the image count as "total" and the
		// URLs as "data".
		Intent intent = new Intent(context, ImageDetailActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("total", total);
		intent.putStringArrayListExtra("data", datas);
		context.startActivity(intent);
	}
	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {
		// The reply object is turned into a string and parsed as JSON; only ids 0 and 1 are
		// handled, so replies to the view-count (11) and delete (10) requests change nothing.
		switch (actionId) {
		case 0:
			//点赞
			JSONObject jsonObject = JSONObject.parseObject(ret.getObject().toString());
			int status = jsonObject.getIntValue("status");
			String msg = jsonObject.getString("msg");
			// status 1 shows the server message as a toast, status 0 shows it through a plain
			// Toast, and any other status shows nothing; the like state itself was already changed
			// locally when the tap happened.
			if(status==1)//成功
			{
				if(msg.trim().equals("点赞成功"))
				{
					Utils.MyToast(context, "点赞成功");
				}
				else if(msg.trim().equals("取消点赞"))
				{
					Utils.MyToast(context, "取消点赞");
				}
				else
				{
					Utils.MyToast(context,msg);
				}
			}
			else if(status==0)//失败
			{
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
			break;
		case 1:
			//评论
			JSONObject jsonObject1 = JSONObject.parseObject(ret.getObject().toString());
			int status1 = jsonObject1.getIntValue("status");
			String msg1 = jsonObject1.getString("msg");
			int msg_id=jsonObject1.getIntValue("msg_id");
			String firstTopDynamicImg=jsonObject1.getString("firstTopDynamicImg");
			String lastTopDynamicImg=jsonObject1.getString("lastTopDynamicImg");
			String firstHeadUrl=jsonObject1.getString("firstHeadUrl");
			String lastHeadUrl=jsonObject1.getString("lastHeadUrl");
			// A comment is added locally only when status is 1 and the trimmed message equals the
			// exact success text; otherwise nothing changes and a status 0 message is shown.
			if(status1==1)
			{
				if(msg1.trim().equals("评论成功"))
				{
					if(finishFlag==2)
					Fragment_FriendDongtai.flag=true;
					if(finishFlag==3)
					Fragment_AroundDongtai.flag=true;
					// Builds the new comment from the current user as author, the post owner as
					// target, the stored msgContent, the server's msg_id and the four image and
					// head urls returned in the reply.
					ShareMsg shareMsg=new ShareMsg(Utils.USERID, Utils.NICK_NAME, msg_id, daArrayList.get(msgIndex).getAttenedId(),daArrayList.get(msgIndex).getNickName(), msgContent, "", daArrayList.get(msgIndex).getShareId(), 0, firstTopDynamicImg, lastTopDynamicImg, firstHeadUrl, lastHeadUrl);
					ArrayList<ShareMsg> sharereply=daArrayList.get(msgIndex).getSharereply();
					// A null or empty reply list is replaced with a new list set on the post, so
					// the comment adapter built on the next bind sees it; otherwise the comment is
					// appended at the end.
					if(sharereply==null||sharereply.size()==0)
					{
						 sharereply=new ArrayList<ShareMsg>();
						sharereply.add(shareMsg);
						daArrayList.get(msgIndex).setSharereply(sharereply);
						
					}
					else
					daArrayList.get(msgIndex).getSharereply().add(shareMsg);
					// msgCount grows by one and the redraw rebuilds this row's comment adapter
					// with the new reply included.
					int commentNum=daArrayList.get(msgIndex).getMsgCount();
					daArrayList.get(msgIndex).setMsgCount(commentNum+1);
					this.notifyDataSetChanged();
					System.out.println("评论的内容："+msgContent);
					Utils.MyToast(context, "评论成功");
				}

			}
			else if(status1==0)
			{
				Toast.makeText(context,msg1,Toast.LENGTH_SHORT).show();
			}
			break;
		}
		
	}
	/**
	 * Failed requests produce no feedback, and any local change already made, such as a like
	 * toggle or a removed row, is not rolled back.
	 */
	@Override
	public void onActionFailed(int actionId, int httpStatus) {
		
		
	}
	/**
	 * Exceptions are handled the same way: nothing is shown and local state is kept as it is.
	 */
	@Override
	public void onActionException(int actionId, String exception) {
		
		
	}
	/**
	 * Caches each row's child views so recycled rows skip findViewById; getView stores it as the
	 * row view's tag.
	 */
	public class Myholder
	{
		MyMsgListView commentListView;
		TextView delete;
		TextView attrNum;
		LinearLayout layout;
		RelativeLayout imagelayout;
		RoundAngleImageView imageView;
		ImageView attsImageView;
		ImageView commentImageView;
		TextView name;
		TextView time;
		LinearLayout contextLayout;
		TextView content;
		/**
		 * 评论数
		 */
		TextView comment_Num;
		/**
		 * LinearLayout that holds the inflated image grid; it is emptied and refilled on every
		 * bind.
		 */
		LinearLayout recyclerView;
		//浏览的
		ImageView hotImageView;
		TextView hot_Num;
	}
	
}
