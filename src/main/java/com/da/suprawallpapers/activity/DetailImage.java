/*
 * Hosts a swipeable pager of full-screen image pages, opened on the image the caller chose.
 * onCreate finds the pager and then runs initData, which reads idImg and idAlbum from the intent
 * extras. It takes that album's images from GlobalValue, or the whole image list when no album id
 * was given, and then builds the pager. Each page is a DetailNewImageFragment made from the list
 * entry at its position. Swiping to certain positions loads and shows an interstitial ad.
 */
package com.da.suprawallpapers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.da.suprawallpapers.R;
import com.da.suprawallpapers.config.GlobalValue;
import com.da.suprawallpapers.object.ImageNew;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class DetailImage extends FragmentActivity {
    private ViewPager viewPager;
    private String imageId, albumId;
    private Bundle b;
    private List<ImageNew> arrDetailAlbumImg;
    private Activity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        self = this;
        initUI();
        initData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    private void initUI() {

        viewPager = (ViewPager) findViewById(R.id.viewPager);

    }


    private void initData() {
        b = this.getIntent().getExtras();
        if (b != null) {
            imageId = b.getString("idImg");
            albumId = b.getString("idAlbum");
        }
        if (albumId != null) {
            arrDetailAlbumImg = GlobalValue.getImagesByAlbum(albumId);
        } else {
            // With no album id, every image in GlobalValue.arrImages is paged.
            arrDetailAlbumImg = GlobalValue.arrImages;
        }
        setFragment();
    }

    public void initInterstitialAdMobOnActivity() {

        // A key of five characters or fewer disables the interstitial, using the same threshold as
        // the banner in DetailAlbum.
        if (GlobalValue.intertitals_admob_key.length() > 5) {
            final InterstitialAd interstitialAd = new InterstitialAd(self);
            interstitialAd.setAdUnitId(GlobalValue.intertitals_admob_key);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is shown from its load callback, so it appears only once loading has
                    // succeeded.
                    interstitialAd.show();
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    private void setFragment() {
        // Starts at the position of imageId in the list, or at -1 when the id is absent or the
        // list is null.
        int indexPager = getIndexImages(this.imageId);
        FragmentPagerAdapter pagerAdapter = new ParentPageFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(indexPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Show an interstitial ad on every 20th page
                if (i != 0 && (i + 1) % 20 == 0) {
                    initInterstitialAdMobOnActivity();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Linear scan with a case-insensitive id match. The first hit wins, so duplicate ids resolve
     * to the earliest entry.
     */
    private int getIndexImages(String imageId) {
        int index = -1;
        if (this.arrDetailAlbumImg != null) {
            for (int i = 0; i < arrDetailAlbumImg.size(); i++) {
                if (imageId.equalsIgnoreCase((arrDetailAlbumImg.get(i).getIdImage()))) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Reads arrDetailAlbumImg each time it is asked, so the list must be set before the adapter is
     * attached, as initData does.
     */
    class ParentPageFragmentAdapter extends FragmentPagerAdapter {

        public ParentPageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages are built through newInstance so each fragment carries its image in its
            // arguments.
            return DetailNewImageFragment.newInstance(arrDetailAlbumImg.get(position));
        }

        @Override
        public int getCount() {
            return arrDetailAlbumImg.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return arrDetailAlbumImg.get(position).getNameImage();
        }

    }

}
