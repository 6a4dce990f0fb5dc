/*
 * Runs one HTTP request per intent on the IntentService worker thread and reports the outcome
 * through the caller's ResultReceiver. onHandleIntent copies the extras into fields, execute
 * builds the request for the chosen method and adds headers, and commit sends it, reads the body
 * and replies. The reply carries the HTTP status, or -1 on failure, and every reply includes the
 * request id. The fields are overwritten for each intent, which works because intents are handled
 * one at a time.
 */
package pl.melraro.wip.kodeksy.rest;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class ExecuteRequest extends IntentService {

	private ArrayList<ParcelableNameValuePair> mParams;
	private ResultReceiver mReceiver;
	private HttpRequestBase mRequest;
	private byte[] mEntity;
	private ArrayList<ParcelableNameValuePair> mHeaders;
	private int mRequestId;

	public ExecuteRequest() {
		super("executeRestRequest");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		mParams = intent
				.getParcelableArrayListExtra(RestClientExtrasName.PARAMS);
		mHeaders = intent
				.getParcelableArrayListExtra(RestClientExtrasName.HEADERS);
		mReceiver = intent
				.getParcelableExtra(RestClientExtrasName.RECEIVER);
		mEntity = intent.getByteArrayExtra(RestClientExtrasName.ENTITY);
		mRequestId = intent
				.getIntExtra(RestClientExtrasName.REQUEST_ID, 0);
		String url = intent
				.getStringExtra(RestClientExtrasName.URL);

		RequestType method = (RequestType) intent
				.getSerializableExtra(RestClientExtrasName.METHOD_REQUEST);
		try {
			url = checkUrl(url);
			execute(method, url);
		} catch (Exception e) {
			Bundle responseBundle = new Bundle();
			responseBundle.putString(RestClientExtrasName.ERROR_MESSAGE,
					e.toString());
			responseBundle.putInt(RestClientExtrasName.REQUEST_ID, mRequestId);
			mReceiver.send(-1, responseBundle);
		}
	}

	private String checkUrl(String url) {
		return url;
	}

	public void execute(RequestType method, String url)
			throws UnsupportedEncodingException {

		switch (method) {
		case POST:
			mRequest = new HttpPost(url);
			addHeaders();
				if (!mParams.isEmpty()) {
					((HttpPost) mRequest).setEntity(new UrlEncodedFormEntity(
							mParams, "UTF-8"));
				}
				// The byte entity is set after the form entity, so raw bytes replace the form
				// params when both are supplied.
				if (mEntity != null) {
					((HttpPost) mRequest).setEntity(new ByteArrayEntity(mEntity));

				}
			commit();
			break;

		case GET:
			// Example: params a=1 and b=x y give ?a=1&b=x+y. The length check puts & before every
			// pair but the first, because after the first pair the string is longer than the lone
			// ?.
			String combinedParams = "";
			if (!mParams.isEmpty()) {
				combinedParams += "?";
				for (NameValuePair p : mParams) {
					String paramString = p.getName() + "="
							+ URLEncoder.encode(p.getValue(), "UTF-8");
					if (combinedParams.length() > 1) {
						combinedParams += "&" + paramString;
					} else {
						combinedParams += paramString;
					}
				}
			}

			mRequest = new HttpGet(url + combinedParams);
			addHeaders();
			commit();
			break;
		// DELETE sends only the URL and headers; params and entity are not used.
		case DELETE:
			mRequest = new HttpDelete(url);
			addHeaders();
			commit();
			break;
		case PUT:
			mRequest = new HttpPut(url);
			addHeaders();

			if (!mParams.isEmpty()) {
				((HttpPut) mRequest).setEntity(new UrlEncodedFormEntity(mParams,
						"UTF-8"));
			}
			// As with POST, the byte entity replaces any form entity set just above.
			if (mEntity != null) {
				((HttpPut) mRequest).setEntity(new ByteArrayEntity(mEntity));
			}
			commit();
			break;
		}

	}

	private void addHeaders() {
		for (NameValuePair h : mHeaders) {
			mRequest.addHeader(h.getName(), h.getValue());
		}
	}

	private void commit() {
		// A new client is made for each request, and every exit path shuts its connection manager
		// down before replying.
		HttpClient client = new DefaultHttpClient();

		Bundle responseBundle = new Bundle();
		responseBundle.putInt(RestClientExtrasName.REQUEST_ID, mRequestId);
		try {
			HttpResponse httpResponse = client.execute(mRequest);
			int responseCode = httpResponse.getStatusLine().getStatusCode();
			String responseMessage = httpResponse.getStatusLine()
					.getReasonPhrase();

			HttpEntity entity = httpResponse.getEntity();

			if (entity != null) {

				InputStream instream = entity.getContent();
				responseBundle.putByteArray(RestClientExtrasName.CONTENT,
						readBytes(instream));
				instream.close();
			}
			responseBundle.putString(
					RestClientExtrasName.ERROR_MESSAGE,
					responseMessage);
			client.getConnectionManager().shutdown();
			// Statuses outside the 2xx range are delivered here too, with the reason phrase stored
			// under ERROR_MESSAGE.
			mReceiver.send(responseCode, responseBundle);
		} catch (ClientProtocolException e) {
			responseBundle.putString(RestClientExtrasName.ERROR_MESSAGE,
					e.toString());
			client.getConnectionManager().shutdown();
			mReceiver.send(-1, responseBundle);
		} catch (IOException e) {
			responseBundle.putString(RestClientExtrasName.ERROR_MESSAGE,
					e.toString());
			client.getConnectionManager().shutdown();
			mReceiver.send(-1, responseBundle);
		}

	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1; the caller closes the stream.
	 */
	public byte[] readBytes(InputStream inputStream) throws IOException {
		// this dynamically extends to take the bytes you read
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

		// this is storage overwritten on each iteration with bytes
		int bufferSize = 1024;
		byte[] buffer = new byte[bufferSize];

		// we need to know how may bytes were read to write them to the
		// byteBuffer
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			byteBuffer.write(buffer, 0, len);
		}

		// and then we can return your byte array.
		return byteBuffer.toByteArray();
	}
}
