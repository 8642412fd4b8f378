// Stand-in for AndEngine, which no registry reached here serves.
package org.andengine.engine.options;

public enum ScreenOrientation {
    PORTRAIT_FIXED
}
