package com.talrira.meigongmeijiang.domain;

/**
 * One of the business's own products; same fields as BargainProductInfo.
 */
public class PublishMangerInfo extends BargainProductInfo {
}
