// Stand-in for the Android-skin-support library (not served): no skin is ever loaded, so the default (light) skin is current.
package skin.support;

public class SkinCompatManager {
    private static final SkinCompatManager INSTANCE = new SkinCompatManager();

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    /** The default skin's name is empty. */
    public String getCurSkinName() {
        return "";
    }

    public boolean isNightMode() {
        return false;
    }

    public boolean isLightMode() {
        return !isNightMode();
    }
}
