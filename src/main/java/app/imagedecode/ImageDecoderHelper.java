package app.imagedecode;

import android.graphics.ImageDecoder;

/**
 * Switches an {@link ImageDecoder} to software bitmap allocation.
 */
public final class ImageDecoderHelper {

  /**
   * Bitmaps are allocated in ordinary memory rather than hardware-backed graphics memory.
   */
  public static void useSoftwareAllocator(ImageDecoder imageDecoder) {
    imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
  }

}
