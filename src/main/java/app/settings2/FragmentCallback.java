/*
 * Single-method callback through which an implementer is asked to refresh.
 */
package app.settings2;

public interface FragmentCallback 
{
	public void refresh();
}
