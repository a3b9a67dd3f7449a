package com.lanrinex.whiteboard.model;

import java.io.Serializable;

/**
 * One video of a lesson list: its numbered title and its URL. Serializable because the list is
 * handed to OssVideosActivity as an Intent extra.
 */
public class Fruit implements Serializable {
    private String name;
    private String url;

    public Fruit(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
