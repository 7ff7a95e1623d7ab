/*
 * Helpers that load images into ImageViews through Picasso, plus bitmap utilities for decoding,
 * scaling, rotating and saving photos. The cropping loaders share one path. They convert dp sizes
 * to pixels using the display density when asked and write the width, and optionally the height,
 * into the view's layout params. They then rewrite a size-suffixed URL to its _original.jpg form
 * with a crop query for that pixel size, and ask Picasso to resize and centre-crop into the view.
 * Exceptions raised while building a Picasso request are logged with Timber rather than thrown.
 * The remaining static methods stand alone: they decode files with power-of-two sampling, compute
 * rotation animations from orientation codes, and name a Pictures file for a recipe photo.
 */
package com.garritia.tdg.helper.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.garritia.tdg.R;
import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.data.realm.PhotoUriRealm;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.helper.ViewUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

public class ImageLoad {
	/**
	 * Size-variant suffixes: the cropping loaders and convertUrl replace the three list and
	 * highlight variants with ORIGINAL before appending the crop query.
	 */
	private static final String ORIGINAL = "_original.jpg";
	private static final String SMALL = "_small_list.jpg";
	private static final String NORMAL = "_normal_list.jpg";
	private static final String HIGHLIGHT = "_highlight.jpg";

	/**
	 * Orientation codes read by orientationDegrees; imageRotation receives them from its callers.
	 */
	private static final int ORIENTATION_PORTRAIT_NORMAL = 1;
	private static final int ORIENTATION_PORTRAIT_INVERTED = 2;
	private static final int ORIENTATION_LANDSCAPE_NORMAL = 3;
	private static final int ORIENTATION_LANDSCAPE_INVERTED = 4;

	/**
	 * Loads the image as it is; errorImage (0: none) shows when it can't be had.
	 */
	public static void loadSimpleImage(ImageView imageView, ResizableImage image, int errorImage) {
		loadSimpleImage(imageView, image.getUrl(), errorImage);
	}

	/**
	 * A zero errorImage leaves the request without an error drawable.
	 */
	public static void loadSimpleImage(ImageView imageView, String url, int errorImage) {
		RequestCreator request = Picasso.with(imageView.getContext()).load(url);
		if (errorImage != 0) {
			request.error(errorImage);
		}
		request.into(imageView);
	}

	/**
	 * A plain BitmapDrawable is read directly. On ClassCastException the drawable is cast to a
	 * LayerDrawable and the bitmap of layer 0 is used, so any other drawable type makes the second
	 * cast throw to the caller.
	 */
	public static Bitmap extractBitmapToImageView(ImageView image) {
		BitmapDrawable mBitmapDrawable;
		Bitmap mImage;
		try {
			mImage = ((BitmapDrawable) image.getDrawable()).getBitmap();
		} catch (ClassCastException ex) {
			Timber.w(ex);
			mBitmapDrawable = (BitmapDrawable) ((LayerDrawable) image.getDrawable()).getDrawable(
					0);
			mImage = mBitmapDrawable.getBitmap();
		}
		return mImage;
	}

	/**
	 * width and height are in dp: both are density-scaled, both go into the layout params, and the
	 * error image is bg_body.
	 */
	public static void loadImage(ImageView imageView, String url, int imageDefault, final int width,
								 final int height) {
		ImageLoad.loadImage(imageView, url, ViewUtil.getDrawable(imageDefault), width, height, true,
							true);
	}

	/**
	 * Boxing imageDefault with Integer.valueOf selects the resource-id overload, whose error
	 * drawable is the given errorImage instead of bg_body.
	 */
	public static void loadImage(ImageView imageView, String url, int imageDefault, final int width,
								 final int height, Integer errorImage) {
		ImageLoad.loadImage(imageView, url, Integer.valueOf(imageDefault), width, height, true, true,
							errorImage);
	}

