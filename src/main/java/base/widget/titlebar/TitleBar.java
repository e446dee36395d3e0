/*
 * Custom title bar that inflates a layout holding a title plus left and right image and text
 * actions into itself. Construction reads XML attributes, backed by a default style, into private
 * fields. It then inflates the layout, looks up the child views and pushes each field through the
 * matching public setter. Those setters show or hide each action slot: a null drawable or empty
 * text sets the slot to GONE. Only the left image gets a click listener, which finishes the host
 * Activity. Getters expose the child views for further changes.
 */
package base.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.util.DeviceUtils;

import com.wlj.jbb.R;

/**
* TitleBar标题栏
*/
public class TitleBar extends RelativeLayout implements View.OnClickListener {
	/**
	 * Child views of the inflated layout, assigned in initView after inflation; every public
	 * setter dereferences one of them.
	 */
	private TextView mTitleTV;

	private ImageView mLeftActionIV;
	private TextView mLeftActionTV;

	private ImageView mRightActionIV;
	private TextView mRightActionTV;

	/**
	 * Container looked up as action_ly; setTitleBarBackGroundColor paints this view rather than
	 * the TitleBar itself.
	 */
	private RelativeLayout bg;

	/**
	 * Values read from XML attributes and applied once by initView; later setter calls do not
	 * update them. Sizes hold raw pixels and go through DeviceUtils.px2sp before setTextSize.
	 * Style ints become the Typeface style passed to setTypeface.
	 */
	private String title;
	private int titleColor;
	private int titleSize;
	private int titleTextStyle;

	private String leftText;
	private int leftColor;
	private int leftTextPaddingLeft;
	private int leftTextPaddingRight;

	private Drawable leftImg;
	private int leftSize;
	private int leftTextStyle;

	private String rightText;
	private int rightColor;
	private int rightTextPaddingLeft;
	private int rightTextPaddingRight;
	private Drawable rightImg;

	private int rightSize;
	private int rightTextStyle;

