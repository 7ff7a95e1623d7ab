/*
 * Runs a full-screen camera screen on the legacy Camera API: it opens the camera on each resume,
 * sizes a preview from the screen and a supported preview size, and rotates the control icons as
 * the device tilts. A capture autofocuses, takes a JPEG, writes its bytes to a file on a
 * background task and opens PreviewActivity. The gallery path picks an image, crops it 1:1 through
 * an external crop activity and then opens the same preview. The camera is released on pause, on
 * exit and on destroy, and a local CAMERA_BROADCAST or an OK result from the preview finishes the
 * screen.
 */
package com.garritia.tdg.view.activities.camera;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatActivity;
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
import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.data.realm.PhotoUriRealm;
import com.garritia.tdg.helper.ViewUtil;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.helper.image.ImageLoad;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

import timber.log.Timber;

/**
 * Also serves as the JPEG callback for takePicture, so captured bytes arrive in onPictureTaken.
 */
@SuppressWarnings("deprecation")
public class CameraActivity extends AppCompatActivity implements PictureCallback {

	/**
	 * Orientation codes written into mOrientation by the orientation listener and passed to
	 * ImageLoad.imageRotation together with the previous code.
	 */
	private static final int ORIENTATION_LANDSCAPE_INVERTED = 4;
	private static final int ORIENTATION_LANDSCAPE_NORMAL = 3;
	private static final int ORIENTATION_PORTRAIT_INVERTED = 2;
	private static final int ORIENTATION_PORTRAIT_NORMAL = 1;
	/**
	 * Static, so it survives across instances in the process; once a capture fails, every later
	 * takePhoto forces the flash off before shooting.
	 */
	private static boolean hasError = false;

	public static final String CAMERA_BROADCAST = "CAMERA_BROADCAST";
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult.
	 */
	private final int CHOSEN_PHOTO = 1;
	private final int CROP_PHOTO = 2;
	private final int PREVIEW = 3;	
	
	private OrientationEventListener mOrientationEventListener;	
	private int mOrientation;
	/**
	 * Holds the SaveImageTask that writes the JPEG; saveImageTask holds the follow-up SaveImage
	 * task, and onDestroy cancels both.
	 */
	private AsyncTask saveFotoTask;
	private AsyncTask saveImageTask;
	private PhotoUriRealm photoUri;
	private Recipe mRecipe;
	private boolean isFavorited;
	private Camera mCamera;	
    CameraPreview mPreview;

   

