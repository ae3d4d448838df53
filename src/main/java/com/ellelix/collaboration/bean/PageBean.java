/*
 * Carries the paging state of a list reply: the page shown, whether another follows, that next
 * page's number and the total count, all as primitives.
 */
package com.ellelix.collaboration.bean;

/**
 * Paging block of a list reply.
 */
public class PageBean extends MyTag {

    /**
     * Because these are int and boolean, fields never set read as 0 and false rather than null, so
     * a bean without paging data looks like page 0 with no next page.
     */
    private int currentPage;
    private boolean hasNext;
    private int nextPageNumber;
    private int totalNumber;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public int getNextPageNumber() {
        return nextPageNumber;
    }

    public void setNextPageNumber(int nextPageNumber) {
        this.nextPageNumber = nextPageNumber;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }
}
