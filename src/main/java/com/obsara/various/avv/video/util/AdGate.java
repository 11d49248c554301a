package com.obsara.various.avv.video.util;

import java.util.Random;

/**
 * Decides by chance whether an ad is shown.
 */
public class AdGate {

    private static final Random random = new Random();

    /**
     * True for about percent of the calls, 0 to 100.
     */
    public static boolean shouldShow(int percent) {
        return random.nextInt(100) < percent;
    }
}
