/*
 * Describes one recharge amount option, with two image paths and a selection flag.
 */
package com.dorrodor.bpn.entity;

import java.io.Serializable;

public class RechargeButton implements Serializable{
    public String t_recharge_button_id;
    /**
     * Whole-number amount, since an int cannot hold fractional values.
     */
    public int money;
    public String activity_one;
    public String activity_two;
    public int type;
    public String pre_url;
    public String nor_url;
    public int button_sequence;
    public String extendone;
    public String extendtwo;
    public int hasChecked;//1表示已选中，0表示未被选中
}
