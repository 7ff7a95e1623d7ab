/*
 * Runs on a background thread after a capture: it reads the photo at photoPath, scales it down,
 * rotates it to the device orientation, scales it by the ratio between the picture and preview
 * aspects, crops it to a square and writes it back over the same file as JPEG quality 90. It then
 * stores the file's URI in PhotoUriRealm, sends PREVIEW_BROADCAST so PreviewActivity loads the
 * photo, and adds the file to the gallery.
 */
package com.garritia.tdg.activities.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.helper.image.ImageLoad;
import com.garritia.tdg.realm.PhotoUriRealm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import timber.log.Timber;

public class SaveImage extends AsyncTask<Void, Void, Void> {

    private static final int ORIENTATION_PORTRAIT_NORMAL = 1;
    private static final int ORIENTATION_PORTRAIT_INVERTED = 2;
    private static final int ORIENTATION_LANDSCAPE_INVERTED = 4;

    private Camera.Size preSize;
    private Camera.Size picSize;
    private int orientation;
    private String photoPath;
    private Point imageSize;

    /**
     * previewSize and pictureSize are the camera sizes used for the scale factor; imageSize bounds
     * the decode size.
     */
    public SaveImage(int orientation, String photoPath, Point imageSize, Camera.Size previewSize, Camera.Size pictureSize) {
        this.orientation = orientation;
        this.photoPath = photoPath;
        this.imageSize = imageSize;
        this.preSize = previewSize;
        this.picSize = pictureSize;
    }

    @Override
    protected Void doInBackground(Void... params) {
        File image = null;

        try {
            int imgSize;

            // Uses the shorter side of imageSize, for example 1080 for 1080x1920.
            if (imageSize.x > imageSize.y) {
                imgSize = imageSize.y;
            } else {
                imgSize = imageSize.x;
            }

            if (imgSize > 1920) {
                imgSize = 1920;
            }

            // Set before any decoding, so the broadcast below is sent even when a later step
            // throws.
            image = new File(photoPath);

            Bitmap bmp = ImageLoad.decodeFile(photoPath, imgSize);

            int rotate = 0;

            // Any other orientation value leaves rotate at 0.
            switch (this.orientation) {
                case ORIENTATION_PORTRAIT_NORMAL:
                    rotate = 90;
                    break;
                case ORIENTATION_PORTRAIT_INVERTED:
                    rotate = 270;
                    break;
                case ORIENTATION_LANDSCAPE_INVERTED:
                    rotate = 180;
                    break;
            }

            Matrix mtx = new Matrix();
            mtx.postRotate(rotate);

            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mtx, true);

            // Ratio of the picture's height/width to the preview's height/width; for a 4000x3000
            // picture and a 1920x1080 preview it is (3000*1920)/(4000*1080) = 1.333.
            float prop = (float) (this.picSize.height * this.preSize.width) / (float) (this.picSize.width * this.preSize.height);

            float screenWidth = bmp.getWidth() * prop;
            float screenHeight = bmp.getHeight() * prop;

            int imageSize = bmp.getWidth() > bmp.getHeight() ? bmp.getHeight() : bmp.getWidth();

            RectF targetRect = new RectF(0, 0, screenWidth, screenHeight);

            // The bitmap, scaled by prop, is drawn from the top-left corner into a square as wide
            // as its shorter side, so whatever falls outside the square is dropped.
            Bitmap dest = Bitmap.createBitmap(imageSize, imageSize, bmp.getConfig());
            Canvas canvas = new Canvas(dest);
            canvas.drawBitmap(bmp, null, targetRect, null);
            bmp = dest;

            // The JPEG is built in memory first, so the file is only opened once compression has
            // finished.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            byte[] bytes = stream.toByteArray();

            FileOutputStream fos = new FileOutputStream(image);
            try {
                fos.write(bytes);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (OutOfMemoryError er) {
            er.printStackTrace();
        } catch (Exception e) {
            Timber.e(e);
        }

        if (image != null) {
            PhotoUriRealm photoUriRealm = new PhotoUriRealm();
            photoUriRealm.setPhotoUri(Uri.fromFile(image));

            Intent intent = new Intent(PreviewActivity.PREVIEW_BROADCAST);
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(ContextUtil.getContext());
            broadcastManager.sendBroadcast(intent);

            // Adds the file path to the device gallery after the broadcast has been sent.
            ImageLoad.galleryAddPic(photoPath);
        }

        return null;
    }
}
