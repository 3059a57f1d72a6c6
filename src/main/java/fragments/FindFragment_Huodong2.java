/*
 * Shows the Market items that PublishActServlet returns for the current Utils.USERID with tag
 * "pub", and opens NeedDetailActivity for a tapped row. onCreateView sets up an empty adapter, and
 * onResume, also reached from setUserVisibleHint, runs initData only while the class-wide flag or
 * this view's isNew is set. When online, onActionSuccess stores the raw response in the database
 * under the request's string form, then MyAsy parses it on a background thread and fills the
 * adapter. When offline, initData reads and parses that stored response directly.
 */
package fragments;

import activitys.NeedDetailActivity;

import adapters.FindHuodong2_ListViewAdapter;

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
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;

import models.CacheItem;
import models.Market;

import my.test.models_app.R;

import tools.Utils;

@SuppressLint("ShowToast")
public class FindFragment_Huodong2 extends Fragment implements OnActionListener {
    PullToRefreshListView listView;
    private FindHuodong2_ListViewAdapter adapter;
    /**
     * Cache key built from the request in initData. It is shared by the save in onActionSuccess
     * and the offline lookup.
     */
    private String url;
    /**
     * Opened in onCreate, so initData depends on onCreate having run first.
     */
    private DbUtils dbUtils;
    /**
     * Static, so every instance of this class shares it. onCreate and other screens set it and the
     * first onResume clears it. isNew is this instance's own: set with each new, empty adapter, so
     * every instance and every rebuilt view loads once.
     */
    public static boolean flag = false;
    boolean isNew;
    /**
     * Turned on in onCreate and never off. Visibility hints that arrive before onCreate do not
     * trigger onResume.
     */
    boolean isCreat;

    /**
     * 在ViewPaper中使用懒加载
     */

    public static FindFragment_Huodong2 Instance() {
        return new FindFragment_Huodong2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        dbUtils = DbUtils.create(getActivity());
        isCreat = true;
        flag = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Clearing both markers before loading means a repeated onResume, such as the one from a
        // visibility hint, sends no duplicate request. A new request needs a fresh view (isNew) or
        // another onCreate (flag).
        if (flag || isNew) {
            flag = false;
            isNew = false;
            initData();

        }
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Lazy loading in a ViewPager. When the fragment becomes visible after onCreate, onResume
        // runs again, but it loads only if flag or isNew is still set.
        if (isCreat && isVisibleToUser) {
            onResume();
        }
    }

    private void initData() {
        // Id 0 ties this request to the case in onActionSuccess.
        ActionGet ag = new ActionGet(0, "PublishActServlet");
        ag.setString("user_id", Utils.USERID + "");
        ag.setString("tag", "pub");
        ag.setOnActionListener(this);
        // Assigned before the network check, so both paths use one key.
        url = ag.toString();
        if (Utils.isNetworkConnected(getActivity())) {
            ag.startAction();
        } else {
            try {
                CacheItem cacheItem = dbUtils.findFirst(Selector.from(CacheItem.class).where("name", "=", url));
                // A missing entry, or one with empty content, leaves the current rows as they are.
                if (cacheItem != null && !cacheItem.getContent().equals("")) {
                    System.out.println("数据库缓存");
                    JSONObject jsonObject = JSONObject.parseObject(cacheItem.getContent());
                    int status = jsonObject.getIntValue("status");
                    String msg = jsonObject.getString("msg");
                    // Status 1 shows the parsed markets and status 0 shows an empty list. Other
                    // statuses change nothing.
                    if (status == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("markets");
                        ArrayList<Market> markets = (ArrayList<Market>) JSONArray.parseArray(jsonArray.toJSONString(), Market.class);
                        adapter.setData(markets);
                        adapter.notifyDataSetChanged();
                    } else if (status == 0) {
                        ArrayList<Market> markets = new ArrayList<Market>();
                        adapter.setData(markets);
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (DbException e) {
                // The error is printed and the list keeps its rows.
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
        empView.setText(getResources().getString(R.string.main_empty_huodong));
        listView.setEmptyView(empView);
        //设置关闭刷新
        Utils.setRefreshType(listView, PullToRefreshBase.Mode.DISABLED);
        // The adapter starts with no data, and setting isNew here makes the next onResume load it.
        adapter = new FindHuodong2_ListViewAdapter(getActivity(), null);
        isNew = true;
        listView.getRefreshableView().setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ArrayList<Market> datas = adapter.getData();
                Intent intent = new Intent(getActivity(), NeedDetailActivity.class);
                // Data index is the click position minus one: a tap at position 1 opens the first
                // market.
                intent.putExtra("market_id", datas.get(i - 1).getMarketId());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onActionSuccess(int actionId, ResponseParam ret) {
        switch (actionId) {
            case 0:
                // Saved before parsing, so the offline path can show this response later.
                Utils.DBHelpers.saveToDb(dbUtils, url, ret);
                new MyAsy().execute(ret.getObject().toString());
                break;
        }

    }

    /**
     * Not handled: the list keeps its rows and no cached copy is read.
     */
    @Override
    public void onActionFailed(int actionId, int errorType) {

    }

    @Override
    public void onActionException(int actionId, String e) {

    }

    /**
     * Parses off the main thread and yields null unless status is 1. onPostExecute then keeps the
     * old rows, so here status 0 does not empty the list.
     */
    class MyAsy extends AsyncTask<String, Integer, ArrayList<Market>> {
        String msg;

        @Override
        protected ArrayList<Market> doInBackground(String... strings) {
            ArrayList<Market> markets = null;
            String string = strings[0];
            JSONObject jsonObject = JSONObject.parseObject(string);
            int status = jsonObject.getIntValue("status");
            msg = jsonObject.getString("msg");
            if (status == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("markets");
                markets = (ArrayList<Market>) JSONArray.parseArray(jsonArray.toJSONString(), Market.class);
            }
            return markets;
        }

        @Override
        protected void onPostExecute(ArrayList<Market> markets) {
            if (markets != null) {
                adapter.setData(markets);
                adapter.notifyDataSetChanged();
            }
            super.onPostExecute(markets);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }
}
