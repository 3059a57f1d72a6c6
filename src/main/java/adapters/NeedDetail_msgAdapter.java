/*
 * Adapts a list of MarketMsg objects into message rows for an AdapterView. Each row shows an
 * avatar, nickname, time and message text. Tapping the avatar starts MainActivity with that row's
 * user id. The list can be replaced, appended to, inserted into or edited in place through
 * xiugaiDatas. None of these mutators calls notifyDataSetChanged, so the caller must trigger the
 * refresh. getView uses both context and inflater, so an adapter built with the no-argument
 * constructor needs setContext and setInflater first.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevex.mojie.MainActivity;

import java.util.ArrayList;

import models.MarketMsg;

import my.test.models_app.R;

import myviews.RoundAngleImageView;

import tools.DownLoad;
import tools.Utils;

public class NeedDetail_msgAdapter extends BaseAdapter {
    ArrayList<MarketMsg> datas;
    LayoutInflater inflater;
    Context context;
    @Override
    public int getCount() {
        // A null list counts as empty, so an adapter with no data yet shows no rows instead of
        // failing.
        return datas==null?0:datas.size();
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ArrayList<MarketMsg> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<MarketMsg> datas) {
        this.datas = datas;
    }
    /**
     * Appends content to the existing text of the message at position, so "ab" plus "c" becomes
     * "abc"; position must already exist in the list.
     */
    public void xiugaiDatas(int position,String content){
        String oldContent = datas.get(position).getMsgContent();
        datas.get(position).setMsgContent(oldContent+content);
    }
    /**
     * Creates the backing list on first use and copies the given list's elements into it, so later
     * changes to the argument list are not seen here.
     */
    public void addDatas(ArrayList<MarketMsg> datas){
        if(this.datas==null){
            this.datas= new ArrayList<>();
            this.datas.addAll(datas);
        }else {
            this.datas.addAll(datas);
        }
    }
    public void addDatas(MarketMsg datas){
        if(this.datas==null){
            this.datas= new ArrayList<>();
            this.datas.add(datas);
        }else {
            this.datas.add(datas);
        }
    }
    /**
     * The position must lie between 0 and the current size; on a list just created here only 0 is
     * accepted.
     */
    public void addDatas(MarketMsg datas,int position){
        if(this.datas==null){
            this.datas= new ArrayList<>();
            this.datas.add(position,datas);
        }else {
            this.datas.add(position,datas);
        }
    }
    /**
     * Keeps the caller's list itself, so elements the caller adds to it show up after the next
     * refresh.
     */
    public NeedDetail_msgAdapter(Context context,ArrayList<MarketMsg> datas) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.datas=datas;
    }
    /**
     * Leaves context, inflater and data null; getCount then returns 0 until data is set.
     */
    public NeedDetail_msgAdapter(){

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
    public View getView(int position, View convertView, ViewGroup parent) {
        final MarketMsg needdetail_MsgItem = datas.get(position);
        MyHolder holder=null;
        // Row views are recycled: the child lookups happen only when a new row is inflated, and
        // later binds fetch them back from the tag.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.needdetail_msgitem,parent, false);
            holder=new MyHolder();
            holder.layout= (LinearLayout) convertView.findViewById(R.id.needdetailmsg_itenlayout);
            holder.imageView= (RoundAngleImageView) convertView.findViewById(R.id.needdetailmsg_image);
            holder.name= (TextView) convertView.findViewById(R.id.needdetailmsg_name);
            holder.time= (TextView) convertView.findViewById(R.id.needdetailmsg_time);
            holder.content= (TextView) convertView.findViewById(R.id.needdetailmsg_content);
            holder.layout2= (LinearLayout) convertView.findViewById(R.id.needdetailmsg_lineayout);
            convertView.setTag(holder);
        }else{
            holder= (MyHolder) convertView.getTag();
        }
        // Square avatar side is (screen width minus 90dp) / 5; if Dp2Px gives 270 on a
        // 1080-pixel-wide screen, the side is (1080-270)/5 = 162.
        RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams((Utils.SCREEN_WIDTH-Utils.Dp2Px(context,90))/5,(Utils.SCREEN_WIDTH-Utils.Dp2Px(context,90))/5);
        holder.imageView. setLayoutParams(params);
        // Loaded on every bind, so a recycled row shows the current message's avatar and not the
        // one it last held.
        DownLoad.downLoadPhoto(context,needdetail_MsgItem.getHeadUrl(),holder.imageView);
        // A new listener is set on each bind and captures this row's final item, so a recycled
        // view opens the right user.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, MainActivity.class);
                intent.putExtra("userid",needdetail_MsgItem.getUserId());
                context.startActivity(intent);
            }
        });
        holder.name.setText(needdetail_MsgItem.getNickName());
        holder.time.setText(needdetail_MsgItem.getMsgTime());
        holder.content.setText(needdetail_MsgItem.getMsgContent());
        return convertView;
    }
    /**
     * Holder stored as the row's tag, caching the child views found when the row was inflated.
     */
    class MyHolder{
        public RoundAngleImageView imageView;
        public TextView name;
        public TextView time;
        public TextView content;
        public LinearLayout layout;
        public LinearLayout layout2;
    }
}
