/*
 * Displays one bookmarked image full screen with zoom and lets a long press delete that bookmark
 * after confirmation. onCreate reads the bookmark id and image URL from the "mybundle" extra
 * before calling initUI. That order is needed because initUI loads the image from that URL and
 * binds the delete dialog to both values. Confirming the dialog removes the bookmark through
 * BookmarkProcess and shows a toast, and the screen stays open afterwards.
 */
package com.da.suprawallpapers.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.da.suprawallpapers.R;
import com.da.suprawallpapers.database.BookmarkProcess;
import com.da.suprawallpapers.object.ImageBookmark;
import com.da.suprawallpapers.utility.TouchImageView;

import java.util.ArrayList;

public class DetailBookmark extends Activity{
	private TouchImageView imgDetail;
	ArrayList<ImageBookmark> arrDetailBookmark = new ArrayList<ImageBookmark>();
	private Intent intent;
	private Bundle b;
	private String id,urlImage;
	private AQuery aq;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_bookmark);
		
		
		intent = this.getIntent();
		b = intent.getBundleExtra("mybundle");
		// The caller is expected to put "id" and "tenanh" into "mybundle"; "tenanh" holds the
		// image URL.
		id = b.getString("id");
		urlImage = b.getString("tenanh");
		
		
		aq = new AQuery(this);
		initUI();
	}
	 @Override
	    public void onBackPressed() {
	        super.onBackPressed();
	        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	    }
	public void initUI(){
		imgDetail = (TouchImageView) findViewById(R.id.imgDetailBookmark);
		imgDetail.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				showDialog("Delete bookmark", "You Can Delete Bokmark", DetailBookmark.this,id,urlImage);
				// Returning false reports the long click as not consumed.
				return false;
			}
		});
		
		// The bookmark id serves as the log tag.
		Log.d(id, urlImage);
		// The URL the image is loaded from is also what gets passed on for deletion.
		aq.id(R.id.imgDetailBookmark).image(urlImage);
		// Caps how far TouchImageView lets the user zoom in, at 4.
		imgDetail.setMaxZoom(4f);
	}
	
	 /**
	  * Only an OK button is offered. The dialog is dismissed before the delete runs, and the id
	  * and URL captured here identify the row to remove.
	  */
	 private void showDialog(String title,String content, Context contect, final String idbookmark, final String urlimg){
				 AlertDialog.Builder dialog = new AlertDialog.Builder(contect);
		         dialog.setTitle(title).setMessage(content).setPositiveButton("OK", new DialogInterface.OnClickListener(){
		            @Override
		            @SuppressLint("NewApi")
		            public void onClick(DialogInterface dialog, int id){	                
		                dialog.dismiss();
		                BookmarkProcess.deleteBookmark(DetailBookmark.this, idbookmark, urlimg);
		                Toast.makeText(DetailBookmark.this,"Delete Successfully", Toast.LENGTH_SHORT).show();
		            }
		        });	         
		        dialog.show();
		    }
}
