/*
 * Edits the signed-in member's nickname, description and avatar. The member comes from the intent
 * parcel or, failing that, from JSON cached in the common preferences, and fills the three fields.
 * An avatar change runs through the picker result, then the crop screen, then AWSUploader; the
 * resulting URL is kept in mImgUrl and the preview is updated. Saving checks the text lengths and
 * posts accountUpdate with nick, sign and the avatar URL if one was uploaded; on success it posts
 * RefreshProfileEvent and closes the screen. temp carries the picked item across picker, crop and
 * upload, and isSaving blocks overlapping saves.
 */
package com.cyrimex.android.ui.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.xiaochuan.image.crop.Crop;
import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.R;
import com.cyrimex.android.api.account.AccountService;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.manager.PathManager;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.ui.my.event.RefreshProfileEvent;
import com.cyrimex.android.ui.selectmedia.MatisseHelper;
import com.cyrimex.android.upload.AWSUploader;
import com.cyrimex.android.upload.UploadFinishCallback;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.utils.FileEx;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.widget.SDProgressHUD;
import com.cyrimex.android.widget.WebImageView;
import com.zhihu.matisse.ResultItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class EditProfileActivity extends BaseActivity {

    /**
     * Request code for the picker; onActivityResult matches it to start cropping.
     */
    private final static int REQUEST_CODE_PICTURE = 101;
    private static final String INTENT_MEMBER = "member";


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_option)
    TextView tv_option;
    @BindView(R.id.et_nick)
    EditText et_nick;
    @BindView(R.id.et_dcp)
    EditText et_dcp;
    @BindView(R.id.wiv_avatar)
    WebImageView wiv_avatar;

    /**
     * Set when a picked file exists, its path is replaced by the cropped output, and it is cleared
     * after a successful upload; sendCoverImageToServer does nothing while it is null.
     */
    private ResultItem temp;//选择媒体文件得到的
    /**
     * Cropped or original image URI, shown as the avatar preview once the upload succeeds.
     */
    private Uri mHasBeCroppedPicUri;
    /**
     * Uploaded avatar URL; when empty, the update request omits the avatar key.
     */
    private String mImgUrl;
    /**
     * True while accountUpdate is in flight; further save taps are ignored until onNext or onError
     * resets it.
     */
    private boolean isSaving;
    private MemberJson mMember;

    public static void open(Context context, MemberJson memberJson) {
        Intent intent = new Intent(context, EditProfileActivity.class);
        intent.putExtra(INTENT_MEMBER, memberJson);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit;
    }

    @Override
    protected void initViews() {
        tv_title.setText("Edit Profile");
        tv_option.setVisibility(View.VISIBLE);
        // Falls back to the cached member JSON when no parcel was passed.
        mMember = getIntent().getParcelableExtra(INTENT_MEMBER);
        if (mMember == null) {
            String content = AppInstances.getCommonPreference().getString("key_user_data", null);
            if (!TextUtils.isEmpty(content)) {
                try {
                    mMember = JSON.parseObject(content, MemberJson.class);
                } catch (Exception ex) {
                    // A parse failure replaces the cache with an empty string, so later opens skip
                    // parsing it.
                    AppInstances.getCommonPreference().edit().putString("key_user_data", "").apply();
                }
            }
        }
        if (mMember != null) {
            wiv_avatar.setImageURI(mMember.avatar);
            et_nick.setText(mMember.nick);
            et_dcp.setText(mMember.sign);
        }
        // When the description field gains focus and the member's vtype is not 1, a tip toast is
        // shown; editing itself is not blocked, and nothing happens when no member was loaded.
        et_dcp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (mMember == null) {
                    return;
                }
                if (mMember.vtype != 1) {
                    if (b) {
                        ToastUtil.showLENGTH_SHORT(getResources().getString(R.string.vip_change_tip));
                    }
                }

            }
        });
    }


    @OnClick({R.id.back, R.id.wiv_avatar, R.id.tv_edit, R.id.tv_option})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.wiv_avatar:
            case R.id.tv_edit:
                MatisseHelper.openForSingleStaticImageSelect(this, REQUEST_CODE_PICTURE);
                break;
            case R.id.tv_option:
                // The nickname is trimmed before its length is checked, which allows 4 to 50
                // characters; for example "  abc " trims to "abc", length 3, and is rejected.
                String nick = et_nick.getText().toString().trim();
                if (nick.length() < 4) {
                    ToastUtil.showLENGTH_SHORT("At least 4 characters");
                    break;
                }
                if (nick.length() > 50) {
                    ToastUtil.showLENGTH_SHORT("At most 50 characters");
                    break;
                }
                // The description may be empty but must be at most 100 characters after trimming.
                String sign = et_dcp.getText().toString().trim();
                if (sign.length() > 100) {
                    ToastUtil.showLENGTH_SHORT("At most 100 characters");
                    break;
                }
                if (!isSaving) {
                    // The progress HUD is shown only if it is not already up, for example after an
                    // upload left it showing.
                    if (!SDProgressHUD.isShowing(this)) {
                        SDProgressHUD.showProgressHUB(this);
                    }
                    isSaving = true;
                    JSONObject params = new JSONObject();
                    params.put("nick", nick);
                    params.put("sign", et_dcp.getText().toString());
                    if (!TextUtils.isEmpty(mImgUrl)) {
                        params.put("avatar", mImgUrl);
                    }
                    // On success, other screens are told through RefreshProfileEvent and this
                    // screen finishes; on error, a toast is shown and the HUD is dismissed, and
                    // the save can be retried.
                    HttpEngine.getInstance().create(AccountService.class)
                            .accountUpdate(params)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<EmptyJson>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showLENGTH_SHORT(e.getMessage());
                                    SDProgressHUD.dismiss(EditProfileActivity.this);
                                    isSaving = false;
                                }

                                @Override
                                public void onNext(EmptyJson data) {
                                    SDProgressHUD.dismiss(EditProfileActivity.this);
                                    isSaving = false;
                                    EventBus.getDefault().post(new RefreshProfileEvent());
                                    finish();
                                }
                            });
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both the picker and the crop screen.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_PICTURE) {
            List<ResultItem> resultList = MatisseHelper.obtainResult(data);
            // Only the first result whose file exists is used; the method returns after it whether
            // or not cropping started.
            for (ResultItem mediaItem : resultList) {
                String path = mediaItem.path;
                if (FileEx.isFileExist(path)) {
                    this.temp = mediaItem;
                    try {
                        Uri sourceUri = Uri.parse("file://" + path);
                        File file = new File(sourceUri.getPath());
                        PathManager pathManager = PathManager.instance();
                        // The current time in milliseconds is prefixed to the name, so repeated
                        // picks of the same file get distinct crop targets.
                        File destFile = new File(pathManager.getTmpFilePath(), System.currentTimeMillis() + file.getName());
                        Uri destUri = Uri.fromFile(destFile);
                        int maxSize = getResources().getDisplayMetrics().widthPixels;
                        // When the URI is not absolute, no crop starts and nothing is uploaded.
                        if (sourceUri.isAbsolute()) {
                            Crop.crop(this, sourceUri, destUri, maxSize, "剪裁头像", 300, 300);
                        }
                        return;
                    } catch (Exception ex) {
                        // If preparing the crop throws, the uncropped original is uploaded
                        // directly, with temp still pointing at the picked path.
                        mHasBeCroppedPicUri = Uri.parse("file://" + path);
                        sendCoverImageToServer();
                        return;
                    }
                }
            }
        }
        // request code of the crop screen
        if (requestCode == 69) {
            if (resultCode == Activity.RESULT_OK) {
                mHasBeCroppedPicUri = Crop.getOutput(data);
                String path = mHasBeCroppedPicUri.getPath();
                // The crop output path is written into temp so the uploader sends the cropped
                // file; if temp is null, nothing is uploaded.
                if (temp != null) {
                    temp.path = path;
                    sendCoverImageToServer();
                }
            }
        }
    }

    /**
     * Uploads temp as a one-item list. On success, the first returned URL goes into mImgUrl, the
     * preview is updated and temp is cleared. An empty URL array leaves mImgUrl unchanged but
     * still updates the preview. On failure a toast is shown and temp is kept.
     */
    private void sendCoverImageToServer() {
        if (temp != null) {
            SDProgressHUD.showProgressHUB(this);
            AWSUploader awsUploader = new AWSUploader();
            List<ResultItem> needImgUploads = new ArrayList<>();
            needImgUploads.add(temp);
            awsUploader.upload(needImgUploads, null, new UploadFinishCallback() {
                @Override
                public void onUploadSuccess(JSONArray urls) {
                    if (!urls.isEmpty()) {
                        mImgUrl = (String) urls.get(0);
                    }
                    if (mHasBeCroppedPicUri != null) {
                        wiv_avatar.setImageURI(mHasBeCroppedPicUri.toString());
                    }
                    temp = null;
                    SDProgressHUD.dismiss(EditProfileActivity.this);
                }

                @Override
                public void onUploadFailed() {
                    ToastUtil.showLENGTH_SHORT(getResources().getString(R.string.net_error));
                    SDProgressHUD.dismiss(EditProfileActivity.this);
                }
            });
        }
    }
}
