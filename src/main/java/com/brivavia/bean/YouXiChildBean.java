package com.brivavia.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the Gson model of one game in the catalog list.
 */
public class YouXiChildBean {

    public static class DataBean {
        @SerializedName("img_url")
        private String imgUrl;
        private String title;
        private String content;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
