/*
 * Adapts the applicants (User) of one market into rows with an avatar, nickname, charm value, a
 * pay icon and an action button. The button's look and its click behaviour both depend on
 * marketState and on each user's state. A click records the row in pressedPosition and may open a
 * confirm dialog. That dialog sends an EmployServlet request through ActionGet, with action id 0
 * to hire or 1 to cancel, and this adapter is the listener. The reply handlers then update that
 * row's state and the local employMan count and refresh the list. Because pressedPosition is
 * shared, a reply always applies to the most recently clicked row.
 */
package adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;

import java.util.ArrayList;

import models.User;

import my.test.models_app.R;

import myviews.RoundAngleImageView;

import tools.DownLoad;
import tools.Utils;

public class Needdetail_MoreAdapter1 extends BaseAdapter implements OnActionListener{
    ArrayList<User> datas;
    LayoutInflater inflater;
    Context context;
    /**
     * Sent as market_id with every hire or cancel request.
     */
    int marketid;
    /**
     * Only the value 1 makes the button react to clicks; 2 and 3 just grey the button out with a
     * fixed label.
     */
    int marketState;
    int pressedPosition;  //对adapter的操作后还是为当前选中的选框
    int needMan;    //需求人数
    int employMan;  //已选人数
    /**
     * marketid, state, needman and employMan are snapshots; employMan is then counted locally
     * up after each hire request, back down when that hire fails, and down after each confirmed
     * cancel.
     */
    public Needdetail_MoreAdapter1(ArrayList<User> datas,Context context,int marketid,int state,int needman,int employMan) {
        this.marketid=marketid;
        this.marketState=state;
        this.datas = datas;
        this.context=context;
        this.needMan=needman;
        this.employMan=employMan;
        inflater = LayoutInflater.from(context);

    }
    /**
     * Leaves context and inflater null, and getView needs both.
     */
    public Needdetail_MoreAdapter1(){}
    public ArrayList<User> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<User> datas) {
        this.datas = datas;
    }
    @Override
    public int getCount() {
                return datas==null?0:datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Captured by the click listener so the dialog acts on this row's user even after the row
        // view is recycled.
        final User user = datas.get(position);
        MyHolder hold = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.needdetail_more_item1, parent, false);
            hold = new MyHolder();
            hold.layout = (LinearLayout) convertView.findViewById(R.id.needdetail_more_item1layout);
            hold.image = (RoundAngleImageView) convertView.findViewById(R.id.need_more_image);
            hold.name = (TextView) convertView.findViewById(R.id.need_more_name);
            hold.zhifu = (ImageView) convertView.findViewById(R.id.need_more_zhifu);
            hold.charmValue= (TextView) convertView.findViewById(R.id.charmValue);
            hold.commit = (TextView) convertView.findViewById(R.id.need_more_commit);
            convertView.setTag(hold);
        } else {
            hold = (MyHolder) convertView.getTag();
        }
        //设置布局的位置
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                Utils.SCREEN_WIDTH, Utils.Dp2Px(context,30)+(Utils.SCREEN_HEIGHT* 5 / 6)/7);
        hold.layout.setLayoutParams(params);

        // Avatar side is screen height * 60 / 480, that is one eighth of the height; 1920 gives
        // 115200/480 = 240. Multiplying first keeps the integer division from losing precision
        // early.
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                Utils.SCREEN_HEIGHT * 60 / 480, Utils.SCREEN_HEIGHT * 60 / 480);
        imgParams.setMargins(Utils.Dp2Px(context,15), 0, 0, 0);

        hold.image.setLayoutParams(imgParams);

        DownLoad.downLoadPhoto(context,user.getHeadUrl(),hold.image);
        hold.charmValue.setText("魅力值: "+user.getCharmValue());
        hold.name.setText(user.getNickName());
        // Only payNow values 1 and 2 set an icon; any other value leaves the image the view
        // already holds.
        if (user.getPayNow()==1) {
            hold.zhifu.setImageResource(R.drawable.pay_selected);
        } else if (user.getPayNow()==2) {// 未选择
            hold.zhifu.setImageResource(R.drawable.pay_unselected);
        }
        // Rebound on every getView so the listener holds this row's position and user.
        hold.commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before any dialog opens, because the asynchronous reply handlers use it
                // to find the row to update.
                pressedPosition=position;
                switch (marketState) {
                    case 1:
                        final AlertDialog dialog1;
                        // User state 1 leads to the hire flow and 3 to the cancel flow; 2 does
                        // nothing.
                        switch (user.getState()) {
                            case 1:
                                // For payNow 1 no request is sent: the confirm button only shows a
                                // toast. The confirm text sits on the negative button and the
                                // cancel text on the positive button, here and in the other
                                // dialogs.
                                if (user.getPayNow()==1) {
                                    dialog1= new AlertDialog.Builder(context).setTitle("录用")
                                            .setMessage("对方需要预先付款,是否现在去付款?")
                                            .setNegativeButton("确定",new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,int which) {
                                                    Utils.MyToast(context, "支付界面");
                                                    Utils.canCloseDialog(dialog, true);
                                                }
                                            }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,int which) {
                                                    Utils.canCloseDialog(dialog, true);
                                                }
                                            }).create();
                                    // The dialog can then be closed only through its buttons or
                                    // the back key, not by touching outside it.
                                    dialog1.setCanceledOnTouchOutside(false);
                                    dialog1.show();
                                } else if(user.getPayNow()==0){
                                    dialog1= new AlertDialog.Builder(context).setTitle("录用").setMessage("是否录用该报名者?")
                                    .setNegativeButton("确定",new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Capacity check against the local counts; with
                                            // needMan 3 and employMan 3 no request is sent and a
                                            // toast is shown instead.
                                            if (needMan-employMan>0) {
                                                // Action id 0 routes the reply to the hire branch of
                                                // the handlers below; the request's ids are sent as
                                                // strings.
                                                ActionGet get=new ActionGet(0,"EmployServlet");
                                                get.setString("invited_id",user.getUserId()+"");
                                                get.setString("market_id",marketid+"");
                                                get.setString("flag","1");//录用标志
                                                get.setOnActionListener(Needdetail_MoreAdapter1.this);
                                                get.startAction();
                                                // Incremented when the request is sent, before the
                                                // server confirms; a failed or rejected hire gives
                                                // the slot back in the reply handlers.
                                                employMan++;
                                                Utils.canCloseDialog(dialog, true);
                                            } else {
                                                Utils.MyToast(context, "录用人数已满");
                                                Utils.canCloseDialog(dialog, true);
                                            }
                                        }
                                    })
                                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Utils.canCloseDialog(dialog, true);
                                        }
                                    }).create();
                                    dialog1.setCanceledOnTouchOutside(false);
                                    dialog1.show();
                                }
                                break;
                            case 2:
                                break;
                            case 3:
                                // The cancel dialog does no capacity check; the slot is released
                                // only when the reply confirms the cancel.
                                dialog1 = new AlertDialog.Builder(context).setTitle("录用").setMessage("是否取消录用该报名者?")
                                        .setNegativeButton("确定",new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Action id 1 marks a cancel request; employMan is
                                                // decreased once the server confirms it.
                                                ActionGet get=new ActionGet(1,"EmployServlet");
                                                get.setString("invited_id",user.getUserId()+"");
                                                get.setString("market_id",marketid+"");
                                                get.setString("flag","0");//取消标志
                                                get.setOnActionListener(Needdetail_MoreAdapter1.this);
                                                get.startAction();
                                                Utils.canCloseDialog(dialog, true);
                                            }
                                        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Utils.canCloseDialog(dialog, true);
                                            }
                                        }).create();
                                dialog1.setCanceledOnTouchOutside(false);
                                dialog1.show();
                                break;
                        }
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                }
            }
        });
        // The button's look follows the same marketState and user-state split as the click logic.
        // A user in state 2 under marketState 1 leaves the button looking as it did before.
        switch (marketState) {
            case 1:
                switch (user.getState()) {
                    case 1:
                        hold.commit.setBackgroundResource(R.drawable.pink_bg);
                        hold.commit.setTextColor(context.getResources().getColor(R.color.pinkff7ea0));
                        hold.commit.setText("录用");
                        break;
                    case 2:

                        break;
                    case 3:
                        hold.commit.setBackgroundResource(R.drawable.gray_bg);
                        hold.commit.setText("已录用");
                        hold.commit.setTextColor(Color.rgb(153, 153, 153));
                        break;
                }
                break;
            case 2:
                hold.commit.setBackgroundResource(R.drawable.gray_bg);
                hold.commit.setTextColor(Color.rgb(153, 153, 153));
                hold.commit.setText("已完成");
                break;
            case 3:
                hold.commit.setBackgroundResource(R.drawable.gray_bg);
                hold.commit.setTextColor(Color.rgb(153, 153, 153));
                hold.commit.setText("已取消");
                break;
        }
        return convertView;
    }

    @Override
    public void onActionSuccess(int actionId, ResponseParam ret) {
        switch (actionId) {
            case 0:
                JSONObject jsonObject= JSONObject.parseObject(ret.getObject().toString());
                int status=jsonObject.getIntValue("status");
                String msg=jsonObject.getString("msg");
                // Status 1 with an empty msg is a confirmed hire, and the row moves to state 3.
                // From then on it shows the hired label and its click opens the cancel dialog.
                if (status==1) {
                    if (msg.equals("")) {
                        datas.get(pressedPosition).setState(3);
                        Utils.MyToast(context, "录用成功");
                    } else if (msg.equals("对方已取消报名")){
                        employMan--;
                        Utils.MyToast(context, msg);
                    }
                    // Triggers a rebind so the button label and colour reflect the new state.
                    notifyDataSetChanged();
                } else if (status==0) {
                    employMan--;
                    Utils.MyToast(context, msg);
                }
                break;
            // Cancel replies: only the matching message moves the row back to state 1 and lowers
            // employMan, e.g. 2 to 1. Other status-1 messages just refresh.
            case 1:
                JSONObject jsonObject1= JSONObject.parseObject(ret.getObject().toString());
                int status1=jsonObject1.getIntValue("status");
                String msg1=jsonObject1.getString("msg");
                if (status1==1) {
                    if (msg1.equals("已取消")) {
                        datas.get(pressedPosition).setState(1);
                        employMan--;
                        Utils.MyToast(context, "取消录用");
                    } else if (msg1.equals("对方已取消报名")){
                        Utils.MyToast(context, msg1);
                    }
                    notifyDataSetChanged();
                } else if (status1==0) {
                    Utils.MyToast(context, msg1);
                }
                break;
        }
    }

    @Override
    public void onActionFailed(int actionId, int httpStatus) {
        // Only a hire raised employMan when it was sent, so only action id 0 gives a slot back on
        // failure.
        if (actionId==0) {
            employMan--;
        }
        Utils.MyToast(context, "网络连接失败");
    }

    @Override
    public void onActionException(int actionId, String exception) {
        // Same rule as for network failure; the exception text itself is shown to the user.
        if (actionId==0) {
            employMan--;
        }
        Utils.MyToast(context, exception);
    }

    /**
     * Cached child views of one row, stored as the row's tag.
     */
    class MyHolder {
        RoundAngleImageView image;
        ImageView zhifu;
        TextView name;
        TextView charmValue;
        TextView commit;
        LinearLayout layout;
    }
}
