// Stand-in for AndEngine, which no registry reached here serves. Something an entity updates each frame.
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);
}
