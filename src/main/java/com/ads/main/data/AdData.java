package com.ads.main.data;

/**
 * Data of one ad event, passed on to AdDataCallBack.
 */
public class AdData {
}
