/*
 * Lists a user's blood-pressure history in pages inside a ListView backed by H_XueYa_A. initView
 * prepares a hidden "no more" footer, takes the user from the "user" argument (default "1"), loads
 * page 1 and adds a scroll listener. That listener requests startPage + 1 when the list settles on
 * its last row, no more often than every 3000 ms. A response with a list appends its rows, stores
 * the requested page and shows the footer on an empty page. displayNoHistoryLy then sets the empty
 * layout and the footer text from the adapter count.
 */
package com.peldadex.nb.ui.fragments.history;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.StringUtils;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.nb.R;
import com.peldadex.nb.adapters.H_XueYa_A;
import com.peldadex.nb.beans.GetBP;
import com.peldadex.nb.model.http.request.NbNetUtils;
import com.peldadex.nb.utils.NbUtitls;

/**
 * 血压历史记录
 */

public class H_XueYa_Fragment extends BaseFragment{
    public static final String TAG = "H_XueYa_Fragment";

    ListView listView;
    H_XueYa_A adapter;

    /**
     * Zero at first, so the first load-more is never throttled.
     */
    private long lastLoadingTime;

    /**
     * Pages start at 1. The number is raised when the next page comes back, so a failed
     * load-more asks for the same page again.
     */
    private int startPage=1;
    private int pageSize=10;
    private String currentUser;



    RelativeLayout no_history_ly;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_historys;
    }


    View listFootView;
    TextView noMoreTv;

    @Override
    protected void initView() {
        super.initView();
        findViews();
        adapter=new H_XueYa_A(getContext());
        listView.setAdapter(adapter);

        // Built from the empty-state layout and relabelled. It is attached before loading and
        // revealed only when a page returns no rows.
        listFootView = View.inflate(getContext(), R.layout.no_history, null);
        noMoreTv = (TextView) listFootView.findViewById(R.id.no_data_tv);
        noMoreTv.setText(R.string.No_more);
        noMoreTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        noMoreTv.setTextColor(Color.parseColor("#ffcccccc"));

        listView.addFooterView(listFootView);
        ViewUtils.hideView(listFootView);

        // Requires arguments to be present. The "user" value defaults to "1".
        currentUser=getArguments().getString("user","1");
        getHostoryListDatas(startPage,pageSize,currentUser);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The footer counts in getCount, so the condition means scrolling ended with the
                // footer as the last visible position.
                if(scrollState== SCROLL_STATE_IDLE && view.getLastVisiblePosition()==(view.getCount()-1)){
                //只有当滑动停在listview最后一个位置时才更新
                    if((System.currentTimeMillis()-lastLoadingTime)>3000){
                    //防止刷新过快
                        LogUtils.i(TAG,"---------加载更多");
                        // Stamped before sending, so a failed request still delays the next try by
                        // 3000 ms.
                        lastLoadingTime=System.currentTimeMillis();
                        // For example, with startPage 1 after the first load, this requests page
                        // 2.
                        getHostoryListDatas(startPage+1,pageSize,currentUser);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });

    }

    /**
     * 寻找view.
     */
    private void findViews(){
        listView= (ListView) mRootView.findViewById(R.id.history_lv);
        no_history_ly = (RelativeLayout) findViewById(R.id.no_history_ly);
        ViewUtils.hideView(no_history_ly);
    }

    /**
     * 获取血压历史记录.
     */
    public void getHostoryListDatas(int startPage, int pageSize, String user){
        // When offline, no request is made, and only the empty state is updated from the rows
        // already present.
        if (!NetUtils.available()) {
            ToastUtil.show(R.string.Network_error);
            displayNoHistoryLy();
            return;
        }
        // Closed in the response callback before the result is checked.
        showLoadingDialog(StringUtils.getResStr(R.string.loading));
        String loginAuthkey = NbUtitls.getLoginAuthkey();
        NbNetUtils.getInstance().getBloodPressurePage(this, loginAuthkey, startPage, pageSize, user, new HttpResponse<GetBP>() {
            @Override
            public void result(boolean isSuccess, String desc, GetBP getBP, String s) {
                dissLoadingDialog();
                LogUtils.i(TAG,"---s = "+s);
                LogUtils.i(TAG,"---getBP = "+getBP);
                if(isSuccess){
                    if(getBP.resultData!=null&&getBP.resultData.dataList!=null){
                        // Stored even for an empty list, so after an empty page 5 the next request
                        // is page 6.
                        H_XueYa_Fragment.this.startPage = startPage;
                        if(getBP.resultData.dataList.size()==0){
                            ViewUtils.displayView(listFootView);
                        }
                        if (adapter != null) adapter.addData(getBP.resultData.dataList);
                    }
                }
                // Also runs when the call fails, so an adapter with no rows shows the empty
                // layout.
                displayNoHistoryLy();
            }
        });
    }

    /**
     * 无数据显示.
     */
    private void displayNoHistoryLy() {
        // Zero rows shows the empty layout and removes the footer text. Any rows hide the layout
        // and show the text, though the footer view stays hidden until an empty page arrives.
        if(adapter!=null) {
            if (adapter.getCount() == 0) {
                ViewUtils.displayView(no_history_ly);
                ViewUtils.goneView(noMoreTv);
            } else {
                ViewUtils.hideView(no_history_ly);
                ViewUtils.displayView(noMoreTv);
            }
        }
    }

}
