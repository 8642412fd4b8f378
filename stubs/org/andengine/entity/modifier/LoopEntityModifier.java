// Stand-in for AndEngine, which no registry reached here serves. The modifier only keeps the one it loops.
package org.andengine.entity.modifier;

public class LoopEntityModifier implements IEntityModifier {
    private final IEntityModifier mEntityModifier;

    public LoopEntityModifier(IEntityModifier pEntityModifier) {
        mEntityModifier = pEntityModifier;
    }
}
