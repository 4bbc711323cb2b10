package tokyo.photocollege.souar.collagelibrary;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;

import tokyo.photocollege.souar.gallerylib.GalleryFragment;

/**
 * Adds and finds the gallery that the collage, single editor and scrapbook flows open.
 */
public class CollageHelper {

    /**
     * Adds a new gallery to the container, replacing what it holds when replace is true, under tag
     * or, when tag is null, under the gallery's own tag.
     */
    public static GalleryFragment addGalleryFragment(Activity activity, int containerId,
                                                     Bundle arguments, boolean replace, String tag) {
        GalleryFragment fragment = new GalleryFragment();
        fragment.setArguments(arguments);
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        String fragmentTag = tag == null ? GalleryFragment.TAG : tag;
        if (replace) {
            transaction.replace(containerId, fragment, fragmentTag);
        } else {
            transaction.add(containerId, fragment, fragmentTag);
        }
        transaction.commit();
        return fragment;
    }

    public static GalleryFragment findGalleryFragment(Activity activity) {
        return (GalleryFragment) activity.getFragmentManager().findFragmentByTag(GalleryFragment.TAG);
    }
}
