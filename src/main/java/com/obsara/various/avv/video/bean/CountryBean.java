/*
 * Carries one country code, exposed read-only through getCode.
 */
package com.obsara.various.avv.video.bean;

public class CountryBean {

    private String code;

    public String getCode() {
        return code;
    }
}
