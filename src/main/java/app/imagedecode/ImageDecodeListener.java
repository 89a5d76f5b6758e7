/*
 * Configures an Android ImageDecoder once the image header is known, using the target size and
 * options captured at construction. It chooses the hardware or software allocator, may lower the
 * bitmap format and rejects partial images. It then scales the output through the downsample
 * strategy and picks a target color space according to the API level. The hardware decision comes
 * from a shared ClearSelectionDialogListener that is created on first use.
 */
package app.imagedecode;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import coil.decode.q_2;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import app.load.DecodeOptions;
import app.resolve.ClearSelectionDialogListener;

public final class ImageDecodeListener
    implements ImageDecoder.OnHeaderDecodedListener {
  public final ClearSelectionDialogListener hardwareConfig;
  public final int requestedWidth;
  public final int requestedHeight;
  public final boolean allowHardware;
  public final DecodeFormat decodeFormat;
  public final com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
      downsampleStrategy;
  public final PreferredColorSpace preferredColorSpace;

  public ImageDecodeListener(int width, int height,
      DecodeOptions options) {
    // Lazily created shared instance
    if (ClearSelectionDialogListener.instance == null) {
      // Double-checked locking, so constructors running at the same time create only one shared
      // instance.
      synchronized (ClearSelectionDialogListener.class) {
        if (ClearSelectionDialogListener.instance == null) {
          ClearSelectionDialogListener.instance = new ClearSelectionDialogListener();
        }
      }
    }
    this.hardwareConfig = ClearSelectionDialogListener.instance;
    this.requestedWidth = width;
    this.requestedHeight = height;
    // Option values are read once here. A missing hardware option counts as false, and a missing
    // color-space option leaves the decoder's default color space untouched.
    this.decodeFormat = options.get(
        com.bumptech.glide.load.resource.bitmap.a_2.f);
    this.downsampleStrategy = options.get(
        DownsampleStrategy.f);
    this.allowHardware = options.get(
        com.bumptech.glide.load.resource.bitmap.a_2.i) != null
        && options.get(
            com.bumptech.glide.load.resource.bitmap.a_2.i)
            .booleanValue();
    this.preferredColorSpace = options.get(
        com.bumptech.glide.load.resource.bitmap.a_2.g);
  }

  @Override
  public final void onHeaderDecoded(ImageDecoder imageDecoder,
      ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
    int useDisplayP3;
    // The shared instance decides, from the requested size and the hardware option, whether
    // hardware allocation is allowed; if it is not, the software allocator is forced.
    if (this.hardwareConfig.isHardwareConfigAllowed(this.requestedWidth, this.requestedHeight,
        this.allowHardware, false)) {
      coil.decode.p_2.c(imageDecoder);
    } else {
      ImageDecoderHelper.useSoftwareAllocator(imageDecoder);
    }
    if (this.decodeFormat == DecodeFormat.PREFER_RGB_565) {
      q_2.c(imageDecoder);
    }
    // This listener returns false, so a truncated or corrupt image fails the decode instead of
    // producing a partly filled bitmap.
    imageDecoder.setOnPartialImageListener(
        new NoPartialImageListener());
    Size size = imageInfo.getSize();
    int width = this.requestedWidth;
    // Integer.MIN_VALUE in either dimension means the source's own size is used for that
    // dimension.
    if (width == Integer.MIN_VALUE) {
      width = size.getWidth();
    }
    int height = this.requestedHeight;
    if (height == Integer.MIN_VALUE) {
      height = size.getHeight();
    }
    // The strategy's factor scales both source dimensions, with rounding. For example, a 4000x3000
    // source with a factor of 0.25 gives a 1000x750 target.
    float scaleFactor = this.downsampleStrategy.b(size.getWidth(), size.getHeight(), width,
        height);
    int targetWidth = Math.round(size.getWidth() * scaleFactor);
    int targetHeight = Math.round(scaleFactor * size.getHeight());
    if (Log.isLoggable("ImageDecoder", 2)) {
      size.getWidth();
      size.getHeight();
    }
    imageDecoder.setTargetSize(targetWidth, targetHeight);
    PreferredColorSpace colorSpace = this.preferredColorSpace;
    if (colorSpace != null) {
      // On API 28 and above, Display P3 is used only when it is preferred and the source color
      // space is wide gamut; otherwise sRGB is used. On API 26-27 sRGB is always set, and below 26
      // nothing is set.
      if (Build.VERSION.SDK_INT >= 28) {
        if (colorSpace != PreferredColorSpace.DISPLAY_P3
            || imageInfo.getColorSpace() == null
            || !imageInfo.getColorSpace().isWideGamut()) {
          useDisplayP3 = 0;
        } else {
          useDisplayP3 = 1;
        }
        imageDecoder.setTargetColorSpace(
            ColorSpace.get(useDisplayP3 != 0 ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
      } else if (Build.VERSION.SDK_INT >= 26) {
        imageDecoder.setTargetColorSpace(
            ColorSpace.get(ColorSpace.Named.SRGB));
      }
    }
  }

  /**
   * Rejects partially decoded images.
   */
  public static final class NoPartialImageListener
      implements ImageDecoder.OnPartialImageListener {
    @Override
    public final boolean onPartialImage(ImageDecoder.DecodeException decodeException) {
      return false;
    }
  }
}
