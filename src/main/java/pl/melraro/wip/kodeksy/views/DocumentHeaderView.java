/*
 * A compound view that inflates a document header layout into itself and shows six text fields:
 * act type, a date, publisher, document name, a source line and an optional preamble. Callers fill
 * the fields through bindData. Getter pairs then expose each field's left edge and its displayed
 * text. Size changes go to an optional listener before the base class handles them.
 */
package pl.melraro.wip.kodeksy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Collection;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.db.Text;
import pl.melraro.wip.kodeksy.listeners.ChildActionInterface;
import pl.melraro.wip.kodeksy.utils.TextFormat;

public class DocumentHeaderView extends LinearLayout {

    private final String TAG = DocumentHeaderView.class.getSimpleName();


    /**
     * Set by initControls, and each cast assumes the layout declares that id as a CustomTextView.
     */
    private CustomTextView mTxtTitle,
                           mTxtDatePublic,
                           mTxtPublicator,
                           mTxtHeader,
                           mTxtFromDate,
                           mTxtPreambule;
    private ChildActionInterface mChildActionInterface;


    public DocumentHeaderView(Context context) {
        super(context);
        init();
    }

    public DocumentHeaderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    /**
     * Every constructor must run this, because inflating with attachToRoot true makes the layout's
     * views children of this view, so the findViewById calls in initControls can find them.
     */
    protected void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_header_document, this, true);
        initControls();
    }

    private void initControls() {
        mTxtTitle           = (CustomTextView)  findViewById(R.id.txtTitle);
        mTxtPublicator      = (CustomTextView)  findViewById(R.id.txtPublicator);
        mTxtDatePublic      = (CustomTextView)  findViewById(R.id.txtDateStart);
        mTxtHeader          = (CustomTextView)  findViewById(R.id.txtHeader);
        mTxtFromDate        = (CustomTextView)  findViewById(R.id.txtFromDate);
        mTxtPreambule       = (CustomTextView)  findViewById(R.id.txtPreambule);
    }


    /**
     * Data binding
     */

    public void bindData(String aDocName, String aActType, String aData, String aDatePublic, String aDateGoToLife,
                         String aPublicator, String aAuthor, Collection<Text> aCollection){
        // Upper-cases only the first character, e.g. "decree" becomes "Decree". aActType must be
        // non-empty, since substring(0, 1) throws on an empty string.
        mTxtTitle.setText(aActType.substring(0, 1).toUpperCase() + aActType.substring(1));
        // Puts the date_go_to_life label and aDateGoToLife into the field named for the
        // publication date. Newlines are removed so the label and date stay on one line.
        mTxtDatePublic.setText(getContext().getResources().getString(R.string.date_go_to_life) +
                ": " + aDateGoToLife.replace("\n",""));
        mTxtPublicator.setText(aPublicator);
        // The author goes on a line above aData only when aActType equals the regulation string,
        // ignoring case.
        if(getContext().getString(R.string.regulation).equalsIgnoreCase(aActType))
            mTxtFromDate.setText(aAuthor + "\n" + aData);
        else mTxtFromDate.setText(aData);
        mTxtHeader.setText(aDocName);

        // A null collection leaves the preamble view as the layout or an earlier call left it.
        // This method makes it visible but never hides it again.
        if(aCollection != null) {
            TextFormat preambuleTextFormat = new TextFormat(getContext(), null);
            mTxtPreambule.setVisibility(View.VISIBLE);
            mTxtPreambule.setText(preambuleTextFormat.getTextFormatted(aCollection, false, 0));
        }
    }

    public void setChildActionInterface(ChildActionInterface aChildActionInterface) {
        mChildActionInterface = aChildActionInterface;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The listener is optional and is told first, before LinearLayout handles the change.
        if (mChildActionInterface != null) {
            mChildActionInterface.onSizeChangeView(w, h, oldh, oldw);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * getLeft is measured from the child's parent and is 0 until layout has run.
     */
    public int getPublicatorLeftPos(){
        return mTxtPublicator.getLeft();
    }

    public int getDatePublicLeftPos(){
        return mTxtDatePublic.getLeft();
    }

    public int getActTypeLeftPos(){
        return mTxtTitle.getLeft();
    }

    public int getFromDateLeftPos(){
        return mTxtFromDate.getLeft();
    }

    public int getDocNameLeftPos(){ return mTxtHeader.getLeft(); }

    /**
     * Returns whatever bindData last set, or the layout's own text if bindData was never called.
     */
    public String getPublicatorText(){
        return mTxtPublicator.getText().toString();
    }

    public String getDatePublicText(){
        return mTxtDatePublic.getText().toString();
    }

    public String getActTypeText(){
        return mTxtTitle.getText().toString();
    }

    public String getFromDateText(){
        return mTxtFromDate.getText().toString();
    }

    public String getDocNameText(){ return mTxtHeader.getText().toString(); }
}
