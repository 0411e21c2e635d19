// Stand-in for AndEngine GLES2's ITimerCallback (not served here).
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	public void onTimePassed(final TimerHandler pTimerHandler);
}
