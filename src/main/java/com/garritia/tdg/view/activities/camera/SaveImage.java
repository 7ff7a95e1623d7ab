/*
 * Background task that shrinks, rotates and square-crops a captured photo and overwrites its file
 * with the result as JPEG. It then records the file's URI in PhotoUriRealm, sends
 * PREVIEW_BROADCAST so PreviewActivity loads it, and calls galleryAddPic on the path. All inputs
 * arrive through the constructor and nothing is returned.
 */
package com.garritia.tdg.view.activities.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garritia.tdg.data.realm.PhotoUriRealm;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.helper.image.ImageLoad;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import timber.log.Timber;

public class SaveImage extends AsyncTask<Void, Void, Void> {

	/**
	 * Orientation codes mapped to a rotation in doInBackground; any other value leaves the bitmap
	 * unrotated.
	 */
	private static final int ORIENTATION_PORTRAIT_NORMAL = 1;
	private static final int ORIENTATION_PORTRAIT_INVERTED = 2;
	private static final int ORIENTATION_LANDSCAPE_INVERTED = 4;
	private Camera.Size picSize, preSize;
	private int orientation;
	private String photoPath;
	private Point imageSize;

	SaveImage(int orientation, String photoPath, Point imageSize, Camera.Size preSize, Camera.Size picSize) {
		this.orientation = orientation;
		this.photoPath = photoPath;
		this.imageSize = imageSize;
		this.preSize = preSize;
		this.picSize = picSize;
	}

	@Override
	protected Void doInBackground(Void... arg) {

		File image = null;

		try {

			// The decode target is the shorter side of imageSize, capped at 1920; e.g. 1080x2340
			// gives 1080.
			int newSize;
			if(imageSize.x > imageSize.y){
				newSize = imageSize.y;
			}else{
				newSize = imageSize.x;
			}
			if(newSize > 1920) {
				newSize = 1920;
			}

			image = new File(photoPath);
			Bitmap bmp = ImageLoad.decodeFile(photoPath, newSize);

			int rotate = 0;
			switch (orientation) {
				case ORIENTATION_PORTRAIT_INVERTED:
					rotate = 270;
					break;

				case ORIENTATION_PORTRAIT_NORMAL:
					rotate = 90;
					break;

				case ORIENTATION_LANDSCAPE_INVERTED:
					rotate = 180;
					break;
			}
			Matrix mtx = new Matrix();
			mtx.postRotate(rotate);
			bmp = Bitmap.createBitmap(bmp , 0, 0, bmp.getWidth(), bmp.getHeight(), mtx, true);

			// Scale from the picture and preview aspect ratios, e.g. a 4000x3000 picture with a
			// 1920x1080 preview gives (3000*1920)/(4000*1080) = 1.333.
			float scale = (float) (picSize.height * preSize.width) / (picSize.width * preSize.height);
			float scaledWidth = bmp.getWidth() * scale;
			float scaledHeight = bmp.getHeight() * scale;

			int size;
			if(bmp.getWidth() > bmp.getHeight()){
				size = bmp.getHeight();
			}else{
				size = bmp.getWidth();
			}
			RectF targetRect = new RectF(0, 0, scaledWidth, scaledHeight);
			// The square output takes the bitmap's shorter side; the scaled image is drawn from
			// the top-left corner, so any part beyond the square is cut off.
			Bitmap dest = Bitmap.createBitmap(size, size, bmp.getConfig());
			Canvas canvas = new Canvas(dest);
			canvas.drawBitmap(bmp, null, targetRect, null);
			bmp = dest;

			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, stream);
			byte[] byteArray = stream.toByteArray();

			FileOutputStream fos = new FileOutputStream(image);
			try {
				fos.write(byteArray);
				fos.flush();
			} finally {
				fos.close();
			}

		} catch(OutOfMemoryError o){
			o.printStackTrace();
		} catch (Exception e) {
			Timber.e(e);
		}

		// image is assigned before decoding, so an error after that point still stores the URI,
		// sends the broadcast and calls galleryAddPic.
		if(image != null) {
			PhotoUriRealm photoUriRealm = new PhotoUriRealm();
			photoUriRealm.setPhotoUri(Uri.fromFile(image));

			Intent intent = new Intent(PreviewActivity.PREVIEW_BROADCAST);
			LocalBroadcastManager of = LocalBroadcastManager.getInstance(ContextUtil.getContext());
			of.sendBroadcast(intent);

			ImageLoad.galleryAddPic(photoPath);
		}
		return null;
	}

}
