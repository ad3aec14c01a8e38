package unnamed

import android.app.Application
import com.blankj.utilcode.util.Utils

/** The app: utilcode tracks its activities from the start, so the ad core knows the page in the foreground. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
    }
}
