/*
 * Generic serializable page holder pairing a list of items with their count.
 */
package com.dorrodor.bpn.entity;

import java.io.Serializable;
import java.util.List;

public class PaginationEntity<T> implements Serializable{
    /** 列表数据 */
    public List<T> content;
    /** 返回的条数 */
    public int total;
}
