/*
 * A Glide model loader that turns media-store content URIs into local Files by reading the _data
 * column of the row the URI names. Glide creates it through UriFileLoaderFactory and asks
 * handles() whether a URI qualifies. It then calls buildLoadData, whose ContentUriFileFetcher runs
 * the query in loadData and passes either the File or a FileNotFoundException to the callback.
 * Fetches share nothing but the Context.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import java.io.File;
import java.io.FileNotFoundException;

/**
 * A {@link ModelLoader} for translating content {@link Uri}s (published by the
 * {@link android.content.ContentProvider} framework) into local {@link File}s.
 *
 */
public final class UriToFileLoader implements ModelLoader<Uri, File> {
    public final Context context;

    public UriToFileLoader(Context context) {
        this.context = context;
    }

    @Override
    public LoadData<File> buildLoadData(Uri model, int width, int height, Options options) {
        // The cache key wraps only the URI; width, height and options do not affect loading.
        return new LoadData<>(new ObjectKey(model), new ContentUriFileFetcher(context, model));
    }

    @Override
    public boolean handles(Uri model) {
        // URIs outside the media store are left to other loaders.
        return MediaStoreUtil.isMediaStoreUri(model);
    }

    /**
     * Loads Files using a content uri from a {@link android.content.ContentProvider}.
     */
    public static class ContentUriFileFetcher implements DataFetcher<File> {
        /**
         * Only the _data column, which holds the file system path, is queried.
         */
        public static final String[] PROJECTION = { "_data" };
        public final Context context;
        public final Uri uri;

        public ContentUriFileFetcher(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        /**
         * The query finishes and its cursor is closed inside loadData, so there is nothing left to
         * release here.
         */
        @Override
        public void cleanup() {
            // Do nothing.
        }

        /**
         * The lookup is one synchronous query, so there is no pending work to stop.
         */
        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        public Class<File> getDataClass() {
            return File.class;
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback<? super File> callback) {
            // The query runs on the calling thread, and a null cursor is handled as if no path was
            // found.
            Cursor cursor =
                    context.getContentResolver().query(uri, PROJECTION, null /*selection*/, null /*selectionArgs*/,
                            null /*sortOrder*/);
            String path = null;
            if (cursor != null) {
                try {
                    // Only the first row is read; an empty result leaves path null.
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    }
                } finally {
                    // The cursor is closed even when getColumnIndexOrThrow throws because _data is
                    // missing.
                    cursor.close();
                }
            }

            // A null or empty path is reported through the callback rather than thrown. Whether
            // the file exists is not checked.
            if (TextUtils.isEmpty(path)) {
                callback.onLoadFailed(new FileNotFoundException("Failed to find file path for: " + uri));
            } else {
                callback.onDataReady(new File(path));
            }
        }
    }

    /**
     * A factory for {@link UriToFileLoader}s.
     */
    public static final class UriFileLoaderFactory implements ModelLoaderFactory<Uri, File> {
        public final Context context;

        public UriFileLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, File> build(MultiModelLoaderFactory multiFactory) {
            // Each build returns a new loader that shares the factory's Context.
            return new UriToFileLoader(context);
        }

        @Override
        public void teardown() {
        }
    }
}
