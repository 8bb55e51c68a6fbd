// Stand-in for the vivo union SDK: com.vivo.unionsdk.open.VivoPayCallback.
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(String transNo, boolean isSucc, String errorCode);
}
