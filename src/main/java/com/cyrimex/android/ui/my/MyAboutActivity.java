/*
 * Runs the About screen: an underlined site link, a fixed version label, and rows for the licence
 * page, a contact post, an update check and a hidden token copy. initViews swaps the default site
 * address for the first non-empty entry of AppInstances.configJson.domain.web when one is
 * configured. onClick routes taps by view id; the update row checks the configured UpdateJson
 * through BHUtils.checkNeedUpdate and either shows the update dialog or a toast.
 */
package com.cyrimex.android.ui.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.cyrimex.android.R;
import com.cyrimex.android.api.ServerHelper;
import com.cyrimex.android.json.config.UpdateJson;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.webview.WebActivity;
import com.cyrimex.android.widget.BHUpdateDialog;

import java.util.List;

public class MyAboutActivity extends BaseActivity {

    @BindView(R.id.tv_site)
    TextView tv_site;
    @BindView(R.id.tv_version)
    TextView tv_version;
    
    /**
     * Counts taps on the version label; it is never reset, so it keeps counting for as long as the
     * screen lives.
     */
    private int count;
    private String webSite = "https://www.site.example/";

    public static void open(Context context){
        Intent intent = new Intent(context,MyAboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        // setFlags replaces every existing paint flag with just underline and anti-aliasing.
        tv_site.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_version.setText("v1.5.1");
        // Any missing level (no domain, a null or empty list, an empty first entry) keeps the
        // default address.
        if (AppInstances.configJson.domain != null) {
            List<String> webList = AppInstances.configJson.domain.web;
            if (webList != null && !webList.isEmpty()) {
                String web = webList.get(0);
                if (!TextUtils.isEmpty(web)) {
                    webSite = web;
                }
            }
        }

    }

    @OnClick({2131296306, 2131296584, 2131296651, 2131296530, 2131296952, 2131296594, 2131296934})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_site:
                Uri uri = null;
                try {
                    // the address may already carry its scheme
                    uri = Uri.parse(webSite.startsWith("http") ? webSite : "https://" + webSite);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                }
                break;
            case R.id.ll_agreement:
                WebActivity.open(this, ServerHelper.getWebAddress("/h5/license"));
                break;
            case R.id.ll_contact:
                PostDetailActivity.open(this,"5c3733402d99df6b64618002",false);
                break;
            
            case R.id.ll_update:
                // A null update section is treated the same as being current.
                UpdateJson update = AppInstances.configJson.update;
                if (update != null && BHUtils.checkNeedUpdate(update.ver)) {
                    showUpdateDialog(update);
                } else {
                    //当前已经最新
                    ToastUtil.showLENGTH_SHORT("Your Hapo is up-to-date");
                }
                break;
            case R.id.tv_version:
                // Taps one to four do nothing visible; from the fifth on, every tap hands the
                // Firebase instance token to BHUtils.copyTxt and shows a toast.
                count++;
                if (count >= 5) {
                    BHUtils.copyTxt(FirebaseInstanceId.getInstance().getToken());
                    ToastUtil.showLENGTH_SHORT("Success");
                }
        }
    }

    /**
     * The dialog can be cancelled; its button sends the user to the store with update.url, and
     * showDialog gets the change log and version to display.
     */
    private void showUpdateDialog(UpdateJson update) {
        BHUpdateDialog dialog = new BHUpdateDialog(this);
        dialog.setCancelable(true);
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BHUtils.startGooglePlayStore(MyAboutActivity.this,update.url);
            }
        });
        dialog.showDialog(update.log, update.ver);
    }
}
