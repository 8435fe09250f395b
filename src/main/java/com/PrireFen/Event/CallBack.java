package com.PrireFen.Event;

/**
 * Single-method string callback. AllEvent implements it with an empty result.
 */
public interface CallBack {

    /**
     * 回调结果
     *
     * @param res 回调参数
     */
    void result(String res);
}
