/*
 * Carries an ad position's request from XYAdHandler to AdRequestDispatcher: the values the builder
 * held at build time, plus a cancel flag that peek and runNext skip on. The companion keeps the
 * last bid strategy type recorded, and AdEventBus posts request events to EventBus's default bus.
 */
package unnamed

import android.content.Context
import com.xiang.yun.major.adcore.core.XYAdHandler
import org.greenrobot.eventbus.EventBus

/** A request of an ad position, queued by AdRequestDispatcher: with a callback it asks for the position's config. */
class AdRequest private constructor(builder: Builder) {
    val requestContext: Context? = builder.requestContext
    val positionId: String? = builder.positionId
    val adPositionType = builder.adPositionType
    val requestId: String? = builder.requestId
    val sourceTag: String? = builder.sourceTag
    val extraParams: Map<String, String>? = builder.extraParams
    val bidStrategyType = builder.bidStrategyType
    /**
     * Without a callback the dispatcher drops the request once dequeued; with one, requestContext
     * must be non-null, since the configs are opened through it.
     */
    val callback: XYAdHandler.ConfigCallback? = builder.callback
    val preload = builder.preload

    /**
     * Volatile, so a cancel from any thread is seen by the main-thread dispatcher; once set, it
     * cannot be cleared.
     */
    @Volatile
    var isCancelled = false
        private set

    fun cancel() {
        isCancelled = true
    }

    class Builder {
        internal var requestContext: Context? = null
        internal var positionId: String? = null
        internal var adPositionType = 0
        internal var requestId: String? = null
        internal var sourceTag: String? = null
        internal var extraParams: Map<String, String>? = null
        internal var bidStrategyType = 0
        internal var callback: XYAdHandler.ConfigCallback? = null
        /**
         * The one builder field without a setter; Java code sets it directly.
         */
        @JvmField var preload = false

        fun setRequestContext(context: Context?) = apply { requestContext = context }
        fun setPositionId(id: String?) = apply { positionId = id }
        fun setAdPositionType(type: Int) = apply { adPositionType = type }
        fun setRequestId(id: String?) = apply { requestId = id }
        fun setSourceTag(tag: String?) = apply { sourceTag = tag }
        fun setExtraParams(params: Map<String, String>?) = apply { extraParams = params }
        fun setBidStrategyType(type: Int) = apply { bidStrategyType = type }
        fun setCallback(configCallback: XYAdHandler.ConfigCallback?) = apply { callback = configCallback }
        fun build() = AdRequest(this)
    }

    companion object {
        /** Bid strategy types: 0 loads the ad sources in turn, any other has them bid. */
        @JvmStatic
        var lastStrategyType = 0
            /**
             * Only recordStrategy changes it; the value is process-wide, so the last call wins.
             */
            private set

        @JvmStatic
        fun builder() = Builder()

        @JvmStatic
        fun recordStrategy(type: Int) {
            lastStrategyType = type
        }

        @JvmStatic
        fun usesBidding(type: Int) = type != 0
    }
}

class AdRequestEvent {
    @JvmField var positionId: String? = null
    @JvmField var requestId: String? = null
}

class AdRequestMessage(@JvmField val event: AdRequestEvent)

/** The app's event bus for ad requests. */
object AdEventBus {
    @JvmStatic
    fun post(message: AdRequestMessage) {
        // Subscribers of the default bus with the default thread mode run on the posting thread
        // before post returns.
        EventBus.getDefault().post(message)
    }
}
