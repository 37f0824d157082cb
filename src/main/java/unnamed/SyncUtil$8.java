package unnamed;

import shazam.Dungeness;

public final class SyncUtil$8 implements ResultCallback
{
	public SyncUtil$8(SyncUtil outer) {
	}
	
	
	/**
	 * The result must be a String; anything else throws ClassCastException.
	 */
	public final void onResult(Object result) {
		Dungeness.handleResult((String)result);
	}
}
