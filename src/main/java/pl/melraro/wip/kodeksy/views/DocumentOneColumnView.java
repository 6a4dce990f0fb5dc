/*
 * Shows one legal document as an expandable list of sections and their rows, taking its adapter,
 * header view and act from the DocumentManager singleton. setDocument() must run before
 * setDocument(List), setFontSize, expandAll and getRowItem, because mDocumentManager is only
 * assigned there. setDocument() adds the header and an optional attachments footer before it sets
 * the adapter, which older Android list views require. When scrolling stops, a toast shows the
 * range of visible section keys, and a DocumentScroll callback is told whether the list end is
 * reached. Link taps in text arrive through clickTextInterface and either jump within this
 * document or open another one.
 */
package pl.melraro.wip.kodeksy.views;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.List;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.WiPApp;
import pl.melraro.wip.kodeksy.db.Link;
import pl.melraro.wip.kodeksy.db.Section;
import pl.melraro.wip.kodeksy.db.Text;
import pl.melraro.wip.kodeksy.dialogs.AttachmentsDialog;
import pl.melraro.wip.kodeksy.manager.DocumentManager;
import pl.melraro.wip.kodeksy.utils.LinkUtils;
import pl.melraro.wip.kodeksy.utils.NavigationUtils;
import pl.melraro.wip.kodeksy.utils.TextFormat;
import pl.melraro.wip.kodeksy.utils.TextUtils;

public class DocumentOneColumnView extends LinearLayout {

    private final String TAG = DocumentOneColumnView.class.getSimpleName();

    //---------------------View---------------------
    private ExpandableListView mElvDocument;
    private AttachmentsDialog mAttachmentsDialog;

    /**
     * Returned by the group click listener, so it also decides whether taps on group headers
     * toggle them.
     */
    private boolean mExpanded = false;

    //---------------------Content---------------------
    private DocumentScroll mDocumentScroll;
    private List<Section> mDocuments;
    private DocumentManager mDocumentManager;
    private Toast mToast;
    /**
     * Computed once, when the shared toast is first created in showToast, and reused on every
     * later call.
     */
    int mToastYOffset = 0;

