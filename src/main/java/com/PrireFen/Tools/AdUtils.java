/*
 * Gates ad playback by elapsed real time: canPlayAd turns true once INTERVAL milliseconds pass
 * after construction or updateLastPlayTime, and Init sets the interval in seconds.
 */
package com.PrireFen.Tools;

import android.os.SystemClock;

public class AdUtils
{
    private static AdUtils instance;
    private long lastPlayTime = 0;
    private long INTERVAL = 300000;// 5分钟

    public static AdUtils getInstance()
    {
        if (instance == null)
        {
            instance = new AdUtils();
        }
        return instance;
    }

    public AdUtils()
    {
        lastPlayTime = SystemClock.elapsedRealtime();
    }

    public void Init(long time)
    {
        INTERVAL = time * 1000;
    }

    public boolean canPlayAd()
    {
        long currentTime = SystemClock.elapsedRealtime();
        return (currentTime - lastPlayTime) >= INTERVAL;
    }

    public void updateLastPlayTime()
    {
        lastPlayTime = SystemClock.elapsedRealtime();
    }

    public long getRemainingTime()
    {
        long currentTime = SystemClock.elapsedRealtime();
        // Example: a 300000 ms interval with 120000 ms elapsed gives 180 seconds; the result goes
        // negative once the interval has passed.
        return (INTERVAL - (currentTime - lastPlayTime)) / 1000;
    }
}
