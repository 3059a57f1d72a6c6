/*
 * Shows the other party of an order and lets the user rate and review them. onCreate reads the
 * invited_id and order_id extras, binds the views, wires the listeners, then requests
 * OrderDetailServlet as action 0, whose reply fills the header with avatar, nickname, type icon,
 * place, charm value and score. Pressing submit posts the second bar's rating and the trimmed text
 * to OrderCommentServlet as action 1. A success reply starts an order state request that shares
 * that id, so onActionSuccess relies on the submitState field to handle only one reply per submit.
 */
package com.ralvevex.mojie;

import activitys.BaseActivity;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.user.ActionPost;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.example.moJieserver.OrderDetailServlet;
import com.example.moJieserver.UserInfo;

import my.test.models_app.R;

import tools.DownLoad;
import tools.ParseHelper;
import tools.Utils;

public class Comment extends BaseActivity implements OnActionListener{

	private LinearLayout commentback,comment;
	private EditText editText1;
	private RatingBar commentratingbar,commentratingbar1;
	private TextView commentgrade1,commentfraction,commentname,commentplace,commentmeili,submit;
	private XCRoundRectImageView commentmojie;
	private ImageView commenttype,commentidcard;
	ActionGet actionGet;
	private UserInfo user;
	private int usertype;
	/**
	 * Both default to 0 when the extra is missing, and every request sends them as decimal
	 * strings, e.g. order 15 becomes "15".
	 */
	private int  invited_id,order_id;
	/**
	 * 1 means a submit reply is still awaited; the first action 1 reply handled sets it to 2,
	 * after which later action 1 replies show nothing. Each submit tap sets it back to 1.
	 */
	int submitState=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		
		invited_id=getIntent().getIntExtra("invited_id", 0);
		order_id=getIntent().getIntExtra("order_id", 0);
		
		initview();
		
		SetListener();
		
