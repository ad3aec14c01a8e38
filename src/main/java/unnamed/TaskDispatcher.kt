package unnamed

import android.os.Handler
import android.os.Looper
import com.luoli.fakefunction.MalwareDetectionActivity

/** Runs tasks on the main thread. */
object TaskDispatcher {
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun dispatch(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(task)
    }
}

/** One second of the scan: the screen shows the progress that tickCount gives. */
class TickAction(val activity: MalwareDetectionActivity) : Runnable {
    override fun run() {
        activity.showProgress()
    }
}

/** The scan animation ended: the countdown stops and the screen closes. */
class AnimationEndAction(val activity: MalwareDetectionActivity) : Runnable {
    override fun run() {
        activity.countDownTimer?.cancel()
        activity.finish()
    }
}
