package com.android.common.Interface;

/**
 * Replacement for the common library's request callback.
 */
public interface CallBack {

    void result(boolean success, String response);
}
