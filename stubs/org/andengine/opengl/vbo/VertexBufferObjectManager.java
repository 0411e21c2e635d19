// Stand-in for AndEngine GLES2's VertexBufferObjectManager (not served here); nothing is drawn.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
