/*
 * Shows either a window of a legal document's sections or a blog post as one selectable,
 * scrollable text. bindData and bindBlog build the spannable text on a background thread while a
 * progress layout is shown, then set the text and hide the progress on the UI thread. When
 * bindData picks a target section it stores its key; setting the text then fires the text watcher,
 * which registers a one-shot global layout listener that scrolls to the line holding that key. On
 * newer APIs a custom selection action mode reports selection start and cancel to the
 * ChildActionInterface, and its accept action shares the selected text.
 */
package pl.melraro.wip.kodeksy.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.Date;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.adapters.DocumentExpandableListAdapter;
import pl.melraro.wip.kodeksy.db.Blog;
import pl.melraro.wip.kodeksy.db.Section;
import pl.melraro.wip.kodeksy.db.Text;
import pl.melraro.wip.kodeksy.listeners.ChildActionInterface;
import pl.melraro.wip.kodeksy.listeners.SelectionCallback;
import pl.melraro.wip.kodeksy.manager.DocumentManager;
import pl.melraro.wip.kodeksy.utils.NavigationUtils;
import pl.melraro.wip.kodeksy.utils.PreferencesUtils;
import pl.melraro.wip.kodeksy.utils.TextFormat;
import pl.melraro.wip.kodeksy.utils.TextUtils;
import pl.melraro.wip.kodeksy.utils.UiUtils;

public class DocumentSelectionView extends ScrollView {
    private final String TAG = DocumentSelectionView.class.getSimpleName();
    private CustomTextView mTvDoc;
    private RelativeLayout mRlProgress;
    private TextFormat mTextFormat;
    private ChildActionInterface mChildActionInterface;
    private float mFontSize;
    private ScrollView mScrollView;

    int mToastYOffset = 0;

    public DocumentSelectionView(Context context) {
        super(context);
        init();
    }

