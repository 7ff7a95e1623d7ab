/*
 * Collects the photo for a recipe draft passed in through the intent, then sends the draft and
 * photo to the server. The send button starts disabled. openCamera first checks permissions, and a
 * successful camera result loads the stored photo from PhotoUriRealm, shows it and enables
 * sending. Once a photo exists, openCamera offers a dialog to retake or view it instead.
 * sendRecipe builds a multipart file from the same stored URI and hands a weak-referencing handler
 * to RecipeRepository; the handler's message either finishes the activity with RESULT_OK or shows
 * the error text.
 */
package com.garritia.tdg.view.activities.sendrecipe;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.google.gson.internal.LinkedTreeMap;
import com.garritia.tdg.R;
import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.data.models.RetrofitMessage;
import com.garritia.tdg.data.models.SendRecipe;
import com.garritia.tdg.data.realm.PhotoUriRealm;
import com.garritia.tdg.data.repository.RecipeRepository;
import com.garritia.tdg.data.repository.UserRepository;
import com.garritia.tdg.helper.Internet;
import com.garritia.tdg.helper.ViewUtil;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.view.activities.AbstractActivity;
import com.garritia.tdg.view.activities.camera.CameraActivity;
import com.garritia.tdg.view.activities.camera.ViewPhotoActivity;
import com.garritia.tdg.view.activities.home.NotLoggedActivity;
import com.wbd.TDGPermission.PermissionListener;
import com.wbd.TDGPermission.TDGPermission;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit.mime.TypedFile;

import timber.log.Timber;

public class SendRecipeImageActivity extends AbstractActivity {

