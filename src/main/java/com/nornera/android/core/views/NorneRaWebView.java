package com.nornera.android.core.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nornera.android.exception.AdvertisementRequestException;
import com.nornera.android.log.h;
import com.nornera.android.private_.bj;
import com.nornera.android.private_.bv;
import com.nornera.android.private_.bw;
import com.nornera.android.private_.bx;
import com.nornera.android.private_.by;
import com.nornera.android.private_.ck;
import com.nornera.android.private_.dn;
import com.nornera.android.private_.ic;
import com.nornera.android.resources.exception.NorneRaException;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * <b>Use with care, very advanced android development.</b>
 * </p>
 * <p>
 * An extension to the {@link WebView} component which provides a simplified API for usage by the
 * SDK, including mechanisms for <b>timeout</b>, networking state checks and a window workaround
 * applied once on KitKat devices.
 * </p>
 */
public class NorneRaWebView extends WebView
{

	public static final String TAG = h.a(NorneRaWebView.class);

	protected static boolean windowAttached = false;
	protected WebViewClient clientDelegate;

	protected dn requestTimer;
	protected boolean pageFinishedSent;
	private int loadTimeout;

	/**
	 * Basic constructor in which the {@link WebView#WebView(Context)} is called.
	 *
	 * @param context a reference to the Remote {@link Context}.
	 */
	public NorneRaWebView(Context context)
	{
		super(context);
		init();
	}

