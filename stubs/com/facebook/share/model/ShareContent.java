// Stands in for the Facebook SDK's com.facebook.share.model.ShareContent (not served): what a share dialog shows.
package com.facebook.share.model;

public abstract class ShareContent {
    /** Why this content can't be shared, or null when it can. */
    public abstract String problem();
}
