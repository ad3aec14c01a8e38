/*
 * Robolectric tests that pin down which path AdLoadTask takes for a handler: requesting a config,
 * joining a load in flight, skipping a started load, reusing a loaded or cached ad, reloading a
 * prepared loader, and cancelling or queuing dispatcher requests by bid strategy. All handlers in
 * a test share one RecordingListener, so heard counts events across handlers. The registry, cache
 * pool and dispatchers are singletons, so each test uses its own position and slot names.
 */
package unnamed

import android.os.Looper
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean
import com.xiang.yun.major.adcore.ad.loader.AdLoader
import com.xiang.yun.major.adcore.core.XYAdHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Records what a screen's ad listener hears. */
class RecordingListener : AdListener2() {
    /**
     * Events in arrival order; a completed event prints the error message, or null for a finished
     * reward.
     */
    val heard = ArrayList<String>()
    override fun onAdLoaded() { heard += "loaded" }
    override fun onAdFailed(msg: String?) { heard += "failed: $msg" }
    override fun onAdShow() { heard += "show" }
    override fun onAdClick() { heard += "click" }
    override fun onAdCompleted(errorInfo: AdErrorInfo?) { heard += "completed ${errorInfo?.message}" }
    override fun onAdClosed() { heard += "closed" }
}

/**
 * One ad source, so createLoader returns a loader and AdLoader finds a first item; bidStrategy 0
 * means no bidding.
 */
fun positionConfig(vAdPosId: String, unitId: String = "unit", bidStrategy: Int = 0) = PositionConfigBean().apply {
    this.vAdPosId = vAdPosId
    bidStrategyType = bidStrategy
    items = listOf(PositionConfigBean.PositionConfigItem().apply { adUnitId = unitId })
}

@RunWith(RobolectricTestRunner::class)
class AdLoadTaskTest {
    private val listener = RecordingListener()

    /** A handler whose position's config has arrived unless [direct] is false. */
    private fun handler(position: String, direct: Boolean = true) =
        XYAdHandler(RuntimeEnvironment.getApplication(), position, listener).apply { configReady = direct }

