/*
 * Holds one invitation as it moves between InviteMessgeDao and callers. The id is filled by
 * saveMessage, and the status enum is stored by its position.
 */
package com.pelnora.zytchat.domain;

/**
 * 一条好友/群邀请, 存在 InviteMessgeDao 的表里
 */
public class InviteMessage {

    /**
     * Zero until saveMessage sets it; -1 if that insert failed.
     */
    private int id;
    private String from;
    /**
     * Stored as the INTEGER time column.
     */
    private long time;
    private String reason;
    /**
     * Must be set before saveMessage, which calls ordinal() on it.
     */
    private InviteMesageStatus status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public InviteMesageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMesageStatus status) {
        this.status = status;
    }

    /**
     * 邀请状态; 库里存的是序号, 只在末尾添加新值
     */
    public enum InviteMesageStatus {
        /** 被邀请加好友 */
        BEINVITEED,
        /** 被申请加入群 */
        BEAPPLYED,
        /** 被邀请加入群 */
        GROUPINVITATION
    }
}
