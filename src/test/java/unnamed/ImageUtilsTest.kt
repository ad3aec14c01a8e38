/*
 * Checks ImageUtils' static helpers under Robolectric: bitmap byte sizes per config, a sign check
 * on dimensions, null-aware equality and hashing, null filtering of a list, and main-thread checks
 * run from the test thread and from a second thread.
 */
package unnamed

import android.graphics.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageUtilsTest {
    @Test
    fun bitmapSizesFollowTheConfigAndRefuseARecycledBitmap() {
        // Each size is taken at 10x10, so 100 pixels times the bytes per pixel: 1 for ALPHA_8, 2
        // for RGB_565, 8 for RGBA_F16, and a null config is sized at 4 bytes per pixel.
        assertEquals(100, ImageUtils.getBitmapByteSize(10, 10, Bitmap.Config.ALPHA_8))
        assertEquals(200, ImageUtils.getBitmapByteSize(10, 10, Bitmap.Config.RGB_565))
        assertEquals(800, ImageUtils.getBitmapByteSize(10, 10, Bitmap.Config.RGBA_F16))
        assertEquals(400, ImageUtils.getBitmapByteSize(10, 10, null))
        val bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        assertEquals(400, ImageUtils.getBitmapSize(bitmap))
        bitmap.recycle()
        // Once recycled, the bitmap must make the size lookup throw IllegalStateException rather
        // than report 400.
        assertThrows(IllegalStateException::class.java) { ImageUtils.getBitmapSize(bitmap) }
    }

    @Test
    fun dimensionsEqualityHashesAndNulls() {
        assertTrue(ImageUtils.areDimensionsPositive(1, Int.MIN_VALUE))
        assertFalse(ImageUtils.areDimensionsPositive(0, 5))
        assertFalse(ImageUtils.areDimensionsPositive(5, -1))
        assertTrue(ImageUtils.objectsEqual(null, null))
        assertFalse(ImageUtils.objectsEqual(null, "a"))
        assertTrue(ImageUtils.objectsEqual("a", "a"))
        // A null value hashes as 0, so null with 2 gives 31 * 2 + 0 = 62, and "a" with 1 gives 31
        // * 1 plus the hash of "a".
        assertEquals(62, ImageUtils.combineHashCodes(null, 2))
        assertEquals(31 + "a".hashCode(), ImageUtils.combineHashCodes("a", 1))
        assertEquals(listOf("a", "b"), ImageUtils.nonNullElements(listOf("a", null, "b")))
    }

    @Test
    fun mainThreadChecks() {
        ImageUtils.assertMainThread()
        assertFalse(ImageUtils.isNotOnMainThread())
        var error: Throwable? = null
        // The thread records the exception rather than letting it escape, since a failure thrown
        // there would not fail the test; join makes the write visible before the check.
        val other = Thread {
            assertTrue(ImageUtils.isNotOnMainThread())
            error = runCatching { ImageUtils.assertMainThread() }.exceptionOrNull()
        }
        other.start()
        other.join()
        assertTrue(error is IllegalArgumentException)
    }
}
