/*
 * Feeds raw response bodies through ResponseParser.ToResponse and checks the shapes the callers
 * branch on: a body that is not JSON yields null, status "s" with an error object "d", an
 * account's fields read from short keys, and a vendor list under "data".
 */
package com.garvitia.android.manager.net;

import static org.junit.Assert.*;

import com.garvitia.android.manager.net.response.LoadVendorResponse;
import com.garvitia.android.manager.net.response.LoginResponse;
import com.garvitia.android.model.Account;
import com.garvitia.android.model.Vendor;

import org.junit.Test;

/** The answer shapes AccountManager and TopupManager branch on (notes/managers.md part 2). */
public class ResponseParserTest {

    private static <T extends com.garvitia.android.manager.net.response.BaseResponse> T parse(String body, Class<T> c) {
        // getBytes() uses the default charset; every body here is ASCII, so the charset makes no
        // difference.
        return ResponseParser.ToResponse(body.getBytes(), c);
    }

    @Test
    public void parsesStatusErrorsAccountsAndVendors() {
        // not JSON: the callers show connection_failed
        assertNull(parse("<html>502</html>", LoginResponse.class));

        // Status 0 carries its error in "d", whose "m" becomes the error message.
        LoginResponse failed = parse("{\"s\":0,\"d\":{\"ec\":-26,\"m\":\"User already login in different device.\"}}", LoginResponse.class);
        assertEquals(0, failed.getStatus());
        assertEquals("User already login in different device.", failed.getErrorDataResponse().getMessage());

        // Keys map as "i" id, "tk" token, "sk" security token, "u" username, "pn", "as" and "bfb";
        // "bgl" is absent and reads as 0.
        Account account = parse("{\"s\":1,\"i\":\"42\",\"tk\":\"t1\",\"sk\":\"k1\",\"u\":\"ann\",\"pn\":1,\"as\":0,\"bfb\":1}", LoginResponse.class).toAccount();
        assertEquals("42", account.getId());
        assertEquals("t1", account.getToken());
        assertEquals("k1", account.getSecurityToken());
        assertEquals("ann", account.getUsername());
        assertEquals(1, account.getIsPlayNow());
        assertEquals(0, account.getIsSecured());
        assertEquals(1, account.getIsBoundToFacebook());
        assertEquals(0, account.getIsBoundToGoogle());

        // a simple request's bare success still yields an account, with no id or token to store
        LoginResponse simple = parse("{\"s\":1}", LoginResponse.class);
        // A bare success carries no error object, and toAccount still works, with an empty id.
        assertNull(simple.getErrorDataResponse());
        assertEquals("", simple.toAccount().getId());

        LoadVendorResponse vendors = parse("{\"s\":1,\"reference\":\"R1\",\"data\":[{\"id\":\"7\",\"code\":\"google\",\"goods_code\":\"gem_60\",\"icon\":\"http://h/g.png\"}]}", LoadVendorResponse.class);
        Vendor vendor = vendors.getVendorList().get(0);
        assertEquals("google", vendor.getCode());
        assertEquals("7", vendor.getId());
        assertEquals("gem_60", vendor.getGoodsCode());
        assertEquals("http://h/g.png", vendor.getIconUrl());
        // no "data": TopupManager reports cantloadpayment
        assertNull(parse("{\"s\":1}", LoadVendorResponse.class).getVendorList());
    }
}
