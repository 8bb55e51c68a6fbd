/*
 * Holds one account's identity, tokens, profile and binding flags as plain fields set one by one;
 * nothing here checks the values or keeps them consistent with each other. Strings start null, but
 * an Account built by LoginResponse has "" for every key the answer lacked.
 */
package com.garvitia.android.model;

/**
 * A Garvitia account as the server answers it (LoginResponse.toAccount) or as it was saved
 * (SharedPreferencesManager.getLastAccount).
 */
public class Account {
    private String id;
    private String username;
    /**
     * LoginResponse.toAccount never sets it, so it stays null unless a caller sets it.
     */
    private String password;
    /**
     * Read from "tk"; on a server-built account a missing token is "" rather than null.
     */
    private String token;
    private String securityToken;
    private String name;
    private String email;
    private String country;
    private String phoneNumber;
    /**
     * Kept as the server's "bd" text; no date parsing or checking happens here.
     */
    private String birthdate;
    private String gender;
    /**
     * The five flags are ints holding the server's 0|1 values from "pn", "as", "bga", "bfb" and
     * "bgl"; a new Account has all of them at 0.
     */
    private int isPlayNow;
    private int isSecured;
    private int isBoundToGarvitia;
    private int isBoundToFacebook;
    private int isBoundToGoogle;

    /** The server's answer this account was read from. */
    public String raw = "";
    /**
     * Public and mutable, false until a caller sets it; toAccount leaves it false.
     */
    public boolean isFromSwitchAccountActivity = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /** 1 for a play-now (guest) account. */
    public int getIsPlayNow() {
        return isPlayNow;
    }

    public void setIsPlayNow(int isPlayNow) {
        this.isPlayNow = isPlayNow;
    }

    /** 0 for an account that is bound to nothing yet. */
    public int getIsSecured() {
        return isSecured;
    }

    public void setIsSecured(int isSecured) {
        this.isSecured = isSecured;
    }

    public int getIsBoundToGarvitia() {
        return isBoundToGarvitia;
    }

    public void setIsBoundToGarvitia(int isBoundToGarvitia) {
        this.isBoundToGarvitia = isBoundToGarvitia;
    }

    public int getIsBoundToFacebook() {
        return isBoundToFacebook;
    }

    public void setIsBoundToFacebook(int isBoundToFacebook) {
        this.isBoundToFacebook = isBoundToFacebook;
    }

    public int getIsBoundToGoogle() {
        return isBoundToGoogle;
    }

    public void setIsBoundToGoogle(int isBoundToGoogle) {
        this.isBoundToGoogle = isBoundToGoogle;
    }
}
