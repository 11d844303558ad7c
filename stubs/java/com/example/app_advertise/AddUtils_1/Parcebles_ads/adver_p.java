// Stand-in for the ad module's data holder: an ad group of the config ("adver_p" entry).
package com.example.app_advertise.AddUtils_1.Parcebles_ads;

import java.util.List;

public class adver_p {
    private String Ad_p_id;
    private String adver_priority;
    private String priority;
    private String type;
    private String Type_priority;
    private List<type_p> type_pList;

    public adver_p(String Ad_p_id, String adver_priority, String priority, String type, String Type_priority, List<type_p> type_pList) {
        this.Ad_p_id = Ad_p_id;
        this.adver_priority = adver_priority;
        this.priority = priority;
        this.type = type;
        this.Type_priority = Type_priority;
        this.type_pList = type_pList;
    }

    public String getType() {
        return type;
    }

    public List<type_p> getType_pList() {
        return type_pList;
    }
}
