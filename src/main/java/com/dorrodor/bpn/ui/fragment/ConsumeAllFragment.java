/*
 * Shows one type of transaction flow as a paged list, with a year-month header item before the
 * first entry of each month. The flow type comes from the arguments. Pull-to-refresh and the
 * automatic first load both request page 1, and scrolling to the end asks for the next page until
 * pageCount is reached. The presenter returns each page through showTransactionFlows, which builds
 * the header and flow items and either replaces or extends the adapter's list. showError steps
 * page back so that a failed page can be retried.
 */
package com.dorrodor.bpn.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.PaginationEntity;
import com.dorrodor.bpn.entity.TransationFlow;
import com.dorrodor.bpn.entity.TransationFlowYM;
import com.dorrodor.bpn.mvp.TransactionFlowPresenter;
import com.dorrodor.bpn.ui.adapter.ConsumeAllAdapter;
import com.priderex.base.base.BaseFragment;
import com.priderex.base.utils.DateUtils;
import com.priderex.base.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 全部
 */
public class ConsumeAllFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
                                       TransactionFlowPresenter.TransactionFlowView {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * 1-based number of the most recently requested page.
     */
    private int page = 1;
    ConsumeAllAdapter adapter;
    /**
     * Initially empty list given to the adapter. onRefresh sets it again before page 1 arrives.
     */
    List<MultiItemEntity> data = new ArrayList<>();
    private String flowType;
    /**
     * Total number of pages at ten items per page, recomputed from every response.
     */
    private int pageCount;

    public static ConsumeAllFragment newInstance(String flowType) {
        Bundle args = new Bundle();
        args.putString("flowType", flowType);
        ConsumeAllFragment fragment = new ConsumeAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected TransactionFlowPresenter createPresenter() {
        return new TransactionFlowPresenter();
    }

    @Override
    protected void initView() {
        initViews();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Defaults to null when no flowType was supplied. It is passed unchanged to every query.
        flowType = getArguments().getString("flowType", null);

        // Posted so that the spinner is shown once the view is attached. onRefresh is called by
        // hand because setRefreshing does not notify the refresh listener.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShort(msg);
        // A failed later page is asked for again on the next load-more.
        if (page > 1) {
            page--;
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consume_all;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showTransactionFlows(PaginationEntity<TransationFlow> transationFlowPaginationEntity) {
        if (transationFlowPaginationEntity != null) {
            List<String> stringList = new ArrayList<>();
            // Collects the months whose headers are already in the list, so a page that continues
            // a month adds no second header.
            for (Object entity :
                    adapter.getData()) {
                if (entity instanceof TransationFlowYM) {
                    stringList.add(((TransationFlowYM) entity).ym);
                }
            }
            List<TransationFlow> content = transationFlowPaginationEntity.content;
            // total is read as a double so the division keeps its fraction: a total of 23 gives
            // ceil(2.3) = 3 pages, and 20 gives 2.
            double pageCountD = transationFlowPaginationEntity.total;
            pageCount = (int) Math.ceil(pageCountD / 10.0);

            List<MultiItemEntity> multipleItemList = new ArrayList<>();
            if (content != null) {
                for (TransationFlow transationFlow :
                        content) {
                    String createTimeStr = transationFlow.createTime;
                    String ym = "";
                    // If createTime cannot be parsed, ym stays empty and the flow is grouped under
                    // a header with an empty label.
                    try {
                        ym = DateUtils.format(DateUtils.parse(createTimeStr), new SimpleDateFormat("yyyy-MM"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    TransationFlowYM transationFlowYM = new TransationFlowYM(ym);
                    // insert a year-month header before the first flow of each month
                    if (!stringList.contains(transationFlowYM.ym)){
                        stringList.add(transationFlowYM.ym);
                        multipleItemList.add(transationFlowYM);
                    }
                    multipleItemList.add(transationFlow);
                }
            }
            // Page 1 replaces the list and later pages append to it. loadMoreComplete lets the
            // adapter ask for the next page.
            if (page == 1) {
                adapter.setNewData(multipleItemList);
            } else {
                adapter.addData(multipleItemList);
            }
            adapter.loadMoreComplete();
        }
    }

    private void initViews() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ConsumeAllAdapter(data);

        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        adapter.setEmptyView(View.inflate(getActivity(), R.layout.model_empty_view, null));
    }

    /**
     * Resets to page 1 and shows the starting list before asking for ten items. The response then
     * replaces the list.
     */
    @Override
    public void onRefresh() {
        page = 1;
        adapter.setNewData(data);
        ((TransactionFlowPresenter) presenter).queryTransactionFlows(flowType,page,10);
    }

    @Override
    public void onLoadMoreRequested() {

        // Posted with zero delay so the check runs after the adapter's callback returns, not
        // inside it.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With pageCount 3, pages 2 and 3 are requested, and at page 3 loadMoreEnd stops
                // further requests. Before any response pageCount is 0, so load-more ends at once.
                if (page >= pageCount){
                    adapter.loadMoreEnd();
                }else {
                    page++;
                    ((TransactionFlowPresenter) presenter).queryTransactionFlows(flowType,page,10);
                }
            }
        }, 0);
    }

    /**
     * Stops the pull-to-refresh spinner when the presenter reports that loading is done.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


}
