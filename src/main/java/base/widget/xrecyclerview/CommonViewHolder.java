/*
 * RecyclerView holder that finds child views of its item by id and caches each lookup in a
 * SparseArray keyed by that id. Later binds skip findViewById this way. The typed getters and the
 * chained setters all go through getView.
 */
package base.widget.xrecyclerview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.sdk.api.IBasicCPUData;

public class CommonViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Same view as the inherited itemView, kept in a field that shadows it.
	 */
	public View itemView;

	private SparseArray<View> mViews;

	public CommonViewHolder(View itemView) {
		super(itemView);
		this.itemView = itemView;
		this.mViews = new SparseArray<>();
	}

	// 通过viewId获取控件
	public <T extends View> T getView(int viewId) {
		// A cache hit skips findViewById. A miss stores the result even when it is null, so an id
		// absent from the item is searched again on every call and stays null.
		View view = mViews.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			mViews.put(viewId, view);
		}

		// Unchecked cast: a mismatched T fails with ClassCastException where the caller assigns
		// the result.
		return (T) view;
	}

	// viewHolder的常用方法
	public TextView getTextView(int itemId) {
		return getView(itemId);
	}

	public ImageView getImageView(int itemId) {
		return getView(itemId);
	}
	
	public Button getButton(int itemId) {
		return getView(itemId);
	}

	/**
	 * Each setter returns this, so calls chain, as in holder.setText(id1,
	 * text).setImageResource(id2, res).
	 */
	public CommonViewHolder setText(int itemId, CharSequence text) {
		TextView tv = getView(itemId);
		tv.setText(text);
		return this;
	}
	
	public CommonViewHolder setText(int itemId, int textId) {
		TextView tv = getView(itemId);
		tv.setText(textId);
		return this;
	}

	public CommonViewHolder setImageResource(int itemId, int resId) {
		ImageView iv = getView(itemId);
		iv.setImageResource(resId);
		return this;
	}

	public CommonViewHolder setImageDrawable(int itemId, Drawable drawable) {
		ImageView iv = getView(itemId);
		iv.setImageDrawable(drawable);
		return this;
	}

	public CommonViewHolder setImageBitmap(int itemId, Bitmap bitmap) {
		ImageView iv = getView(itemId);
		iv.setImageBitmap(bitmap);
		return this;
	}

	public CommonViewHolder setBackgroundColor(int itemId, int color) {
		getView(itemId).setBackgroundColor(color);
		return this;
	}

	public CommonViewHolder setBackgroundResource(int itemId, int resId) {
		getView(itemId).setBackgroundResource(resId);
		return this;
	}

	public CommonViewHolder setOnClickListener(int itemId, View.OnClickListener listener) {
		getView(itemId).setOnClickListener(listener);
		return this;
	}
	
	/**
	 * Throws ClassCastException unless the view at itemId is a CheckBox.
	 */
	public CommonViewHolder setChecked(int itemId, boolean checked){
		((CheckBox)getView(itemId)).setChecked(checked);
		return this;
	}
	
	// 空实现，供子类重写
	public void initWidgetWithData(IBasicCPUData mData,int position){};
	public void setAttribute(int selectedColor, int deSelectColor){};

	
}
