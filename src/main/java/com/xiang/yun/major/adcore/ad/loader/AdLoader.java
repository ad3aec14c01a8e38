/*
 * Wraps one ad load in a RewardVideoAdWrapper built from the config's first ad source, with this
 * loader as the ad's listener. Load results go to the loading handler and to each handler that
 * joined the load of the same vAdPosId. Show, click, reward and close events go only to the
 * handler held when they arrive.
 */
package com.xiang.yun.major.adcore.ad.loader;

import android.app.Activity;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import java.util.LinkedHashSet;
import java.util.Set;

import unnamed.AdCachePool;
import unnamed.AdConfig;
import unnamed.AdErrorInfo;
import unnamed.AdListener;
import unnamed.AdListener2;
import unnamed.AdSlot;
import unnamed.BaseAd;
import unnamed.LoadingAdRegistry;
import unnamed.RewardVideoAdWrapper;

/**
 * Loads and shows the ad of a position config's ad source (a reward video, the one ad type here) and hands the
 * ad's events on to its handler's listener; the handlers that joined the load hear its result too.
 */
public class AdLoader implements AdListener {
    /**
     * showAd points this at the showing handler, so a cached or shared ad reports its show events
     * to that handler's screen.
     */
    public XYAdHandler handler;
    public BaseAd ad;
    /** The ad has been shown. */
    public boolean consumed;

    public AdLoader(XYAdHandler handler) {
        this.handler = handler;
    }

    /**
     * Reads only the first ad source, so items must not be empty; each call creates a new ad
     * object.
     */
    public void load(PositionConfigBean config) {
        ad = new RewardVideoAdWrapper(handler.requestContext, new AdSlot(), config.getItems().get(0), this,
                new AdConfig(), handler.positionId);
        ad.loadAd();
    }

    public void show(Activity activity) {
        // Set before showing, so isAdShown turns true and the cache pool skips this loader even if
        // the show then fails.
        consumed = true;
        ad.show(activity);
    }

    private AdListener2 listener() {
        return listenerOf(handler);
    }

    private static AdListener2 listenerOf(XYAdHandler handler) {
        // A handler without a listener gets a fresh no-op AdListener2, so its events are dropped.
        return handler.adListener != null ? handler.adListener : new AdListener2();
    }

    private Set<XYAdHandler> loadEnded() {
        // The linked set keeps the loading handler first and counts it once, even if it joined its
        // own slot; finish clears the slot, so later handlers start a new load.
        Set<XYAdHandler> handlers = new LinkedHashSet<>();
        handlers.add(handler);
        handlers.addAll(LoadingAdRegistry.getInstance().finish(handler.vAdPosId));
        return handlers;
    }

    @Override
    public void onAdLoaded() {
        if (ad.isCacheable()) {
            AdCachePool.getInstance().put(handler.getCacheKey(), this);
        }
        for (XYAdHandler loaded : loadEnded()) {
            // Each handler takes this loader, so showAd also works for joiners; one loading
            // handler plus one joined handler gives two onAdLoaded calls.
            loaded.loadedLoader = this;
            listenerOf(loaded).onAdLoaded();
        }
    }

    @Override
    public void onAdFailed(String msg) {
        for (XYAdHandler failed : loadEnded()) {
            listenerOf(failed).onAdFailed(msg);
        }
    }

    @Override
    public void onAdShowed() {
        listener().onAdShow();
    }

    @Override
    public void onAdShowFailed(int code, String msg) {
        listener().onAdCompleted(new AdErrorInfo(code, msg));
    }

    @Override
    public void onAdClicked() {
        listener().onAdClick();
    }

    @Override
    public void onVideoFinish() {
    }

    @Override
    public void onRewardFinish() {
        listener().onAdCompleted(null);
    }

    @Override
    public void onBeforeAdClosed() {
    }

    @Override
    public void onAdClosed() {
        listener().onAdClosed();
    }
}
