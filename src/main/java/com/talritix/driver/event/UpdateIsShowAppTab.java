/*
 * An event carrying one boolean, fixed at construction and read through isShowAppTab.
 */
package com.talritix.driver.event;

public class UpdateIsShowAppTab {

    private boolean showAppTab;

    public UpdateIsShowAppTab(boolean showAppTab) {
        this.showAppTab = showAppTab;
    }

    public boolean isShowAppTab() {
        return showAppTab;
    }
}
