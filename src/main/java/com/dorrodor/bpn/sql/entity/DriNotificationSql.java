package com.dorrodor.bpn.sql.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 司机消息（推送）：type 为 financebill / breakrule / contractExpire，hasRead 为 0 表示未读
 */
@Entity
public class DriNotificationSql {

    @Id(autoincrement = true)
    private Long id;
    private String type;
    private String pushUrl;
    private String title;
    private String content;
    private String appSentTime;
    private int hasRead;

    @Generated
    public DriNotificationSql(Long id, String type, String pushUrl, String title, String content,
            String appSentTime, int hasRead) {
        this.id = id;
        this.type = type;
        this.pushUrl = pushUrl;
        this.title = title;
        this.content = content;
        this.appSentTime = appSentTime;
        this.hasRead = hasRead;
    }

    @Generated
    public DriNotificationSql() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPushUrl() {
        return this.pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAppSentTime() {
        return this.appSentTime;
    }

    public void setAppSentTime(String appSentTime) {
        this.appSentTime = appSentTime;
    }

    public int getHasRead() {
        return this.hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }
}