    /**
     * Request code used when CameraActivity is started for a result.
     */
    private final int REQUESTCODE_FOTO = 1;
    private AlertDialog photoAlert;
    private SendRecipe sendRecipe;
    /**
     * Set only after a camera result with RESULT_OK; it gates sendRecipe and decides whether
     * permission approval shows the choice dialog or goes straight to the camera.
     */
    private boolean hasPhoto = false;
    private ProgressDialog mDialogLoading;
    private Button sendRecipeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_recipe_image);
        // Draft passed in by the launching activity under the key "sendRecipe"; its title and
        // fields are read again at send time, so it must be present in the intent.
        sendRecipe = (SendRecipe) getIntent().getSerializableExtra("sendRecipe");
        super.createActionBar(MaterialMenuDrawable.IconState
                .ARROW);
        initInstances();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GaTracker.sendScreenView(this, "/compose/photo");
    }

    /**
     * Disables sending until a photo exists and builds, without showing, the dialog offered once a
     * photo has been taken.
     */
    private void initInstances() {
        sendRecipeBtn = (Button) findViewById(R.id.sendRecipeButton);
        enableSendRecipeButton(false);

        final String[] itens = {getString(R.string.new_photo), getString(R.string.show_photo)};
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.CustomDialog));
        // Item 0 retakes the photo and item 1 opens the viewer; retaking needs an authenticated
        // user with connectivity, otherwise NotLoggedActivity opens instead.
        alertBuilder.setItems(itens, (dialog, which) -> {
            // photoAlert is assigned below before the dialog can ever be shown, so it is set by
            // the time a click arrives.
            photoAlert.dismiss();

            switch (which) {
                case 0:
                    UserRepository userRepository = new UserRepository();
                    if (userRepository.isAuthenticated() && Internet.hasInternet()) {
                        Recipe recipe = new Recipe();
                        // Only the title is carried to the camera screen.
                        recipe.setTitle(sendRecipe.getTitle());

                        Intent i = new Intent(SendRecipeImageActivity.this, CameraActivity.class);
                        i.putExtra("recipe", recipe);
                        startActivityForResult(i, REQUESTCODE_FOTO);
                    } else {
                        startActivity(new Intent(getApplicationContext(), NotLoggedActivity.class));
                    }
                    break;
                case 1:
                    startActivity(new Intent(getApplicationContext(), ViewPhotoActivity.class));
                    break;
            }
        });

        photoAlert = alertBuilder.create();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Refuses without a photo, then shows a progress dialog that the user cannot cancel; only the
     * handler's response dismisses it.
     */
    public void sendRecipe(View v) {
        if (!hasPhoto) {
            showMessage(getResources().getString(R.string.photo_required));
            return;
        }

        showDialog();

        PhotoUriRealm photoUriRealm = new PhotoUriRealm();
        TypedFile recipePhotoTypedFile = null;

        try {
            // Reads the same stored URI that onActivityResult decoded. The MIME subtype comes from
            // the file extension, e.g. a path ending in .jpg gives image/jpg. On any exception the
            // error is logged and the request still goes out with a null file.
            File file = new File(photoUriRealm.getPhotoUri().getPath());
            String mimeType = "image/" + MimeTypeMap.getFileExtensionFromUrl(file.getCanonicalPath());
            recipePhotoTypedFile = new TypedFile(mimeType, file);
        } catch (Exception e) {
            Timber.e(e);
        }

        // Preparation time and servings are held as strings and parsed here; a value that is not
        // an integer makes Integer.parseInt throw before any request is made. The microwave flag
        // is sent as the text true or false.
        new RecipeRepository(new MyHandler(this))
                .sendRecipe(sendRecipe.getTitle(),
                        sendRecipe.getIngredients(),
                        sendRecipe.getPreparation(),
                        Integer.parseInt(sendRecipe.getPreparationTime()),
                        Integer.parseInt(sendRecipe.getServings()),
                        sendRecipe.isMicrowave() ? "true" : "false",
                        sendRecipe.getCategoryId(),
                        recipePhotoTypedFile);
    }

    /**
     * Static and holding only a weak reference, so a pending response does not keep a finished
     * activity alive; a message arriving after the activity is gone is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SendRecipeImageActivity> mActivity;

        private MyHandler(SendRecipeImageActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SendRecipeImageActivity activity = mActivity.get();

            if (activity == null) {
                return;
            }

            activity.hideDialog();
            // msg.obj is expected to be a RetrofitMessage. On success the compose event is
            // tracked, the server's message is shown and the activity finishes with RESULT_OK.
            RetrofitMessage retMessage = (RetrofitMessage) msg.obj;

            if (!retMessage.isError()) {
                HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put("action", "compose");
                eventParams.put("label", "success");
                GaTracker.sendEvent("recipe", eventParams);
                activity.showMessage(retMessage.getMessage());
                activity.setResult(RESULT_OK);
                activity.finish();
                return;
            }

            // On error sending is re-enabled; without a payload only the message text is shown.
            activity.sendRecipeBtn.setEnabled(true);
            if (retMessage.getObject() == null) {
                activity.showMessage(retMessage.getMessage());
                return;
            }

            // Server validation errors: field name -> list of messages
            String errors = "";
            // The payload is a Gson-parsed map from field name to a list of messages. Only the
            // first message of each known field is shown, one labelled line per field, and unknown
            // keys are ignored; e.g. {"title":["required"]} yields the line "Título: required".
            LinkedTreeMap map = (LinkedTreeMap) retMessage.getObject();

            if (map.containsKey("title")) {
                errors += String.format("Título: %s\n", ((ArrayList) map.get("title")).get(0).toString());
            }
            if (map.containsKey("ingredients")) {
                errors += String.format("Ingredientes: %s\n", ((ArrayList) map.get("ingredients")).get(0).toString());
            }
            if (map.containsKey("preparation")) {
                errors += String.format("Preparação: %s\n", ((ArrayList) map.get("preparation")).get(0).toString());
            }
            if (map.containsKey("preparation_time")) {
                errors += String.format("Tempo de preparo: %s\n", ((ArrayList) map.get("preparation_time")).get(0).toString());
            }
            if (map.containsKey("servings")) {
                errors += String.format("Serve: %s\n", ((ArrayList) map.get("servings")).get(0).toString());
            }
            if (map.containsKey("microwaves")) {
                errors += String.format("Microondas: %s\n", ((ArrayList) map.get("microwaves")).get(0).toString());
            }
            if (map.containsKey("category_id")) {
                errors += String.format("Categoria: %s\n", ((ArrayList) map.get("category_id")).get(0).toString());
            }
            if (map.containsKey("image")) {
                errors += String.format("Imagem: %s", ((ArrayList) map.get("image")).get(0).toString());
            }

            // If no known field matched, falls back to the generic send error string.
            if (errors.trim().equals("")) {
                errors = activity.getString(R.string.send_error);
            }

            activity.showMessage(errors);
        }
    }

    /**
     * The disabled state is also dimmed to half opacity.
     */
    private void enableSendRecipeButton(boolean status) {
        if (status) {
            sendRecipeBtn.setEnabled(true);
            sendRecipeBtn.setAlpha(1.0f);
        } else {
            sendRecipeBtn.setEnabled(false);
            sendRecipeBtn.setAlpha(0.5f);
        }
    }


    /**
     * Requests camera and storage permissions; the outcome arrives in permissionListener.
     */
    public void openCamera(View v) {
        new TDGPermission(this)
                .setPermissionListener(permissionListener)
                .setPermissions(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .setGotoSettingButton(true)
                .setDeniedMessage(getResources().getString(R.string.permission_denied))
                .setRationaleConfirmText(getResources().getString(R.string.permission_confirm_button_text))
                .setDeniedCloseButtonText(getResources().getString(R.string.permission_close_button_text))
                .setSettingMsgButton(getResources().getString(R.string.permission_setting_button_text))
                .check();
    }


    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            // With a photo already taken, offer retake or view; otherwise open the camera
            // directly, without the login and connectivity check that the dialog's retake item
            // makes.
            if (hasPhoto) {
                photoAlert.show();
            } else {
                Recipe recipe = new Recipe();
                recipe.setTitle(sendRecipe.getTitle());

                Intent i = new Intent(SendRecipeImageActivity.this, CameraActivity.class);
                i.putExtra("recipe", recipe);
                startActivityForResult(i, REQUESTCODE_FOTO);
            }
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            StringBuilder permissionsText = new StringBuilder();
            // The offset 19 is the length of "android.permission.", so android.permission.CAMERA
            // yields CAMERA.
            for (String permission : deniedPermissions) {
                // strip the "android.permission." prefix
                permissionsText.append(permission.substring(19));
                permissionsText.append("\n");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result is taken as a new photo: the image is decoded from the stored URI into the
        // preview and sending is enabled. Any other result, such as the user backing out of the
        // camera, shows the photo error toast.
        if (resultCode == RESULT_OK) {
            enableSendRecipeButton(true);

            PhotoUriRealm photoUriRealm = new PhotoUriRealm();
            Bitmap photoStored = BitmapFactory.decodeFile(photoUriRealm.getPhotoUri().getPath());

            ViewUtil.setBackground(findViewById(R.id.rootForPhoto), R.drawable.default_field);

            ImageView photoIcon = (ImageView) findViewById(R.id.sendRecipePhoto);
            photoIcon.setImageBitmap(photoStored);
            hasPhoto = true;
        } else {
            showMessage(getString(R.string.erro_take_photo));
        }
    }

    /**
     * Does nothing if showDialog never ran.
     */
    public void hideDialog() {
        if (mDialogLoading != null)
            mDialogLoading.dismiss();
    }

    public void showDialog() {
        // A new dialog is created on each call and replaces the reference, so hideDialog only
        // closes the most recent one.
        mDialogLoading = new ProgressDialog(this);
        mDialogLoading.setMessage(getString(R.string.sending_recipe));
        mDialogLoading.setIndeterminate(false);
        mDialogLoading.setCanceledOnTouchOutside(false);
        mDialogLoading.setCancelable(false);
        mDialogLoading.show();
    }

    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
