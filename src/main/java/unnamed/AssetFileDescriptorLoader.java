/*
 * Glide fetcher that opens a content Uri read-only as an AssetFileDescriptor; the LocalUriFetcher
 * base calls loadResource to get the descriptor and close to release it.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.bumptech.glide.load.data.LocalUriFetcher;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class AssetFileDescriptorLoader extends LocalUriFetcher<AssetFileDescriptor> {

    public AssetFileDescriptorLoader(
            ContentResolver contentResolver,
            Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    public Class<AssetFileDescriptor> getDataClass() {
        return AssetFileDescriptor.class;
    }

    @Override
    public void close(AssetFileDescriptor data) throws IOException {
        data.close();
    }

    @Override
    public AssetFileDescriptor loadResource(Uri uri, ContentResolver contentResolver)
            throws FileNotFoundException {
        AssetFileDescriptor fd = contentResolver.openAssetFileDescriptor(uri, "r");
        // The resolver can return null instead of throwing, so null becomes FileNotFoundException
        // and is reported as a failed load rather than passed on.
        if (null == fd) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }
        return fd;
    }
}
