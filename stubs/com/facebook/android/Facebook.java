/*
 * Stand-in for the Facebook SDK's Facebook class: Facebook is a sign-in and sharing service and is
 * not rebuilt here. It holds only the members that Inicio calls. authorize grants a session made
 * on this machine at once, and dialog shows a plain Android dialog in place of Facebook's.
 */
package com.facebook.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class Facebook {

	/** Lifetime of a session that authorize grants, in seconds. */
	static final long EXPIRES_IN = 60L * 24 * 60 * 60;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	/** A session is valid when it has a token that is not past its expiry, if one is set. */
	public boolean isSessionValid() {
		return accessToken != null
				&& (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		setAccessToken(UUID.randomUUID().toString());
		setAccessExpires(System.currentTimeMillis() + EXPIRES_IN * 1000);
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", String.valueOf(EXPIRES_IN));
		listener.onComplete(values);
	}

	/** Nothing to finish: authorize completes without another activity. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public void dialog(Context context, String action, Bundle parameters,
			final DialogListener listener) {
		new AlertDialog.Builder(context)
				.setTitle(action)
				.setMessage(parameters.getString("name") + "\n"
						+ parameters.getString("description") + "\n"
						+ parameters.getString("link"))
				.setPositiveButton("Compartir", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onComplete(new Bundle());
					}
				})
				.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				})
				.show();
	}
}
