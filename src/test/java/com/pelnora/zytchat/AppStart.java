/*
 * Resolves the app's launcher activity through the package manager, starts it in Robolectric, and
 * checks that it is the login screen with the image loader ready and the login button shown. It
 * then draws the window at a fixed size into a PNG. The loopback server comes from AppTestBase's
 * setup, which runs before the test.
 */
package com.pelnora.zytchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnora.zytchat.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: the backend replacement on loopback, the manifest's launcher activity in
 * Robolectric, and a PNG of the screen it shows under target/ (README: the start command).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void launcherShowsLoginScreen() throws Exception {
        // setPackage limits the query to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match; an empty result throws.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup runs create, start and resume, and visible attaches the window so isShown can
        // return true.
        Activity activity = Robolectric.buildActivity(cls, main).setup().visible().get();
        assertEquals(LoginActivity.class, activity.getClass());
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(activity.findViewById(R.id.btn_login).isShown());

        View root = activity.getWindow().getDecorView();
        // Exact specs give a 480×800 image whatever display the runner configures.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or the stream constructor throws.
        File out = new File("target/screen-" + cls.getSimpleName() + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
