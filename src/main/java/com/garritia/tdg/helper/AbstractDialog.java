/*
 * Base dialog that inflates a layout, binds it to a presentation model using the application's
 * shared RoboBinding binder factory, and makes the bound view the dialog content.
 */
package com.garritia.tdg.helper;

import android.content.Context;
import androidx.appcompat.app.AppCompatDialog;
import android.view.View;

import com.garritia.tdg.TdgApplication;

import org.robobinding.ViewBinder;
import org.robobinding.binder.BinderFactory;

public class AbstractDialog extends AppCompatDialog {

    public AbstractDialog(Context context) {
        super(context);
    }

    public void initializeContentView(int layoutId, Object presentationModel) {
        BinderFactory binderFactory = getReusableBinderFactory();
        ViewBinder viewBinder = binderFactory.createViewBinder(getContext());
        View rootView = viewBinder.inflateAndBind(layoutId, presentationModel);
        setContentView(rootView);
    }

    private BinderFactory getReusableBinderFactory() {
        return getTdgApplication().getReusableBinderFactory();
    }

    private TdgApplication getTdgApplication() {
        // The cast requires the application context to be a TdgApplication; any other application
        // class fails here with a ClassCastException.
        return (TdgApplication) getContext().getApplicationContext();
    }
}
