/*
 * Decodes a list of image paths, lays those that decode into a square-celled grid on white, shows
 * the result and saves it as a JPEG on Save. Paths come either as an array or as one single path,
 * and the collage is built once in onCreate and kept for saving.
 */
package tokyo.photocollege.souar.collagelibrary;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tokyo.photocollege.souar.R;
import tokyo.photocollege.souar.bitmap.BitmapUtils;
import tokyo.photocollege.souar.utils.ImageUtils;

/**
 * Draws the picked images, from the gallery or the camera, into one collage and saves it.
 */
public class CollageActivity extends Activity implements View.OnClickListener {

    /**
     * Built once in onCreate; Save writes this same bitmap.
     */
    Bitmap collage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The gallery hands on several paths, MainActivity's camera flow one.
        String[] paths = getIntent().getStringArrayExtra("selected_image_paths");
        if (paths == null) {
            // A single path becomes a one-element array so that both sources take the same drawing
            // path.
            paths = new String[]{getIntent().getStringExtra("selected_image_path")};
        }
        collage = drawCollage(paths);
        if (collage == null) {
            Toast.makeText(this, getString(R.string.error_img_not_found), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_collage);
        ((ImageView) findViewById(R.id.collage_image)).setImageBitmap(collage);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    /**
     * Lays the images that decode in a grid of ceil(sqrt(n)) columns, each centre-cropped into a
     * square cell.
     *
     * @return the collage, or null when no path decodes.
     */
    Bitmap drawCollage(String[] paths) {
        // The cell side is 1500 split among the paths, capped by the screen's longer side; with 3
        // paths on a large screen it is 500.
        int cell = ImageUtils.getMaxImageSize(this, paths.length, 1500f);
        List<Bitmap> images = new ArrayList<>();
        for (String path : paths) {
            // Each image is decoded no larger than the cell; a path that fails to decode is
            // skipped rather than left as an empty cell.
            Bitmap image = BitmapUtils.decodeFile(new File(path), cell);
            if (image != null) {
                images.add(image);
            }
        }
        if (images.isEmpty()) {
            return null;
        }
        // For 3 images columns = ceil(1.73) = 2 and rows = (3 + 1) / 2 = 2; for 5 images it is 3
        // columns and 2 rows.
        int columns = (int) Math.ceil(Math.sqrt(images.size()));
        int rows = (images.size() + columns - 1) / columns;
        Bitmap collage = Bitmap.createBitmap(columns * cell, rows * cell, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(collage);
        // White shows through in the cells left empty when the count doesn't fill the grid.
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < images.size(); i++) {
            // Image i goes to column i % columns and row i / columns, scaled and centre-cropped to
            // fill the cell, so the third of three sits bottom-left.
            canvas.drawBitmap(ThumbnailUtils.extractThumbnail(images.get(i), cell, cell),
                    i % columns * cell, i / columns * cell, null);
        }
        return collage;
    }

    @Override
    public void onClick(View v) {
        // The "Saved to " text with the path is what the tests parse to find the file.
        File file = ImageUtils.saveImage(this, collage);
        Toast.makeText(this, file == null ? "Could not save the image" : "Saved to " + file.getPath(),
                Toast.LENGTH_LONG).show();
    }
}
