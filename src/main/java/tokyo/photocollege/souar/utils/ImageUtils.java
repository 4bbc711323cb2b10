package tokyo.photocollege.souar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Sizes for the editors and the folder that they save into.
 */
public class ImageUtils {

    /**
     * The largest side at which each of count images is decoded: limit shared among count, and no
     * more than the screen's longer side.
     */
    public static int getMaxImageSize(Context context, int count, float limit) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screen = Math.max(metrics.widthPixels, metrics.heightPixels);
        return (int) Math.min(limit / count, screen);
    }

    /**
     * Makes the folder that the editors save into, in the app's external pictures folder.
     */
    public static File prepareForEditor(Context context) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        return folder;
    }

    /**
     * Writes the bitmap into the editors' folder as IMG_<timestamp>.jpg.
     *
     * @return the file, or null when it could not be written.
     */
    public static File saveImage(Context context, Bitmap bitmap) {
        File file = newImageFile(context);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A new file in the editors' folder, named IMG_<timestamp>.jpg.
     */
    public static File newImageFile(Context context) {
        return new File(prepareForEditor(context), "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
