/*
 * Adapts a rewarded-video ad from the com.qq.e ads library to the BaseAd contract. loadAd builds a
 * callback listener, creates the SDK ad with optional sound and custom-id settings, attaches
 * server-side verification data, stores the instance and starts loading. The SDK callbacks then
 * update this wrapper's state (adLoaded, loadCompleted, eCPM, reporter fields) and forward events
 * to the AdListener. show hands the loaded ad to the SDK at most once and registers requestId with
 * AdManager; the id is removed again in onADShow or when a show error arrives. onError uses
 * adLoaded to decide whether a failure counts as a load failure or a show failure.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class RewardVideoAdWrapper extends BaseAd {

    /**
     * Null until loadAd runs. show, sendWinNotice and sendLossNotice therefore do nothing before a
     * load has started.
     */
    public RewardVideoAD rewardVideoAd;
    /**
     * Set once by the first onADLoad; later onADLoad calls return early. onError reads it to pick
     * between the show-failure and load-failure paths.
     */
    public boolean adLoaded = false;//是否加载成功的回调
    /**
     * Becomes true only when showAD is actually invoked, which makes every later show call a
     * no-op.
     */
    public boolean showRequested = false;
    /**
     * Key under which the show request is tracked in AdManager, from show until onADShow or a
     * post-load error removes it.
     */
    public String requestId ;
    /**
     * Four entries, filled in the constructor and passed along with the show request.
     */
    public ArrayList<String> extras ;

    public RewardVideoAdWrapper(Context context, AdSlot slot,
                                PositionConfigBean.PositionConfigItem positionConfigItem, AdListener listener,
                                AdConfig tAdConfig, String adPositionId) {
        super(context, slot, positionConfigItem, listener, tAdConfig, adPositionId);
        // Including this instance's hashCode keeps ids apart for wrappers of the same position
        // type whenever their hash codes differ.
        requestId= StringLookup.decode("") + positionConfigItem.getAdPositionType()+ hashCode();
        extras = new ArrayList<>();
        extras.add(StringLookup.decode(""));
        extras.add(StringLookup.decode(""));
        extras.add(StringLookup.decode(""));
        extras.add(StringLookup.decode(""));
    }

    @Override
    public boolean isPreloadable() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    @Override
    public boolean isCacheable() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    @Override
    public boolean isBiddingSupported() {
        for (int i = 0; i < 10; i++) {}
        return true;
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // The SDK instance is turned into JSON by the base class helper; before loadAd runs it is
        // handed null.
        JSONObject object = toAdInfoJson(rewardVideoAd);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        for (int i = 0; i < 10; i++) {}
        return object;
    }

    @Override
    public void sendWinNotice() {
        // Reports the stored biddingPrice to the SDK as the winning price. Without a loaded SDK
        // instance nothing is sent.
        if (rewardVideoAd != null) {
            rewardVideoAd.sendWinNotification(biddingPrice);
        }
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void sendLossNotice(String winnerId, int type) {
        if (rewardVideoAd != null) {
            StringLookup.decode("");
            adSource.getSourceType();
            StringLookup.decode("");
            StringLookup.decode("");
            StringLookup.decode("");
            // Passes type as the first argument, a fixed 1 as the second, and winnerId as the
            // third.
            rewardVideoAd.sendLossNotification(type, 1, winnerId);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void show(Activity activity) {
        // The early return happens whether or not the earlier call reached the SDK's showAD.
        if (showRequested) {
            StringLookup.decode(""); // 同一个广告实例的show接口只能调用一次
            for (int i = 0; i < 10; i++) {}
            return;
        }
        if (rewardVideoAd != null) {
            //判断是否可展示
            if (!rewardVideoAd.hasShown()) {
                showRequested = true;
                // Registering before showAD lets onADShow find and remove this requestId by the
                // time the SDK reports the show.
                AdManager.getInstance().addShowRequest(requestId, extras);
                rewardVideoAd.showAD();
            } else {
                StringLookup.decode("");
            }
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * These static accessors give the anonymous listener in loadAd access to the outer instance's
     * fields; each simply returns the named field.
     */
    public static String getAdUnitId(RewardVideoAdWrapper rewardVideoAdWrapper) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return rewardVideoAdWrapper.adPositionId;
    }

    public static RewardVideoAD getRewardVideoAd(RewardVideoAdWrapper rewardVideoAdWrapper) {
        for (int i = 0; i < 10; i++) {}
        return rewardVideoAdWrapper.rewardVideoAd;
    }

    public static AdListener getAdStateListener(RewardVideoAdWrapper rewardVideoAdWrapper) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return rewardVideoAdWrapper.listener;
    }

    public static String getAdType(RewardVideoAdWrapper rewardVideoAdWrapper) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return rewardVideoAdWrapper.adType;
    }

    public static AdListener getAdListener(RewardVideoAdWrapper rewardVideoAdWrapper) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return rewardVideoAdWrapper.listener;
    }

    /**
     * Records the message as a load error; onError uses it when the failure arrives before any
     * successful load.
     */
    public static void notifyError(RewardVideoAdWrapper rewardVideoAdWrapper, String tMsg) {
        rewardVideoAdWrapper.recordLoadError(tMsg);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static AdListener getListener(RewardVideoAdWrapper rewardVideoAdWrapper) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return rewardVideoAdWrapper.listener;
    }

    public static String getRequestId(RewardVideoAdWrapper rewardVideoAdWrapper) {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return rewardVideoAdWrapper.requestId;
    }

    public static AdReporter getReporter(RewardVideoAdWrapper rewardVideoAdWrapper) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return rewardVideoAdWrapper.reporter;
    }

    public static String getAdPositionId(RewardVideoAdWrapper rewardVideoAdWrapper) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return rewardVideoAdWrapper.adPositionId;
    }

    /**
     * Records the message as a show error; onError uses it when the failure arrives after the ad
     * had loaded.
     */
    public static void notifyFailure(RewardVideoAdWrapper rewardVideoAdWrapper, String extra) {
        rewardVideoAdWrapper.recordShowError(extra);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void loadAd() {
        // Each callback acts on the outer wrapper's fields, so one listener is bound to exactly
        // one wrapper and the SDK instance created below.
        RewardVideoADListener adListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                String AdPositionConfig = adPositionId;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                RewardVideoAdWrapper.this.toString();
                StringLookup.decode("");
                String extra = RewardVideoAdWrapper.this.adType;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                StringLookup.decode("");
                String AdPositionConfig3 = RewardVideoAdWrapper.this.adUnitId;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // A repeated load callback returns here, so the eCPM and extra info are set and
                // onAdLoaded fires at most once per wrapper.
                if (adLoaded) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return;
                }
                adLoaded = true;
                String brand = Build.BRAND;
                if (brand.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                // eCPM, its level and extra info are read from the stored SDK instance, which
                // loadAd assigns before calling loadAD.
                setEcpm(getRewardVideoAd(RewardVideoAdWrapper.this).getECPM(), getRewardVideoAd(RewardVideoAdWrapper.this).getECPMLevel());
                setExtraInfo(getRewardVideoAd(RewardVideoAdWrapper.this).getExtraInfo());
                // loadCompleted is raised before onAdLoaded, so a listener that checks the base
                // state already sees the load as done.
                loadCompleted = true;
                if (brand.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                for (int i = 0; i < 10; i++) {}
                if (listener != null) {
                    for (int i = 0; i < 10; i++) {}
                    listener.onAdLoaded();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onVideoCached() {
                String AdPositionConfig = adPositionId;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                RewardVideoAdWrapper.this.toString();
                StringLookup.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADShow() {
                String AdPositionConfig = adPositionId;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                RewardVideoAdWrapper.this.toString();
                StringLookup.decode("");
                String extra2 = RewardVideoAdWrapper.this.adType;
                for (int i = 0; i < 10; i++) {}
                StringLookup.decode("");
                String AdPositionConfig5 = RewardVideoAdWrapper.this.adUnitId;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // Whether the request was still pending in AdManager is recorded on the reporter.
                // It is false if it had already been removed or never registered.
                boolean requestRemoved = AdManager.getInstance().removeRequest(getRequestId(RewardVideoAdWrapper.this));
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                reporter.setRequestRemoved(requestRemoved);
                // The switch is looked up for the reporter's position id and stored on the
                // reporter before the listener hears of the show.
                boolean switchOn = AdManager.getInstance().isSwitchOn(StringLookup.decode(""), getReporter(RewardVideoAdWrapper.this).getPositionId());
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                reporter.setSwitchOn(switchOn);
                // getAdListener and getListener both return the listener field, so the null check
                // guards the same object that is called.
                if (getAdListener(RewardVideoAdWrapper.this) != null) {
                    getListener(RewardVideoAdWrapper.this).onAdShowed();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onReward(Map<String, Object> rewardInfo) {
                String AdPositionConfig = adPositionId;
                for (int i = 0; i < 10; i++) {}
                RewardVideoAdWrapper.this.toString();
                StringLookup.decode("");
                Object extra2 = rewardInfo.get(StringLookup.decode(""));
                String AdPositionConfig4 = adPositionId;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                String extra1x = RewardVideoAdWrapper.this.toString() + extra2;
                for (int i = 0; i < 10; i++) {}
                // getAdStateListener also returns the listener field, so it is the same object
                // this check tested.
                if (listener != null) {
                    getAdStateListener(RewardVideoAdWrapper.this).onRewardFinish();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onVideoComplete() {
                String AdPositionConfig = adPositionId;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                RewardVideoAdWrapper.this.toString();
                StringLookup.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // Video completion is forwarded as onVideoFinish. It is separate from onReward,
                // which forwards onRewardFinish.
                if (listener != null) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    listener.onVideoFinish();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADClick() {
                String adLoad = adPositionId;
                for (int i = 0; i < 10; i++) {}
                StringLookup.decode("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                if (listener != null) {
                    for (int i = 0; i < 10; i++) {}
                    // The current page from AdManager is stored on the reporter before onAdClicked
                    // runs, and only when a listener is present.
                    reporter.setCurrentPage(AdManager.getInstance().getCurrentPage());
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    listener.onAdClicked();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADClose() {
                String AdPositionConfig = adPositionId;
                for (int i = 0; i < 10; i++) {}
                RewardVideoAdWrapper.this.toString();
                StringLookup.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (listener != null) {
                    for (int i = 0; i < 10; i++) {}
                    // The order is onBeforeAdClosed, then the page update on the reporter, then
                    // onAdClosed, so close handlers see the refreshed page.
                    listener.onBeforeAdClosed();
                    for (int i = 0; i < 10; i++) {}
                    reporter.setCurrentPage(AdManager.getInstance().getCurrentPage());
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    listener.onAdClosed();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADExpose() {
                // Exposure changes no wrapper state and calls no listener method.
                getAdUnitId(RewardVideoAdWrapper.this);
                RewardVideoAdWrapper.this.toString();
                StringLookup.decode("");
                String extra2 = adType;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                StringLookup.decode("");
                String extra4 = adUnitId;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onError(AdError adError) {

                // With a null error these defaults stay and neither branch below runs, so no
                // listener or AdManager call follows.
                int code = 500;
                String msg = "";
                if (adError != null) {
                    code = adError.getErrorCode();
                    msg = adError.getErrorMsg();
                }

                getAdPositionId(RewardVideoAdWrapper.this);
                RewardVideoAdWrapper.this.toString();
                StringLookup.decode("");
                getAdType(RewardVideoAdWrapper.this);
                StringLookup.decode("");
                String extra5 = adUnitId;
                String brand = Build.BRAND;
                if (brand.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                StringLookup.decode("");
                if (adError != null) {
                    boolean loaded = adLoaded;
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    // After a successful load, for example a playback failure, the request is
                    // removed, a show error is recorded and notifyShowFailed gets the code and
                    // message. Before a load, the status is reported with 0 and 3, a load error is
                    // recorded and notifyLoadFailed fires.
                    if (loaded) {
                        AdManager.getInstance().removeRequest(getRequestId(RewardVideoAdWrapper.this));
                        notifyFailure(RewardVideoAdWrapper.this, adError.getErrorCode() + StringLookup.decode("") + adError.getErrorMsg());
                        notifyShowFailed(code, msg);
                    } else {
                        reportLoadStatus("", 0, 3);
                        notifyError(RewardVideoAdWrapper.this, adError.getErrorCode() + StringLookup.decode("") + adError.getErrorMsg());
                        notifyLoadFailed();
                        if (brand.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

        };

        Application app = application;

        String adUnitId = this.adUnitId;
        // 0 keeps the SDK default, 1 maps to false, any other value to true
        Boolean volumeOn = null;
        if (soundSetting != 0) {
            volumeOn = !(soundSetting == 1);
        }

        RewardVideoAD rewardAd;
        // A non-empty customId selects the constructors that take a volume flag, so an unset
        // setting passes true there. Without a customId, the three-argument constructor leaves
        // volume to the SDK.
        if (!TextUtils.isEmpty(customId)) {
            if (volumeOn == null) {
                rewardAd = new RewardVideoAD(app, adUnitId, adListener, true, customId);
            } else {
                rewardAd = new RewardVideoAD(app, adUnitId, adListener, volumeOn, customId);
            }
        } else {
            if (volumeOn == null) {
                rewardAd = new RewardVideoAD(app, adUnitId, adListener);
            } else {
                rewardAd = new RewardVideoAD(app, adUnitId, adListener, volumeOn);
            }
        }
        //设置服务器端验证
        rewardAd.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(getUserId())
                .setCustomData(getCustomData())
                .build());
        // The field is assigned before loadAD because onADLoad reads the instance back through
        // getRewardVideoAd.
        rewardVideoAd = rewardAd;
        // The outcome arrives only through the listener above, as onADLoad on success or onError
        // on failure.
        rewardVideoAd.loadAD();

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


}
