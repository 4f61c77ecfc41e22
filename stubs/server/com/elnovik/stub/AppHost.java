/*
 * Stand-in for the device that hosts the app: runs the app under Robolectric against the backend
 * replacement. It starts BackendServer, points the app's HTTP client at it, launches the
 * manifest's MAIN/LAUNCHER activity with the manifest's application, lets the welcome delay pass
 * and prints the screen reached. Run it with:
 * mvn -q test -Dtest=AppHost -Dmaven.test.redirectTestOutputToFile=false
 */
package com.elnovik.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.elnovik.http.base.BaseRequest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() throws Exception {
		BackendServer server = new BackendServer(0);
		BaseRequest.http.setProxy("127.0.0.1", server.port());
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("application: " + app.getClass().getName() + ", backend at " + server.url("/"));

		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		Activity screen = launch(app, main);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(screen).getNextStartedActivity();
		screen = launch(app, next);
		System.out.println("screen reached: " + screen.getClass().getSimpleName() + " (" + next.getAction() + ")");
		server.stop();
	}

	private static Activity launch(Application app, Intent intent) throws Exception {
		ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
		Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		System.out.println("starting " + cls.getSimpleName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
