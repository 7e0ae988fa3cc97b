// Stand-in for AndroidPicker's County: a county read by Gson from city.json (fields areaId, areaName).
package cn.qqtheme.framework.entity;

public class County {
    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
