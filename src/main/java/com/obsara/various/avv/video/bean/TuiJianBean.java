/*
 * Data holder pairing a list of EuropeanBean items with a pour int and a relic string, exposed
 * through plain getters and setters with no validation.
 */
package com.obsara.various.avv.video.bean;

import java.util.List;

public class TuiJianBean {

    /**
     * Null until setEuropean runs; getEuropean hands back this same list, not a copy, so changes
     * to it change this bean.
     */
    private List<EuropeanBean> European;
    /**
     * Stays 0 if never set.
     */
    private int pour;
    private String relic;

    public List<EuropeanBean> getEuropean() {
        return European;
    }

    public int getPour() {
        return pour;
    }

    public String getRelic() {
        return relic;
    }

    public void setEuropean(List<EuropeanBean> European) {
        this.European = European;
    }

    public void setPour(int pour) {
        this.pour = pour;
    }

    public void setRelic(String relic) {
        this.relic = relic;
    }

    /**
     * One item of the European list with five string fields, each null until its setter runs; the
     * setters store values as given.
     */
    public static class EuropeanBean {

        private String expulsion;
        private String gimmick;
        private String misdemeanor;
        private String original;
        private String scenic;

        public String getExpulsion() {
            return expulsion;
        }

        public String getGimmick() {
            return gimmick;
        }

        public String getMisdemeanor() {
            return misdemeanor;
        }

        public String getOriginal() {
            return original;
        }

        public String getScenic() {
            return scenic;
        }

        public void setExpulsion(String expulsion) {
            this.expulsion = expulsion;
        }

        public void setGimmick(String gimmick) {
            this.gimmick = gimmick;
        }

        public void setMisdemeanor(String misdemeanor) {
            this.misdemeanor = misdemeanor;
        }

        public void setOriginal(String original) {
            this.original = original;
        }

        public void setScenic(String scenic) {
            this.scenic = scenic;
        }
    }
}
