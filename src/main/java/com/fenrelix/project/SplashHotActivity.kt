/*
 * Shows a splash ad on a hot start and finishes itself when the ad errors or closes, or when the
 * load reports false. The screen below it in the back stack then shows again. It reuses the
 * cold-start layout but hides the permission hint bar, never asks for consent or permissions, and
 * never opens MainActivity.
 */
package com.fenrelix.project

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.bytedance.msdk.api.AdError
import com.example.gromore.interfaces.IAdLoadCallBack

import io.reactivex.functions.Consumer

/**
 * 闪屏页-热启动
 */
class SplashHotActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        findViewById<LinearLayout?>(R.id.top_layout)?.visibility = View.GONE
        showAd()
    }

    private fun showAd() {
        GroMoreAdManager.loadSplashAd(this, "YOUR_SPLASH_AD_UNIT_ID", findViewById(R.id.splash_ad_container), object : IAdLoadCallBack {
            override fun adError(adError: AdError?) {
                toJumpNext()
            }

            override fun adShow() {

            }

            override fun adClose() {
                toJumpNext()
            }

            override fun adClick() {

            }
        }).subscribe(object : Consumer<Boolean> {
            override fun accept(it: Boolean) {
                if (!it) {
                    toJumpNext()
                }
            }

        })
    }

    private fun toJumpNext() {
        finish()
    }
}
