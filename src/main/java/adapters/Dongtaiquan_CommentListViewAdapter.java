/*
 * Lists the comments under one shared post and handles replying to them and deleting them. Tapping
 * a name opens that user's PersonalDynamicAtivity page, and a long press on the text offers to
 * copy it. When the user is online and logged in, tapping the text opens a delete dialog for their
 * own comment or a reply dialog for anyone else's. Each dialog sends an ActionPost whose action id
 * selects the branch of onActionSuccess that updates the list. The fields msgIndex, firstid,
 * firstNickName and msgContent are written when a request is sent and read back when its response
 * arrives.
 */
package adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draladex.sdk.user.ActionPost;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.ralvevex.mojie.PersonalDynamicAtivity;
import com.yuntongxun.ecdemo.ui.chatting.base.EmojiconTextView;

import fragments.Fragment_AroundDongtai;
import fragments.Fragment_FriendDongtai;

import java.util.ArrayList;

import models.ShareMsg;

import my.test.models_app.R;

import myviews.EmojiEditText;

import tools.Utils;

public class Dongtaiquan_CommentListViewAdapter extends BaseAdapter implements OnActionListener {
	Context context;
	LayoutInflater inflater;
	ArrayList<ShareMsg> dataArrayList;
	int replyCount = 8;

	ListView listView;

	/**
	 * 当前用户ID
	 */
	int attendId = -1;
	/**
	 * 动态ID
	 */
	int shareId = -1;
	/**
	 * 当前留言所在的position
	 */
	int msgIndex = -1;
	ChangeCommentNum listenerChangeCommentNum;

	ShareMsg commits;
	int firstid = -1;
	String firstNickName;
	String msgContent;
	/**
	 * 判断是在哪个界面
	 */
	int finishFlag;

	/**
	 * Callback for comment-count changes. The flag is 1 after a reply is added and 0 after a
	 * comment is deleted, and index is the value msgIndex holds at that moment.
	 */
	interface ChangeCommentNum {
		void changeCommentNum(int index, int flag);
	}

	/**
	 * id is kept as attendId, and shareid is sent as share_id with each new reply. finish decides
	 * which screen's static flag a success sets: 2 for Fragment_FriendDongtai, 3 for
	 * Fragment_AroundDongtai, any other value neither.
	 */
	public Dongtaiquan_CommentListViewAdapter(ArrayList<ShareMsg> dataArrayList, Context context, int id, int shareid,
			int finish) {
		this.finishFlag = finish;
		this.dataArrayList = dataArrayList;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.attendId = id;
		this.shareId = shareid;
	}

	public int getAttendId() {
		return attendId;
	}

	public void setAttendId(int attendId) {
		this.attendId = attendId;
	}

	/**
	 * Leaves every field at its default. With a null list getCount returns 0, but context and
	 * inflater must be set through their setters before any row is drawn.
	 */
	public Dongtaiquan_CommentListViewAdapter() {
	}

	public void setReplyCount(int count) {
		this.replyCount = count;
		notifyDataSetChanged();
	}

	public int getReplyCount() {
		return replyCount;
	}

	public ChangeCommentNum getListenerChangeCommentNum() {
		return listenerChangeCommentNum;
	}

	public void setListenerChangeCommentNum(ChangeCommentNum listenerChangeCommentNum) {
		this.listenerChangeCommentNum = listenerChangeCommentNum;
	}

	public int getShareId() {
		return shareId;
	}

	public void setShareId(int shareId) {
		this.shareId = shareId;
	}

