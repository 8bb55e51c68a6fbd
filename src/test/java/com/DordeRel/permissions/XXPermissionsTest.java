/*
 * Asks XXPermissions, under Robolectric, for READ_CONTACTS from a bare Activity and passes only if
 * request() throws ManifestRegisterException; the empty OnPermission callbacks assert nothing, so
 * if either of them runs without the throw the test still fails.
 */
package com.DordeRel.permissions;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XXPermissionsTest {

    @Test(expected = ManifestRegisterException.class)
    public void aPermissionMissingFromTheManifestIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XXPermissions.with(activity).permission(Manifest.permission.READ_CONTACTS).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
            }
        });
    }
}
