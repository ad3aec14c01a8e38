/*
 * Drives RewardVideoAdWrapper against RewardVideoAD, whose load succeeds for any non-empty unit id
 * and whose show plays to the end at once, and records each AdListener callback as a string in
 * heard. The tests cover a load, a first and a repeated show, an error before and after the load,
 * the settings passed into the SDK object, and bidding notices with the JSON ad info.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.qq.e.comm.util.AdError
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class RewardVideoAdWrapperTest {
    private val app = RuntimeEnvironment.getApplication()
    private val heard = ArrayList<String>()
    /**
     * The proxy answers every AdListener method the same way: it appends the method name plus,
     * when there are arguments, a space and the arguments joined by ", ", so onAdShowFailed(5,
     * "network") becomes "onAdShowFailed 5, network".
     */
    private val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AdListener::class.java)) { _, method, args ->
        heard += method.name + (args?.joinToString(prefix = " ") ?: "")
        null
    } as AdListener

    private fun wrapper(unitId: String = "unit", position: String = "reward") = RewardVideoAdWrapper(app, AdSlot(),
        PositionConfigBean.PositionConfigItem().apply { adUnitId = unitId }, listener, AdConfig(), position)

    /**
     * configure runs before loadAd, so settings such as soundSetting or customId are in place when
     * the load sets up the SDK object.
     */
    private fun loaded(configure: RewardVideoAdWrapper.() -> Unit = {}) = wrapper().apply { configure(); loadAd() }

    @Test
    fun aLoadIsHeardOnceWithWhatTheSdkTells() {
        val ad = loaded()
        assertEquals(listOf("onAdLoaded"), heard)
        assertTrue(ad.loadCompleted)
        assertEquals(ad.rewardVideoAd.ecpm, ad.ecpm)
        assertEquals(ad.rewardVideoAd.extraInfo, ad.extraInfo)
        assertEquals("unit", ad.extraInfo["unitId"])
        // A second onADLoad from the SDK must not produce a second onAdLoaded.
        ad.rewardVideoAd.listener.onADLoad()
        assertEquals(listOf("onAdLoaded"), heard)
    }

    @Test
    fun theFirstShowPlaysTheAdAndReportsItsEvents() {
        // The "reward" switch is written to the "ad_switches" preferences before the show, and the
        // reporter's switchOn must reflect it.
        app.getSharedPreferences("ad_switches", Context.MODE_PRIVATE).edit().putBoolean("reward", true).commit()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ad = loaded()
        ad.show(activity)
        // The SDK's onADExpose and the earlier onVideoCached are heard as nothing, while its
        // single onADClose is heard as two events, onBeforeAdClosed then onAdClosed.
        assertEquals(listOf("onAdLoaded", "onAdShowed", "onVideoFinish", "onRewardFinish", "onBeforeAdClosed",
            "onAdClosed"), heard)
        assertTrue(ad.reporter.requestRemoved)
        assertTrue(ad.reporter.switchOn)
        // The show already removed the request from AdManager, so a second removal reports false.
        assertFalse(AdManager.getInstance().removeRequest(ad.requestId))
        ad.rewardVideoAd.listener.onADClick()
        assertEquals("onAdClicked", heard.last())
        assertEquals(Activity::class.java.name, ad.reporter.currentPage)
        heard.clear()
        // A second show on the same wrapper reaches no listener method.
        ad.show(activity)
        assertTrue(heard.isEmpty())
    }

    @Test
    fun anErrorBeforeTheLoadFailsTheLoadAndAfterItFailsTheShow() {
        val failed = wrapper(unitId = "").apply { loadAd() }
        // With an empty unit id the SDK fails the load with code 4001; onAdFailed and loadError
        // both get code and message joined with no separator, and the reporter's load status
        // becomes 3.
        assertEquals(listOf("onAdFailed 4001empty unit id"), heard)
        assertEquals(3, failed.reporter.loadStatus)
        assertEquals("4001empty unit id", failed.loadError)

        heard.clear()
        val ad = loaded()
        // A show request is registered so the test can check that a show failure removes it.
        AdManager.getInstance().addShowRequest(ad.requestId, ad.extras)
        // After a successful load an SDK error counts as a show failure: onAdShowFailed gets code
        // and message as separate arguments, while showError joins them as "5network".
        ad.rewardVideoAd.listener.onError(AdError(5, "network"))
        assertEquals(listOf("onAdLoaded", "onAdShowFailed 5, network"), heard)
        assertEquals("5network", ad.showError)
        assertFalse(AdManager.getInstance().removeRequest(ad.requestId))
    }

    @Test
    fun soundSettingAndCustomIdGoToTheSdk() {
        // With soundSetting left as is no volume flag reaches the SDK; 1 gives volume off and 2
        // gives volume on.
        assertNull(loaded().rewardVideoAd.extraInfo["volumeOn"])
        assertEquals(false, loaded { soundSetting = 1 }.rewardVideoAd.extraInfo["volumeOn"])
        assertEquals(true, loaded { soundSetting = 2 }.rewardVideoAd.extraInfo["volumeOn"])
        assertEquals("custom", loaded { customId = "custom" }.rewardVideoAd.extraInfo["customData"])
    }

    @Test
    fun biddingNoticesReachTheSdkAndTheAdInfoIsJson() {
        val ad = loaded { biddingPrice = 300 }
        // The win notice carries the bidding price 300, and the loss notice carries 250 and the
        // winner id "rival", all kept in the SDK's extra info.
        ad.sendWinNotice()
        ad.sendLossNotice("rival", 250)
        val info = ad.rewardVideoAd.extraInfo
        assertEquals(listOf(300, 250, "rival"), listOf(info["winPrice"], info["lossPrice"], info["winnerId"]))
        // adInfo is a JSONObject holding the unit id, the load flag and the SDK's extra info as a
        // nested object.
        val json = ad.adInfo as JSONObject
        assertEquals("unit", json.getString("adUnitId"))
        assertTrue(json.getBoolean("loaded"))
        assertEquals("unit", json.getJSONObject("extraInfo").getString("unitId"))
    }
}
