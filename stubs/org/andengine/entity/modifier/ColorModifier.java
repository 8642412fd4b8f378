// Stand-in for AndEngine, which no registry reached here serves. The modifier only keeps its values.
package org.andengine.entity.modifier;

public class ColorModifier implements IEntityModifier {
    private final float[] mValues;

    public ColorModifier(float pDuration, float pFromRed, float pToRed, float pFromGreen,
            float pToGreen, float pFromBlue, float pToBlue) {
        mValues = new float[] {pDuration, pFromRed, pToRed, pFromGreen, pToGreen, pFromBlue, pToBlue};
    }
}
