/*
 * Tests the screens reached from the More grid: event and story lists with paging and retry, their
 * detail pages and photo viewer, the web page, feedback, the dial-out, and a membership purchase
 * gated by the PaymentService stub. The list helpers use the same header and footer arithmetic as
 * the message tests, but take any root view. A picture counts as loaded when its bitmap reaches
 * the server's height. The stub is reset to unpaid after every test so that the paid state never
 * carries over.
 */
package com.elnovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnovik.activity.LoginActivity;
import com.elnovik.activity.common.ImageSwitcherActivity;
import com.elnovik.activity.more.ContactUsActivity;
import com.elnovik.activity.more.EventDetailActivity;
import com.elnovik.activity.more.EventListActivity;
import com.elnovik.activity.more.MoreActivity;
import com.elnovik.activity.more.OnlineFeedbackActivity;
import com.elnovik.activity.more.PayActivity;
import com.elnovik.activity.more.ServerActivity;
import com.elnovik.activity.more.ServerPayDescActivity;
import com.elnovik.activity.more.SuccessStoryDetailActivity;
import com.elnovik.activity.more.SuccessStoryListActivity;
import com.elnovik.activity.more.WebActivity;
import com.elnovik.stub.PaymentService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MoreTest extends AppTestBase {

	@After
	public void unpaid() {
		// Without this, a test that set paid would make later purchase checks pass without
		// payment.
		PaymentService.setPaid(false);
	}

	private static ListView rows(View screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/**
	 * Index 0 is the first data row; a new view is built on each call.
	 */
	private static View row(ListView lv, int index) {
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + index, null, lv);
	}

	/**
	 * Excludes header and footer views; for example, 1 header, 10 rows and 1 footer give 10.
	 */
	private static int rowCount(ListView lv) {
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A server that answers every request with a body the app cannot read. */
	/** Waits until the view shows a picture from the server (its placeholders are 120x90), not the default image. */
	private static void waitForPicture(View view) {
		// The view must be an ImageView, or the cast throws inside the wait.
		waitUntil(() -> ((ImageView) view).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getHeight() == 90);
	}

	/**
	 * Each of the 11 tiles, in adapter order, must start the screen whose action matches the same
	 * index in the actions array.
	 */
	@Test
	public void moreGridTilesOpenTheirScreens() {
		MoreActivity more = start(MoreActivity.class, null);
		GridView grid = (GridView) more.findViewById(R.id.changeGridview);
		String[] actions = { "personactivity", "serveractivity", "messagelistactivity", "searchlistactivity", "qiuboactivity", "helloactivity",
				"successstorylistactivity", "contactusactivity", "eventlisetactivity", "webactivity", "onlinefeedbackactivity" };
		assertEquals(11, grid.getAdapter().getCount());
		for (int i = 0; i < actions.length; i++) {
			grid.getAdapter().getView(i, null, grid).findViewById(R.id.itemImage).performClick();
			assertEquals("activity.elnovik." + actions[i], nextStarted(more).getAction());
		}
	}

	@Test
	public void eventsAfterLoginApplyAndDetail() throws Exception {
		// Event list asks for login with comeFlag 2 and loads a first page of 10 after the result.
		String pwd = register("13400000001", 0);
		EventListActivity events = start(EventListActivity.class, null);
		Intent gate = shadowOf(events).getNextStartedActivityForResult().intent;
		assertEquals(2, gate.getIntExtra("comeFlag", 0));
		LoginActivity login = logIn(new Intent(gate), "13400000001", pwd, false);
		shadowOf(events).receiveResult(gate, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		waitLoaded();
		ListView lv = rows(events.getWindow().getDecorView());
		assertEquals(10, rowCount(lv));

		// Applies on the second row; the server then lists event 2 for the member, and the button
		// text changes.
		row(lv, 1).findViewById(R.id.act_view).performClick();
		waitForToast("报名成功");
		assertEquals("已报名", text(row(lv, 1), R.id.act_view));
		assertTrue(server.member("13400000001").events.contains(2));

		// Opening the same second row starts the detail screen, whose theme and address come from
		// the server.
		shadowOf(lv).performItemClick(lv.getHeaderViewsCount() + 1);
		Intent open = nextStarted(events);
		assertEquals("activity.elnovik.eventdetailactivity", open.getAction());
		EventDetailActivity detail = start(EventDetailActivity.class, open);
		waitLoaded();
		assertEquals("单身读书会", text(detail.getWindow().getDecorView(), R.id.theme_view));
		assertEquals("上海世纪公园", text(detail.getWindow().getDecorView(), R.id.address_view));
	}

	/**
	 * The load-more must still bring the list to 11 rows after a first failed attempt.
	 */
	@Test
	public void eventLoadMoreAsksAFailedPageAgain() throws Exception {
		member("13400000002", 0);
		EventListActivity events = start(EventListActivity.class, null);
		waitLoaded();
		pullUpAgainAfterAnError(events.findViewById(R.id.pull_refresh_list));
		waitUntil(() -> rowCount(rows(events.getWindow().getDecorView())) == 11);
	}

	/**
	 * Stories need no login: the first page has 10 rows, one pull adds the 11th, and the first
	 * story's detail shows two photos.
	 */
	@Test
	public void storiesPageAndPhotoOpensAtItsIndex() throws Exception {
		SuccessStoryListActivity stories = start(SuccessStoryListActivity.class, null);
		waitLoaded();
		ListView lv = rows(stories.getWindow().getDecorView());
		assertEquals(10, rowCount(lv));
		View first = row(lv, 0);
		assertEquals("张伟", text(first, R.id.man_username));
		assertEquals("李娜", text(first, R.id.woman_username));
		waitForPicture(first.findViewById(R.id.icon_view));
		pullUp(stories.findViewById(R.id.pull_refresh_list));
		waitUntil(() -> rowCount(lv) == 11);

		shadowOf(lv).performItemClick(lv.getHeaderViewsCount());
		Intent open = nextStarted(stories);
		assertEquals("activity.elnovik.successstorydetailactivity", open.getAction());
		SuccessStoryDetailActivity detail = start(SuccessStoryDetailActivity.class, open);
		waitLoaded();
		LinearLayout photos = (LinearLayout) detail.findViewById(R.id.add_layout);
		assertEquals(2, photos.getChildCount());
		// Both photos are awaited so that the click below acts on loaded images.
		waitForPicture(((ViewGroup) photos.getChildAt(0)).getChildAt(0));
		waitForPicture(((ViewGroup) photos.getChildAt(1)).getChildAt(0));
		((ViewGroup) photos.getChildAt(1)).getChildAt(0).performClick();
		Intent viewer = nextStarted(detail);
		assertEquals("activity.elnovik.imageswitcheractivity", viewer.getAction());
		// Clicking the second photo passes index 1, so the viewer opens on it.
		assertEquals(1, viewer.getIntExtra("index", -1));
		// The photos extra joins the full URLs in display order with a comma.
		assertEquals(server.url("/story/1.jpg") + "," + server.url("/story/2.jpg"), viewer.getStringExtra("photos"));
		ViewPager pager = (ViewPager) start(ImageSwitcherActivity.class, viewer).findViewById(R.id.switcher);
		// Page 1 is current and both pages are present, each awaited until its picture loads.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(2, pager.getChildCount());
		waitForPicture(pager.getChildAt(0));
		waitForPicture(pager.getChildAt(1));
	}

	/**
	 * Same retry check as for events, without creating a member first.
	 */
	@Test
	public void storyLoadMoreAsksAFailedPageAgain() throws Exception {
		SuccessStoryListActivity stories = start(SuccessStoryListActivity.class, null);
		waitLoaded();
		pullUpAgainAfterAnError(stories.findViewById(R.id.pull_refresh_list));
		waitUntil(() -> rowCount(rows(stories.getWindow().getDecorView())) == 11);
	}

	@Test
	public void webPageLoadsTheServersUrl() {
		WebActivity web = start(WebActivity.class, null);
		WebView view = (WebView) web.findViewById(R.id.content_view);
		// Polled rather than asserted at once, since the URL may be loaded only after the activity
		// starts.
		waitUntil(() -> server.url("/wap/index.html").equals(shadowOf(view).getLastLoadedUrl()));
	}

	/**
	 * An empty submit is refused with a toast checked at once; after text is typed, the submit
	 * waits for the server toast, closes the screen, and stores the text.
	 */
	@Test
	public void feedbackIsStored() throws Exception {
		member("13400000003", 1);
		OnlineFeedbackActivity feedback = start(OnlineFeedbackActivity.class, null);
		click(feedback, R.id.save_view);
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.outro_view, "希望增加更多线下活动");
		click(feedback, R.id.save_view);
		waitForToast("提交成功");
		assertTrue(feedback.isFinishing());
		assertEquals("希望增加更多线下活动", server.member("13400000003").feedback.get(0));
	}

	@Test
	public void contactUsShowsServiceAndDials() {
		ContactUsActivity contact = start(ContactUsActivity.class, null);
		click(contact, R.id.title_bar_view);
		// Clicking the title bar starts a dial intent for the shown service number.
		assertEquals("tel:400-0000000", nextStarted(contact).getDataString());
	}

	/**
	 * zanshi_layout chooses payId 2; with the stub unpaid, pressing pay leaves power at "0", and
	 * once it reports paid, power becomes "2", the same number as the payId, and the pay screen
	 * closes.
	 */
	@Test
	public void buyingALevelNeedsACompletedPayment() throws Exception {
		member("13400000004", 0);
		ServerActivity service = start(ServerActivity.class, null);
		click(service, R.id.zanshi_layout);
		Intent desc = nextStarted(service);
		assertEquals(2, desc.getIntExtra("payId", 0));
		ServerPayDescActivity payDesc = start(ServerPayDescActivity.class, desc);
		waitLoaded();
		assertEquals("立即成为钻石会员", text(payDesc.getWindow().getDecorView(), R.id.name_view));
		assertEquals("800元/年", text(payDesc.getWindow().getDecorView(), R.id.money_desc_view));
		assertEquals(R.drawable.pay_zs_logo, shadowOf(payDesc.findViewById(R.id.logo_view).getBackground()).getCreatedFromResId());
		click(payDesc, R.id.zfb_pay_btn);
		Intent pay = nextStarted(payDesc);
		assertEquals("activity.elnovik.payactivity", pay.getAction());

		PayActivity payScreen = start(PayActivity.class, pay);
		assertEquals("钻石会员", text(payScreen.getWindow().getDecorView(), R.id.name_view));
		click(payScreen, R.id.pay_btn);
		// Checked without waiting, so the unpaid refusal is shown during the click itself.
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		assertEquals("0", server.member("13400000004").power);

		PaymentService.setPaid(true);
		click(payScreen, R.id.pay_btn);
		waitForToast("支付成功");
		assertEquals("2", server.member("13400000004").power);
		assertTrue(payScreen.isFinishing());
	}
}
