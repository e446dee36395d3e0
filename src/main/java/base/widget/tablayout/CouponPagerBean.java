/*
 * Holds one fragment, set at construction, in a public mutable field.
 */
package base.widget.tablayout;

import androidx.fragment.app.Fragment;

public class CouponPagerBean {
	
	public Fragment fragment;

	public CouponPagerBean(Fragment fragment) {
		super();
		this.fragment = fragment;
	}

	
	
	
}
