// Stand-in for AndEngine, which no registry reached here serves. The modifier only keeps its values.
package org.andengine.entity.modifier;

public class ScaleModifier implements IEntityModifier {
    private final float mDuration, mFromScale, mToScale;

    public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
        mDuration = pDuration;
        mFromScale = pFromScale;
        mToScale = pToScale;
    }
}
