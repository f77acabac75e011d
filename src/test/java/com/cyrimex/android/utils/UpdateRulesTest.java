package com.cyrimex.android.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The update prompt's version compare (BHUtils.checkNeedUpdate) against the installed 1.0.0:
 * number by number, a missing part counting as 0 and the digits of a part counting.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateRulesTest {

    @Test
    public void onlyANewerVersionNeedsAnUpdate() {
        assertTrue(BHUtils.checkNeedUpdate("1.0.1"));
        assertTrue(BHUtils.checkNeedUpdate("1.1"));
        assertTrue(BHUtils.checkNeedUpdate("2"));
        assertTrue(BHUtils.checkNeedUpdate("1.0.0.1"));
        assertTrue(BHUtils.checkNeedUpdate(" 1.10.0 "));
        assertTrue(BHUtils.checkNeedUpdate("v1.0.2"));
        assertFalse(BHUtils.checkNeedUpdate("1.0.0"));
        assertFalse(BHUtils.checkNeedUpdate("1.0"));
        assertFalse(BHUtils.checkNeedUpdate("1.0.0.0"));
        assertFalse(BHUtils.checkNeedUpdate("0.9.9"));
        assertFalse(BHUtils.checkNeedUpdate("0.99"));
        assertFalse(BHUtils.checkNeedUpdate(""));
        assertFalse(BHUtils.checkNeedUpdate(null));
    }
}
