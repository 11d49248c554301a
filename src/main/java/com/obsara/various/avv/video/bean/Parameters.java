/*
 * Plain holder of eight public fields: three strings that start null and five ints that start at
 * 0.
 */
package com.obsara.various.avv.video.bean;

public class Parameters {

    public String idea;

    public int advantageous;

    public String addle;

    public int tumult;

    public int indiscernible;

    public int musician;

    public String propellent;

    public int patent;
}
