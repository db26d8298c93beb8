package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.core.openapi.callback.OpenApiCallback;
import com.evronia.sdk.model.resource.album.AlbumDetail;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's open API against the server stand-in, as the app initialises it after the agreement. */
@RunWith(RobolectricTestRunner.class)
public class OpenApiTest extends AppTestBase {

    @Before
    public void initSdk() {
        startSdk();
    }

    @Test
    public void albumDetailComesFromTheCatalogue() {
        AlbumDetail detail = OpenSDK.Companion.api().fetchAlbumDetailSync(0, 1001, 1).getData().getDetail();
        assertEquals("雾港疑案", detail.getName());
        assertEquals("雾港小城接连发生离奇失踪案，年轻警探沈川在浓雾里追寻真相。", detail.getDescription());
        assertEquals(12, (int) detail.getSections());
    }

    @Test
    public void anUnknownAlbumReachesTheCallbacksError() {
        int[] code = {0};
        OpenSDK.Companion.api().fetchAlbumDetail(0, 9999, 1, new OpenApiCallback<AlbumDetail>() {
            @Override
            public void callback(AlbumDetail result) {
                code[0] = -1;
            }

            @Override
            public void error(int c, String message) {
                code[0] = c;
            }
        });
        assertTrue(waitFor(() -> code[0] != 0));
        assertEquals(4001, code[0]);
    }
}
