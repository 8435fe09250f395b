package com.ads.main;

/**
 * States of one ad unit, listed in lifecycle order from NotLoaded to Show.
 */
public enum AdsUnitsLoadingType {
    // 未加载
    NotLoaded,
    // 加载中
    Loading,
    // 加载完成
    Loaded,
    // 正在显示
    Show
}
