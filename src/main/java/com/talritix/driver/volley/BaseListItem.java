/*
 * Holds the paging fields of a list response on top of BaseItem. Page index and page size can be
 * read and set, but the first-page and last-page flags have only getters in this class.
 */
package com.talritix.driver.volley;

/**
 * 分页列表响应
 */
public class BaseListItem extends BaseItem {

    private int pageIndex;
    private int pageSize;
    private boolean firstPage;
    private boolean lastPage;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }
}
