package base.widget.tablayout.listener;

/**
* Tab选中监听
*/
public interface OnTabSelectListener {

    /**
     * tab选中
     *
     * @param position 选中位置
     */
    void onTabSelect(int position);

    /**
     * tab反选
     *
     * @param position
     */
    void onTabReselect(int position);
    
    /**
     * Called with the index of the tab that lost selection.
     */
    void onTabUnselected(int position);
}
