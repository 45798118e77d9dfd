/*
 * Lists the user's photo albums and hands a chosen one back to the caller as an activity result.
 * On create it shows a per-user cached album list, then either requests page 1 from the server or,
 * when GalleryConstants.showThumbnails is off, scrolls to the album whose id came in the "index"
 * extra. Server results arrive as MessageEvents on EventBus, and onEventMainThread merges each
 * page into albums by id, caches a fresh first page and advances page. A slide-down panel opened
 * from the right action-bar button creates albums, and public methods rename, destroy, set-top or
 * pick an album. editState, page, selectedId and cacheLoading are shared across these paths and
 * decide what back navigation returns.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvozo.account.bean.User;
import com.renvozo.account.bean.UserDbManager;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.account.widget.dialog.InputDialogBuilder;
import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryAdapter.AlbumListAdapter;
import com.renvozo.cloudphotos.galleryBean.Album;
import com.renvozo.cloudphotos.galleryConstant.GalleryConstants;
import com.renvozo.cloudphotos.galleryEvent.MessageEvent;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.galleryUtil.SlideAnimation;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.network.CloudPhotoApi;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;
import com.renvozo.cloudphotos.galleryWidget.ScrollControlListView;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshBase;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import unnamed.NetworkStateUtils;

public class AlbumListActivity extends CpBaseActivity
        implements
        View.OnClickListener {

    /**
     * Used as the MessageEvent title; onEventMainThread ignores any event whose title differs.
     */
    public static final String TAG = AlbumListActivity.class.getSimpleName();

    ScrollControlListView listView;
    AlbumListAdapter adapter;
    ArrayList<Album> albums = new ArrayList<Album>();

    private TextView backLabel;
    private TextView rightLabel;
    private LinearLayout editLayout;
    EditText albumNameInput;
    Button submitButton;
    
    GestureDetector gestureDetector;
    /** edit state */
    private int editState = EDIT_STATE_NORMAL;
    /**
     * Two panel states: EDITTING while the create-album panel is shown, NORMAL otherwise; the
     * value is saved in onSaveInstanceState and checked in onBackPressed.
     */
    private static final int EDIT_STATE_EDITTING = 2;
    private static final int EDIT_STATE_NORMAL = 3;

    // 点中相册的 index
    String selectedId = "";
    /**
     * Next page number to request: reset to 1 by readArguments, set to 2 when the list is not
     * reloaded from the server, and incremented after each non-empty page.
     */
    int page = 1;

    Gson gson = new Gson();
    /**
     * Set once a server page brings fewer than 20 albums.
     */
    boolean reachedEnd = false;
    /**
     * True from the moment initAlbumList starts a server load until a MessageEvent for it arrives;
     * while true, back navigation returns RESULT_CANCELED.
     */
    private boolean cacheLoading = false;
    /**
     * Set when a create request is sent, after which onSubmit does nothing.
     */
    boolean submitting = false;

    private TextWatcher textWatcher = new AlbumListTextWatcher(this);
    Handler handler = new AlbumListHandler(this);

    /**
     * With showThumbnails set, fetches page 1 from the server and marks cacheLoading; otherwise
     * keeps the cached list, treats page 1 as loaded, and scrolls so the album whose id equals
     * selectedId, ignoring case, sits at the current first child's offset, falling back to index 0
     * when none matches. The adapter gets selectedId in both cases.
     */
    final void initAlbumList() {
        if( GalleryConstants.showThumbnails ) {
            loadAlbums(false, this, page);
            this.cacheLoading = true;
        } else {
            page = 2;
            if (!TextUtils.isEmpty(selectedId)) {
                int firstVisibleIndex = 0;
                for (int i = 0; i < albums.size(); i++) {
                    if (selectedId.equalsIgnoreCase(albums.get(i).getId())) {
                        firstVisibleIndex = i;
                        break;
                    }
                }
                // Reuses the current first child's top offset, or 0 when the list has no children
                // yet.
                View listViewChild = listView.getRefreshableView().getChildAt(0);
                int y = 0;
                if (listViewChild != null) {
                    y = listViewChild.getTop();
                }

                listView.getRefreshableView()
                        .setSelectionFromTop(firstVisibleIndex, y);
            }
        }

        adapter.setAlbumId(selectedId);
    }

    /**
     * Called after editState has been switched, so entering EDITTING turns the arrow from 0 to 45
     * degrees and returning to NORMAL turns it back; pivot type 1 is relative to the view, so 0.5f
     * is its centre, and fillAfter keeps the final angle.
     */
    private void rotateArrow(View view) {

        RotateAnimation rotate;

        if (editState == EDIT_STATE_NORMAL) {
            rotate = new RotateAnimation(45, 0, 1, 0.5f, 1, 0.5f);

        } else {
            rotate = new RotateAnimation(0, 45, 1, 0.5f, 1, 0.5f);
        }

        rotate.setFillAfter(true);
        rotate.setDuration(300);
        view.startAnimation(rotate);
    }

    /**
     * Sends the create request only when the network is up and the name is not blank; the submit
     * button is disabled and submitting set so onSubmit ignores further taps.
     */
    private void createAlbum(String name) {

        AlbumListCreateAlbumCallback callback = new AlbumListCreateAlbumCallback(this);

        if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
            if( isValidName(name) ) {
                submitButton.setEnabled(false);
                CloudPhotoApi.createAlbum(this, name, callback);
                submitting = true;
            } else {
                ToastUtil.showText(getString(R.string.cloudphotos_no_space));
            }
            
        } else {
            showNetworkError();
        }
    }

    private void initActionBar() {
        this.backLabel = ((TextView) findViewById(R.id.action_bar_left_label));
        this.backLabel.setText(R.string.cloudphotos_back);
        this.backLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
        this.backLabel.setOnClickListener(this);

        this.rightLabel = ((TextView) findViewById(R.id.action_bar_right_label));
        this.rightLabel.setText("");
        this.rightLabel.setOnClickListener(this);
        // setBackground exists only from API 16; older releases use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            this.rightLabel.setBackground(getResources().getDrawable(R.drawable.cloudphotos_btn_add_selector));
        } else {
            this.rightLabel
                    .setBackgroundDrawable(getResources().getDrawable(R.drawable.cloudphotos_btn_add_selector));
        }

        ((TextView) findViewById(R.id.main_title)).setText(R.string.cloudphotos_btn_album_list);
        
        gestureDetector = new GestureDetector(this, new AlbumListGestureListener(this));

        findViewById(R.id.top_bar).setOnTouchListener(new AlbumListTouchListener(this));
    }

    /**
     * Static, so it needs only a Context; requests the given page with a page size of 100. Offline
     * it instead posts a MessageEvent titled TAG with content "net", which onEventMainThread
     * answers with a network toast.
     */
    static void loadAlbums(boolean isDelayed, Context context, int page) {
        
        AlbumListRequestCallback callback = new AlbumListRequestCallback(isDelayed);

        if (NetworkStateUtils.isNetworkAvailable(context)) {
            CloudPhotoApi.getAlbumList(context, page, 100, callback);
        } else {
            EventBus.getDefault().post(new MessageEvent(TAG, "net", isDelayed));
        }
    }

    /**
     * Rejects names that are empty after trimming, so "   " is invalid; the name must not be null.
     */
    private boolean isValidName(String name) {
        name = name.trim();
        if (name.equals("")) {
            return false;
        }
        return true;
    }

    /**
     * Binds the edit panel, album list and adapter; listView and adapter must exist before
     * loadCachedAlbums and initAlbumList use them.
     */
    private void initViews() {
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        albumNameInput = (EditText) findViewById(R.id.addAlbumText);
        albumNameInput.addTextChangedListener(textWatcher);

        editLayout = (LinearLayout) findViewById(R.id.edit_layout);
        findViewById(R.id.edit_panel).setOnClickListener(this);

        adapter = new AlbumListAdapter(this, albums);
        listView = ((ScrollControlListView) findViewById(R.id.album_list));
        listView.setAdapter(adapter);
        adapter.setListView(listView);
        listView.setOnRefreshListener(new AlbumListRefreshListener(this));

        findViewById(R.id.rootView).setOnClickListener(this);
    }

    /**
     * Resets page to 1, overriding any increment made by loadCachedAlbums, and reads the selected
     * album id from the "index" extra; the intent must carry extras, or getExtras() returns null
     * and the call fails.
     */
    private void readArguments() {
        page = 1;
        selectedId = getIntent().getExtras().getString("index");
    }

    private void onSubmit() {
        if (!submitting) {
            // Counts code points: UTF-32 takes four bytes per code point, so an emoji counts once,
            // then one is subtracted. Example: 21 characters give 84 bytes, 84 / 4 - 1 = 20,
            // accepted; 22 characters give 21 and are rejected.
            int length = albumNameInput.getText().toString().getBytes(Charset.forName("UTF-32")).length / 4 - 1;
            if (length > 20) {
                ToastUtil.showTextRes(R.string.cloudphotos_world_too_many);
            } else {
                createAlbum(albumNameInput.getText().toString());
            }
        }
    }

    /**
     * Does nothing until initViews has created the adapter. Opening needs network, makes the
     * adapter selectable, slides the panel in, rotates the arrow, disables submit and hides the
     * back label; closing clears the input and reverses these, with AlbumListHideInputListener on
     * the slide-out.
     */
    private void toggleEditPanel() {
        if (adapter == null) {
            return;
        }

        adapter.clearSelection();
        Animation anim;
        if (editState == EDIT_STATE_NORMAL) {
            if (!NetworkStateUtils.isNetworkAvailable(this)) {
                ToastUtil.showNetworkUnavailable();
            } else {
            
            adapter.setSelectable(true);
            editState = EDIT_STATE_EDITTING;

            // 首先显示编辑面板
            anim = AnimationUtils.loadAnimation(this, R.anim.cloudphotos_slide_in_from_top);
            anim.setAnimationListener(new AlbumListShowInputListener(this));
            editLayout.startAnimation(anim);
            findViewById(R.id.edit_panel).setVisibility(View.VISIBLE);
            
            rotateArrow(rightLabel);
            submitButton.setEnabled(false);
            backLabel.setVisibility(View.INVISIBLE);
            }
        } else if (editState == EDIT_STATE_EDITTING) {
            albumNameInput.setText("");
            adapter.setSelectable(false);
            editState = EDIT_STATE_NORMAL;

            anim = AnimationUtils.loadAnimation(this, R.anim.cloudphotos_slide_out_to_top);
            anim.setAnimationListener(new AlbumListHideInputListener(this));
            editLayout.startAnimation(anim);

            rotateArrow(rightLabel);
            backLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills albums from the JSON that onEventMainThread cached under album_list_cache_<userId>;
     * only a cache whose meta.code is 0 is used, and its response.data array is parsed with Gson.
     * The account preference must hold a numeric id for Long.parseLong.
     */
    private void loadCachedAlbums() {

        User user = UserDbManager.findUserById(Long.parseLong(OauthPreferences.getAccount(this)));
        if (user != null && user.getId() != 0) {
            String strAlbums = CacheUtil.getString("album_list_cache_" + user.getId(), null);
            if (strAlbums != null) {
                JSONObject meta = JsonUtil.parseObject(strAlbums, "meta");
                int code = JsonUtil.getInt2(meta, "code");
                if (code == 0) {
                    String response = JsonUtil.parseString(strAlbums, "response");
                    String string = JsonUtil.parseString(response, "data");

                    albums.clear();
                    List<Album> tmpList = gson.fromJson(string, new AlbumListTypeToken(this).getType());
                    if (!tmpList.isEmpty()) {
                        // A non-empty cache counts as one loaded page, though readArguments resets
                        // page afterwards.
                        page++;
                    }
                    albums.addAll(tmpList);
                    // Up to 6 albums allow only pull-down refresh; more also enable pulling from
                    // the end.
                    if (albums.size() <= 6) {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    listView.onRefreshComplete();
                }
            }
        }
    }

    /**
     * Sends a destroy request for the album at position, passing the position to the callback;
     * offline only the network error is shown.
     */
    public void clearAlbum(final int position) {
        String albumId = albums.get(position).getId();
        AlbumListDeleteCallback callback = new AlbumListDeleteCallback(this, position);
        if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
            CloudPhotoApi.destroyAlbum(this, albumId, callback);
        } else {
            showNetworkError();
        }
    }

    /**
     * A negative index returns eventAlbum as given with mode 1; otherwise albums[index] is
     * returned with mode 0 and its id becomes selectedId. Both send selectedId as "index" and
     * finish with the slide transition.
     */
    public void finishWithAlbum(int index, Album eventAlbum) {
        if (index < 0) {
            Intent intent = new Intent();
            intent.putExtra("Album_list", eventAlbum);
            intent.putExtra("mode", 1);
            intent.putExtra("index", selectedId);

            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.cloudphotos_slide_right_in, R.anim.cloudphotos_slide_left_out);
        } else {
            selectedId = albums.get(index).getId();
            Intent intent = new Intent();
            intent.putExtra("Album_list", albums.get(index));
            intent.putExtra("mode", 0);
            intent.putExtra("index", selectedId);

            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.cloudphotos_slide_right_in, R.anim.cloudphotos_slide_left_out);
        }
    }

    /**
     * Shows a non-cancelable input dialog prefilled with the current title; the positive button
     * goes to AlbumNameEditListener with the old title and position.
     */
    public void showRenameDialog(int position, String title) {
        new InputDialogBuilder(this).setCancelable(false).setMessage(R.string.cloudphotos_create_album_tip)
                .setTitle(R.string.cloudphotos_rename).setText(title)
                .setNegativeButton(R.string.cloudphotos_btn_cancel, new AlbumListDialogClickListener(this))
                .setPositiveButton(R.string.cloudphotos_ok, new AlbumNameEditListener(this, title, position))
                .setOnShowListener(new AlbumListDialogShowListener(this))
                .setOnDismissListener(new AlbumListDismissListener(this)).create().show();
    }

    public void showKeyboard(final EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * Returns true only when a rename request was sent; false means offline (network error shown)
     * or a blank title (toast shown). The dialog is handed to the callback.
     */
    public boolean renameAlbum( final int index, String title, Dialog editDialog) {
        String albumId = albums.get(index).getId();
        AlbumRenameCallback callback = new AlbumRenameCallback(this, index, title, editDialog);
        if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
            if (isValidName(title)) {
                CloudPhotoApi.renameAlbum(this, albumId, title, callback);
                return true;
            } else {
                ToastUtil.showText(getString(R.string.cloudphotos_no_space));
                return false;
            }
        } else {
            showNetworkError();
            return false;
        }
    }

    /**
     * Sends a set-top request for the album at position through AlbumListTopCallback; offline it
     * shows the network error.
     */
    public void deleteAlbum(final int position) {
        String albumId = albums.get(position).getId();
        AlbumListTopCallback callback = new AlbumListTopCallback(this);
        if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
            CloudPhotoApi.setAlbumTop(this, albumId, callback);
        } else {
            showNetworkError();
        }
    }

    /**
     * Hides the soft keyboard by the edit text's application window token and by the decor view's
     * token, and also through hideSoftInputFromInputMethod with the decor token.
     */
    public void hideKeyboard(final EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
        imm.hideSoftInputFromWindow(getWindow().getDecorView()
                .getWindowToken(), 0);
        imm.hideSoftInputFromInputMethod(getWindow().getDecorView()
                .getWindowToken(), 0);
    }

    @Override
    public void finish() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView()
                .getWindowToken(), 0);
        super.finish();
    }
    
    @Override
    public void showNetworkError() {
        // A non-null albumNameInput shows initViews has run, which also set listView, so any
        // running refresh can be ended.
        if(albumNameInput != null) {
            listView.onRefreshComplete();
        }
        super.showNetworkError();
    }

    @Override
    public void onBackPressed() {
        // While the panel is open, back only closes it, going through onClick as if the add button
        // were tapped, so the same repeat guard applies.
        if (editState != EDIT_STATE_NORMAL) {
            onClick(rightLabel);
            return;
        }

        Album defaultAlbum = null;
        String defaultIndex = "0";
        Album selectedAlbum = null;

        boolean flag = false;

        // Finds the album matching selectedId and the album of type 1; with several of type 1 the
        // last wins, and with none the id stays "0" and the album null.
        for (Album album : albums) {
            if (album.getId().equals(selectedId)) {
                flag = true;
                selectedAlbum = album;
            }

            if (album.getType() == 1) {
                defaultAlbum = album;
                defaultIndex = album.getId();
            }
        }

        // A pending server load returns RESULT_CANCELED; otherwise the selected album goes back
        // with mode 1, or, if it is no longer listed, the type-1 album with mode 0.
        if (cacheLoading) {
            setResult(Activity.RESULT_CANCELED);
        } else if (flag) {
            this.finishWithAlbum(-1, selectedAlbum);
        } else {
            Intent intent = new Intent();
            intent.putExtra("Album_list", defaultAlbum);
            intent.putExtra("mode", 0);
            intent.putExtra("index", defaultIndex);

            setResult(Activity.RESULT_OK, intent);
        }

        super.onBackPressed();
        overridePendingTransition(R.anim.cloudphotos_slide_right_in, R.anim.cloudphotos_slide_left_out);
    }

    @Override
    public void onClick(View v) {
    	// Clicks are handled only when isRapidRepeat(500) returns false. A tap on the root view
    	// clears the adapter selection and, in edit mode, collapses the panel with SlideAnimation
    	// instead of the slide-out resource.
    	if (!isRapidRepeat(500)) {
            int viewId = v.getId();
            if (viewId == R.id.action_bar_left_label) {
                onBackPressed();
            } else if (viewId == R.id.action_bar_right_label || viewId == R.id.edit_panel) {
                toggleEditPanel();
            } else if (viewId == R.id.btn_submit) {
                onSubmit();
            } else if( viewId == R.id.rootView ) {
                
                this.adapter.clearSelection();
                
                if( this.editState == EDIT_STATE_EDITTING ) {
                    this.albumNameInput.setText("");
                    
                    this.adapter.setSelectable(false);
                    this.editState = EDIT_STATE_NORMAL;
                    SlideAnimation anim = new SlideAnimation(this.editLayout);
                    this.editLayout.startAnimation(anim);
                    rotateArrow(this.rightLabel);
                    this.backLabel.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cloudphotos_activity_album_list);
        // editState is forced to NORMAL before toggleEditPanel, which then treats the panel as
        // closed; as the adapter does not exist yet here, the toggle returns at once and the
        // activity starts in NORMAL.
        if (savedInstanceState != null) {
            this.editState = savedInstanceState.getInt("state");
            if (this.editState != EDIT_STATE_NORMAL) {
                this.editState = EDIT_STATE_NORMAL;
                toggleEditPanel();
            }
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must come before initAlbumList, since loadAlbums can post its offline event right away.
        EventBus.getDefault().register(this);
        // Order matters: views and adapter first, then cached albums into them, then
        // readArguments, which resets page, then the server load or scroll in initAlbumList.
        initViews();
        initActionBar();
        loadCachedAlbums();

        readArguments();

        initAlbumList();
    }

    @Override
    protected void onDestroy() {
        handler.sendEmptyMessage(7);
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        CloudPhotoApi.setDebugEnabled(this, true);
        super.onDestroy();
    }

    public void onEventMainThread(MessageEvent event) {

        // Empty content means the request failed and "net" means offline, both sending message 1
        // to handler one second later; any other content is the raw JSON response.
        if (TextUtils.isEmpty(event.title) || !event.title.equals(TAG)) {
            return;
        }
        
        this.cacheLoading = false;
        if (TextUtils.isEmpty(event.content)) {
            ToastUtil.showRequestFailed();
            if (listView != null) {
                this.handler.sendEmptyMessageDelayed(1, 1000);
            }

        } else if (event.content.equals("net")) {
            ToastUtil.showNetworkUnavailable();
            this.handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            String s = event.content;
            boolean isDialogDelayed = event.sticky;

            JSONObject meta = JsonUtil.parseObject(s, "meta");
            int code = JsonUtil.getInt2(meta, "code");

            if (code == 0) {
                String response = JsonUtil.parseString(s, "response");
                String data = JsonUtil.parseString(response, "data");

                // event.sticky carries the delayed flag: a non-delayed response replaces the list
                // and is cached per user for loadCachedAlbums, while a delayed one is merged into
                // what is shown.
                if (!isDialogDelayed) {
                    albums.clear();
                    User user = UserDbManager.findUserById(Long.parseLong(OauthPreferences.getAccount(getApplicationContext())));
                    if (user != null && user.getId() != 0) {
                        CacheUtil.putString("album_list_cache_" + user.getId(), s);
                    }
                }

                List<Album> tmpList = gson.fromJson(data, new AlbumListCacheTypeToken(this).getType());
                // A page of fewer than 20 albums is taken as the last one.
                if (tmpList.isEmpty() || tmpList.size() < 20) {
                    reachedEnd = true;
                }

                if (!tmpList.isEmpty()) {
                    page++;
                }

                // Replaces each shown album by the fetched one with the same id and drops that one
                // from tmpList; i-- re-checks the same slot against what remains. Example: albums
                // [A, B] with tmpList [B', C] become [A, B', C] after the addAll below.
                for (int i = 0; i < albums.size(); i++) {
                    Album album = albums.get(i);
                    for (int j = 0; j < tmpList.size(); j++) {
                        Album otherAlbum = tmpList.get(j);
                        if (album.getId().equals(otherAlbum.getId())) {
                            albums.remove(i);
                            albums.add(i, otherAlbum);
                            tmpList.remove(otherAlbum);
                            i--;
                            j--;
                            break;
                        }
                    }
                }

                albums.addAll(tmpList);
                if (albums.size() <= 6) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }

                if (adapter != null) {
                    listView.getRefreshableView().invalidateViews();
                    adapter.notifyDataSetChanged();
                }
                listView.onRefreshComplete();
            } else {
                // A non-zero code shows meta.msg when it can be read, then lets
                // LoginRedirectHelper act on the code.
                try {
                    String string = JsonUtil.getString2(meta, "msg");
                    ToastUtil.showText(string);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                LoginRedirectHelper.handleErrorCode(this, code);
            }
            
            this.cacheLoading = false;
            // Clears the shared flag so a later initAlbumList keeps the cached list instead of
            // fetching page 1 again.
            GalleryConstants.showThumbnails = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate.
        outState.putInt("state", editState);
        super.onSaveInstanceState(outState);
    }
}
