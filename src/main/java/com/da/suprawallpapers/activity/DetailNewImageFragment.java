/*
 * One pager page: it shows an image from its URL with zoom, plus four actions on it.
 * Set-as-wallpaper and download both take the bitmap AQuery has cached for that URL, and they do
 * nothing if it is not cached yet. Wallpaper scales the bitmap to the wallpaper size after a
 * confirmation dialog, and download writes it as a JPEG to a folder on external storage. Bookmark
 * toggles the image in the BookmarkProcess store and flips the button icon, while share sends the
 * URL as plain text through a chooser. The bookmark list is read when the view is built, to set
 * the starting icon, and again on each bookmark tap.
 */
package com.da.suprawallpapers.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.da.suprawallpapers.R;
import com.da.suprawallpapers.database.BookmarkProcess;
import com.da.suprawallpapers.object.ImageBookmark;
import com.da.suprawallpapers.object.ImageNew;
import com.da.suprawallpapers.utility.TouchImageView;
import com.da.suprawallpapers.widget.AutoBGButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class DetailNewImageFragment extends Fragment {
    public static final int ACTIVITY_INVOKE = 6000;
    private AutoBGButton btnWallpaper, btnBookmark, btnDownLoad, btnShare;
    private TouchImageView imgDetail;
    private AQuery aq;
    private View view;
    /**
     * Last bitmap taken from the AQuery cache; null until the image has been cached.
     */
    private Bitmap bm = null;
    public ImageNew mImage;
    ArrayList<ImageBookmark> arrbookmark;

    /**
     * Sets mImage and keeps it in the arguments, from which onCreateView reads it again when the
     * fragment is recreated. initUI dereferences mImage, so pages must be created through this
     * method.
     */
    public static DetailNewImageFragment newInstance(ImageNew image) {
        DetailNewImageFragment detailNewImageFragment = new DetailNewImageFragment();
        detailNewImageFragment.mImage = image;
        Bundle args = new Bundle();
        args.putSerializable("image", image);
        detailNewImageFragment.setArguments(args);
        return detailNewImageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = inflater.inflate(R.layout.fragment_detail_image, container, false);


        aq = new AQuery(getActivity());
        // mImage is read again from the arguments, so a page rebuilt by the framework, where
        // newInstance did not run, still has its image.
        mImage = (ImageNew) getArguments().getSerializable("image");
        initUI(view);
        return view;
    }

    public void initUI(View view) {
        arrbookmark = BookmarkProcess.getListBookmark(getActivity());
        imgDetail = (TouchImageView) view.findViewById(R.id.imgDetail);
        btnWallpaper = (AutoBGButton) view.findViewById(R.id.btnwallpaper);
        btnWallpaper.setOnClickListener(OnclickWallpaper);
        btnBookmark = (AutoBGButton) view.findViewById(R.id.btnbookmark);
        btnBookmark.setOnClickListener(OnclickBookmark);
        btnDownLoad = (AutoBGButton) view.findViewById(R.id.btndownload);
        btnDownLoad.setOnClickListener(OnclickDownload);
        btnShare = (AutoBGButton) view.findViewById(R.id.btnshare);
        btnShare.setOnClickListener(OnclickShare);
        // ic_bookmark1 marks a bookmarked image and ic_bookmark an unbookmarked one; matching is
        // by image id.
        if (arrbookmark.size() > 0) {
            for (int i = 0; i < arrbookmark.size(); i++) {
                if (arrbookmark.get(i).getIdImage().equals(mImage.getIdImage())) {
                    btnBookmark.setBackgroundResource(R.drawable.ic_bookmark1);
                }
            }
        }

        // AQuery fetches the image in the background and places it in the zoomable view when it
        // arrives.
        aq.id(imgDetail).image(mImage.getUrlImage());
        Log.d("Image url :", "Image url :" + mImage.getUrlImage());
        // The wallpaper and the download actions read the cached image again when tapped, since
        // it may load after initUI.
        bm = aq.getCachedImage(mImage.getUrlImage());
        imgDetail.setMaxZoom(4f);
    }


    View.OnClickListener OnclickWallpaper = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A tap before the image has finished loading finds no cached bitmap and is ignored
            // without a message.
            bm = aq.getCachedImage(mImage.getUrlImage());
            if (bm == null) return;
            showDialog(getActivity(), bm);

        }
    };
    View.OnClickListener OnclickBookmark = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Reloading the list here picks up changes made since this page was built, such as on
            // another page or in DetailBookmark.
            arrbookmark = BookmarkProcess.getListBookmark(getActivity());
            ImageBookmark imagebookmarkinfo = new ImageBookmark();
            imagebookmarkinfo.setIdImage(mImage.getIdImage());
            imagebookmarkinfo.setImageBookmark(mImage.getUrlImage());
            // Toggle: delete the bookmark if this image is already bookmarked, otherwise add it
            int index = -1;
            for (int i = 0; i < arrbookmark.size(); i++) {
                if (arrbookmark.get(i).getIdImage().equals(mImage.getIdImage())) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                // Deletes using the stored entry's own id and URL, so the row that matched is the
                // one removed.
                BookmarkProcess.deleteBookmark(getActivity(), arrbookmark.get(index).getIdImage(), arrbookmark.get(index).getImageBookmark());
                btnBookmark.setBackgroundResource(R.drawable.ic_bookmark);
                Toast.makeText(getActivity(), "Delete Successfully", Toast.LENGTH_SHORT).show();
            } else {
                // The new entry stores this image's id, with its URL as the bookmark image.
                BookmarkProcess.insertBookmark(getActivity(), imagebookmarkinfo);
                btnBookmark.setBackgroundResource(R.drawable.ic_bookmark1);
                Toast.makeText(getActivity(), "Successfully", Toast.LENGTH_SHORT).show();

            }
        }
    };

    View.OnClickListener OnclickShare = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // Only the image URL is shared, not the image file.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, mImage.getUrlImage());
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }
    };

    View.OnClickListener OnclickDownload = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            bm = aq.getCachedImage(mImage.getUrlImage());
            if (bm == null) return;
            // storeImage returns false only when writing throws. An already existing file counts
            // as success and gets its own toast instead.
            if (!storeImage(bm, mImage.getNameImage()))
                Toast.makeText(getActivity(), "Error saving image file", Toast.LENGTH_SHORT).show();
        }

        private boolean storeImage(Bitmap imageData, String filename) {
            //get path to external storage (SD card)
            String iconsStoragePath = Environment.getExternalStorageDirectory() + "/viewimage/";
            File sdIconStorageDir = new File(iconsStoragePath);
            //create storage directories, if they don't exist
            sdIconStorageDir.mkdirs();

            try {
                // The image name is used as the file name as it stands, with no extension added.
                // Two images with the same name therefore map to one file, and the second one is
                // not written.
                File file = new File(sdIconStorageDir.toString(), filename);
                if (file.exists()) {
                    Toast.makeText(getActivity(), "Picture exist in sdCard", Toast.LENGTH_SHORT).show();
                } else {
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {

                        // Writes the bitmap as JPEG at quality 85 out of 100.
                        imageData.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);

                        fileOutputStream.flush();
                    }

                    Toast.makeText(getActivity(), R.string.successfully_posted_post, Toast.LENGTH_LONG).show();
                }

            } catch (FileNotFoundException e) {
                Log.w("TAG", "Error saving image file: " + e.getMessage());
                return false;
            } catch (IOException e) {
                Log.w("TAG", "Error saving image file: " + e.getMessage());
                return false;
            }

            return true;
        }
    };
    private void showDialog(Context contect, final Bitmap bm) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(contect);
        dialog.setTitle(R.string.setwallpaper)
                .setMessage(R.string.check_setwallpaper)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        WallpaperManager wManager = WallpaperManager.getInstance(getActivity());
                        // The desired minimum size can be zero or less. In that case the display
                        // size fills in each missing side. For example, w=0 and h=1920 on a
                        // 1080x1920 display gives 1080x1920.
                        int w = wManager.getDesiredMinimumWidth();
                        int h = wManager.getDesiredMinimumHeight();
                        if (w <= 0 || h <= 0) {
                            Rect rect = new Rect();
                            getActivity().getWindowManager().getDefaultDisplay().getRectSize(rect);
                            if (w <= 0)
                                w = rect.width();
                            if (h <= 0)
                                h = rect.height();
                        }
                        // Scales to exactly w by h without keeping the aspect ratio. For example,
                        // a 1000x1000 image on a 1080x1920 target is stretched vertically, and
                        // filter false skips smoothing during the scale.
                        Bitmap resized = Bitmap.createScaledBitmap(bm, w, h, false);
                        try {
                            // A failure here is printed and told to the user.
                            wManager.setBitmap(resized);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error setting wallpaper", Toast.LENGTH_SHORT).show();
                        }
                    }

                }).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                // Cancel only closes the dialog; the wallpaper is left unchanged.
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }
}
