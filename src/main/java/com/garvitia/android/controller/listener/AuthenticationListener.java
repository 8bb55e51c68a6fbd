package com.garvitia.android.controller.listener;

import com.garvitia.android.model.Account;

/**
 * Result of a login or logout screen: 1 = success.
 */
public interface AuthenticationListener {
    void onAuthenticated(int errorCode, Account account);
}
