package com.brivavia.bean;

import java.util.List;

/**
 * Gson model of data/baozhan.php: the platform sites under "data", each with its login api and the
 * names of its login parameters.
 */
public class BaoZhanBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String uri;
        private String login;
        private String loginUser;
        private String loginPass;
        private String loginValue;
        private String loginKey;

        public String getName() {
            return name;
        }

        public String getUri() {
            return uri;
        }

        public String getLogin() {
            return login;
        }

        public String getLoginUser() {
            return loginUser;
        }

        public String getLoginPass() {
            return loginPass;
        }

        public String getLoginValue() {
            return loginValue;
        }

        public String getLoginKey() {
            return loginKey;
        }
    }
}
