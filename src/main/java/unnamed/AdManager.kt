package unnamed

import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

/** The app's ad state: pending show requests, the ad switches and the page in the foreground. */
class AdManager private constructor() {
    private val showRequests = HashMap<String, List<String>>()

    @Synchronized
    fun addShowRequest(requestId: String, extras: List<String>) {
        showRequests[requestId] = extras
    }

    /** Removes a show request: whether it was pending. */
    @Synchronized
    fun removeRequest(requestId: String): Boolean = showRequests.remove(requestId) != null

    /** A position's ad switch, kept in the app's "ad_switches" settings under key and position id. */
    fun isSwitchOn(key: String, positionId: String?): Boolean = Utils.getApp()
        .getSharedPreferences("ad_switches", Context.MODE_PRIVATE).getBoolean(key + positionId, false)

    /** The class name of the activity in the foreground. */
    fun getCurrentPage(): String? = ActivityUtils.getTopActivity()?.javaClass?.name

    companion object {
        private val instance = AdManager()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** An ad's report record: its load status, its show request and switch, and the page it was on. */
class AdReporter(val positionId: String?) {
    var loadMessage: String? = null
    var loadCode = 0
    var loadStatus = 0
    var requestRemoved = false
    var switchOn = false
    var currentPage: String? = null
}

/** The slot an ad is requested for: the user id and custom data its reward is verified with on the server. */
class AdSlot {
    @JvmField var userId: String? = null
    @JvmField var customData: String? = null
}
