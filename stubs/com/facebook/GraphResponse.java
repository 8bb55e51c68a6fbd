// Stands in for the Facebook SDK's com.facebook.GraphResponse (not served): handed to Graph callbacks.
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
