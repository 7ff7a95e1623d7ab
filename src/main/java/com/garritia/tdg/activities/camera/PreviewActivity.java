/*
 * Shows a just-captured photo in a square view, lets the user try three filters on it, and writes
 * the chosen version back over the same file. The photo arrives either at once (the "hasImage"
 * extra) or later through a local PREVIEW_BROADCAST, which SaveImage sends once it has written the
 * file; both paths load it from PhotoUriRealm into normalBmp. The filter handlers build their
 * bitmaps from normalBmp on first use and cache them, and lastEffect records which one confirm
 * will save. The effect handlers and confirm expect the photo to have loaded, which is why the
 * confirm and filter buttons stay disabled until then.
 */
package com.garritia.tdg.activities.camera;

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
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garritia.tdg.R;
import com.garritia.tdg.components.TypeFaceTextView;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.helper.image.GainFilter;
import com.garritia.tdg.helper.image.ImageLoad;
import com.garritia.tdg.models.Recipe;
import com.garritia.tdg.realm.PhotoUriRealm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

public class PreviewActivity extends AppCompatActivity {

    /**
     * Action of the local broadcast that tells this screen the photo file is ready; SaveImage
     * sends it.
     */
    public static final String PREVIEW_BROADCAST = "PREVIEW_BROADCAST";

    private final int NORMAL_EFFECT = 1;
    private final int HMM_EFFECT = 2;
    private final int DELICIOUS_EFFECT = 3;
    private final int YUP_EFFECT = 4;

    /**
     * Holds one of the effect constants; it starts at 0, which confirm's default branch treats
     * like NORMAL_EFFECT.
     */
    private int lastEffect;
    private boolean isFavorited;
    private String photoPath;
    private Recipe recipe;
    private int screenSize;
    /**
     * Pixel array of normalBmp, filled once by getBitmapColor and shared by both gain filters.
     */
    private int[] mColors;

    private TypeFaceTextView txtNormal;
    private TypeFaceTextView txtHmm;
    private TypeFaceTextView txtDelicious;
    private TypeFaceTextView txtYup;

    private ImageView effectView;

    /**
     * normalBmp is the decoded photo; the other three are filtered copies, built lazily and reused
     * until the activity ends.
     */
    private Bitmap normalBmp;
    private Bitmap hmmBmp;
    private Bitmap deliciousBmp;
    private Bitmap yupBmp;

    /**
     * Does the same loading as the hasImage branch of onCreate, then also enables the buttons that
     * onCreate disabled; it is registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver previewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            openView();
            PhotoUriRealm photoUriRealm = new PhotoUriRealm();
            // The stored URI is read only for its file path, which confirm later overwrites.
            photoPath = photoUriRealm.getPhotoUri().getPath();

            // Decodes with a size limit of 960, so every filtered bitmap has this decoded size,
            // not the size of the file.
            normalBmp = ImageLoad.decodeFile(photoPath, 960);
            effectView = (ImageView) findViewById(R.id.effectsview);
            // Forces the view to a square as wide as the screen.
            effectView.getLayoutParams().width = screenSize;
            effectView.getLayoutParams().height = screenSize;
            effectView.setImageBitmap(normalBmp);

            changeEnableButtons(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFiler = new IntentFilter(PREVIEW_BROADCAST);
        broadcastManager.registerReceiver(previewReceiver, intentFiler);

        // Whether this recipe has an id decides, in confirm, between opening SendPhotoActivity and
        // returning a result.
        this.recipe = (Recipe) getIntent().getSerializableExtra("recipe");
        this.isFavorited = getIntent().getBooleanExtra("isFavorited", false);
        boolean hasImage = getIntent().getBooleanExtra("hasImage", false);

        this.txtNormal = (TypeFaceTextView) findViewById(R.id.txtNormal);
        this.txtHmm = (TypeFaceTextView) findViewById(R.id.txtHmm);
        this.txtDelicious = (TypeFaceTextView) findViewById(R.id.txtDelicious);
        this.txtYup = (TypeFaceTextView) findViewById(R.id.txtYupi);

        // Starts with the "normal" label highlighted in orange, matching the unfiltered bitmap
        // shown first.
        this.txtNormal.setTextColor(Color.argb(255, 252, 67, 8));
        this.screenSize = this.getResources().getDisplayMetrics().widthPixels;

        if(hasImage){
            openView();
            PhotoUriRealm photoUriRealm = new PhotoUriRealm();
            photoPath = photoUriRealm.getPhotoUri().getPath();

            normalBmp = ImageLoad.decodeFile(photoPath, 960);
            effectView = (ImageView) findViewById(R.id.effectsview);
            effectView.getLayoutParams().width = screenSize;
            effectView.getLayoutParams().height = screenSize;
            effectView.setImageBitmap(normalBmp);
        } else {
            // Without a photo yet, confirm and filter stay disabled and dimmed until
            // previewReceiver runs.
            changeEnableButtons(false);
        }

        LinearLayout buttonsLayout = (LinearLayout) findViewById(R.id.buttonsLayout);

        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        float density = this.getResources().getDisplayMetrics().density;

        // On screens with density below 1 the confirm icon is shrunk to 50 pixels and the button
        // row loses its padding.
        if(density < 1) {
            Bitmap ibt = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_camera_confirm);
            ImageView galley_confirm = (ImageView) findViewById(R.id.galley_confirm);
            galley_confirm.setImageBitmap(ImageLoad.scaleDownBitmap(ibt, 50));
            galley_confirm.getLayoutParams().height = 50;
            buttonsLayout.setPadding(0, 0, 0, 0);
        }

        // Gives the button row the height left under the square preview and a 50dp strip; for
        // example 1080x1920 at density 3 gives 1920 - 1080 - 150 = 690 pixels.
        buttonsLayout.getLayoutParams().height = screenHeight - screenWidth - (int)(50 * this.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onResume() {
        super.onResume();

        GaTracker.sendScreenView("/preview");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.unregisterReceiver(previewReceiver);
    }

    /**
     * Slides two panels away to reveal the preview: the top one up and the bottom one down, each
     * by its own height.
     */
    private void openView() {
        LinearLayout close_up = (LinearLayout) findViewById(R.id.close_up);
        LinearLayout close_down = (LinearLayout) findViewById(R.id.close_down);

        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;

        close_up.getLayoutParams().height = screenWidth / 2;
        // The lower panel is 50dp taller than the upper one, the same 50dp that onCreate subtracts
        // from the button row.
        close_down.getLayoutParams().height = (screenWidth / 2) + (int)(50 * this.getResources().getDisplayMetrics().density);

        Animation slide_up = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.0f);