	/**
	 * Overrides {@link WebView#WebView(Context, AttributeSet)} method, by calling {@link #init()}
	 * after it.
	 *
	 * @param context a reference to the Remote {@link Context}.
	 * @param attrs a reference to the {@link AttributeSet} used by the framework.
	 */
	public NorneRaWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	/**
	 * Overrides {@link WebView#WebView(Context, AttributeSet, int)} method, by calling {@link
	 * #init()} after it.
	 *
	 * @param context a reference to the Remote {@link Context}.
	 * @param attrs a reference to the {@link AttributeSet} used by the framework.
	 * @param defStyleAttr the default style for this view.
	 */
	public NorneRaWebView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Called right after this view is initialized, it applies the window workaround once (see
	 * {@link #windowAttached}), creates the {@link #requestTimer} and installs the internal
	 * {@link WebViewClient} that forwards callbacks to the delegate.
	 */
	private void init()
	{
		// The flag is static, so this runs at most once per process, in the first instance's
		// constructor. It is set even on releases where the workaround adds nothing.
		if (!windowAttached)
		{
			initializeWindowWorkaround(getContext());
			windowAttached = true;
		}

		requestTimer = new dn();
		loadTimeout = 0;

		// Internal client that forwards callbacks to the one supplied through setWebViewClient
		super.setWebViewClient(new WebViewClient()
		{

			@Override
			public void onPageFinished(WebView view, String url)
			{
				// Forwards at most one onPageFinished per load. The flag is set before the
				// requestTimer.c() check, so when that check fails this load's finish is dropped
				// and not retried. Only loadDataInternal clears the flag.
				if (!pageFinishedSent)
				{
					pageFinishedSent = true;
					if (requestTimer.c())
					{
						if (clientDelegate != null)
						{
							clientDelegate.onPageFinished(view, url);
						}
					}
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
										String failingUrl)
			{
				// WebView errors go through the same path as timeout, network and fetch failures,
				// so the delegate always gets them after the timer call and stopLoading.
				NorneRaWebView.this.onError(errorCode, description, failingUrl);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				if (clientDelegate != null)
				{
					clientDelegate.onPageStarted(view, url, favicon);
				}
			}

			@TargetApi(21)
			@Override
			public void onReceivedClientCertRequest(WebView view, ClientCertRequest request)
			{
				if (clientDelegate != null)
				{
					clientDelegate.onReceivedClientCertRequest(view, request);
				}
			}

			@Override
			public void onFormResubmission(WebView view, Message dontResend,
										   Message resend)
			{
				if (clientDelegate != null)
				{
					clientDelegate.onFormResubmission(view, dontResend, resend);
				}
			}

			@Override
			public void onLoadResource(WebView view, String url)
			{
				if (clientDelegate != null)
				{
					clientDelegate.onLoadResource(view, url);
				}
			}

			@Override
			public void onReceivedHttpAuthRequest(WebView view,
												  HttpAuthHandler handler, String host,
												  String realm)
			{
				if (clientDelegate != null)
				{
					clientDelegate.onReceivedHttpAuthRequest(view, handler, host, realm);
				}
			}

			@TargetApi(12)
			@Override
			public void onReceivedLoginRequest(WebView view, String realm,
											   String account, String args)
			{
				if (clientDelegate != null)
				{
					clientDelegate.onReceivedLoginRequest(view, realm, account, args);
				}
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
										   SslError error)
			{
				if (clientDelegate != null)
				{
					clientDelegate.onReceivedSslError(view, handler, error);
				}
				else
				{
					handler.cancel();
				}
			}

			@Override
			public void onScaleChanged(WebView view, float oldScale, float newScale)
			{
				if (clientDelegate != null)
				{
					clientDelegate.onScaleChanged(view, oldScale, newScale);
				}
			}

			@TargetApi(21)
			@Override
			public void onUnhandledInputEvent(WebView view, InputEvent event)
			{
				if (clientDelegate != null)
				{
					clientDelegate.onUnhandledInputEvent(view, event);
				}
			}

			@Override
			public void onTooManyRedirects(WebView view, Message cancelMsg,
										   Message continueMsg)
			{
				if (clientDelegate != null)
				{
					clientDelegate.onTooManyRedirects(view, cancelMsg, continueMsg);
				}
			}

			@Override
			public void onUnhandledKeyEvent(WebView view, KeyEvent event)
			{
				if (clientDelegate != null)
				{
					clientDelegate.onUnhandledKeyEvent(view, event);
				}
			}

			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
			{
				if (clientDelegate != null)
				{
					return clientDelegate.shouldOverrideKeyEvent(view, event);
				}
				// With no delegate, WebView's default handling applies.
				return super.shouldOverrideKeyEvent(view, event);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				if (clientDelegate != null)
				{
					return clientDelegate.shouldOverrideUrlLoading(view, url);
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

			@TargetApi(21)
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
															  WebResourceRequest request)
			{
				if (clientDelegate != null)
					return clientDelegate.shouldInterceptRequest(view, request);
				return super.shouldInterceptRequest(view, request);
			}

			@TargetApi(11)
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url)
			{
				if (clientDelegate != null)
					return clientDelegate.shouldInterceptRequest(view, url);
				return super.shouldInterceptRequest(view, url);
			}
		});
	}

	/**
	 * On KitKat, attaches a 1x1 transparent {@link WebView} to the window manager, as a
	 * workaround to avoid window leak errors. This way we can continue using WebView on any
	 * Activity.
	 *
	 * @param context a reference to the Remote {@link Context}.
	 */
	private void initializeWindowWorkaround(@NonNull Context context)
	{
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)
		{
			// The application context is used so the window-level view holds no reference to the
			// Activity this instance was built with.
			WebView mWebView = new WebView(context.getApplicationContext());
			mWebView.setBackgroundColor(0);
			mWebView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);

			android.view.WindowManager.LayoutParams dummy_params = new WindowManager
					.LayoutParams();
			dummy_params.width = 1;
			dummy_params.height = 1;
			dummy_params.type = WindowManager.LayoutParams.TYPE_TOAST;
			// Not touchable and not focusable, so the 1x1 window never takes input meant for the
			// app's own windows.
			dummy_params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager
					.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams
					.FLAG_HARDWARE_ACCELERATED;
			dummy_params.format = PixelFormat.TRANSPARENT;
			dummy_params.gravity = Gravity.TOP | Gravity.START;

			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			wm.addView(mWebView, dummy_params);
		}
	}

	/**
	 * Overrides {@link WebView#loadUrl(String)} method, by calling {@link #loadUrl(String, Map)}
	 * after it.
	 *
	 * @param url a string containing the url for the {@link WebView} display.
	 */
	@Override
	public void loadUrl(String url)
	{
		loadUrl(url, null);
	}

	/**
	 * Overrides {@link WebView#loadUrl(String, Map)} method, by starting the {@link
	 * #startRequestTimeout(String)} and fetching the content through the SDK before displaying
	 * it.
	 *
	 * @param url a string containing the url for the {@link WebView} display.
	 * @param additionalHttpHeaders additional HTTP headers, not used by this implementation.
	 */
	@Override
	public void loadUrl(final String url, final Map<String, String> additionalHttpHeaders)
	{
		// The timer starts before the SDK fetch, so the timeout covers both the fetch and the page
		// load. additionalHttpHeaders is ignored.
		startRequestTimeout(url);
		bj.b(getContext(), url, new by<String>()
		{
			@Override
			public void a(final String content)
			{
				// loadDataInternal runs inside the Runnable given to ic.c, not directly in the
				// fetch callback.
				ic.c(new Runnable()
				{
					@Override
					public void run()
					{
						// The requested url becomes the base URL, so relative links in the fetched
						// content resolve against it. The timer is not restarted here.
						loadDataInternal(url, content, "text/html", "UTF-8", null);
					}
				});
			}

			@Override
			public void a(NorneRaException exception)
			{
				// The fetch failure is mapped to a WebViewClient error code so the delegate sees
				// the same codes WebView itself uses.
				onError(errorCodeOf(exception), exception.getMessage(), url);
			}
		});

	}

	/**
	 * Overrides {@link WebView#loadData(String, String, String)} method, by calling {@link
	 * #loadDataWithBaseURL(String, String, String, String, String)} after it.
	 *
	 * @param data the content in {@link String} format to be showed in {@link WebView}.
	 * @param mimeType mimetype of data (i.e. 'text/html', 'image/jpeg')
	 * @param encoding encoding used on data.
	 */
	@Override
	public void loadData(String data, String mimeType, String encoding)
	{
		// The base URL is null, so a timeout or network error for this load reports a null
		// failingUrl.
		loadDataWithBaseURL(null, data, mimeType, encoding, null);
	}

	/**
	 * Overrides {@link WebView#loadDataWithBaseURL(String, String, String, String, String)} method,
	 * by adding extra logic including a network state check and {@link
	 * #startRequestTimeout(String)}.
	 *
	 * @param baseUrl the base URL to resources on data (i.e. https://host.example/path/)
	 * @param data the content in {@link String} format to be showed in {@link WebView}.
	 * @param mimeType mimetype of data (i.e. 'text/html', 'image/jpeg')
	 * @param encoding encoding used on data.
	 * @param historyUrl The URL to use as the page's history entry.
	 */
	@Override
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
									String historyUrl)
	{
		startRequestTimeout(baseUrl);
		loadDataInternal(baseUrl, data, mimeType, encoding, historyUrl);
	}