	/**
	 * Registers the finish receiver here so it stays active across pause and resume; onDestroy
	 * unregisters it. Recipe and favourite flag are only forwarded to PreviewActivity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_camera);        
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFiler = new IntentFilter(CAMERA_BROADCAST);
		broadcastManager.registerReceiver(cameraReceiver, intentFiler);
		photoUri = new PhotoUriRealm();
		mRecipe = (Recipe) getIntent().getSerializableExtra("recipe");
		isFavorited = getIntent().getBooleanExtra("isFavorited", false);


       FrameLayout layout = (FrameLayout) findViewById(R.id.focus);
	}
	
	@Override
	protected void onResume() {
		super.onResume();		
		GaTracker.sendScreenView(this, "/camera");
		// A new camera is opened on every resume because onPause releases it; null means it is in
		// use or absent, handled below.
		mCamera = getCameraInstance();		

		final FrameLayout mLayoutPreview = (FrameLayout) findViewById(R.id.camera_preview);
		// The old preview view is bound to the released camera, so it is removed before a new one
		// is attached.
		if (mPreview != null) {
			mLayoutPreview.removeView(mPreview);
		}
		mPreview = new CameraPreview(this, mCamera);
		if(mCamera != null)  {
			Point layoutPreviewDim = calcCamPrevDimensions(mPreview.mSupportedPreviewSizes);

			// When the computed size is null the XML layout size is kept.
			if (layoutPreviewDim != null) {
				RelativeLayout.LayoutParams layoutPreviewParams = (RelativeLayout.LayoutParams) mLayoutPreview.getLayoutParams();
				layoutPreviewParams.width  = layoutPreviewDim.x;
				layoutPreviewParams.height = layoutPreviewDim.y;
				mLayoutPreview.setLayoutParams(layoutPreviewParams);
			}

			mLayoutPreview.addView(mPreview);
		}  else {
			Toast.makeText(this, getString(R.string.erro_take_photo), Toast.LENGTH_SHORT).show();
			finish();
		}
		// Seeds mOrientation from the configuration so the first icon rotation has a baseline
		// before the listener reports a tilt.
		mOrientation = getResources().getConfiguration().orientation;
		changeEnableButtons(true);
        defineViews();
		changeButtonsOrientation(mOrientation, mOrientation);

		if(mOrientationEventListener == null){
			// Maps degrees to codes, for example 270 to LANDSCAPE_NORMAL and 180 to
			// PORTRAIT_INVERTED; the remaining 45 to 134 range is LANDSCAPE_INVERTED. An unknown
			// reading of -1 is below 45 and counts as PORTRAIT_NORMAL.
			mOrientationEventListener = new OrientationEventListener(this, 3) {
				@Override
				public void onOrientationChanged(int orientation) {
					int orientationLast = mOrientation;

                    if ((orientation < 45) || (orientation >= 315))
                    {
                        if (mOrientation != ORIENTATION_PORTRAIT_NORMAL)
                            mOrientation = ORIENTATION_PORTRAIT_NORMAL;
                    }
                    else if ((orientation < 315) && (orientation >= 225))
                    {
                        if (mOrientation != ORIENTATION_LANDSCAPE_NORMAL)
                            mOrientation = ORIENTATION_LANDSCAPE_NORMAL;
                    }
                    else if ((orientation < 225) && (orientation >= 135))
                    {
                        if (mOrientation != ORIENTATION_PORTRAIT_INVERTED)
                            mOrientation = ORIENTATION_PORTRAIT_INVERTED;
                    }
                    else
                    {
                        if (mOrientation != ORIENTATION_LANDSCAPE_INVERTED)
							mOrientation = ORIENTATION_LANDSCAPE_INVERTED;
                    }

					// Icons rotate only on a change of quadrant, not on every sensor tick.
					if(orientationLast != mOrientation) {
						changeButtonsOrientation(mOrientation, orientationLast);
					}
				}
			};
		}
		if (mOrientationEventListener.canDetectOrientation()) {
			mOrientationEventListener.enable();
		}
	}

	/**
	 * Cancels pending save tasks with interruption before releasing the camera.
	 */
	@Override
	public void onDestroy() {
		try{		
			if(saveFotoTask != null){
				saveFotoTask.cancel(true);
			}
			if(saveImageTask != null){
				saveImageTask.cancel(true);
			}
		}catch(NullPointerException e){
			Timber.e(e);
		}
		
		 // The camera may be null or already released by onPause or exit; calls on a released
		 // Camera throw, so everything is wrapped and logged.
		 try {
			 mCamera.stopPreview();
			 mPreview.getHolder().removeCallback(mPreview);
			 mCamera.release();
			 
		 }catch(Exception e){
			 Timber.e(e);
		 }		
		
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this); 
		broadcastManager.unregisterReceiver(cameraReceiver);
		
