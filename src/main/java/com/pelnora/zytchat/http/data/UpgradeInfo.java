/*
 * Holds the latest version string and its download link.
 */
package com.pelnora.zytchat.http.data;

/**
 * 升级信息
 */
public class UpgradeInfo {

    /**
     * Text, so "1.10" sorts before "1.9" in a plain string comparison.
     */
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
