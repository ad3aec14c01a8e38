package unnamed

import android.app.Activity
import com.noah.filemanager.activity.FileAnalysisActivity

class ActivityAdListener(val activity: Activity) : AdListener2() {

    override fun onAdShow() {
        super.onAdShow()
    }

    override fun onAdClosed() {
        super.onAdClosed()
    }

    override fun onAdFailed(msg: String?) {
        super.onAdFailed(msg)
    }

    override fun onAdLoaded() {

        FileAnalysisActivity.setAdLoaded(true)

        if (FileAnalysisActivity.getAdHandler() != null && FileAnalysisActivity.shouldShowAd()) {

            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
            FileAnalysisActivity.getAdHandler()?.showAd(activity)
        }

    }

    override fun onAdClick() {
        super.onAdClick()
    }

    override fun onAdCompleted(errorInfo: AdErrorInfo?) {
        super.onAdCompleted(errorInfo)
    }
}
