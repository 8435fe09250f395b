/*
 * Puts the launched app in the background and back after init, then shows by settling 400 ms and
 * then 100 ms more that the open ad activity starts only at the 500 ms mark, and not after launch
 * alone.
 */
package com.PrireFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Alone in its JVM: ProcessLifecycleOwner follows only the first app of a process. */
public class ForegroundTest extends LaunchedApp {

    @Test
    public void openAdPlaysHalfASecondAfterReturningButNotAtLaunch() throws Exception {
        Call("InitTapSDK");
        Start.Settle(1000);
        assertFalse(Logs("Qin_AdMgr").contains("openAd:2"));
        main.pause().stop();
        Start.Settle(1000);
        main.restart().resume();
        Start.Settle(400);
        assertTrue(Start.launched.isEmpty());
        Start.Settle(100);
        assertEquals(1, Start.launched.size());
    }
}
