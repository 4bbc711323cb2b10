package tokyo.photocollege.souar.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import java.io.File;

/**
 * Sizes and decodes image files without loading more pixels than are shown.
 */
public class BitmapUtils {

    /**
     * Reads the image's size from the file's header alone.
     *
     * @return the size scaled down to fit max on its longer side, or (-1, -1) when the file is no
     * image.
     */
    public static Point getImageSize(File file, int max) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return new Point(-1, -1);
        }
        return fit(options.outWidth, options.outHeight, max);
    }

    static Point fit(int width, int height, int max) {
        float scale = Math.min(1f, (float) max / Math.max(width, height));
        return new Point(Math.round(width * scale), Math.round(height * scale));
    }

    /**
     * Decodes the file no larger than maxSide on its longer side, sampled down first.
     *
     * @return the bitmap, or null when the file is no image.
     */
    public static Bitmap decodeFile(File file, int maxSide) {
        Point size = getImageSize(file, Integer.MAX_VALUE);
        if (size.x == -1) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(size.x, size.y) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= maxSide) {
            return bitmap;
        }
        Point fit = fit(bitmap.getWidth(), bitmap.getHeight(), maxSide);
        return Bitmap.createScaledBitmap(bitmap, fit.x, fit.y, true);
    }
}
