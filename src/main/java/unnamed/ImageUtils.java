/*
 * Static helpers for image-cache bookkeeping: they estimate or read how many bytes a bitmap uses,
 * combine hash codes, compare nullable objects, drop null elements from a collection, and check or
 * assert that the caller is on the Android main thread. None of them keep state between calls.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ImageUtils {
  public static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();
  public static final char[] charBuffer = new char[64];

  /**
   * Null is equal only to null. Otherwise the result comes from a.equals(b) alone, so b's own
   * equals is never consulted.
   */
  public static boolean objectsEqual(@Nullable Object a, @Nullable Object b) {
    if (a == null) {
      return b == null;
    } else {
      return a.equals(b);
    }
  }

  /**
   * A thread without a Looper gets null from myLooper(), which never matches the main Looper, so
   * such threads count as off the main thread.
   */
  public static boolean isOnMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  //资源的字节占位数
  public static int getBitmapByteSize(int width, int height, @Nullable Bitmap.Config config) {
    // A null config is sized as ARGB_8888 at 4 bytes per pixel. For example, 100x50 with RGB_565
    // gives 5000 pixels times 2, which is 10000 bytes. The product is formed in int arithmetic.
    int size = width * height;
    switch (config != null ? config : Bitmap.Config.ARGB_8888) {
      case ALPHA_8:
        return size;
      case RGB_565:
      case ARGB_4444:
        return size * 2;
      case RGBA_F16:
        return size * 8;
      case ARGB_8888:
      default:
        return size * 4;
    }
  }

  /**
   * A null object contributes 0. For example, a running hash of 7 combined with an object whose
   * hash is 3 gives 7*31+3 = 220.
   */
  public static int combineHashCodes(@Nullable Object o, int hashcode) {
    return hashcode * 31 + (o != null ? o.hashCode() : 0);
  }

  @NonNull
  public static <T> List<T> nonNullElements(@NonNull Collection<T> collection) {
    // The list is pre-sized to the full collection size, so it may hold more capacity than the
    // non-null count needs.
    List<T> result = new ArrayList<>(collection.size());
    for (T element : collection) {
      if (element != null) {
        result.add(element);
      }
    }
    return result;
  }

  /**
   * Fails with IllegalArgumentException rather than IllegalStateException, so callers catching by
   * type must match it.
   */
  public static void assertMainThread() {
    if (!isOnMainThread()) {
      throw new IllegalArgumentException("You must call this method on the main thread");
    }
  }

  public static boolean isNotOnMainThread() {
    return !isOnMainThread();
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  public static int getBitmapSize(@NonNull Bitmap bitmap) {
    // Recycled bitmaps are rejected before any size query. The message carries their dimensions
    // and config to help identify them.
    if (bitmap.isRecycled()) {
      throw new IllegalStateException("Cannot obtain size for recycled Bitmap: " + bitmap + "["
          + bitmap.getWidth() + "x" +  bitmap.getHeight() + "] " + bitmap.getConfig());
    }
      try {
          // The allocation count can exceed the visible pixel data when a bitmap reuses a larger
          // buffer. If the call throws NullPointerException, the result falls back to height times
          // row bytes.
          return bitmap.getAllocationByteCount();
      } catch (NullPointerException e) {
          return bitmap.getHeight() * bitmap.getRowBytes();
      }

  }

  // Integer.MIN_VALUE is accepted as a valid special size
  public static boolean areDimensionsPositive(int width, int height) {
    // Integer.MIN_VALUE passes on either axis. For example, (MIN_VALUE, 10) is true, while (0, 10)
    // and (-5, 10) are false.
    return (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
  }

}
