/*
 * Data holder pairing a list of ChanceBean items with a derivative int and a tremor string,
 * exposed by plain getters and setters.
 */
package com.obsara.various.avv.video.bean;

import java.util.List;

public class SortBean {

    private List<ChanceBean> chance;
    private int derivative;
    private String tremor;

    /**
     * Returns the stored list itself, or null if it was never set; changes made through it affect
     * this bean.
     */
    public List<ChanceBean> getChance() {
        return chance;
    }

    public int getDerivative() {
        return derivative;
    }

    public String getTremor() {
        return tremor;
    }

    public void setChance(List<ChanceBean> chance) {
        this.chance = chance;
    }

    public void setDerivative(int derivative) {
        this.derivative = derivative;
    }

    public void setTremor(String tremor) {
        this.tremor = tremor;
    }

    /**
     * One entry of the chance list, holding two strings, change and recount, both null until set.
     */
    public static class ChanceBean {

        private String change;
        private String recount;

        public String getChange() {
            return change;
        }

        public String getRecount() {
            return recount;
        }

        public void setChange(String change) {
            this.change = change;
        }

        public void setRecount(String recount) {
            this.recount = recount;
        }
    }
}
