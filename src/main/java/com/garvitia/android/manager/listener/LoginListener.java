package com.garvitia.android.manager.listener;

import com.garvitia.android.model.Account;

/**
 * Result of a login request: 1 = success with the account, otherwise an error message.
 */
public interface LoginListener {
    void onLoginComplete(int errorCode, String message, Account account);
}
