package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.luoli.fakefunction.MalwareDetectionActivity

class AnimationStateListener(val activity: MalwareDetectionActivity) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        super.onAnimationEnd(animator)

        TaskDispatcher.dispatch(AnimationEndAction(activity))
    }


    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)

        val millis = activity.countdownMillis

        activity.countDownTimer = ScanCountdownTimer(activity, millis).start()
    }

}
