package base.widget.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
* RecyclerView with load-more: when auto-load is on and the list is scrolled near its end, the
* load listener is called once; the next call waits until onLoadSuccess ends that load.
*/
public class XRecyclerView extends RecyclerView {

	/**
	 * How many items before the last one the load starts.
	 */
	private static final int LOAD_THRESHOLD = 2;

	private boolean mAutoLoadEnabled;

	/**
	 * True from the moment a load is posted until onLoadSuccess is called.
	 */
	private boolean mLoading;

	/**
	 * False after a load brought no data; set again by the next load that does.
	 */
	private boolean mHasMore = true;

	private OnLoadListener mOnLoadListener;

	public XRecyclerView(Context context) {
		this(context, null);
	}

	public XRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Runs on every scroll callback. The checks in checkLoadMore allow only one load
				// at a time.
				checkLoadMore();
			}
		});
	}

	public void setAutoLoadEnabled(boolean autoLoadEnabled) {
		mAutoLoadEnabled = autoLoadEnabled;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		mOnLoadListener = listener;
	}

	/**
	 * Ends the current load (and any refresh); hasData false means that page was empty or failed,
	 * so no further load starts until a later one brings data.
	 */
	public void onLoadSuccess(boolean hasData) {
		mLoading = false;
		// mLoading is cleared in both cases. hasData decides whether scrolling can start the next
		// load.
		mHasMore = hasData;
	}

	private void checkLoadMore() {
		// No load starts while one is running, after an empty page, when auto-load is off, or when
		// there is no listener.
		if (!mAutoLoadEnabled || mLoading || !mHasMore || mOnLoadListener == null) {
			return;
		}
		Adapter adapter = getAdapter();
		LayoutManager layoutManager = getLayoutManager();
		if (adapter == null || layoutManager == null) {
			return;
		}
		int itemCount = adapter.getItemCount();
		// An empty list is filled by a refresh, not by load-more.
		if (itemCount == 0) {
			return;
		}
		// Fires once the last visible position is within LOAD_THRESHOLD of the end. With 20 items
		// it fires when position 17 is visible.
		if (findLastVisiblePosition(layoutManager) >= itemCount - 1 - LOAD_THRESHOLD) {
			// Set before posting, so scroll events that arrive before the listener runs do not
			// post again.
			mLoading = true;
			// Posted, so a listener that adds items at once does not change the adapter inside a
			// scroll or layout callback.
			final OnLoadListener listener = mOnLoadListener;
			post(new Runnable() {
				@Override
				public void run() {
					listener.onLoad(XRecyclerView.this);
				}
			});
		}
	}

	private int findLastVisiblePosition(LayoutManager layoutManager) {
		if (layoutManager instanceof LinearLayoutManager) {
			// GridLayoutManager is a LinearLayoutManager too.
			return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
		}
		if (layoutManager instanceof StaggeredGridLayoutManager) {
			// Each span reports its own last visible item, and the largest is taken.
			int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
			int last = RecyclerView.NO_POSITION;
			for (int position : positions) {
				last = Math.max(last, position);
			}
			return last;
		}
		// NO_POSITION is -1. For other layout managers the check therefore passes only when the
		// list holds one or two items.
		return RecyclerView.NO_POSITION;
	}

	/**
	 * Called when the list is scrolled near its end and more data may follow.
	 */
	public interface OnLoadListener {
		void onLoad(XRecyclerView view);
	}
}
