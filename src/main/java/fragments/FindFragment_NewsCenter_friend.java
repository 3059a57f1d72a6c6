/*
 * Shows a pull-to-refresh list whose adapter is created with null data. Nothing in this class ever
 * fills that adapter. Item taps and refresh gestures reach listeners with empty bodies, and
 * refreshing is switched off in setRefreshType.
 */
package fragments;

import adapters.FindNewCenter_ListViewAdapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import my.test.models_app.R;

public class FindFragment_NewsCenter_friend extends Fragment {
    PullToRefreshListView listView;
    private FindNewCenter_ListViewAdapter adapter;

    /**
     * 在ViewPaper中使用懒加载
     */

    public static FindFragment_NewsCenter_friend Instance() {
        return new FindFragment_NewsCenter_friend();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.find_attention_listview, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.findattention_recyclerview);
        View emptyView = view.findViewById(R.id.empty_conversation_tv);
        adapter = new FindNewCenter_ListViewAdapter(getActivity(), null);

        listView.getRefreshableView().setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The empty view is used as the layout provides it, without the text the other Find
        // fragments set on it.
        listView.setEmptyView(emptyView);
        setRefreshType();
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        // Both callbacks are empty, and with the mode set to DISABLED no pull gesture starts a
        // refresh.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        return view;
    }

    /**
     * 设置刷新类型
     */
    private void setRefreshType() {
        // DISABLED is applied first. The labels below are still set, so they appear only if the
        // mode is changed later. getLoadingLayoutProxy(true, false) selects the start (top)
        // loading layout and (false, true) the end (bottom) one.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        // 下拉刷新.......................................................
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放以刷新");
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        // 上拉加载..................................................
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放以加载");
        listView.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
    }
}
