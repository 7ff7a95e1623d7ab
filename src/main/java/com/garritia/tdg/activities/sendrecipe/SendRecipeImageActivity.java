/*
 * Collects the photo for a recipe draft that arrives as the "sendRecipe" extra, then uploads the
 * draft and photo. openCamera asks for camera and storage permissions; when they are granted it
 * either starts CameraActivity or, once a photo exists, offers a choice dialog. onActivityResult
 * then marks the photo as taken and enables the send button. The photo path is shared through
 * PhotoUriRealm, which both onActivityResult and sendRecipe read. sendRecipe hands every field to
 * RecipeRepository, and the outcome comes back as a RetrofitMessage to MyHandler, which either
 * finishes with RESULT_OK or shows field errors.
 */
package com.garritia.tdg.activities.sendrecipe;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

import com.google.gson.internal.LinkedTreeMap;
import com.garritia.tdg.R;
import com.garritia.tdg.activities.AbstractActivity;
import com.garritia.tdg.activities.camera.CameraActivity;
import com.garritia.tdg.activities.camera.ViewPhotoActivity;
import com.garritia.tdg.activities.home.NotLoggedActivity;
import com.garritia.tdg.helper.Internet;
import com.garritia.tdg.helper.ViewUtil;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.models.Recipe;
import com.garritia.tdg.models.RetrofitMessage;
import com.garritia.tdg.models.SendRecipe;
import com.garritia.tdg.realm.PhotoUriRealm;
import com.garritia.tdg.repository.RecipeRepository;
import com.garritia.tdg.repository.UserRepository;
import com.wbd.TDGPermission.PermissionListener;
import com.wbd.TDGPermission.TDGPermission;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import retrofit.mime.TypedFile;

import timber.log.Timber;

public class SendRecipeImageActivity extends AbstractActivity{

