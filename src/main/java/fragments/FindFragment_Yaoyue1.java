/*
 * Lists invitation records from OrderServlet for one user and opens UserInfoActivity for a tapped
 * record. Instance passes the user id through the fragment arguments, onCreate reads it back, and
 * initData sends it as invited_id, falling back to Utils.USERID for -1. Loading follows the
 * shared-flag and isNew gate in onResume, and setUserVisibleHint can also reach that gate. When
 * online, onActionSuccess caches the response under the request's string form and MyAsy parses it
 * in the background. When offline, initData parses the cached copy itself.
 */
package fragments;

import adapters.FindYaoyue1_ListViewAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvevex.mojie.UserInfoActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;

import models.CacheItem;
import models.InvitedRecord;

import my.test.models_app.R;

import tools.Utils;

@SuppressLint("ShowToast")
public class FindFragment_Yaoyue1 extends Fragment implements OnActionListener {
    PullToRefreshListView listView;
    private FindYaoyue1_ListViewAdapter adapter;
    /**
     * Cache key from the request's string form. The save in onActionSuccess and the offline lookup
     * both use it.
     */
    private String url;
    private DbUtils dbUtils;
    /**
     * Static, so every instance of this class shares it, including instances built for different
     * users. The first onResume after any onCreate clears it. isNew is this instance's own: set
     * with each new, empty adapter, so every instance and every rebuilt view loads once.
     */
    public static boolean flag = false;
    boolean isNew;
    /**
     * Set in onCreate only, so visibility hints before creation are ignored.
     */
    boolean isCreat;
    private int userId = -1;// -1 means the logged-in user

    /**
     * 在ViewPaper中使用懒加载
     */

    public static FindFragment_Yaoyue1 Instance(int userId) {
        // The id travels in the fragment arguments, so onCreate can restore it into userId.
        FindFragment_Yaoyue1 fragment = new FindFragment_Yaoyue1();
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments, for example when the fragment was not built through Instance, userId
        // stays -1 and the request uses Utils.USERID.
        if (arguments != null) {
            userId =arguments.getInt("userId");
        }
        isCreat = true;
        flag = true;
        dbUtils = DbUtils.create(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Both markers are cleared before loading, so a repeated onResume right after sends no
        // second request.
        if (flag || isNew) {
            flag = false;
            isNew = false;
            initData();
        }
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isCreat && isVisibleToUser) {
            onResume();
        }
    }

    private void initData() {
        ActionGet ag = new ActionGet(0, "OrderServlet");
        // Example: Instance(42) sends invited_id "42", while Instance(-1) sends the value of
        // Utils.USERID.
        if (userId==-1){
            ag.setString("invited_id", Utils.USERID + "");
        }else{
            ag.setString("invited_id", userId +"");
        }
        ag.setOnActionListener(this);
        url = ag.toString();
        if (Utils.isNetworkConnected(getActivity())) {
            System.out.println("网络通常");
            ag.startAction();
        } else {
            System.out.println("网络异常" + url);
            try {
                CacheItem cacheItem = dbUtils.findFirst(Selector.from(CacheItem.class).where("name", "=", url));
                System.out.println("cacheItem" + cacheItem);
                // Any cached entry is parsed here, even one with empty content. Only status 1
                // changes the list; other statuses keep the current rows.
                if (cacheItem != null) {
                    JSONObject jsonObject = JSONObject.parseObject(cacheItem.getContent());
                    int status = jsonObject.getIntValue("status");
                    String msg = jsonObject.getString("msg");
                    JSONArray jsonArray = jsonObject.getJSONArray("invitors");
                    if (status == 1) {
                        ArrayList<InvitedRecord> datas = (ArrayList<InvitedRecord>) JSONObject.parseArray(jsonArray.toJSONString(), InvitedRecord.class);
                        adapter.setData(datas);
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (DbException e) {
                // The database error is only printed, and the list is unchanged.
                e.printStackTrace();
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.find_attention_listview, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.findattention_recyclerview);
        Utils.setBar(listView.getRefreshableView());
        TextView empView = (TextView) view.findViewById(R.id.empty_conversation_tv);
        empView.setText(getResources().getString(R.string.main_empty_yaoyue));
        listView.setEmptyView(empView);
        // A fresh adapter without data, and isNew makes the next onResume load into it.
        adapter = new FindYaoyue1_ListViewAdapter(getActivity(), null);
        isNew = true;
        listView.getRefreshableView().setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent =new Intent(getActivity(),UserInfoActivity.class);
                System.out.println(i+"邀约记录的位置偏移量"+listView.getRefreshableView().getHeaderViewsCount());
                ArrayList<InvitedRecord> datas = adapter.getData();
                // The click position is one past the data index: position 2 selects datas.get(1).
                InvitedRecord record = datas.get(i-1);
                System.out.println(record.getState()+","+record.getOrder_id());
                // "invitedId" carries the record's order id and "userid" its invite_id. inviteFlag
                // is always 0 from this list.
                intent.putExtra("invitedId",record.getOrder_id());
                intent.putExtra("inviteFlag",0);
                intent.putExtra("userid",record.getInvite_id());
                startActivity(intent);
            }
        });

        //设置关闭刷新
        Utils.setRefreshType(listView, PullToRefreshBase.Mode.DISABLED);
        return view;
    }

    @Override
    public void onActionSuccess(int actionId, ResponseParam ret) {
        switch (actionId) {
            case 0:
                // Cached before parsing, so the offline branch can show this response later.
                Utils.DBHelpers.saveToDb(dbUtils, url, ret);
                new MyAsy().execute(ret.getObject().toString());
                break;
        }

    }

    /**
     * Failures leave the list as it is and do not fall back to the cache.
     */
    @Override
    public void onActionFailed(int actionId, int errorType) {

    }

    @Override
    public void onActionException(int actionId, String e) {

    }

    /**
     * Yields null unless status is 1. onPostExecute then keeps the existing rows, matching the
     * offline branch.
     */
    class MyAsy extends AsyncTask<String, Integer, ArrayList<InvitedRecord>> {
        String msg;

        @Override
        protected ArrayList<InvitedRecord> doInBackground(String... strings) {
            String string = strings[0];
            JSONObject jsonObject = JSONObject.parseObject(string);
            int status = jsonObject.getIntValue("status");
            msg = jsonObject.getString("msg");
            JSONArray jsonArray = jsonObject.getJSONArray("invitors");
            ArrayList<InvitedRecord> datas = null;
            if (status == 1) {
                datas = (ArrayList<InvitedRecord>) JSONObject.parseArray(jsonArray.toJSONString(), InvitedRecord.class);
            }
            return datas;
        }

        @Override
        protected void onPostExecute(ArrayList<InvitedRecord> datas) {
            super.onPostExecute(datas);
            if (datas != null) {
                adapter.setData(datas);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
