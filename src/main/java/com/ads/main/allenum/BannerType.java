package com.ads.main.allenum;

/**
 * Banner placements. No source here shows banners.
 */
public enum BannerType {
}
