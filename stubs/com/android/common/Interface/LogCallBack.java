package com.android.common.Interface;

/**
 * Replacement for the common library's event-log route back to the app.
 */
public interface LogCallBack {

    void Log(String cont, String eventName);

    void Log(String log);

    void LogTestOnly(String log);
}
