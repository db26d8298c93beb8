package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import dalsanex.tingshu.hd.ui.WebviewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens of the older Java generation, each opened by its intent. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest extends AppTestBase {

    @Test
    public void webviewScreenLoadsTheSupportPage() {
        Intent intent = new Intent(app(), WebviewActivity.class);
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue("the screen shows a web view", content instanceof WebView);
        WebView web = (WebView) content;
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("http://support.audioapp.example", shadowOf(web).getLastLoadedUrl());
    }
}
