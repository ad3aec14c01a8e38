package unnamed

/** Hears that an ad has loaded. */
interface AdLoadListener {
    fun onAdLoaded()
}

/** What a screen hears of its ad position's ad; each event does nothing unless overridden. */
open class AdListener2 : AdLoadListener {
    override fun onAdLoaded() {}

    open fun onAdFailed(msg: String?) {}

    open fun onAdShow() {}

    open fun onAdClick() {}

    /** The ad played to its reward, or failed to show (errorInfo tells why). */
    open fun onAdCompleted(errorInfo: AdErrorInfo?) {}

    open fun onAdClosed() {}
}

class AdErrorInfo(@JvmField val code: Int, @JvmField val message: String?)

/** What an ad tells of itself: the ad loader hears it and hands it on to its handler's listener. */
interface AdListener {
    fun onAdLoaded()

    fun onAdFailed(msg: String?)

    fun onAdShowed()

    fun onAdShowFailed(code: Int, msg: String?)

    fun onAdClicked()

    fun onVideoFinish()

    fun onRewardFinish()

    fun onBeforeAdClosed()

    fun onAdClosed()
}
