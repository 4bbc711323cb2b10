/*
 * Home screen that sends taps to a gallery fragment in three modes, to the camera, to an image
 * chooser for MirrorNewActivity and to a share sheet. On API 23 and above, each feature first
 * checks the permissions it needs. If any is missing, it sends a request under its own code, and
 * onRequestPermissionsResult repeats that feature's action. A camera photo is written to a
 * timestamped file whose Uri is kept in cameraImageUri, saved and restored across recreation, and
 * read in onActivityResult to open CollageActivity. A picked image goes through ImagePicker, whose
 * callback from onCreate leads to openEditor and MirrorNewActivity. Back closes an open gallery
 * fragment first, then shows a rate or exit dialog.
 */
package tokyo.photocollege.souar.activitiesMine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.a.a_2;
import android.support.v7.app.c;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.formats.j;
import com.google.android.gms.ads.g;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tokyo.photocollege.souar.R;
import tokyo.photocollege.souar.ads.AdManager;
import tokyo.photocollege.souar.bitmap.BitmapUtils;
import tokyo.photocollege.souar.collagelibrary.CollageActivity;
import tokyo.photocollege.souar.collagelibrary.CollageHelper;
import tokyo.photocollege.souar.picker.ImagePicker;
import tokyo.photocollege.souar.gallerylib.GalleryFragment;
import tokyo.photocollege.souar.nativetemplates1.TemplateView;
import tokyo.photocollege.souar.utils.AdConfig;
import tokyo.photocollege.souar.utils.ImageUtils;

public class MainActivity extends c implements View.OnClickListener {
    /**
     * Request code for the capture intent; onActivityResult tells it apart from pickImageRequest
     * (3), so the two must differ.
     */
    int cameraCaptureRequest = 100;
    /**
     * The only type for which createImageFile returns a file; any other value gives null.
     */
    int imageType = 1;
    String appName = "Photo Collage";
    ImagePicker imagePicker;
    LinearLayout adsContainer;
    LinearLayout singleEditorButton, mirrorButton, cameraButton,
            collegeButton, scrapbookButton;
    RelativeLayout mainLayout;
    ImageView shareButton;
    g interstitialAd;
    AdView adView;
    /**
     * Where the camera app is told to write the photo; it is set just before each capture and read
     * back in onActivityResult.
     */
    Uri cameraImageUri;
    int pickImageRequest = 3;
    /**
     * The permission request codes 11 to 55 each tie a request to the action that
     * onRequestPermissionsResult must resume, so they must stay distinct.
     */
    int allPermissionsRequest = 11;
    int singleEditorRequest = 22;
    int scrapbookRequest = 33;
    int cameraPermissionRequest = 44;
    int galleryPermissionRequest = 55;
    /**
     * The fragment last added by openGallery; onBackPressed finds the fragment through
     * CollageHelper rather than through this field.
     */
    GalleryFragment galleryFragment;


