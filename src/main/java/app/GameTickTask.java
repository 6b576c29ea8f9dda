/*
 * Timer task that calls tick on its MainCanvas each time it fires.
 */
package app;

import java.util.TimerTask;

final class GameTickTask extends TimerTask {
		    	
    	private MainCanvas canvas;
    	public GameTickTask(MainCanvas canvas) {
    		this.canvas = canvas;
    	}
        public final void run() {
            canvas.tick();            
        }
    }
