/*
 * Lets a user send a newly taken photo of a recipe with a caption, and optionally change the
 * recipe's favorite state and share the photo to Facebook and to an Instagram share target.
 * onCreate reads the recipe and its favorite flag from the intent, shows the photo at the path
 * held by PhotoUriRealm, and checks which share targets are available. Tapping send checks the
 * image size, then uploadPhoto posts the Facebook story, updates the favorite if it changed, and
 * starts the upload through PhotoRepository. The result comes back on MyHandler to
 * onUploadPhotoResult, which starts the Instagram share if it was chosen and shows a dialog that
 * combines the upload and Facebook outcomes.
 */
package com.garritia.tdg.view.activities.camera;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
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
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.model.SharePhoto;
import com.garritia.tdg.R;
import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.data.models.RetrofitMessage;
import com.garritia.tdg.data.models.Session;
import com.garritia.tdg.data.realm.PhotoUriRealm;
import com.garritia.tdg.data.repository.PhotoRepository;
import com.garritia.tdg.data.repository.UserRepository;
import com.garritia.tdg.helper.Internet;
import com.garritia.tdg.helper.ViewUtil;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.helper.image.ImageLoad;
import com.garritia.tdg.view.activities.AbstractActivity;
import com.garritia.tdg.view.activities.home.NotLoggedActivity;
import com.garritia.tdg.view.components.TypeFaceTextView;
import com.garritia.tdg.view.presentations.recipe.SendPhotoPresentation;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import retrofit.mime.TypedFile;

import timber.log.Timber;

public class SendPhotoActivity extends AbstractActivity {

    /**
     * Created in onCreate and fed by onActivityResult, so that Facebook login results reach
     * mFacebookCallBack.
     */
    private CallbackManager mCallbackManager;

    private Recipe recipe;
    @BindView(R.id.recipeTitle)
    TypeFaceTextView title;
    @BindView(R.id.photo)
    ImageView recipeImage;
    @BindView(R.id.sendPhotoButton)
    Button sendPhotoButton;
    @BindView(R.id.scrollSendPhoto)
    ScrollView scrollSendPhoto;
    @BindView(R.id.photoText)
    EditText photoText;
    @BindView(R.id.shareFacebook)
    ImageView iconShareFacebook;
    @BindView(R.id.shareInstagram)
    ImageView iconShareInstagram;
    @BindView(R.id.favoriteIcon)
    ImageView favoriteIcon;
    /**
     * Favorite state the recipe had when the screen opened, read from the intent; uploadPhoto
     * compares it with isFavorited to decide whether to call fetchFavorite.
     */
    private boolean recipeFavorited;
    /**
     * The user's current favorite toggle. onCreate sets it to true on every open, so a recipe that
     * arrived unfavorited (false) gives changeFavorite = true on send unless the user taps the
     * icon off first.
     */
    private boolean isFavorited;
    /**
     * hasFacebook means the session is a Facebook one, while shareFacebook means the story will be
     * posted, which also needs the publish permission.
     */
    private boolean hasFacebook;
    private boolean shareFacebook;
    /**
     * hasInstagram is set by verifyInstagram, and shareInstagram is the user's toggle, which can
     * only change while hasInstagram is true.
     */
    private boolean hasInstagram;
    private boolean shareInstagram;
    /**
     * Numeric recipe id used in the share texts; uploadPhoto sets it before either share method
     * runs.
     */
    private int recipeId;
    private PhotoUriRealm mPhotoUri;
    private ProgressDialog mDialog;
    private String message;
    /**
     * Cleared when an upload starts and set once its result dialog has been shown.
     */
    private boolean shared;
    /**
     * Written by the Facebook share callback and read by finishUpload to choose the result
     * message.
     */
    private boolean facebookError;
    private AlertDialog photoAlert;
    private SendPhotoPresentation mSendPhotoPresentation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recipe = (Recipe) getIntent().getSerializableExtra("recipe");
        recipeFavorited = getIntent().getBooleanExtra("isFavorited", false);
        // Starts as favorited no matter what the intent says; see the field comments.
        isFavorited = true;
        mSendPhotoPresentation = new SendPhotoPresentation(recipe);

        this.setContentView(R.layout.activity_send_photo);
        ButterKnife.bind(this);
        this.createActionBar(MaterialMenuDrawable.IconState.ARROW);
        mPhotoUri = new PhotoUriRealm();
        title.setText(recipe.getTitle());

        // The preview is decoded from the same file path that sendPhoto measures and uploadPhoto
        // sends.
        recipeImage.setImageBitmap(ImageLoad.decodeFile(mPhotoUri.getPhotoUri().getPath(), 80));

        verifyFacebook();
        verifyInstagram();