    private ProgressDialog mDialogLoading;
    private SendRecipe sendRecipe;
    private Button sendRecipeBtn;
    /**
     * Request code for every camera launch; onActivityResult does not compare it, so any RESULT_OK
     * result counts as a new photo.
     */
    private final int REQUESTCODE_FOTO = 1;
    private AlertDialog photoAlert;
    /**
     * Set only when a camera result returns RESULT_OK; sendRecipe refuses to upload without it,
     * and the permission listener uses it to choose between the camera and the choice dialog.
     */
    private boolean hasPhoto = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_send_recipe_image);

        // The draft must be present, because its title is read on every camera launch and all of
        // its fields are read on send.
        sendRecipe = (SendRecipe) getIntent().getSerializableExtra("sendRecipe");

        createActionBar();

        initInstances();
    }

    @Override
    protected void onResume() {
        super.onResume();

        GaTracker.sendScreenView("/compose/photo");
    }


    private void initInstances() {

        sendRecipeBtn = (Button) findViewById(R.id.sendRecipeButton);
        // The button stays disabled and half transparent until onActivityResult receives a photo.
        enableSendRecipeButton(false);

        final String[] itens = {getString(R.string.new_photo),
                getString(R.string.show_photo)};


        // Item indexes follow the order of itens: 0 takes a new photo and 1 views the current one.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.CustomDialog));
        builder.setItems(itens, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // photoAlert is assigned at the end of initInstances, before the dialog can be
                // shown, so it is non-null here.
                photoAlert.dismiss();

                switch (which) {
                    case 0:
                        // A new photo needs an authenticated user and a connection; otherwise the
                        // user is sent to NotLoggedActivity and no camera result follows.
                        if (new UserRepository().isAuthenticated() && Internet.hasInternet()) {
                            // CameraActivity receives a Recipe that carries only the draft's
                            // title.
                            Recipe recipe = new Recipe();
                            recipe.setTitle(sendRecipe.getTitle());
                            Intent intCamera = new Intent(SendRecipeImageActivity.this, CameraActivity.class);
                            intCamera.putExtra("recipe", recipe);
                            startActivityForResult(intCamera, REQUESTCODE_FOTO);
                        } else {
                            startActivity(new Intent(SendRecipeImageActivity.this.getApplicationContext(), NotLoggedActivity.class));
                        }
                        break;
                    case 1:
                        Intent intent = new Intent(SendRecipeImageActivity.this.getApplicationContext(), ViewPhotoActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });

        photoAlert = builder.create();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void sendRecipe(View view){

        if(hasPhoto){
            showDialog();

            PhotoUriRealm photoUriRealm = new PhotoUriRealm();
            // The same path onActivityResult decoded for the preview.
            File photoFile = new File(photoUriRealm.getPhotoUri().getPath());
            TypedFile photoRecipe = null;
            try {
                // The MIME type is "image/" plus the extension of the canonical path, so
                // ".../photo.jpg" gives "image/jpg"; if getCanonicalPath throws, photoRecipe stays
                // null and is still passed on.
                photoRecipe = new TypedFile("image/" + MimeTypeMap.getFileExtensionFromUrl(photoFile.getCanonicalPath()), photoFile);
            } catch (IOException e) {
                Timber.w(e);
            }

            // Preparation time and servings must hold decimal integers, or parseInt throws before
            // any request is made; the microwave flag is sent as the text "true" or "false".
            new RecipeRepository(new MyHandler(SendRecipeImageActivity.this)).sendRecipe(sendRecipe.getTitle(),
                    sendRecipe.getIngredients(),
                    sendRecipe.getPreparation(),
                    Integer.parseInt(sendRecipe.getPreparationTime()),
                    Integer.parseInt(sendRecipe.getServings()),
                    sendRecipe.isMicrowave() ? "true" : "false",
                    sendRecipe.getCategoryId(),
                    photoRecipe);
        }else{
            showMessage(getResources().getString(R.string.photo_required));
        }

    }

    /**
     * Holds the activity weakly, so a pending upload does not keep a closed screen alive; if the
     * activity is gone, the result is dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<SendRecipeImageActivity> mActivity;

        private MyHandler(SendRecipeImageActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            SendRecipeImageActivity activity = mActivity.get();
            if (activity != null) {
                activity.hideDialog();

                // The repository posts a RetrofitMessage as message.obj.
                RetrofitMessage retMessage = (RetrofitMessage) message.obj;
                if (!retMessage.isError()) {
                    GaTracker.sendEvent("recipe", "compose", "success");
                    activity.showMessage(retMessage.getMessage());
                    // Reports success to the screen that started this one, then closes.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    // Re-enables sending so the user can correct the fields and retry.
                    activity.sendRecipeBtn.setEnabled(true);
                    String errorMsg = "";
                    if (retMessage.getObject() != null) {
                        // server validation errors: field name -> list of messages
                        LinkedTreeMap<String, ArrayList<String>> errors = (LinkedTreeMap<String, ArrayList<String>>) retMessage.getObject();
                        // Only the keys below are reported, each with its first message; for
                        // example {"title":["required"],"servings":["invalid"]} becomes "Título:
                        // required\nServe: invalid\n".
                        if (errors.containsKey("title")) {
                            errorMsg += String.format("Título: %s\n", errors.get("title").get(0).toString());
                        }
                        if (errors.containsKey("ingredients")) {
                            errorMsg += String.format("Ingredientes: %s\n", errors.get("ingredients").get(0).toString());
                        }
                        if (errors.containsKey("preparation")) {
                            errorMsg += String.format("Preparação: %s\n", errors.get("preparation").get(0).toString());
                        }
                        if (errors.containsKey("preparation_time")) {
                            errorMsg += String.format("Tempo de preparo: %s\n", errors.get("preparation_time").get(0).toString());
                        }
                        if (errors.containsKey("servings")) {
                            errorMsg += String.format("Serve: %s\n", errors.get("servings").get(0).toString());
                        }
                        if (errors.containsKey("microwaves")) {
                            errorMsg += String.format("Microondas: %s\n", errors.get("microwaves").get(0).toString());
                        }
                        if (errors.containsKey("category_id")) {
                            errorMsg += String.format("Categoria: %s\n", errors.get("category_id").get(0).toString());
                        }
                        if (errors.containsKey("image")) {
                            errorMsg += String.format("Imagem: %s", errors.get("image").get(0).toString());
                        }
                        // A map that holds only unlisted keys leaves the text blank, so the
                        // generic send_error string is shown instead.
                        if (errorMsg.trim().equals("")){
                            errorMsg = activity.getString(R.string.send_error);
                        }

                        activity.showMessage(errorMsg);
                    }else{
                        // Without a field map, the server's own message is shown.
                        activity.showMessage(retMessage.getMessage());
                    }
                }
            }
        }
    }

    /**
     * The enabled state and the opacity change together, and 0.5 opacity marks the disabled look.
     */
    private void enableSendRecipeButton(boolean status){

        if(status){
            sendRecipeBtn.setEnabled(true);
            sendRecipeBtn.setAlpha(1);
        }else{
            sendRecipeBtn.setEnabled(false);
            sendRecipeBtn.setAlpha(.5f);
        }
    }

    public void openCamera(View view){
        // Requests camera and storage read/write permissions together; permissionListener decides
        // what happens next, and the builder offers a settings button when permission is denied.
        new TDGPermission(this).setPermissionListener(permissionListener)
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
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

            // Once a photo exists, the user chooses between retaking and viewing it; otherwise the
            // camera opens directly, without the login and connectivity check that dialog item 0
            // applies.
            if (hasPhoto) {
                photoAlert.show();
            } else {
                Recipe recipe = new Recipe();
                recipe.setTitle(sendRecipe.getTitle());
                Intent intCamera = new Intent(SendRecipeImageActivity.this, CameraActivity.class);
                intCamera.putExtra("recipe", recipe);
                startActivityForResult(intCamera, REQUESTCODE_FOTO);
            }
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            StringBuilder denied = new StringBuilder();
            for (String deniedPermission : deniedPermissions) {
                String deniedPermissionName = deniedPermission.substring(19);

                denied.append(deniedPermissionName)
                        .append("\n");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On cancel or failure, a toast is shown and hasPhoto is left as it was, so an earlier
        // photo can still be sent.
        if (resultCode == Activity.RESULT_OK) {
            enableSendRecipeButton(true);

            PhotoUriRealm photoUriRealm = new PhotoUriRealm();

            // BitmapFactory returns null when the file cannot be decoded, which leaves the preview
            // empty.
            Bitmap bitmap = BitmapFactory.decodeFile(photoUriRealm.getPhotoUri().getPath());

            View layout = findViewById(R.id.rootForPhoto);

            // Switches the photo area to the default_field background once a photo exists.
            ViewUtil.setBackground(layout, R.drawable.default_field);

            ImageView imgPreview = (ImageView) findViewById(R.id.sendRecipePhoto);
            imgPreview.setImageBitmap(bitmap);
            hasPhoto = true;
        } else {
            showMessage(getString(R.string.erro_take_photo));
        }
    }

    public void hideDialog() {

        // mDialogLoading is null until showDialog first runs.
        if (mDialogLoading != null)
            mDialogLoading.dismiss();
    }

    public void showDialog() {

        // Each call builds a new dialog and replaces the reference that hideDialog dismisses.
        mDialogLoading = new ProgressDialog(this);
        mDialogLoading.setMessage(getString(R.string.sending_recipe));
        mDialogLoading.setIndeterminate(false);
        mDialogLoading.setCanceledOnTouchOutside(false);
        // The dialog cannot be dismissed by the user, so it stays up until MyHandler hides it when
        // the upload result arrives.
        mDialogLoading.setCancelable(false);
        mDialogLoading.show();
    }

    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
