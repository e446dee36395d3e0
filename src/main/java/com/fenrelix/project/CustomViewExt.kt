/*
 * Installs a ViewPageFragmentAdapter over the given fragments on a ViewPager and returns the same
 * pager, so setup can be chained in one expression.
 */
package com.fenrelix.project

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.fenrelix.project.adapter.ViewPageFragmentAdapter

fun ViewPager.init(fm: FragmentManager, fragments: ArrayList<Fragment>): ViewPager {
    this.adapter = object : ViewPageFragmentAdapter(fm, fragments) {

    }
    return this
}
