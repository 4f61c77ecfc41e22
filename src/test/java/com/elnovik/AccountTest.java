/*
 * Exercises the account screens end to end against BackendServer: registration with its input
 * checks, login after registration leading to the nickname step, password recovery by SMS code,
 * password change, confirming a number to log in, and the hotline. Members are seeded through the
 * UI or directly through AppTestBase.register and member. Each test checks toasts and started
 * intents on the app side, and stored members and sent SMS on the server side.
 */
package com.elnovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnovik.activity.LoginActivity;
import com.elnovik.activity.message.MessageListActivity;
import com.elnovik.activity.person.FindPasswordActivity;
import com.elnovik.activity.person.PasswordUpdateActivity;
import com.elnovik.activity.person.PersonActivity;
import com.elnovik.activity.register.FillInPwdActivity;
import com.elnovik.activity.register.NickNameActivity;
import com.elnovik.activity.register.RegisterActivity;
import com.elnovik.db.Cache;

import java.time.Duration;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

	/**
	 * Month 0 is January, so this picks 1 January of year; idling lets anything the date listener
	 * posted run before the caller checks.
	 */
	private static void pickBirthday(RegisterActivity reg, int year) {
		click(reg, R.id.birthday_layout);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, 0, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void registerSendsPasswordBySmsAndOpensLogin() {
		RegisterActivity reg = start(RegisterActivity.class, null);
		type(reg, R.id.mobile_view, "13900000001");
		pickBirthday(reg, 1990);
		((CheckBox) reg.findViewById(R.id.select_all)).setChecked(true);
		// The woman button registers with sex 1, which the server check below confirms.
		click(reg, R.id.woman_register);
		waitForToast("恭喜,注册成功");
		assertEquals(1, server.member("13900000001").sex);
		// The generated password is delivered by SMS, so the last message to the number must
		// contain it.
		assertTrue(server.sms().last("13900000001").contains(server.member("13900000001").password));
		Intent next = nextStarted(reg);
		assertEquals("activity.elnovik.loginactivity", next.getAction());
		// The login screen is opened with comeFlag 6, the same value the nickname test passes to
		// reach that step.
		assertEquals(6, next.getIntExtra("comeFlag", 0));
	}

	@Test
	public void registerChecksSendNothing() throws Exception {
		RegisterActivity reg = start(RegisterActivity.class, null);
		// Checks run in a fixed order: empty phone, phone format, terms box, birthday. Each click
		// stops at the first failing check.
		click(reg, R.id.man_register);
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.mobile_view, "1390000");
		click(reg, R.id.man_register);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.mobile_view, "13900000002");
		click(reg, R.id.man_register);
		assertEquals("注册条款未被选中", ShadowToast.getTextOfLatestToast());
		((CheckBox) reg.findViewById(R.id.select_all)).setChecked(true);
		click(reg, R.id.man_register);
		assertEquals("请输入出生日期", ShadowToast.getTextOfLatestToast());
		// A birth year ten years back is under 18, so the choice is refused and the birthday field
		// stays empty.
		pickBirthday(reg, Calendar.getInstance().get(Calendar.YEAR) - 10);
		assertEquals("选择的年龄要大于18岁", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) reg.findViewById(R.id.birthday_view)).getText().toString());
		// None of the refused attempts reached the server.
		assertTrue(server.received.isEmpty());

		// Registering the number directly makes the next valid attempt fail as a duplicate.
		register("13900000002", 0);
		pickBirthday(reg, 1990);
		click(reg, R.id.man_register);
		waitForToast("该手机号已注册");
	}

	@Test
	public void loginLinkOpensLoginOnlyWhenTapped() {
		RegisterActivity reg = start(RegisterActivity.class, null);
		click(reg, R.id.login_view);
		assertEquals("activity.elnovik.loginactivity", nextStarted(reg).getAction());
		click(reg, R.id.back_view);
		// Back starts nothing and finishes the screen.
		assertNull(nextStarted(reg));
		assertTrue(reg.isFinishing());
	}

	@Test
	public void loginAfterRegisterAsksNicknameWhichServerKeeps() throws Exception {
		String pwd = register("13900000003", 0);
		// Imitates arriving from registration.
		Intent fromRegister = new Intent().putExtra("comeFlag", 6);
		LoginActivity login = logIn(fromRegister, "13900000003", pwd, false);
		assertEquals("activity.elnovik.nicknameactivity", nextStarted(login).getAction());

		NickNameActivity nick = start(NickNameActivity.class, null);
		click(nick, R.id.sub_nickname_view);
		assertEquals("请完善昵称", ShadowToast.getTextOfLatestToast());
		type(nick, R.id.nickname_view, "小红");
		click(nick, R.id.sub_nickname_view);
		waitForToast("提交成功");
		assertEquals("小红", server.member("13900000003").userName);
		assertEquals("小红", Cache.getCache().getUserName());
		assertEquals("activity.elnovik.hometabhostactivity", nextStarted(nick).getAction());

		NickNameActivity skip = start(NickNameActivity.class, null);
		click(skip, R.id.back_view);
		assertEquals("activity.elnovik.hometabhostactivity", nextStarted(skip).getAction());
	}

	@Test
	public void recoverPasswordWithSmsCode() throws Exception {
		String pwd = register("13900000004", 1);
		FindPasswordActivity find = start(FindPasswordActivity.class, null);
		type(find, R.id.mobile_view, "13900000004");
		click(find, R.id.get_pwd_view);
		// Submitting before a code has been requested is refused locally.
		assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
		click(find, R.id.verification_view);
		waitForToast("验证码已发送，请耐心等待");
		// One second into the countdown the button reads 29, so the countdown starts at 30.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("29(秒)", ((TextView) find.findViewById(R.id.verification_view)).getText().toString());
		String sms = server.sms().last("13900000004");
		// The code is the last four characters of the SMS.
		String code = sms.substring(sms.length() - 4);

		// Picks a value that always differs from the real code, so this first try must fail.
		type(find, R.id.ver_view, code.equals("0000") ? "1111" : "0000");
		click(find, R.id.get_pwd_view);
		waitForToast("验证码错误");
		type(find, R.id.ver_view, code);
		click(find, R.id.get_pwd_view);
		waitForToast("取回成功，请查收短信");
		// On success the server texts the existing password.
		assertTrue(server.sms().last("13900000004").endsWith(pwd));
		assertEquals("activity.elnovik.loginactivity", nextStarted(find).getAction());
	}

	@Test
	public void changePassword() throws Exception {
		String old = member("13900000005", 0);
		PasswordUpdateActivity upd = start(PasswordUpdateActivity.class, null);
		click(upd, R.id.sure_update_view);
		assertEquals("原密码不可为空", ShadowToast.getTextOfLatestToast());
		type(upd, R.id.old_pwd_view, old);
		type(upd, R.id.new_pwd_view, "abc123");
		type(upd, R.id.new_pwd_again_view, "abc124");
		click(upd, R.id.sure_update_view);
		assertEquals("两次新密码输入的不正确", ShadowToast.getTextOfLatestToast());
		type(upd, R.id.new_pwd_again_view, "abc123");
		click(upd, R.id.sure_update_view);
		waitForToast("密码修改成功");
		assertTrue(upd.isFinishing());

		// One JSONObject is reused, and put replaces password, so the two posts differ only there.
		// respCode 0 accepts the new password and 1 rejects the old one.
		JSONObject authc = new JSONObject().put("cmd", "Authc").put("account", "13900000005");
		assertEquals(0, post(authc.put("password", "abc123")).getInt("respCode"));
		assertEquals(1, post(authc.put("password", old)).getInt("respCode"));
	}

	@Test
	public void confirmNumberResendsAndLogsIn() throws Exception {
		String pwd = register("13900000006", 0);
		// Seeds Cache with the member's userId before the screen starts.
		Cache.init(org.robolectric.RuntimeEnvironment.getApplication()).setUserId(server.member("13900000006").userId);
		FillInPwdActivity fill = start(FillInPwdActivity.class, null);
		type(fill, R.id.mobile_view, "13900000006");
		click(fill, R.id.to_obtain_view);
		// The send button is disabled at once, before the answer arrives.
		assertFalse(fill.findViewById(R.id.to_obtain_view).isClickable());
		waitForToast("发送成功");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// After two seconds it reads 28, consistent with a 30-second countdown.
		assertEquals("28(秒)", ((TextView) fill.findViewById(R.id.to_obtain_view)).getText().toString());
		assertTrue(server.sms().last("13900000006").endsWith(pwd));
		type(fill, R.id.pwd_view, pwd);
		click(fill, R.id.login_view);
		waitForToast("恭喜,登录成功");
		assertEquals("activity.elnovik.nicknameactivity", nextStarted(fill).getAction());
		NickNameActivity nick = start(NickNameActivity.class, null);
		type(nick, R.id.nickname_view, "小明");
		click(nick, R.id.sub_nickname_view);
		waitForToast("提交成功");
		assertEquals("activity.elnovik.hometabhostactivity", nextStarted(nick).getAction());
		// Clears queued starts so the PersonActivity check sees only its own.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();

		PersonActivity person = start(PersonActivity.class, null);
		// A logged-in member reaches the profile without being redirected.
		assertNull(nextStarted(person));
		assertEquals("小明", ((TextView) person.findViewById(R.id.name_view)).getText().toString());
		MessageListActivity messages = start(MessageListActivity.class, null);
		// The list loads in place rather than starting another screen, which the server then
		// records as a MessageList command.
		assertNull(shadowOf(messages).getNextStartedActivityForResult());
		waitUntil(() -> server.received.contains("MessageList"));
	}

	@Test
	public void hotlineOpensDialer() {
		FindPasswordActivity find = start(FindPasswordActivity.class, null);
		// Tapping the title bar opens the dialer and leaves the screen open.
		click(find, R.id.title_bar_view);
		Intent dial = nextStarted(find);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-0000000", dial.getDataString());
		assertFalse(find.isFinishing());
	}
}
