/*
 * Builds a RecyclerView adapter for a list of step red-packet entries. The returned anonymous
 * CommonRecyclerAdapter receives the caller's list and the step_earn_money_item layout. Its
 * convert callback runs once for each bound row. It sets the cell width, writes the step count,
 * and then picks the icon and the amount label from the entry's walkRedState.
 */
package com.fenrelix.project.util

import android.content.Context
import android.view.View
import android.widget.ImageView
import base.util.DeviceUtils
import com.fenrelix.project.App
import com.fenrelix.project.R
import com.fenrelix.project.ad.bd.ui.adaper.CommonRecyclerAdapter
import com.fenrelix.project.ad.bd.ui.adaper.RecyclerViewHolder
import com.fenrelix.project.ad.bd.ui.bean.StepTaskWalkBean

/**
 * desc 适配器帮助类
 */
object AdapterUtil {

    /**
     * 红包步数适配器
     */
    fun getEarnMoneyRedPacketAdapter(
        context: Context?,
        earnMoneyRedPacketDataArray: List<StepTaskWalkBean.WalkRedsBean>
    ): CommonRecyclerAdapter<StepTaskWalkBean.WalkRedsBean> {
        return object : CommonRecyclerAdapter<StepTaskWalkBean.WalkRedsBean>(
            context,
            earnMoneyRedPacketDataArray,
            R.layout.step_earn_money_item
        ) {
            override fun convert(
                holder: RecyclerViewHolder,
                item: StepTaskWalkBean.WalkRedsBean,
                position: Int
            ) {
                // The cell width is one fifth of the screen width minus 18dp, so five cells fit in
                // a row. For example, if dip2px(18) returns 54 on a 1080px screen, the width is
                // (1080 - 54) / 5 = 205px, since integer division drops the remainder.
                holder.itemView.layoutParams.width =
                    (DeviceUtils.getScreenWidth(App.instance) - DeviceUtils.dip2px(18)) / 5
                val redPacketIv = holder.getView(R.id.red_packet_iv) as ImageView
                holder.setText(R.id.item_step_tv, item.walkNum.toString())
                // States 0 and 1 both hide the amount text and differ only in the icon, while
                // state 2 shows redAmount. Any other value sets neither, so a recycled holder
                // keeps the icon and visibility of its previous item.
                when (item.walkRedState) {
                    0 -> {
                        redPacketIv.setImageResource(R.mipmap.step_red_packet_shangsuo)
                        holder.setViewVisibility(R.id.red_packet_number_tv, View.GONE)
                    }
                    1 -> {
                        redPacketIv.setImageResource(R.mipmap.step_red_packet_jiesuo)
                        holder.setViewVisibility(R.id.red_packet_number_tv, View.GONE)
                    }
                    2 -> {
                        redPacketIv.setImageResource(R.mipmap.step_red_packet_yi_lingqu)
                        holder.setViewVisibility(R.id.red_packet_number_tv, View.VISIBLE)
                        holder.setText(R.id.red_packet_number_tv, item.redAmount.toString())
                    }
                }
            }
        }
    }
}