	/**
	 * Both shorter constructors delegate down to the three-argument one, so initView runs exactly
	 * once on every creation path.
	 */
	public TitleBar(Context context) {
		this(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(attrs);
	}

	private void initView(AttributeSet attrs) {
		try {
			// Attributes must be read first, because the setters below apply the fields this
			// fills; unset attributes leave those fields null or 0.
			getObtainStyleAttributes(attrs, R.style.TitleBarDefaultStyle);

			// Passing this as root attaches the inflated children directly to the TitleBar, which
			// the findViewById lookups below depend on.
			LayoutInflater.from(getContext()).inflate(R.layout.title_bar_layout, this);

			mTitleTV = findViewById(R.id.tv_title);
			bg=findViewById(R.id.action_ly);
			
			mLeftActionIV = findViewById(R.id.iv_left_action_img);
			
			mLeftActionTV = findViewById(R.id.tv_left_action_text);

			mRightActionIV = findViewById(R.id.iv_right_action_img);
			mRightActionTV = findViewById(R.id.tv_right_action_text);

			// Only the left image reacts to clicks; see onClick.
			mLeftActionIV.setOnClickListener(this);

			// Keeps the current typeface and applies only the style int, so 0 leaves it normal.
			mTitleTV.setTypeface(mTitleTV.getTypeface(), titleTextStyle); // 设置标题字体显示风格

			mLeftActionTV.setTypeface(mLeftActionTV.getTypeface(), leftTextStyle);// 设置左边文字字体显示风格
			mRightActionTV.setTypeface(mRightActionTV.getTypeface(), rightTextStyle);// 设置右边文字字体显示风格

			setTitle(title);
			setTitleColor(titleColor);
			setTitleSize(DeviceUtils.px2sp(titleSize));

			// A null leftImg or empty leftText hides that slot, so a bar with no left attributes
			// shows nothing on that side.
			setLeftActionDrawable(leftImg);
			setLeftActionText(leftText);
			setLeftActionTextColor(leftColor);
			setLeftActionTextSize(DeviceUtils.px2sp(leftSize));
			setLeftTextPadding(leftTextPaddingLeft, leftTextPaddingRight);

			setRightActionDrawable(rightImg);
			setRightActionText(rightText);
			setRightActionTextColor(rightColor);
			setRightActionTextSize(DeviceUtils.px2sp(rightSize));
			setRightTextPadding(rightTextPaddingLeft, rightTextPaddingRight);

		} catch (Exception e) {
		}
	}

	/**
	 * 获取定义属性.
	 * @param attrs
	 * @param defStyle 定义风格
	 */
	private void getObtainStyleAttributes(AttributeSet attrs, int defStyle) {
		// defStyleAttr is 0, so only values from the XML attrs or from the style passed as
		// defStyle are seen, and XML values win over the style.
		TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, com.fenrelix.project.R.styleable.TitleBar, 0,
				defStyle);

		// getIndexCount covers only attributes that actually carry a value, so the loop touches
		// just those and every other field keeps its Java default of null or 0.
		int n = a.getIndexCount();
		for (int i = 0; i < n; i++) {
			int index = a.getIndex(i);

			if (index == com.fenrelix.project.R.styleable.TitleBar_tb_title) {
				this.title = a.getString(index);
			} else if (index == com.fenrelix.project.R.styleable.TitleBar_tb_title_color) {
				this.titleColor = a.getColor(index, 0xFF000000);
			} else if (index == com.fenrelix.project.R.styleable.TitleBar_tb_title_size) {
				this.titleSize = a.getDimensionPixelSize(index, 0);
			} else if (index == com.fenrelix.project.R.styleable.TitleBar_tb_title_text_style) {
				this.titleTextStyle = a.getInt(index, 0);
			} else if (index == com.fenrelix.project.R.styleable.TitleBar_tb_left_img) {
				this.leftImg = a.getDrawable(index);
			} else if (index == com.fenrelix.project.R.styleable.TitleBar_tb_left_text) {
				this.leftText = a.getString(index);
			} else if (index == com.fenrelix.project.R.styleable.TitleBar_tb_left_text_color) {
				this.leftColor = a.getColor(index, 0xFF000000);
			} else if (index == com.fenrelix.project.R.styleable.TitleBar_tb_left_text_size) {
				// Left size and all paddings use getDimensionPixelOffset, which truncates to whole
				// pixels. Title and right sizes use getDimensionPixelSize, which rounds and keeps
				// any nonzero value at least one pixel.
				this.leftSize = a.getDimensionPixelOffset(index, 0);
			} else if (index == com.fenrelix.project.R.styleable.TitleBar_tb_left_text_style) {
				this.leftTextStyle = a.getInt(index, 0);
			} else if (index == com.fenrelix.project.R.styleable.TitleBar_tb_right_img) {
				this.rightImg = a.getDrawable(index);
			} else if (index == com.fenrelix.project.R.styleable.TitleBar_tb_right_text) {
				this.rightText = a.getString(index);
			} else if (index == com.fenrelix.project.R.styleable.TitleBar_tb_right_text_color) {
				this.rightColor = a.getColor(index, 0xFF000000);
			} else if (index == com.fenrelix.project.R.styleable.TitleBar_tb_right_text_size) {
				this.rightSize = a.getDimensionPixelSize(index, 0);
			} else if (index == com.fenrelix.project.R.styleable.TitleBar_tb_right_text_style) {
				this.rightTextStyle = a.getInt(index, 0);
			} else if (index == com.fenrelix.project.R.styleable.TitleBar_tb_left_text_paddingLeft) {
				this.leftTextPaddingLeft = a.getDimensionPixelOffset(index, 0);
			} else if (index == com.fenrelix.project.R.styleable.TitleBar_tb_left_text_paddingRight) {
				this.leftTextPaddingRight = a.getDimensionPixelOffset(index, 0);
			} else if (index == com.fenrelix.project.R.styleable.TitleBar_tb_right_text_paddingLeft) {
				this.rightTextPaddingLeft = a.getDimensionPixelOffset(index, 0);
			} else if (index == com.fenrelix.project.R.styleable.TitleBar_tb_right_text_paddingRight) {
				this.rightTextPaddingRight = a.getDimensionPixelOffset(index, 0);
			}

		}
		// After recycling, the TypedArray must not be read, so every value is copied into a field
		// before this call.
		a.recycle();
	}

	public void setTitle(String title) {
		mTitleTV.setText(title);
	}
	
	
	/**
	 * color is a color resource id resolved through Resources, not an ARGB value; an int that is
	 * no resource id throws Resources.NotFoundException.
	 */
	public void setTitleBarBackGroundColor(int color) {
		bg.setBackgroundColor(getResources().getColor(color));
	}
	
	/**
	 * Resolves the string resource and drops any styling through toString; an unknown id throws
	 * Resources.NotFoundException.
	 */
	public void setTitle(int resId) {
		setTitle(getResources().getText(resId).toString());
	}

	/**
	 * Takes an ARGB color int, unlike setTitleColorRes, which takes a resource id.
	 */
	public void setTitleColor(int color) {
		mTitleTV.setTextColor(color);
	}

	public void setTitleColorRes(int colorRes) {
		mTitleTV.setTextColor(getResources().getColor(colorRes));
	}

