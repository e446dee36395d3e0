/*
 * Implements all three OnTabSelectListener callbacks as no-ops, so subclasses override only the
 * events they need.
 */
package base.widget.tablayout.listener;

/**
* Tab监听实现
*/
public class SimpleOnTabSelectListener implements OnTabSelectListener {
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

	@Override
	public void onTabUnselected(int position) {

	}

}
