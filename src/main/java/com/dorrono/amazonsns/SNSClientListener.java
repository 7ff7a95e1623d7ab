/*
 * Callback contract notified by SNSClient after a successful subscribe or unsubscribe.
 */
package com.dorrono.amazonsns;

public abstract class SNSClientListener {
	protected abstract void onSubscribe();
	protected abstract void onUnsubscribe();
}
