/*
 * Models a frame keyed by a type byte and optional subtype, with byte arrays, a name, a length and
 * flags that same-package code sets directly; both constructors store the type before init reads
 * it.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import multime.MultiME;

public final class Frame {
	byte type = -1;
	byte subtype = -1;

	byte[] dataA = null;
	byte[] dataB = null;
	
	String name = null;
	byte[] payload = null;
	int length = -1;
	byte[] headerBytes = null;
	byte[] bodyBytes = null;
	Vector items = null;
	boolean flagA = false;

	boolean flagB = false;

	Vector children = null;
	Hashtable attributes = null;

	byte[] buffer = new byte[8];

	boolean flagC = false;
	boolean flagD = false;

	public Frame(byte type) {
		this.type = type;
		init();
	}

	public Frame(byte type, byte subtype) {
		this.type = type;
		this.subtype = subtype;
		init();
	}

	private void init() {
		/*
		 * Types 3 and 41 get a child collection and an attribute table
		 */
		if (type == -1) {
			return;
		}
		// Only these two types get a non-null children Vector and attributes table; for every
		// other type both stay null.
		if ((type == 3) || (type == 41)) {
			children = new Vector(3);
			attributes = new Hashtable();
		}
	}

	public static int DEFAULT_KIND;
	public static int counterA;
	public static int counterB;

	static {
		MultiME.classLoaded("ah");
		DEFAULT_KIND = 3;
		counterA = 0;
		counterB = 0;
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("ah");
		DEFAULT_KIND = 3;
		counterA = 0;
		counterB = 0;
	}

	/**
	 * Sets DEFAULT_KIND to 0 rather than 3, so staticClinitSuperClone must run afterwards to put
	 * back the value the static initializer gives.
	 */
	public static void staticSuperCleaningRoutine() {
		DEFAULT_KIND = 0;
		counterA = 0;
		counterB = 0;
	}

}
