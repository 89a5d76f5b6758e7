/*
 * Identity transformation that returns the decoded resource unchanged for any output size, exposed
 * as one shared instance.
 */
package app.imagedecode;

import com.bumptech.glide.e;

import java.security.MessageDigest;

import app.load.ResourceTransformation;

import app.resource.DecodedResource;

public final class NoOpTransformation<T> implements ResourceTransformation<T> {
  public static final NoOpTransformation INSTANCE = new NoOpTransformation<>();

  /**
   * Adds nothing to the disk cache key, since the output never differs from the input.
   */
  @Override
  public final void updateDiskCacheKey(MessageDigest messageDigest) {
  }

  @Override
  public final DecodedResource transform(e context, DecodedResource resource, int outWidth, int outHeight) {
    return resource;
  }
}
