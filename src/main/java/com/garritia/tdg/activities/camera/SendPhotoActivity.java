/*
 * Lets a signed-in user send a captioned photo of a recipe, optionally post it to Facebook and
 * Instagram, and change the recipe's favorite state. onCreate loads the stored photo and binds the
 * layout to a SendPhotoPresentation, and the SendPhotoView callbacks answer the user's choices.
 * sendPhoto checks the image size, then uploadPhoto starts the server upload and, if chosen, a
 * Facebook post that runs alongside it. The shared flag joins those two asynchronous paths, so
 * whichever finishes second dismisses the progress dialog and calls finishUpload.
 */
package com.garritia.tdg.activities.camera;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphObjectList;
import com.facebook.model.OpenGraphAction;
import com.facebook.model.OpenGraphObject;
import com.garritia.tdg.R;
import com.garritia.tdg.activities.AbstractActivity;
import com.garritia.tdg.activities.home.NotLoggedActivity;
import com.garritia.tdg.components.TypeFaceTextView;
import com.garritia.tdg.helper.Internet;
import com.garritia.tdg.helper.ViewUtil;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.helper.image.ImageLoad;
import com.garritia.tdg.models.Recipe;
import com.garritia.tdg.models.RetrofitMessage;
import com.garritia.tdg.presentations.recipe.SendPhotoPresentation;
import com.garritia.tdg.presentations.views.recipe.SendPhotoView;
import com.garritia.tdg.realm.PhotoUriRealm;
import com.garritia.tdg.repository.PhotoRepository;
import com.garritia.tdg.repository.UserRepository;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import org.robobinding.ViewBinder;

import retrofit.mime.TypedFile;

import timber.log.Timber;

public class SendPhotoActivity extends AbstractActivity implements SendPhotoView {

	private SendPhotoPresentation sendPhotoPresentation;
	private AlertDialog photoAlert;
	/**
	 * Favorite state the recipe had when the screen opened, taken from the intent; uploadPhoto
	 * compares it with isFavorited to decide whether to send a favorite change.
	 */
	private boolean recipeFavorited;
	/**
	 * Favorite state the user has chosen here; favorite() toggles it, and onCreate starts it at
	 * true whatever the intent says.
	 */
	private boolean isFavorited;
	private Recipe recipe;

	@BindView(R.id.recipeTitle)
	TypeFaceTextView title;
	@BindView(R.id.photo)
	ImageView photo;
	@BindView(R.id.sendPhotoButton)
	Button sendPhotoButton;
	@BindView(R.id.scrollSendPhoto)
	ScrollView scrollSendPhoto;
	@BindView(R.id.photoText)
	EditText photoText;

	/**
	 * Receives the lifecycle and activity-result calls forwarded below, as the Facebook SDK's
	 * session handling expects.
	 */
	private UiLifecycleHelper mUiHelper;
	private boolean hasFacebook;
	private boolean hasInstagram;
	/**
	 * The user's choice to post to Facebook; it is only set true once the active session holds
	 * publish_actions.
	 */
	private boolean shareFacebook;
	private boolean shareInstagram;
	/**
	 * Set by each failed Facebook step and read by finishUpload to pick the result text.
	 */
	private boolean facebookError;
	/**
	 * Join flag for the two asynchronous paths started by uploadPhoto: it stays false until the
	 * first of the server upload and the Facebook post finishes, and the path that then sees it
	 * true does the final dismiss and finishUpload.
	 */
	private boolean shared;
	/**
	 * Server result kept so that the Facebook callbacks can pass it to finishUpload if they finish
	 * last.
	 */
	private RetrofitMessage retMessage;
	private String message;
	/**
	 * Source of the photo path used for the preview, the size check, the upload and both shares.
	 */
	private PhotoUriRealm photoUri;
	/**
	 * Numeric part of the recipe id; uploadPhoto sets it, and it is appended to the share text.
	 */
	private int recipeId;
	/**
	 * Progress dialog shared by the upload and the Facebook permission request; the flow that
	 * created it last owns the one that gets dismissed.
	 */
	private ProgressDialog dialog;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The recipe extra is a precondition, because its title is read below without a null
        // check.
        recipe = (Recipe) getIntent().getSerializableExtra("recipe");
        recipeFavorited = getIntent().getBooleanExtra("isFavorited", false);
        isFavorited = true;

