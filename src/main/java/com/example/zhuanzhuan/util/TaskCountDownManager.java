/*
 * Counts down to a deadline of lastCompleteTime plus intervalSecond seconds and reports to the
 * consumer on the Android main thread every second. Each tick passes either the remaining time as
 * "MM:SS" or COUNTDOWN_FINISH once at most one second is left, after which the ticker stops. The
 * setters are chained before startCountDown, which reads them once; the single shared instance
 * runs only one ticker, since a new start disposes the previous one.
 */
package com.example.zhuanzhuan.util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class TaskCountDownManager {
    /*倒计时工具类*/
    private Disposable disposable;
    private long intervalSecond;//倒计时秒数
    /**
     * Added to a millisecond amount and compared with System.currentTimeMillis, so it is an epoch
     * time in milliseconds.
     */
    private long lastCompleteTime;//最后一次完成任务时间
    private Consumer<String> consumer;
    public static final String COUNTDOWN_FINISH="COUNTDOWN_FINISH";
    private TaskCountDownManager() {
    }

    public TaskCountDownManager setIntervalSecond(long sec) {
        this.intervalSecond = sec;
        return this;
    }

    public TaskCountDownManager setLastCompleteTime(long lastCompleteTime) {
        this.lastCompleteTime = lastCompleteTime;
        return this;
    }

    public TaskCountDownManager setConsumer(Consumer<String> consumer) {
        this.consumer = consumer;
        return this;
    }

    public void startCountDown() {
        // E.g. interval 60 and last completion 1,000,000 gives a deadline of 1,060,000 ms.
        final long finalTime = intervalSecond * 1000 + lastCompleteTime;
        if (disposable != null)disposable.dispose();
        // An initial delay of 0 makes the first tick, and so the first string, arrive right away.
        disposable= Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis >= finalTime) {
                    disposable.dispose();
                    consumer.accept(COUNTDOWN_FINISH);
                } else {
                    long finalTimeTemp = finalTime - currentTimeMillis;
                    // A remainder of one second or less counts as finished, so the consumer never
                    // gets "00:00".
                    if (finalTimeTemp <= 1000) {//倒计时完成
                        consumer.accept(COUNTDOWN_FINISH);
                        disposable.dispose();
                    } else {//时间格式化
                        // Whole seconds are truncated, e.g. 59,999 ms left shows "00:59".
                        long finalS = finalTimeTemp / 1000;
                        consumer.accept(getTimeStr(finalS));
                    }
                }


            }
        });

    }

    /**
     * E.g. 9 gives "00:09" and 125 gives "02:05"; there is no hour field, so 6,000 seconds gives
     * "100:00".
     */
    private String getTimeStr(long seconds) {
        StringBuilder sb = new StringBuilder();
        if (seconds < 60) {
            sb.append("00:").append(seconds > 9 ? "" + seconds : "0" + seconds);
        } else {
            int feng = (int) (seconds / 60);
            int miao = (int) (seconds - feng * 60);
            if (feng>9){
                sb.append("" + feng + ":" + (miao > 9 ? miao : "0" + miao));
            }else {
                sb.append("0" + feng + ":" + (miao > 9 ? miao : "0" + miao));
            }

        }
        return sb.toString();

    }

    public static TaskCountDownManager getInstance() {
        return HOLDER.mInsntace;
    }

    private final static class HOLDER {
        private static final TaskCountDownManager mInsntace = new TaskCountDownManager();
    }
}
