package com.brivavia.bean;

import java.io.Serializable;

/**
 * A page for WebActivity: its address, its title, and whether it is a game page.
 */
public class WebBean implements Serializable {
    private String http;
    private String title;
    private boolean isshow;

    public String getHttp() {
        return http;
    }

    public void setHttp(String http) {
        this.http = http;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
    }
}
