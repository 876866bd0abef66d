/*
 * Covers the ToolUtils and ToastUtils helpers: clipboard copy with its toast, toasts by resource
 * id, MD5 hex formatting, null-string checks and the one-second click guard.
 */
package com.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolUtilsTest {

    @Test
    public void copyToClipboardCopiesAndToasts() {
        Context context = RuntimeEnvironment.getApplication();
        ToolUtils.copyToClipboard(context, "GIFT-2026");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-2026", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast text comes from the app's string resources in the default locale.
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showToastByStringId() {
        ToastUtils.showToast(R.string.copy_fail);
        assertEquals("Copy failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void md5KeepsLeadingZeros() {
        // The expected digest starts with 0, so this catches any byte below 16 printed as a single
        // hex digit.
        assertEquals("0c9669ec677a29edba9daea8a68227df", ToolUtils.Md5Secret("a"));
    }

    @Test
    public void nullStringRules() {
        assertTrue(ToolUtils.isNullString("null"));
        assertTrue(ToolUtils.isNullString(null));
        assertFalse(ToolUtils.isNullString("0"));
    }

    @Test
    public void fastClickRefusedWithinASecond() {
        // The first call records the click time; the second, made at once after it, is reported as
        // fast.
        ToolUtils.isFastClick();
        assertTrue(ToolUtils.isFastClick());
    }
}
