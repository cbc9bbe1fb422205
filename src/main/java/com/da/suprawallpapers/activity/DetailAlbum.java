/*
 * Shows the images of one album in a grid with a live name filter, and opens the tapped image in
 * the full-screen pager. onCreate sets up the ad first. It then calls initUI, which finds the
 * views and reads the album id and name from the "mybundle" extra. bindData comes last: it loads
 * the album's images from GlobalValue and wires the search box. The grid shows either the full
 * album list or the latest search result list, and the item click handler picks whichever of the
 * two is on screen.
 */
package com.da.suprawallpapers.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.da.suprawallpapers.R;
import com.da.suprawallpapers.adapter.ImageNewAdapter;
import com.da.suprawallpapers.config.GlobalValue;
import com.da.suprawallpapers.object.ImageNew;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class DetailAlbum extends Activity{
	private ArrayList<ImageNew> arrDetailAlbumImg;
	private Bundle bundleAlbum;
	private String idAlbum,nameAlbum;
	private TextView lblTitledetailAbum;
	private GridView grvDetailAlbum;
	private Button btnBackAlbum;
	private ArrayList<ImageNew> arrSearchDetaiAlbum;
	private ImageNewAdapter imgDetaiAlbumAdapter;
	private EditText txtSearch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_album);
		initAdModLayout();

		initUI();
		bindData();
	}
    private void initAdModLayout(){
        // An ad unit id of five characters or fewer counts as absent. In that case no banner is
        // built and its container is hidden, so the grid gets the space.
        if(GlobalValue.admob.length() > 5){
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(GlobalValue.admob);
            LinearLayout layout = (LinearLayout) findViewById(R.id.layoutView);
            // The banner is only attached and loaded when the layout has the container; otherwise
            // the view created above is simply dropped.
            if(layout != null){
                layout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }else {
            findViewById(R.id.layoutView).setVisibility(View.GONE);
        }
    }
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
	/**
	 * Must run after initUI, which sets idAlbum, nameAlbum and every view this method touches.
	 */
	public void bindData(){
		arrDetailAlbumImg = GlobalValue.getImagesByAlbum(idAlbum);
		imgDetaiAlbumAdapter= new ImageNewAdapter(this, arrDetailAlbumImg);
		grvDetailAlbum.setAdapter(imgDetaiAlbumAdapter);
		lblTitledetailAbum.setText(nameAlbum);

		txtSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A non-empty query filters; an empty one brings back the whole album. The match
				// is a case-sensitive substring test on the image name.
				if(!"".equals(txtSearch.getText().toString())){
					// Each keystroke rebuilds the result list from the full album and swaps in a
					// new adapter. For example, names [Sunset, sun, Moon] with the query "un" keep
					// Sunset and sun, while the query "Sun" keeps only Sunset.
					arrSearchDetaiAlbum = new ArrayList<ImageNew>();
					for(int i= 0;i< arrDetailAlbumImg.size() ;i++){
						if(arrDetailAlbumImg.get(i).getNameImage().contains(txtSearch.getText().toString())){
							arrSearchDetaiAlbum.add(arrDetailAlbumImg.get(i));
						}
					}
					imgDetaiAlbumAdapter = new ImageNewAdapter(DetailAlbum.this, arrSearchDetaiAlbum);
                    grvDetailAlbum.setAdapter(imgDetaiAlbumAdapter);
                    grvDetailAlbum.setOnItemClickListener(OnItemClickListener);
				} else {
					// Setting the search list to null tells the click handler to index the full
					// album again.
					arrSearchDetaiAlbum = null;
					imgDetaiAlbumAdapter = new ImageNewAdapter(DetailAlbum.this, arrDetailAlbumImg);
					grvDetailAlbum.setAdapter(imgDetaiAlbumAdapter);
				}	
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	public void initUI(){
		// Holds an empty list until bindData replaces it with the album's images.
		arrDetailAlbumImg = new ArrayList<ImageNew>();
		lblTitledetailAbum = (TextView) findViewById(R.id.lblTitleAlbum);	
		txtSearch = (EditText) findViewById(R.id.txtSearch);
		Typeface type = Typeface.createFromAsset(getAssets(), "font/vnf.ttf");// Khai báo sử dụng font vnf
		lblTitledetailAbum.setTypeface(type);// set font vnf cho label 
		grvDetailAlbum = (GridView) findViewById(R.id.grvDetailAlbum);

		// The same listener serves the full grid and every filtered grid; it decides at tap time
		// which list the position refers to.
		grvDetailAlbum.setOnItemClickListener(OnItemClickListener);
		
		btnBackAlbum = (Button) findViewById(R.id.btnBackalbum);
		btnBackAlbum.setOnClickListener(Onclickback);
		// Without the "mybundle" extra, idAlbum and nameAlbum stay null.
		bundleAlbum = this.getIntent().getBundleExtra("mybundle");
		if(bundleAlbum != null){
			idAlbum = bundleAlbum.getString("idAlbum");
			nameAlbum = bundleAlbum.getString("nameAlbum");
		}
	}
	
	View.OnClickListener Onclickback = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			finish();
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		}
	};
	AdapterView.OnItemClickListener OnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The grid shows the search results once a search has been made
			ArrayList<ImageNew> shown = arrSearchDetaiAlbum != null ? arrSearchDetaiAlbum : arrDetailAlbumImg;
			ImageNew img = shown.get(position);
			// gotoActive passes both the image and the album id, so the pager opens on this image
			// within the same album.
			gotoActive(img, DetailImage.class);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left2);
		}
	};


	/**
	 * Returns a new list of the entries whose album id equals Id, in their original order, or an
	 * empty list when none match. Id is the receiver of equals, so it must not be null.
	 */
	public ArrayList<ImageNew> getimageInfo(String Id,ArrayList<ImageNew> arrImageInfo){
		ArrayList<ImageNew> arr = new ArrayList<ImageNew>();
		for(int i =0; i< arrImageInfo.size();i++){
			ImageNew imageinfo =arrImageInfo.get(i);
			if(Id.equals(imageinfo.getIdAlbum())){
				arr.add(imageinfo);
			}
		}
		return arr;
	}
	
	/**
	 * Puts idImg and idAlbum straight into the intent extras rather than inside a "mybundle"
	 * bundle; DetailImage reads them with getExtras under the same keys.
	 */
	public void gotoActive(ImageNew img, Class<?> cls) {
		Intent intent = new Intent(this, cls); 
		Bundle mybundle =new Bundle();		
		mybundle.putString("idImg", img.getIdImage());
        mybundle.putString("idAlbum", img.getIdAlbum());
		intent.putExtras(mybundle);
		startActivity(intent);
		
	}
}
