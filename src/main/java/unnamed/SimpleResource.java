package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * Simple {@link ResourceHandle} that wraps an object directly.
 *
 * @param <T> The type of object wrapped by this resource.
 */
public class SimpleResource<T> implements Resource<T> {
  public final T value;

  public SimpleResource(T value) {
    // The value is never null, so getResourceClass and get need no null checks.
    this.value = Preconditions.checkNotNull(value);
  }

  @Override
  public Class<T> getResourceClass() {
    return (Class<T>) value.getClass();
  }

  @Override
  public final T get() {
    return value;
  }

  @Override
  public final int getSize() {
    // Always reports 1, whatever the wrapped object holds.
    return 1;
  }

  @Override
  public void recycle() {
    // Do nothing.
  }
}
