/*
 * Exercises the message, greeting, proposal and entrustment list screens against the test server,
 * with a second member created before each test who sends items to the current cached user. The
 * helpers reach into the ViewPager's fragments to read list rows, offsetting by header views so
 * that index 0 is always the first data row. Each test starts a screen, waits for loading, drives
 * clicks, pulls or dialogs, and then checks both what the rows show and what the server recorded.
 * The 0 and 1 arguments to register and member are passed through as given.
 */
package com.elnovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnovik.activity.LoginActivity;
import com.elnovik.activity.message.MessageDetailActivity;
import com.elnovik.activity.message.MessageListActivity;
import com.elnovik.activity.more.HelloListActivity;
import com.elnovik.activity.more.QiuBoListActivity;
import com.elnovik.activity.more.WeituoListActivity;
import com.elnovik.db.Cache;
import com.elnovik.db.DataInitCache;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MessageTest extends AppTestBase {

	/**
	 * Token for the second member, used by fromHer and herSentStatus to act on her behalf.
	 */
	private String herToken;
	/**
	 * Server user id of the second member, passed as otherUserId whenever the test member writes
	 * to her.
	 */
	private int her;

	@Before
	public void twoMembers() throws Exception {
		// Fills the DataInitCache lists that greetingsAcceptedAndShownToSenderAndOpenDetail reads
		// to build its expected description.
		DataInitCache.initDate();
		String pwd = register("13500000002", 1);
		her = server.member("13500000002").userId;
		herToken = token("13500000002", pwd);
		// The height 160, maritalStatus 1 and monthlyIncome 3 saved here reappear in the sent-row
		// description checked by the greetings test.
		call(herToken, "PersonInfoSave", new JSONObject().put("userName", "小丽").put("personHeight", "160").put("maritalStatus", 1)
				.put("monthlyIncome", 3).put("pcode", 10106000).put("ccode", 10106001));
	}

	/**
	 * Read from Cache on each call, so it reflects whichever member is cached at that moment
	 * rather than a value fixed at setup.
	 */
	private int me() {
		return Cache.getCache().getUserId();
	}

	/**
	 * Sends one item of the given command from her to the current user.
	 */
	private void fromHer(String cmd, String content) throws Exception {
		call(herToken, cmd, new JSONObject().put("otherUserId", me()).put("content", content));
	}

	/**
	 * Unwraps the pull-to-refresh wrapper to its inner ListView; the fragment's view must already
	 * exist or getView returns null here.
	 */
	private static ListView rows(Fragment f) {
		return ((PullToRefreshListView) f.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/**
	 * Builds a fresh row view from the adapter instead of reading the one on screen, so a read
	 * after a click shows the adapter's current data.
	 */
	private static View row(ListView lv, int index) {
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + index, null, lv);
	}

	/**
	 * Counts data rows only; for example, 1 header, 10 rows and 1 footer give getCount 12 and a
	 * result of 10.
	 */
	private static int rowCount(ListView lv) {
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Relies on the order in which fragments were added: the tests treat 0 as the received page
	 * and 1 as the sent page.
	 */
	private static Fragment page(FragmentActivity a, int index) {
		return a.getSupportFragmentManager().getFragments().get(index);
	}

	/**
	 * For each list screen, a logged-out start must ask for login with that screen's comeFlag,
	 * leave the pager empty, and build two pages once the login result comes back.
	 */
	@Test
	public void loggedOutListsAskLoginThenFillThemselves() throws Exception {
		String pwd = register("13500000001", 0);
		Class<?>[] screens = { MessageListActivity.class, HelloListActivity.class, QiuBoListActivity.class, WeituoListActivity.class };
		int[] flags = { 3, 4, 5, 7 };
		String[] results = { "messagelistactivity", "helloactivity", "qiuboactivity", "weituoactivity" };
		for (int i = 0; i < screens.length; i++) {
			// Login is forced off on every pass because the previous pass logged in.
			Cache.init(RuntimeEnvironment.getApplication()).setLogin(false);
			FragmentActivity list = (FragmentActivity) start(screens[i].asSubclass(Activity.class), null);
			Intent gate = shadowOf(list).getNextStartedActivityForResult().intent;
			assertEquals("activity.elnovik.loginactivity", gate.getAction());
			assertEquals(flags[i], gate.getIntExtra("comeFlag", 0));
			// A null adapter shows that no pages are built before login.
			assertNull(((ViewPager) list.findViewById(R.id.page)).getAdapter());

			LoginActivity login = logIn(new Intent(gate), "13500000001", pwd, false);
			Intent result = shadowOf(login).getResultIntent();
			assertEquals("activity.elnovik." + results[i], result.getAction());
			// Delivers the login screen's result to the list as if the user had returned from it.
			shadowOf(list).receiveResult(gate, shadowOf(login).getResultCode(), result);
			assertEquals(2, ((ViewPager) list.findViewById(R.id.page)).getAdapter().getCount());
			ShadowToast.reset();
		}
	}

	/**
	 * Eleven greetings make one full page of 10 plus one more; the newest comes first, so row 0
	 * holds item 10.
	 */
	@Test
	public void inboxAndOutboxPageAndReadMarksRowAndServer() throws Exception {
		member("13500000003", 0);
		for (int i = 0; i < 11; i++) {
			fromHer("SayHello", "招呼" + i);
		}
		// The test member sends her one item so that the outbox has exactly one row.
		call(token("13500000003", server.member("13500000003").password), "BrightLeer",
				new JSONObject().put("otherUserId", her).put("content", "你好"));
		MessageListActivity messages = start(MessageListActivity.class, null);
		waitLoaded();
		ListView inbox = rows(page(messages, 0));
		// Both pages load at once, so the load dialog alone does not tell that the inbox is in.
		waitUntil(() -> rowCount(inbox) == 10);
		assertEquals("小丽:招呼10", text(row(inbox, 0), R.id.content_view));
		assertEquals(R.drawable.message_not_open_logo,
				shadowOf(row(inbox, 0).findViewById(R.id.message_state_view).getBackground()).getCreatedFromResId());
		// Loads the second page, which holds only the oldest greeting, bringing the count to 11.
		pullUp(page(messages, 0).getView().findViewById(R.id.pull_refresh_list));
		waitUntil(() -> rowCount(inbox) == 11);

		click(messages, R.id.flow_bag_list_tab_id);
		waitLoaded();
		ListView outbox = rows(page(messages, 1));
		assertEquals(1, rowCount(outbox));
		assertEquals("有人向您送秋波", text(row(outbox, 0), R.id.title_view));

		// The position includes the header offset, so this opens the first data row.
		shadowOf(inbox).performItemClick(inbox.getHeaderViewsCount());
		Intent open = nextStarted(messages);
		assertEquals("activity.elnovik.messagedetailactivity", open.getAction());
		MessageDetailActivity detail = start(MessageDetailActivity.class, open);
		waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.content_view).equals("小丽:招呼10"));
		// Opening one of the eleven unread items leaves the cached count at 10.
		assertEquals(10, Cache.getCache().getMsgCount());
		click(detail, R.id.back_view);
		// Runs pending main-thread work so that the return from the detail screen is handled
		// before the row is read again.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(R.drawable.message_open_logo,
				shadowOf(row(inbox, 0).findViewById(R.id.message_state_view).getBackground()).getCreatedFromResId());
	}

	/**
	 * For each command, eleven items in each direction give every tab a second page, and every
	 * screen showing that kind must fetch that page again after a failed load-more.
	 */
	@Test
	public void everyListAsksAFailedPageAgain() throws Exception {
		String mine = member("13500000008", 0);
		String myToken = token("13500000008", mine);
		String[] cmds = { "SayHello", "BrightLeer", "DeputeContact" };
		// Grouped by command: SayHello feeds both the message list and the greeting list, so both
		// are checked when k is 0.
		Class<?>[][] screens = { { MessageListActivity.class, HelloListActivity.class }, { QiuBoListActivity.class }, { WeituoListActivity.class } };
		for (int k = 0; k < cmds.length; k++) {
			// eleven each way: the messages so far, and the records of this kind
			for (int i = 0; i < 11; i++) {
				fromHer(cmds[k], "你好" + i);
				call(myToken, cmds[k], new JSONObject().put("otherUserId", her).put("content", "你好" + i));
			}
			for (Class<?> screen : screens[k]) {
				FragmentActivity list = (FragmentActivity) start(screen.asSubclass(Activity.class), null);
				waitLoaded();
				// Opens the second tab so that its fragment and list exist before the loop reads
				// page 1.
				click(list, R.id.flow_bag_list_tab_id);
				for (int tab = 0; tab < 2; tab++) {
					ListView rows = rows(page(list, tab));
					waitUntil(() -> rowCount(rows) == 10);
					// After the helper's failed load-more, the list must still reach 11 rows,
					// showing that the page was requested again.
					pullUpAgainAfterAnError(page(list, tab).getView().findViewById(R.id.pull_refresh_list));
					waitUntil(() -> rowCount(rows) == 11);
				}
			}
		}
	}

	/**
	 * A long press asks for confirmation: exit_app_surue leaves the row in place, while
	 * exit_app_cancle deletes it and the server marks it deleted for the receiver.
	 */
	@Test
	public void deleteAskedThenConfirmed() throws Exception {
		member("13500000004", 0);
		fromHer("SayHello", "在吗");
		MessageListActivity messages = start(MessageListActivity.class, null);
		waitLoaded();
		ListView inbox = rows(page(messages, 0));
		waitUntil(() -> rowCount(inbox) == 1);
		// Absolute list position of the first data row, as the long-click listener expects.
		int pos = inbox.getHeaderViewsCount();
		inbox.getOnItemLongClickListener().onItemLongClick(inbox, row(inbox, 0), pos, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.exit_app_surue).performClick();
		assertEquals(1, rowCount(inbox));
		inbox.getOnItemLongClickListener().onItemLongClick(inbox, row(inbox, 0), pos, 0);
		assertEquals("您确定要删除消息吗？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.msg_view));
		ShadowDialog.getLatestDialog().findViewById(R.id.exit_app_cancle).performClick();
		waitForToast("删除成功");
		assertEquals(0, rowCount(inbox));
		// The message sent in this test is the server's only one, so index 0 is it.
		assertTrue(server.messages.get(0).deletedByTo);
	}

	/** Answers the first received row with the given button; returns the row as shown after. */
	private View answer(FragmentActivity list, int button) {
		ListView received = rows(page(list, 0));
		waitUntil(() -> rowCount(received) == 1);
		// Answer buttons must be shown before the row is handled.
		assertEquals(View.VISIBLE, row(received, 0).findViewById(R.id.handle_layout).getVisibility());
		row(received, 0).findViewById(button).performClick();
		waitForToast("提交成功");
		// Rebuilt after the toast so that the caller sees the updated status and the hidden
		// buttons.
		return row(received, 0);
	}

	/**
	 * Asks her list of the given command with type 2, page 1, and returns the first element's
	 * status; an empty list makes getJSONObject(0) throw.
	 */
	private int herSentStatus(String cmd) throws Exception {
		JSONObject sent = call(herToken, cmd, new JSONObject().put("type", 2).put("pageNo", 1));
		return sent.getJSONObject("data").getJSONArray("elements").getJSONObject(0).getInt("status");
	}

	/**
	 * A received greeting answered with consider_btn shows as accepted and reaches her side as
	 * status 1; a row opens her profile, and the sent tab shows her own greeting as pending with
	 * her profile summary.
	 */
	@Test
	public void greetingsAcceptedAndShownToSenderAndOpenDetail() throws Exception {
		member("13500000005", 0);
		fromHer("SayHello", "打招呼");
		// The test member greets her too, so the sent tab has one row.
		call(token("13500000005", server.member("13500000005").password), "SayHello",
				new JSONObject().put("otherUserId", her).put("content", "hello"));
		HelloListActivity hellos = start(HelloListActivity.class, null);
		waitLoaded();
		View handled = answer(hellos, R.id.consider_btn);
		assertEquals("有感觉", text(handled, R.id.status_view));
		assertEquals(View.GONE, handled.findViewById(R.id.handle_layout).getVisibility());
		assertEquals(1, herSentStatus("CallList"));

		ListView received = rows(page(hellos, 0));
		shadowOf(received).performItemClick(received.getHeaderViewsCount());
		Intent open = nextStarted(hellos);
		assertEquals("activity.elnovik.luckdetailactivity", open.getAction());
		assertEquals(her, open.getIntExtra("userId", 0));

		click(hellos, R.id.flow_bag_list_tab_id);
		waitLoaded();
		View sent = row(rows(page(hellos, 1)), 0);
		// Derived from the setup profile: "/160cm/", then the marital label at the index of id 1
		// in marryIdList, then the income label at the index of id 3 in moneyIdList.
		String expected = "/160cm/" + DataInitCache.marryList.get(DataInitCache.marryIdList.indexOf(1))
				+ "/" + DataInitCache.moneyList.get(DataInitCache.moneyIdList.indexOf(3));
		assertTrue(text(sent, R.id.desc_view).endsWith(expected));
		assertEquals("待回应", text(sent, R.id.status_view));
		assertEquals(View.GONE, sent.findViewById(R.id.handle_layout).getVisibility());
	}

	@Test
	public void proposalsRefused() throws Exception {
		member("13500000006", 0);
		fromHer("BrightLeer", "你好,可以认识你吗?");
		QiuBoListActivity qiubo = start(QiuBoListActivity.class, null);
		waitLoaded();
		assertEquals("没感觉", text(answer(qiubo, R.id.refuse_btn), R.id.status_view));
		assertEquals(2, herSentStatus("LeerList"));
	}

	@Test
	public void entrustmentsHandledByAction() throws Exception {
		member("13500000007", 0);
		fromHer("DeputeContact", "请红娘转达");
		// Unlike the other lists, this screen is started with an explicit action intent.
		WeituoListActivity weituo = start(WeituoListActivity.class, new Intent("activity.elnovik.weituoactivity"));
		waitLoaded();
		assertEquals("有感觉", text(answer(weituo, R.id.consider_btn), R.id.status_view));
		assertEquals(1, herSentStatus("EntrustList"));
	}
}
