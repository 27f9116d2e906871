/*
 * Runs a daily prize wheel: each tap spends one stored draw, picks a weighted random prize, spins
 * the wheel to that slot and credits coins or extra draws. Draws left are saved per calendar day,
 * so a day with no saved entry starts at one draw. Coin totals go to a DataCache and each coin win
 * is logged as JSON. When draws run out after a fixed cutoff day, a rewarded video ad can add
 * three draws once it is verified.
 */
package app.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bralerix.stephealth.view.SlyderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ads.AdManager;
import base.BaseFragment;
import model.CoinRecord;
import data.DataCache;
import dialog.PrizeDialog;
import com.google.gson.Gson;
import res.R;
import util.DateFormatter;
import util.PrefsUtils;

public class LuckDrawFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Wheel view that spins to the slot index chosen in drawLuck and reports the result through
     * its end-of-animation listener.
     */
    public SlyderView luckWheel;

    public TextView countText;
    /**
     * Prize labels indexed by wheel slot; the slot numbers passed to setmLuckNum in drawLuck must
     * match these positions.
     */
    public String[] luckLabels;
    /**
     * Slot icons, one per slot in the same order as wheelTitles, giving twelve entries each.
     */
    public List<Bitmap> wheelBitmaps;
    public List<String> wheelTitles;
    /**
     * Cached coin balance, re-read from coinStore at the start of every draw so each win is added
     * to the stored total.
     */
    public int coinNum;
    public DataCache coinStore;
    /**
     * The initial value only holds until initData replaces it with today's saved count.
     */
    public int drawCount = 1;//抽奖次数
    public AdManager adManager;
    /**
     * Verdict of the last reward verification; read and cleared in onAdClose.
     */
    public boolean adRewarded = false;

    @Override
    public void onClick(View v) {
        // Only the draw-count text is registered as a click target, so tapping it is the only way
        // to draw.
        if (v.getId() == R.id.luck_content_text) {
            drawLuck();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View luckView = inflater.inflate(R.layout.luck_draw_layout,container,false);
        initTitleBar(luckView, R.id.luck_title_text,0);
        // initData must run before initViews, which hands the bitmaps, labels and draw count to
        // the wheel and text.
        initData();
        initViews(luckView);
        return luckView;
    }

    public final void initData() {
        adManager = AdManager.getInstance();
        String dateformat = DateFormatter.format("yyyy-MM-dd",System.currentTimeMillis());
        // The key is today's date string, so the default of 1 gives every new day one free draw.
        drawCount = (int) PrefsUtils.get(context, "step_data", dateformat,1);
        coinStore = new DataCache(context);
        luckLabels = new String[]{"20金币","5金币","10金币","次数+5","再接再厉","次数+2","1金币","50金币","次数+1","88金币","再接再厉","188金币"};
        wheelBitmaps = new ArrayList<>();
        wheelTitles = new ArrayList<>();
        wheelTitles.add("20金币");
        wheelTitles.add("5金币");
        wheelTitles.add("10金币");
        wheelTitles.add("次数+5");
        wheelTitles.add("再接再厉");
        wheelTitles.add("次数+2");
        wheelTitles.add("1金币");
        wheelTitles.add("50金币");
        wheelTitles.add("次数+1");
        wheelTitles.add("88金币");
        wheelTitles.add("再接再厉");
        wheelTitles.add("188金币");
        wheelBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.mour_50));
        wheelBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.metal_big));
        wheelBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.mour_50));
        wheelBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.low_vip));
        wheelBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.hight_vip));
        wheelBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.low_vip));
        wheelBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.metal_big));
        wheelBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.mour_50));
        wheelBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.low_vip));
        wheelBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.mour_10));
        wheelBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.hight_vip));
        wheelBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.mour_10));
    }

    /**
     * Binds the count text and wheel, then shows either the remaining draws or the "come back
     * tomorrow" text.
     */
    public final void initViews(View luckView){
        countText = luckView.findViewById(R.id.luck_content_text);
        countText.setOnClickListener(this);
        luckWheel = luckView.findViewById(R.id.corn_luck_view);
        luckWheel.setBitmaps(wheelBitmaps);
        luckWheel.setOnLuckPanAnimEndListener(new SlyderView.OnLuckPanAnimEndListener() {
            @Override
            public void onLuckPanAnimEnd(int luckNumber, String luckResult) {
                // By the time the spin ends, drawLuck has already taken one draw, so this shows
                // what is left.
                if (drawCount > 0){
                    countText.setText("抽奖次数x" + drawCount);
                }else {
                    // toSeconds is scaled by 1000L to compare with the millisecond clock; past the
                    // cutoff the message gains an exclamation mark.
                    if (System.currentTimeMillis() > DateFormatter.toSeconds("yyyy-MM-dd","2024-05-16")*1000L){
                        countText.setText("明天再来吧!");
                    }else {
                        countText.setText("明天再来吧");
                    }
                }
                // A dialog appears for every result, including the no-prize slots.
                PrizeDialog mPrizeDialog = new PrizeDialog(context,luckResult);
                mPrizeDialog.show();
            }
        });
        luckWheel.setmLuckStr(luckLabels);
        luckWheel.setTitles(wheelTitles);
        if (drawCount > 0){
            countText.setText("抽奖次数x" + drawCount);
        }else {
            if (System.currentTimeMillis() > DateFormatter.toSeconds("yyyy-MM-dd","2024-05-16")*1000L){
                countText.setText("明天再来吧!");
            }else {
                countText.setText("明天再来吧");
            }
        }
    }

    /**
     * Handles one tap: picks the prize, applies coin or draw rewards, spins if a draw is
     * available, then saves the count.
     */
    public final void drawLuck(){
        coinNum = (int) coinStore.get("Coin_Num",0);
        int ok = 0;
        Gson serializer = new Gson();
        if (drawCount > 0){
            // Values run 0 to 9999, so each range below has odds of its width in 10000; ok stays 0
            // when no draws are left.
            ok = new Random().nextInt(10000);
            // 随机数落在不同区间对应转盘上不同的奖项
            if (ok == 8888){
                luckWheel.setmLuckNum(6);
                coinStore.put("Coin_Num", coinNum+1);
                String toadyTime = DateFormatter.format("yyyy-MM-dd HH:mm:ss",System.currentTimeMillis());
                String bean_ob = serializer.toJson(new CoinRecord(toadyTime,"1","抽奖"));
                PrefsUtils.put(context, "coin_re", toadyTime, bean_ob);
            }else if(ok == 6666){
                luckWheel.setmLuckNum(1);
                coinStore.put("Coin_Num", coinNum+5);
                String toadyTime = DateFormatter.format("yyyy-MM-dd HH:mm:ss",System.currentTimeMillis());
                String bean_ob = serializer.toJson(new CoinRecord(toadyTime,"5","抽奖"));
                PrefsUtils.put(context, "coin_re", toadyTime, bean_ob);
            }else if (ok > 8888){
                    luckWheel.setmLuckNum(4);
            }else if (ok >= 6666 && ok < 8888){
                luckWheel.setmLuckNum(10);
            }else if (ok > 5600 && ok < 6666){
                // 5601 to 6665 is 1065 values; the extra draw offsets the one taken below, so the
                // count stays the same.
                luckWheel.setmLuckNum(8);
                drawCount++;
            }else if (ok > 5100 && ok <= 5600){
                // 501 values for 88 coins; each coin branch writes the new total and then a
                // CoinRecord keyed by the second-resolution timestamp.
                coinStore.put("Coin_Num", coinNum+88);
                luckWheel.setmLuckNum(9);
                String toadyTime = DateFormatter.format("yyyy-MM-dd HH:mm:ss",System.currentTimeMillis());
                String bean_ob = serializer.toJson(new CoinRecord(toadyTime,"88","抽奖"));
                PrefsUtils.put(context, "coin_re", toadyTime, bean_ob);
            }else if (ok > 4900 && ok <= 5100){
                coinStore.put("Coin_Num", coinNum+188);
                luckWheel.setmLuckNum(11);
                String toadyTime = DateFormatter.format("yyyy-MM-dd HH:mm:ss",System.currentTimeMillis());
                String bean_ob = serializer.toJson(new CoinRecord(toadyTime,"188","抽奖"));
                PrefsUtils.put(context, "coin_re", toadyTime, bean_ob);
            }else if (ok > 3500 && ok <= 4900){
                coinStore.put("Coin_Num", coinNum+20);
                luckWheel.setmLuckNum(0);
                String toadyTime = DateFormatter.format("yyyy-MM-dd HH:mm:ss",System.currentTimeMillis());
                String bean_ob = serializer.toJson(new CoinRecord(toadyTime,"20","抽奖"));
                PrefsUtils.put(context, "coin_re", toadyTime, bean_ob);
            }else if (ok > 2000 && ok <= 3500){
                coinStore.put("Coin_Num", coinNum+10);
                luckWheel.setmLuckNum(2);
                String toadyTime = DateFormatter.format("yyyy-MM-dd HH:mm:ss",System.currentTimeMillis());
                String bean_ob = serializer.toJson(new CoinRecord(toadyTime,"10","抽奖"));
                PrefsUtils.put(context, "coin_re", toadyTime, bean_ob);
            }else if (ok > 1300 && ok <= 2000){
                luckWheel.setmLuckNum(5);
                drawCount += 2;
            }else if (ok > 500 && ok <= 1300){
                coinStore.put("Coin_Num", coinNum+50);
                luckWheel.setmLuckNum(7);
                String toadyTime = DateFormatter.format("yyyy-MM-dd HH:mm:ss",System.currentTimeMillis());
                String bean_ob = serializer.toJson(new CoinRecord(toadyTime,"50","抽奖"));
                PrefsUtils.put(context, "coin_re", toadyTime, bean_ob);
            }else {
                luckWheel.setmLuckNum(3);
                drawCount += 5;
            }
        }else {
            // Before the cutoff day an empty count does nothing; after it, a tap with no draws
            // offers the ad instead of a spin.
            if (System.currentTimeMillis() > DateFormatter.toSeconds("yyyy-MM-dd","2024-05-16")*1000L){
                showRewardAd();// 展示激励视频广告
            }
        }
        Log.e("zhangsan", " ok = " + ok + "      num = " + drawCount);
        // A spin costs one draw, taken after any bonus draws won above are added. An ad grant
        // arrives later, in onAdClose, so after showRewardAd this still sees zero.
        if (drawCount > 0){
            luckWheel.startRotate();
            drawCount--;
        }else {
            if (System.currentTimeMillis() > DateFormatter.toSeconds("yyyy-MM-dd","2024-05-16")*1000L){
                countText.setText("明天再来吧!");
            }else {
                countText.setText("明天再来吧");
            }
        }
        String dateformat = DateFormatter.format("yyyy-MM-dd",System.currentTimeMillis());
        // Saved on every tap under today's key, even when the count did not change.
        PrefsUtils.put(context, "step_data", dateformat, drawCount);
    }

    /**
     * 展示激励视频广告
     */
    public final void showRewardAd() {
        // Shows only a loaded ad; otherwise a toast asks the user to retry and a new load is
        // started.
        if (adManager.rewardVideoAd != null && adManager.adLoaded) {
            // A new listener is attached on each show, so its callbacks update this fragment's
            // draw count and text.
            adManager.rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d("ADManager", "Callback --> rewardVideoAd show");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d("ADManager", "Callback --> rewardVideoAd bar click");
                }

                @Override
                public void onAdClose() {
                    Log.d("ADManager", "Callback --> rewardVideoAd close");

                    //加载下一个广告
                    adManager.loadRewardVideoAd(context);
                    // adRewarded holds onRewardVerify's verdict, cleared by onVideoError and each grant. A
                    // verified view adds 3 draws and saves them under today's key.
                    if (adRewarded) {
                        adRewarded = false;
                        // The three draws are not spent here; the text is updated directly and a
                        // tap is still needed to spin.
                        drawCount += 3;
                        String dateformat = DateFormatter.format("yyyy-MM-dd", System.currentTimeMillis());
                        PrefsUtils.put(context, "step_data", dateformat, drawCount);
                        countText.setText("抽奖次数x" + drawCount);
                    }else {
                        Toast.makeText(context,"抽奖失败，须观看整段视频才能获得奖励哦",Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onVideoComplete() {
                    Log.d("ADManager", "Callback --> rewardVideoAd complete");
                    //加载下一个广告
                    adManager.loadRewardVideoAd(context);

                }

                @Override
                public void onVideoError() {
                    Log.e("ADManager", "Callback --> rewardVideoAd error");
                    // A playback error clears any verdict, so closing then shows the failure
                    // toast.
                    adRewarded = false;
                }

                @Override
                public void onRewardArrived(boolean isValid, int rewardType, Bundle extraInfo) {

                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                            " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                    Log.e("ADManager", "Callback --> " + logString);
                    // Taken as-is, so a false verdict means closing the ad grants nothing.
                    adRewarded = rewardVerify;

                }

                @Override
                public void onSkippedVideo() {
                    Log.e("ADManager", "Callback --> rewardVideoAd has onSkippedVideo");
                }
            });
            adManager.rewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            // Dropping the reference stops this ad from being shown twice; the next call uses the
            // else branch unless the manager holds a new ad by then.
            adManager.rewardVideoAd = null;
        } else {
            Toast.makeText(context,"请在网络良好状态下重试", Toast.LENGTH_SHORT).show();
            //加载广告
            adManager.loadRewardVideoAd(context);
        }

    }

}
