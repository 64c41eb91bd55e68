/*
 * Holds one system message row as six String fields, set and read by the code that works on its
 * table.
 */
package com.pelnora.zytchat.database;

/**
 * 系统消息 (systemmsg table). status "0" unread / "1" read; created is epoch ms.
 */
public class SystemMsg {

    /**
     * Row key, kept as text.
     */
    private String id;
    private String title;
    private String content;
    /**
     * Message type as text; no values are checked here.
     */
    private String type;
    private String status;
    /**
     * Epoch milliseconds as text; parse with Long.parseLong before comparing, because text order
     * is wrong across lengths, for example "999" sorts after "1000".
     */
    private String created;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
