package com.pelnemex.daxiangmizhuang;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pelnemex.daxiangmizhuang.ui.activity.GuideActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): the manifest's launcher activity under Robolectric, pointed at the stand-in
 * servers. Run 1 is a first start; then a user logs in by SMS code on the app's own login screen, and run 2 starts
 * the app again with that stored session. Each run prints the screen after the splash and writes target/start-N.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity first = run(1);
        if (first instanceof GuideActivity) { // a first start: page through the guide to the main screen
            first = throughGuide((GuideActivity) first);
            System.out.println("Then MainActivity shows: " + screen(first));
        }
        // a new user logs in on the app's own screen (a login-required tap on the home tab)
        first.findViewById(R.id.btn_confirm).performClick();
        System.out.println("Logged in as " + logIn(next(first, LoanLoginActivity.class)));
        run(2);
    }

    private Activity run(int n) throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity splash = launch(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher);
        waitFor("the splash to move on", splash::isFinishing);
        Intent nextIntent = org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity();
        Activity screen = launch(Class.forName(nextIntent.getComponent().getClassName()).asSubclass(Activity.class), nextIntent);
        long settle = System.currentTimeMillis() + 3000;
        waitFor("the screen to load", () -> System.currentTimeMillis() > settle);
        System.out.println("Run " + n + ": " + screen.getClass().getSimpleName() + " shows: " + (screen(screen).isEmpty() ? "(no text: picture pages)" : screen(screen)));
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-" + n + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Run " + n + ": picture in " + png.getAbsolutePath());
        return screen;
    }
}
