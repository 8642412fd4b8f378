// Stand-in for AndEngine, which no registry reached here serves. The ratio is only kept.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
    private final float mWidth, mHeight;

    public RatioResolutionPolicy(float pWidth, float pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }
}
