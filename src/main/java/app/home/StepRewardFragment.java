/*
 * Shows a fixed list of daily rewards: one sign-in item and five step-count tiers. The list is
 * rebuilt and marked from DataCache on every onStart and on every pull-to-refresh. Each refresh
 * starts from a fresh all-unreached list. It then marks the sign-in item when today's flag is "1",
 * and marks at most one tier: the one whose range holds today's step count. The pull-to-refresh
 * animation is ended 2000 ms later through refreshHandler, and loading more is disabled.
 */
package app.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

import data.DataCache;
import util.DateFormatter;
import res.R;
import s5.StepRewardAdapter;
import base.BaseFragment;
import u5.StepItem;

public class StepRewardFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
    public BGARefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public StepRewardAdapter adapter;
    /**
     * Positions are fixed: index 0 is sign-in and indexes 1 to 5 are the 3000, 6000, 10000, 20000
     * and 30000 step tiers. refreshSteps replaces items by these indexes.
     */
    public List stepItems;
    public DataCache dataCache;
    /**
     * Ends the refresh animation when the delayed message from onBGARefreshLayoutBeginRefreshing
     * arrives.
     */
    public Handler refreshHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshLayout.endRefreshing();
        }
    };

    /**
     * Recreates both the cache and the list, so each call gives a new list object with every item
     * unreached.
     */
    private void initSteps() {
        dataCache = new DataCache(context);

            stepItems = new ArrayList();
        stepItems.add(new StepItem(5,"每日签到", false, R.drawable.signInIcon));
        stepItems.add(new StepItem(10,"3000步", false, R.drawable.steps3000Icon));
        stepItems.add(new StepItem(30,"6000步", false, R.drawable.steps6000Icon));
        stepItems.add(new StepItem(40,"10000步", false, R.drawable.steps10000Icon));
        stepItems.add(new StepItem(88,"20000步", false, R.drawable.steps20000Icon));
        stepItems.add(new StepItem(128,"30000步", false, R.drawable.steps30000Icon));
    }

    /**
     * Needs stepItems to exist already, because the adapter is built from it. This is why
     * onCreateView calls initSteps first.
     */
    private void initViews(View view){
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setDelegate(this);
        refreshLayout.setIsShowLoadingMoreView(false);
        BGAMoocStyleRefreshViewHolder refreshViewHolder = new BGAMoocStyleRefreshViewHolder(context,true);
        refreshViewHolder.setOriginalImage(R.drawable.refreshDrawable);
        refreshViewHolder.setUltimateColor(R.color.refreshColor);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new StepRewardAdapter(context,stepItems);
        recyclerView.setAdapter(adapter);
    }

    private void refreshSteps() {
        // Starts from the unreached items, so a range left behind or a past day shows no stale state.
        initSteps();
        // Two date keys for today: a compact one for the sign-in flag and a long-form one for the
        // step count.
        String dateKey = DateFormatter.format("yyyyMMdd",System.currentTimeMillis());
        String stepKey = DateFormatter.format("yyyy年M月d日",System.currentTimeMillis());

        int stepNum = (int) dataCache.get(stepKey,0);
        // Sign-in is stored as a string. The default "0" means that a day with no entry shows
        // sign-in as not done.
        String record = (String) dataCache.get(dateKey,"0");
        if ("1".equals(record)) {
            stepItems.set(0, new StepItem(5,"每日签到", true, R.drawable.signInIcon));
        } else {
            stepItems.set(0, new StepItem(5,"每日签到", false, R.drawable.signInIcon));
        }

        // Only the step range that today's count falls into is marked as reached
        if (stepNum >= 3000) {
            if (3000 <= stepNum && stepNum < 6000) {
                stepItems.set(1, new StepItem(10,"3000步", true, R.drawable.steps3000Icon));
            } else if (6000 <= stepNum && stepNum < 10000) {
                stepItems.set(2, new StepItem(30,"6000步", true, R.drawable.steps6000Icon));
            } else if (10000 <= stepNum && stepNum < 20000) {
                stepItems.set(3, new StepItem(40,"10000步", true, R.drawable.steps10000Icon));
            } else if (20000 <= stepNum && stepNum < 30000) {
                stepItems.set(4, new StepItem(88,"20000步", true, R.drawable.steps20000Icon));
            } else {
                stepItems.set(5, new StepItem(128,"30000步", true, R.drawable.steps30000Icon));
            }
        }

        // Gives the adapter the new list built by initSteps, replacing the one it was created
        // with.
        adapter.setItems(stepItems);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentStepReward, container, false);
        initTitleBar(view, R.id.headerView, 0);
        initSteps();
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshSteps();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false means no load-more is started.
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Marks the list again at once. The delayed message only stops the spinner.
        refreshSteps();
        refreshHandler.sendEmptyMessageDelayed(0,2000);
    }
}
