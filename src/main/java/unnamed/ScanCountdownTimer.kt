package unnamed

import android.os.CountDownTimer
import com.luoli.fakefunction.MalwareDetectionActivity

class ScanCountdownTimer(val activity: MalwareDetectionActivity, millisInFuture: Long) :
    CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        val target = activity
        target.tickCount++
        TaskDispatcher.dispatch(TickAction(target))
    }

    override fun onFinish() {}
}
