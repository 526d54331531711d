/*
 * Chooses evictions for a Cache by hit count: each admitted key starts at 1, reads raise it, and a
 * full cache loses its least-read key.
 */
package ipk.com.cache;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HitRateStrategy implements Strategy {
	private Cache<Object, String> cache =null;
	private final ConcurrentHashMap<Object,Integer> hitCounts = new ConcurrentHashMap<Object,Integer> ();
	
	public HitRateStrategy (Cache<Object, String> cache)
	{	
		this.cache =cache;
	}
	@Override
	public void eliminate(Object key, int max) {
 
		// With max 1000 and 1000 stored, 1001 exceeds max and one key is evicted.
		if (cache.getCurrentCount()+1>max)
		{
			// evict the first entry with the lowest hit count
			Object current=null;
			int count=-1;
			Set<Object> keys = hitCounts.keySet();
			for (Object candidate:keys)
			{
				int hits=hitCounts.get(candidate);
				// -1 marks no candidate yet; on a tie the first key met in map iteration order
				// stays chosen.
				if (count==-1)	
				{
					count=hits;
					current=candidate;
				}
				else if (count>hits)
				{
					count=hits;
					current=candidate;
				}
			}
			if (current!=null)
			{
				hitCounts.remove(current);
				cache.removeElement(current);
			}
		}
		hitCounts.put(key, 1);
	}
	public  void upgradeHitRate(Object current)
	{
		Integer count=hitCounts.get(current);
		if (count!=null)
		{
			hitCounts.put(current, ++count);
		}
	}

}
