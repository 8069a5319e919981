/*
 * Sends one form-encoded POST per execute call to the server address joined with the method name,
 * and reports the result to a ResponseListener. While a progress dialog shows, a worker thread
 * posts the request and, on an answer, calls parseResponse on that thread. A main-thread handler
 * then dismisses the dialog and calls onRequestComplete, or onCommunicationFailure when any
 * exception or a non-200 status left no answer.
 */
package com.talrobex.smartapps.services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.talrobex.smartapps.pojo.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts a method with its parameters to the server that AppConfig names, behind a progress
 * dialog. The answer is parsed off the main thread, then onRequestComplete runs on it; without an
 * answer onCommunicationFailure runs instead.
 */
public class RequestService {
	public interface ResponseListener {
		void parseResponse(String dataTobeParsed);

		void onCommunicationFailure();

		void onRequestComplete();
	}

	private final Activity activity;
	private final ResponseListener listener;
	private final String method, title, message;
	private final Map<String, String> params;
	private final boolean cancelable;

	public RequestService(Activity activity, ResponseListener listener, String method, Map<String, String> params, String title,
			String message) {
		this(activity, listener, method, params, title, message, false);
	}

	public RequestService(Activity activity, ResponseListener listener, String method, Map<String, String> params, String title,
			String message, boolean cancelable) {
		this.activity = activity;
		this.listener = listener;
		this.method = method;
		this.params = params;
		this.title = title;
		this.message = message;
		this.cancelable = cancelable;
	}

	public void execute() {
		// Shown on the calling thread before work starts, which needs a thread with a Looper, as
		// any dialog does.
		final ProgressDialog progress = ProgressDialog.show(activity, title, message, true, cancelable);
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		// Plain concatenation, so the stored server address must already end where a method name
		// can follow.
		final String url = AppConfig.getAppConfig().getServerUrl() + method;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String answer = null;
				try {
					answer = post(url);
				} catch (Exception e) {
				}
				if (answer != null) {
					// Runs on the worker thread, so a listener may parse and store results here
					// but must leave views to onRequestComplete.
					listener.parseResponse(answer);
				}
				final boolean done = answer != null;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// The dialog is dismissed only while it is showing and the activity lives,
						// since a cancelable dialog may already be closed.
						if (progress.isShowing() && !activity.isDestroyed()) {
							progress.dismiss();
						}
						if (done) {
							listener.onRequestComplete();
						} else {
							listener.onCommunicationFailure();
						}
					}
				});
			}
		}).start();
	}

	private String post(String url) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// Keys and values are URL-encoded: the value a b&c is sent as a+b%26c, and a null
			// value is sent as the text null.
			body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(30000);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IllegalStateException("HTTP " + connection.getResponseCode());
		}
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// The loop ends when read returns -1 at end of stream. The bytes are decoded only
			// after all are read, so a UTF-8 character split across reads stays whole.
			for (int n; (n = in.read(buffer)) > 0;) {
				answer.write(buffer, 0, n);
			}
			return answer.toString("UTF-8");
		}
	}
}
