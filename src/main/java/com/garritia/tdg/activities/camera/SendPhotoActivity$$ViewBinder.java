/*
 * Binds the five view fields of SendPhotoActivity to views found by id in a source, and clears
 * them again. bind passes the work to InnerUnbinder, whose constructor does every lookup, so the
 * fields are set by the time bind returns. unbind nulls the same fields and drops the target.
 */
package com.garritia.tdg.activities.camera;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garritia.tdg.R;
import com.garritia.tdg.components.TypeFaceTextView;

public class SendPhotoActivity$$ViewBinder<T extends SendPhotoActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends SendPhotoActivity> implements Unbinder {
        protected T target;

        /**
         * Each lookup is required, so a missing id or a view of the wrong type throws here with
         * the quoted field name in the message, and the fields after it stay unset.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.title = finder.findRequiredViewAsType(source, R.id.recipeTitle, "field 'title'", TypeFaceTextView.class);
            target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
            target.sendPhotoButton = finder.findRequiredViewAsType(source, R.id.sendPhotoButton, "field 'sendPhotoButton'", Button.class);
            target.scrollSendPhoto = finder.findRequiredViewAsType(source, R.id.scrollSendPhoto, "field 'scrollSendPhoto'", ScrollView.class);
            target.photoText = finder.findRequiredViewAsType(source, R.id.photoText, "field 'photoText'", EditText.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means this unbinder was already used, so a second unbind throws
            // instead of passing silently.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.title = null;
            target.photo = null;
            target.sendPhotoButton = null;
            target.scrollSendPhoto = null;
            target.photoText = null;

            this.target = null;
        }
    }
}
