// Stand-in for AndEngine GLES2's IUpdateHandler (not served here): called once a frame.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
