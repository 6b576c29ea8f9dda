/*
 * Timer task that calls tick on its ScoreCanvas each time it fires.
 */
package app;

import java.util.TimerTask;

final class TickTask3 extends TimerTask {
		    	
    	private ScoreCanvas scoreCanvas;    	
    	
    	public TickTask3(ScoreCanvas canvas) {
    		this.scoreCanvas = canvas;
    				
    	}
        public final void run() {
            scoreCanvas.tick();
        }
    }
