package com.example.registrytool.custom;

import android.os.Handler;
import android.os.Message;

/**
 * Schedule a countdown until a time in the future, with
 * regular notifications on intervals along the way.
 * <p>
 * Example of showing a 30 second countdown in a text field:
 * <p>
 * <pre class="prettyprint">
 * new CountDownTimerUtil(30000, 1000) {
 * <p>
 * public void onTick(long millisUntilFinished) {
 * mTextField.setText("seconds remaining: " + millisUntilFinished / 1000);
 * }
 * <p>
 * public void onFinish() {
 * mTextField.setText("done!");
 * }
 * }.start();
 * </pre>
 * <p>
 * The calls to {@link #onTick(long)} are synchronized to this object so that
 * one call to {@link #onTick(long)} won't ever occur before the previous
 * callback is complete.  This is only relevant when the implementation of
 * {@link #onTick(long)} takes an amount of time to execute that is significant
 * compared to the countdown interval.
 */
public abstract class CountDownTimerUtil {

    //即倒计时的总时长
    private long mMillisInFuture;

    //剩余倒计时时长
    private long mStopTimeInFuture;

    //间隔时间
    private long mCountdownInterval;

    //是否暂停
    private boolean paused = false;

    //是否取消
    private boolean mCancelled = false;

    /**
     * @param millisInFuture    即倒计时的总时长
     * @param countDownInterval 间隔时间
     */
    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        // Values are only stored; counting starts on start(), which reads mMillisInFuture at that
        // moment.
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }
    //倒计时 回调方法
    public abstract void onTick(long millisUntilFinished);

    // 倒计时 结束回调方法
    public abstract void onFinish();

    /**
     * 间隔时间赋值
     */
    public final void setCountdownInterval(long time){
        this.mCountdownInterval = time;
    }

    /**
     * 倒计时总时长 赋值
     */
    public final void setMillisInFuture(long time){
        this.mMillisInFuture = time;
    }

    /**
     * Cancel the countdown.
     */
    //取消 CountdownTimer
    public final void cancel() {
        // Sets the flag after removing messages; a tick already running still finishes but does
        // not schedule another.
        mHandler.removeMessages(MSG); //移除消息
        mCancelled = true;  //标记为取消计时
    }

    /**
     * Start the countdown.
     */
    //开启 CountdownTimer
    public synchronized final CountDownTimerUtil start() {
        // Zero or negative duration finishes at once without ticks.
        if (mMillisInFuture <= 0) {
            onFinish(); //倒计时总时长不大于0，直接结束
            return this;
        }
        mStopTimeInFuture = mMillisInFuture;    //剩余倒计时时长
        // The first tick fires immediately, so a 30000 ms run with 1000 ms steps ticks at 30000,
        // 29000, … 1000, then waits and finishes.
        mHandler.sendMessage(mHandler.obtainMessage(MSG));  //发送消息
        mCancelled = false;
        return this;
    }

    //设置暂停状态：暂停时仍按间隔回调 onTick，但剩余时长不再减少
    public synchronized final boolean pause(boolean paused) {
        this.paused =paused;
        return paused;
    }

    private static final int MSG = 1;   //消息标志


    // handles counting down
    /**
     * mStopTimeInFuture: 剩余倒计时时长
     * mCountDownInterval: 每次倒计时的间隔时间
     *
     */
    private Handler mHandler = new Handler() {

        // Runs on the looper of the thread that created the timer; callbacks are made under the
        // timer's lock.
        @Override
        public void handleMessage(Message msg) {

            synchronized (CountDownTimerUtil.this) {    //加入 CountDownTimerUtil的锁
                final long millisLeft = mStopTimeInFuture;  //剩余倒计时时长

                //倒计时要结束
                if (millisLeft <= 0) {
                    //倒计时结束回调
                    onFinish();
                } else if (millisLeft < mCountdownInterval) {   //剩余时长小于间隔时间
                    // no tick, just delay until done
                    mStopTimeInFuture = 0;
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    // While paused the remaining time stays fixed, so onTick keeps receiving the
                    // same value each interval.
                    if(paused){
                         onTick(millisLeft);  //倒计时回调

                         while (mCountdownInterval < 0){
                             mCountdownInterval += mCountdownInterval;
                         }
                         mStopTimeInFuture = mStopTimeInFuture;

                         if (!mCancelled) {
                             sendMessageDelayed(obtainMessage(MSG), mCountdownInterval);
                         }

                     }else {
                         onTick(millisLeft);  //倒计时回调

                         while (mCountdownInterval < 0){
                             mCountdownInterval += mCountdownInterval;
                         }
                         // 剩余时长减去一个间隔
                         mStopTimeInFuture = mStopTimeInFuture - mCountdownInterval;

                         //如果没有被取消，发送信息
                         if (!mCancelled) {
                             sendMessageDelayed(obtainMessage(MSG), mCountdownInterval);
                         }
                     }
                }
            }
        }
    };

}
