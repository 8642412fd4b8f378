/*
 * Runs an Android countdown timer that, on each tick, splits the remaining time into whole days,
 * hours, minutes and seconds, stores them in fields and passes them to the single registered
 * listener. getCountDown returns the values from the latest tick. setUpdateListner must be called
 * before the timer starts, because onTick calls the listener without checking it.
 */
package com.calvilin.christmascoundownlwp.Activity;

import android.os.CountDownTimer;

class MyCountText extends CountDownTimer {

    onUpdateTime mOnUpdateListener;
    long countdownHour = 0;
    long countdownMinute = 0;
    long countdownSecond = 0;

    long countdownDays = 0;

    long lastcountdownHour = 0;
    long lastcountdownMinute = 0;
    long lastcountdownSecond = 0;
    long lastcountdownDays = 0;

    public interface onUpdateTime{
        void onUpdate(long days, long hours, long minutes, long seconds);
    }

    public  MyCountText(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setUpdateListner(onUpdateTime onUpdateListener){
        this.mOnUpdateListener = onUpdateListener;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Remaining time is first cut to whole seconds, and each unit takes what the larger units
        // leave. For example, 90061500 ms becomes 90061 s, which gives 1 day, 1 hour, 1 minute and
        // 1 second.
        countdownDays = (millisUntilFinished / 1000) / 86400;

        countdownHour = ((millisUntilFinished / 1000) - (countdownDays * 86400)) / 3600;
        countdownMinute = ((millisUntilFinished / 1000) - (countdownDays * 86400 + countdownHour * 3600)) / 60;
        countdownSecond = (millisUntilFinished / 1000) % 60;
        mOnUpdateListener.onUpdate(countdownDays,countdownHour, countdownMinute, countdownSecond);


    }

    public long[] getCountDown(){
        return new long[]{countdownDays,countdownHour, countdownMinute, countdownSecond};

    }
}
