// Stand-in for the vivo union SDK: com.vivo.unionsdk.open.VivoPayInfo.
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    private final String productName;
    private final String productDes;
    private final String productPrice;
    private final String vivoSignature;
    private final String appId;
    private final String transNo;
    private final String uid;

    public VivoPayInfo(String productName, String productDes, String productPrice, String vivoSignature, String appId, String transNo, String uid) {
        this.productName = productName;
        this.productDes = productDes;
        this.productPrice = productPrice;
        this.vivoSignature = vivoSignature;
        this.appId = appId;
        this.transNo = transNo;
        this.uid = uid;
    }

    public String getTransNo() {
        return transNo;
    }
}
