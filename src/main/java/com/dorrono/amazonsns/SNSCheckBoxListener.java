/*
 * Lets a checkbox or switch drive the SNS subscription. A user toggle is undone at once, and the
 * subscribe or unsubscribe call runs on a background thread behind a progress dialog. The toggle
 * is reapplied only if that call succeeds.
 */
package com.dorrono.amazonsns;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.CompoundButton;
import android.widget.Toast;

public class SNSCheckBoxListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	@SuppressLint("HandlerLeak")
	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		if (!SNSHelper.hasApiSupport())
			return;
		if (!(buttonView.getContext() instanceof Activity))
			return;

		final Activity activity = (Activity) buttonView.getContext();

		// Revert the toggle until the server call confirms it
		buttonView.setOnCheckedChangeListener(null);
		buttonView.toggle();

		final ProgressDialog dialog = ProgressDialog.show(activity, null,
				(isChecked) ? Attributes.getMessageSubscribe(activity) : Attributes.getMessageUnsubscribe(activity),
				true);

		// Bound to the thread running this callback, so handleMessage runs there and can update
		// the view. The listener is reattached only after the success toggle, so that programmatic
		// toggle does not call onCheckedChanged again.
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				boolean success = (Boolean) message.obj;

				if (success) {
					buttonView.toggle();
				} else {
					String msg = Attributes.getMessageFailure(activity);
					Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);

					toast.show();
				}

				buttonView.setOnCheckedChangeListener(SNSCheckBoxListener.this);
			}
		};

		new Thread(new Runnable() {
			public void run() {
				boolean success;

				if (isChecked)
					success = SNSClient.subscribe(activity);
				else
					success = SNSClient.unsubscribe(activity);

				Message message = handler.obtainMessage();
				message.obj = success;

				handler.sendMessage(message);

				dialog.dismiss();
			}
		}).start();
	}
}
