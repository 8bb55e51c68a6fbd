/*
 * Reads files from the Unity activity's Android assets, either checking that an asset opens or
 * copying its whole contents into a byte array. Reads reuse one 1 MB chunk buffer and one output
 * stream held by the instance, so calls on one instance must not overlap.
 */
package welbemex.cn.androidutilityjar;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetRead
{
    /**
     * Each read fills at most this many bytes, so a 2.5 MB asset takes three passes: 1M, 1M, then
     * 0.5M.
     */
    private byte[] buffer	= new byte[1024 * 1024];	// 1M
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

    /**
     * Gives true only if the asset opens; an IOException is logged and gives false instead of
     * propagating.
     */
    public boolean CheckAssetExists(String assetName)
    {
        boolean bSuccess = false;
        try
        {
            InputStream stream = UnityPlayer.currentActivity.getAssets().open(assetName);
            stream.close();
            bSuccess = true;
        } catch (IOException e)
		{
            Log.e("unity", "CheckAssetExists failed from java code: " + e.toString() + " file name: " + assetName);
        }
        return bSuccess;
    }

    public byte[] ReadFromAssets(String assetName)
	{
		int realLength = 0;
        byte[] data = null;
        try
		{
            InputStream stream = UnityPlayer.currentActivity.getAssets().open(assetName);
            // Drop bytes left over from a previous read
            outputStream.reset();
            // read returns -1 at end of stream, and only the first realLength bytes of the buffer
            // are valid on each pass.
            while ((realLength = stream.read(buffer)) != -1)
			{
                outputStream.write(buffer, 0, realLength);
            }
            data = outputStream.toByteArray();
            stream.close();
            outputStream.flush();
        }
        catch (IOException e)
		{
            Log.e("unity", "ReadFromAssets Error:" + assetName);
            e.printStackTrace();
            // Any IOException, including a missing asset, reaches the caller as null.
            data = null;
        }
        return data;
    }
	
	public String test() {
		Log.v("\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd");
		return "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	}
}
