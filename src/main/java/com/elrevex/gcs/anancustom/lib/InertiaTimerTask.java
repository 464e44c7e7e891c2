/*
 * Plays out a fling on a WheelView. Each run shifts the view's totalScrollY by a step taken from a
 * decaying velocity, then posts message 1000 to the view's handler. The velocity starts as the
 * fling speed clamped to ±2000 and moves 20 toward zero per run. Once it is 20 or less, the task
 * calls cancelFuture and posts 2000 instead. When the wheel does not loop, the scroll is held at
 * the first and last items.
 */
package com.elrevex.gcs.anancustom.lib;

import java.util.TimerTask;

final class InertiaTimerTask extends TimerTask {

    final float velocityY;
    final WheelView loopView;
    /**
     * Sentinel meaning the first run has not happened yet; that run replaces it with the clamped
     * starting velocity.
     */
    float remainingVelocity = 2.1474836E9F;

    InertiaTimerTask(WheelView loopview, float velocityY) {
        super();
        this.loopView = loopview;
        this.velocityY = velocityY;
    }

    @Override
    public final void run() {
        if (remainingVelocity == 2.1474836E9F) {
            if (Math.abs(velocityY) > 2000F) {
                if (velocityY > 0.0F) {
                    remainingVelocity = 2000F;
                } else {
                    remainingVelocity = -2000F;
                }
            } else {
                remainingVelocity = velocityY;
            }
        }
        if (Math.abs(this.remainingVelocity) >= 0.0F && Math.abs(this.remainingVelocity) <= 20F) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        //本次滚动的距离
        int i = (int) ((remainingVelocity * 10F) / 1000F);
        // The pixel step i is truncated, so a velocity of 2000 gives 20 and 1980 gives 19.
        // Subtracting it means a positive velocity lowers totalScrollY.
        loopView.totalScrollY = loopView.totalScrollY - i;

        if (!loopView.isLoop) {
            float itemHeight = loopView.itemHeight;
            //滚动后影响的条目（上部） 用负数表示
            float top = (float) (-loopView.initPosition) * itemHeight;
            //滚动后影响的条目（下部） 用正数（总条目 -1 - 0position） * 条目高度
            float bottom = (float) (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
            /*触底段落*/
            //越过边界时，把边界改为滚动前的位置
            if (loopView.totalScrollY - itemHeight * 0.3D < (double) top)
                top = loopView.totalScrollY + i;
            else if (loopView.totalScrollY + itemHeight * 0.3D > (double) bottom)
                bottom = loopView.totalScrollY + i;
            /*触底回弹功能*/
            if (loopView.totalScrollY <= top) {
                // This bounce value of 40 is reduced to 20 further down in the same run, so the
                // next run stops the task.
                remainingVelocity = 40;
                loopView.totalScrollY = (int) top;
            } else if (loopView.totalScrollY >= bottom) {
                loopView.totalScrollY = (int) bottom;
                remainingVelocity = -40;
            }
        }

        //速度每次向0递减20，直到不大于20时任务停止
        if (remainingVelocity < 0.0F)
            remainingVelocity = remainingVelocity + 20F;
        else
            remainingVelocity = remainingVelocity - 20F;
        loopView.handler.sendEmptyMessage(1000);
    }
}
