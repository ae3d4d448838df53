package com.zalvafen.airport.inspect.bean;

import java.io.File;
import java.io.Serializable;

/**
 * One cell of the review's image grid: the add button or a picked image's preview.
 */
public class AddImageItemInfo implements Serializable {

    private ITEM_MODE itemMode = ITEM_MODE.ADD;
    private File localFile;

    public ITEM_MODE getItemMode() {
        return itemMode;
    }

    public void setItemMode(ITEM_MODE itemMode) {
        this.itemMode = itemMode;
    }

    public File getLocalFile() {
        return localFile;
    }

    public void setLocalFile(File localFile) {
        this.localFile = localFile;
    }
}
