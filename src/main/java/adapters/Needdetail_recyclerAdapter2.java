/*
 * Offers the same five-avatar applicant strip as a BaseAdapter for AdapterView-based widgets. It
 * keeps a BmInfo list with the same add, insert and delete helpers. getView recycles row views
 * through a holder tag and sizes each tile from raw screen pixels. Tapping an avatar shows a toast
 * with the row's position.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

import models.BmInfo;

import my.test.models_app.R;

import myviews.RoundImageView;

import tools.DownLoad;
import tools.Utils;

public class Needdetail_recyclerAdapter2 extends BaseAdapter{
    ArrayList<BmInfo> applicants;
    LayoutInflater inflater;
    Context context;

    public ArrayList<BmInfo> getApplicants() {
        return applicants;
    }

    public void setApplicants(ArrayList<BmInfo> applicants) {
        this.applicants = applicants;
    }

    /**
     * Only the first entry whose user id matches is removed.
     */
    public void delApplicants(BmInfo applicant){
        for (BmInfo b :  applicants) {
            if (b.getUserId()==applicant.getUserId()) {
                applicants.remove(b);
                // stop iterating: the list was modified
                break;
            }
        }
    }
    public void addApplicants(ArrayList<BmInfo> applicants){
        if(this.applicants==null){
            this.applicants= new ArrayList<>();
            this.applicants.addAll(applicants);
        }else {
            this.applicants.addAll(applicants);
        }
    }
    public void addApplicants(BmInfo applicant){
        if(applicants==null){
            applicants= new ArrayList<>();
            applicants.add(applicant);
        }else {
            applicants.add(applicant);
        }
    }
    public void addApplicants(BmInfo applicant,int position){
        if(applicants==null){
            applicants= new ArrayList<>();
            applicants.add(position,applicant);
        }else {
            applicants.add(position,applicant);
        }
    }
    public Needdetail_recyclerAdapter2(Context context,ArrayList<BmInfo> datas) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.applicants=datas;
    }
    public Needdetail_recyclerAdapter2(){}
    @Override
    public int getCount() {
        // At most five items: 8 applicants give 5, 3 give 3, and a null list gives 0.
        int i= 0;
        if (applicants !=null) {
            if (applicants.size() <= 5) {
                i= applicants.size();
            } else if(applicants.size()>5) {
                i=5;
            }
        }
        return i;
    }

    @Override
    public Object getItem(int position) {
        return applicants.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder holder = null;
        if(convertView==null){
            // Inflated without a parent, which drops the root's XML layout parameters, so explicit
            // ones are set below.
            convertView = inflater.inflate(R.layout.needdetail_recyclerview_item, null);
            holder=new MyHolder();
            holder.imageView= (RoundImageView) convertView.findViewById(R.id.needdetail_recyclerImage);
            holder.layout= (LinearLayout) convertView.findViewById(R.id.needdetail_recycler_layout);
            convertView.setTag(holder);
        } else{
            holder= (MyHolder) convertView.getTag();
        }
            // Tile width is (screen width minus 150 pixels) / 5 and height is screen height * 180
            // / 1294; a 1080x1920 screen gives 186 by 267.
            holder.layout.setLayoutParams(new LinearLayout.LayoutParams((Utils.SCREEN_WIDTH-150)/5,Utils.SCREEN_HEIGHT*180/1294));
            DownLoad.downLoadPhoto(context,applicants.get(position).getHeadUrl(),holder.imageView);
            // Reset on each bind so the toast reports the position this view currently shows.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context,"需求详情"+position,Toast.LENGTH_SHORT).show();
                }
            });
                return convertView;
    }
    class MyHolder {
        RoundImageView imageView;
        LinearLayout layout;
    }
}
