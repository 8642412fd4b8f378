// Stand-in for AndEngine, which no registry reached here serves. Modifiers are only held by their entity.
package org.andengine.entity.modifier;

public interface IEntityModifier {
}
