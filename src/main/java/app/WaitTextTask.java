/*
 * Alternates the owner's message between four and two trailing dots on each run, starting with
 * four, then repaints the owner.
 */
package app;

import java.util.TimerTask;

final class WaitTextTask extends TimerTask
{
	
	private boolean showLongDots;
	private LoadingCanvas owner;
	
	WaitTextTask(LoadingCanvas owner)
	{
		this.owner = owner;
		this.showLongDots = true;
	}
	
	public final void run()
	{
		if (showLongDots)
		{
			owner.message = "Please Wait....";
			showLongDots  = !showLongDots;
		}
		else
		{
			owner.message = "Please Wait..";
			showLongDots  = !showLongDots;
		}
		owner.repaint();
	}
}