	/**
	 * Example: 100 dp at density 2.0 gives (int)(200 + 0.5) = 200 px, and at 1.5 gives (int)150.5
	 * = 150. A URL ending in _small_list.jpg then becomes ..._original.jpg?mode=crop&w=200&h=...
	 * with the same pixel sizes passed to resize.
	 */
	private static void loadImage(ImageView imageView, String url, final Drawable imageDefault,
								  final int width, final int height, boolean changeDensity, boolean changeHeight) {
		if (imageView == null) {
			return;
		}
		int mWidth = width;
		int mHeight = height;
		if (changeDensity) {
			final float scale = ViewUtil.getDisplayMetrics().density;
			mWidth = (int) (mWidth * scale + 0.5f);
			mHeight = (int) (mHeight * scale + 0.5f);
		}
		// The view must already have layout params; the width is always overwritten, while the
		// height changes only when changeHeight is true.
		imageView.getLayoutParams().width = mWidth;
		if (changeHeight) {
			imageView.getLayoutParams().height = mHeight;
		}
		if (url != null) {
			// replace acts on every occurrence in the string, not only a trailing suffix, and a
			// URL with none of the suffixes still gets the crop query.
			url = url.replace(SMALL, ORIGINAL);
			url = url.replace(NORMAL, ORIGINAL);
			url = url.replace(HIGHLIGHT, ORIGINAL);
			url += "?mode=crop&w=" + mWidth + "&h=" + mHeight;
		}
		try {
			// RGB_565 stores two bytes per pixel with no alpha, half of ARGB_8888; centerCrop
			// fills the resized box and trims the overflow.
			Picasso.with(ContextUtil.getContext())
					.load(url)
					.config(Bitmap.Config.RGB_565)
					.placeholder(imageDefault)
					.error(R.drawable.bg_body)
					.resize(mWidth, mHeight).centerCrop().into(imageView);
		} catch (Exception ex) {
			Timber.w(ex);
		}
	}

	/**
	 * Placeholder and error are both resource ids, unboxed at the Picasso call.
	 */
	private static void loadImage(ImageView imageView, String url, final Integer imageDefault,
								  final int width,
								  final int height, boolean changeDensity, boolean changeHeight, Integer errorImage) {
		if (imageView == null) {
			return;
		}
		int mWidth = width;
		int mHeight = height;
		if (changeDensity) {
			final float scale = ViewUtil.getDisplayMetrics().density;
			mWidth = (int) (mWidth * scale + 0.5f);
			mHeight = (int) (mHeight * scale + 0.5f);
		}
		imageView.getLayoutParams().width = mWidth;
		if (changeHeight) {
			imageView.getLayoutParams().height = mHeight;
		}
		if (url != null) {
			url = url.replace(SMALL, ORIGINAL);
			url = url.replace(NORMAL, ORIGINAL);
			url = url.replace(HIGHLIGHT, ORIGINAL);
			url += "?mode=crop&w=" + mWidth + "&h=" + mHeight;
		}
		try {
			Picasso.with(ContextUtil.getContext())
					.load(url)
					.config(Bitmap.Config.RGB_565)
					.placeholder(imageDefault.intValue())
					.error(errorImage.intValue())
					.resize(mWidth, mHeight).centerCrop().into(imageView);
		} catch (Exception ex) {
			Timber.w(ex);
		}
	}

	/**
	 * Drawable placeholder with a resource-id error image; loadSquareImage reaches it with the
	 * screen width.
	 */
	private static void loadImage(ImageView imageView, String url, final Drawable imageDefault,
								  final int width,
								  final int height, boolean changeDensity, boolean changeHeight, Integer errorImage) {
		if (imageView == null) {
			return;
		}
		int mWidth = width;
		int mHeight = height;
		if (changeDensity) {
			final float scale = ViewUtil.getDisplayMetrics().density;
			mWidth = (int) (mWidth * scale + 0.5f);
			mHeight = (int) (mHeight * scale + 0.5f);
		}
		imageView.getLayoutParams().width = mWidth;
		if (changeHeight) {
			imageView.getLayoutParams().height = mHeight;
		}
		if (url != null) {
			url = url.replace(SMALL, ORIGINAL);
			url = url.replace(NORMAL, ORIGINAL);
			url = url.replace(HIGHLIGHT, ORIGINAL);
			url += "?mode=crop&w=" + mWidth + "&h=" + mHeight;
		}
		try {
			Picasso.with(ContextUtil.getContext())
					.load(url)
					.config(Bitmap.Config.RGB_565)
					.placeholder(imageDefault)
					.error(errorImage.intValue())
					.resize(mWidth, mHeight).centerCrop().into(imageView);
		} catch (Exception ex) {
			Timber.w(ex);
		}
	}

	/**
	 * Uses bg_body as the error image.
	 */
	public static void loadImageCache(ImageView imageView, String url, final Drawable imageDefault,
									  final int width, final int height, boolean changeDensity, boolean changeHeight) {
		loadImageCache(imageView, url, imageDefault, width, height, changeDensity, changeHeight, R.drawable.bg_body);
	}

