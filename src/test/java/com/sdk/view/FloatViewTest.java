/*
 * Drives FloatView on a fresh Activity with the SDK context and SdkData set, then checks what each
 * menu item does when tapped. It asserts which URL the web dialog loads, which link the share
 * activity gets, what the out item clears, and when red dots and the badge show. IListener results
 * land in results in call order.
 */
package com.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.GridView;

import com.sdk.IListener;
import com.sdk.R;
import com.sdk.SdkPlatform;
import com.sdk.activity.FaceBookShareActivity;
import com.sdk.data.SdkData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {
    private Activity activity;
    private FloatView floatView;
    /**
     * listener fills this with one entry per callback, so tests can assert both order and count.
     */
    private final List<String> results = new ArrayList<>();
    private final IListener listener = new IListener() {
        @Override
        public void onSuccess(String msg) {
            results.add("success");
        }

        @Override
        public void onFail(String msg) {
            results.add("fail");
        }
    };

    /**
     * Arguments come in triples of name, URL and light; a count not divisible by 3 throws
     * ArrayIndexOutOfBoundsException. isbind is "1", so the user dot depends only on light unless
     * a test changes it.
     */
    static FloatBean bean(String... nameUrlLight) {
        List<FloatBean.ListBean> list = new ArrayList<>();
        for (int i = 0; i < nameUrlLight.length; i += 3) {
            FloatBean.ListBean item = new FloatBean.ListBean();
            item.setName(nameUrlLight[i]);
            item.setUrl(nameUrlLight[i + 1]);
            item.setLight(nameUrlLight[i + 2]);
            list.add(item);
        }
        FloatBean bean = new FloatBean();
        bean.setIsbind("1");
        bean.setList(list);
        return bean;
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These values end up in the expected query strings of the user and share tests.
        SdkPlatform.getInstance().mContext = activity;
        SdkData.clientId = "c1";
        SdkData.account = "player-42";
        SdkData.language = "en-US";
        floatView = new FloatView(activity);
        floatView.show();
    }

    /**
     * One 8 by 8 bitmap per item name, so every row has an icon.
     */
    private Map<String, Bitmap> pics(FloatBean bean) {
        Map<String, Bitmap> pics = new HashMap<>();
        for (FloatBean.ListBean item : bean.getList()) {
            pics.put(item.getName(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        }
        return pics;
    }

    private GridView show(FloatBean bean) {
        floatView.setVisible(bean, pics(bean), listener);
        // Idles so the work posted by setVisible is done before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        return floatView.findViewById(R.id.sdk_gv);
    }

    private void click(GridView grid, int position) {
        // A null view with an id equal to position is enough to fire the grid's item click
        // listener.
        grid.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setVisibleFillsTheGridOrFails() {
        // FLAG_NOT_FOCUSABLE keeps key input going to the game's window beneath the float window.
        assertTrue((floatView.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);
        GridView grid = show(bean("user", "https://sdk.example.com/user", "0", "kf", "https://sdk.example.com/kf", "1",
                "out", "", "0"));
        assertEquals(3, grid.getAdapter().getCount());
        View kf = grid.getAdapter().getView(1, null, grid);
        assertEquals(View.VISIBLE, kf.findViewById(R.id.sdk_item_red).getVisibility());
        // out has light "0" and isn't user, so its dot stays hidden.
        assertEquals(View.GONE, grid.getAdapter().getView(2, null, grid).findViewById(R.id.sdk_item_red).getVisibility());

        FloatBean empty = new FloatBean();
        empty.setList(new ArrayList<>());
        // An empty list reports fail and leaves the grid's three items in place.
        floatView.setVisible(empty, new HashMap<>(), listener);
        assertEquals(List.of("success", "fail"), results);
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void userDotShowsUntilBound() {
        FloatBean bean = bean("user", "https://sdk.example.com/user", "0");
        bean.setIsbind("0");
        GridView grid = show(bean);
        assertEquals(View.VISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.sdk_item_red).getVisibility());
        floatView.setUnReadGone();
        // A fresh getView after setUnReadGone shows the user dot hidden, even though isbind is
        // "0".
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.sdk_item_red).getVisibility());
    }

    @Test
    public void tapTogglesTheMenu() {
        View button = floatView.findViewById(R.id.float_iv);
        View menu = floatView.findViewById(R.id.rl_content);
        // The menu starts hidden; each tap on the float button flips it.
        assertEquals(View.GONE, menu.getVisibility());
        button.performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        button.performClick();
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void badgeShowsWhileAnItemIsLit() {
        Drawable plain = new ColorDrawable(0xFF1E88E5);
        Drawable badge = new ColorDrawable(0xFFE53935);
        // setImageView is static, so these drawables apply to every FloatView.
        FloatView.setImageView(plain, badge);
        GridView grid = show(bean("kf", "https://sdk.example.com/kf", "1"));
        View button = floatView.findViewById(R.id.float_iv);
        assertSame(badge, button.getBackground());
        // Tapping the only lit item clears the badge, so the plain drawable returns.
        click(grid, 0);
        assertSame(plain, button.getBackground());
    }

    @Test
    public void userOpensTheWebDialogWithTheAccount() {
        click(show(bean("user", "https://sdk.example.com/user", "0")), 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content view holds the WebView as its only child, as showDialog sets it.
        WebView webView = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The user link gets center, client_id, platform, account and language appended after ?,
        // in that order.
        assertEquals("https://sdk.example.com/user?center=123&client_id=c1&platform=android&account=player-42&language=en-US",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void shareStartsTheShareActivityWhichSharesTheLink() {
        // The share item doesn't open a page itself; it starts FaceBookShareActivity with the link
        // in SharePageLink.
        click(show(bean("share", "https://game.example.com/share", "0")), 0);
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(FaceBookShareActivity.class.getName(), started.getComponent().getClassName());
        // Share links carry client_id, account and language, but not platform or center.
        String link = "https://game.example.com/share?client_id=c1&account=player-42&language=en-US";
        assertEquals(link, started.getStringExtra("SharePageLink"));

        // No Facebook app is installed under Robolectric, so the activity takes the web sharer
        // branch.
        FaceBookShareActivity share = Robolectric.buildActivity(FaceBookShareActivity.class, started).create().get();
        Intent sharer = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sharer.getAction());
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(link), sharer.getDataString());
        assertTrue(share.isFinishing());
    }

    @Test
    public void linksKeepTheirQuery() {
        GridView grid = show(bean("act", "https://sdk.example.com/act?id=5", "0", "share", "https://game.example.com/share?from=menu", "0"));
        // The act item's URL loads unchanged, query included, with no parameters added.
        click(grid, 0);
        WebView webView = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://sdk.example.com/act?id=5", shadowOf(webView).getLastLoadedUrl());
        click(grid, 1);
        // A URL that already has a query gets the parameters joined with & instead of ?.
        assertEquals("https://game.example.com/share?from=menu&client_id=c1&account=player-42&language=en-US",
                shadowOf(activity.getApplication()).getNextStartedActivity().getStringExtra("SharePageLink"));
    }

    @Test
    public void outEndsTheAccount() {
        click(show(bean("out", "", "0")), 0);
        assertEquals("", SdkData.account);
        // out also closes the menu.
        assertEquals(View.GONE, floatView.findViewById(R.id.rl_content).getVisibility());
    }

    @Test
    public void emptyLinkShowsItsToast() {
        // An empty URL on an fb item shows this toast.
        click(show(bean("fb", "", "0")), 0);
        assertEquals("The sdk server is not configured with the game facebook homepage.", ShadowToast.getTextOfLatestToast());
    }
}
