/*
 * Runs one tick of a WheelView fling, moving its scroll offset by the current speed and slowing
 * the speed on each tick. Each tick shifts totalScrollY and sends message 1000 to the view's
 * handler. Once the speed is 20 or less, it cancels the scheduled task and sends message 2000
 * instead.
 */
package com.eldabex.lib;

import java.util.TimerTask;

final class InertiaTimerTask extends TimerTask {
    float scrollSpeed;
    final float velocityY;
    final WheelView loopView;

    InertiaTimerTask(WheelView loopview, float velocityy) {
        super();
        this.loopView = loopview;
        this.velocityY = velocityy;
        // Integer.MAX_VALUE marks the speed as not yet set, so the first run takes it from
        // velocityY.
        this.scrollSpeed = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {

        // first run: clamp the initial fling velocity to +-2000
        if (this.scrollSpeed == Integer.MAX_VALUE) {
            if (Math.abs(this.velocityY) > 2000) {
                if (this.velocityY > 0) {
                    this.scrollSpeed = 2000;
                } else {
                    this.scrollSpeed = -2000;
                }
            } else {
                this.scrollSpeed = this.velocityY;
            }
        }
        if (Math.abs(this.scrollSpeed) >= 0 && Math.abs(this.scrollSpeed) <= 20) {
            this.loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // Offset per tick in totalScrollY units, e.g. a speed of 2000 moves 20 and a speed of 500
        // moves 5.
        int dy = (int) ((scrollSpeed * 10 / 1000));

        loopView.totalScrollY = loopView.totalScrollY - dy;
        if (!loopView.isLoop) {

            float itemHeight = loopView.itemHeight;
            // Without looping, the range runs from the first item (top) to the last item (bottom),
            // measured from the starting item.
            float top = -loopView.initPosition * itemHeight;
            float bottom = (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;

            if (loopView.totalScrollY - itemHeight * 0.3 < top) {
                top = loopView.totalScrollY + dy;
            } else if (loopView.totalScrollY + itemHeight * 0.3 > bottom) {
                bottom = loopView.totalScrollY + dy;
            }

            if (loopView.totalScrollY <= top) {
                // At an edge the offset is pinned and the speed is set to ±40; the decay below
                // brings it to ±20, so the next tick stops.
                this.scrollSpeed = 40;
                loopView.totalScrollY = (int) top;
            } else if (loopView.totalScrollY >= bottom) {
                loopView.totalScrollY = (int) bottom;
                this.scrollSpeed = -40;
            }
        }
        if (this.scrollSpeed < 0) {
            this.scrollSpeed = this.scrollSpeed + 20;
        } else {
            // The speed moves 20 closer to zero on each tick; starting from 2000, it stops after
            // 99 ticks.
            this.scrollSpeed = this.scrollSpeed - 20;
        }

        loopView.handler.sendEmptyMessage(1000);

    }


}
