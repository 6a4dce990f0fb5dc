/*
 * Builds protobuf requests for blog entries, document updates and coupon codes, sends each from a
 * new background thread through the connection manager, and turns server replies handed to
 * messageFromSerwer into database changes, preference writes and listener callbacks. A blog or
 * update check is answered with a list of ids, and a further request is sent for each id that
 * still needs downloading. Paired to-download and downloaded counters track how many replies
 * remain, so the listener or the stored blog timestamp is updated when a batch completes. Database
 * access goes through the application object reached by casting the context to an Activity, so the
 * context given to the constructor must be one.
 */
package pl.melraro.wip.kodeksy.manager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.WiPApp;
import pl.melraro.wip.kodeksy.db.Act;
import pl.melraro.wip.kodeksy.db.Blog;
import pl.melraro.wip.kodeksy.db.Bookmark;
import pl.melraro.wip.kodeksy.db.Lead;
import pl.melraro.wip.kodeksy.db.Text;
import pl.melraro.wip.kodeksy.db.UpdateDoc;
import pl.melraro.wip.kodeksy.rest.ClientRestResponseListener;
import pl.melraro.wip.kodeksy.rest.ClientServerConnectionManager;
import pl.melraro.wip.kodeksy.rest.RequestType;
import pl.melraro.wip.kodeksy.utils.AppSettings;
import pl.melraro.wip.kodeksy.utils.CompressUtils;
import pl.melraro.wip.kodeksy.utils.DocumentParser;
import pl.melraro.wip.kodeksy.utils.PreferencesUtils;

import wip.kodeksy.proto.application.Application;
import wip.kodeksy.proto.documents.Documents;

public class ServerRespManager {

	private ClientServerConnectionManager mClientServerConnectionManager;

	private Context mContext;
	private final String TAG = ServerRespManager.class.getSimpleName();
	private SerwerInfoListener mSerwerInfo;
	/**
	 * Number of UPDATE_GET requests sent by the latest sendUpdateGet call; once mDownloadedUpdate
	 * equals it, onFinishDownloaded is fired.
	 */
	private int mToDownloadUpdate = 0;
	private int mDownloadedUpdate = 0;
	/**
	 * Entries listed in the latest blog check response; once mDownloadedBlog equals it, the blog
	 * timestamp is stored.
	 */
	private int mToDownloadBlog = 0;
	private int mDownloadedBlog = 0;

	public ServerRespManager(Context context) {
		mContext = context;
		mClientServerConnectionManager = new ClientServerConnectionManager(
				context);

	}

	/**
	 * Only forwards to the connection manager; this class keeps no reference of its own to the
	 * listener.
	 */
	public void setListenerForResponse(
			ClientRestResponseListener clientRestResponseListener) {
		mClientServerConnectionManager
				.addListenerForResponse(clientRestResponseListener);

	}

	public void removeListenerForResponse(
			ClientRestResponseListener clientRestResponseListener) {
		mClientServerConnectionManager
				.removeListenerForResponse(clientRestResponseListener);
	}

	public void setSerwerInfo(SerwerInfoListener serwerInfo) {
		mSerwerInfo = serwerInfo;
	}

	public void removeSerwerInfo() {
		mSerwerInfo = null;
	}

	/**
	 * A stored timestamp of -1 leaves the field unset; otherwise the value, in seconds as saved in
	 * checkBlog, is narrowed to int for the request.
	 */
	public void sendBlogcheck() {
		Application.Publication.Builder builder = Application.Publication.newBuilder();
		Application.Publication.CheckRequest.Builder checkBuilder = Application.Publication.CheckRequest.newBuilder();
		long timestamp = PreferencesUtils.getBlogTimeStamp(mContext);
		if (timestamp != -1) {
			checkBuilder.setTimestamp((int) timestamp);
		}

		builder.setCheckRequest(checkBuilder);

		sendMessage(Application.BaseMessage.Type.BLOG_CHECK, null, null, builder.build());
	}

	public void sendUpdateCheck() {
		sendMessage(Application.BaseMessage.Type.UPDATE_CHECK, null, null, null);
	}

