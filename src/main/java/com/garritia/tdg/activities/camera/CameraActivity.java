/*
 * Runs a portrait-locked camera screen that shows a live preview, takes a photo or lets the user
 * pick one from a gallery app, and hands the result to PreviewActivity. The camera is opened and
 * the preview attached in onResume, and both are released in onPause, so the methods that touch
 * mCamera rely on that pairing and wrap camera calls in try/catch. A captured JPEG goes from
 * onPictureTaken to SaveImageTask, which writes it to a file off the main thread and then starts
 * SaveImage and PreviewActivity. A gallery pick goes through a 1:1 crop activity first. Request
 * codes chain the result screens, and a PREVIEW result closes this screen with RESULT_OK, while an
 * orientation sensor listener rotates the button icons without rotating the layout.
 */
package com.garritia.tdg.activities.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garritia.tdg.R;
import com.garritia.tdg.helper.ViewUtil;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.helper.image.ImageLoad;
import com.garritia.tdg.models.Recipe;
import com.garritia.tdg.realm.PhotoUriRealm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CameraActivity extends AppCompatActivity implements Camera.PictureCallback {
    /**
     * Action string of the local broadcast that closes this screen; any component of the same app
     * that sends it through LocalBroadcastManager triggers cameraReceiver.
     */
    public static final String CAMERA_BROADCAST = "CAMERA_BROADCAST";
    /**
     * Request codes for startActivityForResult, matched in onActivityResult: gallery pick, then
     * crop, then PreviewActivity.
     */
    private final int CHOSEN_PHOTO = 1;
    private final int CROP_PHOTO = 2;
    private final int PREVIEW = 3;
    private boolean isFavorited;
    private Recipe nRecipe;
    private PhotoUriRealm photoUri;
    private FrameLayout focusLayout;
    private FrameLayout mLayoutPreview;
    private AsyncTask saveFotoTask, saveImageTask;
    /**
     * Device orientation buckets set by the sensor listener and passed to ImageLoad.imageRotation;
     * they are not Configuration values, although Configuration.ORIENTATION_PORTRAIT is also 1.
     */
    private static final int ORIENTATION_PORTRAIT_NORMAL = 1;
    private static final int ORIENTATION_PORTRAIT_INVERTED = 2;
    private static final int ORIENTATION_LANDSCAPE_NORMAL = 3;
    private static final int ORIENTATION_LANDSCAPE_INVERTED = 4;

    /**
     * Holds one of the four ORIENTATION_ constants once the listener has fired; onResume seeds it
     * from the configuration.
     */
    private int mOrientation;
    private OrientationEventListener mOrientationEventListener;
    private Camera mCamera;
    CameraPreview mPreview;
    /**
     * Static, so it outlives this activity: once takePicture fails, every later takePhoto in the
     * same process forces the flash off first.
     */
    private static boolean hasError = false;

    /**
     * Registered in onCreate and unregistered in onDestroy; on any CAMERA_BROADCAST it only
     * finishes the activity.
     */
    private BroadcastReceiver cameraReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the preview runs; the flag applies only to this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_camera);
        // The layout is fixed to portrait, so turning the device never recreates the activity and
        // the icons are rotated one by one instead.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFiler = new IntentFilter(CAMERA_BROADCAST);
        broadcastManager.registerReceiver(cameraReceiver, intentFiler);

        photoUri = new PhotoUriRealm();

        // Recipe and favorite flag are only passed on to PreviewActivity and
        // ImageLoad.createImageFile; a missing recipe extra leaves nRecipe null.
        nRecipe = (Recipe) getIntent().getSerializableExtra("recipe");
        isFavorited = getIntent().getBooleanExtra("isFavorited", false);
        focusLayout = (FrameLayout) findViewById(R.id.focus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GaTracker.sendScreenView("/camera");
        // A new Camera is opened on every resume because onPause releases it; null means it could
        // not be opened.
        mCamera = getCameraInstance();
        mLayoutPreview = (FrameLayout) findViewById(R.id.camera_preview);
        mPreview = new CameraPreview(this, mCamera);
        if (mCamera != null) {
            // The preview frame is resized to the computed dimensions before the preview view is
            // added, so the preview is laid out at that size.
            Point layoutPreviewDim = calcCamPrevDimensions(mPreview.mSupportedPreviewSizes);
            if (layoutPreviewDim != null) {
                RelativeLayout.LayoutParams layoutPreviewParams = (RelativeLayout.LayoutParams) mLayoutPreview.getLayoutParams();
                layoutPreviewParams.width = layoutPreviewDim.x;
                layoutPreviewParams.height = layoutPreviewDim.y;
                mLayoutPreview.setLayoutParams(layoutPreviewParams);
            }
            mLayoutPreview.addView(mPreview);
        } else {
            Toast.makeText(this, getString(R.string.erro_take_photo), Toast.LENGTH_SHORT).show();
            finish();
        }

        // On this portrait-locked screen this is normally Configuration.ORIENTATION_PORTRAIT,
        // which has the same value as ORIENTATION_PORTRAIT_NORMAL.
        mOrientation = getResources().getConfiguration().orientation;
        changeEnableButtons(true);

        defineViews();

        // Called with the same value as new and old orientation, since no earlier orientation
        // exists yet.
        changeButtonsOrientation(mOrientation, mOrientation);

        // The listener is created once and kept across pause and resume; onPause only disables it.
        if (mOrientationEventListener == null) {
            mOrientationEventListener = new OrientationEventListener(this,
                    SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int orientation) {
                    int lastOrientation = mOrientation;
                    // Maps sensor degrees to buckets: 45 up to 135 is landscape inverted, 135 up
                    // to 225 portrait inverted, 225 up to 315 landscape normal, and everything
                    // else, including 315 to 359, 0 to 44 and ORIENTATION_UNKNOWN (-1, device
                    // lying flat), portrait normal. Example: 270 gives LANDSCAPE_NORMAL and 100
                    // gives LANDSCAPE_INVERTED.
                    if (orientation < 315 && orientation >= 45) {
                        if (orientation < 315 && orientation >= 225) {
                            if (mOrientation != ORIENTATION_LANDSCAPE_NORMAL) {
                                mOrientation = ORIENTATION_LANDSCAPE_NORMAL;
                            }
                        } else if (orientation < 225 && orientation >= 135) {
                            if (mOrientation != ORIENTATION_PORTRAIT_INVERTED) {
                                mOrientation = ORIENTATION_PORTRAIT_INVERTED;
                            }
                        } else {
                            if (mOrientation != ORIENTATION_LANDSCAPE_INVERTED) {
                                mOrientation = ORIENTATION_LANDSCAPE_INVERTED;
                            }
                        }
                    } else {
                        if (mOrientation != ORIENTATION_PORTRAIT_NORMAL) {
                            mOrientation = ORIENTATION_PORTRAIT_NORMAL;
                        }
                    }
                    // Icons are rotated only when the bucket changes, not on every sensor event.
                    if (lastOrientation != mOrientation) {
                        changeButtonsOrientation(mOrientation, lastOrientation);
                    }
                }
            };
        }

        // Without a usable sensor the listener stays disabled and the icons keep their starting
        // rotation.
        if (mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.enable();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Either task is still null if no photo was taken in this instance; the resulting
            // exception is caught below, and the camera release still runs.
            saveFotoTask.cancel(true);
            saveImageTask.cancel(true);
        } catch (Exception e) {
            Timber.e(e);
        }
        // The camera may already have been released in onPause or exit. The exceptions from
        // touching it again are caught.
        try {
            mCamera.stopPreview();
            mPreview.getHolder().removeCallback(mPreview);
            mCamera.release();
        } catch (Exception e) {
            Timber.e(e);
        }

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // Pairs with the registration in onCreate.
        broadcastManager.unregisterReceiver(cameraReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released on every pause so other apps can use it. onResume opens a new
        // instance and a new preview.
        mOrientationEventListener.disable();
        try {
            mCamera.stopPreview();
            mPreview.getHolder().removeCallback(mPreview);
            mCamera.release();
        } catch (Exception e) {
            Timber.e(e);
        }
        // Removing the old preview lets onResume add its new CameraPreview without stacking views
        // in the frame.
        mLayoutPreview.removeView(mPreview);
    }

    /**
     * The mOrientation parameter shadows the field; both arguments are ORIENTATION_ constants
     * handed on to ImageLoad.imageRotation.
     */
    private void changeButtonsOrientation(int mOrientation, int lastOrientation) {
        ImageView iconExit = (ImageView) findViewById(R.id.iconExit);
        ImageView iconTakePicture = (ImageView) findViewById(R.id.iconTakePicture);
        ImageView iconOpenGallery = (ImageView) findViewById(R.id.iconOpenGallery);
        ImageView iconFlash = (ImageView) findViewById(R.id.iconFlash);

        ImageLoad.imageRotation(iconExit, mOrientation, lastOrientation);
        ImageLoad.imageRotation(iconTakePicture, mOrientation, lastOrientation);
        ImageLoad.imageRotation(iconOpenGallery, mOrientation, lastOrientation);

        // The flash icon is rotated only when it is visible and the camera reports auto, on or
        // off; any other mode, or a released camera whose getParameters throws, leaves it as it
        // is.
        if (iconFlash.getVisibility() == View.VISIBLE) {
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                switch (parameters.getFlashMode()) {
                    case Camera.Parameters.FLASH_MODE_AUTO:
                        ImageLoad.imageRotation(iconFlash, mOrientation, lastOrientation);
                        break;
                    case Camera.Parameters.FLASH_MODE_ON:
                        ImageLoad.imageRotation(iconFlash, mOrientation, lastOrientation);
                        break;
                    case Camera.Parameters.FLASH_MODE_OFF:
                        ImageLoad.imageRotation(iconFlash, mOrientation, lastOrientation);
                        break;
                }
            } catch (Exception ex) {
                Timber.e(ex);
            }
        }
    }

    public static Camera getCameraInstance() {
        Camera camera = null;
        try {
            // Camera.open() without an id opens the first back-facing camera; any exception, such
            // as the camera being in use, is logged and turned into a null return, which onResume
            // handles.
            camera = Camera.open();
        } catch (Exception e) {
            Timber.e(e);
        }
        return camera;
    }

    private void defineViews() {
        LinearLayout buttonsLayout = (LinearLayout) findViewById(R.id.buttonsLayout);
        FrameLayout focusLayout = (FrameLayout) findViewById(R.id.focus);
        LinearLayout closeUp = (LinearLayout) findViewById(R.id.close_up);
        LinearLayout closeDown = (LinearLayout) findViewById(R.id.close_down);

        // Sizes the layout around a square focus area as wide as the screen. Example: 1080x1920
        // pixels gives a 1080 square, two 540-pixel shutter halves covering it and 840 pixels for
        // the button bar.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        float scale = getResources().getDisplayMetrics().density;

        // Density below 1 is a low-density screen; the shutter icon is scaled down to 50 and the
        // flash margin and bar padding are removed so the buttons fit.
        if(scale < 1) {
            Bitmap ic_camera_shot = BitmapFactory.decodeResource(getResources(),R.drawable.ic_camera_shot);
            ImageView iconTakePicture = (ImageView) findViewById(R.id.iconTakePicture);
            iconTakePicture.setImageBitmap(ImageLoad.scaleDownBitmap(ic_camera_shot,50));
            iconTakePicture.getLayoutParams().height=50;
            LinearLayout flashLayout = (LinearLayout) findViewById(R.id.flash_layout);
            ((LinearLayout.LayoutParams)flashLayout.getLayoutParams()).bottomMargin=0;
            buttonsLayout.setPadding(0,0,0,0);
        }
        buttonsLayout.getLayoutParams().height = height - width;
        focusLayout.getLayoutParams().height = width;
        closeUp.getLayoutParams().height = width/2;
        closeDown.getLayoutParams().height = width/2;
    }

    private Point calcCamPrevDimensions(List<Camera.Size> supportedPreviewSizes) {
        Point currentScreenSize = getDisplayWH();
        // CameraPreview picks the optimal size from the supported sizes and the full display width
        // and height.
        Camera.Size optimalSize = mPreview.getOptimalPreviewSize(supportedPreviewSizes, currentScreenSize.x, currentScreenSize.y);
        double widthRatio = (double)currentScreenSize.x/(double)optimalSize.width;
        double heightRatio = (double)currentScreenSize.y/(double)optimalSize.height;
        Point calcDimensions = null;
        // Picks the side that limits the fit and keeps the optimal size's aspect ratio. Example: a
        // 1080x1920 screen with a 1440x1080 size gives widthRatio 0.75 and heightRatio 1.78, so x
        // = 1920*1440/1080 = 2560 and y = 1920. When the two ratios are equal, the first branch
        // runs.
        if (widthRatio >= heightRatio) {
            calcDimensions = new Point();
            calcDimensions.x = currentScreenSize.x;
            // Integer arithmetic truncates after the division, so a computed side can be up to one
            // pixel short.
            calcDimensions.y = (currentScreenSize.x * optimalSize.height) / optimalSize.width;
        }
        if (widthRatio < heightRatio) {
            calcDimensions = new Point();
            calcDimensions.x = (currentScreenSize.y * optimalSize.width) / optimalSize.height;
            calcDimensions.y = currentScreenSize.y;
        }
        // With neither a hardware menu key nor a back key the device is taken to have an on-screen
        // navigation bar; then y is overwritten while x is kept, so the aspect ratio computed
        // above no longer holds.
        boolean hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (!hasMenuKey && !hasBackKey) {
            int camHeight = currentScreenSize.y;

            //The device has a navigation bar
            Resources resources = getResources();
            // getIdentifier returns 0 when the platform defines no such dimension, which skips
            // that subtraction.
            int navBarId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            int statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (navBarId > 0) {
                // Subtracts twice the navigation bar height and once the status bar height.
                // Example: y 1920 with a 144-pixel bar and a 72-pixel status bar gives 1920 - 288
                // - 72 = 1560.
                camHeight = camHeight - ((resources.getDimensionPixelSize(navBarId))*2);
            }
            if (statusBarId > 0) {
                camHeight = camHeight - resources.getDimensionPixelSize(statusBarId);
            }
            calcDimensions.y = camHeight;
        }
        return calcDimensions;
    }

    private Point getDisplayWH() {
        Display display = getWindowManager().getDefaultDisplay();
        Point displayWH = new Point();
        // Display.getSize exists from API 13; older versions fall back to the deprecated getWidth
        // and getHeight.
        if (Build.VERSION.SDK_INT >= 13) {
            display.getSize(displayWH);
        } else {
            displayWH.set(display.getWidth(), display.getHeight());
        }
        return displayWH;
    }

    /**
     * Cycles auto to on to off and back to auto, swapping the icon to match the new mode; any
     * other reported mode changes nothing, but the parameters are still written back.
     */
    public void changeFlash(View view) {
        ImageView iconFlash = (ImageView) findViewById(R.id.iconFlash);
        Camera.Parameters parameters = mCamera.getParameters();

        switch (parameters.getFlashMode()) {
            case Camera.Parameters.FLASH_MODE_AUTO:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                iconFlash.setImageDrawable(ViewUtil.getDrawable(R.drawable.ic_camera_flash_on));
                break;
            case Camera.Parameters.FLASH_MODE_ON:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                iconFlash.setImageDrawable(ViewUtil.getDrawable(R.drawable.ic_camera_flash_off));
                break;
            case Camera.Parameters.FLASH_MODE_OFF:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                iconFlash.setImageDrawable(ViewUtil.getDrawable(R.drawable.ic_camera_flash_auto));
                break;
        }

        // getParameters returns a copy, so the new flash mode takes effect only when it is set
        // back here.
        mCamera.setParameters(parameters);
    }

    /**
     * Releases the camera before finishing; onPause then runs on a released camera, and its
     * exceptions are caught there.
     */
    public void exit(View view) {
        try {
            mCamera.stopPreview();
            mCamera.release();
        } catch (Exception e) {
            Timber.e(e);
        }
        finish();
    }

    public void takePhoto(View view){
        // After an earlier capture failure in this process the flash is switched off before
        // shooting.
        if (hasError) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        }
        try {
            // The picture is taken from the autofocus callback whether focusing succeeded or not;
            // only the JPEG callback is given, which is this activity's onPictureTaken.
            mCamera.autoFocus( new Camera.AutoFocusCallback(){
                @Override
                public void onAutoFocus( boolean success, Camera camera) {
                    try{
                        mCamera.takePicture(null, null, CameraActivity.this);
                        // Buttons are disabled after takePicture returns so another tap cannot
                        // start a second capture; onResume enables them again.
                        changeEnableButtons(false);
                    } catch (Exception e) {
                        // A failure here marks hasError for later instances and closes the screen.
                        hasError = true;
                        Timber.e(e);
                        finish();
                    }
                }
            });
        } catch(Exception ex) {
            Timber.e(ex);
            Toast.makeText(this, getString(R.string.erro_take_photo), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPictureTaken(byte[] bytes, Camera camera) {
        // Runs on the main thread with the JPEG bytes; the shutter halves close over the square
        // while the file is written in the background.
        obturatorAnimation();
        saveFotoTask = new SaveImageTask().execute(bytes);
    }

    private void obturatorAnimation(){
        LinearLayout closeUp = (LinearLayout) findViewById(R.id.close_up);
        LinearLayout closeDown = (LinearLayout) findViewById(R.id.close_down);

        // closeUp slides in from one own height above and closeDown from one own height below,
        // meeting in 200 ms; fill-after keeps both in place once the animation ends.
        Animation slideDown = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF,0f);
        slideDown.setDuration(200);
        slideDown.setFillAfter(true);
        slideDown.setFillEnabled(true);

        Animation slideUp = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,0f);
        slideUp.setDuration(200);
        slideUp.setFillAfter(true);
        slideDown.setFillEnabled(true);

        closeUp.startAnimation(slideDown);
        closeDown.startAnimation(slideUp);
    }

    public void openGallery(View view) {
        // Builds one ACTION_PICK intent per gallery app except the three listed packages; the
        // first becomes the chooser's target and the rest go in as extra initial intents, so the
        // chooser lists only the kept apps.
        final List<Intent> intents = new ArrayList<>();
        final Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        final List<ResolveInfo> candidates = getPackageManager().queryIntentActivities(galleryIntent, 0);

        for (ResolveInfo candidate : candidates) {
            final String packageName = candidate.activityInfo.packageName;

            if (!(packageName.equals("com.google.android.apps.photos") ||
                    packageName.equals("com.google.android.apps.plus") ||
                    packageName.equals("com.android.documentsui"))) {
                final Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setPackage(packageName);

                intents.add(intent);
            }
        }

        // The chosen app's result comes back with CHOSEN_PHOTO and the picked image URI in the
        // result data.
        final Intent chooserIntent = Intent.createChooser(intents.remove(0),
                getString(R.string.select));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                intents.toArray(new Parcelable[intents.size()]));

        startActivityForResult(chooserIntent, CHOSEN_PHOTO);
    }

    public void cropCapturedImage(Uri picUri) {
        //call the standard crop action intent
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        //indicate image type and Uri of image
        cropIntent.setDataAndType(picUri, "image/*");
        //set crop properties
        cropIntent.putExtra("crop", "true");
        //indicate aspect of desired crop
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        // The image file is created before the URI is read from photoUri and passed as
        // EXTRA_OUTPUT, where the crop activity writes the square result.
        ImageLoad.createImageFile(nRecipe);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri.getPhotoUri());
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(cropIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.isEmpty()) {
            Toast.makeText(this, getString(R.string.erro_take_photo), Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the first matching crop activity is used, so no chooser appears; with none
        // installed the error toast shows and nothing starts.
        String packageName = list.get(0).activityInfo.packageName;
        cropIntent.setPackage(packageName);
        //retrieve data on return
        startActivityForResult(cropIntent, CROP_PHOTO);
    }

    private void changeEnableButtons(boolean enable) {
        ImageView iconTakePicture = (ImageView) findViewById(R.id.iconTakePicture);
        ImageView iconOpenGallery = (ImageView) findViewById(R.id.iconOpenGallery);
        ImageView iconFlash = (ImageView) findViewById(R.id.iconFlash);
        // Alpha 255 is fully opaque and 150 dims a disabled icon. The flash button is enabled
        // again only when the preview found a flash, while disabling always covers it.
        if (enable) {
            iconTakePicture.setClickable(true);
            iconTakePicture.setAlpha(255);
            iconOpenGallery.setClickable(true);
            iconOpenGallery.setAlpha(255);
            if (mPreview.hasFlash) {
                iconFlash.setClickable(true);
                iconFlash.setAlpha(255);
            }
        } else {
            iconTakePicture.setClickable(false);
            iconTakePicture.setAlpha(150);
            iconOpenGallery.setClickable(false);
            iconOpenGallery.setAlpha(150);
            iconFlash.setClickable(false);
            iconFlash.setAlpha(150);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored and leave the camera screen open. The codes
        // chain: a gallery pick leads to crop, crop leads to PreviewActivity with hasImage true,
        // and an OK from PreviewActivity closes this screen with RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOSEN_PHOTO:
                    Uri uri = data == null ? null : data.getData();
                    if (uri != null) {
                        cropCapturedImage(uri);
                    }
                    break;
                case CROP_PHOTO:
                    if (photoUri.getPhotoUri() != null) {
                        // The cropped file is added to the media gallery by its path before the
                        // preview opens.
                        ImageLoad.galleryAddPic(photoUri.getPhotoUri().getPath());
                        Intent intent = new Intent(this, PreviewActivity.class);
                        intent.putExtra("recipe", nRecipe);
                        intent.putExtra("isFavorited", isFavorited);
                        intent.putExtra("hasImage", true);
                        startActivityForResult(intent, PREVIEW);
                    }
                    break;
                case PREVIEW:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    /**
     * Writes the JPEG bytes from onPictureTaken to a file on a background thread, then starts
     * SaveImage and PreviewActivity back on the main thread.
     */
    private class SaveImageTask extends AsyncTask<byte[], Void, File> {
        /**
         * Set in doInBackground and read later in onPostExecute; it stays null if an exception
         * comes before it is assigned.
         */
        Point imageSize = null;
        @Override
        protected File doInBackground(byte[]... params) {
            byte[] bytes = params[0];
            File image = null;
            try {
                BitmapFactory.Options bfo = new BitmapFactory.Options();
                // With inJustDecodeBounds only the width and height are read into bfo and no
                // bitmap is allocated.
                bfo.inJustDecodeBounds = true;
                bfo.inSampleSize = 4;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bfo);
                imageSize = new Point();
                imageSize.x = bfo.outWidth;
                imageSize.y = bfo.outHeight;
                // The bytes are written unchanged, so the file holds the camera's JPEG as
                // delivered; a null file skips the write and null is returned.
                image = ImageLoad.createImageFile(nRecipe);
                if (image != null){
                    FileOutputStream fos = new FileOutputStream(image);
                    try {
                        fos.write(bytes);
                        fos.flush();
                    } finally {
                        // close runs even when write fails; that exception still reaches the
                        // catches below, which return null.
                        fos.close();
                    }
                }
            } catch(FileNotFoundException e){
                Timber.e(e);
                image = null;
            } catch(Exception e){
                Timber.e(e);
                image = null;
            }
            return image;
        }

        @Override
        protected void onPostExecute(File image) {
            // A null file means saving failed, and the user only sees the error toast.
            if (image == null) {
                Toast.makeText(CameraActivity.this, getString(R.string.erro_take_photo), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // SaveImage gets the orientation at this moment, the file path, the measured
                    // image size and the camera's preview and picture sizes; its task is kept so
                    // onDestroy can cancel it. The camera must still be open here for
                    // getParameters to work, and PreviewActivity then opens with hasImage false.
                    saveImageTask = new SaveImage(mOrientation, image.getPath(), imageSize,
                            mCamera.getParameters().getPreviewSize(), mCamera.getParameters().getPictureSize()).execute();
                    Intent intent = new Intent(CameraActivity.this, PreviewActivity.class);
                    intent.putExtra("recipe", nRecipe);
                    intent.putExtra("isFavorited", isFavorited);
                    intent.putExtra("hasImage", false);
                    startActivityForResult(intent, PREVIEW);
                } catch (Exception e) {
                    Timber.e(e);
                    Toast.makeText(CameraActivity.this, getString(R.string.erro_take_photo), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
