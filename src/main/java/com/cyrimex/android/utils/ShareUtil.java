/*
 * Builds ACTION_SEND intents for sharing text, posts and comments through the system chooser, and
 * downloads images to a local cache so they can be attached. sharePost and shareComment record an
 * analytics event, then delegate to the four-argument share, which assembles the message from
 * title, text, url and the configured head and tail strings. downloadShareImage shows a progress
 * HUD over the Activity and calls downloadImage. In both callbacks it dismisses the HUD and opens
 * the chooser, attaching the image when the file exists and otherwise falling back to plain text.
 * Every chooser launch swallows its exception, so a failed share shows nothing.
 */
package com.cyrimex.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.manager.PathManager;
import com.cyrimex.android.ui.mediabrowse.GifBrowseFragment;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.SDProgressHUD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareUtil {

    public static void share(Context context, String shareText) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, shareText);
        // NEW_TASK lets the chooser start from a non-Activity context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(Intent.createChooser(i, "Share"));
        } catch (Exception e) {
        }
    }

    public static void shareComment(Context context, String title, String shareUrl, String postImageUrl, String cid) {
        ReportManager.getInstance().shareCommentClick(cid);
        // The comment text is empty, so the message holds only the title, url and configured head
        // and tail.
        share(context, title, "", shareUrl);
    }

    public static void sharePost(Context context, PostJson post) {
        if (post != null) {
            ReportManager.getInstance().clickSharePost(BHUtils.getSimpleName(context), post.pid);
            String title;
            String text;
            // Posts of type 3 that have a card take their title and text from the card instead of
            // the post.
            if (post.type == 3 && post.card != null) {
                title = post.card.title;
                text = post.card.text;
            } else {
                title = post.title;
                text = post.text;
            }
            // e.g. an 80-character text becomes its first 50 characters plus "...", 53 in all;
            // texts of 50 characters or fewer stay whole.
            if (!TextUtils.isEmpty(text) && text.length() > 50) {
                text = text.substring(0, 50) + "...";
            }
            share(context, title, text, post.share);
        }
    }

    public static void share(Context context, String title, String text, String url) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);

        // head collects title and text, each followed by a space; e.g. title "Hi" and text "News"
        // give "Hi News ", and with no configured head the body becomes "Hi News " + " " + url + "
        // " + tail.
        String head = title == null ? "" : title;
        if (!TextUtils.isEmpty(head)) {
            head += " ";
        }

        if (!TextUtils.isEmpty(text)) {
            head += text + " ";
        }

        // Both strings come from the global config, so AppInstances.configJson must be non-null
        // before sharing.
        String titleHead = AppInstances.configJson.share_title_head;
        String titleTail = AppInstances.configJson.share_title_tail;
        if (TextUtils.isEmpty(titleHead)) {
            head = head + " " + url + " " + titleTail;
        } else {
            head = titleHead + " " + head + " " + url + " " + titleTail;
        }

        // The raw title, possibly null, goes into the subject, while the body already contains it.
        i.putExtra(Intent.EXTRA_SUBJECT, title);

        i.putExtra(Intent.EXTRA_TEXT, head);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setType("text/plain");
        try {
            context.startActivity(Intent.createChooser(i, "Share"));
        } catch (Exception e) {
        }

    }

    public static void downloadShareImage(final Context context, String imagePath, final Intent i) {
        // The context is cast to Activity, so callers must pass an Activity; the HUD is shown only
        // if it is not already up.
        if (!SDProgressHUD.isShowing((Activity) context)) {
            SDProgressHUD.showProgressHUB((Activity) context);
        }
        downloadImage(imagePath,
                new DownloadImageCallback() {
                    @Override
                    public void ok(String imagePath) {
                        SDProgressHUD.dismiss((Activity) context);
                        try {
                            File file = new File(imagePath);
                            // A missing cache file turns the share into the text already in the
                            // intent instead of failing.
                            if (file != null && file.exists() && file.isFile()) {
                                // The authority must match the app's declared FileProvider, or
                                // getUriForFile throws and the share is dropped.
                                Uri uri = FileProvider.getUriForFile(context, "com.cyrimex.android.fileprovider", file);
                                i.setType("image/*");
                                i.putExtra(Intent.EXTRA_STREAM, uri);
                            } else {
                                i.setType("text/plain");
                            }
                            context.startActivity(Intent.createChooser(i, "Share"));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void error() {
                        // A failed download still opens the chooser, sharing the intent as plain
                        // text.
                        SDProgressHUD.dismiss((Activity) context);
                        i.setType("text/plain");
                        try {
                            context.startActivity(Intent.createChooser(i, "Share"));

                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Results of downloadImage: ok receives the local file path, and error follows a failed
     * download.
     */
    public interface DownloadImageCallback {
        void ok(String imagePath);

        void error();
    }

    public static void downloadImage(final String imageUrl, final DownloadImageCallback callback) {
        // An empty url does nothing, and the callback is never invoked.
        if (!TextUtils.isEmpty(imageUrl)) {
            String ext = ".jpg";
            String url = imageUrl;

            // The first matching substring in this order decides the extension, with ".jpg" when
            // none match; e.g. "a.png?x.jpg" is saved as .png.
            if (imageUrl.contains(".png")) {
                ext = ".png";
            } else if (imageUrl.contains(".jpg")) {
                ext = ".jpg";
            } else if (imageUrl.contains(".webp")) {
                ext = ".webp";
            } else if (imageUrl.contains(".bmp")) {
                ext = ".bmp";
            } else if (imageUrl.contains(".gif")) {
                ext = ".gif";
                // For gifs everything from the first "!" is cut, e.g. ".../a.gif!thumb" downloads
                // ".../a.gif"; a "!" at index 0 is left in place.
                if (imageUrl.indexOf("!") > 0) {
                    url = imageUrl.substring(0, imageUrl.indexOf("!"));
                }
            }

            // The cache name is the MD5 hex of the possibly trimmed url plus the extension, so the
            // same image url always maps to the same file.
            final String path = PathManager.instance().getSavePicDir() + StringUtil.toMD5Hex(url) + ext;
            final String finalUrl = url;
            final File file = new File(path);
            // A cached file is reported at once on the calling thread, with no network access.
            if (file != null && file.exists() && file.isFile()) {
                if (callback != null) {
                    callback.ok(path);
                }
                return;
            }
            // The download runs on the io scheduler and the callbacks run on the main thread, so
            // callers can touch the UI in ok and error.
            Observable.unsafeCreate(new Observable.OnSubscribe<GifBrowseFragment.Progress>() {
                @Override
                public void call(final Subscriber<? super GifBrowseFragment.Progress> subscriber) {
                    Request request = new Request.Builder().url(finalUrl).build();
                    OkHttpClient client = new OkHttpClient();
                    try {
                        Response response = client.newCall(request).execute();
                        // For a failed HTTP status the response is closed and onError emitted; the
                        // next check is then false, so nothing is written.
                        if (!response.isSuccessful()) {
                            response.close();
                            subscriber.onError(new Exception());
                        }

                        if (response != null && response.isSuccessful()) {
                            InputStream is = response.body().byteStream();
                            FileOutputStream fos = null;
                            try {
                                // Opened for append; the sync below forces the bytes to disk
                                // before success is reported.
                                fos = new FileOutputStream(file, true);
                                byte[] buffer = new byte[16 * 1024];
                                int len;
                                while (-1 != (len = is.read(buffer))) {
                                    fos.write(buffer, 0, len);
                                }
                                fos.getFD().sync();
                            } finally {
                                // Nested finally blocks close the file and then the response
                                // stream, even if closing the file throws.
                                try {
                                    if (fos != null) {
                                        fos.close();
                                    }
                                } finally {
                                    is.close();
                                }
                            }
                            // A null onNext is the success signal; onCompleted is never emitted.
                            subscriber.onNext(null);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GifBrowseFragment.Progress>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Deletes any partial file so a later call does not take it for a complete
                    // cached image.
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    if (callback != null) {
                        callback.error();
                    }
                }

                @Override
                public void onNext(GifBrowseFragment.Progress progress) {
                    if (callback != null) {
                        callback.ok(path);
                    }
                }
            });
        }
    }
}
