package base.widget.xrecyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
* Adapter over a list of T: subclasses give the layout per view type, build the holder for an
* inflated item view and bind one item in convert.
*/
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

	protected final Context mContext;

	protected final List<T> mData = new ArrayList<>();

	public BaseRecyclerAdapter(Context context) {
		mContext = context;
	}

	/**
	 * View type of the item at position; the default is a single type 0.
	 */
	public int getItemViewType(int position, T item) {
		return 0;
	}

	/**
	 * Layout resource inflated for a view type.
	 */
	public abstract int getLayoutResId(int viewType);

	/**
	 * Holder for an item view inflated from getLayoutResId(viewType); the default is a plain
	 * CommonViewHolder.
	 */
	public CommonViewHolder onCreateViewHolder(int viewType, View itemView) {
		return new CommonViewHolder(itemView);
	}

	/**
	 * Binds item (at position) to holder.
	 */
	public abstract void convert(CommonViewHolder holder, T item, int position);

	@Override
	public int getItemViewType(int position) {
		// An out-of-range position passes a null item to the subclass.
		return getItemViewType(position, getItemData(position));
	}

	@Override
	public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The parent supplies layout params, but the view is not attached to it. RecyclerView
		// attaches it.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(viewType), parent, false);
		return onCreateViewHolder(viewType, itemView);
	}

	@Override
	public void onBindViewHolder(CommonViewHolder holder, int position) {
		convert(holder, getItemData(position), position);
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	/**
	 * Item at position, or null when the position is out of range.
	 */
	public T getItemData(int position) {
		if (position < 0 || position >= mData.size()) {
			return null;
		}
		return mData.get(position);
	}

	/**
	 * Replaces the items; null clears the list.
	 */
	public void setData(List<T> data) {
		// The items are copied into the adapter's own list, so later changes to the caller's list
		// do not reach it.
		mData.clear();
		if (data != null) {
			mData.addAll(data);
		}
		// This is a full refresh, because old and new items are not compared.
		notifyDataSetChanged();
	}

	/**
	 * Appends the items after the current ones.
	 */
	public void addData(List<T> data) {
		if (data == null || data.isEmpty()) {
			return;
		}
		int start = mData.size();
		mData.addAll(data);
		// Only the appended range is announced. 10 items plus 5 new ones gives the inserted range
		// 10..14.
		notifyItemRangeInserted(start, data.size());
	}

	/**
	 * Removes the item at position; an out-of-range position is ignored.
	 */
	public void remove(int position) {
		if (position < 0 || position >= mData.size()) {
			return;
		}
		mData.remove(position);
		notifyItemRemoved(position);
		// The items after the removed one are rebound so that convert sees their new positions.
		// Removing position 3 from 10 items rebinds 3..8.
		notifyItemRangeChanged(position, mData.size() - position);
	}

	public List<T> getData() {
		// This is the live list, so changes made to it need a notify call before they show.
		return mData;
	}
}
