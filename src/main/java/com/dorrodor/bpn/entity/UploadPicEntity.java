/*
 * Holds the reply to a picture upload: message, success flag, data and code.
 */
package com.dorrodor.bpn.entity;

import com.dorrodor.bpn.base.BaseEntity;

public class UploadPicEntity extends BaseEntity {
	public String msg;
	public boolean success;
	public String data;
	public String code;
}
