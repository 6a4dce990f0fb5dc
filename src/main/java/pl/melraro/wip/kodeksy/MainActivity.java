/*
 * Runs the main screen: a list of recently viewed acts, a list of all acts, a blog tab, an update
 * panel, and the switch between the free and full app versions through in-app billing or a rebate
 * coupon. onCreate binds the Play billing service, wires views and listeners, then either shows
 * the version chooser on first run or asks ServerRespManager for update and blog checks, and loads
 * the lists from the database on a worker thread. Server replies reach clientRestResponseListener,
 * which hands the raw content to ServerRespManager on a worker thread; its SerwerInfoListener
 * callbacks then post UI changes with runOnUiThread. Version state lives in PreferencesUtils (free
 * flag, first-run flag, coupon expiry), while mDataState, mUpdates and mUpdatesCount track one
 * running update batch.
 */
package pl.melraro.wip.kodeksy;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pl.melraro.wip.kodeksy.db.Act;
import pl.melraro.wip.kodeksy.db.Blog;
import pl.melraro.wip.kodeksy.db.UpdateDoc;
import pl.melraro.wip.kodeksy.dialogs.BookmarksDialog;
import pl.melraro.wip.kodeksy.dialogs.ChooseAppVersionDialog;
import pl.melraro.wip.kodeksy.listeners.HeaderInterface;
import pl.melraro.wip.kodeksy.listeners.UpdateListener;
import pl.melraro.wip.kodeksy.manager.DocumentManager;
import pl.melraro.wip.kodeksy.manager.ServerRespManager;
import pl.melraro.wip.kodeksy.rest.ClientRestResponseListener;
import pl.melraro.wip.kodeksy.util.IabHelper;
import pl.melraro.wip.kodeksy.util.IabResult;
import pl.melraro.wip.kodeksy.util.Inventory;
import pl.melraro.wip.kodeksy.util.Purchase;
import pl.melraro.wip.kodeksy.utils.Flurry;
import pl.melraro.wip.kodeksy.utils.NavigationUtils;
import pl.melraro.wip.kodeksy.utils.PreferencesUtils;
import pl.melraro.wip.kodeksy.utils.TextUtils;
import pl.melraro.wip.kodeksy.views.AdvertisingView;
import pl.melraro.wip.kodeksy.views.BlogListView;
import pl.melraro.wip.kodeksy.views.BuyFullVerInfoView;
import pl.melraro.wip.kodeksy.views.CustomTextView;
import pl.melraro.wip.kodeksy.views.DocumentsListView;
import pl.melraro.wip.kodeksy.views.HeaderView;
import pl.melraro.wip.kodeksy.views.UpdateInfoView;

public class MainActivity extends BaseActivity {
    private final String TAG = MainActivity.class.getSimpleName();

    /**
     * Stays false until the first onResume, which only sets it; later resumes use it to refresh
     * the recent list and rebuild the bookmarks dialog, so the first resume does not repeat the
     * loading onCreate already did.
     */
    private boolean isActiviteRunning = false;

    /**
     * Filled by the connection callbacks below; it is null until the asynchronous bind completes
     * and again after the service disconnects. The billing setup callback in initPayInApps reads
     * it.
     */
    IInAppBillingService mService;
    ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    private IabHelper mPayHelper;

    private HeaderView mHeaderView;

    private DocumentsListView mDlvRecentlyWatched;

    private UpdateInfoView mUivUpdateInfoView;

    /**
     * DOWNLOADING from the moment the update button's worker thread starts until a batch completes
     * or a purchase or coupon resets it; onFreeApp does nothing while it is not NONE.
     */
    private GETTING_DATA mDataState;
    public enum GETTING_DATA{
        NONE,
        DOWNLOADING
    }

    private CustomTextView mTvUpdateTimeInfo;

    private CustomTextView mBtnActsLegaly;
    private CustomTextView mBtnBlog;