	/**
	 * Counters are reset before sending, and one request carrying a single id goes out per
	 * document. An empty list sends nothing and leaves both counters at 0.
	 */
	public void sendUpdateGet(List<UpdateDoc> docs) {
		mToDownloadUpdate = docs.size();
		mDownloadedUpdate = 0;
		Log.d(TAG, "to downlaoded " + mToDownloadUpdate);

		for (int i = 0; i < docs.size(); i++) {
			Application.UpdateInfo.Builder builder = Application.UpdateInfo.newBuilder();
			Application.UpdateInfo.Request.Builder reqBuilder = Application.UpdateInfo.Request
					.newBuilder();
			reqBuilder.addId(docs.get(i).getIdentyfication());
			builder.setRequest(reqBuilder);

			sendMessage(Application.BaseMessage.Type.UPDATE_GET, builder.build(), null, null);
		}
	}

	public void sendCouponCheck(String couponCode) {
		Application.Coupon.Builder builder = Application.Coupon.newBuilder();
		Application.Coupon.Request.Builder reqBuilder = Application.Coupon.Request.newBuilder();
		reqBuilder.setCode(couponCode);
		builder.setRequest(reqBuilder);
		sendMessage(Application.BaseMessage.Type.COUPON_CHECK, null, builder.build(), null);
	}

	/**
	 * Arguments are copied to finals for the anonymous Runnable; a null argument leaves that part
	 * of the message unset. The identity lookup, message build and network call all run on the new
	 * thread, and the server URL is read from preferences at send time.
	 */
	private void sendMessage(Application.BaseMessage.Type type, Application.UpdateInfo updateInfo,
			Application.Coupon coupon, Application.Publication blog) {
		final Application.BaseMessage.Type t = type;
		final Application.UpdateInfo update = updateInfo;
		final Application.Coupon c = coupon;
		final Application.Publication pub = blog;
		(new Thread(new Runnable() {
			public void run() {
				Application.BaseMessage.Builder builder = Application.BaseMessage.newBuilder();
				builder.setType(t);
				if (update != null) {
					builder.setUpdate(update);
				}
				builder.setVersion(AppSettings.getVersionProtocol());
				builder.setIdentity(getIdentity());
				if (c != null) {
					builder.setCoupon(c);
				}
				if (pub != null) {
					builder.setPublication(pub);
				}
				Log.d(TAG, builder.build().toString());
				mClientServerConnectionManager.execute(
						PreferencesUtils.getServerUrl(mContext), RequestType.POST, builder
								.build().toByteArray(), 0);
			}
		})).start();

	}

