// Stand-in for AndEngine, which no registry reached here serves. The modifier only keeps the ones it joins.
package org.andengine.entity.modifier;

public class SequenceEntityModifier implements IEntityModifier {
    private final IEntityModifier[] mEntityModifiers;

    public SequenceEntityModifier(IEntityModifier... pEntityModifiers) {
        mEntityModifiers = pEntityModifiers;
    }
}
