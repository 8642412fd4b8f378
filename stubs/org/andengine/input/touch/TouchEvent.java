// Stand-in for AndEngine, which no registry reached here serves. A touch on the scene, made from a MotionEvent.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
    private final int mAction;
    private final float mX, mY;

    public TouchEvent(int pAction, float pX, float pY) {
        mAction = pAction;
        mX = pX;
        mY = pY;
    }

    public boolean isActionMove() {
        return mAction == MotionEvent.ACTION_MOVE;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
