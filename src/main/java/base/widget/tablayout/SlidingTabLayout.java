package base.widget.tablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
* 滑动TabLayout: a row of text tabs bound to a ViewPager.
* Tab titles come from the pager adapter's getPageTitle; tapping a tab selects its page and
* page changes move the selection and the indicator.
*/
public class SlidingTabLayout extends HorizontalScrollView {

	private static final int TEXT_COLOR_NORMAL = Color.parseColor("#666666");
	private static final int TEXT_COLOR_SELECTED = Color.parseColor("#1A1A1A");
	private static final int INDICATOR_COLOR = Color.parseColor("#FF5722");

	private final LinearLayout mTabsContainer;

	private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private ViewPager mViewPager;

	private PagerAdapter mAdapter;

	private int mCurrentTab;

	/**
	 * Left page of the pager's current scroll and the fraction (0..1) scrolled towards the next
	 * one, used to slide the indicator while the pager is dragged.
	 */
	private int mScrollPosition;
	private float mScrollOffset;

	/**
	 * Set when scrollToTab runs before the target tab has a width. onLayout then repeats the
	 * scroll.
	 */
	private boolean mPendingScroll;

	private final int mTabPadding;
	private final int mIndicatorHeight;
	private final int mIndicatorWidth;
	private final float mTextSizeNormal;
	private final float mTextSizeSelected;

