package com.talrira.meigongmeijiang.domain;

/**
 * A master's publish history entry; same fields as CommonPublishHistoryInfo.
 */
public class MasterPublishHistoryInfo extends CommonPublishHistoryInfo {
}
