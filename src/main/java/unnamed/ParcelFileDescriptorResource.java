/*
 * Lets Glide load a content Uri as a ParcelFileDescriptor: loadResource opens it read-only through
 * the ContentResolver, getDataClass reports the type, and close releases the descriptor when
 * loading ends.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.LocalUriFetcher;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ParcelFileDescriptorResource extends LocalUriFetcher<ParcelFileDescriptor> {
    public ParcelFileDescriptorResource(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    public void close(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        parcelFileDescriptor.close();
    }

    @Override
    public ParcelFileDescriptor loadResource(Uri uri, ContentResolver contentResolver) throws
            FileNotFoundException {
        AssetFileDescriptor assetFileDescriptor =
                contentResolver.openAssetFileDescriptor(uri, "r");
        // The resolver can return null instead of throwing, and that case becomes a
        // FileNotFoundException naming the Uri.
        if (assetFileDescriptor == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }
        // Only the underlying descriptor is returned; the start offset and length held by the
        // AssetFileDescriptor are not passed on.
        return assetFileDescriptor.getParcelFileDescriptor();
    }
}
