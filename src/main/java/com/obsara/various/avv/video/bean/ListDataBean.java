/*
 * Data holder for a list of ApophasisBean items plus a moderation string and a wrapper int, read
 * and written only through getters and setters, which store values as given with no checks.
 */
package com.obsara.various.avv.video.bean;

import java.util.List;

public class ListDataBean {


    /**
     * Null until setApophasis runs; the getter returns this same list, so changes made through it
     * change this bean.
     */
    private List<ApophasisBean> apophasis;
    private String moderation;
    /**
     * Stays 0 if never set.
     */
    private int wrapper;

    public List<ApophasisBean> getApophasis() {
        return apophasis;
    }

    public String getModeration() {
        return moderation;
    }

    public int getWrapper() {
        return wrapper;
    }

    public void setApophasis(List<ApophasisBean> apophasis) {
        this.apophasis = apophasis;
    }

    public void setModeration(String moderation) {
        this.moderation = moderation;
    }

    public void setWrapper(int wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * One item of the apophasis list: five string fields, each null until its setter runs.
     */
    public static class ApophasisBean {

        private String cleavage;
        private String currish;
        private String discontentment;
        private String healthfulness;
        private String outshine;

        public String getCleavage() {
            return cleavage;
        }

        public String getCurrish() {
            return currish;
        }

        public String getDiscontentment() {
            return discontentment;
        }

        public String getHealthfulness() {
            return healthfulness;
        }

        public String getOutshine() {
            return outshine;
        }

        public void setCleavage(String cleavage) {
            this.cleavage = cleavage;
        }

        public void setCurrish(String currish) {
            this.currish = currish;
        }

        public void setDiscontentment(String discontentment) {
            this.discontentment = discontentment;
        }

        public void setHealthfulness(String healthfulness) {
            this.healthfulness = healthfulness;
        }

        public void setOutshine(String outshine) {
            this.outshine = outshine;
        }
    }
}
