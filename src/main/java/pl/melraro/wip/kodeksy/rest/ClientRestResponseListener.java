package pl.melraro.wip.kodeksy.rest;

/**
 * The resultCode is the HTTP status, or -1 when the request failed before a status was received.
 */
public interface ClientRestResponseListener {
	
	/**
	 * Called with the result of a request. The query field carries the
	 * request id passed to execute, so the callback can be matched to the
	 * request that produced it.
	 */
	 
	public void onClientRestResponseListener(int resultCode,String codeMessage, byte[] content, int query);
	
}