	/**
	 * Paid is the inverse of the free-version flag and type is always 1. Only the first account
	 * whose name matches the email pattern is used, and the device id is set only when the
	 * telephony service returns one.
	 */
	private Application.Identity getIdentity() {
		Application.Identity.Builder builder = Application.Identity.newBuilder();
		builder.setPaid(!PreferencesUtils.isFreeAppVersion(mContext));
		builder.setType(1);

		// get email
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		Account[] accounts = AccountManager.get(mContext).getAccounts();

		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()) {
				String possibleEmail = account.name;
				builder.setEmail(possibleEmail);
				break;
			}
		}
		// get id
		TelephonyManager tManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tManager.getDeviceId() != null) {
			builder.setId(tManager.getDeviceId());
		}

		return builder.build();
	}

	/**
	 * Type is examined first, and the error field is read only when no type is present.
	 */
	public void messageFromSerwer(byte[] message, int response) {
		Application.BaseMessage baseMessage = null;
		try {
			baseMessage = Application.BaseMessage.parseFrom(message);
		} catch (InvalidProtocolBufferException e) {
			Log.e(TAG, "error parse baseMessage", e);
			mSerwerInfo.onError();

			// An unparsable reply still counts as finished in both counters, so a batch can
			// complete. For example, with 3 updates requested, 2 parsed replies and 1 broken one
			// bring mDownloadedUpdate to 3 and trigger onFinishDownloaded.
			mDownloadedUpdate++;
			mDownloadedBlog++;
			if (mDownloadedUpdate == mToDownloadUpdate) {
				mSerwerInfo.onFinishDownloaded();
			}
		}
		if (baseMessage == null) {
			return;
		}
		Log.d(TAG, baseMessage.toString());
		if (baseMessage.hasType()) {
			switch (baseMessage.getType()) {
			// publication response
			case BLOG_RESPONSE:

				if (baseMessage.hasPublication()) {
					checkBlog(baseMessage.getPublication());
				}
				break;
			// update response
			case UPDATE_RESPONSE:
				if (baseMessage.hasUpdate()) {
					checkUpdate(baseMessage.getUpdate());
				} else {
					// An update reply with no body is reported as null, the same value used for
					// nothing to update.
					mSerwerInfo.onUpdateInfo(null);
				}
				break;
			// coupon response
			case COUPON_RESPONSE:

				if (baseMessage.hasCoupon()) {
					checkCouponResp(baseMessage.getCoupon());
				}
				break;

			default:
				break;
			}
		} else if (baseMessage.hasError()) {
			switch (baseMessage.getError()) {
			case ERROR_NONE:
				Log.i(TAG, "error none");
				break;
			case ERROR_GENERAL:
				mSerwerInfo.onShowToast(mContext.getString(R.string.error_general_from_server));

				break;
			case ERROR_INVALID_REQUEST:
				Log.e(TAG, "error invalid request");
				break;
			case ERROR_WRONG_PROTOCOL:
				Log.e(TAG, "error wrong protocol value");
				mSerwerInfo.onShowToast(mContext.getString(R.string.bad_version));
				
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Handles both halves of the blog exchange: a check response listing entries, and a single
	 * entry's response.
	 */
	private void checkBlog(Application.Publication blog) {
		if (blog.hasCheckResponse()) {
			Log.d(TAG, blog.getCheckResponse().toString());
			mToDownloadBlog = blog.getCheckResponse().getEntriesCount();
			mDownloadedBlog = 0;
			for (int i = 0; i < blog.getCheckResponse().getEntriesCount(); i++) {
				Application.Publication.CheckResponse.EntryInfo info = blog.getCheckResponse().getEntries(i);
				// Deleted entries are removed locally at once and count as downloaded, since no
				// request is sent for them.
				if (info.getDeleted()) {
					((WiPApp) ((Activity) mContext).getApplication())
							.getDatabaseHelper().removeBlog(info.getId());
					mDownloadedBlog++;
				} else {
					Application.Publication.Builder builder = Application.Publication.newBuilder();
					Application.Publication.Request.Builder builderReq = Application.Publication.Request.newBuilder();
					builderReq.setId(info.getId());
					builder.setRequest(builderReq);
					sendMessage(Application.BaseMessage.Type.BLOG_REQ, null, null, builder.build());
				}
			}

		}
		if (blog.hasResponse()) {
			Documents.Blog blogDoc = null;
			// The entry is decompressed before parsing. If either step fails, blogDoc stays null
			// and the entry is not counted.
			try {
				blogDoc = Documents.Blog.parseFrom(CompressUtils.decompress(blog.getResponse().getEntry().toByteArray()));
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (blogDoc != null) {
				mDownloadedBlog++;
				// Taken in seconds, before storing, so a later check asks from the time this batch
				// was received.
				long currentTimestamp = (System.currentTimeMillis() / 1000);
				Blog blogApp = new Blog();
				blogApp.setAuthorJob(blogDoc.getJob());
				blogApp.setAutor(blogDoc.getAuthor());
				blogApp.setDatePublic(blogDoc.getDate());
				Lead lead = new Lead();

				lead.setLead(DocumentParser.getText(blogDoc.getLeadList()));
				blogApp.setLead(lead);
				List<Text> list = DocumentParser.getText(blogDoc.getTextList());
				blogApp.setBlogTexts(list);
				blogApp.setTitle(blogDoc.getTitle());
				blogApp.setPicture(blogDoc.getPhoto().toByteArray());
				// The old row with the same server id is removed before the new one is added, so a
				// re-sent entry replaces its copy. For example, with 3 entries of which 1 is
				// deleted, the counter starts at 1 and the second stored entry makes it 3, which
				// saves the timestamp.
				blogApp.setIdServer(blog.getResponse().getId());
				((WiPApp) ((Activity) mContext).getApplication())
						.getDatabaseHelper().removeBlog(
								blog.getResponse().getId());
				((WiPApp) ((Activity) mContext).getApplication())
						.getDatabaseHelper().addBlog(blogApp);
				if (mSerwerInfo != null) {
					mSerwerInfo.onUpdateBlog(blogApp);
				}
				if (mToDownloadBlog == mDownloadedBlog) {
					PreferencesUtils.setBlogTimeStamp(mContext,
							currentTimestamp);
				}

			}
		}
	}

	/**
	 * A check response takes precedence. A document response with zero updates is ignored and is
	 * not counted toward mDownloadedUpdate.
	 */
	private void checkUpdate(Application.UpdateInfo updateInfo) {
		if (updateInfo.hasCheckResponse()) {
			checkResponseUpdate(updateInfo.getCheckResponse());
		} else if (updateInfo.hasResponse()) {
			final Application.UpdateInfo.Response response = updateInfo.getResponse();
			if (response.getUpdatesCount() > 0) {
				parseResponseDocument(response);
			}
		}

	}

	/**
	 * Counting and the finish callback happen when the reply arrives, before any document is
	 * parsed. Each document is then parsed on its own thread, so onUpdateDoc calls may arrive
	 * after onFinishDownloaded.
	 */
	private void parseResponseDocument(final Application.UpdateInfo.Response response) {
		mDownloadedUpdate++;
		Log.d(TAG, " downlaoded " + mDownloadedUpdate);
		if (mDownloadedUpdate == mToDownloadUpdate) {
			mSerwerInfo.onFinishDownloaded();
		}

		for (int i = 0; i < response.getUpdatesCount(); i++) {
			final int j = i;

			(new Thread(new Runnable() {
				public void run() {
					Log.d(TAG, "start parse doc: " + j);
					// Reads the UpdateDoc stored by checkResponseUpdate to get the expected
					// version string and server id.
					UpdateDoc updateDoc = ((WiPApp) ((Activity) mContext)
							.getApplication()).getDatabaseHelper().getUpdate(
							response.getUpdates(j).getId());
					Act act = DocumentParser.parseAct(response.getUpdates(j)
							.getDocument(), mContext);
					act.setServerId(response.getUpdates(j).getId());
					act.setVersion(updateDoc.getVersion());
					Act actOld = ((WiPApp) ((Activity) mContext)
							.getApplication()).getDatabaseHelper()
							.getActByIdserver(updateDoc.getIdentyfication());
					if (actOld == null) {
						((WiPApp) ((Activity) mContext).getApplication())
								.getDatabaseHelper().addAct(act);
					} else {

						// Keeps the local id and collects bookmarks before removing the old act,
						// so they can be moved onto the re-added act afterwards.
						act.setId(actOld.getId());
						List<Bookmark> bookmarks = ((WiPApp) ((Activity) mContext).getApplication())
								.getDatabaseHelper().getBookmarksForDocument(actOld.getServerId());
						((WiPApp) ((Activity) mContext).getApplication())
								.getDatabaseHelper().removeAct(actOld);

						((WiPApp) ((Activity) mContext).getApplication())
								.getDatabaseHelper().addAct(act);
						((WiPApp) ((Activity) mContext).getApplication())
								.getDatabaseHelper().moveBookmarks(bookmarks, act);

					}
					if (mSerwerInfo != null) {
						mSerwerInfo.onUpdateDoc(act);
					}
					Log.d(TAG, "finish parse parse act: " + j);
				}
			})).start();

		}

	}

	/**
	 * Clears the stored pending updates and rebuilds them from this response.
	 */
	private void checkResponseUpdate(Application.UpdateInfo.CheckResponse checkResponse) {
		List<UpdateDoc> updateDocs = new ArrayList<UpdateDoc>();
		((WiPApp) ((Activity) mContext).getApplication()).getDatabaseHelper()
				.clearUpdates();
		for (int i = 0; i < checkResponse.getVersionsCount(); i++) {
			UpdateDoc doc = new UpdateDoc(checkResponse.getVersions(i).getId(),
					checkResponse.getVersions(i).getTitle());
			// Version string is major.minor.build. For example, 2, 1 and 7 give "2.1.7", which is
			// compared case-insensitively with the stored act's version.
			doc.setVersion(checkResponse.getVersions(i).getVersion().getMajorVer() + "."
					+ checkResponse.getVersions(i).getVersion().getMinorVer() + "."
					+ checkResponse.getVersions(i).getVersion().getBuildVer());

			Act act = ((WiPApp) ((Activity) mContext).getApplication())
					.getDatabaseHelper().getActByIdserver(
							doc.getIdentyfication());
			// A document is queued when no local act exists, when its version differs, or when the
			// local act is not completed. A matching, completed act is skipped.
			if (act == null) {
				((WiPApp) ((Activity) mContext).getApplication())
						.getDatabaseHelper().addUpdates(doc);
				updateDocs.add(doc);
			} else if (!(doc.getVersion().equalsIgnoreCase(act.getVersion()))) {
				((WiPApp) ((Activity) mContext).getApplication())
						.getDatabaseHelper().addUpdates(doc);
				updateDocs.add(doc);
			} else if (!act.isCompleted()) {
				((WiPApp) ((Activity) mContext).getApplication())
						.getDatabaseHelper().addUpdates(doc);
				updateDocs.add(doc);
			}

			Log.d(TAG, doc.toString());
		}

		// Each application setting is saved only when present, so absent fields keep their earlier
		// stored values.
		if (checkResponse.hasAppInfo()) {
			Application.UpdateInfo.CheckResponse.ApplicationInfo appInfo = checkResponse.getAppInfo();
			if (appInfo.hasAttachmentBaseUrl()) {
				PreferencesUtils.setAttachamentBaseUrl(mContext, appInfo
						.getAttachmentBaseUrl());
			}
			if (appInfo.hasEmailBug()) {
				PreferencesUtils.setMailBug(mContext, appInfo.getEmailBug());
			}
			if (appInfo.hasEmailContact()) {
				PreferencesUtils.setMailContact(mContext, appInfo
						.getEmailContact());
			}
			if (appInfo.hasLicenseUrl()) {
				PreferencesUtils.setLicenseUrl(mContext, appInfo.getLicenseUrl());
			}
		}
		if (mSerwerInfo != null) {
			// An empty result is sent as null rather than as an empty list.
			mSerwerInfo.onUpdateInfo(updateDocs.size() > 0 ? updateDocs : null);
		}
	}

	/**
	 * Status number 0 means accepted, 1 means invalid, and any other value is ignored without a
	 * callback.
	 */
	private void checkCouponResp(Application.Coupon coupon) {
		switch (coupon.getResponse().getStatus().getNumber()) {
		// code accepted
		case 0:
			Log.e(TAG, "code accepted");
			// On acceptance the expiry and code are stored and the app-version and first-run flags
			// are cleared. The listener then receives 0 with an empty message, while an invalid
			// code gives -1 with a localized message.
			PreferencesUtils.setDateValidCodeRebate(mContext, coupon
					.getResponse().getValidUntil());
			PreferencesUtils.setCodeRebate(mContext, coupon.getResponse()
					.getCode());
			PreferencesUtils.setAppVersion(mContext, false);
			PreferencesUtils.setFirstRun(mContext, false);
			mSerwerInfo.onCouponCheckResp(0, "");

			break;
		// code invalid
		case 1:
			Log.e(TAG, "code invalid");
			mSerwerInfo.onCouponCheckResp(-1, mContext
					.getString(R.string.rabate_code_invalid));
			break;

		default:
			break;
		}
	}

	/**
	 * Listener info from serwer
	 * 
	 */
	public interface SerwerInfoListener {
		/**
		 * Receives the documents that need downloading, or null when there are none or the reply
		 * had no update body.
		 */
		void onUpdateInfo(List<UpdateDoc> updateDoc);

		void onCouponCheckResp(int valid, String message);

		void onUpdateDoc(Act act);

		/**
		 * Fired once the downloaded count reaches the number of UPDATE_GET requests sent, which
		 * can happen before every document has been parsed.
		 */
		void onFinishDownloaded();
		
		void onUpdateBlog(Blog blog);
		
		void onError();
		
		void onShowToast(String message);

	}

}
