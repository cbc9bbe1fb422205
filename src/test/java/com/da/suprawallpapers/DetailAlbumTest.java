/*
 * Robolectric tests of the album screen. Each test builds DetailAlbum from an Intent whose
 * "mybundle" Bundle carries the album id and name, after setUp refills the shared image list from
 * TestImages. The tests check the title and the grid's contents, search filtering and which image
 * a tap opens, closing with a slide animation through the button or the back key, and the banner
 * that GlobalValue.admob switches on or off.
 */
package com.da.suprawallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.da.suprawallpapers.activity.DetailAlbum;
import com.da.suprawallpapers.activity.DetailImage;
import com.da.suprawallpapers.config.GlobalValue;
import com.da.suprawallpapers.object.ImageNew;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DetailAlbumTest {
	private final String banner = GlobalValue.admob;

	@Before
	public void setUp() throws Exception {
		GlobalValue.admob = banner;
		// Each test gets fresh URLs and the three known images: ids 1 and 3 in album a1, and id 2
		// in a2.
		TestImages.fill();
	}

	/**
	 * Without the bundle no album is chosen, which the last check of the first test expects to
	 * give an empty grid.
	 */
	private DetailAlbum open(boolean withBundle) {
		Intent intent = new Intent();
		if (withBundle) {
			Bundle bundle = new Bundle();
			bundle.putString("idAlbum", "a1");
			bundle.putString("nameAlbum", "Cars");
			intent.putExtra("mybundle", bundle);
		}
		// setup() runs create, start and resume, so the layout and its adapter exist when this
		// returns.
		return Robolectric.buildActivity(DetailAlbum.class, intent).setup().get();
	}

	/**
	 * Read again after each change, so every check sees the adapter the grid holds at that moment.
	 */
	private static GridView grid(DetailAlbum album) {
		return album.findViewById(R.id.grvDetailAlbum);
	}

	@Test
	public void albumGridShowsTheAlbumImagesUnderItsTitle() throws Exception {
		DetailAlbum album = open(true);
		TextView title = album.findViewById(R.id.lblTitleAlbum);
		assertEquals("Cars", title.getText().toString());
		assertNotNull(title.getTypeface());
		GridView grid = grid(album);
		// Album a1 holds ids 1 and 3 in list order, so there are two cells with "red car" second.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("red car", ((ImageNew) grid.getAdapter().getItem(1)).getNameImage());
		// A fresh cell with no convert view; waiting for its drawable shows the URL was fetched
		// from the local server.
		ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
		TestImages.waitFor(() -> cell.getDrawable() != null);

		assertEquals(0, grid(open(false)).getAdapter().getCount());
	}

	@Test
	public void searchNarrowsTheGridAndATapOpensThatImage() {
		DetailAlbum album = open(true);
		EditText search = album.findViewById(R.id.txtSearch);
		// Empty text is checked first, to show that an empty query keeps the whole album.
		search.setText("");
		assertEquals(2, grid(album).getAdapter().getCount());
		// "car" matches "red car" but not "blue sky", so one cell is left.
		search.setText("car");
		GridView grid = grid(album);
		assertEquals(1, grid.getAdapter().getCount());

		// Position 0 of the filtered grid is image 3, so the started Intent must name id 3, not
		// the album's first image.
		grid.performItemClick(null, 0, 0);
		Intent started = shadowOf(album).getNextStartedActivity();
		assertEquals(DetailImage.class.getName(), started.getComponent().getClassName());
		assertEquals("3", started.getStringExtra("idImg"));
		assertEquals("a1", started.getStringExtra("idAlbum"));

		// Clearing the query restores both cells, and position 0 maps back to image 1.
		search.setText("");
		assertEquals(2, grid(album).getAdapter().getCount());
		grid(album).performItemClick(null, 0, 0);
		assertEquals("1", shadowOf(album).getNextStartedActivity().getStringExtra("idImg"));
	}

	@Test
	public void backButtonAndBackKeyCloseWithTheSlide() {
		DetailAlbum album = open(true);
		// Closing by the button and by the back key is done on two separate activities, which then
		// face the same checks.
		album.findViewById(R.id.btnBackalbum).performClick();
		DetailAlbum other = open(true);
		other.onBackPressed();
		for (DetailAlbum closed : new DetailAlbum[] { album, other }) {
			ShadowActivity shadow = shadowOf(closed);
			assertTrue(closed.isFinishing());
			// Robolectric records the pair passed to overridePendingTransition; both ways of
			// closing must use this slide pair.
			assertEquals(R.anim.slide_in_right, shadow.getPendingTransitionEnterAnimationResourceId());
			assertEquals(R.anim.slide_out_right, shadow.getPendingTransitionExitAnimationResourceId());
		}
	}

	@Test
	public void bannerFillsTheAdAreaOrAShortIdHidesIt() {
		LinearLayout layout = open(true).findViewById(R.id.layoutView);
		// With the normal id, the stub AdView is the first child of the ad area.
		assertTrue(layout.getChildAt(0) instanceof AdView);

		// Five characters is the longest id that turns the banner off; the area must be hidden and
		// left empty.
		GlobalValue.admob = "12345";
		layout = open(true).findViewById(R.id.layoutView);
		assertEquals(View.GONE, layout.getVisibility());
		assertEquals(0, layout.getChildCount());
	}
}
