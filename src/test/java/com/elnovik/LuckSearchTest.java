/*
 * Drives the suggestion pager, the member detail page, the greeting, proposal and entrust actions,
 * and the list and condition searches against BackendServer. Women are seeded with Register, Authc
 * and PersonInfoSave posts, using unique numbers built from the next counter. A man then logs in
 * on the login screen through member, and the screens are driven as a user would. Assertions
 * compare what the screens show with the server's members and records and with the lookup lists
 * DataInitCache loads before each test.
 */
package com.elnovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnovik.activity.luck.EntrustActivity;
import com.elnovik.activity.luck.LuckActivity;
import com.elnovik.activity.luck.LuckDetailActivity;
import com.elnovik.activity.search.SearchConditionActivity;
import com.elnovik.activity.search.SearchListActivity;
import com.elnovik.db.Cache;
import com.elnovik.db.DataInitCache;
import com.elnovik.stub.BackendServer;
import com.elnovik.view.HeightDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import kankan.wheel.widget.WheelView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LuckSearchTest extends AppTestBase {

	/**
	 * Suffix for seeded numbers: 1000 gives 13600001000, and each woman takes the next value, so
	 * numbers never clash within a test.
	 */
	private int next = 1000;

	@Before
	public void setUpData() {
		// Loads the lookup lists that the screens and several expected strings index into;
		// AppTestBase clears them after each test.
		DataInitCache.initDate();
	}

	/** Registers a woman and fills her basic info; returns her id. */
	private int woman(String name, String birth, int pcode, int ccode, int marital) throws Exception {
		String mobile = "1360000" + (next++);
		post(new JSONObject().put("cmd", "Register").put("mobile", mobile).put("birthDate", birth).put("sex", 1));
		String sms = server.sms().last(mobile);
		// Logs in with the six-character password from the SMS to get a token for the save call.
		String token = token(mobile, sms.substring(sms.length() - 6));
		// Height 165 and income id 3 are what memberDetailFillsSectionsTabsAndPhotos expects in
		// the detail line.
		call(token, "PersonInfoSave", new JSONObject().put("userName", name).put("personHeight", "165").put("pcode", pcode)
				.put("ccode", ccode).put("maritalStatus", marital).put("monthlyIncome", 3));
		return server.member(mobile).userId;
	}

	private String womanToken(int userId) throws Exception {
		BackendServer.Member m = server.members.get(userId);
		// Logs in again with the password the server stored for her.
		return token(m.mobile, m.password);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static GridView grid(Fragment f) {
		// Each pager page is a fragment holding this grid.
		return (GridView) f.getView().findViewById(R.id.changeGridview);
	}

	@Test
	public void fivePagesOfSuggestionsOpenDetail() throws Exception {
		for (int i = 0; i < 10; i++) {
			// Ten women with the same birth date and area.
			woman("女" + i, "1992-1-1", 10106000, 10106001, 1);
		}
		member("13600000001", 0);
		LuckActivity luck = start(LuckActivity.class, null);
		ViewPager pager = (ViewPager) luck.findViewById(R.id.page);
		// Five pages and five dots, however many results there are.
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(5, ((LinearLayout) luck.findViewById(R.id.ad_tip_layout)).getChildCount());
		waitLoaded();
		FragmentActivity host = luck;
		Fragment first = host.getSupportFragmentManager().getFragments().get(0);
		Fragment second = host.getSupportFragmentManager().getFragments().get(1);
		// Ten results show as nine on the first page and one on the second, so each page holds
		// nine.
		waitUntil(() -> grid(first).getAdapter().getCount() == 9 && grid(second).getAdapter().getCount() == 1);
		// Hidden for a logged-in member; the logged-out test shows it as the login link instead.
		assertEquals(View.INVISIBLE, luck.findViewById(R.id.back_view).getVisibility());

		shadowOf(grid(first)).performItemClick(0);
		assertEquals("activity.elnovik.luckdetailactivity", nextStarted(luck).getAction());

		long t = android.os.SystemClock.uptimeMillis();
		// Synthetic right-to-left drag from x 300 to 0. Event times grow with each step so the
		// pager measures a real fling velocity.
		pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 300, 100, 0));
		for (int x = 290; x >= 0; x -= 10) {
			pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300 - x, android.view.MotionEvent.ACTION_MOVE, x, 100, 0));
		}
		pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 310, android.view.MotionEvent.ACTION_UP, 0, 100, 0));
		// Sixty 20 ms frames, each followed by computeScroll, let the page animation finish under
		// Robolectric's paused clock.
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			pager.computeScroll();
		}
		assertEquals(1, pager.getCurrentItem());
		View dot = luck.findViewById(R.id.ad_tip_layout);
		// The current page's dot shows luck_vp_tip1 and the others show luck_vp_tip2.
		assertEquals(R.drawable.luck_vp_tip1, shadowOf(((LinearLayout) dot).getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.luck_vp_tip2, shadowOf(((LinearLayout) dot).getChildAt(0).getBackground()).getCreatedFromResId());
	}

	@Test
	public void loggedOutLuckLinksToLoginRegisterAndHotlineAndKeepsFivePages() {
		ActivityController<LuckActivity> controller = Robolectric.buildActivity(LuckActivity.class, null).setup();
		LuckActivity luck = controller.get();
		// Delivers a new intent to the running screen; it must still show five pages afterwards.
		controller.newIntent(new Intent("activity.elnovik.luckactivity"));
		assertEquals(5, ((ViewPager) luck.findViewById(R.id.page)).getAdapter().getCount());
		// Logged out, the back slot reads 登录 and opens login; right_view opens registration and
		// the title opens the dialer.
		assertEquals("登录", text(luck.getWindow().getDecorView(), R.id.back_view));
		click(luck, R.id.back_view);
		assertEquals("activity.elnovik.loginactivity", nextStarted(luck).getAction());
		click(luck, R.id.right_view);
		assertEquals("activity.elnovik.registeractivity", nextStarted(luck).getAction());
		click(luck, R.id.title_view);
		assertEquals(Intent.ACTION_DIAL, nextStarted(luck).getAction());
	}

	@Test
	public void memberDetailFillsSectionsTabsAndPhotos() throws Exception {
		int her = woman("小芳", "1990-1-1", 10106000, 10106001, 1);
		String t = womanToken(her);
		call(t, "PersonDetailInfoSave", new JSONObject().put("qq", "8888").put("weight", 50).put("language", "1,6,"));
		call(t, "HeartSave", new JSONObject().put("heartInterior", "期待遇见你"));
		call(t, "MatingPreferenceSave", new JSONObject().put("pcode", 10106000).put("ccode", 10106002).put("childrenStatus", 2).put("weight", 70));
		member("13600000002", 0);
		// Posts an upload body carrying her id and three Base64-encoded bytes straight to the
		// upload endpoint, which gives her one photo.
		java.net.HttpURLConnection up = (java.net.HttpURLConnection) new java.net.URL(server.url("/api/upload.php")).openConnection();
		up.setDoOutput(true);
		up.getOutputStream().write(("2##" + her + "##" + java.util.Base64.getEncoder().encodeToString(new byte[] { 1, 2, 3 })).getBytes());
		assertEquals(200, up.getResponseCode());
		// Five tags, added directly on the server.
		server.members.get(her).tags.addAll(java.util.List.of("温柔", "体贴", "爱笑", "顾家", "孝顺"));

		LuckDetailActivity detail = start(LuckDetailActivity.class, new Intent().putExtra("userId", her));
		waitLoaded();
		View root = detail.getWindow().getDecorView();
		assertEquals("小芳", text(root, R.id.name_view));
		// Whole years from her birth date to today, so the expected text stays right in any year.
		int age = java.time.Period.between(java.time.LocalDate.of(1990, 1, 1), java.time.LocalDate.now()).getYears();
		// The income text is the moneyList entry at the position of id 3 in moneyIdList.
		assertEquals(age + "岁/165cm/未婚/" + DataInitCache.moneyList.get(DataInitCache.moneyIdList.indexOf(3)), text(root, R.id.detail_view));
		LinearLayout tags = (LinearLayout) detail.findViewById(R.id.newtag_list_layout);
		// Five tags fill a first row of four and a second row holding the fifth.
		assertEquals(2, tags.getChildCount());
		assertEquals(4, ((LinearLayout) tags.getChildAt(0)).getChildCount());
		assertEquals("孝顺", ((TextView) ((LinearLayout) tags.getChildAt(1)).getChildAt(0)).getText().toString());
		assertEquals("期待遇见你", text(root, R.id.heart_view));
		assertEquals("QQ号码:8888", text(root, R.id.qq_view));
		assertEquals("体重:50kg", text(root, R.id.weight_view));
		// Language ids 1 and 6 show as languageList entries 0 and 5.
		assertEquals("语言能力:" + DataInitCache.languageList.get(0) + "," + DataInitCache.languageList.get(5), text(root, R.id.language_view));
		View mate = detail.findViewById(R.id.mate_select_layout);
		assertEquals("工作地区:广东 深圳", text(mate, R.id.work_address_view));
		assertEquals("有无小孩:" + DataInitCache.sonList.get(DataInitCache.sonIdList.indexOf(2)), text(mate, R.id.child_view));
		assertEquals("体重:70", text(mate, R.id.weight_view));

		// The condition tab shows the partner section and hides the detail section.
		click(detail, R.id.zr_condition_view);
		assertEquals(View.VISIBLE, mate.getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.detail_info_layout).getVisibility());
		// person_info_layout toggles its extra section; the arrow changes while the section is
		// open.
		click(detail, R.id.person_info_layout);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.person_info_add_layout).getVisibility());
		assertEquals(R.drawable.luck_arror_ver, shadowOf(detail.findViewById(R.id.arrow1).getBackground()).getCreatedFromResId());
		click(detail, R.id.person_info_layout);
		assertEquals(View.GONE, detail.findViewById(R.id.person_info_add_layout).getVisibility());

		click(detail, R.id.photo_view);
		GridView photos = (GridView) detail.findViewById(R.id.photos_gridview);
		shadowOf(photos).performItemClick(0);
		Intent viewer = nextStarted(detail);
		assertEquals("activity.elnovik.imageswitcheractivity", viewer.getAction());
		// The viewer gets the first photo URL and start index 0.
		assertEquals(server.members.get(her).photos.get(0), viewer.getStringExtra("photos"));
		assertEquals(0, viewer.getIntExtra("index", -1));
	}

	@Test
	public void greetProposeAndEntrustReachTheOtherMember() throws Exception {
		int her = woman("小美", "1991-5-5", 0, 0, 1);
		member("13600000003", 0);
		int me = Cache.getCache().getUserId();
		LuckDetailActivity detail = start(LuckDetailActivity.class, new Intent().putExtra("userId", her));
		waitLoaded();

		click(detail, R.id.hellow_layout);
		PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView greetings = (GridView) popup.getContentView().findViewById(R.id.changeGridview);
		// Nine greetings are offered; choosing item 1 sends it and closes the popup.
		assertEquals(9, greetings.getAdapter().getCount());
		shadowOf(greetings).performItemClick(1);
		waitForToast("打招呼发送成功");
		assertFalse(popup.isShowing());

		click(detail, R.id.qiubo_layout);
		// Sends the first item of the proposal dialog.
		pickItem(0);
		waitForToast("秋波发送成功");

		click(detail, R.id.entrust_view);
		Intent entrust = nextStarted(detail);
		EntrustActivity ent = start(EntrustActivity.class, entrust);
		click(ent, R.id.send_entrust_view);
		// Empty entrust text is refused locally.
		assertEquals("委托内容不能为空", ShadowToast.getTextOfLatestToast());
		type(ent, R.id.outro_view, "请帮我约她喝茶");
		click(ent, R.id.send_entrust_view);
		waitForToast("发送成功");
		assertTrue(ent.isFinishing());

		// Records are expected in sending order, each from the logged-in man to her, with the
		// chosen greeting, the proposal text and the entrust text as content.
		String[][] expected = { { "SayHello", "抛媚眼" }, { "BrightLeer", "你好,可以认识你吗?" }, { "DeputeContact", "请帮我约她喝茶" } };
		assertEquals(3, server.records.size());
		for (int i = 0; i < 3; i++) {
			BackendServer.Record r = server.records.get(i);
			assertEquals(expected[i][0], r.cmd);
			assertEquals(expected[i][1], r.content);
			assertEquals(me, r.from);
			assertEquals(her, r.to);
		}
	}

	private static ListView rows(SearchListActivity search) {
		return ((PullToRefreshListView) search.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	private static int rowCount(ListView lv) {
		// Header and footer views of the pull-to-refresh list are not result rows.
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	@Test
	public void searchListPagesUntilTheLastAndGreetsFromARow() throws Exception {
		for (int i = 0; i < 12; i++) {
			woman("女" + i, "1990-1-1", 10101000, 10101001, 1);
		}
		// A man registered only to check that he is left out of the result, which holds just the
		// twelve women.
		register("13600000009", 0);
		member("13600000004", 0);
		SearchListActivity search = start(SearchListActivity.class, null);
		waitLoaded();
		ListView lv = rows(search);
		// The first page holds 10 of the 12.
		assertEquals(10, rowCount(lv));
		PullToRefreshListView ptr = (PullToRefreshListView) search.findViewById(R.id.pull_refresh_list);
		pullUp(ptr);
		waitUntil(() -> rowCount(lv) == 12);
		// After the last page, loading more is turned off.
		assertEquals(PullToRefreshBase.Mode.DISABLED, ptr.getMode());

		shadowOf(lv).performItemClick(lv.getHeaderViewsCount());
		Intent open = nextStarted(search);
		assertEquals("activity.elnovik.luckdetailactivity", open.getAction());
		// The first row is expected to be the member that comes first in server.members'
		// iteration.
		assertEquals(server.members.values().iterator().next().userId, open.getIntExtra("userId", 0));

		// Builds a fresh row from the adapter and taps its greet button.
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		row.findViewById(R.id.hellow_view).performClick();
		waitForToast("打招呼成功");
		assertEquals("hello", server.records.get(0).content);
	}

	@Test
	public void loadMoreStopsSpinningAfterAnError() throws Exception {
		// Eleven women, so there is a second page to pull for.
		for (int i = 0; i < 11; i++) {
			woman("女" + i, "1990-1-1", 10101000, 10101001, 1);
		}
		member("13600000005", 0);
		SearchListActivity search = start(SearchListActivity.class, null);
		waitLoaded();
		HttpServer broken = brokenServer();
		PullToRefreshListView ptr = (PullToRefreshListView) search.findViewById(R.id.pull_refresh_list);
		pullUp(ptr);
		// The empty answer gives the error toast, and the list must also stop its refresh spinner.
		waitForToast("很抱歉,系统出错,请稍后再试");
		broken.stop(0);
		assertFalse(ptr.isRefreshing());
	}

	/** Sets the two wheels of the age dialog (index 0 is 不限, index i is age i+18) and confirms. */
	private static void pickAges(SearchListActivity search, int begin, int end) {
		click(search, R.id.old_layout);
		HeightDialog dialog = (HeightDialog) ShadowDialog.getLatestDialog();
		// The age dialog reuses the province and city wheel ids.
		turn((WheelView) dialog.findViewById(R.id.province_wheel), begin);
		turn((WheelView) dialog.findViewById(R.id.city_wheel), end);
		dialog.findViewById(R.id.sub_btn).performClick();
	}

	@Test
	public void quickSearchByAgeAndAreaAndEmptyResultClearsRows() throws Exception {
		woman("广州姑娘", "1996-1-1", 10106000, 10106001, 1);
		woman("北京姑娘", "1996-1-1", 10101000, 10101001, 1);
		woman("年长广州姑娘", "1970-1-1", 10106000, 10106001, 1);
		member("13600000006", 0);
		SearchListActivity search = start(SearchListActivity.class, null);
		waitLoaded();
		ListView lv = rows(search);
		assertEquals(3, rowCount(lv));

		// Index 5 is age 23; index 0 leaves the end of the range open.
		pickAges(search, 5, 0);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("23岁", text(search.getWindow().getDecorView(), R.id.old_first_view));
		// A range of 23 to 20 is refused.
		pickAges(search, 5, 2);
		assertEquals("开始年龄不能大于结束年龄", ShadowToast.getTextOfLatestToast());
		// A range of 19 to 38 leaves out the woman born in 1970; only 广州姑娘 is expected back.
		pickAges(search, 1, 20);
		click(search, R.id.right_view);
		waitLoaded();
		assertEquals(1, rowCount(lv));
		assertEquals("广州姑娘", text(lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv), R.id.username_view));

		// The first province and its first city.
		pickArea(search, R.id.address_layout, 0, 0);
		assertEquals("北京", text(search.getWindow().getDecorView(), R.id.address_first_view));
		assertEquals("东城区", text(search.getWindow().getDecorView(), R.id.address_second_view));
		click(search, R.id.right_view);
		waitLoaded();
		assertEquals(1, rowCount(lv));
		assertEquals("北京姑娘", text(lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv), R.id.username_view));

		// A range of 19 to 20 matches no one, and the empty answer must clear the earlier row.
		pickAges(search, 1, 2);
		click(search, R.id.right_view);
		waitLoaded();
		// An extra idle lets the list update land before the count.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, rowCount(lv));
	}

	@Test
	public void conditionSearchIsKeptAndFilters() throws Exception {
		woman("离异", "1998-1-1", 10103000, 10103002, 3);
		woman("未婚", "1998-1-1", 10103000, 10103002, 1);
		woman("离异年长", "1980-1-1", 10103000, 10103002, 3);
		woman("离异广州", "1998-1-1", 10106000, 10106001, 3);
		member("13600000007", 0);
		SearchListActivity search = start(SearchListActivity.class, null);
		waitLoaded();
		click(search, R.id.back_view);
		// The 条件 button starts the condition screen for a result; its intent is reused to start
		// that screen here.
		Intent open = shadowOf(search).getNextStartedActivityForResult().intent;
		assertEquals("activity.elnovik.searchconditionactivity", open.getAction());

		SearchConditionActivity cond = start(SearchConditionActivity.class, new Intent(open));
		// The screen shows 女 for the man's search.
		assertEquals("女", text(cond.getWindow().getDecorView(), R.id.sex_view));
		cond.findViewById(R.id.marry_spinner).performClick();
		// Chooses marital id 3 by its position in the list.
		pickItem(DataInitCache.marryIdList.indexOf(3));
		pickArea(cond, R.id.address_layout, 2, 1);
		assertEquals("浙江 宁波", text(cond.getWindow().getDecorView(), R.id.address_view));
		click(cond, R.id.first_search_view);
		assertTrue(cond.isFinishing());
		// Hands the condition screen's result back to the list as the system would.
		shadowOf(search).receiveResult(open, android.app.Activity.RESULT_OK, shadowOf(cond).getResultIntent());
		waitLoaded();
		ListView lv = rows(search);
		assertEquals(1, rowCount(lv));
		// Only the 1998-born divorced woman in the chosen area is expected.
		assertEquals("离异", text(lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv), R.id.username_view));

		SearchConditionActivity again = start(SearchConditionActivity.class, new Intent(open));
		// The marital choice is restored when the screen opens again.
		assertEquals(DataInitCache.marryIdList.indexOf(3),
				((android.widget.Spinner) again.findViewById(R.id.marry_spinner)).getSelectedItemPosition());
	}

	/** Runs a condition search from the list's 条件 button, with the conditions the screen is given. */
	private static void conditionSearch(SearchListActivity search, java.util.function.Consumer<SearchConditionActivity> conditions) {
		// Same steps as conditionSearchIsKeptAndFilters, with the screen changes supplied by
		// conditions.
		click(search, R.id.back_view);
		Intent open = shadowOf(search).getNextStartedActivityForResult().intent;
		SearchConditionActivity cond = start(SearchConditionActivity.class, new Intent(open));
		conditions.accept(cond);
		click(cond, R.id.first_search_view);
		shadowOf(search).receiveResult(open, android.app.Activity.RESULT_OK, shadowOf(cond).getResultIntent());
		waitLoaded();
	}

	@Test
	public void conditionSearchByPhotoAndTallHeight() throws Exception {
		int photo = woman("有照片", "1998-1-1", 0, 0, 1);
		// Only this woman gets a photo.
		server.members.get(photo).photos.add(server.url("/pic/0.jpg"));
		woman("无照片", "1998-1-1", 0, 0, 1);
		for (String cm : new String[] { "179", "180", "186" }) {
			// Sets each woman's stored height directly in her PersonInfoDetail section.
			server.members.get(woman(cm, "1998-1-1", 0, 0, 1)).sections.get("PersonInfoDetail").put("personHeight", cm);
		}
		member("13600000008", 0);
		SearchListActivity search = start(SearchListActivity.class, null);
		waitLoaded();
		ListView lv = rows(search);
		// Checked, select_all limits the result to members with photos.
		conditionSearch(search, cond -> ((android.widget.CheckBox) cond.findViewById(R.id.select_all)).setChecked(true));
		assertEquals(1, rowCount(lv));
		assertEquals("有照片", text(lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv), R.id.username_view));

		conditionSearch(search, cond -> {
			((android.widget.CheckBox) cond.findViewById(R.id.select_all)).setChecked(false);
			click(cond, R.id.condition_view);
			cond.findViewById(R.id.hight_spinner).performClick();
			// Height id 20; 180 and 186 are expected to pass in that order, and 179 not.
			pickItem(DataInitCache.hightIdList.indexOf(20));
		});
		assertEquals(2, rowCount(lv));
		assertEquals("180", text(lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv), R.id.username_view));
		assertEquals("186", text(lv.getAdapter().getView(lv.getHeaderViewsCount() + 1, null, lv), R.id.username_view));
	}

	@Test
	public void lookUpMemberById() {
		SearchConditionActivity cond = start(SearchConditionActivity.class, null);
		click(cond, R.id.idsearch_view);
		assertEquals(View.VISIBLE, cond.findViewById(R.id.codition_second_layout).getVisibility());
		click(cond, R.id.search_view);
		// An empty ID is refused locally.
		assertEquals("查找的ID不可为空", ShadowToast.getTextOfLatestToast());
		type(cond, R.id.userid_view, "10005");
		click(cond, R.id.search_view);
		Intent open = nextStarted(cond);
		assertEquals("activity.elnovik.luckdetailactivity", open.getAction());
		// The typed ID goes to the detail screen as its userId extra.
		assertEquals(10005, open.getIntExtra("userId", 0));
	}
}
