package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.util.Preconditions;
import java.util.Collections;
import java.util.List;

/**
 * Translates a model into data that can be loaded by a {@link DataFetcher}.
 *
 * @param <Model> The type of the model.
 * @param <Data>  The type of the data.
 */
public interface ModelLoader<Model, Data> {
  /**
   * Holds the key of the source data, alternative keys and the fetcher that retrieves the data.
   *
   * @param <Data>
   */
  class LoadData<Data> {
    /**
     * All three fields are non-null; the constructor rejects null for each.
     */
    public final Key sourceKey;
    public final List<Key> alternateKeys;
    public final DataFetcher<Data> fetcher;

    public LoadData(Key sourceKey, DataFetcher<Data> fetcher) {
      // With no alternate keys given, an empty immutable list is used.
      this(sourceKey, Collections.<Key>emptyList(), fetcher);
    }

    public LoadData(
        Key sourceKey,
        List<Key> alternateKeys,
        DataFetcher<Data> fetcher) {
      this.sourceKey = Preconditions.checkNotNull(sourceKey);
      this.alternateKeys = Preconditions.checkNotNull(alternateKeys);
      this.fetcher = Preconditions.checkNotNull(fetcher);
    }
  }

  /**
   * Returns true if this loader can handle the given model.
   *
   * @param model The model object.
   */
  boolean canHandle(Model model);

  /**
   * Builds the keys and fetcher for loading this model at the requested width and height.
   */
  LoadData<Data> buildLoadData(Model model, int width,
                               int height, Options options);
}
