/*
 * Robolectric tests drive the personal-profile screens against the test server from AppTestBase,
 * then check either the member record stored on the server or what a reopened screen shows. Before
 * each test a member is registered, given power "1,3" on the server, and its password is kept in
 * pwd, so section can read one field of a detail command's reply. Picture flows go through the
 * nested Gallery provider: picture writes a small PNG and points Gallery's static path and column
 * at it, and pickFromGallery answers the screen's content request with a URI under Gallery's
 * authority. Gallery's fields are static, so a test that changes them calls picture again to put
 * them back.
 */
package com.elnovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elnovik.activity.common.ImageSwitcherActivity;
import com.elnovik.activity.person.AboutUsActivity;
import com.elnovik.activity.person.ChooseSpouseStandardActivity;
import com.elnovik.activity.person.HeartOutroActivity;
import com.elnovik.activity.person.HobbiesInterestsActivity;
import com.elnovik.activity.person.LifeAttentionActivity;
import com.elnovik.activity.person.PersonActivity;
import com.elnovik.activity.person.PersonDetailInfoActivity;
import com.elnovik.activity.person.PersonInfoActivity;
import com.elnovik.activity.person.PersonPhotosActivity;
import com.elnovik.db.Cache;
import com.elnovik.db.DataInitCache;
import com.elnovik.preference.LoginPreference;
import com.elnovik.util.SDCardUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PersonTest extends AppTestBase {

	/** The gallery: answers the picked picture's file path in its column, or no row without a path. */
	public static class Gallery extends ContentProvider {
		/**
		 * Path returned as the cursor's only row; when it is null the cursor has the column but no
		 * rows, which the tests use as a pick that yields nothing.
		 */
		static String path;
		/**
		 * Name of the cursor's single column; picture sets it to _data, and the tests expect a
		 * failure toast when the path sits under any other name, such as _id.
		 */
		static String column;

		@Override
		public boolean onCreate() {
			// Returning true reports the provider as created, so Robolectric can register it.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// A new cursor is built on every query, so each pick sees the current static values,
			// whatever the URI.
			MatrixCursor cursor = new MatrixCursor(new String[] { column });
			if (path != null) {
				cursor.addRow(new Object[] { path });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI reports a PNG type, whatever its id.
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Any insert, including one under the media authority that the camera test registers,
			// gets back the given URI with /1 appended.
			return Uri.withAppendedPath(uri, "1");
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// Deletes and updates change nothing and report zero rows.
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Password of the test member, set before each test and used by section to get a token.
	 */
	private String pwd;

	/**
	 * Runs before each test: loads the app's lookup lists, registers the member, writes its power
	 * straight into the server record and keeps the password that member returns.
	 */
	@Before
	public void logInMember() throws Exception {
		DataInitCache.initDate();
		register("13700000001", 1);
		server.member("13700000001").power = "1,3";
		pwd = member("13700000001", 1);
	}

	/**
	 * Calls the named command with an empty JSON body under a new token and returns one field of
	 * its data object as a string. For example, section("PersonInfoDetail", "personHeight") gives
	 * "165" after the info test saves. A missing key makes get throw, which fails the test.
	 */
	private String section(String cmd, String key) throws Exception {
		return call(token("13700000001", pwd), cmd, new JSONObject()).getJSONObject("data").get(key).toString();
	}

	/**
	 * Reads a TextView's current text; the cast fails if the id names another kind of view.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Clicking the spinner opens its popup, and pickItem then chooses the given position in it.
	 */
	private static void pickSpinner(Activity a, int id, int position) {
		a.findViewById(id).performClick();
		pickItem(position);
	}

	/**
	 * Writes a 4x4 ARGB PNG to a temporary file and makes Gallery serve that file's path under
	 * _data at authority test.gallery.
	 */
	private static File picture() throws Exception {
		File file = File.createTempFile("pick", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG compression ignores the quality value.
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Robolectric.setupContentProvider(Gallery.class, "test.gallery");
		Gallery.path = file.getPath();
		Gallery.column = "_data";
		return file;
	}

	/** Picks "相册" in the source dialog and answers the gallery's result. */
	private static void pickFromGallery(Activity a) {
		// Item 0 of the source dialog is the gallery; item 1, used by the camera test, starts a
		// capture.
		pickItem(0);
		// The request intent is kept so that receiveResult can match it to the activity's pending
		// request.
		Intent get = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
		// Gallery answers the same path for /1 as for any other id.
		shadowOf(a).receiveResult(get, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.gallery/1")));
	}

	@Test
	public void profileSummaryShowsMemberAndBadges() {
		PersonActivity person = start(PersonActivity.class, null);
		assertEquals(R.drawable.woman_logo, shadowOf(person.findViewById(R.id.sex_view).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.high_logo_light, shadowOf(person.findViewById(R.id.high_view).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.bj_logo_light, shadowOf(person.findViewById(R.id.bj_view).getBackground()).getCreatedFromResId());
		assertNull(person.findViewById(R.id.zs_view).getBackground());
		assertNull(nextStarted(person));

		// Clearing only the cache's login flag is enough to make the next profile screen start the
		// login action.
		Cache.getCache().setLogin(false);
		PersonActivity loggedOut = start(PersonActivity.class, null);
		assertEquals("activity.elnovik.loginactivity", nextStarted(loggedOut).getAction());
	}

	@Test
	public void avatarFromGalleryIsCroppedAndUploaded() throws Exception {
		picture();
		PersonActivity person = start(PersonActivity.class, null);
		click(person, R.id.icon_view);
		pickFromGallery(person);
		Intent crop = shadowOf(person).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop result carries its bitmap in the data extra rather than as a file; a 3x3 image
		// is enough for the upload.
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888));
		shadowOf(person).receiveResult(crop, Activity.RESULT_OK, cropped);
		waitForToast("上传成功!");
		String url = server.member("13700000001").iconPath;
		// The server keeps the uploaded icon under /pic/, and the cache's icon path must match it.
		assertTrue(url.startsWith(server.url("/pic/")));
		assertEquals(url, Cache.getCache().getIconPath());
	}

	@Test
	public void cameraPhotoSurvivesTheScreenBeingRecreated() throws Exception {
		picture();
		// Gallery is also registered under the media authority, and the crop's data path is then
		// expected to be Gallery.path.
		Robolectric.setupContentProvider(Gallery.class, "media");
		// External storage is reported as mounted before the camera branch is chosen.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<PersonActivity> controller = Robolectric.buildActivity(PersonActivity.class, null).setup();
		click(controller.get(), R.id.icon_view);
		pickItem(1);
		Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// recreate destroys and rebuilds the activity, so the camera result reaches a new instance
		// that must still know where the photo went.
		PersonActivity person = controller.recreate().get();
		// The camera answers with null data, as a capture that writes to an output URI does.
		shadowOf(person).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(person).getNextStartedActivityForResult().intent;
		assertEquals(Gallery.path, crop.getData().getPath());
	}

	@Test
	public void picksWithoutAPictureTellTheyFailed() throws Exception {
		picture();
		PersonActivity person = start(PersonActivity.class, null);
		PersonPhotosActivity photos = start(PersonPhotosActivity.class, null);
		waitLoaded();
		// Each pair is {column, path}: the path under _id instead of _data, then a _data column
		// with no rows; both must fail on the profile screen and in the album.
		String[][] answers = { { "_id", Gallery.path }, { "_data", null } };
		for (String[] answer : answers) {
			Gallery.column = answer[0];
			Gallery.path = answer[1];
			click(person, R.id.icon_view);
			pickFromGallery(person);
			assertEquals("选择图片失败", ShadowToast.getTextOfLatestToast());
			// Cleared so that the next assertion sees only the toast from the next pick.
			ShadowToast.reset();
			// Before any upload, cell 0 of the album grid is the add cell, so clicking it opens
			// the source dialog.
			shadowOf((GridView) photos.findViewById(R.id.photoGridView)).performItemClick(0);
			pickFromGallery(photos);
			assertEquals("选择图片失败", ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}

		// a crop without its picture
		picture();
		click(person, R.id.icon_view);
		pickFromGallery(person);
		Intent crop = shadowOf(person).getNextStartedActivityForResult().intent;
		// A crop result with outputX but no data bitmap must be refused as well.
		shadowOf(person).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("outputX", 300));
		assertEquals("选择图片失败", ShadowToast.getTextOfLatestToast());
		// None of the failed picks uploaded anything: there are no photos and the iconPath is
		// empty.
		assertTrue(server.member("13700000001").photos.isEmpty());
		assertEquals("", server.member("13700000001").iconPath);
	}

	@Test
	public void basicInfoIsSavedAndShownOnReopen() throws Exception {
		PersonInfoActivity info = start(PersonInfoActivity.class, null);
		waitLoaded();
		// The form is filled from the server before editing, and a new member's birth date reads
		// 1990-1-1.
		assertEquals("1990-1-1", text(info, R.id.birth_view));
		type(info, R.id.nickname_view, "阿芳");
		type(info, R.id.heigh_view, "165");
		// Area indices (2, 1) show 浙江 宁波 and are saved as codes 10103000 and 10103002, so the
		// server stores codes rather than labels.
		pickArea(info, R.id.address_layout, 2, 1);
		assertEquals("浙江 宁波", text(info, R.id.address_view));
		pickSpinner(info, R.id.education_spinner, 2);
		click(info, R.id.save_view);
		waitForToast("保存成功");
		assertEquals("165", section("PersonInfoDetail", "personHeight"));
		assertEquals("10103000", section("PersonInfoDetail", "pcode"));
		assertEquals("10103002", section("PersonInfoDetail", "ccode"));

		PersonInfoActivity reopened = start(PersonInfoActivity.class, null);
		waitLoaded();
		assertEquals("阿芳", text(reopened, R.id.nickname_view));
		assertEquals("165", text(reopened, R.id.heigh_view));
		assertEquals("浙江 宁波", text(reopened, R.id.address_view));
		assertEquals(2, ((Spinner) reopened.findViewById(R.id.education_spinner)).getSelectedItemPosition());
		// Cleared so that the second save must raise its own toast.
		ShadowToast.reset();
		// Saving the reopened form without changes must keep the stored height.
		click(reopened, R.id.save_view);
		waitForToast("保存成功");
		assertEquals("165", section("PersonInfoDetail", "personHeight"));
	}

	@Test
	public void detailInfoWithAreasAndLanguages() throws Exception {
		PersonDetailInfoActivity detail = start(PersonDetailInfoActivity.class, null);
		waitLoaded();
		type(detail, R.id.qq_view, "12345");
		pickArea(detail, R.id.now_address_layout, 0, 2);
		pickArea(detail, R.id.native_address_layout, 3, 0);
		// The language dialog allows several choices: items 0 and 2 are ticked, then confirmed,
		// and the reopened label joins the two entries with a comma.
		click(detail, R.id.language_layout);
		pickItem(0);
		pickItem(2);
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		click(detail, R.id.save_view);
		waitForToast("保存成功");
		// Only the oldCity code is checked on the server; the labels for (0, 2) and (3, 0) are
		// checked after reopening.
		assertEquals("10104001", section("PersonDetailInfo", "oldCity"));

		PersonDetailInfoActivity reopened = start(PersonDetailInfoActivity.class, null);
		waitLoaded();
		assertEquals("12345", text(reopened, R.id.qq_view));
		assertEquals("北京 朝阳区", text(reopened, R.id.now_address_view));
		assertEquals("四川 成都", text(reopened, R.id.native_address_view));
		assertEquals(DataInitCache.languageList.get(0) + "," + DataInitCache.languageList.get(2), text(reopened, R.id.language_view));
	}

	@Test
	public void bodyTypeLabelsCarryNoStrayComma() {
		// Sex 0 in the cache selects which set of body-type labels fills the spinner, and none of
		// them may begin with a comma.
		Cache.getCache().setSex(0);
		PersonDetailInfoActivity detail = start(PersonDetailInfoActivity.class, null);
		Spinner body = (Spinner) detail.findViewById(R.id.body_spinner);
		for (int i = 0; i < body.getAdapter().getCount(); i++) {
			assertFalse(body.getAdapter().getItem(i).toString().startsWith(","));
		}
	}

	@Test
	public void innerMonologueMustNotBeEmpty() throws Exception {
		HeartOutroActivity heart = start(HeartOutroActivity.class, null);
		click(heart, R.id.save_view);
		// The refusal toast is read at once, with no wait on the server.
		assertEquals("内心独白不能为空", ShadowToast.getTextOfLatestToast());
		type(heart, R.id.outro_view, "真诚交友");
		click(heart, R.id.save_view);
		waitForToast("保存成功");
		assertEquals("真诚交友", section("HeartDetail", "heartInterior"));
	}

	@Test
	public void hobbiesChosenInDialogsAreSaved() throws Exception {
		HobbiesInterestsActivity hobbies = start(HobbiesInterestsActivity.class, null);
		waitLoaded();
		click(hobbies, R.id.like_sport_layout);
		pickItem(1);
		pickItem(3);
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		// The label joins the chosen sportList entries with a comma, here entries 1 and 3.
		String labels = DataInitCache.sportList.get(1) + "," + DataInitCache.sportList.get(3);
		assertEquals(labels, text(hobbies, R.id.like_sport_view));
		click(hobbies, R.id.save_view);
		waitForToast("保存成功");

		HobbiesInterestsActivity reopened = start(HobbiesInterestsActivity.class, null);
		waitLoaded();
		assertEquals(labels, text(reopened, R.id.like_sport_view));
	}

	@Test
	public void idsTheAppDoesNotKnowLeaveTheirLabels() throws Exception {
		String token = token("13700000001", pwd);
		// Saves empty lists and lists holding id 99, which the app's lists lack, straight through
		// the API.
		call(token, "PersonInterestSave", new JSONObject().put("likeActivity", "").put("likeSport", "99,").put("likeMusic", "2,").put("likeFilm", ""));
		call(token, "PersonLifeSave", new JSONObject().put("likeEat", "99,").put("likeAddress", "99,"));
		call(token, "PersonDetailInfoSave", new JSONObject().put("language", "99,"));
		HobbiesInterestsActivity hobbies = start(HobbiesInterestsActivity.class, null);
		waitLoaded();
		// Music id 2 is looked up by id rather than by position: musicIdList.indexOf(2) gives the
		// index into musicList.
		assertEquals(DataInitCache.musicList.get(DataInitCache.musicIdList.indexOf(2)), text(hobbies, R.id.like_music_view));
		start(LifeAttentionActivity.class, null);
		waitLoaded();
		start(PersonDetailInfoActivity.class, null);
		waitLoaded();
		// The three screens must load these values without raising any toast.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickersOpenAfterAFailedLoad() throws Exception {
		// While the broken server answers, each screen's load ends in the system-error toast.
		HttpServer broken = brokenServer();
		HobbiesInterestsActivity hobbies = start(HobbiesInterestsActivity.class, null);
		waitForToast("很抱歉,系统出错,请稍后再试");
		ShadowToast.reset();
		PersonDetailInfoActivity detail = start(PersonDetailInfoActivity.class, null);
		waitForToast("很抱歉,系统出错,请稍后再试");
		// stop(0) shuts the broken server down without waiting.
		broken.stop(0);
		int[] pickers = { R.id.like_activity_layout, R.id.like_sport_layout, R.id.like_music_layout, R.id.like_movie_layout };
		// Every multi-choice picker must still open its dialog even though its list data never
		// loaded.
		for (int picker : pickers) {
			click(hobbies, picker);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
		}
		click(detail, R.id.language_layout);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void lifestyleKeepsWantChildAndEveryJob() throws Exception {
		LifeAttentionActivity life = start(LifeAttentionActivity.class, null);
		waitLoaded();
		pickSpinner(life, R.id.want_child_spinner, 2);
		// The job is chosen by its label so that the test does not depend on its position; it is
		// saved as job 25.
		pickSpinner(life, R.id.job_spinner, DataInitCache.jobList.indexOf("公务员"));
		click(life, R.id.save_view);
		waitForToast("保存成功");
		assertEquals("25", section("PersonLifeDetail", "job"));

		LifeAttentionActivity reopened = start(LifeAttentionActivity.class, null);
		waitLoaded();
		assertEquals(2, ((Spinner) reopened.findViewById(R.id.want_child_spinner)).getSelectedItemPosition());
		// The last job entry is saved as 99.
		pickSpinner(reopened, R.id.job_spinner, DataInitCache.jobList.size() - 1);
		ShadowToast.reset();
		click(reopened, R.id.save_view);
		waitForToast("保存成功");
		assertEquals("99", section("PersonLifeDetail", "job"));
	}

	@Test
	public void partnerCriteriaAreSaved() throws Exception {
		ChooseSpouseStandardActivity spouse = start(ChooseSpouseStandardActivity.class, null);
		waitLoaded();
		// Area indices (1, 2) show 上海 浦东新区 when the screen is reopened.
		pickArea(spouse, R.id.now_address_layout, 1, 2);
		pickSpinner(spouse, R.id.age_spinner, 3);
		click(spouse, R.id.save_view);
		waitForToast("保存成功");

		ChooseSpouseStandardActivity reopened = start(ChooseSpouseStandardActivity.class, null);
		waitLoaded();
		assertEquals("上海 浦东新区", text(reopened, R.id.now_address_view));
		assertEquals(3, ((Spinner) reopened.findViewById(R.id.age_spinner)).getSelectedItemPosition());
	}

	@Test
	public void albumAddsPhotoAndOpensViewer() throws Exception {
		picture();
		PersonPhotosActivity photos = start(PersonPhotosActivity.class, null);
		waitLoaded();
		GridView grid = (GridView) photos.findViewById(R.id.photoGridView);
		// A new member's grid holds only the add cell.
		assertEquals(1, grid.getAdapter().getCount());
		shadowOf(grid).performItemClick(0);
		pickFromGallery(photos);
		waitForToast("上传成功!");
		// After the upload the grid holds the photo at position 0 and the add cell after it.
		assertEquals(2, grid.getAdapter().getCount());
		String url = server.member("13700000001").photos.get(0);

		shadowOf(grid).performItemClick(0);
		Intent viewer = nextStarted(photos);
		assertEquals("activity.elnovik.imageswitcheractivity", viewer.getAction());
		// The viewer gets every photo URL, each followed by a comma, and the index that was
		// clicked.
		assertEquals(url + ",", viewer.getStringExtra("photos"));
		assertEquals(0, viewer.getIntExtra("index", -1));

		// The photo cell's view is reused for the add cell, whose image must then be cleared so it
		// does not show the old photo.
		View photoCell = grid.getAdapter().getView(0, null, grid);
		View addCell = grid.getAdapter().getView(1, photoCell, grid);
		assertNull(((ImageView) addCell.findViewById(R.id.itemImage)).getDrawable());
	}

	@Test
	public void photoViewerOpensAtIndex() {
		// Two URLs with a trailing comma give two pages, not three; without an index the pager
		// starts at 0.
		Intent intent = new Intent().putExtra("photos", "http://a/1.jpg,http://a/2.jpg,").putExtra("index", 1);
		ImageSwitcherActivity viewer = start(ImageSwitcherActivity.class, intent);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.switcher);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		intent.removeExtra("index");
		assertEquals(0, ((ViewPager) start(ImageSwitcherActivity.class, intent).findViewById(R.id.switcher)).getCurrentItem());
	}

	@Test
	public void rowsOpenMoneyInfoAboutAndService() {
		PersonActivity person = start(PersonActivity.class, null);
		click(person, R.id.money_layout);
		assertEquals("activity.elnovik.moneyinfoactivity", nextStarted(person).getAction());
		click(person, R.id.about_layout);
		assertEquals("activity.elnovik.aboutusactivity", nextStarted(person).getAction());
		click(person, R.id.click_view);
		assertEquals("activity.elnovik.serveractivity", nextStarted(person).getAction());
		AboutUsActivity about = start(AboutUsActivity.class, null);
		// The about screen only has to inflate its content view.
		assertTrue(about.getWindow().getDecorView().findViewById(android.R.id.content) != null);
	}

	@Test
	public void cleanCacheEmptiesPictureFolder() throws Exception {
		// Cleaning must remove the ELNOVIK/PIC folder itself, not just the file inside it.
		File pic = new File(SDCardUtil.getSdPath(RuntimeEnvironment.getApplication()) + "ELNOVIK/PIC/a.jpg");
		pic.getParentFile().mkdirs();
		pic.createNewFile();
		PersonActivity person = start(PersonActivity.class, null);
		click(person, R.id.clean_layout);
		assertEquals("缓存清理完成", ShadowToast.getTextOfLatestToast());
		assertFalse(pic.getParentFile().exists());
	}

	@Test
	public void logoutClearsEverythingAndOpensLogin() {
		// Auto-login is switched on first so the test can see logout reset it to 0.
		new LoginPreference(RuntimeEnvironment.getApplication()).setInt(LoginPreference.LoginPreferenceType.IS_AUTO_LOGIN.name(), 1);
		PersonActivity person = start(PersonActivity.class, null);
		click(person, R.id.logout_layout);
		// Cancel must leave the profile screen open.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
		assertFalse(person.isFinishing());
		click(person, R.id.logout_layout);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertEquals("activity.elnovik.loginactivity", nextStarted(person).getAction());
		assertTrue(person.isFinishing());
		// Confirming clears the cache login and the auto-login preference and finishes the screen.
		assertFalse(Cache.getCache().isLogin());
		assertEquals(0, new LoginPreference(RuntimeEnvironment.getApplication()).getInt(LoginPreference.LoginPreferenceType.IS_AUTO_LOGIN.name(), 0));
	}
}
