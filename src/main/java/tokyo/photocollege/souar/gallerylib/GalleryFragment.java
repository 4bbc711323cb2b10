/*
 * Lists the device's images, newest first, as a grid with an optional leading Camera tile, and
 * collects the user's picks. The fields photos and picks are shared by the click handlers and the
 * TileAdapter; after each change showPicks redraws the grid and updates the Done button. Done
 * sends the picks to CollageActivity and removes the fragment.
 */
package tokyo.photocollege.souar.gallerylib;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tokyo.photocollege.souar.R;
import tokyo.photocollege.souar.bitmap.BitmapUtils;
import tokyo.photocollege.souar.collagelibrary.CollageActivity;
import tokyo.photocollege.souar.utils.ImageUtils;

/**
 * Grid of the device's photos over the home screen; Done opens CollageActivity with the picks.
 */
public class GalleryFragment extends Fragment implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    /**
     * The tag used when a caller passes none, and the one findGalleryFragment looks up.
     */
    public static final String TAG = "GalleryFragment";
    public static final int DEFAULT_MAX_SELECTION = 9;
    /**
     * Matched in onActivityResult to know that a result came from the camera.
     */
    static final int CAMERA_REQUEST = 7;

    /**
     * The camera tile appears only when allowCamera is set and allowOnlyFromImage is not;
     * allowMultiselect lets a second tap add the same photo again instead of removing it.
     */
    boolean allowCamera, allowMultiselect, allowOnlyFromImage;
    /**
     * Caps the number of picks and is shown as the denominator on the Done button.
     */
    int maxSelection = DEFAULT_MAX_SELECTION;
    /**
     * The device's photo paths, newest first.
     */
    final List<String> photos = new ArrayList<>();
    /**
     * The picks in order; with multiselect the same path may stand more than once.
     */
    final ArrayList<String> picks = new ArrayList<>();
    /**
     * Set just before the capture starts and read when its result comes back.
     */
    File cameraFile;
    Button doneButton;
    BaseAdapter adapter;

    public void setAllowCamera(boolean allowCamera) {
        this.allowCamera = allowCamera;
    }

    public void setAllowMultiselect(boolean allowMultiselect) {
        this.allowMultiselect = allowMultiselect;
    }

    public void setAllowOnlyFromImage(boolean allowOnlyFromImage) {
        this.allowOnlyFromImage = allowOnlyFromImage;
    }

    public void setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
    }

    public boolean isShowing() {
        return isAdded() && isVisible();
    }

    /**
     * Also called after Done, so the grid closes once the collage is started.
     */
    public void onBackPressed() {
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        // onCreateView can run again when the view is recreated, so the list is refilled rather
        // than added to.
        photos.clear();
        // Only the file-path column is asked for, sorted newest first; a null cursor leaves the
        // grid with no photos.
        Cursor cursor = getActivity().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter = new TileAdapter();
        GridView grid = view.findViewById(R.id.gallery_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        doneButton = view.findViewById(R.id.gallery_done);
        doneButton.setOnClickListener(this);
        // Needs adapter and doneButton set first; before any pick the button reads "Done (0/9)" by
        // default and is disabled.
        showPicks();
        return view;
    }

    /**
     * The offset between grid positions and indices into photos: 0 or 1.
     */
    int cameraTiles() {
        return allowCamera && !allowOnlyFromImage ? 1 : 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With the camera tile on, position 0 opens the camera and position 3 picks photos.get(2).
        if (position < cameraTiles()) {
            // A new file in the editors' folder; its file URI is handed to the camera app as the
            // output target.
            cameraFile = ImageUtils.newImageFile(getActivity());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(intent, CAMERA_REQUEST);
        } else {
            pick(photos.get(position - cameraTiles()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture adds nothing, and the path is only picked on RESULT_OK.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            pick(cameraFile.getPath());
        }
    }

    /**
     * Without multiselect a second tap takes a pick back; no pick is added past maxSelection.
     */
    void pick(String path) {
        // Without multiselect tapping A twice leaves no picks; with it the picks become A, A. At
        // the cap a new pick is ignored, yet removing still works.
        if (!allowMultiselect && picks.contains(path)) {
            picks.remove(path);
        } else if (picks.size() < maxSelection) {
            picks.add(path);
        }
        showPicks();
    }

    void showPicks() {
        adapter.notifyDataSetChanged();
        doneButton.setText("Done (" + picks.size() + "/" + maxSelection + ")");
        doneButton.setEnabled(!picks.isEmpty());
    }

    @Override
    public void onClick(View v) {
        // Passes the picks, in order and with repeats, under the array extra that CollageActivity
        // reads first.
        Intent intent = new Intent(getActivity(), CollageActivity.class);
        intent.putExtra("selected_image_paths", picks.toArray(new String[0]));
        startActivity(intent);
        onBackPressed();
    }

    class TileAdapter extends BaseAdapter {

        /**
         * 120 density-independent pixels in screen pixels, such as 240 at density 2.
         */
        final int tileSize = (int) (120 * getResources().getDisplayMetrics().density);

        @Override
        public int getCount() {
            // One extra tile at position 0 when the camera tile is on.
            return cameraTiles() + photos.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled tile is reused as it is; only a new one gets the layout and text styling.
            TextView tile = (TextView) convertView;
            if (tile == null) {
                tile = new TextView(parent.getContext());
                tile.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, tileSize));
                tile.setGravity(Gravity.CENTER);
                tile.setTextColor(Color.WHITE);
                tile.setTextSize(24);
                tile.setShadowLayer(4, 0, 0, Color.BLACK);
            }
            if (position < cameraTiles()) {
                tile.setBackgroundResource(R.drawable.camera_tile);
                tile.setText("Camera");
                // Clearing the tag makes a recycled camera tile decode its photo when it is later
                // reused for one.
                tile.setTag(null);
                return tile;
            }
            String path = photos.get(position - cameraTiles());
            // A pick redraws the grid; a tile that already shows this photo keeps its thumbnail.
            if (!path.equals(tile.getTag())) {
                // Decoded no larger than the tile, then cropped to a square; an undecodable file
                // leaves the tile without a background.
                Bitmap thumbnail = BitmapUtils.decodeFile(new File(path), tileSize);
                tile.setBackground(thumbnail == null ? null : new BitmapDrawable(getResources(),
                        ThumbnailUtils.extractThumbnail(thumbnail, tileSize, tileSize)));
                // Records which photo the tile now shows, for the check above on its next use.
                tile.setTag(path);
            }
            // A picked tile shows a tick and how often it was picked.
            int count = Collections.frequency(picks, path);
            // A photo picked twice shows the tick followed by 2; unpicked tiles show no text.
            tile.setText(count == 0 ? "" : "\u2713" + count);
            return tile;
        }
    }
}
