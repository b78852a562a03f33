package unnamed;

/**
 * How a screen takes keys: at all, and whether a held key repeats every repeatInterval ms.
 */
public class KeyConfig {
	public boolean active;
	public boolean repeat;
	/**
	 * Milliseconds between repeats, read only when repeat is set.
	 */
	public long repeatInterval;
}
