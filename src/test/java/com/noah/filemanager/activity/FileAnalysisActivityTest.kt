/*
 * Robolectric tests of the file-analysis screen's ad: a full launch shows it, a screen finished
 * right after create loads it without showing it, and an unknown position reports a failure.
 */
package com.noah.filemanager.activity

import android.os.Looper
import com.xiang.yun.major.adcore.core.XYAdHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.RecordingListener
import unnamed.RewardVideoAdWrapper

@RunWith(RobolectricTestRunner::class)
class FileAnalysisActivityTest {
    /**
     * Runs the main looper's queued tasks, where the dispatcher delivers the position config and
     * the load starts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun openingTheScreenLoadsItsAdAndShowsIt() {
        Robolectric.buildActivity(FileAnalysisActivity::class.java).setup()
        idle()
        val handler = FileAnalysisActivity.getAdHandler()!!
        assertTrue(FileAnalysisActivity.adLoaded)
        assertTrue(handler.isAdShown)
        assertTrue((handler.loadedLoader.ad as RewardVideoAdWrapper).rewardVideoAd.hasShown())
        assertFalse(FileAnalysisActivity.shouldShowAd())
    }

    @Test
    fun aFinishingScreenDoesNotShowItsAd() {
        // Only create() runs before finish(), so when idle ends the load, the test expects the ad
        // loaded but not shown.
        Robolectric.buildActivity(FileAnalysisActivity::class.java).create().get().finish()
        idle()
        assertTrue(FileAnalysisActivity.adLoaded)
        assertFalse(FileAnalysisActivity.getAdHandler()!!.isAdShown)
    }

    @Test
    fun aPositionWithoutConfigFails() {
        val listener = RecordingListener()
        XYAdHandler(RuntimeEnvironment.getApplication(), "no_such_position", listener).load()
        idle()
        // The config lookup has no entry for this id, so ConfigCallback reports this message and
        // nothing else is heard.
        assertEquals(listOf("failed: no ad config for position no_such_position"), listener.heard)
    }
}
