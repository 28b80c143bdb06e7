/*
 * Shows a pull-to-refresh, paged list of rule-break records and opens a contract detail screen
 * when a record is tapped. initView creates the adapter and wires the swipe layout to it.
 * initListener and refresh both use that adapter, so initView has to run before them. Every load
 * goes through RulesBreakPresenter: records come back through showRulesBreaks, errors through
 * showError, and hideLoading stops the refresh spinner. currentPage and totalPages are the paging
 * state that refresh and the load-more callback share.
 */
package com.dorrodor.bpn.ui.activity;

import android.content.Context;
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
import com.dorrodor.bpn.entity.RulesBreakEntity;
import com.dorrodor.bpn.mvp.RulesBreakPresenter;
import com.dorrodor.bpn.ui.adapter.RulesItemAdapter;
import com.dorrodor.bpn.util.DensityUtil;
import com.dorrodor.bpn.util.ToastUtil;
import com.dorrodor.bpn.widget.custom.RecyclerItemLine;
import com.priderex.base.base.swipeback.app.SwipeBackBaseMvpActivity;
import com.priderex.base.mvp.BasePresenter2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 违章查询
 */
public class QueryRulesActivity extends SwipeBackBaseMvpActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        RulesBreakPresenter.RulesBreakView {
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private RulesItemAdapter rulesAdapter;

    private List<RulesBreakEntity> rules = new ArrayList<>();
    /**
     * One-based page index: refresh resets it to 1, and load-more advances it by one while it is
     * below totalPages.
     */
    private int currentPage = 1;
    private int totalPages;

    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    /**
     * A subclass can override this to supply another RulesBreakPresenter; loadRules casts
     * mPresenter to that type, so returning anything else would fail there.
     */
    protected RulesBreakPresenter newPresenter() {
        return new RulesBreakPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_query_rules;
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
        mTopBar.setTitle("违章查询");
    }

    @Override
    protected void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        //线性布局

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);

        // Separator between rows, with 15 dp converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new RecyclerItemLine(DensityUtil.dp2px(15.0F)));

        rulesAdapter = new RulesItemAdapter(rules);
        rulesAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(rulesAdapter);

        // The adapter shows this view whenever it holds no items, such as right after refresh
        // clears it or when a load brings nothing.
        View notDataView = View.inflate(mContext, R.layout.model_empty_view, null);
        rulesAdapter.setEmptyView(notDataView);
    }

    @Override
    protected void initListener() {
        //item点击
        rulesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item is answered with a toast instead of opening the detail screen.
                RulesBreakEntity entity = (RulesBreakEntity) adapter.getItem(position);
                if (entity == null) {
                    ToastUtil.show(mContext, "数据异常，请稍后重试");
                    return;
                }
                // 跳转详情
                final Bundle bundle = new Bundle();
                Intent intent = new Intent(mContext, ContractDetailActivity.class);
                // The detail screen receives only the contract id, under the key "contract_id".
                bundle.putString("contract_id", entity.contractId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        refresh();
    }

    /**
     * Shows the spinner, empties the adapter and restarts at page 1 before loading, so the first
     * load and a pull-to-refresh take the same path.
     */
    private void refresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        rulesAdapter.setNewData(null);
        currentPage = 1;

        loadRules();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // Posting with zero delay runs the page check on a later pass of the main thread rather
        // than inside the adapter's callback.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Example: with currentPage 2 and totalPages 2 the adapter is told there is no
                // more data; with totalPages 3, page 3 is requested.
                if (currentPage >= totalPages) {
                    rulesAdapter.loadMoreEnd();
                    // 没有数据
                } else {
                    currentPage = currentPage + 1;
                    loadRules();
                }

            }
        }, 0);
    }

    /**
     * The cast holds because createPresenter returns what newPresenter builds.
     */
    private void loadRules() {
        ((RulesBreakPresenter) mPresenter).loadRulesBreaks();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // The null check keeps a late call from failing once the view bindings have been cleared,
        // and the spinner is reset only if it is running.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showError(String message) {
        ToastUtil.show(mContext, message);
    }

    @Override
    public void showRulesBreaks(List<RulesBreakEntity> rulesEntity) {
        // A null or empty result leaves the adapter unchanged, so after a refresh the empty view
        // stays; a non-empty one replaces the adapter's whole list.
        if (rulesEntity != null && rulesEntity.size() > 0) {
            rulesAdapter.setNewData(rulesEntity);
        }

    }

    @Override
    protected void getIntent(Intent intent) {

    }
}