	private void loadDataInternal(String baseUrl, String data, String mimeType, String encoding,
								  String historyUrl)
	{
		// When requestTimer.e() holds, the load is skipped without any call to onError, so the
		// delegate hears nothing.
		if (!requestTimer.e())
		{
			if (!ck.a(getContext()))
			{
				// No network is reported as ERROR_CONNECT through onError, which also stops the
				// timer started for this load.
				onError(WebViewClient.ERROR_CONNECT, "Network unavailable", baseUrl);
			}
			else
			{
				// The flag is cleared right before the real load starts. Clearing it after the
				// load could swallow the finish event of the new page.
				pageFinishedSent = false;
				super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
			}
		}
	}

	/**
	 * Gets the load timeout, to be applied to all requests.
	 *
	 * @return int number having the timeout in seconds.
	 */
	public int getLoadTimeout()
	{
		return loadTimeout;
	}

	/**
	 * Sets the load timeout, to be applied to all requests.
	 *
	 * @param timeoutInSeconds int having the timeout in seconds.
	 */
	public void setLoadTimeout(int timeoutInSeconds)
	{
		// The value is not validated. It starts at 0 and is read only when a load begins, so it
		// must be set before loadUrl or loadData to apply to that load.
		this.loadTimeout = timeoutInSeconds;
	}

