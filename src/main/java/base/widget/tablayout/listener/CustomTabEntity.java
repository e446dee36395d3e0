/*
 * Supplies a tab's title plus int icons for its selected and unselected states.
 */
package base.widget.tablayout.listener;

/**
* 自定义tab
*/
public interface CustomTabEntity {

    public String getTabTitle();

    public int getTabSelectedIcon();

    public int getTabUnselectedIcon();
}
