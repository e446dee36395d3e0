/*
 * Hosts the main screen's tab fragments above a row of tab buttons and switches between them:
 * setUp collects the visible, clickable buttons, addTab registers one fragment class per position,
 * and clicks or setCurrentTab go through setCurrentView to onTabSelected. There, a single
 * FragmentTransaction hides the old fragment and shows or creates the new one. Button, icon and
 * tab lists are matched by index, and mCurrentPosition is the shared selection. Calls must run in
 * this order: setUp, then every addTab, then selection.
 */
package com.fenrelix.project.widget.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.util.ClickUtils;

import com.blankj.utilcode.util.LogUtils;
import com.fenrelix.project.R;

import java.util.ArrayList;
import java.util.List;

public class MainBottomTabBar extends LinearLayout implements View.OnClickListener {

    /**
     * Both come from the inflated layout: the container holds the tab fragments and the indicator
     * holds the tab buttons.
     */
    final FrameLayout mFragmentContainer;
    final LinearLayout mBottomIndicator;

    /**
     * Every constructor inflates main_bottom_tab_bar into this view, so that layout must define
     * main_fragment_container and bottom_indicator.
     */
    public MainBottomTabBar(final Context context)
    {
        super(context);
        View.inflate(getContext(), R.layout.main_bottom_tab_bar, this);
        mFragmentContainer = findViewById(R.id.main_fragment_container);

        mBottomIndicator = findViewById(R.id.bottom_indicator);
    }

