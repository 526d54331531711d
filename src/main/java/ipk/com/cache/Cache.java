package ipk.com.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Bounded map whose eviction is delegated to a Strategy; setStrategy must be called before
 * addElement or getElement, or they throw.
 */
public class Cache<K,V> {
	private int max=1000;
	private final ConcurrentHashMap<K, V> cache = new ConcurrentHashMap<K, V>();
	private Strategy strategy=null;
	private int currentCount=0;
	public V addElement(K key,V value){	
		// For a key not yet stored, eviction runs before the capacity check, so a full cache drops
		// one entry first and the new one can then fit.
		if (cache.get(key)==null)
			strategy.eliminate(key, max);
		// An existing key is never overwritten; the stored value stays and the passed value is
		// still returned.
		if (cache.get(key)==null && max>currentCount)
		{
			cache.put(key, value);
			++currentCount;
		}
		return value;
	}
	
	public void removeElement(K key){
		// The count drops only when the key was stored.
		if (cache.remove(key)!=null)
			--currentCount;
	}
	
	public V getElement(K key){
		((HitRateStrategy)strategy).upgradeHitRate(key);
		return cache.get(key);
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public Strategy getStrategy() {
		return strategy;
	}

	public void setStrategy(Strategy strategy) {
		this.strategy = strategy;
	}

	public int getCurrentCount() {
		return currentCount;
	}

}
