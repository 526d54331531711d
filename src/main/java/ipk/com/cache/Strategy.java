/*
 * Eviction hook that Cache calls with the incoming key and its limit.
 */
package ipk.com.cache;

public interface Strategy {
	public void eliminate(Object key,int max);	
}
