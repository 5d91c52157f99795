package com.dralelix.sdk.main;

import android.content.Context;

/**
 * Looks up the host app's resources by name, so the SDK needs no generated R constants.
 * Returns 0 when the app has no resource of that name.
 */
public class SelectId {

	public static int getLayoutResIDByName(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getIdResIDByName(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
