/*
 * Boots MainActivity under Robolectric and checks that its Capacitor bridge loads the local origin
 * and injects the native bridge script into index.html.
 */
package com.torremex.AnimeFlixPro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.getcapacitor.Bridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 24)
public class MainActivityTest {

    @Test
    public void launchServesTheWebAppWithCapacitorsBridge() throws Exception {
        // setup() runs create, start and resume, so the bridge exists before it is read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bridge bridge = activity.getBridge();
        // The shadow records the WebView's last loaded URL.
        assertEquals("https://localhost", shadowOf(bridge.getWebView()).getLastLoadedUrl());
        String html = new String(bridge.getLocalServer().getJavaScriptInjectedStream(activity.getAssets().open("public/index.html")).readAllBytes());
        // The script must directly follow the head tag.
        assertTrue(html.contains("<head>\n<script") && html.contains("nativeBridge"));
    }
}
