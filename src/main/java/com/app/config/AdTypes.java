/*
 * Exposes three integer ad-type codes, 1, 2 and 3, through getters on a single INSTANCE; nothing
 * here changes the values.
 */
package com.app.config;

public final class AdTypes {

    public static final AdTypes INSTANCE = new AdTypes();

    private static int firstType = 1;

    private static int secondType = 2;

    private static int thirdType = 3;

    private AdTypes() {
    }

    public final int getFirstType() {
        return firstType;
    }

    public final int getSecondType() {
        return secondType;
    }

    public final int getThirdType() {
        return thirdType;
    }
}