	/**
	 * Overrides {@link WebView#setWebViewClient(WebViewClient)} method in order to keep the same
	 * internal client, since internally we override client to intercept errors; the given client
	 * receives the forwarded callbacks.
	 *
	 * @param client a valid instance of {@link WebViewClient} or derivative.
	 */
	@Override
	public void setWebViewClient(WebViewClient client)
	{
		// The client is never handed to WebView. It only receives what the internal client
		// forwards. With null, forwarding stops and the should* callbacks fall back to
		// WebViewClient defaults.
		clientDelegate = client;
	}

	/**
	 * Checks if the {@link #getSettings()} allow javascript. Then executes the javascript code if
	 * allowed, either from {@link android.os.Build.VERSION_CODES#KITKAT} version or lower.
	 *
	 * @param javascript required non {@link NonNull} {@link String} in order to call the native
	 * javascript code. A valid return is always {@code true}, but it's not synchronous.
	 * @return {@code true} if the javascript was properly called, or {@code false} if the settings
	 * were disabled, therefore, not accepting javascript code.
	 */
	public boolean executeJavascript(@NonNull String javascript)
	{
		WebSettings settings = getSettings();
		if (!settings.getJavaScriptEnabled())
		{
			// A true result means the script was dispatched, not that it has run.
			return false;
		}
		// From KitKat, script runs through evaluateJavascript, and its result is discarded. Older
		// releases use a javascript: URL through super.loadUrl, which skips this class's loadUrl.
		// That override would fetch the string through the SDK and start a timeout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			evaluateJavascript(javascript, null);
		}
		else
		{
			super.loadUrl("javascript:" + javascript);
		}
		return true;
	}

	/**
	 * Internal method called in order to start all asynchronous routines for timeout. Therefore,
	 * it's called internally to track the network performance and performs a graceful error handling
	 * when the server response hangs infinitely.
	 *
	 * @param url the URL being used for the http request to be tracked.
	 */
	private void startRequestTimeout(final String url)
	{
		// When d() holds, b() is called first, the same call onError makes, before a new timeout
		// is scheduled.
		if (requestTimer.d())
		{
			requestTimer.b();
		}
		requestTimer.a();
		requestTimer.a(new Runnable()
		{
			@Override
			public void run()
			{
				// getLoadTimeout() is read again when this fires. If setLoadTimeout ran in
				// between, the message can differ from the delay used. With a 10 s timeout the
				// message is "Request timeout: 10 seconds".
				onError(WebViewClient.ERROR_TIMEOUT, "Request timeout: " + getLoadTimeout() + " seconds", url);
			}
		}, getLoadTimeout(), TimeUnit.SECONDS);
	}

	/**
	 * Called on handled errors to specially force halting of the request, on network operations.
	 * It's called internally to all paths on mentioned flows.
	 *
	 * @param errorCode a int with the error code as found on {@link
	 * WebViewClient#onReceivedError(WebView, int, String, String)}
	 * @param description a {@link String} containing the very error description (i.e. 'Timeout',
	 * 'Network not found').
	 * @param failingUrl a {@link String} containing the current URL being loaded.
	 */
	private void onError(final int errorCode, final String description, final String failingUrl)
	{
		// Kill requestTimer
		requestTimer.b();
		ic.c(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Any Throwable from stopLoading is ignored so the delegate is still notified.
					stopLoading();
				}
				catch (Throwable ignored)
				{
				}
				if (clientDelegate != null)
				{
					clientDelegate.onReceivedError(NorneRaWebView.this, errorCode, description,
							failingUrl);
				}
			}
		});
	}

	private static int errorCodeOf(NorneRaException e)
	{
		// The first matching type wins, so an exception that is an instance of several listed
		// types gets the earliest code. Anything unmatched yields ERROR_UNKNOWN.
		if (e instanceof bw)
			return WebViewClient.ERROR_TIMEOUT;
		if (e instanceof AdvertisementRequestException)
			return WebViewClient.ERROR_BAD_URL;
		if (e instanceof bv)
			return WebViewClient.ERROR_CONNECT;
		if (e instanceof bx)
			return WebViewClient.ERROR_AUTHENTICATION;
		else
			return WebViewClient.ERROR_UNKNOWN;
	}
}
