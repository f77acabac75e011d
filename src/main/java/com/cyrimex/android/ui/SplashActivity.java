/*
 * Runs the launch screen: it fills shared UI label strings, asks for phone-state and storage
 * permissions, then either registers a guest account (when no token is stored) or shows a cached
 * open-screen ad, and finally routes to MainActivity. Every path that reaches MainActivity goes
 * through handleSplashOver or the ad click's direct open, triggered by a delayed kSplashOver
 * message on MyHandler, the ad countdown runnable, or the ad's click listeners. Guest registration
 * is retried every 800 ms by guestRegisterRunnable until isRegisterSuccess is set, while
 * isRegisterin keeps requests from overlapping. onDestroy removes both posted runnables and all
 * handler messages so none fire after the activity is gone.
 */
package com.cyrimex.android.ui;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.xiaochuankeji.aop.permission.CheckPermission;
import cn.xiaochuankeji.aop.permission.PermissionItem;
import cn.xiaochuankeji.aop.permission.PermissionListener;
import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.firebase.iid.FirebaseInstanceId;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.account.AccountApi;
import com.cyrimex.android.api.config.BaseService;
import com.cyrimex.android.common.Constants;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.account.GuestAccountJson;
import com.cyrimex.android.json.config.OpenAdJson;
import com.cyrimex.android.manager.PathManager;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.utils.PostReadUtil;
import com.cyrimex.android.utils.StringUtil;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.UIUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Set;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseActivity {

  /**
   * Message code that MyHandler maps to handleSplashOver; it only has to differ from other codes
   * sent to this handler.
   */
  private static final int kSplashOver = 27;

  @BindView(R.id.iv_lunch)
  View iv_lunch;
  @BindView(R.id.tv_open_ad)
  TextView tv_open_ad;
  @BindView(R.id.iv_open_ad)
  ImageView iv_open_ad;

  /**
   * Ad countdown value; runnable decrements it once per splashDelay, so 3 gives about three
   * seconds of ad before leaving.
   */
  private int show_time_seconds = 3;
  /**
   * Milliseconds, used both as the delay before the kSplashOver message and as the countdown tick.
   */
  private int splashDelay = 1000;

  /**
   * isRegistering blocks a second guest request while one is pending; isRegisterSuccess stops the
   * retry loop.
   */
  private boolean isRegistering;
  private boolean isRegisterSuccess;

  private AccountApi accountApi = new AccountApi();
  /**
   * Makes the ad-image click act only once, so a double tap cannot open two screens.
   */
  private boolean isClickAd;

  /**
   * Static handler holding a weak reference, so queued delayed messages do not keep a finished
   * activity reachable.
   */
  private Handler mHandler =  new MyHandler(this);

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_splash;
  }

  @Override
  protected void initViews() {

    // Runs before the permission check so the Constants labels are set whatever the result.
    initConstant();

    PermissionItem permissionItem = new PermissionItem(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .deniedMessage("Hapo needs following permissions to run\uff1a")
        .needGotoSetting(true)
        .rationalButton("Confirm")
        .rationalMessage("Those permissions will not leak your private information")
        .runIgnorePermission(true)
        .settingText("Go");

    CheckPermission.instance(this).check(permissionItem, new PermissionListener() {

      @Override
      public void permissionGranted() {
        try {
          // With no stored token the guest registration loop is started on the view's queue;
          // otherwise the push id is sent and the ad check runs directly.
          if (TextUtils.isEmpty(AccountManager.getInstance().getToken())) {
            iv_lunch.post(guestRegisterRunnable);
          } else {
            updatePushId();
            showOpenAd();
          }
        } catch (Exception e) {
          // Any exception in reading the token or showing the ad falls back to a plain delayed
          // exit, without registration.
          updatePushId();
          mHandler.sendEmptyMessageDelayed(kSplashOver, splashDelay);
        }
      }

      @Override
      public void permissionDenied() {
        // Denial ends the splash without opening MainActivity.
        finish();
      }

    });

    PostReadUtil.getInstance().loadCache();

  }

  /**
   * Copies localized strings into static fields of Constants and ToastUtil so code without a
   * Context can read them; they hold whatever was set last until this runs.
   */
  private void initConstant() {
    Constants.kTextCopy = getResources().getString(R.string.copy);
    Constants.kTextDelete = getResources().getString(R.string.delete);
    Constants.kTextReport = getResources().getString(R.string.report);
    Constants.kTextCollect = getResources().getString(R.string.save);
    Constants.kTextCollectCancel = getResources().getString(R.string.remove_post);
    Constants.kTextRec = getResources().getString(R.string.good);
    Constants.kTextReply = getResources().getString(R.string.reply);
    Constants.kTextShare = getResources().getString(R.string.share);
    Constants.kTextTop = getResources().getString(R.string.pin_top);
    Constants.kTextTopCancel = getResources().getString(R.string.unpin);
    Constants.kTextRetweet = getResources().getString(R.string.repost);
    Constants.kTextPostCreatePost = getResources().getString(R.string.image);
    Constants.kTextPostCreateLink = getResources().getString(R.string.link);
    Constants.kTextPostCreateText= getResources().getString(R.string.text);
    Constants.kTextPostCreateVideo = getResources().getString(R.string.video);
    Constants.kTextPostCreateVote = getResources().getString(R.string.vote);
    Constants.kTextCommentSortNew = getResources().getString(R.string.new_str);
    Constants.kTextCommentSortHot = getResources().getString(R.string.hot);
    ToastUtil.ERROR_STRING = getResources().getString(R.string.net_error);
  }

  /**
   * Sends the current Firebase instance token to the server when one exists; the reply and any
   * error are ignored.
   */
  private void updatePushId() {
    String refreshedToken = FirebaseInstanceId.getInstance().getToken();

    if (!TextUtils.isEmpty(refreshedToken)) {
      JSONObject jo = new JSONObject();
      jo.put("push_id", refreshedToken);
      // Register push id

      HttpEngine.getInstance().create(BaseService.class).pushId(jo)
          .subscribe(new Subscriber<EmptyJson>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(EmptyJson emptyJson) {

            }
          });

    }
  }


  /**
   * Starts one guest-registration request, or does nothing while one is pending. The request runs
   * on the io scheduler and its callbacks on the main thread, so the flags, toast and handler are
   * touched from the main thread.
   */
  private void fetchData() {
    if (!isRegistering) {
      isRegistering = true;
      // Register guest account
      accountApi.guestRegister()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<GuestAccountJson>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
              // Clearing the flag lets the next tick of guestRegisterRunnable send again; the
              // error text is shown on each failed try.
              isRegistering = false;
              ToastUtil.showLENGTH_SHORT(e.getMessage());
            }

            @Override
            public void onNext(GuestAccountJson guestAccount) {

              // A reply without a user counts as failure: isRegisterSuccess stays false and the
              // loop sends again.
              if (guestAccount != null && guestAccount.user != null) {
                isRegisterSuccess = true;
                AccountManager.getInstance().saveToPreference(guestAccount.user);
                // Guest accounts skip the ad and go straight to the delayed exit; the push id is
                // sent after the account is saved.
                mHandler.sendEmptyMessageDelayed(kSplashOver, splashDelay);
                updatePushId();
              }
              isRegistering = false;
            }
          });
    }
  }

  /**
   * Chooses the MainActivity entry: a URI with the checked scheme is passed on as a string, an
   * intent carrying an "action" extra has all its extras turned into one JSON string for
   * notifyOpen, and anything else opens the default screen. This activity is finished in every
   * case.
   */
  private void handleSplashOver(){
    Uri data = getIntent().getData();
    if (data != null && "hapoapp".equals(data.getScheme())) {
      MainActivity.open(this, data.toString());
    } else if (getIntent().hasExtra("action")) {
      Set<String> keys = getIntent().getExtras().keySet();
      JSONObject jo = new JSONObject();
      for (String key : keys) {
        jo.put(key, getIntent().getExtras().get(key));
      }
      MainActivity.notifyOpen(this, JSON.toJSONString(jo));
    } else {
      MainActivity.open(this);
    }
    finish();
  }

  /**
   * Retry loop: calls fetchData, then reposts itself after 800 ms until isRegisterSuccess is true;
   * fetchData's isRegistering check keeps a slow request from being duplicated by later ticks.
   */
  private Runnable guestRegisterRunnable = new Runnable() {
    @Override
    public void run() {
      if (!isRegisterSuccess) {
        fetchData();
        iv_lunch.postDelayed(this, 800);
      }
    }
  };

  /**
   * Countdown tick. Example: starting from 3 it shows 2, then 1, then 0 and leaves, so with
   * splashDelay 1000 the exit comes about 3 s after showOpenAd posts it.
   */
  private Runnable runnable = new Runnable() {
    @Override
    public void run() {
      show_time_seconds -- ;
      tv_open_ad.setText(String.format(getResources().getString(R.string.splash_open_ad_skip), show_time_seconds));
      if (show_time_seconds == 0) {
        handleSplashOver();
      } else {
        tv_open_ad.postDelayed(this, splashDelay);
      }
    }
  };

  /**
   * Shows the cached open-screen ad when allowed, otherwise schedules the plain delayed exit. Each
   * early return (review mode, no ad, missing image URL, outside the time window, no cached file,
   * size mismatch) posts kSplashOver after splashDelay.
   */
  private void showOpenAd() {
    final OpenAdJson openAd = AppInstances.configJson.open_ad;
    if (AppInstances.configJson.android_in_review) {
      mHandler.sendEmptyMessageDelayed(kSplashOver, splashDelay);
      return;
    }
    if (openAd == null || TextUtils.isEmpty(openAd.img_short) || TextUtils.isEmpty(openAd.img_long)) {
      mHandler.sendEmptyMessageDelayed(kSplashOver, splashDelay);
      return;
    }
    // Seconds since the epoch, checked against start_ts and end_ts as inclusive bounds.
    int curTime = (int) (System.currentTimeMillis() / 1000);
    if (curTime < openAd.start_ts || curTime > openAd.end_ts) {
      mHandler.sendEmptyMessageDelayed(kSplashOver, splashDelay);
      return;
    }

    String url = openAd.img_short;

    // Screens taller than 16:9 use the long image
    if ((float) UIUtils.getScreenHeight() / UIUtils.getScreenWidth() > 16 / 9f) {
      // Example: a 1080x2160 screen gives 2.0 > 1.78, so img_long is used; 1080x1800 gives 1.67
      // and keeps img_short.
      url = openAd.img_long;
    }
    // Keeps the extension with its dot, so the cached file name is the MD5 hex of the URL plus
    // that extension.
    String ext = url.substring(url.lastIndexOf("."));

    final String path = PathManager.instance().getSavePicDir() + StringUtil.toMD5Hex(url) + ext;
    File file = new File(path);
    if (!file.exists()) {
      mHandler.sendEmptyMessageDelayed(kSplashOver, splashDelay);
      return;
    }

    // The expected byte size is read from common preferences under key_open_ad_size; any mismatch,
    // including the default 0, deletes the cached file and skips the ad.
    long length = AppInstances.getCommonPreference().getLong("key_open_ad_size", 0);
    if (length != file.length()) {
      mHandler.sendEmptyMessageDelayed(kSplashOver, splashDelay);
      file.delete();
      return;
    }
    Bitmap bm = BitmapFactory.decodeFile(path);
    iv_open_ad.setImageBitmap(bm);

    tv_open_ad.setVisibility(View.VISIBLE);
    // Starts the countdown; the label shows the full count right away and is first decremented one
    // splashDelay later.
    tv_open_ad.postDelayed(runnable, splashDelay);

    tv_open_ad.setText(String.format(getResources().getString(R.string.splash_open_ad_skip), show_time_seconds));
    tv_open_ad.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Stops the countdown first so the runnable cannot run handleSplashOver a second time.
        tv_open_ad.removeCallbacks(runnable);
        handleSplashOver();
      }
    });

    iv_open_ad.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!isClickAd){
          isClickAd = true;
          tv_open_ad.removeCallbacks(runnable);
          // A URI with the checked scheme opens MainActivity with that URI; any other or empty
          // scheme falls back to the normal exit.
          if (!TextUtils.isEmpty(openAd.scheme)) {
            Uri data = Uri.parse(openAd.scheme);
            if (data != null && TextUtils.equals(data.getScheme(), "hapoapp")) {
              MainActivity.open(SplashActivity.this, data.toString());
              tv_open_ad.removeCallbacks(runnable);
              finish();
            } else {
              handleSplashOver();
            }
          } else {
            handleSplashOver();
          }

        }
      }
    });
  }

  /**
   * Adds the slide transition to every finish, including those in handleSplashOver and on
   * permission denial.
   */
  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.swipe_slide_in_right, R.anim.swipe_slide_out_left);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes pending retries, countdown ticks and kSplashOver messages so none act on a destroyed
    // activity.
    if (iv_lunch != null) {
      iv_lunch.removeCallbacks(guestRegisterRunnable);
    }
    if (tv_open_ad != null) {
      tv_open_ad.removeCallbacks(runnable);
    }
    mHandler.removeCallbacksAndMessages(null);
  }

  static class MyHandler extends Handler {
    WeakReference<SplashActivity> mActivity;

    MyHandler(SplashActivity activity) {
      mActivity = new WeakReference<SplashActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      // Null once the activity has been collected; the message is then dropped.
      SplashActivity theActivity = mActivity.get();
      if (theActivity == null) {
        return;
      }

      switch (msg.what) {
        case kSplashOver:
          theActivity.handleSplashOver();
          break;
        default:
          break;
      }
    }
  }


}
