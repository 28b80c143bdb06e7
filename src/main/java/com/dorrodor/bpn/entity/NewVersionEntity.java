/*
 * Latest app version as returned by getLatestVersion. It holds the version code and name, a
 * forceUpdate flag, file, md5 and description, plus record metadata.
 */
package com.dorrodor.bpn.entity;

import com.dorrodor.bpn.base.BaseEntity;

public class NewVersionEntity extends BaseEntity {

    public boolean forceUpdate;
    public int id;
    public String appType;
    public String createTime;
    public String creator;
    public String description;
    public String file;
    public String md5;
    public String modifier;
    public String modifyTime;
    public String platformType;
    public int versionCode;
    public String versionName;
}
