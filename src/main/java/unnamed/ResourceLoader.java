package unnamed;

import multime.MultiME;

public final class ResourceLoader extends Thread
{
	public String baseUrl;

	public ResourceLoader(Document doc, PageRenderer renderer) { throw new RuntimeException("not yet"); }
	public boolean isActive() { throw new RuntimeException("not yet"); }
	public void load(String url) { throw new RuntimeException("not yet"); }
	public void onSuccess() { throw new RuntimeException("not yet"); }
	public void onFailure() { throw new RuntimeException("not yet"); }

	static
	{
		MultiME.classLoaded("jg");
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("jg");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
