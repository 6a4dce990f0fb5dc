/*
 * Shows an act's attachments, grouped by paragraph key, in an expandable list inside a title-less
 * dialog with a transparent background, and keeps at most one group open. setAttachmentsData reads
 * the attachments on a new thread and fills a fresh adapter there. It then switches to the UI
 * thread to show or hide an empty-list header and attach the adapter. The context passed in must
 * be an Activity whose application is WiPApp, since it is cast for both the database helper and
 * runOnUiThread.
 */
package pl.melraro.wip.kodeksy.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.WiPApp;
import pl.melraro.wip.kodeksy.adapters.AttachmentExpandableListAdapter;
import pl.melraro.wip.kodeksy.db.Attachment;
import pl.melraro.wip.kodeksy.utils.TextUtils;
import pl.melraro.wip.kodeksy.views.CustomTextView;

public class AttachmentsDialog extends Dialog {

	ExpandableListView mElvAttachment;
	private ImageButton mBtnClose;
	/**
	 * Starts at 0, so expanding any other group first calls collapseGroup(0), which does nothing
	 * if group 0 is closed.
	 */
	private int mPreviousExpandPos;

	// Adapter
	private AttachmentExpandableListAdapter mAttachmentAdapter;
	private CustomTextView mTvNoAttachmentInfo;

	public AttachmentsDialog(Context context) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.dialog_attachments);
		initControls();
		initEvents();
	}

	/* Listeners */
	private OnGroupExpandListener onGroupExpandListener = new OnGroupExpandListener() {

		@Override
		public void onGroupExpand(int groupPosition) {
			// Example: with group 2 open, expanding group 4 collapses 2 and stores 4; expanding 4
			// again skips the collapse.
			if (groupPosition != mPreviousExpandPos)
				mElvAttachment.collapseGroup(mPreviousExpandPos);
			mPreviousExpandPos = groupPosition;
		}
	};

	/* Init */
	private void initControls() {
		mElvAttachment = (ExpandableListView) findViewById(R.id.elvBookmarks);
		mBtnClose = (ImageButton) findViewById(R.id.btnClose);

		// This placeholder is built in code rather than in the layout, so it can be added to or
		// removed from the list as a header.
		mTvNoAttachmentInfo = new CustomTextView(getContext());
		TextUtils.changeFontSizeInPx(mTvNoAttachmentInfo, getContext().getResources().getDimension(R.dimen.font_med));
		mTvNoAttachmentInfo.setCustomFont(getContext(), "Roboto-Regular.ttf");
		mTvNoAttachmentInfo.setEllipsize(TruncateAt.END);
		mTvNoAttachmentInfo.setTextColor(getContext().getResources().getColor(R.color.color_black));
		mTvNoAttachmentInfo.setText(R.string.bookmarks_empty);
		mTvNoAttachmentInfo.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	private void initEvents() {
		mElvAttachment.setOnGroupExpandListener(onGroupExpandListener);
		mBtnClose.setOnClickListener(onCloseClickListener);
	}

	public void setAttachmentsData(final Context context, final int actId) {

		new Thread(new Runnable() {

			@Override
			public void run() {

				// Add attachments to adapter
				mAttachmentAdapter = new AttachmentExpandableListAdapter(context, new ArrayList<String>(), new ArrayList<List<Attachment>>());
				// Runs on the worker thread; getAllAttachmentForAct is therefore called off the UI
				// thread.
				List<Attachment> attachments = ((WiPApp) ((Activity) context).getApplication()).getDatabaseHelper().getAllAttachmentForAct(actId);
				for (Attachment attachment : attachments) {
					try {
						// Besides attachments without a paragraph, any exception thrown by getKey
						// or addItem also drops that attachment silently.
						mAttachmentAdapter.addItem(attachment, attachment.getParagraph().getKey());
					} catch (Exception e) {
						// Attachment has no paragraph, skip it
					}
				}

				// Set Adapter to Expandable List
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// When the new data is not empty, this removes a placeholder left by an
						// earlier empty load; removing a header that was never added does nothing.
						if (mAttachmentAdapter.getGroupCount() > 0)
							mElvAttachment.removeHeaderView(mTvNoAttachmentInfo);
						else
							mElvAttachment.addHeaderView(mTvNoAttachmentInfo);
						// Headers are changed before setAdapter, which older ListView versions
						// require.
						mElvAttachment.setAdapter(mAttachmentAdapter);
					}
				});

			}
		}).start();
	}

	/* Click listeners */
	View.OnClickListener onCloseClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dismiss();
		}
	};
}
