package com.zalvafen.airport.inspect.bean;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * One toilet review as submitted to /toiletAssess/assess.
 */
public class ToiletCheckInfo implements Serializable {

    private String toiletId;
    private String toiletType;
    private String staffId;
    private String inspectorAccount;
    private String inspectorName;
    private String inspectorPhone;
    private int toiletScore;
    private List<File> localImgFiles;

    public String getToiletId() {
        return toiletId;
    }

    public void setToiletId(String toiletId) {
        this.toiletId = toiletId;
    }

    public String getToiletType() {
        return toiletType;
    }

    public void setToiletType(String toiletType) {
        this.toiletType = toiletType;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getInspectorAccount() {
        return inspectorAccount;
    }

    public void setInspectorAccount(String inspectorAccount) {
        this.inspectorAccount = inspectorAccount;
    }

    public String getInspectorName() {
        return inspectorName;
    }

    public void setInspectorName(String inspectorName) {
        this.inspectorName = inspectorName;
    }

    public String getInspectorPhone() {
        return inspectorPhone;
    }

    public void setInspectorPhone(String inspectorPhone) {
        this.inspectorPhone = inspectorPhone;
    }

    public int getToiletScore() {
        return toiletScore;
    }

    public void setToiletScore(int toiletScore) {
        this.toiletScore = toiletScore;
    }

    public List<File> getLocalImgFiles() {
        return localImgFiles;
    }

    public void setLocalImgFiles(List<File> localImgFiles) {
        this.localImgFiles = localImgFiles;
    }
}
