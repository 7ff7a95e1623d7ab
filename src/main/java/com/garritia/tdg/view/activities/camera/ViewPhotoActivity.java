package com.garritia.tdg.view.activities.camera;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.ImageView;

import com.garritia.tdg.data.realm.PhotoUriRealm;

/**
 * Shows the photo the user last took, the one kept in PhotoUriRealm, on the whole screen.
 */
public class ViewPhotoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView photo = new ImageView(this);
        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photo.setImageURI(new PhotoUriRealm().getPhotoUri());
        setContentView(photo);
    }
}
