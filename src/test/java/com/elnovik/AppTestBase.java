/*
 * Base for Robolectric tests that drive the app's screens against BackendServer. Before each test
 * it starts the server and routes the app's HTTP client to it through setProxy. After each test it
 * drains outstanding requests and then resets the static caches. Its helpers fall into two groups:
 * some act on screens as a user would (typing, clicks, dialog items, wheels, pull gestures), and
 * others post JSON commands straight to the server to seed data. Most UI helpers idle the main
 * looper, because answers and click results arrive as posted messages.
 */
package com.elnovik;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.elnovik.activity.LoginActivity;
import com.elnovik.db.Cache;
import com.elnovik.db.DataInitCache;
import com.elnovik.http.base.BaseRequest;
import com.elnovik.stub.BackendServer;
import com.elnovik.view.AreaDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import kankan.wheel.widget.WheelView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts the backend replacement for each test and points the app's HTTP client at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = new BackendServer(0);
		// The real port is read back through server.port() rather than fixed here.
		BaseRequest.http.setProxy("127.0.0.1", server.port());
	}

	@After
	public void stopServer() {
		// answers still on their way are delivered to this test's screens, not the next test's
		java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) BaseRequest.http.getThreadPool();
		waitUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		// Idle after the pool drains so the callbacks of the last answers run before the server
		// stops.
		shadowOf(Looper.getMainLooper()).idle();
		server.stop();
		// Resets the static caches so login state and lookup lists never carry into the next test.
		Cache.setCache(null);
		DataInitCache.clearList();
	}

	/** Runs the main looper until the condition holds (the server's answer has come). */
	protected static void waitUntil(BooleanSupplier condition) {
		// 10-second deadline. Each round idles the looper first, so callbacks posted by network
		// threads run before the condition is checked.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// The short sleep gives the HTTP threads time to progress between rounds.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits until the loading dialog of the last request has closed. */
	protected static void waitLoaded() {
		// Also returns when no dialog was ever shown, so it works for requests that show none.
		waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Picks an item in the list dialog that is showing, as a user taps it. */
	protected static void pickItem(int position) {
		ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Idle so the item listener, and anything it posts, runs.
		shadowOf(list).performItemClick(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void clickDialogButton(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pulls a pull-to-refresh list up from its end, as a finger does, to load the next page. */
	protected static void pullUp(View list) {
		ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list).getRefreshableView();
		// Selecting the second-to-last row puts the list at its end, where a pull up can start
		// loading; the 100 ms idle lets the scroll settle.
		rows.setSelection(rows.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		long t = android.os.SystemClock.uptimeMillis();
		// Drags from y 200 up to -400 in 10-pixel steps, all with timestamp t, so the release
		// comes well past the start of the pull.
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 200, 0));
		for (int y = 190; y >= -400; y -= 10) {
			list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 50, -400, 0));
	}

	/** Puts a server in the backend's place that answers every request with an empty JSON object. */
	protected static HttpServer brokenServer() throws Exception {
		HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		broken.createContext("/", ex -> {
			// Content length 2 matches the two bytes of "{}".
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("{}".getBytes());
			ex.close();
		});
		broken.start();
		// From here on, the app's requests go to this server until setProxy is called again.
		BaseRequest.http.setProxy("127.0.0.1", broken.getAddress().getPort());
		return broken;
	}

	/** Pulls the list up while the broken server answers, then, with the backend back, pulls again. */
	protected void pullUpAgainAfterAnError(View list) throws Exception {
		HttpServer broken = brokenServer();
		pullUp(list);
		waitForToast("很抱歉,系统出错,请稍后再试");
		// Stops with no delay once the error has appeared.
		broken.stop(0);
		assertFalse(((PullToRefreshListView) list).isRefreshing());
		BaseRequest.http.setProxy("127.0.0.1", server.port());
		// Resetting means a later waitForToast cannot match the error toast left over from the
		// first pull.
		ShadowToast.reset();
		pullUp(list);
	}

	/** Presses a wheel's +/- buttons, which the wheel shows under the app's theme, until it shows the item. */
	protected static void turn(WheelView wheel, int item) {
		// At most 20 presses, so an unreachable item cannot loop forever; the buttons are found by
		// their framework id names.
		for (int i = 0; i < 20 && wheel.getCurrentItem() != item; i++) {
			String button = wheel.getCurrentItem() < item ? "increment" : "decrement";
			wheel.findViewById(Resources.getSystem().getIdentifier(button, "id", "android")).performClick();
		}
	}

	/** Chooses a province, then one of its cities, in the area dialog that the view opens, and confirms. */
	protected static void pickArea(Activity a, int layoutId, int province, int city) {
		click(a, layoutId);
		AreaDialog dialog = (AreaDialog) ShadowDialog.getLatestDialog();
		turn((WheelView) dialog.findViewById(R.id.province_wheel), province);
		turn((WheelView) dialog.findViewById(R.id.city_wheel), city);
		dialog.findViewById(R.id.sub_btn).performClick();
	}

	protected static void waitForToast(String text) {
		// Matches the latest toast exactly, not as a substring.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Posts a command to the server as the app would, outside the app. */
	protected JSONObject post(JSONObject req) throws Exception {
		// setDoOutput makes HttpURLConnection send a POST with the JSON as its body.
		HttpURLConnection c = (HttpURLConnection) new URL(server.url("/api/index.php")).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(req.toString().getBytes(StandardCharsets.UTF_8));
		}
		return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	/** Posts a command as the member holding this token. */
	protected JSONObject call(String token, String cmd, JSONObject params) throws Exception {
		// Adds cmd and accessToken to params itself, so the caller's object is changed.
		return post(params.put("cmd", cmd).put("accessToken", token));
	}

	/** Logs in outside the app; returns the session token. */
	protected String token(String mobile, String pwd) throws Exception {
		JSONObject login = post(new JSONObject().put("cmd", "Authc").put("account", mobile).put("password", pwd));
		// Reads data.accessToken; an answer without it throws a JSONException here.
		return login.getJSONObject("data").getString("accessToken");
	}

	/** Registers a member through the Register command; returns the password sent by SMS. */
	protected String register(String mobile, int sex) throws Exception {
		// The fixed birthDate always passes the age check.
		post(new JSONObject().put("cmd", "Register").put("mobile", mobile).put("birthDate", "1990-1-1").put("sex", sex));
		String sms = server.sms().last(mobile);
		// The password is taken as the last six characters of the latest SMS to this number.
		return sms.substring(sms.length() - 6);
	}

	/** Logs in on the login screen as a user does; returns the screen once the answer has come. */
	protected static LoginActivity logIn(Intent intent, String mobile, String pwd, boolean auto) {
		LoginActivity login = start(LoginActivity.class, intent);
		type(login, R.id.mobile_view, mobile);
		type(login, R.id.pwd_view, pwd);
		((CheckBox) login.findViewById(R.id.select_all)).setChecked(auto);
		click(login, R.id.login_view);
		// Returns only once the login toast shows; a wrong password ends in the waitUntil timeout.
		waitForToast("登录成功");
		return login;
	}

	/** A registered member, logged in; returns the member's password. */
	protected String member(String mobile, int sex) throws Exception {
		String pwd = register(mobile, sex);
		logIn(new Intent(), mobile, pwd, false);
		// Clears the login toast and the queued activity starts so the test sees only what its own
		// steps cause.
		ShadowToast.reset();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return pwd;
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent);
		// setup runs create, start, post-create, resume and visible, so views are laid out and
		// ready for clicks.
		return c.setup().get();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
	}

	protected static Intent nextStarted(Activity a) {
		// Removes and returns the oldest queued start, or null when none is left, so a second call
		// sees the next intent.
		return shadowOf(a).getNextStartedActivity();
	}
}
