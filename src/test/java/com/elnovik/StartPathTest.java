/*
 * Robolectric tests follow the app from launch to the home tabs: the welcome screen's timed
 * hand-off to guide or login, login checks and auto-login, the home tab host with its version
 * check and exit dialog, and the redirect when a session has expired. Each test reads what the app
 * leaves behind: the action of the next started intent, the Cache singleton and the request names
 * the test server recorded in received. Timed steps run only when the test advances the main
 * looper with idleFor.
 */
package com.elnovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnovik.activity.GuideActivity;
import com.elnovik.activity.LoginActivity;
import com.elnovik.activity.WelcomeActivity;
import com.elnovik.activity.base.BigbangApplication;
import com.elnovik.activity.index.HomeTabHostAcitivity;
import com.elnovik.activity.register.NickNameActivity;
import com.elnovik.db.Cache;
import com.elnovik.db.DataInitCache;
import com.elnovik.util.CrashHandler;
import com.elnovik.view.ConfirmDialog;
import com.elnovik.view.LoadDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartPathTest extends AppTestBase {

	@Test
	public void welcomeOpensGuideOnFirstLaunchThenLogin() {
		// The application class has already set up the image loader and installed CrashHandler as
		// the default handler before any activity starts.
		assertTrue(RuntimeEnvironment.getApplication() instanceof BigbangApplication);
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

		WelcomeActivity welcome = start(WelcomeActivity.class, null);
		assertNotNull(welcome.findViewById(R.id.relative).getBackground());
		assertTrue(DataInitCache.jobList.size() > 0);
		// Advancing the main looper three seconds runs the welcome screen's delayed hand-off.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("activity.elnovik.guideactivity", nextStarted(welcome).getAction());
		assertTrue(welcome.isFinishing());

		// A second launch in the same test goes to login, so the first launch is remembered
		// between the two.
		WelcomeActivity again = start(WelcomeActivity.class, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("activity.elnovik.loginactivity", nextStarted(again).getAction());
	}

	@Test
	public void guideEndsInLogin() {
		GuideActivity guide = start(GuideActivity.class, null);
		click(guide, R.id.start_view);
		assertEquals("activity.elnovik.loginactivity", nextStarted(guide).getAction());
	}

	@Test
	public void loginWithSmsPasswordOpensHomeTabsWhileLoadDialogShows() throws Exception {
		String pwd = register("13800000001", 0);
		LoginActivity login = logIn(new Intent(), "13800000001", pwd, false);
		// The load dialog was shown during login and is closed again once login succeeds.
		Dialog loading = ShadowDialog.getShownDialogs().get(0);
		assertTrue(loading instanceof LoadDialog);
		assertFalse(loading.isShowing());
		assertEquals("activity.elnovik.hometabhostactivity", nextStarted(login).getAction());
		assertTrue(Cache.getCache().isLogin());
		assertEquals(server.member("13800000001").userId, Cache.getCache().getUserId());
	}

	@Test
	public void loginRefusals() throws Exception {
		register("13800000002", 1);
		LoginActivity login = start(LoginActivity.class, new Intent());
		click(login, R.id.login_view);
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		// A seven-digit number is refused locally with a format toast.
		type(login, R.id.mobile_view, "1380000");
		type(login, R.id.pwd_view, "x");
		click(login, R.id.login_view);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// Neither local refusal may reach the server, so no Authc request is recorded.
		assertFalse(server.received.contains("Authc"));

		type(login, R.id.mobile_view, "13800000002");
		type(login, R.id.pwd_view, "wrong");
		click(login, R.id.login_view);
		waitForToast("手机号或密码错误");
		assertFalse(Cache.getCache().isLogin());
		assertNull(nextStarted(login));
	}

	@Test
	public void autoLoginOnNextStartUntilUnchecked() throws Exception {
		String pwd = register("13800000003", 0);
		logIn(new Intent(), "13800000003", pwd, true);
		ShadowToast.reset();
		// Dropping the cache stands for a new process, so the next login screen must log in from
		// what was stored.
		Cache.setCache(null);

		LoginActivity next = start(LoginActivity.class, new Intent());
		waitForToast("登录成功");
		assertEquals("activity.elnovik.hometabhostactivity", nextStarted(next).getAction());
		// Two Authc requests: the manual login and the automatic one.
		assertEquals(2, java.util.Collections.frequency(server.received, "Authc"));

		ShadowToast.reset();
		// Logging in again with auto-login unchecked leaves the next screen's checkbox unticked
		// and its password empty.
		logIn(new Intent(), "13800000003", pwd, false);
		LoginActivity later = start(LoginActivity.class, new Intent());
		assertFalse(((CheckBox) later.findViewById(R.id.select_all)).isChecked());
		assertEquals("", ((TextView) later.findViewById(R.id.pwd_view)).getText().toString());
	}

	@Test
	public void leavingLoginOpensHomeTabs() {
		LoginActivity login = start(LoginActivity.class, new Intent());
		// The back view and the back key both lead to the home tabs.
		click(login, R.id.back_view);
		assertEquals("activity.elnovik.hometabhostactivity", nextStarted(login).getAction());
		assertTrue(login.isFinishing());

		LoginActivity other = start(LoginActivity.class, new Intent());
		other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("activity.elnovik.hometabhostactivity", nextStarted(other).getAction());
	}

	@Test
	public void homeTabsSwitchAndVersionCheckOffersNothing() {
		HomeTabHostAcitivity home = start(HomeTabHostAcitivity.class, null);
		assertEquals("C_TAB", home.getTabHost().getCurrentTabTag());
		String[] tags = { "A_TAB", "B_TAB", "C_TAB", "D_TAB", "MORE_TAB" };
		int[] buttons = { R.id.radio_button0, R.id.radio_button1, R.id.radio_button2, R.id.radio_button3, R.id.radio_button4 };
		// C_TAB is already current, so clicking the buttons from last to first changes the tab
		// each time and ends on A_TAB.
		for (int i = buttons.length - 1; i >= 0; i--) {
			click(home, buttons[i]);
			assertEquals(tags[i], home.getTabHost().getCurrentTabTag());
		}
		// Once the Version request has arrived and the looper has idled, any offer dialog would be
		// showing; the server's default version offers none.
		waitUntil(() -> server.received.contains("Version"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void exitQuestionCancelsOrExits() {
		HomeTabHostAcitivity home = start(HomeTabHostAcitivity.class, null);
		// Keys other than back open no dialog.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertNull(ShadowDialog.getLatestDialog());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ConfirmDialog);
		assertEquals("您确定退出吗?", ((TextView) dialog.findViewById(R.id.msg_view)).getText().toString());
		// exit_app_surue shows the cancel label and only dismisses; exit_app_cancle shows the
		// confirm label and exits.
		assertEquals("取消", ((TextView) dialog.findViewById(R.id.exit_app_surue)).getText().toString());
		dialog.findViewById(R.id.exit_app_surue).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());

		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog again = ShadowDialog.getLatestDialog();
		assertEquals("确定", ((TextView) again.findViewById(R.id.exit_app_cancle)).getText().toString());
		SecurityManager before = System.getSecurityManager();
		// This manager allows every permission but turns System.exit into a SecurityException, so
		// the exit can be seen without ending the test JVM. The previous manager is put back in
		// finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			again.findViewById(R.id.exit_app_cancle).performClick();
			throw new AssertionError("the app did not exit");
		} catch (SecurityException e) {
			// The app exits with status 1 and drops the Cache singleton.
			assertEquals("exit 1", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		assertNull(Cache.getCache());
	}

	@Test
	public void expiredSessionClearsCacheAndOpensLogin() throws Exception {
		register("13800000004", 0);
		// A token the server rejects, with the login flag set, makes the next request come back as
		// expired.
		Cache.init(RuntimeEnvironment.getApplication()).setAccessToken("expired");
		Cache.getCache().setLogin(true);
		NickNameActivity nick = start(NickNameActivity.class, null);
		type(nick, R.id.nickname_view, "小明");
		click(nick, R.id.sub_nickname_view);
		waitForToast("登录已失效，请重新登录");
		assertEquals("activity.elnovik.loginactivity", nextStarted(nick).getAction());
		assertTrue(nick.isFinishing());
		// The expired session clears the cache, finishes the screen and starts login.
		assertNull(Cache.getCache());
	}
}