        slide_up.setDuration(200);
        // Fill-after keeps both panels at their moved-away positions after the 200 ms animation
        // ends.
        slide_up.setFillAfter(true);
        slide_up.setFillEnabled(true);

        Animation slide_down = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f);

        slide_down.setDuration(200);
        slide_down.setFillAfter(true);
        slide_down.setFillEnabled(true);

        close_up.startAnimation(slide_up);
        close_down.startAnimation(slide_down);
    }

    /**
     * Enables both buttons at full opacity, or disables them and dims them to alpha 150 out of
     * 255.
     */
    private void changeEnableButtons(boolean enable) {
        ImageView galley_confirm = (ImageView) findViewById(R.id.galley_confirm);
        ImageView galley_filter = (ImageView) findViewById(R.id.galley_filter);

        if (enable) {
            galley_confirm.setEnabled(true);
            galley_confirm.setAlpha(255);

            galley_filter.setEnabled(true);
            galley_filter.setAlpha(255);
        } else {
            galley_confirm.setEnabled(false);
            galley_confirm.setAlpha(150);

            galley_filter.setEnabled(false);
            galley_filter.setAlpha(150);
        }
    }

    public void back(View v) {
        finish();
    }

    public void confirm(View v) {
        // Disabled first so a second tap cannot start another write while this one runs.
        changeEnableButtons(false);

        File file = new File(photoPath);
        FileOutputStream fOut = null;

        try {
            fOut = new FileOutputStream(file);

            // Saves whichever bitmap was last picked at JPEG quality 100 over the original file.
            switch (lastEffect) {
                case HMM_EFFECT:
                    hmmBmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    break;
                case DELICIOUS_EFFECT:
                    deliciousBmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    break;
                case YUP_EFFECT:
                    yupBmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    break;
                default:
                    normalBmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    break;
            }

            fOut.flush();
            fOut.close();

            if (recipe.getId() != null) {
                Intent intent = new Intent(this, SendPhotoActivity.class);
                intent.putExtra("recipe", this.recipe);
                intent.putExtra("isFavorited", this.isFavorited);
                startActivity(intent);

                // Also tells any listener for CAMERA_BROADCAST in this process that the photo has
                // been handed on.
                Intent cameraIntent = new Intent("CAMERA_BROADCAST");
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
                broadcastManager.sendBroadcast(cameraIntent);
            } else {
                // When the recipe has no id, the caller gets RESULT_OK and reads the photo from
                // the file itself.
                setResult(RESULT_OK);
            }

            // Reached only if the write succeeded; on an exception the activity stays open with
            // its buttons enabled again so the user can retry.
            finish();

        } catch (Exception e) {
            Timber.e(e);
            changeEnableButtons(true);
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Toggles the filter button row: when hidden it slides up from one own height below its place
     * over 500 ms, otherwise it slides down out of sight and becomes GONE.
     */
    public void effect(View v) {
        LinearLayout buttonsEffect = (LinearLayout) findViewById(R.id.buttonsEffect);

        if (buttonsEffect.getVisibility() == View.GONE) {
            Animation slide_up = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f);

            slide_up.setDuration(500);
            slide_up.setFillAfter(true);
            slide_up.setFillEnabled(true);

            buttonsEffect.startAnimation(slide_up);
            buttonsEffect.setVisibility(View.VISIBLE);
        } else {
            Animation slide_down = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f);

            slide_down.setDuration(500);
            slide_down.setFillAfter(true);
            slide_down.setFillEnabled(true);

            buttonsEffect.startAnimation(slide_down);
            buttonsEffect.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the unfiltered photo and highlights its label; the other labels become near-opaque
     * white.
     */
    public void normalEffect(View v) {
        lastEffect = NORMAL_EFFECT;

        this.txtNormal.setTextColor(Color.argb(255, 252, 67, 8));
        this.txtHmm.setTextColor(Color.argb(252, 252, 252, 252));
        this.txtDelicious.setTextColor(Color.argb(252, 252, 252, 252));
        this.txtYup.setTextColor(Color.argb(252, 252, 252, 252));

        this.effectView.setImageBitmap(this.normalBmp);
    }

    public void hmmEffect(View v) {
        lastEffect = HMM_EFFECT;

        this.txtHmm.setTextColor(Color.argb(255, 252, 67, 8));
        this.txtNormal.setTextColor(Color.argb(252, 252, 252, 252));
        this.txtDelicious.setTextColor(Color.argb(252, 252, 252, 252));
        this.txtYup.setTextColor(Color.argb(252, 252, 252, 252));

        // Filtered once with bias and gain 0.4; later taps reuse the cached bitmap.
        if (this.hmmBmp == null) {
            GainFilter gainFilter = new GainFilter();
            gainFilter.setBias(0.4f);
            gainFilter.setGain(0.4f);

            int[] effectColors = gainFilter.filter(this.getBitmapColor(), this.normalBmp.getWidth(), this.normalBmp.getHeight());

            // Builds the bitmap from the filtered pixel array with stride equal to the width, so
            // rows lie back to back.
            this.hmmBmp = Bitmap.createBitmap(effectColors, 0, this.normalBmp.getWidth(), this.normalBmp.getWidth(), this.normalBmp.getHeight(), Bitmap.Config.ARGB_8888);
        }

        this.effectView.setImageBitmap(this.hmmBmp);
    }

    public void deliciousEffect(View v) {
        lastEffect = DELICIOUS_EFFECT;

        this.txtDelicious.setTextColor(Color.argb(255, 252, 67, 8));
        this.txtNormal.setTextColor(Color.argb(252, 252, 252, 252));
        this.txtHmm.setTextColor(Color.argb(252, 252, 252, 252));
        this.txtYup.setTextColor(Color.argb(252, 252, 252, 252));

        if (this.deliciousBmp == null) {
            GainFilter gainFilter = new GainFilter();
            // Same as hmmEffect but with bias and gain 0.6, giving a different tone curve from the
            // same pixels.
            gainFilter.setBias(0.6f);
            gainFilter.setGain(0.6f);

            int[] effectColors = gainFilter.filter(this.getBitmapColor(), this.normalBmp.getWidth(), this.normalBmp.getHeight());

            this.deliciousBmp = Bitmap.createBitmap(effectColors, 0, this.normalBmp.getWidth(), this.normalBmp.getWidth(), this.normalBmp.getHeight(), Bitmap.Config.ARGB_8888);
        }

        this.effectView.setImageBitmap(this.deliciousBmp);
    }

    public void yupEffect(View v) {
        lastEffect = YUP_EFFECT;

        this.txtYup.setTextColor(Color.argb(255, 252, 67, 8));
        this.txtNormal.setTextColor(Color.argb(252, 252, 252, 252));
        this.txtHmm.setTextColor(Color.argb(252, 252, 252, 252));
        this.txtDelicious.setTextColor(Color.argb(252, 252, 252, 252));

        if (this.yupBmp == null) {
            int width = this.normalBmp.getWidth();
            int height = this.normalBmp.getHeight();

            // The gradient radius is 1.25 times the width: for a 960-pixel square, r = 1200 and
            // the corners, about 679 pixels from the centre, get only about 57% of the way to
            // black.
            float r = (float) (width / 0.8);

            // The gradient runs from fully transparent at the centre to black at radius r, so the
            // edges darken and the centre stays as it was.
            RadialGradient grad = new RadialGradient(width / 2, height / 2, r,
                    0, Color.BLACK, Shader.TileMode.CLAMP);

            // Works on a mutable copy so normalBmp stays untouched for the other filters and for
            // confirm.
            this.yupBmp = this.normalBmp.copy(Bitmap.Config.ARGB_8888, true);

            Canvas canvas = new Canvas(this.yupBmp);

            canvas.drawARGB(1, 0, 0, 0);

            Paint alphaPaint = new Paint();
            alphaPaint.setAntiAlias(true);
            alphaPaint.setColor(Color.BLACK);
            alphaPaint.setShader(grad);

            Rect rect = new Rect(0, 0, width, height);
            RectF r2 = new RectF(rect);
            canvas.drawRect(r2, alphaPaint);

            alphaPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(this.yupBmp, rect, rect, alphaPaint);
        }

        this.effectView.setImageBitmap(this.yupBmp);
    }

    /**
     * Converts normalBmp to pixels on the first call only; later calls return the same cached
     * array.
     */
    private int[] getBitmapColor() {
        if (this.mColors == null) {
            this.mColors = ImageLoad.bitmapToIntArray(this.normalBmp);
        }

        return this.mColors;
    }
}
