/*
 * Game-implemented callbacks; FloatView.setVisible calls onSuccess for a filled menu and onFail
 * for an empty one.
 */
package com.sdk;

/**
 * Result callback that the game hands to the SDK, for example to FloatView.setVisible.
 */
public interface IListener {
    void onSuccess(String msg);

    void onFail(String msg);
}
