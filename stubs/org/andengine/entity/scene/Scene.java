// Stand-in for AndEngine, which no registry reached here serves. A scene is the root entity that the engine updates and
// hands touches to.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private SpriteBackground mBackground;
    private boolean mTouchAreaBindingOnActionMoveEnabled;

    public Scene() {
        super(0, 0);
    }

    public SpriteBackground getBackground() {
        return mBackground;
    }

    public void setBackground(SpriteBackground pBackground) {
        mBackground = pBackground;
    }

    public void setTouchAreaBindingOnActionMoveEnabled(boolean pEnabled) {
        mTouchAreaBindingOnActionMoveEnabled = pEnabled;
    }

    /**
     * Always false here; AndEngine passes the touch to touch areas and the scene's listener.
     */
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        return false;
    }
}
