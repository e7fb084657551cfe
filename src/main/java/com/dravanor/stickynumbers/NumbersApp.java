package com.dravanor.stickynumbers;

import android.app.Application;
import android.content.Context;

/**
 * The application. Its context is kept so that static helpers such as GameSetup can reach
 * preferences and resources.
 */
public class NumbersApp extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getAppContext() {
		return context;
	}
}
