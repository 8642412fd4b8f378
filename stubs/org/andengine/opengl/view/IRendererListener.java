// Stand-in for AndEngine, which no registry reached here serves. There is no renderer here, so nothing is called on it.
package org.andengine.opengl.view;

public interface IRendererListener {
}
