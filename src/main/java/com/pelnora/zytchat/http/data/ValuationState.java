package com.pelnora.zytchat.http.data;

/**
 * 评价状态(暂无字段)
 */
public class ValuationState {
}
