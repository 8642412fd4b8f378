// Stand-in for AndEngine, which no registry reached here serves. The modifier only keeps the ones it joins.
package org.andengine.entity.modifier;

public class ParallelEntityModifier implements IEntityModifier {
    private final IEntityModifier[] mEntityModifiers;

    public ParallelEntityModifier(IEntityModifier... pEntityModifiers) {
        mEntityModifiers = pEntityModifiers;
    }
}
