/*
 * Callback that receives the position of a newly selected pager page.
 */
package base.widget.tablayout.listener;

/**
* pagerAdapter选中
*/
public interface OnPageSelectListener {

    void onPageSelect(int position);
}
