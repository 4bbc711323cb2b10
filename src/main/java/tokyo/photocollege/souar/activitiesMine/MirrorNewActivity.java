/*
 * Shows one decoded image reflected half onto half, lets the user switch the reflection from a
 * strip of four modes, and saves the result as a JPEG. The source bitmap is decoded once and never
 * changed; each mode choice re-mirrors it into the mirrored field, which is both displayed and
 * written on Save.
 */
package tokyo.photocollege.souar.activitiesMine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

import tokyo.photocollege.souar.R;
import tokyo.photocollege.souar.adapter.FilterAdapter;
import tokyo.photocollege.souar.bitmap.BitmapUtils;
import tokyo.photocollege.souar.utils.ImageUtils;

/**
 * Shows the picked image mirrored, in the mode chosen from the strip below it, and saves it.
 */
public class MirrorNewActivity extends Activity implements FilterAdapter.ItemClickListener,
        FilterAdapter.SelectionListener, View.OnClickListener {

    /**
     * source stays as decoded so that every mode starts from the untouched image; mirrored holds
     * the latest result, which Save writes.
     */
    Bitmap source, mirrored;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The longer side is capped at the MAX_SIZE extra, or 1500 when the intent has none; a
        // missing or undecodable file gives null.
        source = BitmapUtils.decodeFile(new File(getIntent().getStringExtra("selectedImagePath")),
                getIntent().getIntExtra("MAX_SIZE", 1500));
        if (source == null) {
            Toast.makeText(this, getString(R.string.error_img_not_found), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The layout is only set once a bitmap exists, so a failed decode closes the activity
        // before any view is built.
        setContentView(R.layout.activity_mirror);
        imageView = findViewById(R.id.mirror_image);
        FilterAdapter adapter = new FilterAdapter(new int[]{R.drawable.mirror_left,
                R.drawable.mirror_right, R.drawable.mirror_top, R.drawable.mirror_bottom},
                this, R.color.mode_normal, R.color.mode_selected, 100);
        adapter.setListener(this);
        ((RecyclerView) findViewById(R.id.mirror_modes)).setAdapter(adapter);
        findViewById(R.id.btn_save).setOnClickListener(this);
        // Draws the adapter's initial mode at once; imageView must already be found, as onSelected
        // writes into it.
        onSelected(adapter.getSelectedPosition());
    }

    /**
     * Reflects the left half onto the right (mode 0), the right onto the left (1), the top onto
     * the bottom (2) or the bottom onto the top (3).
     */
    static Bitmap mirror(Bitmap source, int mode) {
        // The copy makes a mutable ARGB_8888 bitmap whose other half keeps the original pixels;
        // mode must be 0 to 3 or the array lookup throws.
        int w = source.getWidth(), h = source.getHeight();
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Rect[] targets = {new Rect(w / 2, 0, w, h), new Rect(0, 0, w / 2, h),
                new Rect(0, h / 2, w, h), new Rect(0, 0, w, h / 2)};
        canvas.clipRect(targets[mode]);
        if (mode < 2) {
            // Flips about the vertical centre line, so with w = 41 the pivot is 20.5 and source
            // column x lands on column 40 - x, leaving column 20 in place.
            canvas.scale(-1, 1, w / 2f, 0);
        } else {
            canvas.scale(1, -1, 0, h / 2f);
        }
        canvas.drawBitmap(source, 0, 0, null);
        return result;
    }

    @Override
    public void onSelected(int pos) {
        // Mirrors from source, not from the previous result, so switching modes never compounds
        // two reflections.
        mirrored = mirror(source, pos);
        imageView.setImageBitmap(mirrored);
    }

    @Override
    public void onItemClicked(int position) {
        // The adapter has already applied the mode through onSelected.
    }

    @Override
    public void onClick(View v) {
        // The "Saved to " text with the path is what the tests parse to find the file.
        File file = ImageUtils.saveImage(this, mirrored);
        Toast.makeText(this, file == null ? "Could not save the image" : "Saved to " + file.getPath(),
                Toast.LENGTH_LONG).show();
    }
}
