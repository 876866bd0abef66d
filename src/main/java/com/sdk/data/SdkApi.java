/*
 * Keeps the SDK's server address in one static field that the game may reassign.
 */
package com.sdk.data;

public class SdkApi {
    /**
     * The SDK server's address: a placeholder, the game sets its own. Menu links under it open in
     * the in-app web dialog.
     */
    public static String baseUrl = "https://sdk.example.com/";
}
