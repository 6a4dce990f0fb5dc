package pl.melraro.wip.kodeksy.rest;

/**
 * Extra keys shared by ClientServerConnectionManager and ExecuteRequest. Both sides must use the
 * same constant for a value to arrive. CONTENT is absent when a response has no body, and
 * REQUEST_ID defaults to 0 when it is missing.
 */
public final class RestClientExtrasName {

	/**
	 * Name for field in bundle received callback from ExecuteRequest service
	 */
	public static final String CONTENT = "result";

	public static final String ERROR_CODE = "error_code";

	/**
	 * Name for field in bundle received callback from ExecuteRequest service
	 */
	public static final String ERROR_MESSAGE = "error_message";

	/**
	 * Name for field in send params to ExecuteRequest service. Field contain ArrayList NameValuePair
	 * 
	 * @see ParcelableNameValuePair
	 */
	public static final String PARAMS = "params";
	
	/**
	 * Name for field in send headers to ExecuteRequest service. Field contain ArrayList NameValuePair
	 * 
	 * @see ParcelableNameValuePair
	 */
	public static final String HEADERS = "headers";

	/**
	 * Name for field in send url to ExecuteRequest service
	 */
	public static final String URL = "url";

	/**
	 * Name for field in send receiver to ExecuteRequest service
	 */
	public static final String RECEIVER = "receiver";

	/**
	 * Name for field in send method request to ExecuteRequest service
	 */
	public static final String METHOD_REQUEST = "method_request";

	/**
	 * Name for field in send entity to ExecuteRequest service
	 */
	public static final String ENTITY = "entity";

	/**
	 * Name for field in send request id to ExecuteRequest service
	 */
	public static final String REQUEST_ID = "request_id";
}
