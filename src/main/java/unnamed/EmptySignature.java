package unnamed;

import com.bumptech.glide.load.Key;
import java.security.MessageDigest;

/**
 * A no-op {@link CacheKey} that adds nothing to a digest.
 */
public final class EmptySignature implements Key {
  /**
   * Stateless, so one shared instance serves everyone. It leaves any digest unchanged.
   */
  public static final EmptySignature INSTANCE = new EmptySignature();

  public static EmptySignature getInstance() {
    return INSTANCE;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
