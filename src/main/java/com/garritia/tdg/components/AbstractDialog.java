/*
 * A dialog base whose content view is inflated from a layout resource and bound to a presentation
 * model through RoboBinding, using a binder factory that the application object keeps for reuse.
 * The application context must be a TdgApplication.
 */
package com.garritia.tdg.components;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;

import com.garritia.tdg.TdgApplication;

import org.robobinding.ViewBinder;
import org.robobinding.binder.BinderFactory;

public class AbstractDialog extends AppCompatDialog {

	public AbstractDialog(Context context) {
		super(context);
	}

	/**
	 * Each call inflates and binds a fresh view, and setContentView replaces any content set
	 * before.
	 */
	public void initializeContentView(int viewId, Object presentationModel) {
		BinderFactory binderFactory = getReusableBinderFactory();
		ViewBinder viewBinder = binderFactory.createViewBinder(getContext());
		View contentView = viewBinder.inflateAndBind(viewId, presentationModel);
		setContentView(contentView);
	}

	private BinderFactory getReusableBinderFactory() {
		return getTdgApplication().getReusableBinderFactory();
	}

	private TdgApplication getTdgApplication() {
		// This throws a ClassCastException if the application class is not TdgApplication.
		return (TdgApplication) getContext().getApplicationContext();
	}
}
