/*
 * Holds three empty Robolectric shadow classes, one each for TabActivity, TabHost and
 * TabHost.TabSpec.
 */
package com.soldatec.alarmeye;

import android.app.TabActivity;
import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own shadows of the tab classes replace the framework's tab code, so SettingsActivity
 * would find none of its views. These shadows declare no methods, so the real tab code runs; they
 * are registered for every test in robolectric.properties.
 */
public class RealTabShadows {
    /**
     * Extends the group shadow, matching TabActivity's ActivityGroup superclass, so the shadow
     * hierarchy still lines up.
     */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {
    }

    /**
     * TabHost is a ViewGroup, so its shadow keeps ShadowViewGroup as the parent.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    /**
     * TabSpec is not a view, so there is no superclass shadow to extend.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
