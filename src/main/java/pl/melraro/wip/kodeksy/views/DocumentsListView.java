/*
 * Shows a titled vertical list of act rows, with an info text when there is nothing to show.
 * setDocumentsToList clears the rows and adds acts through addDocument, stopping at the limit when
 * one is set. addDocument adds a row only when no existing row has the same server id; otherwise
 * it rebinds that row with the new act.
 */
package pl.melraro.wip.kodeksy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.db.Act;

public class DocumentsListView extends LinearLayout {

    private final String TAG = DocumentsListView.class.getSimpleName();
    private CustomTextView mTvTitle;
    private LinearLayout mLlDocuments;
    private CustomTextView mTvInfo;
    /**
     * Maximum number of acts taken from a list passed to setDocumentsToList; -1 means no limit.
     */
    private int mLimit = -1;

    public DocumentsListView(Context context) {
        super(context);
        init();
    }

    public DocumentsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_documents_list, this, true);
        initControls();
    }

    private void initControls() {
        mTvTitle = (CustomTextView) findViewById(R.id.tvTitleOfList);
        mLlDocuments = (LinearLayout) findViewById(R.id.llOfDocuments);
        mTvInfo = (CustomTextView) findViewById(R.id.tvInfo);

    }

    public void setTitleForList(int resId) {
        setTitleForList(getContext().getString(resId));
    }

    public void setTitleForList(String text) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(text);
    }

    public void setInfoText(int resId) {
        mTvInfo.setText(resId);
    }

    public void setLimit(int limit) {
        mLimit = limit;
    }

    public void setDocumentsToList(List<Act> documentsList) {
        mLlDocuments.removeAllViews();
        mTvInfo.setVisibility(View.GONE);
        if (documentsList != null) {
            int counter = 0;
            for (Act documents : documentsList) {
                addDocument(documents);
                counter++;
                // The counter includes acts merged into an existing row, so with limit 3 and a
                // duplicate among the first three acts only two rows appear.
                if (mLimit != -1 && mLimit <= counter) {
                    break;
                }
            }
            // The info text shows only for a null or empty list; a non-empty list keeps it hidden
            // even when all its acts are merged.
            if (documentsList.size() == 0) {
                mTvInfo.setVisibility(View.VISIBLE);
            }
        } else {
            mTvInfo.setVisibility(View.VISIBLE);
        }
    }

    public void addDocument(Act documents) {
        // Any added act hides the info text, even one that only rebinds an existing row.
        mTvInfo.setVisibility(View.GONE);
        if (!checkExistOnList(documents)) {
            DocumentRowView rowView = new DocumentRowView(getContext());
            rowView.bindData(documents);
            mLlDocuments.addView(rowView);
        }
    }

    // Rebinds an already listed row with the same server id instead of adding a duplicate
    private boolean checkExistOnList(Act act) {
        boolean exist = false;
        for (int i = 0; i < mLlDocuments.getChildCount(); i++) {
            // The cast relies on every child of the row container being a DocumentRowView, as
            // added by addDocument.
            DocumentRowView view = (DocumentRowView) mLlDocuments.getChildAt(i);
            if (act.getServerId() == view.getDocuments().getServerId()) {
                view.bindData(act);
                exist = true;
                break;
            }
        }
        return exist;
    }

}
