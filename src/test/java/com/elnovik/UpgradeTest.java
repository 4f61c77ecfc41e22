/*
 * Robolectric tests of the in-app upgrade. Before each test the server's version entry is raised
 * to code 2, name 2.0, with two notes split by ##, and the SD path reports plenty of free space,
 * so opening the home tabs leads to an UpgradeDialog. The expected package is SIZE bytes whose
 * byte i is the low 8 bits of i, saved as ELNOVIK/apk/<app name>_2.0.apk and compared byte for
 * byte. Downloads run through the AppPool singleton, so the tests wait with waitUntil and idle the
 * main looper to let progress reach the dialog.
 */
package com.elnovik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnovik.activity.index.HomeTabHostAcitivity;
import com.elnovik.queue.AppPool;
import com.elnovik.queue.AppTask;
import com.elnovik.util.MD5;
import com.elnovik.util.SDCardUtil;
import com.elnovik.util.Version;
import com.elnovik.view.UpgradeDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

public class UpgradeTest extends AppTestBase {

	/**
	 * 204800 bytes, so the half written by the resume test is 102400.
	 */
	private static final int SIZE = 204800;

	private File apk;

	@Before
	public void offerNewVersion() throws Exception {
		server.content.getJSONObject("version").put("versionCode", 2).put("versionName", "2.0").put("versionText", "修复已知问题##提升速度");
		String sd = SDCardUtil.getSdPath(RuntimeEnvironment.getApplication());
		// StatFs for the SD path reports 100000 blocks in total, free and available.
		ShadowStatFs.registerStats(sd, 100000, 100000, 100000);
		apk = new File(sd + "ELNOVIK/apk/" + RuntimeEnvironment.getApplication().getString(R.string.app_name) + "_2.0.apk");
	}

	private static byte[] pkg() {
		byte[] pkg = new byte[SIZE];
		for (int i = 0; i < SIZE; i++) {
			// The cast keeps the low 8 bits, so for example i = 257 gives 1.
			pkg[i] = (byte) i;
		}
		return pkg;
	}

	private UpgradeDialog offered() {
		// Opening the home tabs starts the version check, and the dialog arrives asynchronously,
		// hence the wait.
		start(HomeTabHostAcitivity.class, null);
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
		return (UpgradeDialog) ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void newerVersionIsOfferedWithItsNotes() {
		UpgradeDialog dialog = offered();
		assertEquals("版本更新(2.0)", text(dialog, R.id.upgrade_title));
		LinearLayout notes = (LinearLayout) dialog.findViewById(R.id.content_layout);
		// Splitting on ## gives one row per note.
		assertEquals(2, notes.getChildCount());
		assertEquals("提升速度", ((TextView) notes.getChildAt(1).findViewById(R.id.content_view)).getText().toString());
	}

	@Test
	public void anotherDownloadInThePoolLeavesTheDialogAlone() throws Exception {
		UpgradeDialog dialog = offered();
		String key = MD5.md5("other");
		AppPool pool = AppPool.getInstance(RuntimeEnvironment.getApplication());
		// A task under a different key runs to its end while the dialog is open; the dialog must
		// neither toast nor hide its upgrade button.
		pool.addTask(new AppTask(RuntimeEnvironment.getApplication(), "other.apk", server.url("/apk/other.apk"), 0, "other"));
		waitUntil(() -> !pool.isExec(key));
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.upgrade_btn).getVisibility());
	}

	@Test
	public void downloadFollowsProgressThenInstalls() throws Exception {
		UpgradeDialog dialog = offered();
		dialog.findViewById(R.id.upgrade_btn).performClick();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.upgrade_layout).getVisibility());
		// The button text turning to 安装 marks that the download is complete.
		waitUntil(() -> "安装".equals(text(dialog, R.id.upgrade_btn)));
		assertEquals("100%", text(dialog, R.id.process_txt));
		assertArrayEquals(pkg(), Files.readAllBytes(apk.toPath()));
		// On completion the app starts a view intent for the downloaded file with the package MIME
		// type.
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
	}

	/** Starts the download and pauses it; returns once the paused download has stopped. */
	private static void pause(UpgradeDialog dialog) throws Exception {
		dialog.findViewById(R.id.upgrade_btn).performClick();
		dialog.findViewById(R.id.upgrade_pause_btn).performClick();
		// Once paused, the pool is no longer running the task under that key, and the button shows
		// the continue image.
		assertFalse(AppPool.getInstance(RuntimeEnvironment.getApplication()).isExec(MD5.md5("SWR@#@232OKOIKSLSDY")));
		assertEquals(R.drawable.upgrade_continue_btn_anim,
				shadowOf(dialog.findViewById(R.id.upgrade_pause_btn).getBackground()).getCreatedFromResId());
		// Gives the download thread time to stop, then idles the main looper so that late progress
		// posts are handled.
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void pausedDownloadContinuesWhereItStopped() throws Exception {
		apk.getParentFile().mkdirs();
		try (FileOutputStream half = new FileOutputStream(apk)) {
			// A half-length file is already in place, and after resuming the file must equal the
			// whole package, with no toast.
			half.write(Arrays.copyOf(pkg(), SIZE / 2));
		}
		UpgradeDialog dialog = offered();
		pause(dialog);
		// Clicking the pause button a second time resumes the download.
		dialog.findViewById(R.id.upgrade_pause_btn).performClick();
		waitUntil(() -> "安装".equals(text(dialog, R.id.upgrade_btn)));
		assertArrayEquals(pkg(), Files.readAllBytes(apk.toPath()));
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void closingCancelsAndCallerHearsCancel() throws Exception {
		HomeTabHostAcitivity home = start(HomeTabHostAcitivity.class, null);
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
		List<Integer> heard = new ArrayList<Integer>();
		// A second version check with a listener opens a second dialog; heard collects the codes
		// the listener is given.
		Version.init(home).loadVersion(0, heard::add, false, false);
		waitUntil(() -> ShadowDialog.getShownDialogs().size() == 2);
		UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();
		pause(dialog);
		dialog.findViewById(R.id.upgrade_cancel_btn).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// Cancelling closes the dialog and reports exactly one CANCEL.
		assertEquals(Arrays.asList(UpgradeDialog.CANCEL), heard);
	}

	@Test
	public void refusedDownloadReportsFailure() throws Exception {
		UpgradeDialog dialog = offered();
		// Once the offer is showing, the version name is changed to 2.1; the download is then
		// refused, a failure toast shows and no 2.0 file is left.
		server.content.getJSONObject("version").put("versionName", "2.1");
		dialog.findViewById(R.id.upgrade_btn).performClick();
		waitForToast("更新失败");
		assertFalse(apk.exists());
	}
}
