/*
 * Pairs a fragment with an optional tab title. The fragment-only constructor leaves title null,
 * and both fields are public and mutable.
 */
package base.widget.tablayout;

import androidx.fragment.app.Fragment;

public class PagerBean {
	
	public String title;
	
	public Fragment fragment;

	public PagerBean(Fragment fragment) {
		super();
		this.fragment = fragment;
	}

	public PagerBean(String title, Fragment fragment) {
		super();
		this.title = title;
		this.fragment = fragment;
	}
	
	
}
