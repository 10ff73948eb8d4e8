package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Translates a model into data that can be loaded by a {@link DataFetcher2}.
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
    public final CacheKey sourceKey;
    public final List<CacheKey> alternateKeys;
    public final DataFetcher2<Data> fetcher;

    public LoadData(CacheKey sourceKey, DataFetcher2<Data> fetcher) {
      // With no alternate keys given, an empty immutable list is used.
      this(sourceKey, Collections.<CacheKey>emptyList(), fetcher);
    }

    public LoadData(
        CacheKey sourceKey,
        List<CacheKey> alternateKeys,
        DataFetcher2<Data> fetcher) {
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
