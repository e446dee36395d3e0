/*
 * Event naming a main tab and, optionally, a child tab to show.
 */
package com.fenrelix.project.model;

public class MainEventBean {

    public MainEventBean(int mainTabIndex) {
        this.mainTabIndex = mainTabIndex;
    }

    /**
     * Field initializers run before the constructor body, so these arguments replace the defaults;
     * new MainEventBean(2) leaves childTabIndex at -1.
     */
    public MainEventBean(int mainTabIndex, int childTabIndex) {
        this.mainTabIndex = mainTabIndex;
        this.childTabIndex = childTabIndex;
    }

    public int mainTabIndex = 0;
    public int childTabIndex = -1;

}