	/**
	 * Cache first: the first request uses NetworkPolicy.OFFLINE, so Picasso may only answer from
	 * its caches. When that fails, onError repeats the same request without the policy, which may
	 * fetch from the network. Density here comes from ContextUtil's resources rather than
	 * ViewUtil.
	 */
	public static void loadImageCache(ImageView imageView, String url, final Drawable imageDefault,
									  final int width, final int height, boolean changeDensity, boolean changeHeight,
									  final int errorImage) {
		if (imageView == null) {
			return;
		}
		int mWidth = width;
		int mHeight = height;
		if (changeDensity) {
			final float scale = ContextUtil.getContext().getResources().getDisplayMetrics().density;
			mWidth = (int) (mWidth * scale + 0.5f);
			mHeight = (int) (mHeight * scale + 0.5f);
		}
		imageView.getLayoutParams().width = mWidth;
		if (changeHeight) {
			imageView.getLayoutParams().height = mHeight;
		}
		if (url != null) {
			url = url.replace(SMALL, ORIGINAL);
			url = url.replace(NORMAL, ORIGINAL);
			url = url.replace(HIGHLIGHT, ORIGINAL);
			url += "?mode=crop&w=" + mWidth + "&h=" + mHeight;
		}
		// mWidth, mHeight and url are reassigned above, so the anonymous Callback needs these
		// final copies. The fallback must reuse the exact URL and size of the offline attempt to
		// fetch the same variant.
		final int mHeight2 = mHeight;
		final int mWidth2 = mWidth;
		final String mUrl = url;
		final ImageView mImageView = imageView;
		final Drawable mImageDefault = imageDefault;
		try {
			Picasso.with(ContextUtil.getContext())
					.load(url)
					.config(Bitmap.Config.RGB_565)
					.placeholder(imageDefault)
					.error(errorImage)
					.resize(mWidth, mHeight)
					.centerCrop().networkPolicy(
					NetworkPolicy.OFFLINE).into(
					imageView, new Callback() {
						@Override
						public void onSuccess() {
						}

						// The fallback has no callback, so a second failure only shows errorImage.
						@Override
						public void onError() {
							Picasso.with(ContextUtil.getContext())
									.load(mUrl)
									.config(Bitmap.Config.RGB_565)
									.placeholder(mImageDefault)
									.error(errorImage)
									.resize(mWidth2, mHeight2)
									.centerCrop().into(mImageView);
						}
					});
		} catch (Exception ex) {
			Timber.w(ex);
		}
	}

	/**
	 * Square of the full screen width; changeDensity is false because widthPixels is already in
	 * pixels.
	 */
	public static void loadSquareImage(ImageView card_background, String url, Drawable image_default, Integer error_image) {
		final int width = ContextUtil.getContext().getResources().getDisplayMetrics().widthPixels;
		loadImage(card_background, url, image_default, width, width, false, true, error_image);
	}

	/**
	 * Keeps imageDefault, such as the picture already shown, until the image arrives.
	 */
	public static void loadSquareImage(ImageView imageView, String url, Drawable imageDefault) {
		final int width = ContextUtil.getContext().getResources().getDisplayMetrics().widthPixels;
		loadImage(imageView, url, imageDefault, width, width, false, true);
	}

	/**
	 * width *= widthPercent multiplies as float and truncates back to int: 1080 px × 0.33f =
	 * 356.4, giving 356.
	 */
	public static void loadSquareImage(ImageView imageView, String url, int imageDefault, float widthPercent) {
		int width = ContextUtil.getContext().getResources().getDisplayMetrics().widthPixels;
		width *= widthPercent;
		ImageLoad.loadImage(imageView, url, ViewUtil.getDrawable(imageDefault), width, width, false,
							true);
	}

	public static void loadSquareImage(ImageView imageView, String url, int imageDefault) {
		final int width = ContextUtil.getContext().getResources().getDisplayMetrics().widthPixels;
		ImageLoad.loadImage(imageView, url, ViewUtil.getDrawable(imageDefault), width, width, false,
							true);
	}

	/**
	 * With changeHeight false only the layout width is set, yet the bitmap is still resized to
	 * width by width.
	 */
	public static void loadSquareImage(ImageView imageView, String url, int imageDefault,
									   boolean changeHeight) {
		final int width = ContextUtil.getContext().getResources().getDisplayMetrics().widthPixels;
		ImageLoad.loadImage(imageView, url, ViewUtil.getDrawable(imageDefault), width, width, false,
							changeHeight);
	}