    /**
     * Check for device network availability.
     *
     * @return true if connected to any network.
     */
    private boolean isNetworkAvailable() {
        // Any exception gives false, including the null that getActiveNetworkInfo returns when
        // there is no active network.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) this
                    .getSystemService(CONNECTIVITY_SERVICE);
            return connectivityManager.getActiveNetworkInfo()
                    .isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Banner ad setup; currently does nothing.
     */
    private void initAdmob() {
    }

    /**
     * Bind views.
     */
    private void bindViews() {
        // This runs in onCreate after setContentView; onClick compares the tapped view with these
        // fields by reference, so they must be bound before any tap.
        mainLayout = findViewById(R.id.mainLayout);
        singleEditorButton = findViewById(R.id.layout_single_editor);
        cameraButton = findViewById(R.id.layout_camera);
        collegeButton = findViewById(R.id.layout_college);
        mirrorButton = findViewById(R.id.layout_mirror);
        scrapbookButton = findViewById(R.id.layout_scrapbook);


        shareButton = findViewById(R.id.imageShareApp);


        // All six views share this activity as listener; onClick identifies the share icon by id
        // and the others by identity.
        singleEditorButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        collegeButton.setOnClickListener(this);
        mirrorButton.setOnClickListener(this);
        scrapbookButton.setOnClickListener(this);

        shareButton.setOnClickListener(this);

    }

    /**
     * Open the mirror editor for the picked image.
     */
    private void openEditor() {
        // This is called from the ImagePicker callback set in onCreate, after
        // imagePicker.selectedImagePath holds the picked file's path.
        Point point = BitmapUtils.getImageSize(new File(imagePicker.selectedImagePath),
                ImageUtils.getMaxImageSize(this, 1, 1500.0f));
        if (point != null && point.x == -1) {
            startMirrorActivity();
        } else {
            startMirrorActivity();
        }
    }

    /**
     * Starting activity for remirror background selected image.
     */
    private void startMirrorActivity() {
        // The size cap passed on as MAX_SIZE uses the same arguments, 1 and 1500.0f, as in
        // openEditor.
        int max = ImageUtils.getMaxImageSize(this, 1, 1500.0f);
        Intent intent = new Intent(getApplicationContext(), MirrorNewActivity.class);
        // The picked path is passed as a plain file path, with isSession false.
        intent.putExtra("selectedImagePath", imagePicker.selectedImagePath);
        intent.putExtra("isSession", false);
        intent.putExtra("MAX_SIZE", max);
        // ImageUtils.prepareForEditor runs before startActivity, so whatever it sets up is in
        // place when the editor starts.
        ImageUtils.prepareForEditor(this);
        startActivity(intent);
    }


    /**
     * Request camera, write and read storage permissions.
     */
    private boolean requestAllPermissions() {
        // The value from a_2.a for each permission is compared with PERMISSION_GRANTED, and only
        // those that differ are requested.
        int cameraPermission = a_2.a(this, Manifest.permission.CAMERA);
        int storagePermissionWrite = a_2.a(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int storagePermissionRead = a_2.a(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        // The order is write storage, camera, read storage, and onRequestPermissionsResult judges
        // by permissions[0]. For example, if only camera and read are missing, the array is
        // [CAMERA, READ_EXTERNAL_STORAGE], so the camera answer decides whether the gallery opens.
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermissionWrite != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (storagePermissionRead != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // A false return means a request went out under allPermissionsRequest and the caller must
        // not go on; the gallery then opens from onRequestPermissionsResult.
        if (!listPermissionsNeeded.isEmpty()) {
            android.support.v4.app.a.a(this,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    allPermissionsRequest);
            return false;
        }

        // True only when nothing was missing, so the caller can open the gallery at once.
        return true;
    }

    /**
     * Request permissions for single image editor.
     */
    private boolean requestCameraStoragePermissions() {
        // Only camera and write storage are checked here. Because write storage is added first,
        // permissions[0] in the result is storage unless storage was already granted.
        int cameraPermission = a_2.a(this, Manifest.permission.CAMERA);
        int storagePermission = a_2.a(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            // Under singleEditorRequest, the result reopens the gallery with the camera option on
            // only if camera is granted by then.
            android.support.v4.app.a.a(this,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    singleEditorRequest);
            return false;
        }

        return true;
    }

    /**
     * Request permissions for scrapbook.
     */
    private boolean requestScrapbookPermissions() {
        // The checks match requestCameraStoragePermissions; only the code differs, and under this
        // code the result opens the gallery with multiselect.
        int cameraPermission = a_2.a(this, Manifest.permission.CAMERA);
        int storagePermission = a_2.a(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            android.support.v4.app.a.a(this,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    scrapbookRequest);
            return false;
        }

        return true;
    }

    /**
     * Request permissions for camera to take picture.
     */
    private boolean requestCameraPermissions() {
        // The same two checks apply; under cameraPermissionRequest, the capture starts only when
        // both the first permission and camera come back granted.
        int cameraPermission = a_2.a(this, Manifest.permission.CAMERA);
        int storagePermission = a_2.a(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            android.support.v4.app.a.a(this,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    cameraPermissionRequest);
            return false;
        }

        return true;
    }

    /**
     * Request permissions for gallery to access images.
     */
    private boolean requestGalleryPermissions() {
        // The same two checks apply; under galleryPermissionRequest, a granted first permission
        // launches the image chooser with pickImageRequest.
        int cameraPermission = a_2.a(this, Manifest.permission.CAMERA);
        int storagePermission = a_2.a(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            android.support.v4.app.a.a(this,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    galleryPermissionRequest);
            return false;
        }

        return true;
    }

    /**
     * Open images gallery with the given options.
     */
    public void openGallery(boolean allowCamera, boolean allowMultiselect,
                            boolean allowOnlyFromImage) {
        // The fragment is placed in gallery_fragment_container. Its flags come from the caller:
        // the collage tap passes false, false, false; the single editor passes true, false, false;
        // the scrapbook passes false, true, false.
        galleryFragment = CollageHelper.addGalleryFragment(this,
                R.id.gallery_fragment_container,
                null,
                true,
                null);
        galleryFragment.setAllowCamera(allowCamera);
        galleryFragment.setAllowMultiselect(allowMultiselect);
        galleryFragment.setAllowOnlyFromImage(allowOnlyFromImage);
        // Without multiselect, the limit is set to GalleryFragment.DEFAULT_MAX_SELECTION; with
        // multiselect, the fragment's own limit is left as it is.
        if (!allowMultiselect) {
            galleryFragment.setMaxSelection(GalleryFragment.DEFAULT_MAX_SELECTION);
        }
    }

    /**
     * Get uri for captured picture.
     *
     * @param type media type; only the image type yields a file.
     *
     * @return Uri for the picture.
     */
    public Uri getOutputUri(int type) {
        // Wraps the path from createImageFile in a file-scheme Uri; the capture intent gets this
        // Uri through EXTRA_OUTPUT.
        return Uri.fromFile(createImageFile(type));
    }

    /**
     * Check if intent is available on device or not.
     *
     * @param intent intent to be checked.
     *
     * @return true if available.
     */
    public boolean isIntentAvailable(Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which is how
        // startActivity resolves implicit intents, so true means startActivity will find a target.
        return getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                .size() > 0;
    }

    /**
     * Builds a path of the form TollCulator/IMG_ plus a yyyyMMdd_HHmmss timestamp plus .jpg under
     * external storage. Only the directory is created here, not the file.
     */
    public File createImageFile(int type) {

        //Directory data is saved in.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                + File.separator + "TollCulator");
        // If the directory is missing it is created; a failure is only logged, and the path is
        // still built.
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
            Log.d("DirectoryCreated", "true");
        } else {
            Log.d("DirectoryCreated", "false");
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        // With type 1 (imageType) this gives the jpg path; with any other type it gives null.
        return type == imageType ? new File(mediaStorageDir.getPath() + File.separator
                + "IMG_"
                + timeStamp + ".jpg") : null;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A NullPointerException anywhere below, for example from a null cameraImageUri, is
        // printed and the result is otherwise dropped.
        try {
            /** Result for camera to capture picture.*/
            if (requestCode == cameraCaptureRequest) {
                // On success the photo is at cameraImageUri, either set before the capture or
                // restored in onRestoreInstanceState, and its path goes to CollageActivity as
                // selected_image_path.
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(MainActivity.this, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
                    Intent intentEditCamera = new Intent(MainActivity.this, CollageActivity.class);
                    System.out.println("CAMERA IMAGE PATH" + cameraImageUri.getPath());
                    intentEditCamera.putExtra("selected_image_path",
                            cameraImageUri.getPath());
                    startActivity(intentEditCamera);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                            .show();
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == pickImageRequest) {
                try {
                    // When ImagePicker fires the callback set in onCreate, the flow goes on to
                    // openEditor; an exception shows error_img_not_found instead.
                    imagePicker.onGalleryResult(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "" + getString(R.string.error_img_not_found), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // An open gallery fragment gets the back press first, so Back closes the picker before any
        // dialog appears.
        GalleryFragment gallery = CollageHelper.findGalleryFragment(this);

        if (gallery != null && gallery.isShowing()) {
            gallery.onBackPressed();

        } else {

            // The videoPer key in the rateUs preferences picks the dialog: while it is false, each
            // back press shows RateUsDialog; once it is true, ExitDialog is shown.
            SharedPreferences rateSharedPreferences = getSharedPreferences("rateUs", Context.MODE_PRIVATE);

            if (!rateSharedPreferences.getBoolean("videoPer", false)) {
                final RateUsDialog rateDialog = new RateUsDialog(MainActivity.this);
                rateDialog.show();
                Window window = rateDialog.getWindow();
                assert window != null;
                // The layout is set after show(), so the dialog spans the full width and wraps its
                // content height.
                window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                // This activity is passed to ExitDialog, so its yes button finishes this screen.
                final ExitDialog exit = new ExitDialog(MainActivity.this);
                exit.show();
                Window window = exit.getWindow();
                assert window != null;
                window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Share
        if (v.getId() == R.id.imageShareApp) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The share text is app_name followed directly by the store page address for this
            // package, with no separator between them.
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)
                    + "https://play.google.com/store/apps/details?id="
                    + this.getPackageName());
            intent.setType("text/plain");
            // This check comes first because startActivity throws ActivityNotFoundException when
            // no app can take the intent.
            if (isIntentAvailable(intent)) {
                startActivity(intent);
            } else {
                Toast.makeText(MainActivity.this, "There is no app availalbe for this task", Toast.LENGTH_SHORT).show();
            }
        }

        //College Maker Layou
        if (collegeButton == v) {
            // If interstitialAd.a() returns true, b() is called and a listener is set whose c()
            // callback passes a new request, built with b("MD"), to interstitialAd.a.
            if (interstitialAd.a()) {
                interstitialAd.b();
                interstitialAd.a(new com.google.android.gms.ads.a_2() {
                    @Override
                    public void c() {
                        super.c();
                        interstitialAd.a(new c_2.a().b("MD").a());
                    }
                });
            }
            // The gallery opens 2000 ms after the tap whether or not the step above ran. Below API
            // 23 (M), permissions are granted at install, so there is no check.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        openGallery(false, false, false);
                    } else if (requestAllPermissions()) {
                        openGallery(false, false, false);
                    }
                }
            }, 2000);
            // The tap is counted with AdManager for every feature button except the mirror button.
            AdManager.getInstance().registerClick();
        }

        // Single Editor
        if (singleEditorButton == v) {
            if (interstitialAd.a()) {
                interstitialAd.b();
                interstitialAd.a(new com.google.android.gms.ads.a_2() {
                    @Override
                    public void c() {
                        super.c();
                        interstitialAd.a(new c_2.a().b("MD").a());
                    }
                });
            }
            // Same delay and check as the collage path, but the single editor allows the camera
            // inside the gallery.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        openGallery(true, false, false);
                    } else if (requestCameraStoragePermissions()) {
                        openGallery(true, false, false);
                    }
                }
            }, 2000);
            AdManager.getInstance().registerClick();
        }

        // Scrapbook
        if (scrapbookButton == v) {
            if (interstitialAd.a()) {
                interstitialAd.b();
                interstitialAd.a(new com.google.android.gms.ads.a_2() {
                    @Override
                    public void c() {
                        super.c();
                        interstitialAd.a(new c_2.a().b("MD").a());
                    }
                });
            }
            // The scrapbook is the only mode that opens the gallery with multiselect.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        openGallery(false, true, false);
                    } else if (requestScrapbookPermissions()) {
                        openGallery(false, true, false);
                    }
                }
            }, 2000);
            AdManager.getInstance().registerClick();
        }

        // Camera
        if (cameraButton == v) {
            // The camera tap skips the interstitial step but keeps the 2000 ms delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // cameraImageUri is set just before launch so onActivityResult can find
                        // the photo; onSaveInstanceState keeps it if this activity is recreated
                        // while the camera is open.
                        cameraImageUri = getOutputUri(imageType);
                        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                        startActivityForResult(intentCamera, cameraCaptureRequest);
                    } else if (requestCameraPermissions()) {
                        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraImageUri = getOutputUri(imageType);
                        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                        startActivityForResult(intentCamera, cameraCaptureRequest);
                    }
                }
            }, 2000);
            AdManager.getInstance().registerClick();
        }

        // ReMirror
        if (mirrorButton == v) {
            if (interstitialAd.a()) {
                interstitialAd.b();
                interstitialAd.a(new com.google.android.gms.ads.a_2() {
                    @Override
                    public void c() {
                        super.c();
                        interstitialAd.a(new c_2.a().b("MD").a());
                    }
                });
            }
            // The mirror path runs at once, with no delay; the chooser result comes back under
            // pickImageRequest and goes to imagePicker.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), pickImageRequest);
            } else {
                if (requestGalleryPermissions()) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), pickImageRequest);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Interstitial Ad
        interstitialAd = new g(this);
        interstitialAd.a(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.a(new c_2.a().a());

        adsContainer = findViewById(R.id.linearAds);
        com.google.android.gms.ads.h.a(this, getResources().getString(R.string.adds_app_id));

        // The native item fills my_template and makes it visible only if the callback delivers
        // one.
        b_2 adLoader = new b_2.a(this, getResources().getString(R.string.admob_native_unit))
                .a(new j.a() {
                    @Override
                    public void a(j unifiedNativeAd) {
                        TemplateView template = findViewById(R.id.my_template);
                        template.setNativeAd(unifiedNativeAd);
                        template.setVisibility(View.VISIBLE);
                    }
                }).a();
        adLoader.a(new c_2.a().a());


        // Initializing Adds
        com.google.android.gms.ads.h.a(this, getString(R.string.adds_app_id));
        // adsContainer is hidden only when a network is available, ads are enabled and the
        // provider is not "admob"; otherwise it keeps its layout visibility.
        if (isNetworkAvailable() && AdConfig.adsEnabled) {
            if (AdConfig.adProvider.equals("admob")) {
                try {
                    initAdmob();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                adsContainer.setVisibility(View.GONE);
            }
        }
        // bindViews must follow setContentView. imagePicker is created here, before any gallery
        // result can arrive in onActivityResult.
        bindViews();
        imagePicker = new ImagePicker(this);
        imagePicker.setCallback(new ImagePicker.ImagePickerCallback() {
            @Override public void onImagePicked() {
                openEditor();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.c();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.b();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request comes back with empty arrays and is dropped. Each branch looks at
        // permissions[0], the first permission that was missing when the request was made; the
        // camera and single editor branches check the camera permission too.
        if (permissions.length == 0) {
            return;
        }
        if (requestCode == allPermissionsRequest) {
            // This is the collage mode: a granted first permission opens the gallery with all
            // options off.
            int firstPermission = android.support.v4.app.a.a(this, permissions[0]);

            if (firstPermission == PackageManager.PERMISSION_GRANTED) {
                openGallery(false, false, false);
                Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == singleEditorRequest) {
            int firstPermission = android.support.v4.app.a.a(this, permissions[0]);

            if (firstPermission == PackageManager.PERMISSION_GRANTED) {
                // allowCamera follows the camera status at this point, so granting storage but
                // denying camera still opens the gallery, without the camera option.
                openGallery(android.support.v4.app.a.a(this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED, false, false);
                Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == scrapbookRequest) {
            int firstPermission = android.support.v4.app.a.a(this, permissions[0]);

            if (firstPermission == PackageManager.PERMISSION_GRANTED) {
                openGallery(false, true, false);
                Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == cameraPermissionRequest) {
            int firstPermission = android.support.v4.app.a.a(this, permissions[0]);

            // Both must be granted, because the capture uses the camera and writes to the file
            // from getOutputUri.
            if (firstPermission == PackageManager.PERMISSION_GRANTED
                    && android.support.v4.app.a.a(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraImageUri = getOutputUri(imageType);
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(intentCamera, cameraCaptureRequest);
                Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == galleryPermissionRequest) {
            int firstPermission = android.support.v4.app.a.a(this, permissions[0]);

            // A granted first permission launches the same chooser that the mirror tap uses, so
            // the result reaches imagePicker.
            if (firstPermission == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), pickImageRequest);
                Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Brings back the capture Uri saved under "file_uri"; it is null if no capture was started
        // before the save.
        cameraImageUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.a();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onRestoreInstanceState, so a photo taken during
        // recreation can still be found.
        outState.putParcelable("file_uri", cameraImageUri);
    }


}
