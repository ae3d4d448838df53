/*
 * Holds the state of an upload as a status String and two sizes kept as longs. Progress is
 * readSize over totalSize: for example, 512 of 2048 gives 25 percent. A totalSize of 0, its value
 * until set, must be handled before dividing.
 */
package com.ellelix.collaboration.bean;

/**
 * Progress of a chunked upload: status "3" failed, "4" done, "5" cancelled.
 */
public class UpLoadFileBean extends MyTag {

    private String status;
    private long readSize;
    private long totalSize;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getReadSize() {
        return readSize;
    }

    public void setReadSize(long readSize) {
        this.readSize = readSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
