/*
 * Turns a fragment's separate visibility signals into one visible/invisible state. These signals
 * are pager hints, show/hide, resume/pause and activity creation. Each real change is reported
 * through overridable callbacks, with separate first-time variants. Every signal funnels into
 * dispatchUserVisibleHint, which drops repeats and lets a child become visible only while a parent
 * LazyLoadFragment is visible. It also forwards each change to eligible child LazyLoadFragments.
 */
package base.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.List;

public abstract class LazyLoadFragment extends Fragment {
    /**
     * Cleared on the first visible dispatch so onFirstUserVisible runs once per created view; set
     * back to true in onDestroyView and onDestroy.
     */
    private boolean mIsFirstVisible = true;
    /**
     * Cleared on the first invisible dispatch and never set back, so onFirstUserInvisible runs at
     * most once per instance.
     */
    private boolean mIsFirstInvisible = true;
    /**
     * Gate for all dispatching: true from onActivityCreated until onDestroyView, so no callback
     * runs while there is no view.
     */
    private boolean isViewCreated = false;
    /**
     * Last state dispatched; requests equal to it are ignored, and child fragments read it through
     * isSupportVisible.
     */
    private boolean currentVisibleState = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists is not dispatched here; onActivityCreated
        // picks it up later by reading getUserVisibleHint.
        if (isViewCreated) {
            if (isVisibleToUser && !currentVisibleState) {
                dispatchUserVisibleHint(true);
            } else if (!isVisibleToUser && currentVisibleState) {
                dispatchUserVisibleHint(false);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        // !isHidden() 默认为true  只有在fragment对象调用了 show, hide 之后该值才会不为true
        if (!isHidden() && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            dispatchUserVisibleHint(false);
        } else {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 线Fragment先于父Fragment回调自己的 setUserVisibleHint 再回调父Fragment 的 setUserVisibleHint, 初始化时可见的Fragment，会根据可见的父Fragment， 去分发 Visible 事件
        if (!mIsFirstVisible) {
            if (!isHidden() && !currentVisibleState && getUserVisibleHint()) {
                dispatchUserVisibleHint(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment that is currently visible and meant to be visible is reported invisible,
        // so off-page or hidden fragments get no second invisible event.
        if (currentVisibleState && getUserVisibleHint()) {
            dispatchUserVisibleHint(false);
        }
    }

    /**
     * 统一处理
     * 是否加载过数据 在 onFirstUserVisible() 和 onFirstUserInvisible()
     */
    private void dispatchUserVisibleHint(boolean visible) {
        if (!isViewCreated) {
            return;
        }

        /*
         * 在 FragmentPagerItem 中 可能出现 父Fragment 对Visible的分发 早于 子fragment 的 onActivityCreated 调用
         * 为避免出现 onSupportInvisible 比onSupportVisible还早的问题，这里需要这样判断
         *
         * 子fragment遵循生命周期 是先回到 onActivityCreated ，再回调到 setUserVisibleHint
         * 因此无需处理 isViewCreated = false 时 （此时fragment 处于hide 或 detach状态）递归调用子fragment的情况
         * */
        if (visible && isParentInvisible()) {
            // The child stays invisible for now; the parent's own visible dispatch reaches it
            // later through dispatchChildVisibleState.
            return;
        }

        // 解决  嵌套 本fragment自己的子fragment 时，嵌套 fragment 前 两次 走 onResume的问题
        if (currentVisibleState == visible) {
            return;
        }

        // Stored before the callbacks and before children are reached, so each child's
        // isParentInvisible check already sees this fragment as visible.
        currentVisibleState = visible;
        if (visible) {
            // Example in a pager: the first swipe onto the page calls setUserVisibleHint(true)
            // with the view created and state false, so this branch runs onFirstUserVisible.
            // Swiping away and back later runs onUserVisible instead.
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                onFirstUserVisible();
            } else {
                onUserVisible();
            }
            dispatchChildVisibleState(true);
        } else {
            // Children are made invisible before this fragment's own invisible callbacks run, the
            // reverse of the visible order above.
            dispatchChildVisibleState(false);
            if (mIsFirstInvisible) {
                mIsFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
    }


    /**
     * 若父Fragment不可见，则子Fragment也是不可见的
     */
    private boolean isParentInvisible() {
        Fragment parentFragment = getParentFragment();
        // Only a LazyLoadFragment parent is consulted; any other parent, or no parent, counts as
        // visible.
        if (parentFragment instanceof LazyLoadFragment) {
            LazyLoadFragment supportParent = (LazyLoadFragment) parentFragment;
            return !supportParent.isSupportVisible();
        } else {
            return false;
        }
    }

    private boolean isSupportVisible() {
        return currentVisibleState;
    }

    private void dispatchChildVisibleState(boolean visible) {
        List<Fragment> childFragment = getChildFragmentManager().getFragments();
        if (!childFragment.isEmpty()) {
            for (Fragment child : childFragment) {
                // Only children that are not hidden and carry a true user-visible hint follow the
                // parent. A child hidden by show/hide or on another pager page keeps its own
                // state.
                if (child instanceof LazyLoadFragment) {
                    if (!child.isHidden() && child.getUserVisibleHint()) {//show, hide机制下原本可见的Fragment，需要再可见时dispatch事件 ,osResume同理
                        ((LazyLoadFragment) child).dispatchUserVisibleHint(visible);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting lets the next created view fire onFirstUserVisible again, for example when a
        // pager recreates the page.
        isViewCreated = false;
        mIsFirstVisible = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isViewCreated = false;
        mIsFirstVisible = true;
    }

    /**
     * 当Fragment对用户由不可见变为可见时调用
     */
    public void onUserVisible() {
    }

    /**
     * 当Fragment对用户由可见变为不可见时调用
     */
    public void onUserInvisible() {
    }

    /**
     * 当Fragment对用户由不可见变为可见时调用，只会调用一次
     * 比如首页某个页面的初始化
     */
    public void onFirstUserVisible() {
    }

    /**
     * 当Fragment对用户由可见变为不可见时调用，只会调用一次
     */
    public void onFirstUserInvisible() {
    }

}
