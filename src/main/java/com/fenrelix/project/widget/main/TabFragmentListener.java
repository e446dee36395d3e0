/*
 * Optional callbacks for tab fragments hosted by MainBottomTabBar; every callback defaults to
 * doing nothing.
 */
package com.fenrelix.project.widget.main;

public interface TabFragmentListener {

    default void  tabChanged(int position){ }

    default void singleClicked(int position) {}

    default void quickDoubleClicked(int position) {}

    }