	/**
	 * The image as the server keeps it, scaled to fit width by height dp, without the server crop.
	 */
	public static void loadImageWithoutCrop(ImageView imageView, String url, final int width, final int height) {
		// Unlike the cropping loaders, this leaves the layout params and URL untouched;
		// centerInside scales the whole image to fit inside the box, so one side can fall short of
		// it.
		final float scale = ViewUtil.getDisplayMetrics().density;
		try {
			Picasso.with(ContextUtil.getContext())
					.load(url)
					.error(R.drawable.bg_body)
					.resize((int) (width * scale + 0.5f), (int) (height * scale + 0.5f)).centerInside()
					.into(imageView);
		} catch (Exception ex) {
			Timber.w(ex);
		}
	}

	/**
	 * A round image of width by height dp, such as the user's avatar in the drawer.
	 */
	public static void loadRoundedImage(ImageView imageView, String url, int imageDefault, int errorImage,
										final int width, final int height) {
		final float scale = ViewUtil.getDisplayMetrics().density;
		try {
			// Picasso rejects an empty path string but accepts null, so an empty URL is passed as
			// null.
			Picasso.with(ContextUtil.getContext())
					.load(url == null || url.isEmpty() ? null : url)
					.placeholder(imageDefault)
					.error(errorImage)
					.resize((int) (width * scale + 0.5f), (int) (height * scale + 0.5f)).centerCrop()
					.transform(new CircleTransformation())
					.into(imageView);
		} catch (Exception ex) {
			Timber.w(ex);
		}
	}

	/**
	 * Same circle crop for a drawable resource id, with no placeholder.
	 */
	public static void loadRoundedImageLocal(ImageView imageView, int image, int errorImage, final int width,
											 final int height) {
		final float scale = ViewUtil.getDisplayMetrics().density;
		try {
			Picasso.with(ContextUtil.getContext())
					.load(image)
					.error(errorImage)
					.resize((int) (width * scale + 0.5f), (int) (height * scale + 0.5f)).centerCrop()
					.transform(new CircleTransformation())
					.into(imageView);
		} catch (Exception ex) {
			Timber.w(ex);
		}
	}

	/**
	 * Cuts the largest centred circle out of a bitmap.
	 */
	private static class CircleTransformation implements Transformation {
		@Override
		public Bitmap transform(Bitmap source) {
			// size is the shorter side. For a 300×200 source it is 200, and the translate of -(300
			// - 200) / 2 = -50 in x centres the circle horizontally.
			int size = Math.min(source.getWidth(), source.getHeight());
			Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			Matrix matrix = new Matrix();
			matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
			paint.getShader().setLocalMatrix(matrix);
			new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
			// A Picasso Transformation that returns a new bitmap must recycle its input; the check
			// avoids recycling the result itself.
			if (output != source) {
				source.recycle();
			}
			return output;
		}

		/**
		 * Picasso adds this key to the cache key, so circled results are cached apart from
		 * unmodified ones.
		 */
		@Override
		public String key() {
			return "circle";
		}
	}

	/**
	 * Same rewrite as the loaders, but w is the screen width in pixels and height goes in as
	 * given, unscaled. A null URL is returned as null.
	 */
	public static String convertUrl(String url, int height) {
		if (url != null) {
			url = url.replace(SMALL, ORIGINAL);
			url = url.replace(NORMAL, ORIGINAL);
			url = url.replace(HIGHLIGHT, ORIGINAL);
			url += "?mode=crop&w=" +
					ContextUtil.getContext().getResources().getDisplayMetrics().widthPixels +
					"&h=" + height;
		}
		return url;
	}

	/**
	 * newHeight is taken as dp and truncated to pixels, and the width keeps the aspect ratio.
	 * Example: a 400×300 bitmap at 100 dp and density 2 becomes 200 px high and 400 * 200 / 300 =
	 * 266 px wide.
	 */
	public static Bitmap scaleDownBitmap(Bitmap image, int newHeight) {
		newHeight = (int) (newHeight * ContextUtil.getResources().getDisplayMetrics().density);
		int width1 = (int) (((double) (image.getWidth() * newHeight)) / ((double) image.getHeight()));
		return Bitmap.createScaledBitmap(image, width1, newHeight, true);
	}

