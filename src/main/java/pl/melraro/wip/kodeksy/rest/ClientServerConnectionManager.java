/*
 * Sends HTTP requests to the ExecuteRequest service through an Intent and passes each result to
 * every registered listener on the handler's thread. Params and headers build up in shared lists
 * that each execute call sends, so callers clear them between unrelated requests. Each result
 * arrives through a ResultReceiver bound to mHandler, which reposts it as a Message whose what is
 * the result code. The handler then reads the message, content and request id from the bundle and
 * calls each listener with them.
 */
package pl.melraro.wip.kodeksy.rest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class ClientServerConnectionManager {
	
	private Context mContext;
	private ArrayList<ParcelableNameValuePair> mParams;
	private ArrayList<ParcelableNameValuePair> mHeaders;
	private List<ClientRestResponseListener> mListeners;
	
	public ClientServerConnectionManager(Context context) {
		mContext = context;
		mParams = new ArrayList<ParcelableNameValuePair>();
		mHeaders = new ArrayList<ParcelableNameValuePair>();
		mListeners = new ArrayList<ClientRestResponseListener>();
	}
	
	public void addListenerForResponse(ClientRestResponseListener clientRestResponseListener) {
		synchronized (mListeners) {
			// A listener that is already registered is not added again, so it gets each result
			// only once.
			if(!mListeners.contains(clientRestResponseListener)) {
				mListeners.add(clientRestResponseListener);
			}
		}
	}
	
	public void removeListenerForResponse(ClientRestResponseListener clientRestResponseListener) {
		synchronized (mListeners) {
			mListeners.remove(clientRestResponseListener);
		}
	}

	public void addParam(String name, String value) {
		mParams.add(new ParcelableNameValuePair(name, value));
	}

	public void addHeader(String name, String value) {
		mHeaders.add(new ParcelableNameValuePair(name, value));
	}

	public void clearParam() {
		if (mParams != null) {
			mParams.clear();
		}
	}

	public void clearHeader() {
		if (mHeaders != null) {
			mHeaders.clear();
		}
	}

	public void execute(String url, RequestType requestType, byte[] entity, int requestId) {
		
		// A new receiver is made for each call; its callback runs on mHandler and reposts the
		// bundle with the result code, either the HTTP status or -1 on failure, as what.
		ResultReceiver receiver = new ResultReceiver(mHandler) {
			@Override
			protected void onReceiveResult(int resultCode, Bundle resultData) {
				mHandler.obtainMessage(resultCode, resultData).sendToTarget();
			}
		};

		Intent intent = new Intent(mContext, ExecuteRequest.class);
		intent.putParcelableArrayListExtra(RestClientExtrasName.HEADERS,
				mHeaders);
		intent.putParcelableArrayListExtra(RestClientExtrasName.PARAMS, mParams);
		intent.putExtra(RestClientExtrasName.URL, url);
		intent.putExtra(RestClientExtrasName.RECEIVER, receiver);
		intent.putExtra(RestClientExtrasName.METHOD_REQUEST,
				requestType);
		intent.putExtra(RestClientExtrasName.ENTITY, entity);
		intent.putExtra(RestClientExtrasName.REQUEST_ID, requestId);
		mContext.startService(intent);
	}

	/**
	 * No Looper is passed, so the handler binds to the looper of the thread that builds the
	 * manager, and that thread must have one.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = (Bundle) msg.obj;
			if (bundle != null) {
				String codeMessage = bundle
						.getString(RestClientExtrasName.ERROR_MESSAGE);
				byte[] content = bundle
						.getByteArray(RestClientExtrasName.CONTENT);
				int requestId = bundle.getInt(RestClientExtrasName.REQUEST_ID);
				synchronized (mListeners) {
					// Looping over a copy lets a listener remove itself during its callback
					// without changing the list being iterated.
					for(ClientRestResponseListener listener: new ArrayList<ClientRestResponseListener>(mListeners)) {
					listener.onClientRestResponseListener(msg.what,
								codeMessage, content, requestId);
					}
				}
			}
		}
	};
}