    public DocumentSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_document_selection, this, true);
        initControls();
        initEvent();
        mFontSize = PreferencesUtils.getFontSize(getContext());
    }

    private void initControls() {
        mTvDoc = (CustomTextView) findViewById(R.id.tvDoc);
        mRlProgress = (RelativeLayout)findViewById(R.id.progressLayout);
        // Integer math multiplies first, so a 1920 px screen gives 4*1920/5 = 1536 px for the
        // progress layout.
        mRlProgress.getLayoutParams().height = 4*(UiUtils.getScreenHeight(getContext()))/5;
        mScrollView = this;
        // Field initializers run after the superclass constructor returns and before init is
        // called, so clickTextInterface is already assigned here.
        mTextFormat = new TextFormat(getContext(), clickTextInterface);
    }

    @SuppressLint("NewApi")
    private void initEvent() {
        mTvDoc.setTextIsSelectable(true);
        mTvDoc.addTextChangedListener(textWatcher);
        // On older APIs neither the custom selection callback nor the click listener is installed,
        // so share mode is never started or ended from this view there.
        if (UiUtils.isNewApi()) {
            setCustomModeCallback();
        }
    }

    @SuppressLint("NewApi")
    private void setCustomModeCallback() {
        mTvDoc.setCustomSelectionActionModeCallback(new SelectionCallback(getContext(), selectionCallbackInterfce));
        mTvDoc.setOnClickListener(onClickListener);
    }

    private void setProgressVisibility(int visibility) {
        mRlProgress.setVisibility(visibility);
    }

    public void setChildActionInterface(ChildActionInterface childActionInterface) {
        this.mChildActionInterface = childActionInterface;
    }

    /**
     * Key of the section to scroll to after the next text change; an empty key means no scrolling.
     * bindData resets it to empty before clearing the text so the clearing setText schedules no
     * scroll.
     */
    String key = "";
    TextWatcher textWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            // Runs for every setText, including the clearing one, so the non-empty key check is
            // what limits scrolling to the text built by bindData.
            if(key.length()>0){

                ViewTreeObserver vto = mScrollView.getViewTreeObserver();
                vto.addOnGlobalLayoutListener (onGlobalLayoutListener);
            }
        }
    };

    // Scrolls to the line containing the current key once the text has been laid out
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout(){
            // Removes itself first so it fires once per text change; left registered it would
            // scroll again on every later layout pass.
            mScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if(key.length()>0){
                try{
                    // The first occurrence of the key in the whole text is used, so an identical
                    // string earlier in the text would win.
                    final int offset = mTvDoc.getText().toString().indexOf(key);
                    // Needs a finished layout; any exception from the offset lookup or a missing
                    // layout is caught below and the scroll is skipped.
                    final int line = mTvDoc.getLayout().getLineForOffset(offset);
                    mScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.smoothScrollTo(0, line*mTvDoc.getLineHeight());
                            Log.d(TAG, "afterTextChange "+key+" offset "+offset+"  lines "+line +" line h "+mTvDoc.getLineHeight()+" /"+mTvDoc.getLineCount()+" scrool to "+line*mTvDoc.getLineHeight()+" scroll h "+mScrollView.getHeight());
                            Log.d(TAG, "scroll y "+mScrollView.getScrollY());
                        }
                    });
                } catch (Exception e){
                    Log.e(TAG,"",e);
                }

            }
        }
    };

    private SelectionCallback.SelectionCallbackInterfce selectionCallbackInterfce = new SelectionCallback.SelectionCallbackInterfce() {

        @Override
        public void onCreateSelection() {
            Log.d(TAG, "create selection");
            createSelection();
        }

        @Override
        public void onDestroyActionMode() {
        }

        @Override
        public void onCancelClick() {
            Log.e(TAG, "onCancelClick");
            if (mChildActionInterface != null) {
                mChildActionInterface.onShareDisable();
            }
        }

        @Override
        public void onAcceptedClick() {
            // The accept action shares only when a range is selected; otherwise it shows a toast
            // and leaves share mode on.
            if (mTvDoc.hasSelection()) {
                share();
            } else {
                UiUtils.showToast(getContext(), R.string.not_selected_text);
            }
        }
    };

    /**
     * Takes a flat position in which each group counts as one row followed by its children. It
     * resolves that position to a group and child, starts the text about five sections earlier and
     * appends up to roughly 20 sections.
     */
    public void bindData(final int pos) {
        key = "";
        mTvDoc.setText("");
        // The progress layout stays visible until the UI-thread runnable below sets the built
        // text.
        setProgressVisibility(View.VISIBLE);
        int indent = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.ic_bookmark_no_active).getWidth();
        Log.e(TAG, "indent "+indent);
        final long start = new Date().getTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final DocumentExpandableListAdapter documentExpandableListAdapter = DocumentManager.getInstance().getDocumentAdapter();
                final SpannableStringBuilder text = new SpannableStringBuilder();

                int curpos = 0;

                int group = 0;
                int child = 0;
                int elementsPerPageLimit = 20;
                // Find the group and child matching the flat list position
                for(int g=0; g<documentExpandableListAdapter.getGroupCount(); g++){
                    curpos += documentExpandableListAdapter.getChildrenCount(g)+1;
                    if(curpos>pos){
                        group = g;
                        child = documentExpandableListAdapter.getChildrenCount(g)-(curpos-pos)-1;
                        if(child<0) child = 0;
                        break;
                    }
                }
                // The key is read before the start is moved back, so the scroll target stays the
                // chosen section while the text begins earlier.
                key = documentExpandableListAdapter.getChild(group, child).getKey();
                // Start a few items before the selected one, stepping back into an earlier group if needed
                if(child<=5){
                    int startOffset = 5 - child;
                    for (int i= group-1; i>=0; i--){
                        int countGr = documentExpandableListAdapter.getChildrenCount(i);
                        if(countGr>startOffset){
                            child = countGr-startOffset;
                            group = i;
                            break;
                        }
                    }
                } else {
                    // For child 8 the text starts at child 3 of the same group.
                    child = child-5;
                }
                if(child<0){
                    child = 0;
                }
                Log.e(TAG, "group "+group+" "+documentExpandableListAdapter.getGroupCount()+" child "+child);
                // The document header lines are added only when the text begins at the very first
                // child of the first group.
                if(group==0&&child==0){
                    DocumentHeaderView documentHeaderView= DocumentManager.getInstance().getDocumentHeaderView();
                    text.append(mTextFormat.setIndent(documentHeaderView.getPublicatorText(), documentHeaderView.getPublicatorLeftPos(), false));
                    text.append("\n");
                    text.append(mTextFormat.setIndent(documentHeaderView.getDatePublicText(), documentHeaderView.getDatePublicLeftPos(), false));
                    text.append("\n");
                    text.append(mTextFormat.setIndent(documentHeaderView.getActTypeText(), documentHeaderView.getActTypeLeftPos(), false));
                    text.append("\n");
                    text.append(mTextFormat.setIndent(documentHeaderView.getFromDateText(), documentHeaderView.getFromDateLeftPos(), false));
                    text.append("\n");
                    text.append(mTextFormat.setIndent(documentHeaderView.getDocNameText(), documentHeaderView.getDocNameLeftPos(), false));
                    text.append("\n");
                    text.append("\n");
                }
                // Each appended child and each group adds one to counter, and the limit is checked
                // only before a group starts, so a group is always appended whole. With groups of
                // 15 children, the first brings counter to 16, the second is still added (32),
                // then it stops.
                int counter = 0;
                for(int g=group; g<documentExpandableListAdapter.getGroupCount() && counter<elementsPerPageLimit; g++){
                    // A group heading is appended only when the group is entered at its first
                    // child, so a first group that starts part way has no heading.
                    if(child==0){
                        text.append(getGroupSpannedText(documentExpandableListAdapter.getGroup(g)));
                    }
                    for(int c = child; c<documentExpandableListAdapter.getChildrenCount(g); c++){
                        Section section = documentExpandableListAdapter.getChild(g, c);
                        text.append(section.getKey());
                        text.append(section.getTextInHtml());
                        counter++;
                    }
                    counter++;
                    // Reset so every group after the starting one begins at its first child.
                    child = 0;
                }

                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mTvDoc.setText(text);
                        long end = new Date().getTime();
                        long time = end-start;
                        Log.e(TAG, "time create "+time);
                        setProgressVisibility(View.GONE);

                    }
                });
            }
        }).start();
    }

    /**
     * Builds a blog post as date, author, optional bookmark title and description, title, lead and
     * body texts. The key is not touched here.
     */
    public void bindBlog(final Blog blog) {
        mTvDoc.setText("");
        setProgressVisibility(View.VISIBLE);
        // Indent in pixels equal to the bookmark icon's width, applied only to the bookmark title
        // and description lines.
        final int indent = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.ic_bookmark_no_active).getWidth();
        Log.e(TAG, "indent "+indent);
        final long start = new Date().getTime();
        new Thread(new Runnable() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void run() {
                final SpannableStringBuilder text = new SpannableStringBuilder();

                text.append(mTextFormat.setIndent(blog.getDatePublic(), 0, false));
                text.append("\n");
                text.append(mTextFormat.setIndent(blog.getAutor(), 0, false));
                text.append("\n");
                // Each bookmark line is added only when its value is non-null; a missing bookmark
                // skips both lines.
                if(blog.getBookmarkBlog()!=null){
                    if(blog.getBookmarkBlog().getTitle()!=null){
                        text.append(mTextFormat.setIndent(blog.getBookmarkBlog().getTitle(), indent, true));
                        text.append("\n");
                    }
                    if(blog.getBookmarkBlog().getDesc()!=null){
                        text.append(mTextFormat.setIndent(blog.getBookmarkBlog().getDesc(), indent, true));
                        text.append("\n");
                    }
                }
                text.append(mTextFormat.setIndent(blog.getTitle(), 0, false));
                text.append("\n");
                text.append(mTextFormat.getTextFormatted(blog.getLead().getLead(), false, 0));
                text.append("\n");
                text.append(mTextFormat.getTextFormatted(blog.getBlogTexts(), false, 0));
                text.append("\n");

                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mTvDoc.setText(text);
                        long end = new Date().getTime();
                        long time = end-start;
                        Log.e(TAG, "time create "+time);
                        setProgressVisibility(View.GONE);

                    }
                });
            }
        }).start();
    }

    /**
     * Tapping the text ends share mode through onShareDisable.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mChildActionInterface != null) {
                mChildActionInterface.onShareDisable();
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private Spannable getGroupSpannedText(String text) {
        Spannable wordtoSpan = new SpannableString(text);
        // Covers the whole heading with the dark yellow background. EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge outside the span.
        wordtoSpan.setSpan(new BackgroundColorSpan(getContext().getResources().getColor(R.color.color_yellow_dark)), 0,
                text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return wordtoSpan;
    }

    public void setFontSize(float fontSize) {
        mFontSize = fontSize;
        TextUtils.changeFontSize(mTvDoc, mFontSize);
    }

    /**
     * Shares the selected text followed by a blank line and the app info string, then ends share
     * mode.
     */
    private void share() {
        String textToShare = "";
        // The selection start can be after the end when text is selected backwards, so min and max
        // order the range before subSequence.
        textToShare += mTvDoc.getText().subSequence(Math.min(mTvDoc.getSelectionStart(), mTvDoc.getSelectionEnd()), Math.max(mTvDoc.getSelectionStart(), mTvDoc.getSelectionEnd())).toString();
        textToShare += "\n\n"+getContext().getString(R.string.share_info_app);
        NavigationUtils.goToShareIntent(getContext(), textToShare);
        if (mChildActionInterface != null) {
            mChildActionInterface.onShareDisable();
        }
    }

    /**
     * All four handlers are empty, so taps on superscripts, subscripts, links and comments in the
     * formatted text do nothing in this view.
     */
    TextFormat.ClickTextInterface clickTextInterface = new TextFormat.ClickTextInterface() {
        @Override
        public void onClickSuperscript(Text text) {

        }

        @Override
        public void onCommentsText(SpannableStringBuilder stringBuilder) {

        }

        @Override
        public void onClickSubscript(Text text) {

        }

        @Override
        public void onClickLink(Text text) {

        }
    };


    private void createSelection() {
        if (mChildActionInterface != null) {
            mChildActionInterface.onStartSelected();
        }
    }

}
