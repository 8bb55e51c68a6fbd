package com.garvitia.android.manager.listener;

import com.garvitia.android.model.Vendor;

import java.util.List;

import custom.BoilerplateMain;

/**
 * Result of loading the payment vendors; the BoilerplateMain carries the raw answer and the
 * payment reference.
 */
public interface LoadVendorListener {
    void onLoadVendorComplete(int errorCode, String message, List<Vendor> vendorList, BoilerplateMain BoilerplateMain_);
}
