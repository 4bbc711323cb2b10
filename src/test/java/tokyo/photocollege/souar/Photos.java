/*
 * Test helpers: write PNG photos of a set size and colour, and register a content provider under
 * the media store's authority that lists given paths. GalleryFragment's query reaches this
 * provider, so the paths put into it are exactly the photos the grid shows.
 */
package tokyo.photocollege.souar;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Test photos as PNG files, and the device's media store that lists them.
 */
public class Photos {

    /** A photo whose neighbouring pixels differ, or of one colour when color is set. */
    public static File write(File file, int width, int height, Integer color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Without a colour, pixel (3, 4) becomes rgb(15, 20, 12); the channels wrap past
                // 255, so x = 52 gives red 4.
                bitmap.setPixel(x, y, color != null ? color : Color.rgb(x * 5 % 256, y * 5 % 256, x * y % 256));
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so decoding the file gives back exactly the pixels set here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Puts the media store on the device, listing these paths newest first. */
    public static MediaStoreProvider mediaStore(List<String> paths) {
        // Registered under MediaStore.AUTHORITY so that queries on the images URI resolve to this
        // provider.
        MediaStoreProvider provider = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The provider ignores sortOrder, so the list order given here is the order the grid
        // shows.
        provider.paths.addAll(paths);
        return provider;
    }

    public static class MediaStoreProvider extends ContentProvider {

        public final List<String> paths = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query returns all paths in one DATA column, whatever the URI, projection,
            // selection or sort.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        /** The scan that the framework asks for before a file:// capture target goes out. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Answers with an images URI ending in the current number of paths, such as ".../3"
            // when three are listed.
            out.putParcelable(Intent.EXTRA_STREAM, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    .buildUpon().appendPath(String.valueOf(paths.size())).build());
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as created.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert, delete and update change nothing; the listing only changes through paths.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
