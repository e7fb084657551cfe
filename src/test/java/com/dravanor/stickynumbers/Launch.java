/*
 * Launches the app the way Android does and gives access to its shared state: the launcher
 * activity named by the manifest's launch intent, the profile preferences and the first-run flag.
 */
package com.dravanor.stickynumbers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as Android does: the launcher activity that the manifest names. */
final class Launch {

	private Launch() {
	}

	static SharedPreferences profile() {
		Application app = RuntimeEnvironment.getApplication();
		return app.getSharedPreferences(app.getString(R.string.preference_file), Context.MODE_PRIVATE);
	}

	/** Marks the policy dialog as seen, as a second launch finds it. */
	static void laterRun() {
		// A false isFirstRun in "localPreferences" skips the first-run policy dialog.
		RuntimeEnvironment.getApplication().getSharedPreferences("localPreferences", 0).edit()
				.putBoolean("isFirstRun", false).commit();
	}

	@SuppressWarnings("unchecked")
	static ActivityController<StickyNumbersMainActivity> launcher() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class is read from the manifest, so a change of launcher activity is followed here;
		// the casts are unchecked and fail only where a caller uses the activity as a
		// StickyNumbersMainActivity.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return (ActivityController<StickyNumbersMainActivity>) Robolectric.buildActivity(type, intent).setup();
	}
}
