package com.ads.main.allenum;

/**
 * Ad unit formats. The game passes the int code, and fromCode gives null for an unknown code.
 */
public enum AdsUnitsType {
    Open(0),
    Reward(1),
    Inter(2),
    Banner(3);

    private final int code;

    AdsUnitsType(int code) {
        this.code = code;
    }

    public static AdsUnitsType fromCode(int code) {
        for (AdsUnitsType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
