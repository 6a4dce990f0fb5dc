package pl.melraro.wip.kodeksy.manager;

import android.view.View;

import java.util.List;

import pl.melraro.wip.kodeksy.adapters.DocumentExpandableListAdapter;
import pl.melraro.wip.kodeksy.db.Act;
import pl.melraro.wip.kodeksy.db.Section;
import pl.melraro.wip.kodeksy.listeners.ChildActionInterface;
import pl.melraro.wip.kodeksy.utils.TextFormat;
import pl.melraro.wip.kodeksy.views.DocumentHeaderView;

/**
 * Process-wide holder for the open document's adapter, header view, act and text-click callback.
 * The adapter calls are synchronized on this instance; the other fields are plain.
 */
public class DocumentManager {
	private DocumentExpandableListAdapter mDocumentAdapter;
	private DocumentHeaderView mDocumentHeaderView;
	private static DocumentManager mInstance;
	private Act mAct;
	private TextFormat.ClickTextInterface mClickTextInterface;

	/**
	 * Created lazily on first call. After setInstance(null), the next call builds a fresh, empty
	 * manager.
	 */
	public static DocumentManager getInstance() {
		if (mInstance == null) {
			mInstance = new DocumentManager();
		}
		return mInstance;
	}

	public static void setInstance(DocumentManager documentManager) {
		mInstance = documentManager;

	}

	public DocumentHeaderView getDocumentHeaderView() {
		return mDocumentHeaderView;
	}

	public void setDocumentHeaderView(DocumentHeaderView documentHeaderView) {
		this.mDocumentHeaderView = documentHeaderView;
	}

	public synchronized DocumentExpandableListAdapter getDocumentAdapter() {
		return mDocumentAdapter;
	}

	public synchronized void setDocumentAdapter(
			DocumentExpandableListAdapter documentAdapter) {
		this.mDocumentAdapter = documentAdapter;
	}

	/**
	 * Returns null when no adapter is set. Otherwise it builds the child with no convertView or
	 * parent and as not expanded.
	 */
	public synchronized View getViewFromAdapter(int groupPosition,
			int childPosition) {
		if (mDocumentAdapter != null) {
			return mDocumentAdapter.getChildView(groupPosition, childPosition,
					false, null, null);
		}
		return null;
	}

	/**
	 * Requires setDocumentAdapter to have run first; with no adapter this throws
	 * NullPointerException, and so do the other adapter-forwarding methods below except
	 * getViewFromAdapter.
	 */
	public synchronized void addItemToAdapter(Section section) {
		mDocumentAdapter.addItem(section);
	}

	public synchronized void setChildActionInterface(
			ChildActionInterface childActionInterface) {
		mDocumentAdapter.setChildActionInterface(childActionInterface);
	}

	public synchronized void setFontSize(float fontSize) {
		mDocumentAdapter.setFontSize(fontSize);
	}

	/**
	 * Appends to whatever the adapter already holds and clears nothing; an empty list adds
	 * nothing. Each item takes the lock separately, so the whole list is not added as one step.
	 */
	public void setDocument(List<Section> sections) {
		for (Section section : sections) {
			addItemToAdapter(section);
		}

	}

	public ChildActionInterface getChildActionInterface() {
		return mDocumentAdapter.getChildActionInterface();

	}

	public Act getAct() {
		return mAct;
	}

	public void setAct(Act act) {
		mAct = act;
	}

	public TextFormat.ClickTextInterface getClickTextInterface() {
		return mClickTextInterface;
	}

	public void setClickTextInterface(
			TextFormat.ClickTextInterface mClickTextInterface) {
		this.mClickTextInterface = mClickTextInterface;
	}

}
