package com.xiang.yun.major.adcore.core;

import android.app.Activity;
import android.content.Context;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdCachePool;
import unnamed.AdListener2;
import unnamed.AdLoadTask;
import unnamed.AdRequest;
import unnamed.AdRequestDispatcher;
import unnamed.LoadingAdRegistry;
import unnamed.StringLookup;

/**
 * The ad of one ad position on one screen. load() runs an AdLoadTask: the first load has no config and requests
 * it, and the config's arrival loads the ad directly; the loaded ad is shown with showAd.
 */
public class XYAdHandler {
    /** Flag: a loaded ad kept in the cache may answer a load. */
    public static final int FLAG_USE_CACHE = 128;

    public final Context requestContext;
    public final String positionId;
    public final String queueKey;
    public final AdListener2 adListener;
    public final PositionTracker positionTracker = new PositionTracker();
    public final AtomicBoolean loadStarted = new AtomicBoolean();
    private final Map<String, RequestTracker> requestTrackers = new HashMap<>();
    public long loadStartTime;
    public String currentRequestId;
    public String vAdPosId;
    public int adPositionType;
    public String cacheKey;
    public PositionConfigBean cachedPositionConfig;
    /** The position's config has arrived, so a load goes straight to the ad. */
    public boolean configReady;
    public AdLoader preparedLoader;
    public AdLoader loadedLoader;
    public Map<String, String> adParams;
    public int flags;

    public XYAdHandler(Context context, String positionId, AdListener2 adListener) {
        this.requestContext = context;
        this.positionId = positionId;
        this.queueKey = positionId;
        this.adListener = adListener;
    }

    public void load() {
        new AdLoadTask(this, cachedPositionConfig, UUID.randomUUID().toString()).run();
    }

    public boolean shouldLoadDirectly() {
        return configReady;
    }

    public boolean isAdShown() {
        return loadedLoader != null && loadedLoader.consumed;
    }

    public AdLoader getLoadedLoader() {
        return loadedLoader;
    }

    public AdRequest getActiveRequest() {
        return AdRequestDispatcher.getInstance(queueKey).peek();
    }

    public boolean hasPreparedLoader() {
        return preparedLoader != null;
    }

    public String getCacheKey() {
        return positionId + ":" + vAdPosId;
    }

    public String getSourceTag() {
        return requestContext.getClass().getSimpleName();
    }

    public Map<String, String> getExtraParams() {
        return adParams != null ? adParams : Collections.<String, String>emptyMap();
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    public RequestTracker getRequestTracker(String requestId) {
        return requestTrackers.computeIfAbsent(requestId, id -> new RequestTracker());
    }

    /** A loader for the config's first ad source, or null when it has none; a preload keeps it prepared. */
    public AdLoader createLoader(PositionConfigBean config, boolean preload) {
        if (config.getItems().isEmpty()) {
            return null;
        }
        AdLoader loader = new AdLoader(this);
        if (preload) {
            preparedLoader = loader;
        }
        return loader;
    }

    public void startLoad(PositionConfigBean config, AdLoader loader, String requestId) {
        positionTracker.bindConfig(config, requestId);
        positionTracker.setLoader(loader);
        LoadingAdRegistry.getInstance().startLoading(vAdPosId);
        loader.load(config);
    }

    public void reloadWith(PositionConfigBean config, AdLoader loader) {
        preparedLoader = null;
        startLoad(config, loader, currentRequestId);
    }

    /** Shows the loaded ad on the activity, if it has not been shown. */
    public void showAd(Activity activity) {
        AdLoader loader = getLoadedLoader();
        if (loader != null && !loader.consumed) {
            loader.handler = this;
            loader.show(activity);
        }
    }

    public void log(String message) {
        StringLookup.log(positionId + ": " + message);
    }

    /** Hears the position's config for one request. */
    public class ConfigCallback {
        private final String requestId;

        public ConfigCallback(String requestId) {
            this.requestId = requestId;
        }

        /** The config arrived (null: the position has none): keep it and load the ad with it. */
        public void onConfigReady(PositionConfigBean config) {
            if (config == null) {
                if (adListener != null) {
                    adListener.onAdFailed("no ad config for position " + positionId);
                }
                return;
            }
            cachedPositionConfig = config;
            configReady = true;
            new AdLoadTask(XYAdHandler.this, config, requestId).run();
        }
    }

    /** The position's current load: its config, request and loader, and whether the cache answered it. */
    public class PositionTracker {
        public PositionConfigBean config;
        public String requestId;
        public AdLoader loader;
        public boolean cached;

        public void bindConfig(PositionConfigBean config, String requestId) {
            this.config = config;
            this.requestId = requestId;
        }

        public void setLoader(AdLoader loader) {
            this.loader = loader;
        }

        /** The cache answered: the handler takes the cached ad. */
        public void markCached(PositionConfigBean config) {
            this.config = config;
            cached = true;
            loadedLoader = AdCachePool.getInstance().get(getCacheKey(), null, false, false);
        }
    }

    public static class RequestTracker {
        public long requestTime;

        public void setRequestTime(long requestTime) {
            this.requestTime = requestTime;
        }
    }
}
