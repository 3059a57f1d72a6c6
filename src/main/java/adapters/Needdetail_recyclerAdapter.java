/*
 * Supplies a RecyclerView with avatar tiles for a list of BmInfo applicants, showing at most the
 * first five entries. Each tile has a fixed size worked out from the screen width. A tile shows
 * the applicant's head image, or a placeholder when there is no URL. The list can be replaced,
 * appended to, inserted into or filtered by user id. These calls do not notify the RecyclerView,
 * so the caller must do that.
 */
package adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import models.BmInfo;

import my.test.models_app.R;

import myviews.RoundImageView;

import tools.DownLoad;
import tools.Utils;

public class Needdetail_recyclerAdapter extends RecyclerView.Adapter<Needdetail_recyclerAdapter.MyViewHolder> {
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
     * Removing inside the index loop steps i back, so the element that shifts into slot i is
     * checked too.
     */
    public void delApplicants(BmInfo applicant){
        for (int i=0;i<applicants.size();i++){
            BmInfo bmInfo= applicants.get(i);
            if (bmInfo.getUserId()==applicant.getUserId()){
                applicants.remove(bmInfo);
                // For example, with user ids [4,7,7,9] and id 7: removing at i=1 shifts the second
                // 7 into slot 1, and i-- makes the next pass revisit it, leaving [4,9].
                i--;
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
    /**
     * The position must lie between 0 and the current size; a freshly created list accepts only 0.
     */
    public void addApplicants(BmInfo applicant,int position){
        if(applicants==null){
            applicants= new ArrayList<>();
            applicants.add(position,applicant);
        }else {
            applicants.add(position,applicant);
        }
    }
    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public Needdetail_recyclerAdapter(Context context,ArrayList<BmInfo> datas) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.applicants=datas;
    }
    public Needdetail_recyclerAdapter(){

    }
    @Override
    public int getItemCount() {
        // The count is capped at five tiles: 8 applicants give 5 and 3 give 3, and a null list
        // gives 0.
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
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Tile width is (screen width minus 90dp) / 5, so five tiles fit across. The height is the
        // same value plus 30dp for the area below the image.
        holder.linearLayout.setLayoutParams(new LinearLayout.LayoutParams((Utils.SCREEN_WIDTH-Utils.Dp2Px(context,90))/5,(Utils.SCREEN_WIDTH-Utils.Dp2Px(context,90))/5+Utils.Dp2Px(context,30)));
        // A null entry leaves the holder untouched.
        if (applicants.get(position)!=null){
            // Rows without a head URL show the placeholder, not the recycled holder's image.
            if (applicants.get(position).getHeadUrl()!=null&&!applicants.get(position).getHeadUrl().equals("")){
                DownLoad.downLoadPhoto(context,applicants.get(position).getHeadUrl(),holder.imageView);
            } else {
                holder.imageView.setImageResource(R.drawable.imagedefault);
            }
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout parameters are dropped;
        // onBindViewHolder sets explicit LinearLayout parameters for that reason.
        View view=inflater.inflate(R.layout.needdetail_recyclerview_item,null);
        MyViewHolder myViewHolder=new MyViewHolder(view);
        myViewHolder.imageView= (RoundImageView) view.findViewById(R.id.needdetail_recyclerImage);
        myViewHolder.linearLayout= (LinearLayout) view.findViewById(R.id.needdetail_recycler_layout);
        return myViewHolder;
    }

    /**
     * The fields are filled in onCreateViewHolder right after construction.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder{
        RoundImageView imageView;
        LinearLayout linearLayout;
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
