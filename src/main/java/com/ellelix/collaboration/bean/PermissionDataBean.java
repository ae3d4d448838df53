package com.ellelix.collaboration.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The companies (with their projects) the user may see.
 */
public class PermissionDataBean extends MyTag {

    private ArrayList<CompanyBean> result;

    public ArrayList<CompanyBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<CompanyBean> result) {
        this.result = result;
    }
}