		super.onDestroy();
	}

	//Dependendo do orientação do celular o botão tbm deve vir a ser modificado
	private void changeButtonsOrientation(int  orientationAtual, int lastOrientation){
		ImageView iconExit = (ImageView) findViewById(R.id.iconExit);
		ImageView iconTakePicture = (ImageView) findViewById(R.id.iconTakePicture);
		ImageView iconOpenGallery = (ImageView) findViewById(R.id.iconOpenGallery);
		ImageView iconFlash = (ImageView) findViewById(R.id.iconFlash);

		ImageLoad.imageRotation(iconExit, orientationAtual, lastOrientation);
		ImageLoad.imageRotation(iconTakePicture, orientationAtual, lastOrientation);
		ImageLoad.imageRotation(iconOpenGallery, orientationAtual, lastOrientation);

		if(iconFlash.getVisibility() == View.VISIBLE) {
			try{
				Parameters parameters = mCamera.getParameters();
				switch(parameters.getFlashMode()) {
					case Parameters.FLASH_MODE_AUTO:
						ImageLoad.imageRotation(iconFlash, orientationAtual, lastOrientation);
						break;
					case Parameters.FLASH_MODE_ON:
						ImageLoad.imageRotation(iconFlash, orientationAtual, lastOrientation);
						break;
					case Parameters.FLASH_MODE_OFF:
						ImageLoad.imageRotation(iconFlash, orientationAtual, lastOrientation);
						break;
				}
			} catch(Exception ex) {
				Timber.e(ex);
			}

		}

	}
	
	//** Retorna uma instância da câmera. */
	public static Camera getCameraInstance(){
	    Camera camera = null;
	    try {
	        camera = Camera.open();
	    }
	    catch (Exception e){
	    	Timber.e(e);
	    }	    
	    return camera;
	}

    /**
     * Set dimensão da view click botão camera e flash
     * */
    private void defineViews() {
        LinearLayout buttonsLayout = (LinearLayout) findViewById(R.id.buttonsLayout);
		FrameLayout focusLayout = (FrameLayout) findViewById(R.id.focus);
		LinearLayout closeUp = (LinearLayout) findViewById(R.id.close_up);
		LinearLayout closeDown = (LinearLayout) findViewById(R.id.close_down);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        float density = getResources().getDisplayMetrics().density;

        // Only on screens with density below 1, the shutter icon is scaled to 50 pixels high and
        // the flash margin and bar padding are dropped to fit.
        if(density < 1) {
            Bitmap cameraBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_camera_shot);
            int heightDp = 50;
            ImageView iconTakePicture = (ImageView) findViewById(R.id.iconTakePicture);
            Bitmap cameraBitmapScaled = ImageLoad.scaleDownBitmap(cameraBitmap, heightDp);
            iconTakePicture.setImageBitmap(cameraBitmapScaled);
            iconTakePicture.getLayoutParams().height = heightDp;

			LinearLayout flashLayout = (LinearLayout) findViewById(R.id.flash_layout);
			LinearLayout.LayoutParams flashLayoutParams = (LinearLayout.LayoutParams) flashLayout.getLayoutParams();
			flashLayoutParams.bottomMargin = 0;

			buttonsLayout.setPadding(0, 0, 0, 0);
        }

        buttonsLayout.getLayoutParams().height = height - width;
		focusLayout.getLayoutParams().height = width;
		closeUp.getLayoutParams().height = width / 2;
		closeDown.getLayoutParams().height = width / 2;

    }

	/**
	 * Retorna a largura e altura da janela da câmera segundo a dimensão
	 * da tela e taxa de proporção da câmera
	 */
	private Point calcCamPrevDimensions(List<Size> sizes) {
		Point currentScreenSize = getDisplayWH();
		Size optimalSize = mPreview.getOptimalPreviewSize(sizes, currentScreenSize.x, currentScreenSize.y);
		double wRatio = ((double)currentScreenSize.x / optimalSize.width);
		double hRatio = ((double)currentScreenSize.y / optimalSize.height);
		Point calcDimensions = null;
		if (wRatio > hRatio) {
			calcDimensions = new Point();

			calcDimensions.x = currentScreenSize.x;
			calcDimensions.y = (currentScreenSize.x * optimalSize.height) / optimalSize.width;
		}

		if (wRatio < hRatio) {
			calcDimensions = new Point();

			calcDimensions.y = currentScreenSize.y;
			calcDimensions.x = (currentScreenSize.y * optimalSize.width) / optimalSize.height;
		}

		boolean hasMenuKey    = ViewConfiguration.get(this).hasPermanentMenuKey();
		boolean hasBackKey    = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		// With neither a permanent menu key nor a back key the bars are on screen, so the height
		// is replaced, width kept: e.g. 1920 minus two 126-pixel navigation bars and a 63-pixel
		// status bar gives 1605.
		if (!hasMenuKey && !hasBackKey) {
			int height = currentScreenSize.y;
			int navBarId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
			int staBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");

			if (navBarId > 0) {
				int nbDimension  = getResources().getDimensionPixelSize(navBarId);
				height -= nbDimension * 2;
			}

			if (staBarId > 0) {
				int sbDimension  = getResources().getDimensionPixelSize(staBarId);
				height -= sbDimension;
			}

			calcDimensions.y = height;
		}

		return calcDimensions;
	}

	private Point getDisplayWH() {
		android.view.Display display = getWindowManager().getDefaultDisplay();  
		Point point = new Point();
		// Display.getSize exists from API 13; older devices use the deprecated width and height
		// getters.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(point);
		} else {
			point.set(display.getWidth(), display.getHeight());
		}
		
		return point;
	}
	
	@SuppressWarnings("deprecation")
	public void changeFlash(View view){
		ImageView iconFlash = (ImageView) findViewById(R.id.iconFlash);
		Camera.Parameters parameters = mCamera.getParameters();
		switch(parameters.getFlashMode()){
			case Parameters.FLASH_MODE_AUTO:
				parameters.setFlashMode(Parameters.FLASH_MODE_ON);
				iconFlash.setImageDrawable(ViewUtil.getDrawable(R.drawable.ic_camera_flash_on));
				break;
			case Parameters.FLASH_MODE_ON:
				parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
				iconFlash.setImageDrawable(ViewUtil.getDrawable(R.drawable.ic_camera_flash_off));
				break;
			case Parameters.FLASH_MODE_OFF:
				parameters.setFlashMode(Parameters.FLASH_MODE_AUTO);
				iconFlash.setImageDrawable(ViewUtil.getDrawable(R.drawable.ic_camera_flash_auto));
				break;			
		}
		
		mCamera.setParameters(parameters);		
	}
	
	/**
	 * Releases before finishing so the camera is free immediately rather than after the pause
	 * callback.
	 */
	public void exit(View v){		
		try{
			 // onPause and onDestroy will try to release again; those exceptions are caught there.
			 mCamera.stopPreview();
			 mCamera.release();
		 }catch(Exception e){
			 Timber.e(e);
		 }
		finish();
	}
	
	/**
	 * Takes the picture only after the autofocus callback, whatever its success flag. Buttons are
	 * disabled after takePicture so a second tap cannot start another capture; onResume enables
	 * them again.
	 */
	public void takePhoto(View v){		
		if(hasError){
			Parameters parameters = mCamera.getParameters();
			parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
			mCamera.setParameters(parameters);
		}
		try{
			mCamera.autoFocus((success, camera1) -> {
				try {
					mCamera.takePicture(null, null, CameraActivity.this);

					changeEnableButtons(false);
				} catch (Exception e){
					hasError = true;
					Timber.e(e);
					finish();
				}
			});
		}catch(Exception ex){
			Timber.e(ex);
			Toast.makeText(this, getString(R.string.erro_take_photo), Toast.LENGTH_SHORT).show();
		}

	}
	
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		obturatorAnimation();		
		saveFotoTask = new SaveImageTask().execute(data);		
	}
	
	/**
	 * Returns the written file, or null on any failure, which onPostExecute reports with a toast.
	 */
	private class SaveImageTask extends AsyncTask<byte[], Void, File> {
		Point imageSize = null;

        @Override
        protected File doInBackground(byte[]... params) {
        	byte[] imageByte = params[0];
        	File image = null;
            try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes only the bounds, so no bitmap is allocated; the dimensions go into
				// imageSize, which onPostExecute reads on the UI thread.
				options.inJustDecodeBounds = true;
				options.inSampleSize = 4;
				BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length, options);
				imageSize = new Point();
				imageSize.x = options.outWidth;
				imageSize.y = options.outHeight;

				// The raw JPEG bytes are written unchanged; a null file from ImageLoad skips the
				// write and is still returned as null.
				image = ImageLoad.createImageFile(mRecipe);
				
				if (image != null) {
					FileOutputStream fos = new FileOutputStream(image);
					try {
						fos.write(imageByte);
						fos.flush();
					} finally {
						fos.close();
					}
				}
				
            } catch (FileNotFoundException e) {
				Timber.e(e);
				image = null;
            } catch (Exception e) {
				Timber.e(e);
				image = null;
            }
            return image;
        }

        @Override
        protected void onPostExecute(File image) {
            if (image == null) {
				Toast.makeText(CameraActivity.this, getString(R.string.erro_take_photo), Toast.LENGTH_SHORT).show();
            }else{
                try{

                	// Reads camera parameters, which throw if the camera was already released; the
                	// catch below then shows the error toast. The preview is opened right after
                	// the task starts, without waiting for it, with hasImage false.
                	saveImageTask = new SaveImage(mOrientation,
												  image.getPath(), 
												  imageSize,
												  mCamera.getParameters().getPreviewSize(),
												  mCamera.getParameters().getPictureSize()).execute();
                	
                	Intent preview = new Intent(CameraActivity.this, PreviewActivity.class);
    				preview.putExtra("recipe", mRecipe);
    				preview.putExtra("isFavorited", isFavorited);
    				preview.putExtra("hasImage", false);
    				startActivityForResult(preview, PREVIEW);
                    
                }catch(Exception e){
                    Timber.e(e);
					Toast.makeText(CameraActivity.this, getString(R.string.erro_take_photo), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
	
	/**
	 * Slides the two shutter halves in from one own height above and below to their layout
	 * positions over 200 ms; fill-after keeps them there once the animation ends.
	 */
	private void obturatorAnimation(){
		final LinearLayout closeUp = (LinearLayout) findViewById(R.id.close_up);
		final LinearLayout closeDown = (LinearLayout) findViewById(R.id.close_down);

		TranslateAnimation slideUpOpp = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,-1, Animation.RELATIVE_TO_SELF, 0);
		slideUpOpp.setDuration(200);
		slideUpOpp.setFillAfter(true);
		slideUpOpp.setFillEnabled(true);

		TranslateAnimation slideDownOpp = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1, Animation.RELATIVE_TO_SELF, 0);
		slideDownOpp.setDuration(200);
		slideDownOpp.setFillAfter(true);
		slideDownOpp.setFillEnabled(true);
		
		closeUp.startAnimation(slideUpOpp);
		closeDown.startAnimation(slideDownOpp);
	}
	
	public void openGallery(View view){
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		((Activity) this).startActivityForResult(photoPickerIntent, CHOSEN_PHOTO);
	}
	
	/**
	 * Requests a square crop written to the URI held by photoUri, which onActivityResult reads
	 * again for CROP_PHOTO.
	 */
	public void cropCapturedImage(Uri photoInGallery) {
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(photoInGallery, "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);				
		
		//Cria arquivo vazio
		ImageLoad.createImageFile(mRecipe);
		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri.getPhotoUri());
		
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(cropIntent, PackageManager.MATCH_DEFAULT_ONLY);
		// No installed crop activity means a toast and no result; otherwise only the first match
		// is targeted by package, so no chooser appears.
		if (list.isEmpty()) {
			Toast.makeText(this, getString(R.string.erro_take_photo), Toast.LENGTH_SHORT).show();
			return;
		}
		ResolveInfo res = list.get(0);
		cropIntent.setPackage(res.activityInfo.packageName);
		startActivityForResult(cropIntent, CROP_PHOTO);
	}
	
	
	//Ativa ou desativa os botões da câmera enquanto processa a imagem
	private void changeEnableButtons(boolean enable){
		ImageView iconTakePicture = (ImageView) findViewById(R.id.iconTakePicture);
		ImageView iconOpenGallery = (ImageView) findViewById(R.id.iconOpenGallery);
		ImageView iconFlash = (ImageView) findViewById(R.id.iconFlash);
		
		if(enable){
			iconTakePicture.setClickable(true);
			iconTakePicture.setAlpha(255);			
			iconOpenGallery.setClickable(true);
			iconOpenGallery.setAlpha(255);
			if(mPreview.hasFlash){
				iconFlash.setClickable(true);
				iconFlash.setAlpha(255);
			}
		}else{
			iconTakePicture.setClickable(false);
			iconTakePicture.setAlpha(150);			
			iconOpenGallery.setClickable(false);
			iconOpenGallery.setAlpha(150);
			iconFlash.setClickable(false);
			iconFlash.setAlpha(150);
		}
	}
	
	@Override
	protected void onPause() {		
		super.onPause();
		if (mOrientationEventListener != null) {
			mOrientationEventListener.disable();
		}
		 // Released on every pause so other apps can open the camera; onResume opens a new
		 // instance.
		 try {
			  mCamera.stopPreview();
			  mPreview.getHolder().removeCallback(mPreview);
			  mCamera.release();
		 }catch(Exception e){
			 Timber.e(e);
		 }					
	}
	
    /**
     * Any CAMERA_BROADCAST sent through LocalBroadcastManager closes this screen.
     */
    private BroadcastReceiver cameraReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	finish();
		}
	};
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {    	
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// Cancelled results are ignored, so backing out of the gallery, crop or preview leaves the
    	// camera screen open.
    	if(resultCode != Activity.RESULT_OK) return;
    	
    	switch(requestCode){
    		case CHOSEN_PHOTO:
    			Uri choosenImageUri = data == null ? null : data.getData();
    			if (choosenImageUri != null) {    				
    				cropCapturedImage(choosenImageUri);
    			}
    			break;
    		case CROP_PHOTO:
    			if(photoUri.getPhotoUri() != null){
					ImageLoad.galleryAddPic(photoUri.getPhotoUri().getPath());

					Intent preview = new Intent(CameraActivity.this, PreviewActivity.class);
					preview.putExtra("recipe", mRecipe);
					preview.putExtra("isFavorited", isFavorited);
					preview.putExtra("hasImage", true);
					((Activity) this).startActivityForResult(preview, PREVIEW);
    			}
				break;
				//retorno da PreviewActivity
			case PREVIEW:
				setResult(RESULT_OK);
				finish();
				break;
    	}    	    	
    }

}
