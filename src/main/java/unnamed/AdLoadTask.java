/*
 * Runs one ad load for a handler. It first stamps the start time and request id on the handler. On
 * the direct path it joins a load already running for the same position, reuses an unconsumed
 * loaded loader, or creates and starts a new loader. When the direct path is off, or ends without
 * a loader, it falls back to a prepared loader, a cached ad, or a configuration request whose
 * callback carries the load on. The task reads and writes handler fields such as vAdPosId,
 * adPositionType, cacheKey and loadStarted.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import java.util.Objects;

/**
 * Captures its three arguments at construction. All work happens in run, on whatever thread
 * executes the task.
 */
public final class AdLoadTask implements Runnable {
    public final XYAdHandler handler;
    public final PositionConfigBean positionConfig;
    public final String requestId;

    public AdLoadTask(XYAdHandler handler, PositionConfigBean positionConfig, String requestId) {
        this.handler = handler;
        this.positionConfig = positionConfig;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        final XYAdHandler handler = this.handler;
        PositionConfigBean positionConfig = this.positionConfig;
        String requestId = this.requestId;

        // Throws before any handler state changes when no handler was given. The config and
        // request id may be null.
        Objects.requireNonNull(handler);
        handler.loadStartTime = SystemClock.uptimeMillis();
        // Falls back to strategy 0 without a config. The same value feeds recordStrategy and every
        // request built below.
        int bidStrategyType = positionConfig != null ? positionConfig.getBidStrategyType() : 0;

        StringLookup.log("");
        StringLookup.log("");

        AdRequest.recordStrategy(bidStrategyType);
        // Set before any branch is chosen, so each exit path leaves the handler tagged with this
        // request.
        handler.currentRequestId = requestId;

        // Each break ends the task. A direct path that finishes without breaking (no config, or no
        // loader created) drops through to the fallback at the end of the block.
        load:
        {
            if (handler.shouldLoadDirectly()) {
                AdRequestEvent event = new AdRequestEvent();
                event.positionId = handler.positionId;
                event.requestId = requestId;
                AdEventBus.post(new AdRequestMessage(event));

                if (positionConfig != null) {
                    handler.vAdPosId = positionConfig.getVAdPosId();
                    handler.adPositionType = positionConfig.getAdPositionType();
                    positionConfig.getAdPositionTypeName();

                    handler.positionTracker.bindConfig(positionConfig, requestId);
                    // Computed only after vAdPosId and adPositionType have been copied from the
                    // config.
                    handler.cacheKey = handler.getCacheKey();

                    // Joining is tried only for a non-empty position id. On a successful join this
                    // handler does no loading of its own.
                    if (!TextUtils.isEmpty(handler.vAdPosId)) {
                        // 同一广告位已在请求中时并入该请求
                        if (LoadingAdRegistry.getInstance().joinIfLoading(handler.vAdPosId, handler)) {
                            StringLookup.log("");
                            break load;
                        }
                        StringLookup.log("");
                    }
                }

                // Only the run that flips loadStarted from false to true continues. Any other run
                // on the same handler stops here while the flag is true.
                if (!handler.loadStarted.compareAndSet(false, true)) {
                    StringLookup.log("");
                    break load;
                }

                // While no ad is shown, an existing unconsumed loader is reported to the listener
                // as loaded instead of loading again.
                if (!handler.isAdShown()) {
                    AdLoader loadedLoader = handler.getLoadedLoader();
                    if (loadedLoader != null && !loadedLoader.consumed) {
                        StringLookup.log("");
                        AdLoadListener listener = handler.adListener;
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                        break load;
                    }
                }

                // Any earlier request is cancelled before a new loader is started, so two requests
                // never run for one handler from here.
                if (handler.getActiveRequest() != null) {
                    handler.getActiveRequest().cancel();
                }

                // Detaches the previous loader from the tracker before a new one may be bound.
                handler.positionTracker.setLoader(null);

                if (positionConfig != null) {
                    handler.vAdPosId = positionConfig.getVAdPosId();
                    handler.adPositionType = positionConfig.getAdPositionType();
                    positionConfig.getAdPositionTypeName();

                    // A null loader skips the break, so control continues to the prepared-loader,
                    // cache and config fallback below.
                    AdLoader adLoader = handler.createLoader(positionConfig, false);
                    if (adLoader != null) {
                        handler.startLoad(positionConfig, adLoader, requestId);

                        // For non-bidding strategies with no cached config, a config request
                        // without a callback is also queued alongside the started loader.
                        if (!AdRequest.usesBidding(bidStrategyType) && handler.cachedPositionConfig == null) {
                            AdRequest.Builder builder = AdRequest.builder();
                            builder.setRequestContext(handler.requestContext);
                            builder.setPositionId(handler.positionId);
                            builder.setAdPositionType(handler.adPositionType);
                            builder.setRequestId(requestId);
                            builder.setSourceTag(handler.getSourceTag());
                            builder.setExtraParams(handler.getExtraParams());
                            builder.setBidStrategyType(bidStrategyType);
                            AdRequest adRequestModel = builder.build();
                            AdRequestDispatcher.getInstance(handler.queueKey).enqueue(adRequestModel);
                        }

                        break load;
                    }
                }
            }

            // The fallback needs both a prepared loader and a config. Otherwise it tries the
            // cache, then requests a config.
            if (handler.hasPreparedLoader() && positionConfig != null) {
                handler.vAdPosId = positionConfig.getVAdPosId();
                handler.adPositionType = positionConfig.getAdPositionType();
                positionConfig.getAdPositionTypeName();
                handler.cacheKey = handler.getCacheKey();

                AdLoader preparedLoader = handler.preparedLoader;
                if (preparedLoader != null) {
                    handler.reloadWith(positionConfig, preparedLoader);
                    StringLookup.log("");
                }
            } else {
                // The cache is checked only when the handler carries FLAG_USE_CACHE and a config
                // gives a position id.
                boolean cacheEnabled = handler.hasFlag(XYAdHandler.FLAG_USE_CACHE);
                if (cacheEnabled && positionConfig != null) {
                    handler.vAdPosId = positionConfig.getVAdPosId();
                    String posId = handler.getCacheKey();
                    // 命中缓存时直接回调加载成功
                    if (AdCachePool.getInstance().get(posId, null, false, false) != null) {
                        StringLookup.log("");
                        handler.positionTracker.markCached(positionConfig);
                        AdLoadListener listener = handler.adListener;
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                        break load;
                    }
                }

                // 配置请求
                StringLookup.log("");
                StringLookup.log("");

                // The request time is stamped before dispatch, so it covers the time spent waiting
                // for the config.
                handler.getRequestTracker(requestId).setRequestTime(SystemClock.uptimeMillis());

                // Without a config the position type is reset to 0 rather than keeping a value
                // from an earlier load.
                if (positionConfig != null) {
                    handler.adPositionType = positionConfig.getAdPositionType();
                } else {
                    handler.adPositionType = 0;
                }

                // A single callback bound to this request id either goes into the queued request
                // or is invoked directly with the cached config.
                XYAdHandler.ConfigCallback callback = handler.new ConfigCallback(requestId);
                PositionConfigBean configBean = handler.cachedPositionConfig;

                if (configBean == null) {
                    AdRequest.Builder builder = AdRequest.builder();
                    builder.setRequestContext(handler.requestContext);
                    builder.setPositionId(handler.positionId);
                    builder.setRequestId(requestId);
                    builder.setAdPositionType(handler.adPositionType);
                    builder.setSourceTag(handler.getSourceTag());
                    builder.setExtraParams(handler.getExtraParams());
                    builder.setBidStrategyType(bidStrategyType);
                    builder.setCallback(callback);

                    // Marks this as a live load rather than a preload.
                    builder.preload = false;
                    AdRequest requestModel = builder.build();

                    AdRequestDispatcher.getInstance(handler.queueKey).enqueue(requestModel);
                } else {
                    // With a cached config the callback runs right away on this thread, and no
                    // request is queued.
                    callback.onConfigReady(configBean);
                    StringLookup.log("");
                    StringLookup.log("");
                }
            }
        }
    }
}
