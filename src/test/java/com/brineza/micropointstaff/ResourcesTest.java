/*
 * Robolectric tests that check the app's packaged resources against what the app and Android
 * resolve at runtime. They cover the manifest label, icon and theme, the splash-screen theme
 * attributes and the dev-server values. A final test walks every generated R id by reflection.
 * Theme attributes are read through one helper that applies a style to a fresh theme.
 */
package com.brineza.micropointstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    /**
     * Builds a new theme on each call so styles applied by one check never carry into another. The
     * returned array follows the order of attrs, so index 0 is the first attribute passed.
     */
    private TypedArray themed(int style, int... attrs) {
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(style, true);
        return theme.obtainStyledAttributes(attrs);
    }

    @Test
    public void appStartsWithItsLabelIconAndTheme() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertEquals(R.style.AppTheme, info.theme);
        TypedArray theme = themed(R.style.AppTheme, android.R.attr.colorPrimary);
        // A default of 0 means an unresolved attribute reads as 0 instead of throwing.
        assertEquals(res.getColor(R.color.colorPrimary, null), theme.getColor(0, 0));
    }

    @Test
    public void splashScreenHasItsBackgroundIconAndResizeMode() {
        TypedArray splash = themed(R.style.Theme_App_SplashScreen,
                android.R.attr.windowSplashScreenBackground, android.R.attr.windowSplashScreenAnimatedIcon);
        assertEquals(res.getColor(R.color.splashscreen_background, null), splash.getColor(0, 0));
        assertEquals(R.drawable.splashscreen_logo, splash.getResourceId(1, 0));
        assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    }

    @Test
    public void devServerIsThisMachine() {
        assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
        assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    }

    @Test
    public void everyIdResolvesToItsResource() throws Exception {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // Passing null works because R fields are static ints.
                int id = field.getInt(null);
                assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                // Entry names may hold dots that Java fields cannot, so "Theme.App.SplashScreen"
                // maps to the field Theme_App_SplashScreen.
                assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
                // Only drawable, mipmap and raw ids have their content loaded; other types are
                // checked by name only.
                if (type == R.drawable.class || type == R.mipmap.class) {
                    assertNotNull(field.getName(), res.getDrawable(id, null));
                } else if (type == R.raw.class) {
                    try (InputStream in = res.openRawResource(id)) {
                        assertNotNull(in);
                    }
                }
            }
        }
    }
}
