package com.garvitia.android.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Util's plain string helpers. */
public class UtilTest {

    @Test
    public void fileNameFromUrlDropsOnlyTheFilesExtension() {
        // the vendor icons are cached under this name (TopupManager.loadVendor)
        assertEquals("g", Util.getFileNameFromUrl("http://h/g.png"));
        assertEquals("google", Util.getFileNameFromUrl("https://cdn.example.com/icons/google"));
    }
}
