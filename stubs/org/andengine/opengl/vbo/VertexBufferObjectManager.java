// Stand-in for AndEngine, which no registry reached here serves. There are no vertex buffers to manage here.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
