/*
 * Tests that the news list fragment loads pages, appends pages on load more, reloads on a refresh
 * event and shows items handed to it. The main looper is paused, so each action is followed by
 * idle() before any assertion. Setup adds the fragment for channel 1022 to a bare activity, keeps
 * its RecyclerView in a field, and drains the first page load. Most checks read titles, which end
 * in a full-width bracketed ordinal, so "（11）" marks the first item of the second page.
 */
package com.fenrelix.project.ad.bd.ui.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.fenrelix.project.R;
import com.fenrelix.project.ad.bd.ui.adaper.CpuAdapterX;
import com.fenrelix.project.model.RefreshUIEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In PAUSED mode, work posted to the main looper runs only when a test drains it, so the order of
 * action, idle() and assertion in each test matters.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CpuLazyFragmentXTest {

    private CpuLazyFragmentX fragment;
    private RecyclerView list;

    @Before
    public void showNewsChannel() {
        // setup() takes the activity through create, start and resume, so the fragment it receives
        // is laid out at once.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new CpuLazyFragmentX();
        Bundle args = new Bundle();
        // The channel id travels in the arguments bundle under the fragment's own key, so it has
        // to be set before the fragment is added.
        args.putInt(CpuLazyFragmentX.EXTRA_BUNDLE_CHANNEL_ID, 1022);
        fragment.setArguments(args);
        // commitNow() adds the fragment synchronously, so mRefreshLoadView already exists on the
        // next line; a plain commit() would still be pending there.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        list = fragment.mRefreshLoadView.getListView();
        // Drains the first page load, which gives every test its starting 10 items.
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including tasks those tasks post, up to the
        // current clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title(int position) {
        // Reads the adapter's data rather than a bound row, so it also works for positions that
        // are not laid out; the cast expects the adapter to be a CpuAdapterX.
        return ((CpuAdapterX) list.getAdapter()).getItemData(position).getTitle();
    }

    @Test
    public void loadsAPageAndAppendsTheNextOnLoadMore() {
        // One page is 10 items, and row 0 of the first page ends in "（1）".
        assertEquals(10, list.getAdapter().getItemCount());
        TextView firstRow = list.getChildAt(0).findViewById(R.id.cpu_title_tv);
        assertTrue(firstRow.getText().toString(), firstRow.getText().toString().endsWith("（1）"));

        // Scrolling to index 9, the last item of the page, triggers load more; after idle the
        // count doubles to 20 and index 10 holds "（11）".
        list.scrollToPosition(9);
        idle();
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(title(10), title(10).endsWith("（11）"));
    }

    @Test
    public void reconnectReloadsTheList() {
        // A RefreshUIEvent with code 1 on the default bus makes the fragment reload; unlike load
        // more, the count stays at 10.
        EventBus.getDefault().post(new RefreshUIEvent(1, null));
        idle();
        // The refresh replaces the list with the next page.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(title(0), title(0).endsWith("（11）"));
    }

    /** A news item as the content SDK may hand one over, with the given pictures. */
    private static IBasicCPUData news(String title, String... pictures) {
        // The dynamic proxy answers calls by method name: type "news", the given title, the same
        // picture list for both image getters and 0 for duration and play count; other String
        // getters return "" and everything else null, so any further method with a primitive
        // return type needs its own case.
        return (IBasicCPUData) Proxy.newProxyInstance(IBasicCPUData.class.getClassLoader(), new Class<?>[]{IBasicCPUData.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getType": return "news";
                        case "getTitle": return title;
                        case "getImageUrls": case "getSmallImageUrls": return Arrays.asList(pictures);
                        case "getDuration": case "getPlayCounts": return 0;
                        default: return method.getReturnType() == String.class ? "" : null;
                    }
                });
    }

    private String shownTitle(int position) {
        // The holder is null for rows that are not laid out, which is why callers scroll before
        // reading.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return ((TextView) row.itemView.findViewById(R.id.cpu_title_tv)).getText().toString();
    }

    @Test
    public void itemsWithTwoPicturesOrNoneAreShownAsRows() {
        // onAdLoaded appends after the 10 loaded items, so the two-picture item lands at index 10
        // and the picture-less one at 11.
        fragment.onAdLoaded(Arrays.asList(news("两张图", "a.jpg", "b.jpg"), news("没有图")));
        // Scrolling to 11 binds both new rows before their views are read.
        list.scrollToPosition(11);
        idle();
        assertEquals("两张图", shownTitle(10));
        assertEquals("没有图", shownTitle(11));
    }

    @Test
    public void setDShowsTheItemsItIsGiven() {
        CpuAdapterX adapter = (CpuAdapterX) list.getAdapter();
        // Indexes 2 and 4 are zero-based, so the titles that now lead the list end in "（3）" and
        // "（5）".
        adapter.setDataList(new ArrayList<>(Arrays.asList(adapter.getItemData(2), adapter.getItemData(4))));
        idle();
        // The two items lead the list (a short list then loads the next page after them).
        assertTrue(shownTitle(0), shownTitle(0).endsWith("（3）"));
        assertTrue(shownTitle(1), shownTitle(1).endsWith("（5）"));
    }
}