	/**
	 * Reads the file twice: bounds only, then pixels with the chosen inSampleSize. A missing or
	 * unreadable file returns null.
	 */
	public static Bitmap decodeFile(String filePath, int heightMin) {
		try {
			//Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream boundsStream = new FileInputStream(new File(filePath));
			try {
				BitmapFactory.decodeStream(boundsStream, null, o);
			} finally {
				boundsStream.close();
			}

			// scale doubles while both halved sides stay at least heightMin. Example: 4000×3000
			// with heightMin 800 passes at scale 1 (2000, 1500) and stops at scale 2 (1000, 750),
			// so the decoded bitmap is about 2000×1500.
			int scale = 1;
			while ((o.outWidth / scale / 2 >= heightMin) && (o.outHeight / scale / 2 >= heightMin)) {
				scale *= 2;
			}

			//Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			FileInputStream imageStream = new FileInputStream(new File(filePath));
			try {
				return BitmapFactory.decodeStream(imageStream, null, o2);
			} finally {
				imageStream.close();
			}
		} catch (FileNotFoundException e) {
			Timber.w(e);
			return null;
		} catch (IOException e) {
			Timber.w(e);
			return null;
		}
	}

	/**
	 * The animation turns from orientationDegrees(current, before) to orientationDegrees(before,
	 * current). Example: before 4, current 2 gives a start of -90 and an end of -180, which is a
	 * 90° turn about the view's centre over 500 ms.
	 */
	public static void imageRotation(ImageView view, int orientationCurrent, int orientationBefore) {
		int before = orientationDegrees(orientationCurrent, orientationBefore);
		int to = orientationDegrees(orientationBefore, orientationCurrent);

		final RotateAnimation rotateAnimation = new RotateAnimation(before, to,
																	Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
		);

		rotateAnimation.setDuration(500);
		rotateAnimation.setRepeatCount(0);
		// Both fill flags keep the final angle after the animation ends, so the view does not snap
		// back.
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setFillEnabled(true);
		view.startAnimation(rotateAnimation);
	}

	// Unknown orientation values are returned unchanged
	private static int orientationDegrees(int orientationBefore, int orientationCurrent) {
		int to = orientationCurrent;
		switch (orientationCurrent) {
			case ORIENTATION_LANDSCAPE_INVERTED:
				to = -90;
				break;
			case ORIENTATION_LANDSCAPE_NORMAL:
				to = 90;
				break;
			case ORIENTATION_PORTRAIT_INVERTED:
				// After a -90 start, -180 keeps the turn to 90°, whereas 180 would swing 270° the
				// other way.
				if (orientationBefore == ORIENTATION_LANDSCAPE_INVERTED) {
					to = -180;
				} else {
					to = 180;
				}
				break;
			case ORIENTATION_PORTRAIT_NORMAL:
				to = 0;
				break;
		}
		return to;
	}

	/**
	 * Pixels come back as ARGB ints row by row with stride w, w * h entries in all (100×50 gives
	 * 5000). Exceptions are logged and return null.
	 */
	public static int[] bitmapToIntArray(Bitmap bitmap) {
		try {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();

			int pixels[] = new int[w * h];

			bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
			return pixels;
		} catch (Exception ex) {
			Timber.w(ex);
		}
		return null;
	}

	/**
	 * Broadcasts the file URI to the media scanner so the file is added to the media store.
	 */
	public static void galleryAddPic(String mCurrentPhotoPath) {
		File f = new File(mCurrentPhotoPath);
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(f);
		mediaScanIntent.setData(contentUri);
		ContextUtil.getContext().sendBroadcast(mediaScanIntent);
	}

	/**
	 * Names a .jpg under the public Pictures directory in a folder titled with the app_name
	 * string. Only that folder is created, not the file. The name is the title's first word plus a
	 * ddMM_HH.mm.ss stamp, so "Apple pie" gives "Apple_<stamp>.jpg". A null recipe or any
	 * exception yields null.
	 */
	public static File createImageFile(Recipe recipe) {
		try {
			if (recipe == null) {
				return null;
			}
			String title;
			// Only the text before the first space is kept, so photos of recipes sharing a first
			// word are told apart only by the one-second stamp.
			if (recipe.getTitle().contains(" ")) {
				title = recipe.getTitle().substring(0, recipe.getTitle().indexOf(" "));
			} else {
				title = recipe.getTitle();
			}
			SimpleDateFormat formatter = new SimpleDateFormat("ddMM_HH.mm.ss");
			String timeStamp = formatter.format(new Date());
			String imageFileName = String.format("%s_%s.jpg", title, timeStamp);
			File storageDir = new File(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					ContextUtil.getResources().getString(R.string.app_name));
			storageDir.mkdirs();
			File image = new File(storageDir, imageFileName);
			PhotoUriRealm photoUriRealm = new PhotoUriRealm();
			photoUriRealm.setPhotoUri(Uri.fromFile(image));
			return image;
		} catch (Exception ex) {
			Timber.w(ex);
			return null;
		}
	}
}
