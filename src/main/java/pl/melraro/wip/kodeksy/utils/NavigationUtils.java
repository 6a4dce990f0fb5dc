/*
 * Builds and starts the intents the app uses to move between its screens and to hand text, mail
 * and files to other apps. The EXTRA_ keys are the names under which the receiving activities find
 * their arguments. REQUEST_SEARCH and REQUEST_INFO are the request codes of the screens started
 * for a result.
 */
package pl.melraro.wip.kodeksy.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

import pl.melraro.wip.kodeksy.BlogActivity;
import pl.melraro.wip.kodeksy.InfoActivity;
import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.ReadDocumentActivity;
import pl.melraro.wip.kodeksy.SearchBlogActivity;
import pl.melraro.wip.kodeksy.SearchDocumentActivity;
import pl.melraro.wip.kodeksy.db.Blog;

public class NavigationUtils {

	public static final String EXTRA_READ_DOC_TITLE = "extra_read_doc_title";
	public static final String EXTRA_READ_DOC_ID = "extra_read_doc_id";
	public static final String EXTRA_READ_DOC_SHOW_BOOKMARK = "extra_read_doc_show_bookmark";
	public static final String EXTRA_READ_DOC_SHOW_LABEL = "extra_read_doc_show_label";
	public static final String EXTRA_SEARCH_TYPE = "extra_search_type";
	public static final String EXTRA_SEARCH_TEXT = "extra_search_text";
	public static final String EXTRA_BLOG_OBJECT = "extra_blog_object";

	public static final int REQUEST_SEARCH = 1234;
	public static final int REQUEST_INFO = 2222;

	/**
	 * Opens the act, showing the section of the bookmark key when it is not null
	 */
	public static void goToReadDocumentActivity(Context context, String title, int id, String bookmarkKey) {
		goToReadDocumentActivity(context, title, id, EXTRA_READ_DOC_SHOW_BOOKMARK, bookmarkKey);
	}

	/**
	 * Opens the act at the element of the label
	 */
	public static void goToReadDocumentActivityOnLabel(Context context, String title, int id, String label) {
		goToReadDocumentActivity(context, title, id, EXTRA_READ_DOC_SHOW_LABEL, label);
	}

	/**
	 * Each public variant sets exactly one of the two show extras under its own key, so the reader
	 * can tell a bookmark from a label. The value is put even when it is null.
	 */
	private static void goToReadDocumentActivity(Context context, String title, int id, String showExtra, String show) {
		Intent intent = new Intent(context, ReadDocumentActivity.class);
		intent.putExtra(EXTRA_READ_DOC_TITLE, title);
		intent.putExtra(EXTRA_READ_DOC_ID, id);
		intent.putExtra(showExtra, show);
		context.startActivity(intent);
	}

	/**
	 * @param searchType 1 - acts, 2 - sections of one act
	 */
	public static void goToSearchDocumentActivity(Activity activity, int searchType, String searchText) {
		Intent intent = new Intent(activity, SearchDocumentActivity.class);
		intent.putExtra(EXTRA_SEARCH_TYPE, searchType);
		intent.putExtra(EXTRA_SEARCH_TEXT, searchText);
		// Started for REQUEST_SEARCH, so the result comes back to the caller's onActivityResult
		// with that code.
		activity.startActivityForResult(intent, REQUEST_SEARCH);
	}

	/**
	 * Like goToSearchDocumentActivity, but with the caller's own request code and the id of the
	 * act to search within.
	 */
	public static void goToSearchDocumentActivityForResult(Activity activity, int searchType, String searchText,
			int requestCode, int docId) {
		Intent intent = new Intent(activity, SearchDocumentActivity.class);
		intent.putExtra(EXTRA_SEARCH_TYPE, searchType);
		intent.putExtra(EXTRA_SEARCH_TEXT, searchText);
		intent.putExtra(EXTRA_READ_DOC_ID, docId);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void goToSearchBlogActivity(Activity activity, String searchText) {
		Intent intent = new Intent(activity, SearchBlogActivity.class);
		intent.putExtra(EXTRA_SEARCH_TEXT, searchText);
		activity.startActivityForResult(intent, REQUEST_SEARCH);
	}

	/**
	 * context must be an Activity: the screen is started for REQUEST_INFO, and the cast fails for
	 * other contexts.
	 */
	public static void goToInfoActivity(Context context) {
		Intent intent = new Intent(context, InfoActivity.class);
		((Activity) context).startActivityForResult(intent, REQUEST_INFO);
	}

	public static void goToBlogActivity(Context context, Blog blog) {
		Intent intent = new Intent(context, BlogActivity.class);
		intent.putExtra(EXTRA_BLOG_OBJECT, blog);
		context.startActivity(intent);
	}

	public static void goToSendToMailIntent(Context context, String text, String mail, String subject) {
		// The address becomes the scheme-specific part of a mailto URI, which ACTION_SENDTO hands
		// to mail apps. The subject doubles as the chooser's title.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", mail, null));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, subject));
	}

	public static void goToShareIntent(Context context, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_choose_app)));
	}

	/**
	 * Opens the downloaded file in an app that views its type
	 */
	public static void goToOpenFile(Context context, File file, String extension) {
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), mimeType != null ? mimeType : "*/*");
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			UiUtils.showToast(context, R.string.not_support);
		}
	}
}