	/**
	 * The one-argument TextView.setTextSize reads size as sp. The two-argument form takes an
	 * explicit TypedValue unit, so setTitleSize(TypedValue.COMPLEX_UNIT_PX, 48) sets 48 raw
	 * pixels.
	 */
	public void setTitleSize(int size) {
		mTitleTV.setTextSize(size);
	}

	public void setTitleSize(int unit, int size) {
		mTitleTV.setTextSize(unit, size);
	}

	/**
	 * A null drawable hides the image with GONE, so it takes no layout space; a non-null one makes
	 * it visible again after an earlier hide.
	 */
	public void setLeftActionDrawable(Drawable drawable) {
		if (drawable != null) {
			mLeftActionIV.setImageDrawable(drawable);
			mLeftActionIV.setVisibility(View.VISIBLE);
		} else {
			mLeftActionIV.setVisibility(View.GONE);
		}
	}

	public void setLeftActionDrawable(int resId) {
		setLeftActionDrawable(getResources().getDrawable(resId));
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so both hide the text view while its old text
	 * stays set but invisible.
	 */
	public void setLeftActionText(String text) {
		if (!TextUtils.isEmpty(text)) {
			mLeftActionTV.setText(text);
			mLeftActionTV.setVisibility(View.VISIBLE);
		} else {
			mLeftActionTV.setVisibility(View.GONE);
		}
	}

	public void setLeftActionText(int resId) {
		setLeftActionText(getResources().getText(resId).toString());
	}

	public void setLeftActionTextColor(int color) {
		mLeftActionTV.setTextColor(color);
	}

	public void setLeftActionTextColorRes(int colorRes) {
		mLeftActionTV.setTextColor(getResources().getColor(colorRes));
	}

	public void setLeftActionTextSize(int size) {
		mLeftActionTV.setTextSize(size);
	}

	public void setLeftActionTextSize(int unit, int size) {
		mLeftActionTV.setTextSize(unit, size);
	}

	/**
	 * Sets only horizontal padding; top and bottom are forced to 0, replacing any vertical padding
	 * the layout gave the view.
	 */
	public void setLeftTextPadding(int paddingLeft, int paddingRight) {
		mLeftActionTV.setPadding(paddingLeft, 0, paddingRight, 0);
	}

	/**
	 * Mirrors setLeftActionDrawable, but no click listener is attached to the right image, so
	 * showing it does not make it finish the Activity.
	 */
	public void setRightActionDrawable(Drawable drawable) {
		if (drawable != null) {
			mRightActionIV.setImageDrawable(drawable);
			mRightActionIV.setVisibility(View.VISIBLE);
		} else {
			mRightActionIV.setVisibility(View.GONE);
		}
	}

	public void setRightActionDrawable(int resId) {
		setRightActionDrawable(getResources().getDrawable(resId));
	}

	public void setRightActionText(String text) {
		if (!TextUtils.isEmpty(text)) {
			mRightActionTV.setText(text);
			mRightActionTV.setVisibility(View.VISIBLE);
		} else {
			mRightActionTV.setVisibility(View.GONE);
		}
	}

	public void setRightActionText(int resId) {
		setRightActionText(getResources().getText(resId).toString());
	}

	public void setRightActionTextColor(int color) {
		mRightActionTV.setTextColor(color);
	}

	public void setRightActionTextColorRes(int colorRes) {
		mRightActionTV.setTextColor(getResources().getColor(colorRes));
	}

	public void setRightActionTextSize(int size) {
		mRightActionTV.setTextSize(size);
	}

	public void setRightActionTextSize(int unit, int size) {
		mRightActionTV.setTextSize(unit, size);
	}

	public void setRightTextPadding(int paddingLeft, int paddingRight) {
		mRightActionTV.setPadding(paddingLeft, 0, paddingRight, 0);
	}

	/**
	 * Reached only from the left image. The view's context must be the Activity itself; any other
	 * Context, including a wrapper around an Activity, makes the click do nothing.
	 */
	@Override
	public void onClick(View v) {
		if (getContext() instanceof Activity) {
			((Activity) getContext()).finish();
		}
	}

	/**
	 * These return the live child views, so changes made through them act directly on the bar,
	 * outside the show and hide rules of the setters.
	 */
	public TextView getTitleTextView() {
		return mTitleTV;
	}

	public TextView getLeftTextView() {
		return mLeftActionTV;
	}

	public TextView getRightTextView() {
		return mRightActionTV;
	}

	public ImageView getLeftImageView() {
		return mLeftActionIV;
	}

	public ImageView getRightImageView() {
		return mRightActionIV;
	}

}
