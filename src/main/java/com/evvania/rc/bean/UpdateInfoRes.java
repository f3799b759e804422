package com.evvania.rc.bean;

import java.io.Serializable;

/**
 * The latest app version: its name (e.g. "1.0.3"), what changed, and the download url.
 */
public class UpdateInfoRes implements Serializable {
    private String version;
    private String content;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