	public ListView getListView() {
		return listView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public ArrayList<ShareMsg> getDataArrayList() {
		return dataArrayList;
	}

	public void setDataArrayList(ArrayList<ShareMsg> dataArrayList) {
		this.dataArrayList = dataArrayList;
	}

	/**
	 * Appends to the end and needs a non-null current list. Neither add method calls
	 * notifyDataSetChanged, so the caller must call it.
	 */
	public void addDataArrayList(ArrayList<ShareMsg> dataArrayList) {
		this.dataArrayList.addAll(dataArrayList);
	}

	/**
	 * Inserts at the front, creating the list first if there is none.
	 */
	public void addDataArrayList(ShareMsg dataArrayList) {
		if (this.dataArrayList == null) {
			this.dataArrayList = new ArrayList<ShareMsg>();
			this.dataArrayList.add(0, dataArrayList);
		} else {
			this.dataArrayList.add(0, dataArrayList);
		}
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		if (dataArrayList == null) {
			return 0;
		} else {
			return dataArrayList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return dataArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class MyHolder {
		TextView frontName, toName, reply;
		EmojiconTextView comment;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyHolder holder;
		final ShareMsg commit = dataArrayList.get(position);
		this.commits = dataArrayList.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dongtaiquan_commentlistviewitem, parent, false);
			holder = new MyHolder();
			holder.frontName = (TextView) convertView.findViewById(R.id.dongtaiquan_fName);
			holder.toName = (TextView) convertView.findViewById(R.id.dongtaiquan_tName);
			holder.reply = (TextView) convertView.findViewById(R.id.dongtaiquan_reply);
			holder.comment = (EmojiconTextView) convertView.findViewById(R.id.dongtaiquan_comment);
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}
		// Colors and visibility are set on every bind, because a recycled row keeps whatever the
		// previous comment left on it.
		holder.frontName.setTextColor(Color.rgb(95, 158, 160));
		holder.toName.setTextColor(Color.rgb(95, 158, 160));

		// Flag 0 is a plain comment. Flag 1 is a reply and shows the replied-to user's nickname
		// after the reply label.
		if (commit.getFlag() == 0) {
			holder.reply.setVisibility(View.GONE);
			holder.toName.setVisibility(View.GONE);
		} else if (commit.getFlag() == 1) {
			holder.reply.setVisibility(View.VISIBLE);
			holder.toName.setVisibility(View.VISIBLE);
			holder.toName.setText(commit.getLastNickName());
		}

		// Listeners are created anew on each bind, so each one captures this row's commit rather
		// than the comment a recycled view showed before.
		holder.frontName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PersonalDynamicAtivity.class);
				intent.putExtra("headurl", commit.getFirstHeadUrl());
				intent.putExtra("nickName", commit.getFirstNickName());
				intent.putExtra("user_id", commit.getFirstId());
				intent.putExtra("topDynamicImg", commit.getFirstTopDynamicImg());
				context.startActivity(intent);
			}
		});

		// Captured once so that the copy action uses the text of the comment that was bound to
		// this row.
		final String replyContent = commit.getReplyContent();

		holder.comment.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				AlertDialog alertDialog = new AlertDialog.Builder(context)
						.setItems(new String[] { "复制" }, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (which == 0) {
									Utils.copy(replyContent, context);
								}
							}
						}).create();
				alertDialog.show();
				return true;
			}
		});
		holder.comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utils.isNetworkConnected(context)) {
					// 如果为0说明还未登陆(类似游客身份)
					if (Utils.USERID == 0) {

						// 显示未登录界面
						Utils.isLogin(context);

					} else if (commit.getFirstId() == Utils.USERID) {

						// The tapped comment belongs to the logged-in user, so the only choice
						// offered is deletion.
						AlertDialog alertDialog = new AlertDialog.Builder(context)
								.setItems(new String[] { "删除" }, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (which == 0) {
											// Each delete response looks up the row of its own
											// comment, so quick deletes or shifted rows remove the
											// right one.
											msgIndex = position;
											// Action id 1 routes the response to the delete branch
											// of onActionSuccess. The inner listener refreshes
											// msgIndex and then forwards every outcome to the
											// adapter.
											ActionPost deleteComment = new ActionPost(1, "DynamicMsgServlet");
											deleteComment.setString("tag", "delete");
											deleteComment.setString("msg_id", commit.getId() + "");
											deleteComment.setOnActionListener(new OnActionListener() {
												@Override
												public void onActionSuccess(int actionId, ResponseParam ret) {
													msgIndex = dataArrayList.indexOf(commit);
													Dongtaiquan_CommentListViewAdapter.this.onActionSuccess(actionId, ret);
												}

												@Override
												public void onActionFailed(int actionId, int httpStatus) {
													Dongtaiquan_CommentListViewAdapter.this.onActionFailed(actionId, httpStatus);
												}

												@Override
												public void onActionException(int actionId, String exception) {
													Dongtaiquan_CommentListViewAdapter.this.onActionException(actionId, exception);
												}
											});
											deleteComment.startAction();
										}
									}
								}).create();
						alertDialog.show();

					} else if (commit.getFirstId() != Utils.USERID) {
						// A comment by anyone else opens a reply dialog. It is built from a
						// two-field dialog layout with the second field hidden.
						View view = LayoutInflater.from(context).inflate(R.layout.publish_bugetselectdialogview, null);
						final EmojiEditText replyEdit = (EmojiEditText) view.findViewById(R.id.budget_dialogEdit1);
						final EditText secondEdit = (EditText) view.findViewById(R.id.budget_dialogEdit2);
						secondEdit.setVisibility(View.GONE);

						// The replied-to author's id and name are kept in fields because the
						// response handler, not this dialog, builds the new row from them.
						firstid = commit.getFirstId();
						replyEdit.setHint("请输入回复(不超过600字)...");
						replyEdit.setHintTextColor(Color.rgb(204, 204, 204));
						firstNickName = commit.getFirstNickName();
						AlertDialog dialogChange = new AlertDialog.Builder(context).setView(view)
								.setTitle("回复 " + commit.getFirstNickName())
								.setNegativeButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int arg1) {
										// An empty trimmed reply shows a toast and passes false to
										// Utils.canCloseDialog, where a sent reply passes true.
										if (replyEdit.getText().toString().trim().equals("") || replyEdit.getText().toString()
												.trim() == null) {
											Utils.MyToast(context, "评论输入为空");
											Utils.canCloseDialog(dialog, false);
										} else {
											if (replyEdit.getText().toString().trim().equals("") || replyEdit.getText()
													.toString().trim() == null) {
											} else {
												// For a reply, msgIndex is the tapped row, the
												// comment being answered. That is the index
												// changeCommentNum receives on success.
												msgIndex = position;
												msgContent = replyEdit.getText().toString().trim();
												ActionPost addComment = new ActionPost(0, "DynamicMsgServlet");
												addComment.setString("tag", "add");
												// first_id is the current user, last_id is the
												// tapped comment's author, and flag "1" marks the
												// new comment as a reply. Action id 0 routes the
												// response to the add branch.
												addComment.setString("share_id", shareId + "");
												addComment.setString("first_id", Utils.USERID + "");
												addComment.setString("last_id", commit.getFirstId() + "");
												addComment.setString("comment_content", msgContent);
												addComment.setString("flag", "1");
												addComment.setOnActionListener(Dongtaiquan_CommentListViewAdapter.this);
												addComment.startAction();
												Utils.canCloseDialog(dialog, true);
											}
										}

									}
								}).setPositiveButton("取消", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										Utils.canCloseDialog(dialog, true);
									}
								}).create();
						dialogChange.show();
						dialogChange.setCanceledOnTouchOutside(false);

					}
				} else {
					// Offline taps only show a dialog whose two buttons both close it, and no
					// request is sent.
					AlertDialog dialog = new AlertDialog.Builder(context)
							.setPositiveButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									Utils.canCloseDialog(dialog, true);
								}
							}).setNegativeButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									Utils.canCloseDialog(dialog, true);
								}
							})

							.create();

					dialog.show();
					dialog.setCanceledOnTouchOutside(false);

				}

			}
		});

		// The target name opens the replied-to user's page, using the last-side fields where the
		// author name uses the first-side ones.
		holder.toName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PersonalDynamicAtivity.class);
				intent.putExtra("headurl", commit.getLastHeadUrl());
				intent.putExtra("nickName", commit.getLastNickName());
				intent.putExtra("user_id", commit.getLastId());
				intent.putExtra("topDynamicImg", commit.getLastTopDynamicImg());
				context.startActivity(intent);
			}
		});

		holder.frontName.setText(commit.getFirstNickName());
		holder.comment.setText(commit.getReplyContent());
		return convertView;
	}

	/**
	 * The response body is parsed as JSON. Work happens only when status is 1 and msg equals the
	 * exact success text; status 0 shows the server's msg, and any other status is ignored.
	 */
	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {
		switch (actionId) {
		case 0:
			String content = ret.getObject().toString();
			JSONObject jsonObject = JSONObject.parseObject(content);
			int status = jsonObject.getIntValue("status");
			String msg = jsonObject.getString("msg");
			int msg_id = jsonObject.getIntValue("msg_id");
			String firstTopDynamicImg = jsonObject.getString("firstTopDynamicImg");
			String lastTopDynamicImg = jsonObject.getString("lastTopDynamicImg");
			String firstHeadUrl = jsonObject.getString("firstHeadUrl");
			String lastHeadUrl = jsonObject.getString("lastHeadUrl");

			if (status == 1) {
				if (msg.trim().equals("评论成功")) {


					if (finishFlag == 2) {
						Fragment_FriendDongtai.flag = true;
					}
					if (finishFlag == 3) {
						Fragment_AroundDongtai.flag = true;

					}
					// The new row combines the current user, the response's msg_id, and the fields
					// saved when the reply was sent.
					ShareMsg addShareMsg = new ShareMsg(Utils.USERID, Utils.NICK_NAME, msg_id, firstid, firstNickName,
							msgContent, "", 0, 1, firstTopDynamicImg, lastTopDynamicImg, firstHeadUrl, lastHeadUrl);
					// An absent or empty list is replaced by a new one. The reply goes to the end
					// here, unlike addDataArrayList(ShareMsg), which inserts at the front.
					if (dataArrayList == null || dataArrayList.size() == 0) {
						dataArrayList = new ArrayList<ShareMsg>();
						dataArrayList.add(addShareMsg);
					} else {
						dataArrayList.add(addShareMsg);
					}
					if (listenerChangeCommentNum != null) {
						listenerChangeCommentNum.changeCommentNum(msgIndex, 1);
					}
					Utils.MyToast(context, "回复成功");
					notifyDataSetChanged();
				}
			} else if (status == 0) {
				Utils.MyToast(context, msg);
			}
			break;

		case 1:
			JSONObject jsonObject1 = JSONObject.parseObject(ret.getObject().toString());
			int status1 = jsonObject1.getIntValue("status");
			String msg1 = jsonObject1.getString("msg");

			if (status1 == 1) {
				if (msg1.trim().equals("删除留言成功")) {
					if (finishFlag == 2) {
						Fragment_FriendDongtai.flag = true;
					}
					if (finishFlag == 3) {
						Fragment_AroundDongtai.flag = true;
					}
					// msgIndex is the current row of the comment this response deleted.
					dataArrayList.remove(msgIndex);
					if (listenerChangeCommentNum != null) {
						listenerChangeCommentNum.changeCommentNum(msgIndex, 0);
						notifyDataSetChanged();
					}
					Utils.MyToast(context, "留言已删除");
					notifyDataSetChanged();
				}

			} else if (status1 == 0) {
				Utils.MyToast(context, msg1);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Failures and exceptions are dropped: no message is shown, and the list and the counts stay
	 * as they were.
	 */
	@Override
	public void onActionFailed(int actionId, int httpStatus) {

	}

	@Override
	public void onActionException(int actionId, String exception) {

	}

}