        // The presentation must exist before inflateAndBind, which binds the layout to it.
        sendPhotoPresentation = new SendPhotoPresentation(this, recipe);
        final ViewBinder viewBinder = createViewBinder(false);
		final View contentView = viewBinder.inflateAndBind(R.layout.activity_send_photo, sendPhotoPresentation);
		setContentView(contentView);
		// ButterKnife runs after setContentView so the annotated fields can find their views, and
		// title and photo are used right after.
		ButterKnife.bind(this);

		createActionBar();

		photoUri = new PhotoUriRealm();

		title.setText(recipe.getTitle());
		photo.setImageBitmap(ImageLoad.decodeFile(photoUri.getPhotoUri().getPath(), 80));

		// No status callback is registered here; permission changes are checked in
		// onActivityResult.
		mUiHelper = new UiLifecycleHelper(this, null);
		mUiHelper.onCreate(savedInstanceState);
		// Must run after setContentView, because it looks up the Facebook icon in the layout.
		verifyFacebook();

		scrollSendPhoto.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch (View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isAcceptingText())
					imm.hideSoftInputFromWindow(photoText.getWindowToken(), 0);
				// Returning false leaves the touch to the ScrollView, so scrolling still works
				// while the keyboard is hidden.
				return false;
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle savedState) {
		super.onSaveInstanceState(savedState);
		mUiHelper.onSaveInstanceState(savedState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports this screen to analytics on every resume, not only on first creation.
		GaTracker.sendScreenView("/checkin");
		setTransparentActionBar(false);
		mUiHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mUiHelper.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mUiHelper.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		boolean retorno;
		switch(item.getItemId()) {
			case android.R.id.home:
				getIntent().putExtra("recipe", recipe);
				
				finish();
				
				retorno = true;
			break;
			default:
				retorno = super.onOptionsItemSelected(item);
			break;
		}
		return retorno;
	}

    @Override
	public void choosePhoto() {
		// Item order matters: index 0 takes a new photo and index 1 shows the current one, as
		// onClick tests.
		final String[] itens = {getString(R.string.new_photo), getString(R.string.show_photo)};
		final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.CustomDialog));

		builder.setItems(itens, new DialogInterface.OnClickListener() {
			public void onClick (DialogInterface dialog, int which) {
				photoAlert.dismiss();
				if (which == 0) {
					// A new photo needs both a signed-in user and a connection; otherwise the user
					// is sent to NotLoggedActivity and this screen stays open.
					if (new UserRepository().isAuthenticated() && Internet.hasInternet()) {
						Intent intent = new Intent(SendPhotoActivity.this, CameraActivity.class);
						intent.putExtra("recipe", recipe);
						// The chosen favorite state, not the original one, is passed on, and this
						// screen finishes so the camera flow replaces it.
						intent.putExtra("isFavorited", isFavorited);
						
						startActivity(intent);
						finish();
					} else {
						startActivity(new Intent(getApplicationContext(), NotLoggedActivity.class));
					}
				} else {
					startActivity(new Intent(getApplicationContext(), ViewPhotoActivity.class));
				}
			}
		});

		photoAlert = builder.create();
		photoAlert.show();
	}

    @Override
	public void favorite() {
		ImageView favoriteIcon = (ImageView) findViewById(R.id.favoriteIcon);

		// Toggles both the icon and isFavorited; the change reaches the server only later, in
		// uploadPhoto.
		if (isFavorited) {
			favoriteIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite));
			isFavorited = false;
		} else {
			favoriteIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_selected));
			isFavorited = true;
		}
	}

    @Override
	public void sendPhoto () {
		dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.wait));
		dialog.setIndeterminate(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
		
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, only the dimensions are read and no bitmap is allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photoUri.getPhotoUri().getPath(), options);

		final int imageHeight = options.outHeight;
		final int imageWidth = options.outWidth;
		
		// Both sides must exceed the limits: 800x600 uploads, while 800x400 or 600x450 gets the
		// photo_size alert.
		if (imageWidth > 600 && imageHeight > 450) {
			uploadPhoto();
		} else {
			// The progress dialog is dismissed here because no upload follows.
			dialog.dismiss();
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.CustomDialog));

			alertDialogBuilder.setTitle(getString(R.string.comment_ops));
			alertDialogBuilder.setMessage(getString(R.string.photo_size));
			alertDialogBuilder.setIcon(ViewUtil.getDrawable(R.drawable.ic_launcher));
			alertDialogBuilder.setNeutralButton(getString(R.string.ok), null);
			alertDialogBuilder.show();
		}
	}

	private void uploadPhoto () {
		// Resets the join flag for this upload; the server result and any Facebook post each set
		// it when they finish.
		shared = false;
		message = photoText.getText().toString();

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(photoText.getWindowToken(), 0);

		// The send button stays disabled until the server result arrives, so a second upload can't
		// start meanwhile.
		activePhotoButton(false);

		// A favorite change is sent only when the state differs from the one the screen opened
		// with.
		final boolean changeFavorite = isFavorited != recipeFavorited;

		final File file = new File (photoUri.getPhotoUri().getPath());
		TypedFile typedFile = null;
		try {
			// The MIME type comes from the file extension, so a path ending in .jpg gives
			// image/jpg; on IOException, typedFile stays null and is passed on as it is.
			typedFile = new TypedFile ("image/" + MimeTypeMap.getFileExtensionFromUrl(file.getCanonicalPath()), file);
		} catch (IOException e) {
			Timber.w(e);
		}

		// Ids containing a dash keep only the part before it, so 4521-bolo gives 4521; a
		// non-numeric prefix throws NumberFormatException.
		if (recipe.getId().contains("-"))
			recipeId = Integer.parseInt(recipe.getId().substring(0, recipe.getId().indexOf('-')));
		else
			recipeId = Integer.parseInt(recipe.getId());

		// The Facebook post starts before the server upload and runs alongside it.
		if (shareFacebook)
			uploadFacebook(message);

		if (changeFavorite)
			sendPhotoPresentation.fetchFavorite(isFavorited);

		// The full recipe id, dash included, goes to the server; MyHandler receives the result
		// message and forwards it to onUploadPhotoResult.
		new PhotoRepository(new MyHandler(this)).sendPhoto(recipe.getId(), message, typedFile);
	}

	public void activePhotoButton (boolean enable) {
		if (sendPhotoButton != null)
			sendPhotoButton.setEnabled(enable);
	}

	public void onUploadPhotoResult (RetrofitMessage retMessage) {
		activePhotoButton(true);

		this.retMessage = retMessage;

		// Instagram opens only after the server has answered, whether or not the upload succeeded.
		if(shareInstagram)
			uploadInstagram();

		// Finishes now unless a Facebook post is still running; in that case shared is still false
		// here, and the Facebook callback finishes later using the stored retMessage.
		if((!shareFacebook) || (shareFacebook && shared)) {
			dialog.dismiss();
			finishUpload(retMessage);
		}

		// Marks the server side as done for the Facebook callbacks.
		shared = true;
	}

	/**
	 * Holds the activity weakly so a late reply does not keep a finished activity alive; if the
	 * activity is already gone, the result is dropped. msg.obj must be a RetrofitMessage.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<SendPhotoActivity> mActivity;

		MyHandler (SendPhotoActivity activity) {
			mActivity = new WeakReference<>(activity);
		}

		public void handleMessage (Message msg) {
			SendPhotoActivity activity = mActivity.get();

			if (activity != null) {
				RetrofitMessage retMessage = (RetrofitMessage) msg.obj;
				activity.onUploadPhotoResult(retMessage);
			}
		}
	}

	private void uploadFacebook(final String message) {

		try {

			// Posting takes two requests: this one stages the decoded bitmap and returns its uri,
			// and its callback then publishes an Open Graph action that uses that uri.
			final Bitmap bmp = BitmapFactory.decodeFile(photoUri.getPhotoUri().getPath());
			Request photoRequest = Request.newUploadStagingResourceWithImageRequest(Session.getActiveSession(),
					bmp, new Request.Callback() {

						@Override
						public void onCompleted(Response response) {
							if(response.getError() == null) {
								try {

									// The share text is the caption, a blank line, the recipe
									// title and a link ending in recipeId.
									String recipeShare = String.format("%s\n\nReceita de %s\n%s%d", message, recipe.getTitle(), "http://recipes.example/r", recipeId);

									/* Para imagens */
									GraphObject imageObject = GraphObject.Factory.create();
									// A response without a uri throws and ends in the catch below,
									// where it counts as a Facebook failure.
									imageObject.setProperty("url", response.getGraphObject().getInnerJSONObject().getString("uri"));
									imageObject.setProperty("user_generated", "true");
									GraphObjectList<GraphObject> images = GraphObject.Factory.createList(GraphObject.class);
									images.add(imageObject);

									/* Para o objeto */
									OpenGraphObject object = OpenGraphObject.Factory.createForPost("tudo_gostoso:recipe");
									object.setProperty("fb:app_id", getResources().getString(R.string.facebook_app_id));
									object.setProperty("title", recipe.getTitle());
									object.setProperty("description", message);
									object.setImage(images);

									/* Para a action */
									OpenGraphAction action = GraphObject.Factory.create(OpenGraphAction.class);
									action.setType("tudo_gostoso:prepare");
									action.setProperty("recipe", object);
									action.setProperty("fb:explicitly_shared", true);
									action.setProperty("message", recipeShare);

									Request request = Request.newPostOpenGraphActionRequest(
											Session.getActiveSession(), action,
											new Request.Callback() {
												@Override
												public void onCompleted(Response response) {
													// Success or not, this ends the Facebook path: if
													// the server result is already in, this callback
													// finishes the upload, and otherwise it only sets
													// shared so that onUploadPhotoResult finishes.
													if(response.getError() == null) {
														if(shared) {
															dialog.dismiss();
															finishUpload(retMessage);
														}
														facebookError = false;
													} else {
														facebookError = true;
														if(shared) {
															dialog.dismiss();
															finishUpload(retMessage);
														}
													}
													shared = true;
												}
											});

									request.executeAsync();
								} catch (Exception e) {
									Timber.w(e);
									facebookError = true;
									if(shared) {
										dialog.dismiss();
										finishUpload(retMessage);
									}
									shared = true;
								}
							} else {
								facebookError = true;
								if(shared) {
									dialog.dismiss();
									finishUpload(retMessage);
								}
								shared = true;
							}
						}
					});

			Bundle postParams = photoRequest.getParameters();
			postParams.putString("caption", message);
			postParams.putBoolean("no_story", true);
			photoRequest.setParameters(postParams);

			photoRequest.executeAsync();
		} catch (Exception e) {
			// If building the first request throws, the Facebook path counts as failed and done at
			// once, so the later server result finishes on its own.
			Timber.w(e);
			facebookError = true;
			shared = true;
		}
	}

	private void uploadInstagram() {
		// Uses the same share text as the Facebook post, so uploadPhoto must already have set
		// recipeId.
		String recipeShare = String.format("%s\n\nReceita de %s\n%s%d", message, recipe.getTitle(), "http://recipes.example/r", recipeId);
		File media = new File(photoUri.getPhotoUri().getPath());
		Uri uri = Uri.fromFile(media);

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_TEXT, recipeShare);
		share.putExtra(Intent.EXTRA_STREAM, uri);

		PackageManager pm = getPackageManager();
		List<ResolveInfo> activityList = pm.queryIntentActivities(share, 0);
		// Only the first handler whose activity class name contains instagram is launched; if none
		// matches, nothing happens.
		for (final ResolveInfo app : activityList) {
			if ((app.activityInfo.name).contains("instagram")) {
				final ActivityInfo activity = app.activityInfo;
				final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
				share.addCategory(Intent.CATEGORY_LAUNCHER);
				share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				share.setComponent(name);
				startActivity(share);
				break;
			}
		}
	}

	private void finishUpload(final RetrofitMessage retMessage){
		String title = getString(R.string.comment_thanks);
		String message = getString(R.string.photo_approve);

		// With a null result, the default thanks title and photo_approve text are shown.
		if(retMessage != null){

			// With Facebook, an upload error with a working post gives photo_facebook, a good
			// upload with a failed post gives photo_without_facebook, both failing gives the error
			// title and text, and both succeeding keeps the defaults.
			if(shareFacebook){
				if(retMessage.isError() && !facebookError)
					message = getString(R.string.photo_facebook);
				else if(!retMessage.isError() && facebookError)
					message = getString(R.string.photo_without_facebook);
				else if(retMessage.isError() && facebookError) {
					title = getString(R.string.comment_ops);
					message = getString(R.string.photo_error);
				}
			} else {

				// Without Facebook, the server's own message is shown on success.
				if(!retMessage.isError())
					title = getString(R.string.comment_thanks);
				else
					title = getString(R.string.comment_ops);

				if(!retMessage.isError())
					message = retMessage.getMessage();
				else
					message = getString(R.string.photo_error);
			}
		}

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.CustomDialog));

		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_launcher));
		alertDialogBuilder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg, int id) {

				// Only a successful upload broadcasts the favorite state and closes the screen;
				// after an error the user stays here with the send button enabled again.
				if(!retMessage.isError()) {
					Intent intent = new Intent("FAVORITE_BROADCAST");
					intent.putExtra("isFavorited", isFavorited);
					LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(SendPhotoActivity.this);
					broadcastManager.sendBroadcast(intent);

					finish();
				}
			}
		});

		alertDialogBuilder.show();
	}

	private void verifyFacebook () {
		ImageView iconShareFacebook = (ImageView) findViewById(R.id.shareFacebook);
		Session sessionFace;

		com.garritia.tdg.models.Session session = new UserRepository().getSession();

		// Sharing is possible only for users who signed in through Facebook, and it starts
		// selected only if the active session already holds publish_actions.
		if(session.getType() == com.garritia.tdg.models.Session.Type.FACEBOOK.getValue()) {
			hasFacebook = true;
			sessionFace = Session.getActiveSession();

			if (sessionFace.isOpened() && sessionFace.getPermissions().contains("publish_actions")) {
				shareFacebook = true;
				iconShareFacebook.setImageDrawable(getResources().getDrawable(R.drawable.ic_facebook_selected));
			} else {
				shareFacebook = false;
				iconShareFacebook.setImageDrawable(getResources().getDrawable(R.drawable.ic_facebook));
			}
		} else {
			hasFacebook = false;
			shareFacebook = false;
			iconShareFacebook.setImageDrawable(getResources().getDrawable(R.drawable.ic_facebook));
		}
	}

    @Override
	public void shareFacebook () {
		if(hasFacebook) {
			// Turning sharing off needs no session work, while turning it on may need a publish
			// permission request.
			if(shareFacebook) {
				shareFacebook = false;
				ImageView iconShareFacebook = (ImageView) findViewById(R.id.shareFacebook);
				iconShareFacebook.setImageDrawable(getResources().getDrawable(R.drawable.ic_facebook));
			} else {
			    Session session = Session.getActiveSession();

				if (session.isOpened() && session.getPermissions().contains("publish_actions")) {
					loginRequestFinished(true);
				} else {
					// The dialog stays up during the permission request and is dismissed in
					// onActivityResult.
					dialog = new ProgressDialog(this);
					dialog.setMessage(getString(R.string.wait));
					dialog.setIndeterminate(false);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.show();

                    Session.OpenRequest openRequest = new Session.OpenRequest(this);
                    openRequest.setPermissions(Arrays.asList("publish_actions"));
					try {
						session.openForPublish(openRequest);
					} catch (UnsupportedOperationException e) {
						Timber.e(e);

						// A session that cannot be reopened is replaced by a new one, which then
						// becomes the active session.
						session = new Session(this);
						session.openForPublish(openRequest);
					}
					Session.setActiveSession(session);
				}
			}
		} else {
			Toast toast = Toast.makeText(SendPhotoActivity.this, getResources().getString(R.string.not_logged_facebook), Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	private void verifyInstagram () {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");

		PackageManager pm = getPackageManager();
		List<ResolveInfo> activityList = pm.queryIntentActivities(share, 0);
		hasInstagram = false;
		// Any activity that handles image sends and whose class name contains instagram counts,
		// and this is checked again on every toggle.
		for (final ResolveInfo app : activityList) {
			if ((app.activityInfo.name).contains("instagram")) {
				hasInstagram = true;
			}
		}
	}

    @Override
	public void shareInstagram () {
		verifyInstagram();

		if (hasInstagram) {
			ImageView iconShareInstagram = (ImageView) findViewById(R.id.shareInstagram);
			// Only toggles the choice; the share itself runs in uploadInstagram after the server
			// result.
			if (shareInstagram) {
				shareInstagram = false;
				iconShareInstagram.setImageDrawable(getResources().getDrawable(R.drawable.ic_instagram));
			} else {
				shareInstagram = true;
				iconShareInstagram.setImageDrawable(getResources().getDrawable(R.drawable.ic_instagram_selected));
			}
		} else {
			Toast toast = Toast.makeText(SendPhotoActivity.this, getResources().getString(R.string.has_instagram), Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	private void loginRequestFinished (boolean result) {
		ImageView iconShareFacebook = (ImageView) findViewById(R.id.shareFacebook);
		if (result) {
			shareFacebook = true;
			iconShareFacebook.setImageDrawable(getResources().getDrawable(R.drawable.ic_facebook_selected));
		} else {
			shareFacebook = false;
			iconShareFacebook.setImageDrawable(getResources().getDrawable(R.drawable.ic_facebook));

			Toast toast = Toast.makeText(SendPhotoActivity.this, getResources().getString(R.string.facebook_publish_error), Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded first so the SDK can update the session before its permissions are read below.
		mUiHelper.onActivityResult(requestCode, resultCode, data);

		Session session = Session.getActiveSession();
		// Sharing turns on only if the permission was granted, and any other outcome turns it off
		// with an error toast.
		if(session.getPermissions().contains("publish_actions"))
			loginRequestFinished(true);
		else
			loginRequestFinished(false);

		// Ends the progress dialog started by shareFacebook.
		dialog.dismiss();
	}
}
