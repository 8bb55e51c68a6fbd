/*
 * Receives permission results: granted list plus all-granted flag, or denied list.
 */
package com.DordeRel.permissions;

import java.util.List;

public interface OnPermission {

    void hasPermission(List<String> granted, boolean isAll);

    void noPermission(List<String> denied, boolean quick);

}
