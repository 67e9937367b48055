/*
 * Gson fills these fields by name from the search answer. All three lists share one row type,
 * which holds the game's name, links, text, site, tags and root category.
 */
package com.brivavia.bean;

import java.util.List;

/**
 * Gson model of the search answer: every match under "data", the discount games under "discount"
 * and the GM games under "gm".
 */
public class AggregateSearchBean {
    /**
     * SearchViewModel treats any value other than 1 as a failed search.
     */
    private int code;
    /**
     * Each list stays null when its key is missing from the answer, which is why SearchViewModel
     * replaces null with an empty list.
     */
    private List<DataBean> data;
    private List<DataBean> discount;
    private List<DataBean> gm;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<DataBean> getDiscount() {
        return discount;
    }

    public List<DataBean> getGm() {
        return gm;
    }

    public static class DataBean {
        private String gameName;
        private String gameUrl;
        private String imgUrl;
        private String gameInfo;
        private String siteName;
        private List<String> gameTag;
        private String rootCategoryName;

        public String getGameName() {
            return gameName;
        }

        public String getGameUrl() {
            return gameUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getGameInfo() {
            return gameInfo;
        }

        public String getSiteName() {
            return siteName;
        }

        public List<String> getGameTag() {
            return gameTag;
        }

        public String getRootCategoryName() {
            return rootCategoryName;
        }
    }
}
