package com.brivavia.bean;

/**
 * Holds the model of one category tab.
 */
public class YxTabBean {

    public static class DataBean {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