    public MainBottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.main_bottom_tab_bar, this);
        mFragmentContainer = findViewById(R.id.main_fragment_container);
        mBottomIndicator = findViewById(R.id.bottom_indicator);
    }

    public MainBottomTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(getContext(), R.layout.main_bottom_tab_bar, this);
        mFragmentContainer = findViewById(R.id.main_fragment_container);
        mBottomIndicator = findViewById(R.id.bottom_indicator);
    }

    // tab变化监听
    protected TabChangedListener mTabChangedListener;

    /**
     * Also gates button clicks: with no listener, setOnClick returns at once, while setCurrentTab
     * still switches tabs.
     */
    public void setOnTabChangeListener(final TabChangedListener tabChangedListener)
    {
        mTabChangedListener = tabChangedListener;
    }

    /**
     * 获取导航栏按钮容器
     */
    public LinearLayout getBottomIndicator()
    {
        return mBottomIndicator;
    }

    private FragmentManager mFragmentManager;
    /**
     * -1 means nothing is selected yet, so the first selection has no previous icon or fragment to
     * hide.
     */
    protected int mCurrentPosition = -1;

    /**
     * Parallel lists indexed by tab position; they are filled in setUp and must line up with the
     * order of the addTab calls.
     */
    private List<ViewGroup> mClickViews;
    private List<ImageView> mImageViews;

    /**
     * Must be called before addTab, which uses mFragmentManager. A null activity returns early and
     * leaves everything unset.
     */
    public void setUp(FragmentActivity activity)
    {
        if (activity == null)  return;
        mFragmentManager = activity.getSupportFragmentManager();
        mClickViews = new ArrayList<>();
        mImageViews = new ArrayList<>();
        // Hidden or non-clickable children get no index: with children A, B (gone) and C, A
        // becomes 0 and C becomes 1.
        for (int i = 0, c = mBottomIndicator.getChildCount(); i < c ; i++)
        {
            RelativeLayout childView = ((RelativeLayout)mBottomIndicator.getChildAt(i));
            if (childView.getVisibility() != VISIBLE)  continue;
            if (!childView.isClickable()) continue;
            mClickViews.add(childView);
            // Each button's first child must be its icon ImageView, whose selected state marks the
            // current tab.
            ImageView imageView = (ImageView) childView.getChildAt(0);
            mImageViews.add(imageView);
        }
        for (int i = 0; i < mClickViews.size(); i++)
        {
            // The boxed index stored here is what onClick reads back.
            mClickViews.get(i).setTag(i);
            mClickViews.get(i).setOnClickListener(this);
        }
    }

    protected final List<TabInfo> mTabs = new ArrayList<>();

    /**
     * Each call takes the next position, so tabs must be added in button order after setUp.
     */
    public void addTab(Class<?> fragmentClass)
    {
        final TabInfo tabInfo = new TabInfo(fragmentClass);
        // The tag combines container id, tab index and class name, so after recreation, even in a
        // new process, the same addTab order finds the fragments the FragmentManager restored.
        tabInfo.tag = mFragmentContainer.getId() + ":" + mTabs.size() + ":" + fragmentClass.getName();

        Fragment fragment = mFragmentManager.findFragmentByTag(tabInfo.tag);
        // A fragment restored under this tag is hidden, so only the later selection makes one
        // visible.
        if (fragment != null && !fragment.isDetached())
        {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.hide(fragment).commit();
        }

        mTabs.add(tabInfo);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<TabInfo> getTabs()
    {
        return mTabs;
    }

    public int getCurrentTab()
    {
        return mCurrentPosition;
    }

    /**
     * Bypasses the listener, and positions outside the button range are clamped.
     */
    public void setCurrentTab(final int position)
    {
        setCurrentView(position);
    }

    @Override
    public void onClick(View v) {
        // The tag is always the Integer that setUp stored.
        int index  = (int)v.getTag();
        setOnClick(index);
    }

    private void setOnClick(int position)
    {
        Fragment fragment = mFragmentManager.findFragmentByTag(getFragmentTag(position));
        // 点击只在有监听且监听未自行处理时生效
        if (mTabChangedListener == null || mTabChangedListener.onClickProcess(fragment))
            return;

        // Tapping the already selected tab notifies its fragment instead of switching.
        if (mCurrentPosition == position)
        {
            if (fragment instanceof  TabFragmentListener)
            {
                TabFragmentListener l = ((TabFragmentListener)fragment);
                l.singleClicked(position);
                // When ClickUtils reports a fast repeat for this position, the fragment gets both
                // a single and a quick double click.
                if  (ClickUtils.isFastDoubleClick(position))
                    l.quickDoubleClicked(position);
            }
        }
        else
        {
            setCurrentView(position);
        }
    }

    private void setCurrentView(int position)
    {
        // Clamps into the button range: with 4 buttons, 7 becomes 3 and -2 becomes 0.
        position = Math.max(0, Math.min(position, mClickViews.size() - 1));
        if  (mCurrentPosition != position)
        {
            ImageView nowImage = mImageViews.get(position);//获取当前选中的 tab 按钮
            // 找到上一个选中的tab 按钮，将其的选中状态取消
            ImageView lastImage =  mCurrentPosition == -1 ? null : mImageViews.get(mCurrentPosition);
            triggerSelector(nowImage, lastImage);

            // Runs before the assignment below because onTabSelected reads the old
            // mCurrentPosition to find the fragment it hides.
            onTabSelected(position);
            mCurrentPosition = position;
        }
    }


    private void triggerSelector(ImageView nowImage, ImageView lastImage)
    {
        try {
            if (lastImage != null)
                lastImage.setSelected(false);
            nowImage.setSelected(true);
        } catch (Exception ex) {
            LogUtils.e(ex.getMessage());
        }
    }

    /**
     * ArrayList.get throws IndexOutOfBoundsException for a position outside the added tabs.
     */
    public Fragment getFragmentByPosition(int position)
    {
        if  (mTabs != null)
        {
            TabInfo tabInfo = mTabs.get(position);
            if (tabInfo != null && mFragmentManager != null)
            {
                return mFragmentManager.findFragmentByTag(tabInfo.tag);
            }
        }
        return null;
    }


    /**
     * 选中fragment
     */
    private void onTabSelected(int position)
    {
        if (position  >= 0 && position < mTabs.size() )
        {
            if  (position != mCurrentPosition)
            {
                // 获取fragment transaction
                final FragmentTransaction transaction = mFragmentManager.beginTransaction();

                // 找到当前的fragment
                final TabInfo currentTab = (mCurrentPosition == -1 ? null: mTabs.get(mCurrentPosition));
                // Menu visibility and the user-visible hint are cleared along with hide, so the
                // fragment knows it is off screen.
                Fragment currentFragment = (mCurrentPosition == -1 ? null: mFragmentManager.findFragmentByTag(currentTab.tag));

                // 将当前fragment hide掉
                if (currentTab != null && currentFragment != null)
                {
                    currentFragment.setMenuVisibility(false);
                    currentFragment.setUserVisibleHint(false);
                    transaction.hide(currentFragment);
                }

                // 从 fragmentManager 中 查找 所选中的tab的 fragment
                final TabInfo info = mTabs.get(position);
                Fragment fragment = mFragmentManager.findFragmentByTag(info.tag);

                if (info != null)
                {
                    // 如果没有 则 创建  基于 fragment 所对应的Class
                    if (fragment == null) {
                        // A missing fragment is built from its class name and added under the
                        // tab's tag, so later lookups find it.
                        fragment = Fragment.instantiate(getContext(), info.fragmentClass.getName());
                        transaction.add(mFragmentContainer.getId(), fragment, info.tag);
                    } else { // 如果有 则显示
                        fragment.setMenuVisibility(true);
                        fragment.setUserVisibleHint(true);
                        transaction.show(fragment);
                    }
                }

                mCurrentPosition = position;

                // commitAllowingStateLoss avoids an exception if the switch happens after state is
                // saved. Executing the transaction right away lets the lookup below find a
                // just-added fragment.
                transaction.commitAllowingStateLoss();
                mFragmentManager.executePendingTransactions();
            }

            Fragment fragment = mFragmentManager.findFragmentByTag(getFragmentTag(position));
            if (mTabChangedListener != null) {
                mTabChangedListener.onTabChanged(position, fragment);
            }
            if (fragment instanceof TabFragmentListener)
            {
                ((TabFragmentListener)fragment).tabChanged(position);
            }

        } else {
            // When no tabs have been added, selection silently does nothing. Otherwise a position
            // past the tabs is an error.
            if  (mTabs.size() != 0)
            {
                throw new IllegalArgumentException("position out of bounds");
            }
        }
    }

    private String getFragmentTag(int position)
    {
        final TabInfo info = mTabs.get(position);
        return info != null ? info.tag : null;
    }


    /**
     * Receives every completed tab switch, and decides whether a button click is handled by the
     * caller (true) or by the bar (false).
     */
    public interface TabChangedListener
    {


        /**
         * 标签被变化
         * @param position 当前的位置
         * @param fragment 基于位置而创建的Fragment
         */
        public void  onTabChanged(int position, final Fragment fragment);

        /**
         * 针对处理点击事件 的监听
         * @param fragment 当前点击的TAB 对应的fragment
         */
        public boolean onClickProcess(final Fragment fragment);

    }



    /**
     * One registered tab: the fragment class to instantiate and the tag it is stored under.
     */
    public static final class TabInfo
    {
        public final Class<?> fragmentClass;
        /**
         * Set by addTab; it is the key for every FragmentManager lookup of this tab.
         */
        String tag;

        /**
         * 依赖的Fragment Class
         * @param fragmentClass
         */
        TabInfo(Class<?> fragmentClass)
        {
            this.fragmentClass = fragmentClass;
        }
    }

}
