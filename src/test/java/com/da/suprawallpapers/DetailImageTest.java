/*
 * Robolectric tests of the image pager screen, started with an Intent carrying idImg and idAlbum
 * after setUp refills the shared list with the three TestImages. They cover which images the pager
 * holds and where it opens, interstitials on every twentieth page as seen through the stub's "Ads"
 * log, and setting the wallpaper. They also cover the wallpaper and download buttons before an
 * image loads, recreation, bookmark toggling, download to external storage, sharing and button
 * dimming.
 */
package com.da.suprawallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.da.suprawallpapers.activity.DetailImage;
import com.da.suprawallpapers.config.GlobalValue;
import com.da.suprawallpapers.database.BookmarkProcess;
import com.da.suprawallpapers.object.ImageNew;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailImageTest {
	private final String interstitial = GlobalValue.intertitals_admob_key;

	@Before
	public void setUp() throws Exception {
		GlobalValue.intertitals_admob_key = interstitial;
		TestImages.fill();
	}

	private static DetailImage open(String idImg, String idAlbum) {
		Intent intent = new Intent();
		intent.putExtra("idImg", idImg);
		intent.putExtra("idAlbum", idAlbum);
		DetailImage activity = Robolectric.buildActivity(DetailImage.class, intent).setup().get();
		// Runs tasks posted during setup before the test looks at the views.
		ShadowLooper.idleMainLooper();
		return activity;
	}

	private static ViewPager pager(DetailImage activity) {
		return activity.findViewById(R.id.viewPager);
	}

	/** The view of the page at position, with its image loaded. */
	private static View page(DetailImage activity, int position) throws Exception {
		// The tag is the one FragmentPagerAdapter gives its page fragments: "android:switcher:",
		// the pager id, then the position.
		View view = activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
		ImageView image = view.findViewById(R.id.imgDetail);
		// Waits so that later clicks act on a loaded image.
		TestImages.waitFor(() -> image.getDrawable() != null);
		return view;
	}

	private static int icon(View page) {
		// Robolectric remembers the resource id each drawable was inflated from, which tells the
		// two bookmark icons apart.
		return shadowOf(page.findViewById(R.id.btnbookmark).getBackground()).getCreatedFromResId();
	}

	@Test
	public void pagerOpensOnTheTappedImageOfItsAlbumOrOfAllImages() {
		// Album a1 holds ids 1 and 3 in list order, so there are two pages and id 3 opens at
		// position 1.
		ViewPager pager = pager(open("3", "a1"));
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("red car", pager.getAdapter().getPageTitle(1));

		// With no album id, all three images are expected as pages, and id 2, second in the list,
		// opens at 1.
		pager = pager(open("2", null));
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());

		// An id that is not in the album is expected to fall back to the first page.
		assertEquals(0, pager(open("missing", "a1")).getCurrentItem());
	}

	@Test
	public void everyTwentiethPageAsksForAnInterstitial() throws Exception {
		// Twenty-five images in one album, so the pager can reach positions 19, 20 and 39.
		GlobalValue.arrImages.clear();
		for (int i = 0; i < 25; i++) {
			GlobalValue.arrImages.add(new ImageNew("" + i, "a1", "image " + i, TestImages.url("" + i)));
		}
		ViewPager pager = pager(open("0", null));
		pager.setCurrentItem(18);
		// The stub InterstitialAd logs under "Ads" when shown, and pages 0 to 18 must show none.
		assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
		// Position 19 is the twentieth page, the first expected to ask; the stub loads at once,
		// and its show writes one entry.
		pager.setCurrentItem(19);
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());

		// A five-character key turns interstitials off, so reaching position 39, the fortieth
		// page, adds no entry.
		GlobalValue.intertitals_admob_key = "12345";
		pager.setCurrentItem(20);
		pager.setCurrentItem(39);
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
	}

	@Test
	public void setWallpaperScalesTheImageToTheDisplayOrCancels() throws Exception {
		DetailImage activity = open("1", "a1");
		View button = page(activity, 0).findViewById(R.id.btnwallpaper);
		WallpaperManager wallpaper = WallpaperManager.getInstance(activity);

		// Cancelling the confirm dialog must leave no system wallpaper.
		button.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));

		button.performClick();
		// OK sets it; the stored bitmap must match the display size, not the 40x30 source.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Bitmap set = shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM);
		Rect display = new Rect();
		// getRectSize gives the display area in pixels, which the bitmap's size is compared
		// against.
		activity.getWindowManager().getDefaultDisplay().getRectSize(display);
		assertEquals(display.width(), set.getWidth());
		assertEquals(display.height(), set.getHeight());
	}

	@Test
	public void wallpaperAndDownloadDoNothingBeforeTheImageLoads() {
		// Port 1 is not the test server's port, so this image is expected never to load.
		GlobalValue.arrImages.add(new ImageNew("9", "a3", "not loaded", "http://127.0.0.1:1/none.png"));
		View page = open("9", "a3").getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewPager + ":0").getView();
		page.findViewById(R.id.btnwallpaper).performClick();
		// No confirm dialog may open for an image that has not loaded.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		page.findViewById(R.id.btndownload).performClick();
		// Download must not create the file either; it would be named after the image, under
		// viewimage.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "viewimage/not loaded").exists());
	}

	@Test
	public void pagesShowTheirImageAgainAfterTheScreenIsRecreated() throws Exception {
		Intent intent = new Intent().putExtra("idImg", "3").putExtra("idAlbum", "a1");
		ActivityController<DetailImage> controller = Robolectric.buildActivity(DetailImage.class, intent).setup();
		// recreate() destroys and rebuilds the activity as a configuration change would; the pager
		// must come back at id 3's position.
		controller.recreate();
		assertEquals(1, pager(controller.get()).getCurrentItem());
		// page() fails the test by assertion if page 1's image never loads again.
		page(controller.get(), 1);
	}

	@Test
	public void bookmarkButtonTogglesTheStoreAndItsIcon() throws Exception {
		View page = page(open("1", "a1"), 0);
		// Before any click the page shows ic_bookmark; one click must store one row and switch the
		// icon to ic_bookmark1.
		assertEquals(R.drawable.ic_bookmark, icon(page));
		page.findViewById(R.id.btnbookmark).performClick();
		assertEquals(1, BookmarkProcess.getListBookmark(RuntimeEnvironment.getApplication()).size());
		assertEquals(R.drawable.ic_bookmark1, icon(page));

		// A new screen on the same image must read the stored row and show it as bookmarked; a
		// second click deletes the row and restores the first icon.
		page = page(open("1", "a1"), 0);
		assertEquals(R.drawable.ic_bookmark1, icon(page));
		page.findViewById(R.id.btnbookmark).performClick();
		assertTrue(BookmarkProcess.getListBookmark(RuntimeEnvironment.getApplication()).isEmpty());
		assertEquals(R.drawable.ic_bookmark, icon(page));
	}

	@Test
	public void downloadWritesTheJpegOnceAndThenSaysItExists() throws Exception {
		DetailImage activity = open("1", "a1");
		View button = page(activity, 0).findViewById(R.id.btndownload);
		button.performClick();
		// Image 1 is "blue sky", so the file is named that under viewimage in external storage.
		File file = new File(Environment.getExternalStorageDirectory(), "viewimage/blue sky");
		assertTrue(file.length() > 0);
		assertEquals(activity.getString(R.string.successfully_posted_post), ShadowToast.getTextOfLatestToast());

		// A second click must leave the file untouched, judged by its modification time, and only
		// report that it exists.
		long written = file.lastModified();
		button.performClick();
		assertEquals(written, file.lastModified());
		assertEquals("Picture exist in sdCard", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOffersTheImageUrlAsText() throws Exception {
		DetailImage activity = open("1", "a1");
		page(activity, 0).findViewById(R.id.btnshare).performClick();
		// The share goes through a chooser, so the SEND intent itself sits in EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The text must be the URL of image 1, the first in the list.
		assertEquals(GlobalValue.arrImages.get(0).getUrlImage(), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void pageButtonsDimTheirBackgroundWhilePressed() throws Exception {
		View button = page(open("1", "a1"), 0).findViewById(R.id.btnbookmark);
		// The same alpha values as AutoBGButton: 128 while pressed and 255 once released.
		button.setPressed(true);
		assertEquals(128, button.getBackground().getAlpha());
		button.setPressed(false);
		assertEquals(255, button.getBackground().getAlpha());
	}
}
