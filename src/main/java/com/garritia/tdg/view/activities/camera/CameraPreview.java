package com.garritia.tdg.view.activities.camera;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The camera's live picture: shows the preview of the camera it is given on its surface for as long as
 * the surface lives. It also tells the screen which preview sizes the camera offers and whether it has a
 * flash; with no camera, it offers none and has none.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private final Camera mCamera;
    public final List<Size> mSupportedPreviewSizes;
    public final boolean hasFlash;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            mSupportedPreviewSizes = parameters.getSupportedPreviewSizes();
            List<String> flashModes = parameters.getSupportedFlashModes();
            hasFlash = flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_ON);
        } else {
            mSupportedPreviewSizes = new ArrayList<>();
            hasFlash = false;
        }
        getHolder().addCallback(this);
    }

    /**
     * The offered size closest in aspect to width by height (the preview runs turned a quarter, so its
     * long side goes with the screen's height), the largest of those when several are equally close.
     */
    public Size getOptimalPreviewSize(List<Size> sizes, int width, int height) {
        double targetRatio = (double) Math.max(width, height) / Math.min(width, height);
        Size optimal = null;
        double bestDiff = Double.MAX_VALUE;
        for (Size size : sizes) {
            double diff = Math.abs((double) size.width / size.height - targetRatio);
            if (diff < bestDiff - 0.01 || (Math.abs(diff - bestDiff) <= 0.01 && optimal != null && size.width > optimal.width)) {
                optimal = size;
                bestDiff = Math.min(diff, bestDiff);
            }
        }
        return optimal;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Timber.w(e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            mCamera.stopPreview();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Timber.w(e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
