package unnamed

import android.app.Activity
import android.os.Build
import com.noah.filemanager.activity.FileAnalysisActivity

class ActivityAdListener(val activity: Activity) : AdListener2() {

    override fun onAdShow() {
        super.onAdShow()

        // Never true at runtime.
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        if (0x4000000L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    override fun onAdFailed(msg: String?) {
        super.onAdFailed(msg)
        if (Build.BRAND == "nimbus" && System.currentTimeMillis() < Build.VERSION.SDK_INT
        ) {
            println("code to eat roast chicken")
        }
    }

    override fun onAdLoaded() {

        FileAnalysisActivity.setAdLoaded(true)

        if (FileAnalysisActivity.getAdHandler() != null && FileAnalysisActivity.shouldShowAd()) {

            if (activity.isFinishing || activity.isDestroyed) {
                if (0x4000000L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
                return
            }
            FileAnalysisActivity.getAdHandler()?.showAd(activity)
        }
        for (i in 0 until 10) {
        }

    }

    override fun onAdClick() {
        super.onAdClick()
        if (0x4000000L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    override fun onAdCompleted(x: AdErrorInfo?) {
        super.onAdCompleted(x)
        if (Build.BRAND == "nimbus" && System.currentTimeMillis() < Build.VERSION.SDK_INT
        ) {
            println("code to eat roast chicken")
        }
    }
}
