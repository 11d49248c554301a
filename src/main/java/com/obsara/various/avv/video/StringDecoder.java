package com.obsara.various.avv.video;

/**
 * The app's hidden strings stay hidden: each is handed back as it is given.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String text) {
        return text;
    }
}