    private DocumentsListView mDlvAllDocuments;
    private BlogListView mBlogView;

    private ScrollView mScrollView;

    private LinearLayout mLlTabButtons;

    private ChooseAppVersionDialog mChooseAppVersionDialog;

    private BuyFullVerInfoView mBuyFullVerInfoView;

    private ServerRespManager mServerRespManager;

    private BookmarksDialog mBookmarksDialog;

    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The intent is limited to the Play Store package, so only its billing service can answer;
        // binding is asynchronous, so mService is set later in onServiceConnected.
        Intent billingServiceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        billingServiceIntent.setPackage("com.android.vending");
        bindService(billingServiceIntent,
                mServiceConnection, Context.BIND_AUTO_CREATE);

        // initControls must run before initEvents, because initEvents attaches listeners to the
        // views and the ServerRespManager that initControls creates.
        initControls();
        initEvents();
        mDataState = GETTING_DATA.NONE;

        mUivUpdateInfoView.bindCheckUpdateData();

        // On first run the update and blog checks are left to the chooser: choosing free, buying,
        // or a valid coupon sends them from the matching listener.
        if(PreferencesUtils.isFirstRun(this))
            mChooseAppVersionDialog.show();
        else {
            mServerRespManager.sendUpdateCheck();
            mServerRespManager.sendBlogcheck();
        }
        loadData();

        // For the full version this can send the update and blog checks a second time after
        // validating the coupon date.
        initUiForAppVer();