        // Touching the scroll area hides the keyboard if it is open; returning false lets the
        // ScrollView still handle the touch and scroll.
        scrollSendPhoto.setOnTouchListener((view, motionEvent) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isAcceptingText()) {
                imm.hideSoftInputFromWindow(photoText.getWindowToken(), 0);
            }
            return false;
        });

        // The callback is registered before any login request, so the result from
        // logInWithPublishPermissions in shareFacebook always has a receiver.
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, mFacebookCallBack);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        GaTracker.sendScreenView(this, "/checkin");
        this.setTransparentActionBar(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Puts the recipe back on this activity's own intent before closing.
                getIntent().putExtra("recipe", recipe);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.choosePhoto)
    public void choosePhoto() {
        String[] itens = new String[]{getString(R.string.new_photo), getString(R.string.show_photo)};
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.CustomDialog));
        // Item 0 opens the camera again, but only for an authenticated user who has internet;
        // otherwise it opens NotLoggedActivity. Any other item opens ViewPhotoActivity. photoAlert
        // is read inside the listener, and by the time of a tap it already holds the dialog
        // created below.
        builder.setItems(itens, (dialog, which) -> {
            photoAlert.dismiss();
            if (which == 0) {
                if (new UserRepository().isAuthenticated() && Internet.hasInternet()) {
                    Intent intent = new Intent(this, CameraActivity.class);
                    intent.putExtra("recipe", recipe);
                    // Passes the current toggle, not the original flag, so the choice survives the
                    // return to the camera, and this screen finishes.
                    intent.putExtra("isFavorited", isFavorited);
                    startActivity(intent);
                    finish();
                } else {
                    startActivity(new Intent(getApplicationContext(), NotLoggedActivity.class));
                }
            } else {
                startActivity(new Intent(getApplicationContext(), ViewPhotoActivity.class));
            }
        });
        photoAlert = builder.create();
        photoAlert.show();
    }

    @OnClick(R.id.favoriteIcon)
    public void favorite() {

        // Flips the toggle and its icon; the server is only updated on send, through uploadPhoto.
        if (isFavorited) {
            favoriteIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite));
            isFavorited = false;
        } else {

            favoriteIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_selected));
            isFavorited = true;

        }
    }

    @OnClick(R.id.sendPhotoButton)
    public void sendPhoto() {

        // The dialog cannot be cancelled, so it stays up until onUploadPhotoResult or the size
        // check below dismisses it.
        mDialog = new ProgressDialog(this);
        mDialog.setMessage(getString(R.string.wait));
        mDialog.setIndeterminate(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the image bounds, without loading pixels, to read the width and height
        // cheaply.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mPhotoUri.getPhotoUri().getPath(), options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;

        // Both sides must be strictly larger: 800x600 uploads, but 600x800 is refused because its
        // width is not above 600.
        if (imageWidth > 600 && imageHeight > 450) {
            uploadPhoto();
        } else {
            mDialog.dismiss();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.CustomDialog));
            alertDialogBuilder.setTitle(getString(R.string.comment_ops));
            alertDialogBuilder.setMessage(getString(R.string.photo_size));
            alertDialogBuilder.setIcon(ViewUtil.getDrawable(R.drawable.ic_launcher));
            alertDialogBuilder.setNeutralButton(getString(R.string.ok), null);
            alertDialogBuilder.show();
        }

    }

    // Declare a private callback object
    private FacebookCallback<LoginResult> mFacebookCallBack = new FacebookCallback<LoginResult>() {
        // Success, cancel and error all end in loginRequestFinished, and only success turns
        // Facebook sharing on.
        @Override
        public void onSuccess(LoginResult loginResult) {
            loginRequestFinished(true);
        }

        @Override
        public void onCancel() {
            loginRequestFinished(false);
        }

        @Override
        public void onError(FacebookException e) {
            loginRequestFinished(false);
        }
    };


    @OnClick(R.id.shareFacebook)
    public void shareFacebook() {

        if (!hasFacebook) {
            Toast toast = Toast.makeText(this, getResources().getString(R.string.not_logged_facebook), Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        // If the publish permission is already granted, this only marks sharing as selected again;
        // a tap never deselects it.
        if (shareFacebook) {
            loginRequestFinished(true);
        } else {
            // The answer comes back through onActivityResult and mCallbackManager to
            // mFacebookCallBack.
            LoginManager.getInstance().logInWithPublishPermissions(this, Collections.singletonList("publish_actions"));
        }

    }

    @OnClick(R.id.shareInstagram)
    public void shareInstagram() {
        if (hasInstagram) {
            if (shareInstagram) {
                shareInstagram = false;
                iconShareInstagram.setImageDrawable(getResources().getDrawable(R.drawable.ic_instagram));
            } else {
                shareInstagram = true;
                iconShareInstagram.setImageDrawable(getResources().getDrawable(R.drawable.ic_instagram_selected));
            }
        } else {

            Toast toast = Toast.makeText(this, getResources().getString(R.string.has_instagram), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    private void uploadPhoto() {
        // Reads the caption once, so the Facebook and Instagram texts and the upload all use the
        // same message.
        shared = false;
        message = photoText.getText().toString();

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(photoText.getWindowToken(), 0);

        // Disabled until onUploadPhotoResult runs, which prevents a second send while the first is
        // in progress.
        activePhotoButton(false);

        boolean changeFavorite = isFavorited != recipeFavorited;

        File file = new File(mPhotoUri.getPhotoUri().getPath());
        TypedFile typedFile = null;
        try {
            // The MIME type is "image/" plus the file's extension, so a .jpg file gives
            // "image/jpg". If the canonical path cannot be resolved, a warning is logged and
            // typedFile stays null when it is passed to sendPhoto.
            typedFile = new TypedFile("image/" + MimeTypeMap.getFileExtensionFromUrl(file.getCanonicalPath()), file);
        } catch (IOException e) {
            Timber.w(e);
        }

        // Keeps the part before the first dash, so an id of "123-abc" gives 123 and "42" gives 42.
        // This must run before uploadFacebook, which puts recipeId into the share text.
        if (recipe.getId().contains("-")) {
            recipeId = Integer.parseInt(recipe.getId().substring(0, recipe.getId().indexOf('-')));
        } else {
            recipeId = Integer.parseInt(recipe.getId());
        }

        if (shareFacebook) {
            // The Facebook share runs on its own callback and does not wait for the photo upload.
            uploadFacebook(message);
        }

        if (changeFavorite) {
            mSendPhotoPresentation.fetchFavorite(isFavorited);
        }

        // Only the weak-referenced handler sees the result, which arrives at onUploadPhotoResult.
        PhotoRepository photoRepository = new PhotoRepository(new MyHandler(this));
        photoRepository.sendPhoto(recipe.getId(), message, typedFile);

    }

    public void activePhotoButton(boolean active) {
        // Checked for null because the bound view may already have been cleared by unbind.
        if (sendPhotoButton != null) {
            sendPhotoButton.setEnabled(active);
        }
    }

    /**
     * Delivers the upload result while holding the activity only through a weak reference, so it is not leaked.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SendPhotoActivity> mActivity;

        MyHandler(SendPhotoActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the upload result is dropped.
            SendPhotoActivity sendPhotoActivity = mActivity.get();
            if (sendPhotoActivity != null) {
                RetrofitMessage retMessage = (RetrofitMessage) msg.obj;
                sendPhotoActivity.onUploadPhotoResult(retMessage);
            }
        }
    }

    private void uploadFacebook(String message) {

        Bitmap bmp = BitmapFactory.decodeFile(mPhotoUri.getPhotoUri().getPath());
        // The text is the caption, a blank line, a line with the recipe title, then a base link
        // followed by the recipe id.
        String recipeShare = String.format("%s\n\nReceita de %s\n%s%d", message, recipe.getTitle(), "http://recipes.example/r", recipeId);

        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bmp)
                .setUserGenerated(true)
                .build();

        // Open Graph object that describes the recipe, with its title, the caption and the
        // recipe's own image URL.
        ShareOpenGraphObject object = new ShareOpenGraphObject.Builder()
                .putString("fb:app_id", getResources().getString(R.string.facebook_app_id))
                .putString("og:type", "tudo_gostoso:recipe")
                .putString("og:title", recipe.getTitle())
                .putString("og:description", message)
                .putString("og:image", recipe.getImageUrl())
                .build();

        // The action attaches the user's photo as user generated and marks the post as explicitly
        // shared.
        ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
                .setActionType("tudo_gostoso:prepare")
                .putObject("recipe", object)
                .putPhoto("image", photo)
                .putString("message", recipeShare)
                .putBoolean("fb:explicitly_shared", true)
                .build();

        ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
                .setPreviewPropertyName("message")
                .setAction(action)
                .build();

        ShareApi shareApi = new ShareApi(content);
        // Cancel counts as an error as well, so finishUpload reports the Facebook share as failed
        // in that case.
        shareApi.share(new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                facebookError = false;
            }

            @Override
            public void onCancel() {
                facebookError = true;
            }

            @Override
            public void onError(FacebookException error) {
                facebookError = true;
            }
        });
    }

    private void uploadInstagram() {

        // Builds the same text as uploadFacebook, but formatted with the default locale.
        String recipeShare = String.format(Locale.getDefault(), "%s\n\nReceita de %s\n%s%d", message, recipe.getTitle(), "http://recipes.example/r", recipeId);

        File media = new File(mPhotoUri.getPhotoUri().getPath());
        Uri uri = Uri.fromFile(media);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, recipeShare);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

        PackageManager pm = getPackageManager();
        // The first activity whose class name contains "instagram" receives the intent as an
        // explicit component in a new task. If there is no match, nothing is started.
        List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
        for (final ResolveInfo app : activityList) {
            if ((app.activityInfo.name).contains("instagram")) {
                ActivityInfo activity = app.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                shareIntent.setComponent(name);
                startActivity(shareIntent);
                break;
            }
        }
    }

    private void finishUpload(RetrofitMessage retMessage) {

        // Defaults used when retMessage is null, and also when the upload and the Facebook share
        // both succeed.
        String title = getString(R.string.comment_thanks);
        String message = getString(R.string.photo_approve);

        if (retMessage != null) {

            if (shareFacebook) {

                // With Facebook on: an upload error alone shows photo_facebook, a Facebook error
                // alone shows photo_without_facebook, and both errors show the error title and
                // photo_error.
                if (retMessage.isError() && !facebookError) {
                    message = getString(R.string.photo_facebook);

                } else if (!retMessage.isError() && facebookError) {
                    message = getString(R.string.photo_without_facebook);

                } else if (retMessage.isError() && facebookError) {
                    title = getString(R.string.comment_ops);
                    message = getString(R.string.photo_error);
                }


            } else {
                title = (!retMessage.isError()) ? getString(R.string.comment_thanks) : getString(R.string.comment_ops);
                // Without Facebook, a successful upload shows the server's own message text.
                message = (!retMessage.isError()) ? retMessage.getMessage() : getString(R.string.photo_error);
            }

        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.CustomDialog));
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_launcher));
        alertDialogBuilder.setNeutralButton(getString(R.string.ok), (dialog, whichButton) -> {
            // On success, or when there is no result, OK broadcasts the final favorite state and
            // closes the screen. On an upload error the dialog just closes and the user stays here
            // with the send button enabled again.
            if (retMessage == null || !retMessage.isError()) {
                Intent intent = new Intent("FAVORITE_BROADCAST");
                intent.putExtra("isFavorited", (isFavorited));
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
                broadcastManager.sendBroadcast(intent);
                finish();
            }
        });
        alertDialogBuilder.show();
    }

    private void verifyFacebook() {
        Session session = new UserRepository().getSession();
        // Publishing is only possible when the session is a Facebook one, a profile is loaded and
        // the token holds "publish_actions".
        if (session.getType() == Session.Type.FACEBOOK.getValue()) {
            hasFacebook = true;
            Set<String> permissions = AccessToken.getCurrentAccessToken().getPermissions();
            if (Profile.getCurrentProfile() != null && permissions.contains("publish_actions")) {
                shareFacebook = true;
                iconShareFacebook.setImageDrawable(ViewUtil.getDrawable(R.drawable.ic_facebook_selected));
            } else {
                shareFacebook = false;
                iconShareFacebook.setImageDrawable(ViewUtil.getDrawable(R.drawable.ic_facebook));
            }
        } else {
            hasFacebook = false;
            shareFacebook = false;
            iconShareFacebook.setImageDrawable(ViewUtil.getDrawable(R.drawable.ic_facebook));
        }
    }

    private void verifyInstagram() {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        // Lists every activity that accepts an image send, the same query that uploadInstagram
        // repeats with extras added.
        List<ResolveInfo> activityList = getPackageManager().queryIntentActivities(shareIntent, 0);

        hasInstagram = false;

        for (final ResolveInfo app : activityList) {
            // A match on the activity class name, not the package name, decides availability.
            if ((app.activityInfo.name).contains("instagram")) {
                hasInstagram = true;
            }
        }
    }

    /**
     * Keeps the shareFacebook flag and its icon in step, and shows a toast when the login did not
     * grant publishing.
     */
    private void loginRequestFinished(boolean result) {
        if (result) {
            shareFacebook = true;
            iconShareFacebook.setImageDrawable(ViewUtil.getDrawable(R.drawable.ic_facebook_selected));
        } else {
            shareFacebook = false;
            iconShareFacebook.setImageDrawable(ViewUtil.getDrawable(R.drawable.ic_facebook));
            Toast toast = Toast.makeText(this, getResources().getString(R.string.facebook_publish_error), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public void onUploadPhotoResult(RetrofitMessage retMessage) {

        // mDialog is always set here, because the only way to get here is sendPhoto, then
        // uploadPhoto, then MyHandler.
        mDialog.dismiss();
        activePhotoButton(true);

        // The Instagram share starts whether or not the upload succeeded, before the result dialog
        // is shown.
        if (shareInstagram) {
            uploadInstagram();
        }

        finishUpload(retMessage);
        shared = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forward the result to the Facebook login callback
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
