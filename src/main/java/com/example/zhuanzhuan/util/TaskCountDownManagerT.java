/*
 * Runs a one-second countdown toward lastCompleteTime plus intervalSecond seconds and passes each
 * result to the consumer on the Android main thread. Ticks carry the remaining "MM:SS" until one
 * second or less is left, then COUNTDOWN_FINISH_T is sent and the ticker is disposed. The chained
 * setters must run before startCountDown, which fixes the deadline at call time, and restarting
 * the shared instance disposes the ticker already running.
 */
package com.example.zhuanzhuan.util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class TaskCountDownManagerT {
    /*倒计时工具类*/
    private Disposable disposable;
    private long intervalSecond;//倒计时秒数
    /**
     * Epoch milliseconds, since it is added to milliseconds and compared with the system clock.
     */
    private long lastCompleteTime;//最后一次完成任务时间
    private Consumer<String> consumer;
    /**
     * A separate marker from the other countdowns, so a consumer shared between them can tell
     * which one finished.
     */
    public static final String COUNTDOWN_FINISH_T ="COUNTDOWN_FINISH_T";
    private TaskCountDownManagerT() {
    }

    public TaskCountDownManagerT setIntervalSecond(long sec) {
        this.intervalSecond = sec;
        return this;
    }

    public TaskCountDownManagerT setLastCompleteTime(long lastCompleteTime) {
        this.lastCompleteTime = lastCompleteTime;
        return this;
    }

    public TaskCountDownManagerT setConsumer(Consumer<String> consumer) {
        this.consumer = consumer;
        return this;
    }

    public void startCountDown() {
        // E.g. 120 seconds after a completion at 5,000,000 ms gives a deadline of 5,120,000 ms.
        final long finalTime = intervalSecond * 1000 + lastCompleteTime;
        if (disposable != null)disposable.dispose();
        // The first tick comes immediately, then once per second, each delivered on the main
        // thread.
        disposable= Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis >= finalTime) {
                    // If the deadline has already passed when started, the first tick reports the
                    // finish at once.
                    disposable.dispose();
                    consumer.accept(COUNTDOWN_FINISH_T);
                } else {
                    long finalTimeTemp = finalTime - currentTimeMillis;
                    // One second or less remaining is reported as finished instead of as a time
                    // string.
                    if (finalTimeTemp <= 1000) {//倒计时完成
                        consumer.accept(COUNTDOWN_FINISH_T);
                        disposable.dispose();
                    } else {//时间格式化
                        long finalS = finalTimeTemp / 1000;
                        consumer.accept(getTimeStr(finalS));
                    }
                }


            }
        });

    }

    /**
     * E.g. 45 gives "00:45" and 754 gives "12:34"; 100 minutes or more simply print more digits.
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


    public static TaskCountDownManagerT getInstance() {
        return HOLDER.mInsntace;
    }

    private final static class HOLDER {
        private static final TaskCountDownManagerT mInsntace = new TaskCountDownManagerT();
    }
}