    //---------------------Listener---------------------
    private ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Returning true consumes the tap, so while expandAll(true) is in effect a tap on a
            // group header neither expands nor collapses it. When the value is false, the list's
            // default toggle runs.
            return mExpanded;
        }
    };

    /**
     * Shows the range of visible sections when scrolling stops and reports
     * whether the bottom of the list has been reached
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            // The range toast appears only once scrolling has settled and only when both the first
            // and the last visible items are Section objects. For example, keys "3" and "7" give
            // the text "3-7".
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (mElvDocument.getItemAtPosition(mElvDocument.getFirstVisiblePosition()) instanceof Section && mElvDocument.getItemAtPosition(mElvDocument.getLastVisiblePosition()) instanceof Section) {

                    Section firstSection = (Section) mElvDocument.getItemAtPosition(mElvDocument.getFirstVisiblePosition());
                    Section lastSection = ((Section) mElvDocument.getItemAtPosition(mElvDocument.getLastVisiblePosition()));
                    showToast(firstSection.getKey() + "-" + lastSection.getKey());
                }
            }
            // Unlike the toast, this report is sent on every scroll state change, not only when
            // the list goes idle.
            if (mDocumentScroll != null) {
                int lastPos = mElvDocument.getLastVisiblePosition();
                // getCount includes header and footer views and lastPos is a zero-based index, so
                // fromEnd is 1 when the very last item is visible. For example, a count of 40 with
                // lastPos 39 gives 1, which is reported as the end.
                int fromEnd = (mElvDocument.getCount() - lastPos);
                if (fromEnd <= 1) {
                    Log.d(TAG, "OnBottom in the list");

                    mDocumentScroll.onDownOfDocument(true);
                } else {
                    mDocumentScroll.onDownOfDocument(false);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * Download attachments onclicklistener
     */
    private OnClickListener onClickDownloadAttachmanetListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "onclick download attachment");
            // The dialog is filled in setDocument, and only when the act has attachments, which is
            // also the only case in which this button exists.
            mAttachmentsDialog.show();
        }
    };

    //---------------------Construct---------------------
    public DocumentOneColumnView(Context context) {
        super(context);
        init();
    }

    public DocumentOneColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * The layout must be inflated before initControls looks up elvDocument, and that lookup must
     * finish before initEvents attaches listeners to it.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_document_one_column, this, true);
        initControls();
        initEvents();
    }


    private void initEvents() {
        mElvDocument.setOnGroupClickListener(onGroupClickListener);
        mElvDocument.setOnScrollListener(scrollListener);
    }

    private void initControls() {
        mElvDocument = (ExpandableListView) findViewById(R.id.elvDocument);

        mAttachmentsDialog=new AttachmentsDialog(getContext());
    }

    /**
     * Callback through which the host learns whether the user has scrolled to the bottom of the
     * document.
     */
    public interface DocumentScroll {

        public void onDownOfDocument(boolean isEnd);

    }


    //---------------------Setter/Getter---------------------


    public void setDocument(List<Section> documents) {
        // Each section is appended to the adapter held by the shared DocumentManager. This view
        // keeps the list only as a reference.
        this.mDocuments = documents;
        for (Section doc : mDocuments) {
            mDocumentManager.addItemToAdapter(doc);
        }
    }

    public void setDocument() {
        mDocumentManager = DocumentManager.getInstance();
        mElvDocument.addHeaderView(mDocumentManager.getDocumentHeaderView());

        // The download footer and the attachment dialog data are set up only when the current act
        // has at least one attachment.
        if(mDocumentManager.getAct().getAttachments().size()>0){
            Log.d(TAG,"exist attachamnts");
            CustomButton btnDownload=new CustomButton(getContext());
            btnDownload.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.ic_download),null,null,null);
            btnDownload.setBackgroundResource(R.drawable.button_update_bg_selector);
            btnDownload.setText(R.string.download_it);
            btnDownload.setCustomFont(getContext(), "Roboto-Regular");
            TextUtils.changeFontSizeInPx(btnDownload, getContext().getResources().getDimension(R.dimen.font_med));
            btnDownload.setTextColor(getContext().getResources().getColor(R.color.color_gray_light));
            btnDownload.setOnClickListener(onClickDownloadAttachmanetListener);
            RelativeLayout rl=new RelativeLayout(getContext());
            // The dimension values are truncated to whole pixels. The large offset pads the left
            // and right sides, and the small offset pads the top and bottom.
            int paddingLeft=(int)getContext().getResources().getDimension(R.dimen.offset_large);
            int paddingTop=(int)getContext().getResources().getDimension(R.dimen.offset_small);
            rl.setPadding(paddingLeft,paddingTop,paddingLeft,paddingTop);
            rl.addView(btnDownload);
            rl.setGravity(Gravity.CENTER_HORIZONTAL);
            mElvDocument.addFooterView(rl);
            // The dialog loads its attachment list by the act's id, so the data is prepared before
            // the button can be tapped.
            mAttachmentsDialog.setAttachmentsData(getContext(),mDocumentManager.getAct().getId());
        }

        // The adapter belongs to the DocumentManager singleton, so the rows it later adds, such as
        // those from setDocument(List), appear in this list.
        mElvDocument.setAdapter(mDocumentManager.getDocumentAdapter());
    }


    public void setFontSize(float fontSize) {
        // Font size is stored and applied by the manager, not by this view.
        mDocumentManager.setFontSize(fontSize);
    }

    public void setTextIsSelectable(boolean isSelectable, boolean share) {
        String shareContext = "";
        // getChildAt only returns row views that are currently attached on screen, and it returns
        // null beyond them, so off-screen rows are skipped by both instanceof checks.
        for (int i = 0; i < mElvDocument.getCount(); i++) {
            if (mElvDocument.getChildAt(i) instanceof DocumentOneColumnChildRowView) {
                DocumentOneColumnChildRowView ch = (DocumentOneColumnChildRowView) mElvDocument.getChildAt(i);
                // Text from the selected article rows is concatenated in on-screen order before
                // the rows change their selectable state.
                if (share && ch.isArtSelected())
                    shareContext += ch.share();
                ch.setTextSelectable(isSelectable, share);
            } else if (mElvDocument.getChildAt(i) instanceof DocumentOneColumnGroupRowView) {
                DocumentOneColumnGroupRowView gv = (DocumentOneColumnGroupRowView) mElvDocument.getChildAt(i);
                gv.setTextSelectable(isSelectable);
            }
        }

        if (share) {
            // The share intent is launched whenever share is true, even if no row was selected and
            // the text is empty.
            NavigationUtils.goToShareIntent(getContext(), shareContext);
        }
    }

    public void expandAll(boolean isExpanded) {
        // The flag is stored before the groups change, so header taps follow the new state right
        // away.
        mExpanded = isExpanded;
        for (int i = 0; i < mDocumentManager.getDocumentAdapter().getGroupCount(); i++) {
            if (isExpanded) {
                mElvDocument.expandGroup(i);
            } else {
                mElvDocument.collapseGroup(i);
            }
        }
    }

    public void setNonScrolling(View.OnTouchListener onTouchListener) {
        // Installs the caller's touch listener on the list and turns on the scrollbar and fast
        // scrolling.
        mElvDocument.setVerticalScrollBarEnabled(true);
        mElvDocument.setOnTouchListener(onTouchListener);
        mElvDocument.setFastScrollEnabled(true);
    }

    public ExpandableListView getExpandableListView() {
        return mElvDocument;
    }

    /**
     * Check how many row item there are on list
     */
    public int getRowItem() {
        // Counts every group plus every child of every group, whether or not the group is
        // expanded, and leaves out header and footer views. For example, three groups with 2, 0
        // and 4 children give 3 + 6 = 9.
        int rowItem = mDocumentManager.getDocumentAdapter().getGroupCount();
        for (int i = 0; i < mDocumentManager.getDocumentAdapter().getGroupCount(); i++) {
            rowItem += mDocumentManager.getDocumentAdapter().getChildrenCount(i);
        }
        return rowItem;
    }

    public int getfirstVisibleItem() {
        return mElvDocument.getFirstVisiblePosition();
    }

    public String getKeyLastVisible() {
        String kLast = null;
        // A key from the selected item is kept only if none of the checks below finds a Section.
        // Otherwise it is overwritten, and null is returned when no Section is found at all.
        if (mElvDocument.getItemAtPosition(mElvDocument.getSelectedItemPosition()) instanceof Section) {
            Section section = (Section) mElvDocument.getItemAtPosition(mElvDocument.getSelectedItemPosition());
            kLast = section.getKey();
            Log.d(TAG, "selection key: " + kLast);
        }
        if (mElvDocument.getItemAtPosition(mElvDocument.getFirstVisiblePosition()) instanceof Section) {
            Section section = (Section) mElvDocument.getItemAtPosition(mElvDocument.getFirstVisiblePosition());
            kLast = section.getKey();
            Log.d(TAG, "key: " + kLast);
        } else {
            // When the first visible item is not a Section, the item after it is tried first,
            // within the list count, and then the item before it.
            int pos = mElvDocument.getFirstVisiblePosition();
            if (pos + 1 < mElvDocument.getCount() && mElvDocument.getItemAtPosition(pos + 1) instanceof Section) {
                Section section = (Section) mElvDocument.getItemAtPosition(pos + 1);
                kLast = section.getKey();
            } else if (mElvDocument.getItemAtPosition(pos - 1) instanceof Section) {
                Section section = (Section) mElvDocument.getItemAtPosition(pos - 1);
                kLast = section.getKey();
            }
        }

        return kLast;
    }

    /**
     * This method move ExpandableListView on Section(paragraf) which user
     * selected or move last position
     */
    public void setSelectedPos(String key, String label) {
        Log.d(TAG, "set selection bookmark " + key);
        if (mDocumentManager == null || mDocumentManager.getDocumentAdapter() == null) {
            return;
        }
        // Builds the flat list position of the child whose key matches. Counting starts at 1 to
        // account for the header view, adds 1 for each group and for each child passed, and takes
        // back the children of collapsed groups. Example: with header, group0 (expanded, children
        // A, B) and group1 (child C), searching for C gives 2, 3, 4, then 5, and C sits at flat
        // position 5.
        int pos = 1;
        int groupPos = 0;
        for (int i = 0; i < mDocumentManager.getDocumentAdapter().getGroupCount(); i++) {
            pos++;
            boolean isBreak = false;
            groupPos = i;
            for (int j = 0; j < mDocumentManager.getDocumentAdapter().getChildrenCount(i); j++) {
                if (mDocumentManager.getDocumentAdapter().getChild(i, j).getKey().equalsIgnoreCase(key)) {
                    isBreak = true;
                    Log.e(TAG, "key equals " + mDocumentManager.getDocumentAdapter().getChild(i, j).getKey());
                    break;
                } else {
                    pos++;
                }
            }
            // The matching group's children are not subtracted even when it is collapsed, because
            // the posted task expands that group before selecting. If no key matches, the last
            // group and a position past all children are used.
            if (isBreak) {
                break;
            } else if (!mElvDocument.isGroupExpanded(i)) {
                pos = pos - mDocumentManager.getDocumentAdapter().getChildrenCount(i);
            }
        }


        Log.d(TAG, "pos " + pos);
        final int finalGroup = groupPos;
        final int position = pos;
        // Posted to the list's queue, so expansion and selection run later on the UI thread. The
        // group is expanded first so that the computed child position exists when it is selected.
        mElvDocument.post(new Runnable() {
            @Override
            public void run() {
                Log.e("TEST_LINK", "group " + finalGroup);
                mElvDocument.expandGroup(finalGroup);
                mElvDocument.setSelection(position);
            }
        });
    }

    /**
     * Show toast when users scroll on Expandable list view
     */

    public void showToast(String text) {
        // One Toast is created and reused. Later calls only swap in a freshly styled text view and
        // show it again.
        if (mToast == null) {
            mToast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);

            mToastYOffset = (int) (mToast.getYOffset() + getContext().getResources().getDimension(R.dimen.offset_xxxlarge));
        }

        CustomTextView textView = new CustomTextView(getContext());
        textView.setText(text);
        textView.setBackgroundColor(getContext().getResources().getColor(R.color.color_yellow_light));
        textView.setCustomFont(getContext(), "Roboto-Regular");
        int padding = (int) getContext().getResources().getDimension(R.dimen.offset_medium);
        textView.setPadding(padding, padding, padding, padding);
        TextUtils.changeFontSizeInPx(textView, getContext().getResources().getDimension(R.dimen.font_small));
        textView.setTextColor(getContext().getResources().getColor(R.color.color_gray_light));
        mToast.setView(textView);

        // Keeps the toast's own gravity and x offset and moves it down by the precomputed y
        // offset.
        mToast.setGravity(mToast.getGravity(), mToast.getXOffset(), mToastYOffset);
        mToast.show();
    }

    public void setDocumentScroll(DocumentScroll documentScroll) {
        this.mDocumentScroll = documentScroll;
    }

    /**
     * ClickTextInterface interface
     */
    public TextFormat.ClickTextInterface clickTextInterface = new TextFormat.ClickTextInterface() {
        @Override
        public void onClickSuperscript(Text text) {

        }

        @Override
        public void onClickSubscript(Text text) {

        }

        @Override
        public void onClickLink(Text text) {
            if (text != null) {
                WiPApp wiPApp = ((WiPApp) ((Activity) getContext()).getApplication());
                // The text is reloaded from the database to get its link. The cast requires the
                // view's context to be an Activity whose application is WiPApp.
                Text textRefresh = wiPApp.getDatabaseHelper().refreshText(text);
                Log.e(TAG, textRefresh.toString());
                Link link = textRefresh.getLink();
                if (link != null) {
                    Log.d(TAG, link.toString());
                    DocumentManager docManager = DocumentManager.getInstance();
                    Log.d(TAG, "document id " + docManager.getAct().getDocId());
                    // The link counts as pointing into this document when the act's document id,
                    // as a string, matches the link id, or when the act's publicator matches the
                    // link's new id, both compared ignoring case.
                    if (String.valueOf(docManager.getAct().getDocId()).equalsIgnoreCase(link.getId()) || (docManager.getAct().getActDescriptor().getPublicator()).equalsIgnoreCase(link.getIdNew())) {
                        Log.d(TAG, "the same document");


                        // The old label is preferred over the new one. If both are empty, nothing
                        // happens.
                        if (link.getLabel().length() > 0) {
                            docManager.getChildActionInterface().linkToLabel(link.getLabel());
                        } else if (link.getLabelNew().length() > 0) {
                            docManager.getChildActionInterface().linkToLabel(link.getLabelNew());
                        }
                    } else {
                        Log.d(TAG, "diffrent document");
                        runLink(link);
                    }


                } else {
                    Log.e(TAG, "link null");
                }

            }
        }

        @Override
        public void onCommentsText(SpannableStringBuilder spannableStringBuilder) {

        }
    };

    /**
     * Run link
     * @param link
     */
    private void runLink(Link link) {
        // When LinkUtils cannot open the linked document, the user gets a toast saying so, through
        // the same reused toast as the scroll range.
        boolean success = LinkUtils.parseLink(getContext(), link);
        if (!success) {
            showToast(getContext().getString(R.string.doc_not_exist_in_app));
        }
    }


}