		// Id 0 marks this request in onActionSuccess, and the activity itself receives the
		// callbacks.
		actionGet = new ActionGet(0, "OrderDetailServlet");
		actionGet.setString("invited_id", invited_id+"");
		actionGet.setString("order_id", order_id+"");
		actionGet.setOnActionListener(this);
		actionGet.startAction();
	}
	private void initview() {
		comment = (LinearLayout) findViewById(R.id.comment);
		commentback = (LinearLayout) findViewById(R.id.commentback);
		commentmojie=(XCRoundRectImageView)findViewById(R.id.commentmojie);
		commentname=(TextView)findViewById(R.id.commentname);
		commentplace=(TextView)findViewById(R.id.commentplace);
		commentgrade1=(TextView)findViewById(R.id.commentg);
		commentmeili=(TextView)findViewById(R.id.commentmeili);
		submit=(TextView)findViewById(R.id.submit);
		commenttype=(ImageView)findViewById(R.id.commenttype);
		commentidcard=(ImageView)findViewById(R.id.commentidcard);
		commentfraction=(TextView)findViewById(R.id.commentfraction);
		commentratingbar=(RatingBar)findViewById(R.id.commentratingbar);
		commentratingbar1=(RatingBar)findViewById(R.id.commentratingbar1);
		editText1=(EditText)findViewById(R.id.commentedittext);
		
	}

	private void SetListener() {
		
		comment.setLayoutParams(new LinearLayout.LayoutParams(
				Utils.TITLE_WIDTH, Utils.TITLE_HEIGHT));
		// Seeds the label before any listener exists, so it shows the bar's starting rating; later
		// changes go through ScoreListener.
		commentgrade1.setText(commentratingbar.getRating()+"分");
		commentratingbar.setOnRatingBarChangeListener(new ScoreListener());
		// the first rating bar is display-only, so all touches are swallowed
		commentratingbar.setOnTouchListener(new View.OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		    	return true;
		    }
		    });
		// The second bar is the one the user sets; its label starts at the bar's initial rating
		// and GradeListener keeps it in step, e.g. 3.5 stars shows "3.5分".
		commentfraction.setText(commentratingbar1.getRating()+"分");
		commentratingbar1.setOnRatingBarChangeListener(new GradeListener());
		commentback.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Comment.this.finish();
					}
				});

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The invited user's id goes under the user_id key, and the grade is the float's
				// string form, e.g. 4 stars sends "4.0".
				ActionPost post = new ActionPost(1, "OrderCommentServlet");
				post.setString("user_id", invited_id+"");
				post.setString("order_id", order_id+"");
				post.setString("grade", commentratingbar1.getRating()+"");
				post.setString("content", editText1.getText().toString().trim());
				post.setOnActionListener(Comment.this);
				post.startAction();
				// Setting 1 after starting the post means a reply to this tap shows its toast
				// again even if an earlier reply had set the state to 2.
				submitState=1;
			}
		});
	}
	class ScoreListener implements RatingBar.OnRatingBarChangeListener {
		@Override
		public void onRatingChanged(RatingBar arg0, float arg1, boolean arg2) {
			// Reads the bar again instead of using arg1, so the label matches the bar's current
			// value, including a score set from the server reply.
			commentgrade1.setText(commentratingbar.getRating() + "分");
		}
	}
	class GradeListener implements RatingBar.OnRatingBarChangeListener {
		@Override
		public void onRatingChanged(RatingBar arg0, float arg1, boolean arg2) {
			commentfraction.setText(commentratingbar1.getRating() + "分");
		}
	}
	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {
		switch (actionId) {
		case 0:
			// Parsed as an order detail; only status 1 fills the header, while status 0 or any
			// other value leaves the layout's defaults.
			OrderDetailServlet parJsonOrder = ParseHelper.parJsonOrder(ret.getObject().toString());
			int status = parJsonOrder.getStatus();
			switch (status) {
			case 1:
				user = parJsonOrder.getUser().getUserInfo();
				if (user.getHeadImgUrl() != null) {
					DownLoad.downLoadPhoto(this, user.getHeadImgUrl(), commentmojie);
				}
				if (user.getNickName() != null) {
					commentname.setText(user.getNickName());
				}
				usertype = parJsonOrder.getUser().getUsertype();
				// Only types 1 to 4 have an icon; any other value leaves the image as the layout
				// set it.
				switch (usertype) {
				case 4:
					commenttype.setImageResource(R.drawable.huiy);
					break;
				case 1:
					commenttype.setImageResource(R.drawable.iocnm);
					break;
				case 2:
					commenttype.setImageResource(R.drawable.sys);
					break;
				case 3:
					commenttype.setImageResource(R.drawable.hzs);
					break;
				}
				// Place reads province·city only when both parts are non-null; otherwise the
				// layout text stays.
				if (parJsonOrder.getUser().getCity().getProvince() != null && parJsonOrder.getUser().getCity().getCity() != null) {
					commentplace.setText(parJsonOrder.getUser().getCity().getProvince() + "·" + parJsonOrder.getUser().getCity().getCity());
				}
				commentmeili.setText(parJsonOrder.getUser().getUserInfo().getCharmValue() + "");
				// Fills the display-only bar from the server score; ScoreListener then updates its
				// label.
				commentratingbar.setRating(parJsonOrder.getUser().getUserInfo().getCommentScore());
				if (parJsonOrder.getUser().getUserInfo().getIdCard() != null) {
					// Only the exact string "1" shows the ID badge; null or any other value leaves
					// its visibility as laid out.
					if (parJsonOrder.getUser().getUserInfo().getIdCard().equals("1")) {
						commentidcard.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 0:
				
				break;
			}
			break;
		case 1:
			// Action 1 covers both the comment post and the later state change, and both replies
			// are parsed with the order parser.
			OrderDetailServlet parJsonOrder1 = ParseHelper.parJsonOrder(ret.getObject().toString());
			int status1 = parJsonOrder1.getStatus();
			switch (status1) {
			case 1:
				Log.d("sssssssssssssssssssss", submitState+"");
				// After posting, the order is moved to state 7 and the screen closes without
				// waiting for that reply. submitState becomes 2 so the reply, arriving on the same id, is
				// ignored.
				if (submitState==1) {
				Toast.makeText(Comment.this, "评论成功", Toast.LENGTH_SHORT).show();
				ActionGet get = new ActionGet(1, "OrderStateChangeServlet");
				get.setString("order_id", order_id + "");
				get.setString("order_state", 7 + "");
				get.setOnActionListener(this);
				get.startAction();
				Comment.this.finish();
				submitState=2;
				}
				break;
			// Any status other than 1 is treated as a failure and shown once per submit.
			default:
				if (submitState==1) {
				Toast.makeText(Comment.this, "提交失败", Toast.LENGTH_SHORT).show();
				submitState=2;
				}
				break;
			}
			break;
		}
	}
	/**
	 * Failed or thrown requests do nothing, so the screen stays open and submitState keeps its
	 * value.
	 */
	@Override
	public void onActionFailed(int actionId, int httpStatus) {
	}
	@Override
	public void onActionException(int actionId, String exception) {
	}
}
