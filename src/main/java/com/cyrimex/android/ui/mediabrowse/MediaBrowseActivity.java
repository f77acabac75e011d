/*
 * open puts the image list and start index into the intent. initViews reads them back, builds the
 * pager, and shows the counter and save button for the start page. After that, every page change
 * calls showPage, which rewrites the counter and sets the save button's visibility from the
 * selected image's type. The save click downloads the current image's raw URL and, on success,
 * asks the media scanner to index the file.
 */
package com.cyrimex.android.ui.mediabrowse;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrimex.android.R;
import com.cyrimex.android.json.ImageJson;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.utils.ShareUtil;
import com.cyrimex.android.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen pager over a post's images: GIF-videos (image type 2) play in a
 * GifVideoBrowseFragment, everything else shows in a GifBrowseFragment. The save button keeps the
 * shown image in the saved-pictures folder; it is hidden on GIF-videos.
 */
public class MediaBrowseActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_index)
    TextView tv_index;
    @BindView(R.id.iv_download)
    View iv_download;

    /**
     * Read from the intent in initViews; the pager, the counter and the save click all index into
     * it, so it must be non-null.
     */
    private ArrayList<ImageJson> list;

    public static void open(Context context, ArrayList<ImageJson> list, int index) {
        Intent intent = new Intent(context, MediaBrowseActivity.class);
        intent.putParcelableArrayListExtra("list", list);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * pid names the post the images belong to; nothing on this screen uses it.
     */
    public static void open(Context context, ArrayList<ImageJson> list, int index, String pid) {
        open(context, list, index);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_media_browse;
    }

    @Override
    public boolean enableSwipeBack() {
        return false;
    }

    @Override
    protected void initViews() {
        list = getIntent().getParcelableArrayListExtra("list");
        // FragmentStatePagerAdapter drops the fragments of far pages and keeps only their saved
        // state, so a long list does not keep every image fragment alive.
        viewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                ImageJson image = list.get(position);
                return image.type == 2 ? GifVideoBrowseFragment.newInstance(image) : GifBrowseFragment.newInstance(image);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // index must be a valid position: setCurrentItem clamps a bad value, but showPage reads
        // list.get(index) directly and would throw.
        int index = getIntent().getIntExtra("index", 0);
        viewpager.setCurrentItem(index);
        // Called directly because with index 0 the pager's current item does not change, so no
        // page-selected callback comes to fill the counter.
        showPage(index);
    }

    private void showPage(int position) {
        // Shows a 1-based count: the third of five images reads 3/5.
        tv_index.setText((position + 1) + "/" + list.size());
        iv_download.setVisibility(list.get(position).type == 2 ? View.GONE : View.VISIBLE);
    }

    /**
     * Called by a GIF-video page as it is made; pages made ahead of the shown one leave the
     * button alone.
     */
    public void goneBtn() {
        if (list.get(viewpager.getCurrentItem()).type == 2) {
            iv_download.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_download)
    public void onClick(View view) {
        ShareUtil.downloadImage(list.get(viewpager.getCurrentItem()).raw_url, new ShareUtil.DownloadImageCallback() {
            @Override
            public void ok(String imagePath) {
                // The broadcast lets the media scanner add the saved file to the device's media
                // store, where gallery apps can find it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imagePath))));
                ToastUtil.showLENGTH_SHORT(getResources().getString(R.string.media_browse_saved));
            }

            @Override
            public void error() {
                ToastUtil.showLENGTH_SHORT(getResources().getString(R.string.net_error));
            }
        });
    }
}
