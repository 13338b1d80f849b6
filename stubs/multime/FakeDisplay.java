/*
 * Stand-in for MultiME's FakeDisplay, the per-MIDlet display of the MultiME
 * runtime; it hands setCurrent on to the MIDlet's real lcdui Display.
 */
package multime;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class FakeDisplay
{
	private final Display display;

	private FakeDisplay(Display display)
	{
		this.display = display;
	}

	public static FakeDisplay getDisplay(MIDlet midlet)
	{
		return new FakeDisplay(Display.getDisplay(midlet));
	}

	public void setCurrent(Displayable displayable)
	{
		display.setCurrent(displayable);
	}
}
