// Stand-in for the GDT ad SDK's reward video (not served by any registry here; an ad service is not rebuilt).
// It serves no real ad: a load with a unit id succeeds, a show plays the video to its end at once, and what
// the app hands over (volume, custom data, verification options, bidding notices) is kept in its extra info.
// A click or an error during a show comes only from a test's own call on `listener`.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    public final RewardVideoADListener listener;
    private final String unitId;
    private final Map<String, Object> info = new HashMap<>();
    private ServerSideVerificationOptions options;
    private boolean shown;

    public RewardVideoAD(Context context, String unitId, RewardVideoADListener listener) {
        this.unitId = unitId;
        this.listener = listener;
        info.put("unitId", unitId);
    }

    public RewardVideoAD(Context context, String unitId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, unitId, listener);
        info.put("volumeOn", volumeOn);
    }

    public RewardVideoAD(Context context, String unitId, RewardVideoADListener listener, boolean volumeOn,
                         String customData) {
        this(context, unitId, listener, volumeOn);
        info.put("customData", customData);
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        if (TextUtils.isEmpty(unitId)) {
            listener.onError(new AdError(4001, "empty unit id"));
            return;
        }
        listener.onADLoad();
        listener.onVideoCached();
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        Map<String, Object> reward = new HashMap<>();
        if (options != null) {
            reward.put("userId", options.userId);
            reward.put("customData", options.customData);
        }
        listener.onReward(reward);
        listener.onADClose();
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>(info);
    }

    public void sendWinNotification(int price) {
        info.put("winPrice", price);
    }

    public void sendLossNotification(int price, int reason, String winnerId) {
        info.put("lossPrice", price);
        info.put("lossReason", reason);
        info.put("winnerId", winnerId);
    }
}
