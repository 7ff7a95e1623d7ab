/*
 * Shows a just-taken photo as a square preview, lets the user switch between the plain image and
 * three filtered versions, and on confirm writes the chosen version back over the photo file. The
 * photo path comes from PhotoUriRealm, either at once when the launching intent says an image
 * exists or when the PREVIEW_BROADCAST receiver fires after the save task finishes; until then the
 * confirm and filter buttons are disabled. Filtered bitmaps are built on first selection and
 * cached in fields, and both gain filters read one cached pixel array of normalBmp. The receiver
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.garritia.tdg.view.activities.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garritia.tdg.R;
import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.data.realm.PhotoUriRealm;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.helper.image.GainFilter;
import com.garritia.tdg.helper.image.ImageLoad;
import com.garritia.tdg.view.components.TypeFaceTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

public class PreviewActivity extends AppCompatActivity {


    /**
     * Effect ids stored in lastEffect; confirm switches on them to pick which cached bitmap to
     * write.
     */
    private final int NORMAL_EFFECT = 1;
    private final int HMM_EFFECT = 2;
    private final int DELICIOUS_EFFECT = 3;
    private final int YUP_EFFECT = 4;
    public static final String PREVIEW_BROADCAST = "PREVIEW_BROADCAST";
    private Recipe recipe;

    /**
     * Starts at 0, which matches no effect id, so confirm writes normalBmp until a filter is
     * chosen.
     */
    private int lastEffect;

    private TypeFaceTextView txtNormal,txtHmm,txtDelicious,txtYup;

    private ImageView effectView;

    private Bitmap normalBmp,hmmBmp,deliciousBmp,yupBmp;

    private String photoPath;

    private boolean isFavorited;
    /**
     * Pixel array of normalBmp, filled once by getBitmapColor and reused by both GainFilter
     * effects.
     */
    private int[] mColors;

    /**
     * Screen width in pixels; the preview ImageView is sized to a screenSize by screenSize square.
     */
    private int screenSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        LocalBroadcastManager of = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFiler = new IntentFilter(PREVIEW_BROADCAST);
        // Registered first so that a save finishing after this screen opens reloads the preview;
        // the matching unregister is in onDestroy.
        of.registerReceiver(previewReceiver, intentFiler);

        recipe = (Recipe) getIntent().getSerializableExtra("recipe");
        isFavorited = getIntent().getBooleanExtra("isFavorited",false);
        boolean hasImage = getIntent().getBooleanExtra("hasImage",false);

        txtNormal = (TypeFaceTextView)findViewById(R.id.txtNormal);
        txtHmm = (TypeFaceTextView)findViewById(R.id.txtHmm);
        txtDelicious = (TypeFaceTextView)findViewById(R.id.txtDelicious);
        txtYup = (TypeFaceTextView)findViewById(R.id.txtYupi);

        // The normal label starts in the selected color, matching the default branch confirm takes
        // while lastEffect is unset.
        txtNormal.setTextColor(Color.argb(0xff, 0xfc, 0x43, 0x08));
        screenSize = this.getResources().getDisplayMetrics().widthPixels;
        // Without an image yet, the buttons stay disabled until previewReceiver loads the photo
        // and re-enables them.
        if(hasImage) {
            openView();
            PhotoUriRealm photoUriRealm = new PhotoUriRealm();
            photoPath = photoUriRealm.getPhotoUri().getPath();
            // Decodes with 960 as ImageLoad's target size, so the preview and every filter work on
            // this reduced bitmap, and confirm writes a bitmap of this size back to photoPath.
            normalBmp = ImageLoad.decodeFile(photoPath, 960);
            effectView = (ImageView)findViewById(R.id.effectsview);
            effectView.getLayoutParams().width = screenSize;
            effectView.getLayoutParams().height = screenSize;
            effectView.setImageBitmap(normalBmp);
        }else{
            changeEnableButtons(false);
        }

        LinearLayout buttonsLayout = (LinearLayout)findViewById(R.id.buttonsLayout);
        int width = this.getResources().getDisplayMetrics().widthPixels;
        int height = this.getResources().getDisplayMetrics().heightPixels;
        float density = this.getResources().getDisplayMetrics().density;
        // On screens with density below 1 the confirm icon is shrunk to 50 px and the button
        // layout's padding is removed.
        if(density < 1){
            Bitmap actionBmp = BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_camera_confirm);
            final ImageView confirm = (ImageView)findViewById(R.id.galley_confirm);
            confirm.setImageBitmap(ImageLoad.scaleDownBitmap(actionBmp,50));
            confirm.getLayoutParams().height = 50;
            buttonsLayout.setPadding(0,0,0,0);
        }
        // The buttons fill what is left below the square preview minus 50 dp; e.g. a 1080x1920
        // screen at density 3 gives 1920 - 1080 - 150 = 690 px.
        buttonsLayout.getLayoutParams().height = (height-width)-((int) (50.0f * density));

    }

    @Override
    protected void onResume() {
        super.onResume();

        GaTracker.sendScreenView(this,"/preview");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager of = LocalBroadcastManager.getInstance(this);
        of.unregisterReceiver(previewReceiver);
    }

    //BroadcastReceiver to open view once the photo has been saved
    private BroadcastReceiver previewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same load as the hasImage branch of onCreate, plus enabling the buttons that
            // onCreate disabled.
            openView();
            PhotoUriRealm photoUriRealm = new PhotoUriRealm();
            photoPath = photoUriRealm.getPhotoUri().getPath();
            normalBmp = ImageLoad.decodeFile(photoPath, 960);
            effectView = (ImageView)findViewById(R.id.effectsview);
            effectView.getLayoutParams().width = screenSize;
            effectView.getLayoutParams().height = screenSize;
            effectView.setImageBitmap(normalBmp);
            changeEnableButtons(true);
        }
    };




    /**
     * Slides two cover panels off the preview, the top one up and the bottom one down by their own
     * height over 200 ms; fill-after keeps them off screen once the animation ends. The top panel
     * is width/2 tall and the bottom one width/2 plus 50 dp, the same 50 dp offset used for
     * buttonsLayout.
     */
    private void openView(){
        final LinearLayout closeUp = (LinearLayout)findViewById(R.id.close_up);
        final LinearLayout closeDown = (LinearLayout)findViewById(R.id.close_down);

        int width = this.getResources().getDisplayMetrics().widthPixels;

        closeUp.getLayoutParams().height = width/2;
        closeDown.getLayoutParams().height = (width/2)+((int) (50.0f * this.getResources().getDisplayMetrics().density));

        TranslateAnimation up = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,0.0f,TranslateAnimation.RELATIVE_TO_SELF,0.0f,TranslateAnimation.RELATIVE_TO_SELF,0.0f,TranslateAnimation.RELATIVE_TO_SELF,-1.0f);
        up.setDuration(200);
        up.setFillAfter(true);
        up.setFillEnabled(true);
        TranslateAnimation down = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,0.0f,TranslateAnimation.RELATIVE_TO_SELF,0.0f,TranslateAnimation.RELATIVE_TO_SELF,0.0f,TranslateAnimation.RELATIVE_TO_SELF,1.0f);
        down.setDuration(200);
        down.setFillAfter(true);
        down.setFillEnabled(true);

        closeUp.startAnimation(up);
        closeDown.startAnimation(down);
    }

    /**
     * Disabled buttons are drawn at alpha 0x96 (150 of 255), enabled ones at full 0xff.
     */
    private void changeEnableButtons(boolean enable){
        final ImageView confirm = (ImageView)findViewById(R.id.galley_confirm);
        final ImageView effect = (ImageView)findViewById(R.id.galley_filter);
        if(enable){
            confirm.setEnabled(true);
            confirm.setAlpha(0xff);
            effect.setEnabled(true);
            effect.setAlpha(0xff);
        }else{
            confirm.setEnabled(false);
            confirm.setAlpha(0x96);
            effect.setEnabled(false);
            effect.setAlpha(0x96);
        }
    }

    public void back(View view){
        finish();
    }

    /**
     * Disables the buttons first so a second tap cannot start another write while this one runs;
     * they are re-enabled only if an exception is caught.
     */
    public void confirm(View view){
        changeEnableButtons(false);

        File image = new File(photoPath);
        FileOutputStream out = null;
        try {

            // Overwrites the photo file in place with the selected bitmap as JPEG at quality 100.
            out = new FileOutputStream(image);
            switch (lastEffect){
                case HMM_EFFECT:
                    hmmBmp.compress(Bitmap.CompressFormat.JPEG,100,out);
                    break;
                case DELICIOUS_EFFECT:
                    deliciousBmp.compress(Bitmap.CompressFormat.JPEG,100,out);
                    break;
                case YUP_EFFECT:
                    yupBmp.compress(Bitmap.CompressFormat.JPEG,100,out);
                    break;
                default:
                    normalBmp.compress(Bitmap.CompressFormat.JPEG,100,out);
                    break;
            }

            out.flush();
            out.close();

            // A recipe with an id continues to SendPhotoActivity and broadcasts CAMERA_BROADCAST;
            // otherwise the caller only receives RESULT_OK.
            if(recipe.getId() != null) {
                Intent i = new Intent(PreviewActivity.this, SendPhotoActivity.class);
                i.putExtra("recipe", recipe);
                i.putExtra("isFavorited", isFavorited);
                startActivity(i);
                Intent intent = new Intent("CAMERA_BROADCAST");
                LocalBroadcastManager of = LocalBroadcastManager.getInstance(this);
                of.sendBroadcast(intent);
            }else{
                setResult(RESULT_OK);
            }

            finish();

        }catch (Exception e){
            Timber.e(e);
            if(out != null){
                try {
                    out.close();
                } catch (IOException closeError) {
                    Timber.e(closeError);
                }
            }
            changeEnableButtons(true);
        }



    }

    /**
     * Toggles the effect button row: when GONE it slides up from one own height below into place
     * over 500 ms, otherwise it slides down by its height and is set GONE.
     */
    public void effect(View view){
        final LinearLayout buttonsEffect = (LinearLayout)findViewById(R.id.buttonsEffect);

        if(buttonsEffect.getVisibility() == View.GONE){
            TranslateAnimation up = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,0.0f,TranslateAnimation.RELATIVE_TO_SELF,0.0f,TranslateAnimation.RELATIVE_TO_SELF,1.0f,TranslateAnimation.RELATIVE_TO_SELF,0.0f);
            up.setDuration(500);
            up.setFillAfter(true);
            up.setFillEnabled(true);

            buttonsEffect.startAnimation(up);
            buttonsEffect.setVisibility(View.VISIBLE);
        }else{
            TranslateAnimation down = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,0.0f,TranslateAnimation.RELATIVE_TO_SELF,0.0f,TranslateAnimation.RELATIVE_TO_SELF,0.0f,TranslateAnimation.RELATIVE_TO_SELF,1.0f);
            down.setDuration(500);
            down.setFillAfter(true);
            down.setFillEnabled(true);

            buttonsEffect.startAnimation(down);
            buttonsEffect.setVisibility(View.GONE);
        }

    }

    /**
     * Each effect handler records its id, highlights its own label in the selected color and
     * resets the other three to the unselected near-white.
     */
    public void normalEffect(View view){
        lastEffect = NORMAL_EFFECT;
        txtNormal.setTextColor(Color.argb(0xff, 0xfc, 0x43, 0x08));
        txtHmm.setTextColor(Color.argb(0xfc, 0xfc, 0xfc, 0xfc));
        txtDelicious.setTextColor(Color.argb(0xfc, 0xfc, 0xfc, 0xfc));
        txtYup.setTextColor(Color.argb(0xfc, 0xfc, 0xfc, 0xfc));
        effectView.setImageBitmap(normalBmp);
    }

    public void hmmEffect(View view){
        lastEffect = HMM_EFFECT;
        txtHmm.setTextColor(Color.argb(0xff, 0xfc, 0x43, 0x08));
        txtNormal.setTextColor(Color.argb(0xfc, 0xfc, 0xfc, 0xfc));
        txtDelicious.setTextColor(Color.argb(0xfc, 0xfc, 0xfc, 0xfc));
        txtYup.setTextColor(Color.argb(0xfc, 0xfc, 0xfc, 0xfc));
        // Built only on the first tap; later taps reuse hmmBmp. The pixels come from the shared
        // mColors array, so normalBmp must already be loaded.
        if(hmmBmp == null) {
            GainFilter gainFilter = new GainFilter();
            gainFilter.setBias(0.4f);
            gainFilter.setGain(0.4f);
            int[] pixels = gainFilter.filter(getBitmapColor(), normalBmp.getWidth(), normalBmp.getHeight());
            hmmBmp = Bitmap.createBitmap(pixels, 0, normalBmp.getWidth(), normalBmp.getWidth(), normalBmp.getHeight(), Bitmap.Config.ARGB_8888);
        }
        effectView.setImageBitmap(hmmBmp);
    }



    public void deliciousEffect(View view){
        lastEffect = DELICIOUS_EFFECT;
        txtDelicious.setTextColor(Color.argb(0xff, 0xfc, 0x43, 0x08));
        txtNormal.setTextColor(Color.argb(0xfc, 0xfc, 0xfc, 0xfc));
        txtHmm.setTextColor(Color.argb(0xfc, 0xfc, 0xfc, 0xfc));
        txtYup.setTextColor(Color.argb(0xfc, 0xfc, 0xfc, 0xfc));
        // Same as hmmEffect but with bias and gain of 0.6 instead of 0.4.
        if(deliciousBmp == null) {
            GainFilter gainFilter = new GainFilter();
            gainFilter.setBias(0.6f);
            gainFilter.setGain(0.6f);
            int[] pixels = gainFilter.filter(getBitmapColor(), normalBmp.getWidth(), normalBmp.getHeight());
            deliciousBmp = Bitmap.createBitmap(pixels, 0, normalBmp.getWidth(), normalBmp.getWidth(), normalBmp.getHeight(), Bitmap.Config.ARGB_8888);
        }
        effectView.setImageBitmap(deliciousBmp);
    }



    public void yupEffect(View view){
        lastEffect = YUP_EFFECT;
        txtYup.setTextColor(Color.argb(0xff, 0xfc, 0x43, 0x08));
        txtNormal.setTextColor(Color.argb(0xfc, 0xfc, 0xfc, 0xfc));
        txtHmm.setTextColor(Color.argb(0xfc, 0xfc, 0xfc, 0xfc));
        txtDelicious.setTextColor(Color.argb(0xfc, 0xfc, 0xfc, 0xfc));
        // Vignette built once: a radial gradient centered on the image, transparent at the center
        // and black at radius w/0.8, e.g. 800 px for a 640 px wide bitmap, with CLAMP keeping
        // black beyond that radius.
        if(yupBmp == null) {
            int w = normalBmp.getWidth();
            int h = normalBmp.getHeight();

            // Create a gradient
            RadialGradient gradient =
                    new RadialGradient(w / 2, h / 2, (float)(w/0.8),
                            Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP);

            // Create the bitmap
            yupBmp = normalBmp.copy(Bitmap.Config.ARGB_8888, true);

            // Apply the gradient
            Canvas canvas = new Canvas(yupBmp);
            canvas.drawARGB(1, 0, 0, 0);

            // Create the Paint object
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setShader(gradient);

            // Draw a rectangle over the whole thing, using the paint object
            Rect r = new Rect(0, 0, w, h);
            RectF rectF = new RectF(r);
            // The gradient rectangle covers the whole mutable copy, darkening it toward the edges.
            canvas.drawRect(rectF, paint);
            // With SRC_IN set, the following drawBitmap keeps source pixels only where the
            // destination already has alpha.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            canvas.drawBitmap(yupBmp, r, r, paint);
        }
        effectView.setImageBitmap(yupBmp);
    }

    /**
     * Converts normalBmp to pixels on the first call and returns the cached array from mColors
     * afterwards.
     */
    private int[] getBitmapColor(){
        if(mColors == null){
            mColors = ImageLoad.bitmapToIntArray(normalBmp);
        }
        return mColors;
    }


}
