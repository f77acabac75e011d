package com.cyrimex.android.scratch;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import cn.xiaochuankeji.aop.permission.PermissionActivity;
import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.ui.MainActivity;
import com.cyrimex.android.ui.SplashActivity;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchDetail {
    @Test
    public void detail() throws Exception {
        AppHost.startServer();
        SplashActivity splash = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
        AppHost.allowPermissions(AppHost.next(splash, PermissionActivity.class));
        AppHost.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 30_000);
        MainActivity main = AppHost.next(splash, MainActivity.class);
        AppHost.settle(4000);
        PostDetailActivity.open(main, "p_harbour", false);
        PostDetailActivity d = AppHost.next(main, PostDetailActivity.class);
        AppHost.settle(4000);
        AppHost.screenshot(d, "scratch-detail");
        System.out.println("DETAIL " + AppHost.texts(d.getWindow().getDecorView()));
    }
}
