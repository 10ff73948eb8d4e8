/*
 * Wraps a Glide encoder, the data to encode and its options as a DiskCache.Writer, so the disk
 * cache can have that data written into a file it picks.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;
import java.io.File;

public class DataCacheWriter<DataType> implements DiskCache.Writer {
    public final Options options;
    public final Encoder<DataType> encoder;
    public final DataType data;

    public DataCacheWriter(Encoder<DataType> encoder, DataType data, Options options) {
        this.encoder = encoder;
        this.data = data;
        this.options = options;
    }

    @Override
    public boolean write(File file) {
        // The encoder's success flag goes straight back to the disk cache as the write result.
        return this.encoder.encode(this.data, file, this.options);
    }
}
