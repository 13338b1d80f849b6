/*
 * Stand-in for MultiME's PublicKeys: the key hooks through which the MultiME
 * runtime hands a key event back to the screen that forwarded it.
 */
package multime.misc;

public interface PublicKeys
{
	void __keyPressed(int keyCode);

	void __keyRepeated(int keyCode);

	void __keyReleased(int keyCode);
}
