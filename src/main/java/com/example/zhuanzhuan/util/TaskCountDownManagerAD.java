/*
 * Drives a per-second countdown for the ad task toward lastCompleteTime plus intervalSecond
 * seconds, handing strings to the consumer on the Android main thread. While more than one second
 * remains each tick sends the time left as "MM:SS"; after that it sends COUNTDOWN_FINISH and
 * disposes the ticker. Configure with the chained setters, then call startCountDown, which
 * captures the deadline once; calling it again on the shared instance replaces the running ticker.
 */
package com.example.zhuanzhuan.util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/*广告任务倒计时
 * */
public class TaskCountDownManagerAD {
    /*倒计时工具类*/
    private Disposable disposable;
    private long intervalSecond;//倒计时秒数
    /**
     * Epoch milliseconds, because the deadline is compared with System.currentTimeMillis.
     */
    private long lastCompleteTime;//最后一次完成任务时间
    private Consumer<String> consumer;
    public static final String COUNTDOWN_FINISH="COUNTDOWN_FINISH";
    private TaskCountDownManagerAD() {
    }

    public TaskCountDownManagerAD setIntervalSecond(long sec) {
        this.intervalSecond = sec;
        return this;
    }

    public TaskCountDownManagerAD setLastCompleteTime(long lastCompleteTime) {
        this.lastCompleteTime = lastCompleteTime;
        return this;
    }

    public TaskCountDownManagerAD setConsumer(Consumer<String> consumer) {
        this.consumer = consumer;
        return this;
    }

    public void startCountDown() {
        // E.g. 30 seconds after a completion at 2,000,000 ms puts the deadline at 2,030,000 ms.
        final long finalTime = intervalSecond * 1000 + lastCompleteTime;
        // Disposing first keeps only one ticker alive for this shared instance.
        if (disposable != null)disposable.dispose();
        disposable= Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis >= finalTime) {
                    // Disposing before reporting stops further ticks even if the consumer throws.
                    disposable.dispose();
                    consumer.accept(COUNTDOWN_FINISH);
                } else {
                    long finalTimeTemp = finalTime - currentTimeMillis;
                    // Ending at one second or less means the last formatted value seen is "00:01".
                    if (finalTimeTemp <= 1000) {//倒计时完成
                        consumer.accept(COUNTDOWN_FINISH);
                        disposable.dispose();
                    } else {//时间格式化
                        // Integer division truncates, e.g. 1,500 ms left becomes 1 and shows
                        // "00:01".
                        long finalS = finalTimeTemp / 1000;
                        consumer.accept(getTimeStr(finalS));
                    }
                }


            }
        });

    }

    /**
     * Minutes and seconds are padded to two digits, e.g. 61 gives "01:01" and 600 gives "10:00";
     * minutes are never folded into hours.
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

    public static TaskCountDownManagerAD getInstance() {
        return HOLDER.mInsntace;
    }

    private final static class HOLDER {
        private static final TaskCountDownManagerAD mInsntace = new TaskCountDownManagerAD();
    }
}