	private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// The drag position is kept so that dispatchDraw, and a scroll deferred to onLayout,
			// can use it.
			mScrollPosition = position;
			mScrollOffset = positionOffset;
			scrollToTab(position, positionOffset);
			invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			updateTabSelection(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	private final DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			notifyDataSetChanged();
		}
	};

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// fillViewport stretches the tab row to the full width when the tabs are narrower than the
		// view.
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		setWillNotDraw(false);
		setClipChildren(false);
		setClipToPadding(false);

		mTabPadding = dp2px(12);
		mIndicatorHeight = dp2px(3);
		mIndicatorWidth = dp2px(16);
		// Both text sizes are in sp. The selected tab is drawn larger and bold.
		mTextSizeNormal = 15;
		mTextSizeSelected = 17;
		mIndicatorPaint.setColor(INDICATOR_COLOR);

		mTabsContainer = new LinearLayout(context);
		mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		mTabsContainer.setGravity(Gravity.CENTER_VERTICAL);
		// A wrap_content width lets the row grow wider than the view, and the view then scrolls
		// horizontally.
		addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Binds to the pager: one tab per page, titled by getPageTitle. The adapter must already be
	 * set on the pager.
	 */
	public void setViewPager(ViewPager vp) {
		// Tabs are built from the adapter, so binding a pager without an adapter throws here.
		if (vp == null || vp.getAdapter() == null) {
			throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
		}
		// The previous pager and adapter are unhooked first, so rebinding does not leave two sets
		// of listeners active.
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(mPageChangeListener);
		}
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mViewPager = vp;
		mAdapter = vp.getAdapter();
		mAdapter.registerDataSetObserver(mDataSetObserver);
		mViewPager.addOnPageChangeListener(mPageChangeListener);
		notifyDataSetChanged();
	}

	/**
	 * Rebuilds the tabs from the pager adapter and selects the pager's current page.
	 */
	public void notifyDataSetChanged() {
		// Old tabs are dropped even when no adapter is bound.
		mTabsContainer.removeAllViews();
		if (mAdapter == null) {
			return;
		}
		int count = mAdapter.getCount();
		// A null title gives an empty tab rather than an exception.
		for (int i = 0; i < count; i++) {
			CharSequence title = mAdapter.getPageTitle(i);
			addTab(i, title == null ? "" : title.toString());
		}
		// mViewPager is non-null whenever mAdapter is, because setViewPager sets both.
		updateTabSelection(mViewPager.getCurrentItem());
	}

	private void addTab(final int position, String title) {
		TextView tabView = new TextView(getContext());
		tabView.setText(title);
		tabView.setGravity(Gravity.CENTER);
		tabView.setSingleLine(true);
		tabView.setPadding(mTabPadding, 0, mTabPadding, 0);
		// Leaves room for the indicator when the layout gives the strip wrap_content height.
		tabView.setMinHeight(dp2px(40));
		tabView.setTextColor(TEXT_COLOR_NORMAL);
		tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSizeNormal);
		tabView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the tab that is already selected does nothing. Otherwise onPageSelected
				// updates the selection.
				if (mViewPager != null && mViewPager.getCurrentItem() != position) {
					mViewPager.setCurrentItem(position);
				}
			}
		});
		// Each tab is inserted at its page index, so child i is the tab for page i. Selection and
		// drawing rely on this.
		mTabsContainer.addView(tabView, position,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	private void updateTabSelection(int position) {
		mCurrentTab = position;
		// Resets the drag state so the indicator sits on the selected tab.
		mScrollPosition = position;
		mScrollOffset = 0;
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			// Every child is a TextView added by addTab.
			TextView tabView = (TextView) mTabsContainer.getChildAt(i);
			boolean selected = i == position;
			tabView.setTextColor(selected ? TEXT_COLOR_SELECTED : TEXT_COLOR_NORMAL);
			tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? mTextSizeSelected : mTextSizeNormal);
			tabView.setTypeface(Typeface.DEFAULT, selected ? Typeface.BOLD : Typeface.NORMAL);
		}
		scrollToTab(position, 0);
		invalidate();
	}

	/**
	 * Keeps the selected tab roughly centred in the visible strip.
	 */
	private void scrollToTab(int position, float offset) {
		// Positions outside the tab row are ignored, for example before the tabs are built.
		if (position < 0 || position >= mTabsContainer.getChildCount()) {
			return;
		}
		View tab = mTabsContainer.getChildAt(position);
		if (tab.getWidth() == 0) {
			mPendingScroll = true;
			return;
		}
		// Centres the tab in the view, shifted by the drag fraction of its width. Take a tab at
		// left 300, width 100, offset 0.5, in a 400 px view: 300 + 50 + 50 - 200 = 200. Negative
		// targets are clamped to 0.
		int target = tab.getLeft() + (int) (offset * tab.getWidth()) + tab.getWidth() / 2 - getWidth() / 2;
		scrollTo(Math.max(0, target), 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Tabs have no size before they are laid out, so a pending selection is scrolled into view
		// here.
		if (mPendingScroll) {
			mPendingScroll = false;
			scrollToTab(mScrollPosition, mScrollOffset);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int count = mTabsContainer.getChildCount();
		// Nothing is drawn in the layout editor, when there are no tabs, or when the drag position
		// is outside the row.
		if (isInEditMode() || count == 0 || mScrollPosition < 0 || mScrollPosition >= count) {
			return;
		}
		View current = mTabsContainer.getChildAt(mScrollPosition);
		float center = (current.getLeft() + current.getRight()) / 2f;
		// While the pager is dragged the indicator slides towards the neighbouring tab.
		if (mScrollOffset > 0 && mScrollPosition < count - 1) {
			View next = mTabsContainer.getChildAt(mScrollPosition + 1);
			float nextCenter = (next.getLeft() + next.getRight()) / 2f;
			// The indicator centre moves linearly between tab centres. Centres 100 and 200 at
			// offset 0.25 give 125.
			center += (nextCenter - center) * mScrollOffset;
		}
		// The indicator rests on the bottom padding edge, mIndicatorHeight tall and
		// mIndicatorWidth wide, centred on center.
		float bottom = getHeight() - getPaddingBottom();
		canvas.drawRect(center - mIndicatorWidth / 2f, bottom - mIndicatorHeight,
				center + mIndicatorWidth / 2f, bottom, mIndicatorPaint);
	}

	/**
	 * Index of the selected tab, which follows the pager's current page.
	 */
	public int getCurrentTab() {
		return mCurrentTab;
	}

	private int dp2px(float dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}
}
