/*
 * A list row that shows an act's title, publicator and a type icon chosen by matching the act type
 * against localized strings. Tapping the row reads the act again from the database by server id
 * and opens the reading screen only if that stored copy is complete; otherwise a long toast is
 * shown. On opening, the act's id is also recorded as a recently viewed document.
 */
package pl.melraro.wip.kodeksy.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.WiPApp;
import pl.melraro.wip.kodeksy.db.Act;
import pl.melraro.wip.kodeksy.utils.NavigationUtils;
import pl.melraro.wip.kodeksy.utils.PreferencesUtils;

public class DocumentRowView extends LinearLayout {
    private final String TAG = DocumentRowView.class.getSimpleName();

    //------------------------View-------------------------------
    private CustomTextView mTxtTitle;
    private CustomTextView mTxtShortDesc;
    private ImageView mIcon;

    //------------------------Content----------------------------
    private Act mDocuments;

    public DocumentRowView(Context context) {
        super(context);
        init();
    }

    public DocumentRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_row_document, this, true);
        initControls();
        initEvents();
    }

    private void initControls() {
        mTxtTitle = (CustomTextView) findViewById(R.id.txtTitle);
        mTxtShortDesc = (CustomTextView) findViewById(R.id.txtShortDesc);
        mIcon = (ImageView) findViewById(R.id.ivIcon);
    }

    private void initEvents() {

        setOnClickListener(onClickListener);
    }


    public void setHeaderText(String title) {
        this.mTxtTitle.setText(title);
    }


    /**
     * Title and subtitle come from the act descriptor. The icon changes only for the act and
     * regulation types, compared ignoring case, and any other type leaves the icon as it was.
     */
    public void bindData(Act documents) {
        this.mDocuments = documents;
        mTxtTitle.setText(documents.getActDescriptor().getTitle());
        mTxtShortDesc.setText(documents.getActDescriptor().getPublicator());
        if(getContext().getString(R.string.act).equalsIgnoreCase(documents.getType())){
            mIcon.setImageResource(R.drawable.ic_ustawa_active);
        }else if(getContext().getString(R.string.regulation).equalsIgnoreCase(documents.getType())){
            mIcon.setImageResource(R.drawable.ic_rozporzadzenie_active);
        }
    }

    //----------------Getter-------------------------------------

    public Act getDocuments() {
        return mDocuments;
    }

    /**
     * Same as bindData, so the row's text and icon are refreshed along with the stored act.
     */
    public void setDocuments(Act documents) {
        bindData(documents);
    }
//-----------------Listeners-------------------------------------
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Act documents = null;
            // Requires bindData to have run and the context to be an Activity whose application is
            // WiPApp. The act is fetched again so that completion is judged from the database at
            // tap time, not from the bound copy.
            WiPApp app = ((WiPApp) ((Activity) getContext()).getApplication());
            documents = app.getDatabaseHelper().getActByIdserver(mDocuments.getServerId());

            // If no act with that server id is in the database, the tap does nothing.
            if (documents != null) {
                if (documents.isCompleted()) {
                    //Go to documents view

                    PreferencesUtils.addIdToLastViewDoc(getContext(), mDocuments.getId());
                    // Navigation uses the bound act's publicator and local id. The fetched copy is
                    // used only for the completion check.
                    NavigationUtils.goToReadDocumentActivity(getContext(),mDocuments.getActDescriptor().getPublicator(), mDocuments.getId(), null);


                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.updating_doc_info), Toast.LENGTH_LONG).show();
                }
            }


        }
    };

}
