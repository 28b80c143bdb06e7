/*
 * Wraps a list of violation records together with their total count.
 */
package com.dorrodor.bpn.entity;

import com.dorrodor.bpn.base.BaseEntity;

import java.util.List;

public class RulesBreakListEntity extends BaseEntity {

    /** 违章总数 */
    public int total;
    /** 违章的集合 */
    public List<RulesBreakEntity> data;
}
