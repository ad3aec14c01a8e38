package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean
import com.xiang.yun.major.adcore.ad.loader.AdLoader
import com.xiang.yun.major.adcore.core.XYAdHandler
import unnamed.app.R

/**
 * One queue of ad requests per key, run in order on the main thread. A request with a callback gets its position's
 * config (null when the position has none) from the position configs that ship with the app; a cancelled request
 * is dropped.
 */
class AdRequestDispatcher private constructor() {
    private val queue = ArrayDeque<AdRequest>()
    private val handler = Handler(Looper.getMainLooper())

    fun enqueue(request: AdRequest) {
        queue.addLast(request)
        handler.post { runNext() }
    }

    /** The request in flight: the first queued one that is not cancelled. */
    fun peek(): AdRequest? = queue.firstOrNull { !it.isCancelled }

    private fun runNext() {
        val request = queue.removeFirstOrNull() ?: return
        if (request.isCancelled) return
        request.callback?.onConfigReady(positionConfigs(request.requestContext!!)[request.positionId])
    }

    companion object {
        private val dispatchers = HashMap<String?, AdRequestDispatcher>()
        private var configs: Map<String, PositionConfigBean>? = null

        @JvmStatic
        @Synchronized
        fun getInstance(key: String?): AdRequestDispatcher = dispatchers.getOrPut(key) { AdRequestDispatcher() }

        private fun positionConfigs(context: Context): Map<String, PositionConfigBean> = configs
            ?: context.resources.openRawResource(R.raw.ad_positions).bufferedReader().use {
                JSON.parseObject(it.readText(), object : TypeReference<Map<String, PositionConfigBean>>() {})
            }.also { configs = it }
    }
}

/** The ad slots being loaded: a handler for a slot already being loaded joins that load, and hears its result. */
class LoadingAdRegistry private constructor() {
    private val loading = HashMap<String?, MutableList<XYAdHandler>>()

    @Synchronized
    fun joinIfLoading(vAdPosId: String?, handler: XYAdHandler): Boolean = loading[vAdPosId]?.add(handler) ?: false

    @Synchronized
    fun startLoading(vAdPosId: String?) {
        loading[vAdPosId] = ArrayList()
    }

    /** The load of the slot ended: the handlers that joined it. */
    @Synchronized
    fun finish(vAdPosId: String?): List<XYAdHandler> = loading.remove(vAdPosId) ?: emptyList()

    companion object {
        private val instance = LoadingAdRegistry()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** Loaded ads kept by cache key. */
class AdCachePool private constructor() {
    private val pool = HashMap<String, AdLoader>()

    @Synchronized
    fun put(key: String, loader: AdLoader) {
        pool[key] = loader
    }

    /** The loader kept under key, unless it is except or already shown (and not includeShown); take removes it. */
    @Synchronized
    fun get(key: String, except: AdLoader?, take: Boolean, includeShown: Boolean): AdLoader? {
        val loader = pool[key]?.takeIf { it !== except && (includeShown || !it.consumed) } ?: return null
        if (take) pool.remove(key)
        return loader
    }

    companion object {
        private val instance = AdCachePool()

        @JvmStatic
        fun getInstance() = instance
    }
}
