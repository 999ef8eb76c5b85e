// The start command's host (see README): starts the stub servers, then runs the app under Robolectric
// the way the launcher does, from LogoA_h to MainA, and writes a PNG of each screen it reaches to
// target/screens/. Run only by the README's start command, not by the tests.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fx678.finace.activitys.LogoA_h;
import com.fx678.finace.activitys.MainA;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = { TabHosting.RealTabActivity.class, TabHosting.RealTabHost.class,
		TabHosting.RealTabSpec.class, TabHosting.TabLocalActivityManager.class })
public class StartApp {
	private static final File SCREENS = new File("target/screens");

	@Test
	public void start() throws Exception {
		StubServer.start();
		Activity splash = Robolectric.buildActivity(LogoA_h.class, launcherIntent()).setup().get();
		shoot(splash, "1-splash");
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity main = Robolectric.buildActivity(MainA.class, next).setup().get();
		// Gives the start-up tasks a moment to talk to the stub servers.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		shoot(main, "2-main");
	}

	private static Intent launcherIntent() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	private static void shoot(Activity activity, String name) throws Exception {
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		SCREENS.mkdirs();
		File file = new File(SCREENS, name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + file);
	}
}
