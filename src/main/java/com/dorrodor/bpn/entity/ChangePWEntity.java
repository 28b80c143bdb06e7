/*
 * Reply body of updatePassword. It is a flat set of user fields, including old and new mobile and
 * password values, an auth code and a token, all kept as strings.
 */
package com.dorrodor.bpn.entity;

import com.dorrodor.bpn.base.BaseEntity;

public class ChangePWEntity extends BaseEntity {

    public String mobile;
    public String passwordNew;
    public String userClientId;
    public String authCode;
    public String sex;
    public String nickName;
    public String password;
    public String age;
    public String address;
    public String status;
    public String userId;
    public String registerTime;
    public String imagePath;
    public String token;
    public String openId;
    public String mobileNew;
    public String userName;
    public String unionId;
    public String birthTime;
}
