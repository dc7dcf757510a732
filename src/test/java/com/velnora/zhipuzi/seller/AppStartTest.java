/*
 * Two Robolectric tests of starting the app. The first follows the launcher intent through the
 * start and login screens, saving a picture of each with shot, and logs in only when asked to
 * through system properties. The second serves the version check and the login from a local
 * MockWebServer, then drives the upgrade dialog and the permission callback and waits until the
 * server sees the apk request; the seller.server property it changes is restored afterwards.
 */
package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.http.HttpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start as Android does it: BaseApplication, then the activity of the MAIN/LAUNCHER intent, on to the
 * login screen. Saves PNGs of each screen under target/shots. With -Dseller.server and -Dseller.login=user/password
 * (the README's start command) it also logs in against that server and saves the next screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherShowsTheStartScreenThenTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Runs the tasks posted during setup so the first screen is settled before the picture is
        // taken.
        ShadowLooper.idleMainLooper();
        shot(main, "1-start");

        main.findViewById(R.id.sp_jump_btn).performClick();
        // Under Robolectric the tap only records the started intent; the login screen is then
        // built from that intent by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        EditText user = login.findViewById(R.id.et_username);
        EditText password = login.findViewById(R.id.et_password);
        assertTrue(user.isShown());
        assertTrue(password.isShown());
        shot(login, "2-login");

        // The login part runs only when -Dseller.login is given; without it the test ends at the
        // login screen.
        String account = System.getProperty("seller.login");
        if (account != null) {
            login.findViewById(R.id.iv_xieyi).performClick();
            // The value splits at its first slash, with the user before it and the password after
            // it, so a password may itself contain slashes.
            user.setText(account.substring(0, account.indexOf('/')));
            password.setText(account.substring(account.indexOf('/') + 1));
            login.findViewById(R.id.tv_login).performClick();
            Intent home = null;
            // Waits up to about ten seconds, 100 rounds of 100 ms, for the login reply to start
            // the next activity.
            for (int i = 0; i < 100 && home == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                home = shadowOf(login).getNextStartedActivity();
            }
            Class<? extends Activity> screen = Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class);
            shot(Robolectric.buildActivity(screen, home).setup().get(), "3-after-login");
        }
    }

    /**
     * With a saved login the start screen checks the version: 1.1 is newer than the installed 1.0.0, so it is offered,
     * and granting the write permission that 立即升级 asks for starts the download.
     */
    @Test
    public void aNewerVersionIsOfferedAndDownloadsOnceWriteIsGranted() throws Exception {
        List<String> requests = new ArrayList<>();
        Map<String, String> answers = new HashMap<>();
        MockWebServer server = new MockWebServer();
        // requests collects what the server receives, and answers maps request paths to reply
        // bodies; the dispatcher gets both.
        server.setDispatcher(new StandInDispatcher(requests, answers));
        server.start();
        // The apk url points at this same server, so the later download shows up in requests.
        answers.put("/version/getandroidversion", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"version\":\"1.0.0\","
                + "\"newest_version\":\"1.1\",\"gray_upgrade\":\"0\",\"url\":\"" + server.url("/app.apk") + "\",\"tips\":\"\"}}");
        // The login reply wraps the saved account file from stubs/server/data in the
        // errcode/errmsg/data envelope.
        answers.put("/login/login", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":" + new String(Files.readAllBytes(
                Paths.get("stubs/server/data/accounts/cy_demo.json")), StandardCharsets.UTF_8) + "}");
        String started = System.getProperty("seller.server"); // the README's start command names its server
        // Sets the base address to this server without its trailing slash, then calls changeUrl,
        // the same pairing BookingGoodsTest uses.
        System.setProperty("seller.server", server.url("/").toString().replaceAll("/$", ""));
        HttpHelper.changeUrl();
        try {
            // Uses commit, not apply, so the values are stored before MainActivity reads them.
            BaseApplication.getPrefs().edit().putString("username", "cy_demo").putString("password", "e14fcd72fc01736928c70c08a0328de5").commit();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Polls up to 40 rounds of 50 ms, idling the main looper each time, until a dialog
            // appears.
            for (int i = 0; i < 40 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(offer != null && offer.isShowing());
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling lets the work posted by the click run before the grant is delivered.
            ShadowLooper.idleMainLooper();
            main.onRequestPermissionsResult(9, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            // Polls again until a recorded request names /app.apk, which is the download the grant
            // starts.
            for (int i = 0; i < 40 && !requests.toString().contains("/app.apk"); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(String.valueOf(requests), requests.toString().contains("/app.apk"));
        } finally {
            if (started == null) {
                System.clearProperty("seller.server");
            } else {
                System.setProperty("seller.server", started);
                HttpHelper.changeUrl();
            }
            server.shutdown();
        }
    }

    /**
     * Idles ten times with 50 ms pauses, then renders the decor view into an ARGB bitmap and saves
     * it as target/shots/<name>.png.
     */
    static void shot(Activity activity, String name) throws Exception {
        for (int i = 0; i < 10; i++) { // images load on background threads
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        View v = activity.getWindow().getDecorView();
        // Uses at least 1×1, because createBitmap rejects a size of zero when the window was never
        // laid out.
        Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File dir = new File("target/shots");
        dir.mkdirs();
        try (FileOutputStream o = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
