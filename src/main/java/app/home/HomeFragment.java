/*
 * Shows today's step count on the home screen, awards coins for a daily check-in and for step
 * tiers, and fills an ad slot. onCreateView inflates the layout, bindViews creates dataStore and
 * wires the buttons, and setupData reads today's stored steps, binds and starts StepService and
 * may request an express ad. Once the service connects, each step callback stores the count under
 * today's date and calls updateGoals, which pays any unpaid tier, records it in coin_re and marks
 * it with a per-day label. Coin totals live in dataStore under Coin_Num, which check-in and tier
 * payouts share.
 */
package app.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bralerix.stephealth.activity.BmiActivity;
import com.bralerix.stephealth.activity.HistoryActivity;
import com.bralerix.stephealth.activity.SetPlanActivity;
import com.bralerix.stephealth.step.service.StepService;
import com.bralerix.stephealth.view.SportView;

import java.util.List;

import ads.AdManager;
import base.BaseFragment;
import data.DataCache;
import dialog.DislikeDialog;
import com.google.gson.Gson;
import listener.StepCountListener;
import model.CoinRecord;
import res.R;
import util.DateFormatter;
import util.PrefsUtils;

/**
 * 主页面
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    public TextView checkInButton;
    public SportView sportView;
    public TextView historyButton;
    public TextView planButton;
    public TextView goalText;
    public Animation progressAnimation;
    public TextView bmiButton;
    public AdManager adManager;

    /**
     * Created in bindViews; holds the yyyyMMdd check-in flag, the step count under a yyyy年M月d日
     * key, and the Coin_Num total.
     */
    public DataCache dataStore;
    public FrameLayout adContainer;
    /**
     * True only while bindService has succeeded and no unbind has followed; onDestroyView checks
     * it before unbinding.
     */
    public boolean serviceBound = false;

    /**
     * Per-day payout flags, reloaded from the label_* entries at the start of each updateGoals
     * call and set to true just before the matching label is written.
     */
    public boolean goal30Reached;
    public boolean goal60Reached;
    public boolean goal100Reached;
    public boolean goal200Reached;
    public boolean goal300Reached;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        initTitleBar(rootView, R.id.title_bar, 0);
        bindViews(rootView);
        // setupData reads dataStore, sportView and goalText, so it must run after bindViews has
        // created and found them.
        setupData();
        return rootView;
    }

    // 初始化视图
    public final void bindViews(View view) {
        dataStore = new DataCache(context);
        sportView = view.findViewById(R.id.sport_view);
        // 计划按钮
        planButton = view.findViewById(R.id.goal_months_btn);
        // 历史纪录按钮
        historyButton = view.findViewById(R.id.history_btn);
        // 目标文本
        goalText = view.findViewById(R.id.goal_text);
        // BMI按钮
        bmiButton = view.findViewById(R.id.select_body_btn);
        // 打卡
        checkInButton = view.findViewById(R.id.check_in_btn);

        planButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        checkInButton.setOnClickListener(this);
        bmiButton.setOnClickListener(this);

        // 设置打卡按钮初始状态 默认未打卡
        String signStatus = DateFormatter.format("yyyyMMdd", System.currentTimeMillis());
        //第一次进入app时默认为0
        String sign_status = (String) dataStore.get(signStatus, "0");
        // "1" is written only by the check-in click, so a new day starts from the default "0" and
        // shows the unchecked label.
        if ("1".equals(sign_status)) {
            checkInButton.setText("已打卡");
        } else {
            checkInButton.setText("每日打卡");
        }

        // 设置动画和广告容器
        progressAnimation = AnimationUtils.loadAnimation(context, R.anim.progressAnim);
        progressAnimation.setInterpolator(new LinearInterpolator());
        adContainer = view.findViewById(R.id.ad_container);

    }

    // 初始化数据
    public final void setupData() {
        //获取今天的日期 用于以年月日为key 值为当天步数
        String date = DateFormatter.format("yyyy年M月d日", System.currentTimeMillis());
        // 获取当天步数
        int currentStepCount = (Integer) dataStore.get(date, 0);
        // Shows the stored count at once; live counts arrive later through stepConnection.
        sportView.setStepCount(currentStepCount);
        bindStepService();
        // Initial text only; updateGoals replaces it on the first step callback.
        goalText.setText("步数目标：3000步");

        adManager = AdManager.getInstance();
        long currentTime = System.currentTimeMillis();
        // The parsed start is multiplied by 1000 to compare with currentTimeMillis; no ad is
        // requested until this fixed start moment has passed.
        long startTime = DateFormatter.toSeconds("yyyy-MM-dd", "2024-05-16") * 1000L;
        if (currentTime > startTime) {
            loadExpressAd();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.check_in_btn) {
            String signStatus = DateFormatter.format("yyyyMMdd", System.currentTimeMillis());
            // Re-read on every click, so a second tap on the same day takes the else branch and
            // pays nothing.
            String status = (String) dataStore.get(signStatus, "0");
            if ("0".equals(status)) {
                dataStore.put(signStatus, "1");
                Toast.makeText(context, "已打卡，金币+5", Toast.LENGTH_SHORT).show();
                int coinCount = (int) dataStore.get("Coin_Num", 0);
                // Example: with Coin_Num at 12, the first tap of the day stores 17.
                dataStore.put("Coin_Num", coinCount + 5);
                checkInButton.setText("已打卡");

                String time = DateFormatter.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
                String value = new Gson().toJson(new CoinRecord(time, "5", "每日签到"));
                // The record is keyed by its own timestamp in coin_re; tier payouts append a label
                // to the timestamp, so a check-in and a payout in the same second keep separate
                // entries.
                PrefsUtils.put(context, "coin_re", time, value);
            } else {
                Toast.makeText(context, "今日已打卡,明天再来吧！", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.goal_months_btn) {
            startActivity(new Intent(getActivity(), SetPlanActivity.class));
        } else if (id == R.id.history_btn) {
            startActivity(new Intent(getActivity(), HistoryActivity.class));
        } else if (id == R.id.select_body_btn) {
            startActivity(new Intent(getActivity(), BmiActivity.class));
        }
    }

    // 以下为广告加载相关代码
    public final void loadExpressAd() {
        // Width in pixels of the default display, passed as the accepted width of the express ad
        // view.
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setExpressViewAcceptedSize(screenWidth, 0)
                .setAdCount(1)
                .build();
        // onError is empty, so a failed load leaves adContainer with no ad in it.
        adManager.ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            // 加载成功之后会回调该函数
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) return;
                renderAds(ads);
            }
        });
    }

    //加载成功后回调渲染
    public final void renderAds(List<TTNativeExpressAd> ads) {
        // Each ad is rendered and then placed at once. showAd clears the container first, so only
        // the last ad in the list stays visible, though setAdCount(1) asks for one.
        for (TTNativeExpressAd ad : ads) {
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                }

                @Override
                public void onAdShow(View view, int type) {
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                }

                @Override
                public void onRenderFail(View view, String msg, int errorCode) {
                }
            });
            ad.render();
            showAd(adContainer, ad);
        }
    }

    /**
     * Called by showAd before the view is attached. The false argument picks the SDK dislike
     * callback, which hides adContainer, instead of DislikeDialog.
     */
    public final void bindAd(FrameLayout adContainer, TTNativeExpressAd ad) {
        // 使用默认的dislike回调，不使用自定义弹窗
        setupDislike(ad, false);
        //判断广告是否为下载广告（交互类型4），如果是：
        if (ad.getInteractionType() == 4) {//如果为广告可下载类型则设置下载状态回调
            setupDownloadListener(ad);
        }
    }

    // 设置 Dislike
    public final void setupDislike(TTNativeExpressAd ad, boolean isDialog) {
        // The dialog path needs filter words to list; without them it returns and attaches
        // nothing.
        if (isDialog) {
            //获取dislike信息
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(context, dislikeInfo);
            dislikeDialog.setFilterWordListener(new DislikeDialog.FilterWordListener() {
                @Override
                public void onFilterWordSelected(FilterWord filterWord1) {
                }
            });
            dislikeDialog.setPromptListener(new DislikeDialog.PromptListener() {
                @Override
                public void onPromptSelected(PersonalizationPrompt promptInfo) {
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        // The cast needs the fragment's context to be an Activity, or it throws
        // ClassCastException.
        ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onCancel() {
                // Both cancel and selection hide the whole container, so the ad slot stays gone
                // until the view is rebuilt.
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onShow() {
            }
        });
    }

    // 设置下载监听器
    public final void setupDownloadListener(TTNativeExpressAd ad) {
        ad.setDownloadListener(new TTAppDownloadListener() {
            // Per-listener flag; it turns true on the first onDownloadActive and is never reset.
            private boolean mHasShowDownloadActive = false;

            @Override
            public void onIdle() {
                if (!checkDownloadState()) {
                    return;
                }
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!checkDownloadState()) {
                    return;
                }
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!checkDownloadState()) {
                    return;
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!checkDownloadState()) {
                    return;
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!checkDownloadState()) {
                    return;
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!checkDownloadState()) {
                    return;
                }
            }

            private boolean checkDownloadState() {
                return true;
            }
        });
    }

    // 显示广告
    public final View showAd(FrameLayout container, TTNativeExpressAd ad) {
        // The hooks go on before any view is added, so they are in place once the ad is visible.
        bindAd(container, ad);
        if (container != null) {
            View expressAdView = ad.getExpressAdView();
            if (expressAdView != null) {
                // Clears any earlier ad so the container holds a single ad view.
                container.removeAllViews();
                // Adding a view that already has a parent throws IllegalStateException, so a view
                // still attached elsewhere is left where it is.
                if (expressAdView.getParent() == null) {
                    container.addView(expressAdView);
                }
            }
        }
        return container;
    }

    public final void bindStepService() {
        // The same Intent both binds and starts the service; the start keeps it running after
        // onDestroyView unbinds, until something stops it.
        Intent intent = new Intent(getActivity(), StepService.class);
        // bindService returns false when the service cannot be bound, and that result decides
        // whether onDestroyView unbinds.
        serviceBound = getActivity().bindService(intent, stepConnection,
                Context.BIND_AUTO_CREATE);
        getActivity().startService(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The step updates end with this view; onCreateView binds again for the next one.
        if (serviceBound) {
            getActivity().unbindService(stepConnection);
            // Cleared so a later call does not unbind a connection that is no longer registered,
            // which would throw IllegalArgumentException.
            serviceBound = false;
        }
    }

    public ServiceConnection stepConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only for a binder handed out by StepService running in this process.
            StepService stepService = ((StepService.LocalBinder) service)
                    .getService();
            //获取当天步数
            String date = DateFormatter.format("yyyy年M月d日", System.currentTimeMillis());
            // Shows the saved count before the first live callback arrives.
            int num = (int) dataStore.get(date, 0);
            sportView.setStepCount(num);
            //步数监听器
            stepService.setStepListener(new StepCountListener() {
                @Override
                public void onStepCountChanged(int stepCount) {
                    sportView.setStepCount(stepCount);
                    Log.e("zhangsan", "stepCount = " + stepCount);
                    // The date is taken on each callback, so after midnight counts go under the
                    // new day's key and the tier flags are read for that day.
                    String date = DateFormatter.format("yyyy年M月d日", System.currentTimeMillis());
                    dataStore.put(date, stepCount);

                    // updateGoals reads the count back from dataStore, so it must follow the put
                    // above.
                    updateGoals();
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    //更新目标设置
    public final void updateGoals() {
        // Today's date selects the label_* flags, so each tier can pay once per day.
        String todayDate = DateFormatter.format("yyyy年M月d日", System.currentTimeMillis());
        goal30Reached = (boolean) PrefsUtils.get(context, "label_30", todayDate, false);
        goal60Reached = (boolean) PrefsUtils.get(context, "label_60", todayDate, false);
        goal100Reached = (boolean) PrefsUtils.get(context, "label_100", todayDate, false);
        goal200Reached = (boolean) PrefsUtils.get(context, "label_200", todayDate, false);
        goal300Reached = (boolean) PrefsUtils.get(context, "label_300", todayDate, false);

        String timeStamp = DateFormatter.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
        int stepCount = (int) dataStore.get(todayDate, 0);
        // Read once per call, but each nested call reads it again, so payouts add up. Example:
        // with Coin_Num at 0 and one callback from 2999 to 6500, this call stores 10 and the
        // nested call reads 10 and stores 40.
        int coinCount = (int) dataStore.get("Coin_Num", 0);
        // A tier is checked while the count is in its range, or above it while still unpaid. Each
        // payout runs updateGoals again, so a count that moves from 2999 to 6500 in one callback
        // pays the 3000 tier and then the 6000 tier.
        if (stepCount < 3000) {
            // Below 3000 nothing is paid and the first target is shown.
            goalText.setText("步数目标：" + 3000 + "步");
        } else if (3000 <= stepCount && (stepCount < 6000 || !goal30Reached)) {
            goalText.setText("步数目标：" + 6000 + "步");
            if (!goal30Reached) {
                Toast.makeText(context, "目标已完成，金币+10", Toast.LENGTH_SHORT).show();
                dataStore.put("Coin_Num", coinCount + 10);
                String value = new Gson().toJson(new CoinRecord(timeStamp, "10", "步数3000"));
                PrefsUtils.put(context, "coin_re", timeStamp + "步数3000", value);
                goal30Reached = true;
                PrefsUtils.put(context, "label_30", todayDate, true);
                // By now goal30Reached and label_30 are set, so the nested call cannot pay this
                // tier again and moves on to the next tier the count qualifies for.
                updateGoals();
            }
        } else if (6000 <= stepCount && (stepCount < 10000 || !goal60Reached)) {
            goalText.setText("步数目标：" + 10000 + "步");
            if (!goal60Reached) {
                Toast.makeText(context, "目标已完成，金币+30", Toast.LENGTH_SHORT).show();
                dataStore.put("Coin_Num", coinCount + 30);
                String value = new Gson().toJson(new CoinRecord(timeStamp, "30", "步数6000"));
                PrefsUtils.put(context, "coin_re", timeStamp + "步数6000", value);
                goal60Reached = true;
                PrefsUtils.put(context, "label_60", todayDate, true);
                updateGoals();
            }
        } else if (10000 <= stepCount && (stepCount < 20000 || !goal100Reached)) {
            // From 10000 steps the text changes from 步数目标 to 追加目标 for the extra targets.
            goalText.setText("追加目标：" + 20000 + "步");
            if (!goal100Reached) {
                Toast.makeText(context, "目标已完成，金币+40", Toast.LENGTH_SHORT).show();
                dataStore.put("Coin_Num", coinCount + 40);
                String value = new Gson().toJson(new CoinRecord(timeStamp, "40", "步数10000"));
                PrefsUtils.put(context, "coin_re", timeStamp + "步数10000", value);
                goal100Reached = true;
                PrefsUtils.put(context, "label_100", todayDate, true);
                updateGoals();
            }
        } else if (20000 <= stepCount && (stepCount < 30000 || !goal200Reached)) {
            goalText.setText("追加目标：" + 30000 + "步");
            if (!goal200Reached) {
                Toast.makeText(context, "目标已完成，金币+88", Toast.LENGTH_SHORT).show();
                dataStore.put("Coin_Num", coinCount + 88);
                String value = new Gson().toJson(new CoinRecord(timeStamp, "88", "步数20000"));
                PrefsUtils.put(context, "coin_re", timeStamp + "步数20000", value);
                goal200Reached = true;
                PrefsUtils.put(context, "label_200", todayDate, true);
                updateGoals();
            }
        } else {
            // From 30000 steps upward, callbacks land here once the lower tiers are paid. label_300 limits this
            // payout to once a day.
            goalText.setText("已完成全部目标，明天再来吧");
            if (!goal300Reached) {
                Toast.makeText(context, "目标已完成，金币+128", Toast.LENGTH_SHORT).show();
                dataStore.put("Coin_Num", coinCount + 128);
                String value = new Gson().toJson(new CoinRecord(timeStamp, "128", "步数30000"));
                PrefsUtils.put(context, "coin_re", timeStamp + "步数30000", value);
                goal300Reached = true;
                // No nested call here, because there is no tier above this one.
                PrefsUtils.put(context, "label_300", todayDate, true);
            }
        }
    }
}
