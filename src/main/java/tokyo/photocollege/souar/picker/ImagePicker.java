package tokyo.photocollege.souar.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes the image that the system picker returns and keeps a copy of it in the app's cache.
 */
public class ImagePicker {

    Activity activity;
    ImagePickerCallback callback;
    /**
     * Path of the copy of the last picked image.
     */
    public String selectedImagePath;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(ImagePickerCallback callback) {
        this.callback = callback;
    }

    /**
     * Copies the picked content into the cache and calls the callback.
     *
     * @throws IOException when the intent holds no image, or it can't be read.
     */
    public void onGalleryResult(Intent intent) throws IOException {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null) {
            throw new FileNotFoundException("No image was picked");
        }
        File file = new File(activity.getCacheDir(), "picked_image");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        selectedImagePath = file.getPath();
        callback.onImagePicked();
    }

    public interface ImagePickerCallback {
        void onImagePicked();
    }
}
