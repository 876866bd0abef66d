/*
 * Looks up a string resource id by name at runtime; getIdentifier returns 0 when no such resource
 * exists.
 */
package com.sdk.util;

import android.content.Context;

public class ResUtils {
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