    @Test
    fun aConfigIsRequestedWhenNoneIsKeptAndAKeptConfigIsUsedAtOnce() {
        val requesting = handler("file_analysis", direct = false)
        AdLoadTask(requesting, null, "first").run()
        // Nothing loads until the main looper runs the queued request, whose callback gets the
        // shipped file_analysis config.
        assertEquals("first", requesting.activeRequest.requestId)
        assertTrue(listener.heard.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded"), listener.heard)
        assertEquals("file_analysis_reward", requesting.cachedPositionConfig.vAdPosId)

        val keeping = handler("kept", direct = false)
        keeping.cachedPositionConfig = positionConfig("slot-kept")
        // With no config passed, the task falls back to the handler's kept config and loads at
        // once without queuing a request.
        AdLoadTask(keeping, null, "r").run()
        assertNull(keeping.activeRequest)
        assertEquals(listOf("loaded", "loaded"), listener.heard)
    }

    @Test
    fun aHandlerForASlotBeingLoadedJoinsThatLoad() {
        LoadingAdRegistry.getInstance().startLoading("slot-joined")
        val joining = handler("joining")
        AdLoadTask(joining, positionConfig("slot-joined"), "r").run()
        assertFalse(joining.loadStarted.get())
        assertTrue(listener.heard.isEmpty())

        // vAdPosId is set by hand because loadEnded finds joiners by the loading handler's slot;
        // the checks right after load() rely on the load ending before it returns.
        val loading = handler("loading").apply { vAdPosId = "slot-joined" }
        val loader = AdLoader(loading)
        loader.load(positionConfig("slot-joined"))
        assertSame(loader, joining.loadedLoader)
        // One loaded event for each handler, since both report to the shared listener.
        assertEquals(listOf("loaded", "loaded"), listener.heard)
    }

    @Test
    fun aStartedLoadIsNotStartedAgain() {
        val started = handler("started").apply { loadStarted.set(true) }
        AdLoadTask(started, positionConfig("slot-started"), "r").run()
        assertNull(started.positionTracker.loader)
        assertTrue(listener.heard.isEmpty())
    }

    @Test
    fun aLoadedUnshownAdIsAnsweredWithoutANewLoad() {
        val loaded = handler("loaded")
        val loader = AdLoader(loaded)
        loaded.loadedLoader = loader
        AdLoadTask(loaded, positionConfig("slot-loaded"), "r").run()
        // The unshown loaded ad is reported again, and no new loader is bound.
        assertEquals(listOf("loaded"), listener.heard)
        assertNull(loaded.positionTracker.loader)
        assertSame(loader, loaded.loadedLoader)
    }

    @Test
    fun theRequestInFlightIsCancelledBeforeANewLoad() {
        val reloading = handler("reloading")
        val inFlight = AdRequest.builder().setPositionId("reloading").build()
        AdRequestDispatcher.getInstance(reloading.queueKey).enqueue(inFlight)
        // Bid strategy 1 bids: the in-flight request is cancelled and none is queued, unlike the
        // waterfall case below.
        AdLoadTask(reloading, positionConfig("slot-reloading", bidStrategy = 1), "r").run()
        assertTrue(inFlight.isCancelled)
        assertEquals(listOf("loaded"), listener.heard)
        // peek skips the cancelled request even though its posted run has not executed yet.
        assertNull(reloading.activeRequest)
    }

    @Test
    fun aCachedAdAnswersUnderTheCacheFlag() {
        val cached = handler("cached", direct = false).apply { vAdPosId = "slot-cached" }
        val loader = AdLoader(cached)
        AdCachePool.getInstance().put(cached.getCacheKey(), loader)
        AdLoadTask(cached, positionConfig("slot-cached"), "r").run()
        // Without FLAG_USE_CACHE the pooled loader is ignored, and with configReady false a config
        // request is queued.
        assertEquals("no cache without the flag", "r", cached.activeRequest.requestId)

        // flagged sets no vAdPosId, so finding the loader under "cached:slot-cached" relies on the
        // task taking the slot from the config before markCached reads getCacheKey.
        val flagged = handler("cached", direct = false).apply { flags = XYAdHandler.FLAG_USE_CACHE }
        AdLoadTask(flagged, positionConfig("slot-cached"), "r2").run()
        assertEquals(listOf("loaded"), listener.heard)
        assertTrue(flagged.positionTracker.cached)
        assertSame(loader, flagged.loadedLoader)
    }

    @Test
    fun aPreparedLoaderIsReloaded() {
        val prepared = handler("prepared", direct = false)
        val loader = prepared.createLoader(positionConfig("slot-prepared"), true)
        AdLoadTask(prepared, positionConfig("slot-prepared"), "r").run()
        assertEquals(listOf("loaded"), listener.heard)
        assertSame(loader, prepared.loadedLoader)
        assertFalse(prepared.hasPreparedLoader())
    }

    @Test
    fun aLoadWithoutBiddingAlsoEnqueuesItsRequestAndPostsItsEvent() {
        val events = ArrayList<AdRequestEvent>()
        val subscriber = object {
            @Subscribe
            fun onRequest(message: AdRequestMessage) { events += message.event }
        }
        EventBus.getDefault().register(subscriber)
        val waterfall = handler("waterfall")
        AdLoadTask(waterfall, positionConfig("slot-waterfall"), "r").run()
        // Unregistered right after run, so the event must have arrived synchronously while the
        // task ran.
        EventBus.getDefault().unregister(subscriber)
        assertEquals(listOf("loaded"), listener.heard)
        // Bid strategy 0 loads and also queues request r under the handler's queue key.
        assertEquals("r", waterfall.activeRequest.requestId)
        assertEquals("waterfall" to "r", events.single().let { it.positionId to it.requestId })
    }
}
