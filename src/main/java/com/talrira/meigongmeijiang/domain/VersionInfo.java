package com.talrira.meigongmeijiang.domain;

/**
 * version is an integer string compared with the app's versionCode; force is "1" or "0".
 */
public class VersionInfo {
    public String version;
    public String path;
    public String description;
    public String force;
}
