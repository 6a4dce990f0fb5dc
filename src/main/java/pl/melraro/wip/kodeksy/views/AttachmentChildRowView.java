/*
 * A row for one attachment in an expandable list. bindData reloads the attachment through the
 * app's database helper and shows its paragraph text as the title. It labels the button open or
 * download depending on whether the file already exists under the settings file path. Clicking the
 * button opens an existing file or starts a DownloadingDialog, whose callback opens the file and
 * relabels the button on success. bindData must run before any click, since the click handler and
 * openFile both read mAttachment.
 */
package pl.melraro.wip.kodeksy.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.List;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.WiPApp;
import pl.melraro.wip.kodeksy.db.Attachment;
import pl.melraro.wip.kodeksy.db.Text;
import pl.melraro.wip.kodeksy.dialogs.DownloadingDialog;
import pl.melraro.wip.kodeksy.utils.AppSettings;
import pl.melraro.wip.kodeksy.utils.NavigationUtils;
import pl.melraro.wip.kodeksy.utils.PreferencesUtils;

public class AttachmentChildRowView extends LinearLayout {
  private final String TAG = AttachmentChildRowView.class.getSimpleName();
  private CustomTextView mTxtTitle;
  private CustomButton mBtnDownload;
  /**
   * Holds the refreshed copy set by bindData and stays null until then.
   */
  private Attachment mAttachment;

  public AttachmentChildRowView(Context context) {
    super(context);
    init();
  }

  public AttachmentChildRowView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  protected void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.expandable_list_child_attachment_layout, this, true);

    initControls();
    mBtnDownload.setOnClickListener(onClickListener);
  }

  private void initControls() {
    mTxtTitle = (CustomTextView) findViewById(R.id.tvChild);
    mBtnDownload = (CustomButton) findViewById(R.id.btnDownload);

  }


  public void setHeaderText(String text) {
    mTxtTitle.setText(text);
  }

  public void bindData(Attachment attachment) {
    // The context must be an Activity whose application is WiPApp, or these casts throw
    // ClassCastException.
    Attachment attachmentRefresh = ((WiPApp) ((Activity) getContext()).getApplication()).getDatabaseHelper()
        .refreshAttachment(attachment);
    mAttachment = attachmentRefresh;
    List<Text> list = attachmentRefresh.getParagraph().getTexts();
    // Each text overwrites the previous one, so the title ends up showing only the last text of
    // the paragraph. An empty list leaves the earlier title in place.
    for (Text text : list) {
      mTxtTitle.setText(text.getText());
    }

    // The title container is hidden when no text was set.
    if (mTxtTitle.getText().length() == 0) {
      ((RelativeLayout) findViewById(R.id.relativeLayout1)).setVisibility(View.GONE);
    }
    String fileName = attachmentRefresh.getFileName();

    // The local name removes every "/tmp/" from the stored name, so "/tmp/a.pdf" maps to FILE_PATH
    // + "a.pdf". The click handler and openFile build the same path, so all three checks refer to
    // one file.
    File file = new File(AppSettings.FILE_PATH + fileName.replace("/tmp/", ""));
    if (file.exists()) {
      mBtnDownload.setText(R.string.open);
    } else {
      mBtnDownload.setText(R.string.download);
    }

  }

  View.OnClickListener onClickListener = new OnClickListener() {

    @Override
    public void onClick(View v) {

      Log.e(TAG, "click download" + mAttachment.getFileName());
      String fileName = mAttachment.getFileName();

      File file = new File(AppSettings.FILE_PATH + fileName.replace("/tmp/", ""));
      if (file.exists()) {
        Log.d(TAG, "file exist");
        openFile();
      } else {
        DownloadingDialog dialog = new DownloadingDialog(getContext(), downloadInterface);
        // The dialog receives the unstripped stored name, and the URL is the attachment base URL
        // plus that name.
        dialog.downloading(fileName, AppSettings.FILE_PATH,
            PreferencesUtils.getAttachamentBaseUrl(getContext()) + fileName);
      }
    }
  };

  DownloadingDialog.DownloadInterface downloadInterface = new DownloadingDialog.DownloadInterface() {

    @Override
    public void onDownload(boolean succed) {
      // On failure nothing changes, and the button keeps its download label.
      if (succed) {
        openFile();
        mBtnDownload.setText(R.string.open);

      }
    }
  };

  private void openFile() {

    String name = mAttachment.getFileName().replace("/tmp/", "");
    // The extension is the text after the last dot, so "a.b.pdf" gives "pdf" and a name without a
    // dot gives "".
    String extension = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.') + 1) : "";

    File file = new File(AppSettings.FILE_PATH + mAttachment.getFileName().replace("/tmp/", ""));

    NavigationUtils.goToOpenFile(getContext(), file, extension);
  }

}
