/*
 * Lists the user's contracts in a pull-to-refresh list and opens a contract's detail screen when a
 * row is tapped. initData and onRefresh both call refresh, which resets to page 1 and asks the
 * ContractListPresenter to load. Results come back through the view methods showContracts,
 * showError and hideLoading. Load-more requests from the adapter step currentPage up until it
 * reaches totalPages and then end paging. currentPage and totalPages are the paging state shared
 * by refresh and onLoadMoreRequested.
 */
package com.dorrodor.bpn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.ContractEntity;
import com.dorrodor.bpn.mvp.ContractListPresenter;
import com.dorrodor.bpn.ui.adapter.ContractItemAdapter;
import com.dorrodor.bpn.util.DensityUtil;
import com.dorrodor.bpn.util.ToastUtil;
import com.dorrodor.bpn.widget.custom.RecyclerItemLine;
import com.priderex.base.base.swipeback.app.SwipeBackBaseMvpActivity;
import com.priderex.base.mvp.BasePresenter2;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

public class ContractActivity extends SwipeBackBaseMvpActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, ContractListPresenter.ContractListView {

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.emptyView)
    QMUIEmptyView mEmptyView;

    private List<ContractEntity> contracts = new ArrayList<>();
    private ContractItemAdapter adapter;
    /**
     * One-based page index. refresh puts it back to 1, and each load-more step adds one.
     */
    private int currentPage = 1;
    /**
     * Upper bound for currentPage; once currentPage reaches it, load-more stops.
     */
    private int totalPages;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract;
    }

    @Override
    protected void initTitleBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("我的合同");
    }

    @Override
    protected void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);//旋转图片的颜色
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);//旋转图片的内部背景颜色
        mSwipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerItemLine line = new RecyclerItemLine(DensityUtil.dip2px(15));
        mRecyclerView.addItemDecoration(line);
        adapter = new ContractItemAdapter(contracts);
        adapter.setOnLoadMoreListener(this, mRecyclerView);//设置加载更多
        mRecyclerView.setAdapter(adapter);
        // This adapter empty view is separate from mEmptyView, which showContracts shows and hides
        // itself.
        adapter.setEmptyView(View.inflate(this, R.layout.model_empty_view, null));
    }

    @Override
    protected void initListener() {
        // Uses adapter, so initView must have run before this.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContractEntity entity = (ContractEntity) adapter.getItem(position);
                if (entity == null) {
                    ToastUtil.showToast(mContext, "数据异常，请稍后重试");
                } else {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(mContext, ContractDetailActivity.class);
                    // ContractDetailActivity reads this same key in its initData, so both sides
                    // must spell it "contract_id".
                    bundle.putString("contract_id", entity.contractId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    /**
     * The casts to ContractListPresenter elsewhere depend on this returning that type, since
     * createPresenter hands its result on unchanged.
     */
    protected ContractListPresenter createContractPresenter() {
        return new ContractListPresenter();
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return createContractPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        refresh();
    }

    /**
     * Shows the spinner, drops the rows already shown and resets to page 1 before loading, so a
     * refresh starts from an empty list.
     */
    private void refresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        adapter.setNewData(null);
        currentPage = 1;
        loadContracts();
    }

    private void loadContracts() {
        ((ContractListPresenter) mPresenter).loadContracts();
    }

    //刷新
    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // Posting with zero delay runs the paging step on a later pass of the main thread rather
        // than inside the adapter's callback. With currentPage 2 and totalPages 3 it moves to page
        // 3 and loads; at page 3 it calls loadMoreEnd.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentPage >= totalPages) {
                    adapter.loadMoreEnd();
                } else {
                    currentPage++;
                    loadContracts();
                }
            }
        }, 0);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // The null check guards calls that arrive after the views have been unbound.
        if (mSwipeRefreshLayout != null) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void showContracts(List<ContractEntity> contracts) {
        // A null or empty result shows the empty view and leaves the adapter's rows as they were.
        // A non-empty result replaces the adapter's data rather than being added to it.
        if(contracts==null||contracts.size()==0){
            mEmptyView.show();
            return;
        }
        if (contracts != null && contracts.size() > 0) {
            mEmptyView.hide();
            adapter.setNewData(contracts);
        } else {
            mEmptyView.show();
        }
    }

    @Override
    public void showError(String msg) {
        // Errors are shown as a toast, and the list is not changed.
        ToastUtil.showToast(mContext, msg);
    }

}
