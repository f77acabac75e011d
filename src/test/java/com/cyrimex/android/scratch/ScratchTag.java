package com.cyrimex.android.scratch;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import cn.xiaochuankeji.aop.permission.PermissionActivity;
import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.ui.MainActivity;
import com.cyrimex.android.ui.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchTag {
    @Test
    public void tag() throws Exception {
        AppHost.startServer();
        SplashActivity splash = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
        AppHost.allowPermissions(AppHost.next(splash, PermissionActivity.class));
        AppHost.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 30_000);
        MainActivity main = AppHost.next(splash, MainActivity.class);
        AppHost.settle(2000);
        TabLayout tabs = main.findViewById(R.id.tablayout);
        ((View) tabs.getTabAt(1).getCustomView().getParent()).performClick();
        AppHost.settle(3000);
        View vp = main.findViewById(R.id.vp_banner);
        int[] a = new int[2]; vp.getLocationInWindow(a);
        View app = (View) vp.getParent(); int[] b = new int[2]; app.getLocationInWindow(b);
        View img = ((android.view.ViewGroup) ((android.view.ViewGroup) vp).getChildAt(0)).getChildAt(0); int[] c = new int[2]; img.getLocationInWindow(c);
        System.out.println("TAG vp " + a[1] + " h" + vp.getHeight() + " appbar " + b[1] + " top " + app.getTop() + " img " + c[1] + " h" + img.getHeight() + " pagerchild h" + ((android.view.ViewGroup) vp).getChildAt(0).getHeight());
    }
}
