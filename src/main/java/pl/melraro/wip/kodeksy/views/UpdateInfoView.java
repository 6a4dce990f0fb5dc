/*
 * A compound view for the update panel, with four states: checking, a list of documents to update,
 * an information message, and a progress counter. bindData stores the document total and resets
 * the done count. A button click resets the count again and notifies the listener. Each
 * updateInfoCounter call adds one, and setUpdateInfo shows the last count with a note about saving
 * in the background.
 */
package pl.melraro.wip.kodeksy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.db.UpdateDoc;
import pl.melraro.wip.kodeksy.listeners.UpdateListener;
import pl.melraro.wip.kodeksy.utils.TextUtils;

public class UpdateInfoView extends LinearLayout {

	private final String TAG = UpdateInfoView.class.getSimpleName();

	private ImageView mIvUpdate;
	private LinearLayout mLlDocToUpdate;
	private View mBtnUpdate;
	private CustomTextView mTvBtnText;
	private CustomTextView mTvAdnotation;

	private UpdateListener mUpdateListener;
	/**
	 * Total from the last bindData, shown as the denominator of the counter.
	 */
	private int mDocsCount = 0;
	/**
	 * Numerator of the counter; bindData and each button click reset it to zero.
	 */
	private int mUpdatedCount = 0;

	public UpdateInfoView(Context context) {
		super(context);
		init();
	}

	public UpdateInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void init() {
		// Inflated straight into this layout, so initControls can find the children only after
		// this call.
		LayoutInflater.from(getContext()).inflate(R.layout.view_update_info, this, true);
		initControls();
		// Must follow initControls, because mBtnUpdate is null until then.
		mBtnUpdate.setOnClickListener(onUpdateClickListener);
	}

	private void initControls() {
		mIvUpdate = (ImageView) findViewById(R.id.ivUpdate);
		mLlDocToUpdate = (LinearLayout) findViewById(R.id.llDocToUpDate);
		mBtnUpdate = findViewById(R.id.btnUpdate);
		mTvBtnText = (CustomTextView) findViewById(R.id.btnText);
		mTvAdnotation = (CustomTextView) findViewById(R.id.tvAdnotation);
	}

	public void setUpdateListener(UpdateListener updateListener) {
		mUpdateListener = updateListener;
	}

	/**
	 * Shows that the app is asking the server for updates
	 */
	public void bindCheckUpdateData() {
		mLlDocToUpdate.removeAllViews();
		mIvUpdate.setImageResource(R.drawable.ic_update_now);
		mTvBtnText.setText(R.string.checking_update);
		mTvAdnotation.setVisibility(View.GONE);
		// Disabled while checking, so an update cannot start before the list is known.
		setButtonEnable(false);
	}

	/**
	 * Lists the documents which can be downloaded or updated
	 */
	public void bindData(List<UpdateDoc> docs) {
		mLlDocToUpdate.removeAllViews();
		// Each document becomes a small dark-gray Roboto-Regular line. An empty list leaves the
		// container empty but still enables the button.
		for (UpdateDoc doc : docs) {
			CustomTextView tvDoc = new CustomTextView(getContext());
			tvDoc.setText(doc.getTitle());
			tvDoc.setCustomFont(getContext(), "Roboto-Regular");
			TextUtils.changeFontSizeInPx(tvDoc, getResources().getDimension(R.dimen.font_small));
			tvDoc.setTextColor(getResources().getColor(R.color.color_gray_dark));
			mLlDocToUpdate.addView(tvDoc);
		}
		// Example: with three documents, two updateInfoCounter calls show the updating string
		// followed by "2/3".
		mDocsCount = docs.size();
		mUpdatedCount = 0;
		mIvUpdate.setImageResource(R.drawable.ic_update_now);
		mTvBtnText.setText(R.string.update_now);
		mTvAdnotation.setText(R.string.update_available);
		mTvAdnotation.setVisibility(View.VISIBLE);
		setButtonEnable(true);
	}

	/**
	 * Shows an information instead of the update
	 */
	public void bindInfoData(int title, int icon, int adnotation) {
		// All three arguments are resource ids (title string, icon drawable, annotation string);
		// the document list is cleared and the button disabled.
		mLlDocToUpdate.removeAllViews();
		mIvUpdate.setImageResource(icon);
		mTvBtnText.setText(title);
		mTvAdnotation.setText(adnotation);
		mTvAdnotation.setVisibility(View.VISIBLE);
		setButtonEnable(false);
	}

	public void startAnim() {
		// The animation is loaded again on each call and runs on the icon until stopAnim clears
		// it.
		mIvUpdate.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.animation_update));
	}

	public void stopAnim() {
		mIvUpdate.clearAnimation();
	}

	public void setButtonEnable(boolean enable) {
		mBtnUpdate.setEnabled(enable);
	}

	/**
	 * Counts the next document that has been updated
	 */
	public void updateInfoCounter() {
		// Increments before showing, so the first call already shows 1 out of the total.
		mUpdatedCount++;
		showCounter();
	}

	/**
	 * All documents are downloaded, they are being saved now
	 */
	public void setUpdateInfo() {
		// Refreshes the counter text without incrementing it.
		showCounter();
		mTvAdnotation.setText(R.string.update_background_info);
		mTvAdnotation.setVisibility(View.VISIBLE);
	}

	private void showCounter() {
		mTvBtnText.setText(getContext().getString(R.string.updating) + " " + mUpdatedCount + "/" + mDocsCount);
	}

	private OnClickListener onUpdateClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Ignores clicks while the button is disabled, as in the checking and information
			// states.
			if (!v.isEnabled())
				return;
			// The count restarts from zero for this run. The counter text replaces the downloading
			// text only at the first updateInfoCounter or setUpdateInfo call.
			mUpdatedCount = 0;
			mTvBtnText.setText(R.string.downloading_data);
			mTvAdnotation.setText(R.string.download_data_background_info);
			mTvAdnotation.setVisibility(View.VISIBLE);
			// Without a listener only the texts change.
			if (mUpdateListener != null)
				mUpdateListener.onClickUpdate();
		}
	};
}
