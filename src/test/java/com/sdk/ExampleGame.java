/*
 * Walks a game Activity through the SDK once. onCreate fills in the platform context and SdkData,
 * reports two AppsFlyer events, builds a four-item menu and shows the float button and the exit
 * dialog. run then drives the activity, drains the main looper and prints what each part produced,
 * ending with a tap on Exit.
 */
package com.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;

import com.sdk.appsflyer.AppsFlyerSDK;
import com.sdk.data.SdkData;
import com.sdk.dialog.ExitDialog;
import com.sdk.view.FloatBean;
import com.sdk.view.FloatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: the game's part in one short example, run under Robolectric with
 * `mvn -q test -Dtest=ExampleGame`. Not a test; surefire's default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    public static class GameActivity extends Activity {
        FloatView floatView;
        ExitDialog exitDialog;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            SdkPlatform.getInstance().mContext = this;
            // The client id and account set here are the values the menu links carry later.
            SdkData.clientId = "demo-client";
            SdkData.account = "player-1";
            AppsFlyerSDK.getInstance().setCustomerUserId("player-1");
            AppsFlyerSDK.getInstance().LevelUpEventTract("10", "player-1", "s1", "r1", "Hero");

            List<FloatBean.ListBean> items = new ArrayList<>();
            Map<String, Bitmap> pics = new HashMap<>();
            // Each name gets an item, a URL under the example server, and a bitmap under the same
            // key so the adapter finds its icon. Only kf is lit, so only its row shows a red dot.
            for (String name : new String[]{"user", "kf", "share", "out"}) {
                FloatBean.ListBean item = new FloatBean.ListBean();
                item.setName(name);
                item.setUrl("https://sdk.example.com/" + name);
                item.setLight(name.equals("kf") ? "1" : "0");
                items.add(item);
                pics.put(name, Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888));
            }
            FloatBean bean = new FloatBean();
            // Bound, so the user row shows no dot of its own.
            bean.setIsbind("1");
            bean.setList(items);
            floatView = new FloatView(this);
            // setImageView is static, so the plain and badge drawables apply to every FloatView;
            // the badge shows here because kf is lit.
            FloatView.setImageView(getDrawable(R.drawable.sdk_float), getDrawable(R.drawable.sdk_float_red));
            floatView.show();
            floatView.setVisible(bean, pics, new IListener() {
                @Override
                public void onSuccess(String msg) {
                    System.out.println("float menu shown");
                }

                @Override
                public void onFail(String msg) {
                    System.out.println("float menu empty");
                }
            });

            // The no listener can name exitDialog because it is a field, assigned before any click
            // can run the lambda.
            exitDialog = ExitDialog.getInstance(this)
                    .setYesClickButtonListener((Button b) -> finish())
                    .setNoClickButtonListener((Button b) -> exitDialog.dismiss());
            exitDialog.show();
        }
    }

    @Test
    public void run() {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // setup drives the activity through create, start and resume, so onCreate above has
        // already run.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Runs the work the SDK posted to the main looper, so the menu and the logs are complete
        // before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("AppsFlyer")) {
            System.out.println("event reported: " + log.msg);
        }
        GridView grid = game.floatView.findViewById(R.id.sdk_gv);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            FloatBean.ListBean item = (FloatBean.ListBean) grid.getAdapter().getItem(i);
            System.out.println("menu item: " + item.getName() + " " + item.getUrl() + (item.getLight().equals("1") ? " (red dot)" : ""));
        }
        System.out.println("float button showing: " + game.floatView.isShowing());
        System.out.println("exit dialog showing: " + game.exitDialog.isShowing());
        // Clicking Exit runs the yes listener, which calls finish, so isFinishing prints true.
        game.exitDialog.findViewById(R.id.dialog_exit).performClick();
        System.out.println("Exit tapped, game finishing: " + game.isFinishing());
    }
}
