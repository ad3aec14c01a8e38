package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The app's base for one ad of one ad source: it loads its source's unit id, keeps its state and report record,
 * and tells its listener what happens to it.
 */
public abstract class BaseAd {
    public final Application application;
    public final AdSlot slot;
    public final PositionConfigBean.PositionConfigItem adSource;
    public final AdListener listener;
    public final AdConfig adConfig;
    public final String adPositionId;
    public final AdReporter reporter;
    public String adType;
    public String adUnitId;
    /** Custom data that goes to the SDK with the ad. */
    public String customId;
    /** 0 keeps the SDK's sound default, 1 mutes, any other value turns sound on. */
    public int soundSetting;
    public int biddingPrice;
    public boolean loadCompleted;
    public int ecpm;
    public String ecpmLevel;
    public Map<String, Object> extraInfo;
    public String loadError;
    public String showError;

    public BaseAd(Context context, AdSlot slot, PositionConfigBean.PositionConfigItem positionConfigItem,
                  AdListener listener, AdConfig adConfig, String adPositionId) {
        this.application = (Application) context.getApplicationContext();
        this.slot = slot;
        this.adSource = positionConfigItem;
        this.listener = listener;
        this.adConfig = adConfig;
        this.adPositionId = adPositionId;
        this.adType = String.valueOf(positionConfigItem.getAdPositionType());
        this.adUnitId = positionConfigItem.getAdUnitId();
        this.reporter = new AdReporter(adPositionId);
    }

    public abstract boolean isPreloadable();

    public abstract boolean isCacheable();

    public abstract boolean isBiddingSupported();

    public abstract Object getAdInfo() throws Throwable;

    public abstract void sendWinNotice();

    public abstract void sendLossNotice(String winnerId, int type);

    public abstract void show(Activity activity);

    public abstract void loadAd();

    /** The ad's info: where it stands, what it is worth, and what its SDK tells of it. */
    protected JSONObject toAdInfoJson(Object ad) throws JSONException {
        JSONObject json = new JSONObject().put("adPositionId", adPositionId).put("adType", adType)
                .put("adUnitId", adUnitId).put("loaded", ad != null && loadCompleted)
                .put("ecpm", ecpm).put("ecpmLevel", ecpmLevel);
        return extraInfo == null ? json : json.put("extraInfo", new JSONObject(extraInfo));
    }

    protected void recordLoadError(String msg) {
        loadError = msg;
    }

    protected void recordShowError(String msg) {
        showError = msg;
    }

    protected void setEcpm(int ecpm, String level) {
        this.ecpm = ecpm;
        ecpmLevel = level;
    }

    protected void setExtraInfo(Map<String, Object> info) {
        extraInfo = info;
    }

    protected void notifyShowFailed(int code, String msg) {
        listener.onAdShowFailed(code, msg);
    }

    protected void notifyLoadFailed() {
        listener.onAdFailed(loadError);
    }

    protected void reportLoadStatus(String message, int code, int status) {
        reporter.setLoadMessage(message);
        reporter.setLoadCode(code);
        reporter.setLoadStatus(status);
    }

    protected String getUserId() {
        return slot.userId;
    }

    protected String getCustomData() {
        return slot.customData;
    }
}
