package com.talrira.meigongmeijiang.domain;

/**
 * A get-master-news entry of type 2 (apprentice wanted); same fields as OverworkInfo.
 */
public class LearnCraftInfo extends OverworkInfo {
}