        // Built here so that onResume already has a dialog to rebuild when the user returns.
        mBookmarksDialog = new BookmarksDialog(this);
        mBookmarksDialog.setBookamarksData(this);
    }

    //flaga true = free app; false = full app
    private boolean checkValidDate(){
        // The stored validity is in seconds and is scaled to milliseconds; a stored 0 becomes 0
        // (full version with no expiry, as written after a consumed purchase) and a stored -1
        // becomes -1000 (forced back to free). For example, a stored 100 gives 100000 ms, which is
        // earlier than the current time, so the full version is revoked and false is returned.
        // Every other outcome returns true.
        boolean isActuallVal = false;
        long vScan = PreferencesUtils.getDateValidCodeRebate(MainActivity.this)*1000L;
        if(vScan == -1 || vScan == -1000  || vScan == 0) {
            if(vScan == 0)
                isActuallVal = true;
            else {
                // The free flag is set before initUiForAppVer runs, so that call takes its free
                // branch and does not come back here.
                PreferencesUtils.setAppVersion(MainActivity.this, true);
                initUiForAppVer();
                isActuallVal = true;
            }
        }
        else {
            long acctualeDate = System.currentTimeMillis();
            Log.e(TAG, "valid date: "+vScan+" acctuale date "+acctualeDate);
            if(vScan < acctualeDate) {
                Log.e(TAG, "po dacie waznosci");
                // Writing -1 means later calls go straight to the free branch above instead of
                // comparing dates again.
                PreferencesUtils.setDateValidCodeRebate(MainActivity.this, -1);
                PreferencesUtils.setAppVersion(MainActivity.this, true);
                mUivUpdateInfoView.bindInfoData(R.string.lost_full_version_info, R.drawable.ic_info, R.string.lost_full_version_adnotation);
                initUiForAppVer();
                isActuallVal = false;
            }else{
                PreferencesUtils.setAppVersion(MainActivity.this, false);
                isActuallVal = true;
            }
        }
        return isActuallVal;
    }

    /**
     * Free version: shows the buy banner and starts billing setup. Full version: hides the banner,
     * validates the coupon date and, only if it still holds, requests update and blog checks, then
     * lets the advertising view decide its own visibility. The tab buttons are shown in both
     * cases.
     */
    private void initUiForAppVer(){
        if(PreferencesUtils.isFreeAppVersion(MainActivity.this)) {
            mBuyFullVerInfoView.setVisibility(View.VISIBLE);
            initPayInApps();
        }else {
            mBuyFullVerInfoView.setVisibility(View.GONE);
            // checkValidDate may switch the app to free and re-enter this method; because the flag
            // is already free by then, the nested call takes the free branch and the recursion
            // stops there.
            if(checkValidDate()) {
                mServerRespManager.sendUpdateCheck();
                mServerRespManager.sendBlogcheck();
            }
            //ustawienie widocznosci reklam
            AdvertisingView advertisingView = (AdvertisingView)findViewById(R.id.advertising);
            advertisingView.checkVisibleAdvertising();
        }
        mLlTabButtons.setVisibility(View.VISIBLE);
    }

    /**
     * Setup finishes asynchronously; on success the callback asks the bound billing service (API
     * version 3, type inapp) for details of the full-version product and reads product id and
     * price from each returned JSON entry.
     */
    private void initPayInApps(){
        // compute your public key and store it in base64EncodedPublicKey
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        // Create the helper, passing it our context and the public key to verify signatures with
        mPayHelper = new IabHelper(this, base64EncodedPublicKey);

        // enable debug logging (for a production application, you should set this to false).
        mPayHelper.enableDebugLogging(false);
        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mPayHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.d(TAG, "Problem setting up In-app Billing: " + result);
                }
                else {
                    // Hooray, IAB is fully set up!
                    Log.d(TAG, "Ok setting up In-app Billing: " + result);
                    ArrayList<String> skuList = new ArrayList<String> ();
                    skuList.add("sku_full_ver");
                    Bundle querySkus = new Bundle();
                    querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
                    try {
                        Bundle skuDetails = mService.getSkuDetails(3, getPackageName(), "inapp", querySkus);
                        int response = skuDetails.getInt("RESPONSE_CODE");
                        // A response code of 0 is the billing API's success value; any other code
                        // skips reading the details list.
                        if (response == 0) {
                            ArrayList<String> responseList
                                    = skuDetails.getStringArrayList("DETAILS_LIST");

                            for (String thisResponse : responseList) {
                                JSONObject object = new JSONObject(thisResponse);
                                object.getString("productId");
                                object.getString("price");
                            }
                            responseList.size();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (Exception ex){

                    }
                }
            }
        });
    }

    /**
     * Looks up every view the screen uses and creates the version chooser and the
     * ServerRespManager; nothing here attaches listeners, which is left to initEvents.
     */
    private void initControls(){

        mHeaderView = (HeaderView)findViewById(R.id.header);
        mHeaderView.setBackButtonVisibility(View.GONE);

        mDlvRecentlyWatched = (DocumentsListView)findViewById(R.id.dlvRecently);
        mDlvRecentlyWatched.setTitleForList(R.string.recently_watched);

        mDlvAllDocuments = (DocumentsListView)findViewById(R.id.dlvAll);
        mDlvAllDocuments.setTitleForList(R.string.all_documents);

        mUivUpdateInfoView = (UpdateInfoView)findViewById(R.id.uivUpdate);

        mChooseAppVersionDialog = new ChooseAppVersionDialog(this);

        mTvUpdateTimeInfo = (CustomTextView)findViewById(R.id.tvUpdateTime);

        mLlTabButtons = (LinearLayout)findViewById(R.id.llMainTab);

        mBtnActsLegaly = (CustomTextView)findViewById(R.id.tvActsLegaly);
        mBtnBlog = (CustomTextView)findViewById(R.id.tvBlog);
        mBlogView = (BlogListView)findViewById(R.id.bvBlogs);
        mBuyFullVerInfoView = (BuyFullVerInfoView)findViewById(R.id.buyInfoView);

        mServerRespManager = new ServerRespManager(this);

        mHeaderView.showInfoButton();

        mScrollView = (ScrollView)findViewById(R.id.svDocuments);
    }

    private void initEvents(){
        mHeaderView.setOnClickListenerForBookmarsImg(onBtnHeaderBookmarksClick);
        mHeaderView.setSearchHeaderListner(mHeaderSearchInterface);

        mUivUpdateInfoView.setUpdateListener(mUpdateListener);
        // Both tabs share one listener, which tells them apart by view id.
        mBtnActsLegaly.setOnClickListener(onBtnTabClickListener);
        mBtnBlog.setOnClickListener(onBtnTabClickListener);

        mBuyFullVerInfoView.setBuyBtnClickListenr(onBuyClickListener);

        mChooseAppVersionDialog.setChooseAppInterface(chooseAppInterface);
        mServerRespManager.setListenerForResponse(clientRestResponseListener);
        mServerRespManager.setSerwerInfo(serwerInfoListener);
    }

    /**
     * Buy app
     */
    private void buyApp(){
        // The request code 10001 comes back through onActivityResult, where IabHelper picks it up
        // and then calls mPurchaseFinishedListener.
        mPayHelper.launchPurchaseFlow(MainActivity.this, "sku_full_ver", 10001,
                mPurchaseFinishedListener, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The result goes to IabHelper first; super receives it only when data is present and the
        // helper is absent or did not handle it. The switch below runs in every case.
        if (data != null && (mPayHelper == null || !mPayHelper.handleActivityResult(requestCode, resultCode, data))) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        switch (requestCode){
            case NavigationUtils.REQUEST_SEARCH:
                if(resultCode == RESULT_OK){
                    Log.e(TAG, "search request ok");
                }else{
                    Log.e(TAG, "search request canceled");
                    // A cancelled search clears the search layout in the header; a cancelled info
                    // screen reopens the version chooser.
                    mHeaderView.hideSearchedLayout();
                }
                break;
            case NavigationUtils.REQUEST_INFO:
                if(resultCode == RESULT_OK)
                    Log.e(TAG, "info request ok");
                else {
                    Log.e(TAG, "info request canceled");
                    mChooseAppVersionDialog.show();
                }
            break;
        }
    }

    /**
     * Unbinding happens only when the service is connected; the response and server info listeners
     * are detached so ServerRespManager stops calling back into this screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPayHelper != null)
            mPayHelper.dispose();
        if (mService != null)
            unbindService(mServiceConnection);

        mPayHelper = null;
        mServerRespManager.removeListenerForResponse(clientRestResponseListener);
        mServerRespManager.removeSerwerInfo();
    }

    /**
     * Caps the recent list at three items, reads both act lists on a worker thread and sets them
     * on the UI thread; the update date label and the blog list are set immediately on the calling
     * thread.
     */
    private void loadData(){
        mDlvRecentlyWatched.setLimit(3);

        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Act> lastVieweddoc = ((WiPApp)getApplication()).getDatabaseHelper().
                        getActsByIds(PreferencesUtils.getIDLastViewDoc(MainActivity.this));

                final List<Act> documents = ((WiPApp)getApplication()).getDatabaseHelper().getActs();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "wczytywanie danych");
                        mDlvRecentlyWatched.setDocumentsToList(lastVieweddoc);
                        mDlvAllDocuments.setDocumentsToList(documents);
                    }
                });
            }
        }).start();
        mTvUpdateTimeInfo.setText(String.format(getString(R.string.update_time_info),
                PreferencesUtils.getDateUpdate(MainActivity.this)));

        mBlogView.setBlogsToList();

    }

    /**
     * The full version is granted only after the purchase is consumed: this queries the inventory,
     * and the query callback consumes the full-version purchase.
     */
    public void consumeItem() {
        mPayHelper.queryInventoryAsync(mReceivedInventoryListener);
    }

    IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener
            = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {

            // A failed inventory query ends the flow with no message and no change of version.
            if (result.isFailure()) {
            } else {
                mPayHelper.consumeAsync(inventory.getPurchase("sku_full_ver"),
                        mConsumeFinishedListener);
            }
        }
    };

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
            new IabHelper.OnConsumeFinishedListener() {
                public void onConsumeFinished(Purchase purchase, IabResult result) {

                    // After a successful consume: a validity of 0 marks a full version with no
                    // expiry for checkValidDate, first run is cleared, the chooser and buy banner
                    // are closed, update and blog checks are sent, and ads are re-evaluated.
                    if (result.isSuccess()) {
                        mDataState = GETTING_DATA.NONE;
                        mUpdateListener.onShowUpdateView(true);
                        PreferencesUtils.setDateValidCodeRebate(MainActivity.this, 0);
                        PreferencesUtils.setAppVersion(MainActivity.this, false);
                        PreferencesUtils.setFirstRun(MainActivity.this, false);
                        mChooseAppVersionDialog.dismiss();
                        mBuyFullVerInfoView.setVisibility(View.GONE);
                        mServerRespManager.sendUpdateCheck();
                        mServerRespManager.sendBlogcheck();
                        //ustawienie reklam
                        AdvertisingView advertisingView = (AdvertisingView)findViewById(R.id.advertising);
                        advertisingView.checkVisibleAdvertising();
                        showToast(getString(R.string.buy_succeed));
                    }
                }
            };

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
            = new IabHelper.OnIabPurchaseFinishedListener() {
        // A failed purchase ends here; a successful one for the full-version SKU moves on to
        // consuming it.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            if (result.isFailure()) {
                return;
            }else if (purchase.getSku().equals("sku_full_ver")) {
                consumeItem();
            }

        }
    };

    /**
     * Callbacks from the version chooser: buying starts the purchase flow, choosing free switches
     * to the free version, and a rebate code is sent to the server for checking.
     */
    public ChooseAppVersionDialog.ChooseAppInterface chooseAppInterface
            = new ChooseAppVersionDialog.ChooseAppInterface() {
        @Override
        public void onBuyApp() {
            buyApp();
        }

        @Override
        public void onFreeApp() {
            // isFirstRun is read before the flag is cleared, so the update panel is shown only on
            // the very first choice; the whole branch is skipped while an update batch is
            // downloading.
            if(mDataState == GETTING_DATA.NONE){
                if(PreferencesUtils.isFirstRun(MainActivity.this))
                    mUpdateListener.onShowUpdateView(true);
                PreferencesUtils.setFirstRun(MainActivity.this, false);
                PreferencesUtils.setAppVersion(MainActivity.this, true);
                mServerRespManager.sendUpdateCheck();
                mServerRespManager.sendBlogcheck();
            }
        }

        @Override
        public void onRabateClick(String code) {
            // The server's verdict arrives later in onCouponCheckResp.
            mServerRespManager.sendCouponCheck(code);
        }
    };

    /**
     * The banner's buy button opens the chooser instead of buying directly.
     */
    private View.OnClickListener onBuyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mChooseAppVersionDialog.show();
        }
    };

    private View.OnClickListener onBtnTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The acts tab shows the documents scroll view and refreshes the update date label;
            // the blog tab shows the blog list and hides the label. Each tab swaps colours and
            // fonts so the chosen button looks active.
            switch (view.getId()){
                case R.id.tvActsLegaly:
                    mTvUpdateTimeInfo.setText(String.format(getString(R.string.update_time_info),
                            PreferencesUtils.getDateUpdate(MainActivity.this)));
                    mTvUpdateTimeInfo.setGravity(Gravity.RIGHT);
                    mTvUpdateTimeInfo.setVisibility(View.VISIBLE);
                    setBackgroundBtn(mBtnActsLegaly, getResources().getColor(R.color.color_white));
                    mBtnActsLegaly.setTextColor(getResources().getColor(R.color.color_gray_dark));
                    mBtnBlog.setTextColor(getResources().getColor(R.color.color_text_on_disable_button));
                    setBackgroundBtn(mBtnBlog, getResources().getColor(R.color.color_disable_button_main));
                    mBtnBlog.setCustomFont(MainActivity.this, "Roboto-Light.ttf");
                    mBtnActsLegaly.setCustomFont(MainActivity.this, "Roboto-Regular.ttf");
                    changeVisibility(mScrollView, View.VISIBLE);
                    changeVisibility(mBlogView, View.GONE);
                    break;
                case R.id.tvBlog:
                    // In the free version the blog tab does not switch; the chooser opens with
                    // blog information and the method returns before any view changes.
                    if(PreferencesUtils.isFreeAppVersion(MainActivity.this)) {
                        mChooseAppVersionDialog.setBlogInfo();
                        mChooseAppVersionDialog.show();
                        return;
                    }
                    mTvUpdateTimeInfo.setVisibility(View.GONE);
                    mTvUpdateTimeInfo.setGravity(Gravity.LEFT);
                    mBtnActsLegaly.setCustomFont(MainActivity.this, "Roboto-Light.ttf");
                    mBtnBlog.setCustomFont(MainActivity.this, "Roboto-Regular.ttf");
                    setBackgroundBtn(mBtnActsLegaly, getResources().getColor(R.color.color_disable_button_main));
                    setBackgroundBtn(mBtnBlog, getResources().getColor(R.color.color_white));
                    mBtnBlog.setTextColor(getResources().getColor(R.color.color_gray_dark));
                    mBtnActsLegaly.setTextColor(getResources().getColor(R.color.color_text_on_disable_button));
                    changeVisibility(mBlogView, View.VISIBLE);
                    changeVisibility(mScrollView, View.GONE);
                    break;
            }
        }
    };

    private View.OnClickListener onBtnHeaderBookmarksClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A new dialog is built on each click so it shows the current bookmarks.
            mBookmarksDialog = new BookmarksDialog(MainActivity.this);
            mBookmarksDialog.setBookamarksData(MainActivity.this);
            mBookmarksDialog.show();
        }
    };

    private void setBackgroundBtn(CustomTextView btn, int color){
        btn.setBackgroundColor(color);
    }

    private void changeVisibility(View v, int visibility){
        v.setVisibility(visibility);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing this flag lets a new search start after returning from a search screen.
        mSearchActivityRun = false;
        if(mHeaderView != null)
            mHeaderView.clearSearchText();
        // Reloads the recent list on the UI thread, since viewing a document elsewhere may have
        // changed it.
        if(isActiviteRunning)
            mDlvRecentlyWatched.setDocumentsToList(((WiPApp)getApplication()).getDatabaseHelper().
                    getActsByIds(PreferencesUtils.getIDLastViewDoc(MainActivity.this)));

        // A dialog that was open is dismissed, rebuilt with fresh bookmarks and shown again;
        // otherwise it is only rebuilt.
        if (mBookmarksDialog != null && isActiviteRunning) {
            boolean isToShow = false;
            if (mBookmarksDialog.isShowing()) {
                isToShow = true;
                mBookmarksDialog.dismiss();
            }
            mBookmarksDialog = new BookmarksDialog(MainActivity.this);
            mBookmarksDialog.setBookamarksData(MainActivity.this);
            if(isToShow)
                mBookmarksDialog.show();
        }else {
            isActiviteRunning = true;
        }

        DocumentManager.setInstance(null);
    }

    /**
     * Shows or hides the update panel and runs one update batch when the update button is pressed.
     */
    private UpdateListener mUpdateListener = new UpdateListener() {
        @Override
        public void onShowUpdateView(boolean isShow) {
            updateViewVisible(isShow);
        }

        @Override
        public void onClickUpdate() {
            mUivUpdateInfoView.startAnim();
            mUivUpdateInfoView.setButtonEnable(false);
            // On a worker thread the pending updates are read and counted: mUpdates is the number
            // expected and mUpdatesCount is reset, then all are requested at once. For example,
            // with 3 pending updates, the third onUpdateDoc or onError callback brings the count
            // to 3, which ends the batch.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "click update");
                    mDataState = GETTING_DATA.DOWNLOADING;
                    final List<UpdateDoc> listUpdate = ((WiPApp)getApplication()).getDatabaseHelper().getUpdates();
                    mUpdates = listUpdate.size();
                    mUpdatesCount = 0;
                    mServerRespManager.sendUpdateGet(listUpdate);
                }
            }).start();
        }
    };

    /**
     * The update panel and the recent list take the same place: true shows the panel and hides the
     * list, false does the reverse.
     */
    private void updateViewVisible(boolean isVisible){
        mDlvRecentlyWatched.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        mUivUpdateInfoView.setVisibility(!isVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * Stops repeated text changes from opening several search screens; onResume clears it.
     */
    private boolean mSearchActivityRun = false;
    private HeaderInterface mHeaderSearchInterface = new HeaderInterface() {
        @Override
        public void onSearchTextListener(String text) {
            if(mSearchActivityRun)
                return;
            // Empty text does nothing; otherwise the search screen matches the visible tab
            // (documents or blog), and if neither is visible nothing opens but the guard stays set
            // until the next onResume.
            if(text.length() > 0) {
                mSearchActivityRun = true;
                if(mScrollView.getVisibility() == View.VISIBLE)
                    NavigationUtils.goToSearchDocumentActivity(MainActivity.this, 1, text);
                else if(mBlogView.getVisibility() == View.VISIBLE)
                    NavigationUtils.goToSearchBlogActivity(MainActivity.this, text);
            }
        }

    };

    ClientRestResponseListener clientRestResponseListener = new ClientRestResponseListener() {
        @Override
        public void onClientRestResponseListener(final int result, final String mess, final byte[] content, final int mid) {
            // A positive result with content is parsed on a worker thread; ServerRespManager
            // reports the parsed data through serwerInfoListener, whose callbacks move back to the
            // UI thread. Anything else shows a connection failure and logs the message.
            if(result > 0 && content != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> articleParams = new HashMap<>();
                        articleParams.put("", "");
                        mServerRespManager.messageFromSerwer(content, result);
                        Flurry.logEvent("", articleParams);
                    }
                }).start();
            }else {
                Toast.makeText(MainActivity.this, R.string.connection_failed, Toast.LENGTH_LONG).show();
                Map<String, String> articleParams = new HashMap<String, String>();
                articleParams.put("error", mess);
                Flurry.logEvent("", articleParams);
                Log.e(TAG, "error from connection: "+mess);
            }
        }
    };

    /**
     * Counter and target for the running update batch, written by the update thread and by the
     * callbacks below.
     */
    private int mUpdatesCount = 0;
    private int mUpdates = 0;
    private ServerRespManager.SerwerInfoListener serwerInfoListener = new ServerRespManager.SerwerInfoListener() {
        @Override
        public void onUpdateInfo(final List<UpdateDoc> listInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null list hides the update panel and brings back the recent list;
                    // otherwise the panel shows the pending updates.
                    if(listInfo != null)
                        mUivUpdateInfoView.bindData(listInfo);
                    else
                        mUpdateListener.onShowUpdateView(false);
                }
            });
        }

        @Override
        public void onUpdateDoc(final Act act) {
            // The count is raised on the calling thread before the UI work is posted, so the check
            // below sees every document that has arrived.
            mUpdatesCount++;
            runOnUiThread(new Runnable() {
                @Override
                @SuppressLint("SimpleDateFormat")
                public void run() {
                    Log.d(TAG, "info from server update doc");
                    mDlvAllDocuments.addDocument(act);
                    // Today's date in yyyy-MM-dd form is both shown in the label and stored as the
                    // last update date.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    mTvUpdateTimeInfo.setText(String.format(getString(R.string.update_time_info),
                            sdf.format(new Date())));
                    PreferencesUtils.setDateUpdate(MainActivity.this, sdf.format(new Date()));
                    // When the count reaches the target, the batch ends: state returns to NONE,
                    // the recent list returns, and the button becomes active again.
                    if(mUpdatesCount >= mUpdates){
                        mDataState = GETTING_DATA.NONE;
                        updateViewVisible(false);
                        mUivUpdateInfoView.stopAnim();
                        mUivUpdateInfoView.setButtonEnable(true);
                    }
                    mUivUpdateInfoView.updateInfoCounter();

                }
            });
        }

        @Override
        public void onCouponCheckResp(final int statusCode, final String couponDate) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // -1 shows the error in the chooser with the text received; 0 switches to the
                    // full version and rebuilds the UI, which validates the stored coupon date.
                    // Any other status changes nothing.
                    switch (statusCode) {
                        case -1://wrong code
                            mChooseAppVersionDialog.setErrorRabateCode(couponDate);
                            break;
                        case 0: //resp ok
                            mDataState = GETTING_DATA.NONE;
                            mUpdateListener.onShowUpdateView(true);
                            PreferencesUtils.setAppVersion(MainActivity.this, false);
                            mChooseAppVersionDialog.dismiss();
                            initUiForAppVer();
                            break;
                    }
                }
            });
        }

        @Override
        public void onShowToast(final String error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.this, error, Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void onUpdateBlog(final Blog blog) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBlogView.addBlog(blog);
                }
            });
        }

        @Override
        public void onFinishDownloaded() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This also ends the batch when the count already meets the target, which
                    // covers a batch of zero updates, where 0 >= 0.
                    mUivUpdateInfoView.setUpdateInfo();
                    if(mUpdatesCount >= mUpdates){
                        mDataState = GETTING_DATA.NONE;
                        updateViewVisible(false);
                        mUivUpdateInfoView.stopAnim();
                        mUivUpdateInfoView.setButtonEnable(true);
                    }
                }
            });
        }

        @Override
        public void onError() {
            // A failed document still counts as processed, so one error does not keep the batch
            // running forever.
            mUpdatesCount++;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mUpdatesCount >= mUpdates) {
                        mDataState = GETTING_DATA.NONE;
                        updateViewVisible(false);
                        mUivUpdateInfoView.stopAnim();
                        mUivUpdateInfoView.setButtonEnable(true);
                    }
                    mUivUpdateInfoView.updateInfoCounter();
                }
            });
        }
    };

    //metoda pokazuje dymek
    int mToastYOffset = 0;
    /**
     * One Toast is reused; its vertical offset is worked out only once, from the default offset
     * plus a fixed dimension, so repeated calls do not keep moving it down. Each message gets a
     * newly styled text view.
     */
    public void showToast(String message) {
        if (mToast == null) {
            mToast = Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT);
            mToastYOffset = (int)(mToast.getYOffset() + getResources().getDimension(R.dimen.offset_xxxlarge));
        }
        CustomTextView tvInfoUpdate = new CustomTextView(this);
        tvInfoUpdate.setText(message);
        tvInfoUpdate.setBackgroundColor(getResources().getColor(R.color.color_yellow_light));
        tvInfoUpdate.setCustomFont(this, "Roboto-Regular");
        int offset = (int)getResources().getDimension(R.dimen.offset_medium);
        tvInfoUpdate.setPadding(offset, offset, offset, offset);
        TextUtils.changeFontSizeInPx(tvInfoUpdate, getResources().getDimension(R.dimen.font_small));
        tvInfoUpdate.setTextColor(getResources().getColor(R.color.color_gray_light));

        mToast.setView(tvInfoUpdate);
        mToast.setGravity(mToast.getGravity(), mToast.getXOffset(), mToastYOffset);
        mToast.show();
    }

}
