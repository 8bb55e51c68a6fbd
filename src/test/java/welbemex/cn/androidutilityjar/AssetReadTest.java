/*
 * Checks under Robolectric that AssetRead answers for assets packaged with the app.
 * CheckAssetExists gives true for a shipped file and false for an absent one, and ReadFromAssets
 * returns the shipped file's bytes.
 */
package welbemex.cn.androidutilityjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetReadTest {

    @Test
    public void readsAnAssetTheAppShips() throws Exception {
        // The activity is set up before any asset is read.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        AssetRead reader = new AssetRead();
        assertTrue(reader.CheckAssetExists("SResources/sdkParams.json"));
        assertFalse(reader.CheckAssetExists("SResources/none.json"));
        byte[] data = reader.ReadFromAssets("SResources/sdkParams.json");
        // The bytes are decoded as UTF-8 JSON, and its platform object must carry the expected
        // app_key.
        assertEquals("qyc", new JSONObject(new String(data, "UTF-8")).getJSONObject("platform").getString("app_key"));
        // An absent path must read as null rather than throw.
        assertNull(reader.ReadFromAssets("SResources/none.json"));
    }
}
