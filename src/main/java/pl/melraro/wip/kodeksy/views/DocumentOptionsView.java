/*
 * A toolbar that switches between a single open button and a row of option buttons, and passes
 * share, enlarge and reduce taps to a DocumentOptionsListeners. The change-view button toggles a
 * three-entry menu of view modes (column, tree, pagination), and choosing one reports the mode and
 * closes the menu. Two flags track whether the options row and the menu are showing, and closing
 * the options row also closes the menu. init inflates the layout, finds the views, builds the menu
 * adapter and only then attaches listeners.
 */
package pl.melraro.wip.kodeksy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.ReadDocumentActivity;
import pl.melraro.wip.kodeksy.adapters.MenuListAdapter;
import pl.melraro.wip.kodeksy.listeners.DocumentOptionsListeners;
import pl.melraro.wip.kodeksy.models.MenuItem;

public class DocumentOptionsView extends LinearLayout {

    private final String TAG = DocumentOptionsView.class.getSimpleName();
    //---------------------View---------------------
    private ImageButton mBtnOpen;
    private ImageButton mBtnShare;
    private ImageButton mBtnEnlarge;
    private ImageButton mBtnReduce;
    private ImageButton mBtnClose;
    private ImageButton mBtnChangeView;
    private LinearLayout mLayoutButtons;

    private ListView mLstMenu;

    //---------------------State---------------------
    private boolean mIsMenuOpened = false;
    /**
     * False at start, so the open button shows and the button row is hidden until the first
     * changeState call.
     */
    private boolean mOptionsOpen = false;
    //---------------------Adapter---------------------
    private MenuListAdapter mMenuListAdapter;

    //---------------------Listeners---------------------
    private DocumentOptionsListeners mDocumentOptionsListener;

    //---------------------Construct---------------------
    public DocumentOptionsView(Context context) {
        super(context);
        init();
    }

    public DocumentOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_document_options, this, true);
        initControls();
        initMenu();
        initEvents();
    }


    private void initControls() {
        mBtnOpen = (ImageButton) findViewById(R.id.btnOpen);
        mBtnShare = (ImageButton) findViewById(R.id.btnShare);
        mBtnEnlarge = (ImageButton) findViewById(R.id.btnEnlarge);
        mBtnReduce = (ImageButton) findViewById(R.id.btnReduce);
        mBtnClose = (ImageButton) findViewById(R.id.btnClose);
        mBtnChangeView = (ImageButton) findViewById(R.id.btnChangeView);

        mLayoutButtons = (LinearLayout) findViewById(R.id.llButtons);

        mLstMenu = (ListView) findViewById(R.id.lstMenu);
    }

    private void initEvents() {
        // The open and close buttons share one listener, and each tap just flips the state through
        // changeState.
        mBtnOpen.setOnClickListener(btnOpenClickListener);

        // These four buttons go through informedListener, which tells them apart by view id.
        mBtnShare.setOnClickListener(btnOptionsListener);
        mBtnEnlarge.setOnClickListener(btnOptionsListener);
        mBtnReduce.setOnClickListener(btnOptionsListener);
        mBtnChangeView.setOnClickListener(btnOptionsListener);

        mLstMenu.setOnItemClickListener(onMenuActionClick);

        mBtnClose.setOnClickListener(btnOpenClickListener);
    }

    //----------------Setter/Getter---------------------

    public void hideChangeView() {
        mBtnChangeView.setVisibility(View.GONE);
    }

    //---------------------Utilities---------------------

    private void initMenu() {
        // Only indices 0 to 2 produce menu items, so any extra entries in the string array are
        // ignored. Their order must match the view modes chosen in onMenuActionClick.
        String[] menuAction = getResources().getStringArray(R.array.menu_list);
        List<MenuItem> items = new ArrayList<MenuItem>();

        for (int i = 0; i < menuAction.length; i++) {
            switch (i) {
                case 0:
                    items.add(new MenuItem(menuAction[i], R.drawable.ic_text_column, R.drawable.ic_text_column_active, false));
                    break;
                case 1:
                    // The last MenuItem argument is true only for this second entry.
                    items.add(new MenuItem(menuAction[i], R.drawable.ic_text_structure, R.drawable.ic_text_structure_active, true));
                    break;
                case 2:
                    items.add(new MenuItem(menuAction[i], R.drawable.ic_text_pagers, R.drawable.ic_text_pagers_active, false));
                    break;
            }

        }

        mMenuListAdapter = new MenuListAdapter(getContext(), items);
        mLstMenu.setAdapter(mMenuListAdapter);

    }

    private void setMenuOpened() {
        mBtnChangeView.setImageResource(R.drawable.ic_change_view_active);
        mLstMenu.setVisibility(View.VISIBLE);
        mIsMenuOpened = true;
    }

    private void setMenuClosed() {
        mBtnChangeView.setImageResource(R.drawable.ic_change_view);
        mLstMenu.setVisibility(View.GONE);
        mIsMenuOpened = false;
    }


    public void setOptionsListener(DocumentOptionsListeners listener) {
        this.mDocumentOptionsListener = listener;
    }

    public void changeState() {

        // The branch reads the old state before flipping it. For example, with mOptionsOpen false,
        // the buttons row is shown, the open button is hidden, and the flag becomes true.
        if (mOptionsOpen) {
            mBtnOpen.setVisibility(View.VISIBLE);
            mLayoutButtons.setVisibility(View.GONE);
        } else {
            mBtnOpen.setVisibility(View.GONE);
            mLayoutButtons.setVisibility(View.VISIBLE);
        }

        // Any state change closes an open view menu, so it never stays visible alongside a hidden
        // button row.
        if (mIsMenuOpened) {
            setMenuClosed();
        }


        mOptionsOpen = !mOptionsOpen;
    }

    private void informedListener(int id) {
        // With no listener set, none of these buttons does anything, including the menu toggle for
        // the change-view button.
        if (mDocumentOptionsListener != null) {
            switch (id) {
                case R.id.btnShare:
                    mDocumentOptionsListener.onShareClickListeners();
                    break;
                case R.id.btnEnlarge:
                    mDocumentOptionsListener.onEnlargeFontSize();
                    break;
                case R.id.btnReduce:
                    mDocumentOptionsListener.onReduceFontSize();
                    break;
                case R.id.btnChangeView:
                    if (mIsMenuOpened) {
                        setMenuClosed();
                    } else {
                        setMenuOpened();
                    }
                    break;
            }
        }
    }

    public boolean isOpen() {
        return mOptionsOpen;
    }
    //---------------------Listeners---------------------

    private View.OnClickListener btnOpenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            changeState();
        }
    };


    private View.OnClickListener btnOptionsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            informedListener(v.getId());
        }
    };

    private AdapterView.OnItemClickListener onMenuActionClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The adapter is told the tapped position before the listener switches the view. The
            // menu closes after each of the three choices.
            mMenuListAdapter.changeStatePos(position);
            switch (position) {
                case 0:
                    mDocumentOptionsListener.onChangeView(ReadDocumentActivity.DocumentShowEnum.COLUMN);
                    setMenuClosed();
                    break;
                case 1:
                    mDocumentOptionsListener.onChangeView(ReadDocumentActivity.DocumentShowEnum.TREE);
                    setMenuClosed();
                    break;
                case 2:
                    mDocumentOptionsListener.onChangeView(ReadDocumentActivity.DocumentShowEnum.PAGINATION);
                    setMenuClosed();
                    break;
            }
        }
    };
}
