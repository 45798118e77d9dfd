/*
 * Shows one cloud album in a single activity, as one of three tab fragments picked through a
 * spinner dialog, and lets the user multi-select media to delete or download. Album JSON comes
 * first from CacheUtil, under a per-user key or a per-album key, and then from the network through
 * one shared static response handler. Album JSON reaching onEventMainThread(MessageEvent) is
 * parsed by loadAlbumJson, which caches it and rebuilds the views through updateAlbumViews and
 * selectTab. onCreate must run initViews before initToolbarViews, because spinnerItems and
 * fragmentManager are set there, and it registers with EventBus before loading so that posted
 * events reach this instance. Transfer events keep a task-count tip current and reload the album
 * once the count falls to zero.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvozo.account.activity.LoginActivity;
import com.renvozo.account.api.AccountRequests;
import com.renvozo.account.bean.User;
import com.renvozo.account.bean.UserDbManager;
import com.renvozo.account.event.AccountEventHolder;
import com.renvozo.account.event.LoginEvent;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.account.widget.dialog.AlertDialogBuilder;
import com.renvozo.account.widget.dialog.ItemListDialogBuilder;
import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryAdapter.OnItemChangeListener;
import com.renvozo.cloudphotos.galleryBean.Album;
import com.renvozo.cloudphotos.galleryBean.Media;
import com.renvozo.cloudphotos.galleryConstant.GalleryConstants;
import com.renvozo.cloudphotos.galleryEvent.MessageEvent;
import com.renvozo.cloudphotos.galleryFragment.AlbumMediaFragment;
import com.renvozo.cloudphotos.galleryFragment.BaseGalleryFragment;
import com.renvozo.cloudphotos.galleryFragment.LocationGalleryFragment;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.download.DownloadStarter;
import com.renvozo.cloudphotos.galleryUtil.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyDownloadItem;
import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyUploadItem;
import com.renvozo.cloudphotos.galleryUtil.network.CloudPhotoApi;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;
import com.renvozo.cloudphotos.galleryUtil.upload.UploadManager;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ScreenUtils;
import android.support.v4.app.FragmentManager;
import com.loopj.android.http.TextHttpResponseHandler;
import unnamed.NetworkStateUtils;
import de.greenrobot.event.EventBus;

public class GalleryMainActivity extends CpBaseActivity implements View.OnClickListener
{

    /**
     * A single handler shared by every instance of the activity, created once in the static block
     * below; album requests pass it to CloudPhotoApi.
     */
    private static TextHttpResponseHandler albumCallback;
    /**
     * Used as the title of MessageEvents this activity posts, and as the filter that
     * onEventMainThread(MessageEvent) applies before it handles one.
     */
    static final String TAG = GalleryMainActivity.class.getSimpleName();

    static
    {
        albumCallback = new AlbumLoadResponseHandler();
    }

    Button deleteButton;
    Button downloadButton;
    private TextView rightSubLabel;
    private TextView leftLabel;
    TextView subTitle;
    GestureDetector gestureDetector;
    TextView rightLabel;
    private FragmentManager fragmentManager;
    private TextView multiChooseButton;
    private TextView mainTitle;
    private TextView spinnerText;
    private TextView taskTipView;
    /**
     * Indexed directly by tab number in selectTab and filled in initViews, so it needs an entry
     * for every tab index passed there.
     */
    private String spinnerItems[];
    private RelativeLayout toolBar;
    private RelativeLayout bottomBar;
    private ImageButton searchButton;
    /**
     * Starts empty and becomes the suffix of the "album_cache_" key, so a blank id reads and
     * writes a key with no suffix.
     */
    private String albumId;
    /**
     * Tab 0 and tab 2 are AlbumMediaFragments with data type 1 and 2; tab 1 is a
     * LocationGalleryFragment.
     */
    private int selectedTab;
    BaseGalleryFragment currentFragment;
    private BaseGalleryFragment previousFragment;
    private Album album;
    /**
     * Last value read from UploadManager.getTaskCount; the transfer handlers act only when the new
     * count differs from it.
     */
    private int transferCount;
    private boolean loading3;
    /**
     * Starts true so the first loadAlbum tries the per-user default-album cache and
     * refreshMediaList asks for the default album. It is cleared once that request is issued and
     * set again when a network response carries an error code.
     */
    private boolean needRefresh;
    /**
     * Remembers the settings red point, because enterMultiChoose hides the view and
     * restoreNormalMode must know whether to show it again.
     */
    private boolean hasAutoNameRedPoint;
    /**
     * Four slots, of which selectTab writes only indices 0 to 2.
     */
    private BaseGalleryFragment[] fragments;
    private Gson gson;
    private OnItemChangeListener selectionListener;
    boolean isMultiSelect;
    boolean allSelected;
    /**
     * When true, the next album response shows a wait toast and clears the flag; both transfer
     * handlers clear it.
     */
    boolean showRefreshTip;

    public GalleryMainActivity()
    {
        albumId = "";
        selectedTab = 0;
        transferCount = 0;
        isMultiSelect = false;
        allSelected = false;
        needRefresh = true;
        showRefreshTip = false;
        previousFragment = null;
        album = null;
        fragments = new BaseGalleryFragment[4];
        gson = new Gson();
        hasAutoNameRedPoint = false;
        selectionListener = new GalleryMainSelectionChangeListener(this);
    }

    /**
     * Caps the download queue at 2000 items in total. For example, 1990 queued plus 15 selected
     * gives 2005 and is rejected with a toast. Multi-select mode is left only when DownloadStarter
     * reports success, so the selection survives a failed start. The cast relies on the bottom bar
     * being reachable only in multi-select, which enterMultiChoose allows only for an
     * AlbumMediaFragment.
     */
    private void downloadSelected()
    {
        StatisticsReporter.reportSelectedMediaDownload();
        StatisticEventLogger.logSelectImageDownload();
        ArrayList arraylist = ((AlbumMediaFragment)currentFragment).getMediaList();
        if (DBHelperUpload.getTotalReadyDownloadItemCount() + arraylist.size() > 2000)
        {
            ToastUtil.show(R.string.cloudphotos_too_many_task_in_list);
            return;
        }
        if (DownloadStarter.downloadMediaList(activityContext, arraylist))
        {
            restoreNormalMode();
        }
    }

    /**
     * Static, with a new handler for each call; when offline it does nothing and reports nothing.
     */
    private static void refreshAccount(Context context)
    {
        UserInfoResponseHandler userinforesponsehandler = new UserInfoResponseHandler();
        if (NetworkStateUtils.isNetworkAvailable(context.getApplicationContext()))
        {
            AccountRequests.fetchConnectedPlatforms(context, 1, userinforesponsehandler);
        }
    }

    /**
     * Sets the normal-mode action bar. restoreNormalMode writes the same drawables, texts and
     * padding, so the two must change together.
     */
    private void initActionBar()
    {
        leftLabel = (TextView)findViewById(R.id.action_bar_left_label);
        leftLabel.setOnClickListener(this);
        leftLabel.setText(R.string.cloudphotos_btn_album_list);
        leftLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
        rightSubLabel = (TextView)findViewById(R.id.action_bar_right_sub_label);
        rightSubLabel.setBackgroundResource(R.drawable.cloudphotos_btn_setting_selector);
        rightSubLabel.setOnClickListener(this);
        rightLabel = (TextView)findViewById(R.id.action_bar_right_label);
        rightLabel.setOnClickListener(this);
        rightLabel.setBackgroundResource(R.drawable.cloudphotos_btn_home_selector);
        rightLabel.setText("");
        mainTitle = (TextView)findViewById(R.id.main_title);
        mainTitle.setText(R.string.cloudphotos_default_album_name);
        subTitle = (TextView)findViewById(R.id.sub_title);
    }

    /**
     * GalleryConstants.selectMode works as a process-wide once flag: this runs again only after
     * the LoginEvent or AccountEventHolder handlers reset it to false. The posted event carries
     * TAG and "is_auto_name", the pair that onEventMainThread(MessageEvent) checks before it shows
     * the settings red point.
     */
    private void initAutoNameState()
    {
        if (!GalleryConstants.selectMode)
        {
            GalleryConstants.selectMode = true;
            if (CacheUtil.getBoolean("is_auto_name", false))
            {
                EventBus.getDefault().post(new MessageEvent(TAG, "is_auto_name", true));
            }
            refreshAccount(this);
        }
    }

    /**
     * Needs spinnerItems from initViews. The spinner and the multi-choose button start disabled,
     * and updateAlbumViews and selectTab enable them only once an album with media is known. The
     * search button is shown only while GalleryConstants.uploadPaused is set.
     */
    private void initToolbarViews()
    {
        multiChooseButton = (TextView)findViewById(R.id.btn_multi_choose);
        multiChooseButton.setOnClickListener(this);
        multiChooseButton.setEnabled(false);
        toolBar = (RelativeLayout)findViewById(R.id.toolBar);
        searchButton = (ImageButton)findViewById(R.id.img_btn_search);
        searchButton.setOnClickListener(this);
        if (GalleryConstants.uploadPaused)
        {
            searchButton.setVisibility(View.VISIBLE);
        } else
        {
            searchButton.setVisibility(View.INVISIBLE);
        }
        spinnerText = (TextView)findViewById(R.id.tv_spinner);
        spinnerText.setText(spinnerItems[0]);
        spinnerText.setEnabled(false);
        findViewById(R.id.llayout_spinner).setOnClickListener(this);
        findViewById(R.id.llayout_spinner).setEnabled(false);
    }

    void selectTab(int i)
    {
        // The current fragment is reused only if it already shows the content of the requested tab
        boolean flag = false;
        // The flag starts true only for the tab already selected, and each check below can clear
        // it when the current fragment is of the wrong kind. For example, with selectedTab 0 and a
        // type-1 AlbumMediaFragment showing, selectTab(0) keeps it true; selectTab(2) is false
        // from the start.
        if (i == selectedTab)
        {
            flag = true;
        }
        boolean flag1 = flag;
        if ((currentFragment instanceof AlbumMediaFragment) && i != 2)
        {
            flag1 = flag;
            if (((AlbumMediaFragment)currentFragment).getDataType() == 2)
            {
                flag1 = false;
            }
        }
        flag = flag1;
        if ((currentFragment instanceof LocationGalleryFragment) && i != 1)
        {
            flag = false;
        }
        flag1 = flag;
        if ((currentFragment instanceof AlbumMediaFragment) && i != 0)
        {
            flag1 = flag;
            if (((AlbumMediaFragment)currentFragment).getDataType() == 1)
            {
                flag1 = false;
            }
        }
        // Controls are enabled only for an album with at least one media item; tab 1 and an empty
        // or offline tab 2 disable multi-choose again further down.
        if (album != null && album.getMedia_count() >= 1L)
        {
            findViewById(R.id.llayout_spinner).setEnabled(true);
            spinnerText.setEnabled(true);
            multiChooseButton.setEnabled(true);
            findViewById(R.id.spinner_icon).setEnabled(true);
            searchButton.setEnabled(true);
        } else
        {
            findViewById(R.id.llayout_spinner).setEnabled(false);
            findViewById(R.id.spinner_icon).setEnabled(false);
            searchButton.setEnabled(false);
            spinnerText.setEnabled(false);
            multiChooseButton.setEnabled(false);
        }
        selectedTab = i;
        spinnerText.setText(spinnerItems[i]);
        if (currentFragment != null)
        {
            // Saved so replaceFragment can compare the outgoing fragment with the incoming one.
            previousFragment = currentFragment;
        }
        if (i == 1)
        {
            multiChooseButton.setEnabled(false);
        }
        // Tab 2 is the video tab here, so multi-choose stays off when the album has no videos or
        // the network is down.
        if (i == 2 && (album.getVideo_count() < 1L || !NetworkStateUtils.isNetworkAvailable(this)))
        {
            multiChooseButton.setEnabled(false);
        }
        // flag1 holds the result of all three checks. Reuse also needs the same album id, and then
        // the fragment only receives the new Album object instead of being rebuilt.
        if (flag1 && currentFragment != null && currentFragment.getAlbum() != null)
        {
            if (album != null && album.getId().equals(currentFragment.getAlbum().getId()))
            {
                currentFragment.setAlbum(album);
                return;
            }
        }
        // Otherwise a new fragment is made for the tab and stored in its slot. Only the two media
        // tabs get selectionListener, attached after the replace.
        switch (i)
        {
        case 0:
            fragments[0] = AlbumMediaFragment.newInstance(album, 1, this);
            currentFragment = fragments[0];
            replaceFragment(previousFragment, currentFragment);
            ((AlbumMediaFragment)currentFragment).setAdapterListener(selectionListener);
            return;

        case 1:
            fragments[1] = LocationGalleryFragment.newInstance(album, this);
            currentFragment = fragments[1];
            replaceFragment(previousFragment, currentFragment);
            return;

        case 2:
            fragments[2] = AlbumMediaFragment.newInstance(album, 2, this);
            currentFragment = fragments[2];
            replaceFragment(previousFragment, currentFragment);
            ((AlbumMediaFragment)currentFragment).setAdapterListener(selectionListener);
            return;
        }
    }

    /**
     * s is a raw server response, and flag is true when it came from the network; only then is it
     * written to the cache. A response whose album lacks an id or a name is ignored: no views are
     * updated and hideLoading is not called.
     */
    private void loadAlbumJson(String s, boolean flag)
    {
        JSONObject jsonobject = JsonUtil.parseObject(s, "meta");
        int i = JsonUtil.getInt2(jsonobject, "code");
        if (i == 0)
        {
            String response = JsonUtil.parseString(s, "response");
            if (!TextUtils.isEmpty(response))
            {
                String albumJson = JsonUtil.parseString(response, "album");
                if (!TextUtils.isEmpty(albumJson))
                {
                    Album parsedAlbum = gson.fromJson(albumJson, Album.class);
                    if (parsedAlbum != null && parsedAlbum.getId() != null && parsedAlbum.getName() != null)
                    {
                        albumId = parsedAlbum.getId();
                        album = parsedAlbum;
                        if (flag)
                        {
                            StringBuilder stringbuilder = new StringBuilder();
                            stringbuilder.append("album_cache_");
                            stringbuilder.append(albumId);
                            CacheUtil.putString(stringbuilder.toString(), s);
                            // Type-1 albums are also stored under the per-user key, which is the
                            // entry loadAlbum reads first on a fresh start or after needRefresh is
                            // set.
                            if (album.getType() == 1)
                            {
                                User user = UserDbManager.findUserById(Long.parseLong(OauthPreferences.getAccount(this)));
                                if (user != null && user.getId().longValue() != 0L)
                                {
                                    StringBuilder stringbuilder1 = new StringBuilder();
                                    stringbuilder1.append("album_default_cache_");
                                    stringbuilder1.append(user.getId());
                                    CacheUtil.putString(stringbuilder1.toString(), s);
                                }
                            }
                        }
                        updateAlbumViews();
                    }
                }
            }
        } else
        if (LoginRedirectHelper.isRelogCode(i))
        {
            ToastUtil.show(JsonUtil.getString2(jsonobject, "msg"));
            GalleryConstants.showThumbnails = true;
            Intent intent = new Intent();
            intent.putExtra("index", albumId);
            intent.setClass(this, AlbumListActivity.class);
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.cloudphotos_slide_left_in, R.anim.cloudphotos_slide_right_out);
            hideLoading();
        } else
        {
            // Only a network response falls back to the cached copy for the current id. That
            // nested call passes false, so an error inside the cached JSON cannot recurse again:
            // the depth is at most one. needRefresh is set so the next refresh asks for the
            // default album again.
            if (flag)
            {
                needRefresh = true;
                String cached = CacheUtil.getString("album_cache_" + albumId, null);
                if (cached != null)
                {
                    loadAlbumJson(cached, false);
                }
                LoginRedirectHelper.handleErrorCode(this, i);
            }
            ToastUtil.show(JsonUtil.getString2(jsonobject, "msg"));
            if (currentFragment != null)
            {
                currentFragment.finishRefresh();
            }
            hideLoading();
            return;
        }
    }

    /**
     * Casts activityContext to this class, so it expects activityContext to be this activity. The
     * detail request reuses the shared static handler.
     */
    private void refreshAlbumFromNetwork()
    {
        if (NetworkStateUtils.isNetworkAvailable(activityContext.getApplicationContext()))
        {
            ((GalleryMainActivity)activityContext).showLoading();
            CloudPhotoApi.getAlbumDetail(activityContext, albumId, albumCallback);
            return;
        } else
        {
            ((GalleryMainActivity)activityContext).showNetworkError();
            return;
        }
    }

    private void showLoading()
    {
        loading3 = true;
    }

    private void hideLoading()
    {
        loading3 = false;
    }

    /**
     * Asks for the default album, not the one in albumId, and unlike refreshAlbumFromNetwork it
     * does not call showLoading.
     */
    private void fetchAlbums()
    {
        if (NetworkStateUtils.isNetworkAvailable(activityContext.getApplicationContext()))
        {
            CloudPhotoApi.getDefaultAlbum(activityContext, albumCallback);
            return;
        } else
        {
            ((GalleryMainActivity)activityContext).showNetworkError();
            return;
        }
    }

    /**
     * Ellipsizes the name to the text width inside the padding; for example, a width of 300 with
     * 20 px padding on each side leaves 260 px. Before layout the width is 0, so the full name is
     * set and the TextView clips it itself.
     */
    private void updateTitleText()
    {
        if (!TextUtils.isEmpty(album.getName()))
        {
            int i = mainTitle.getWidth() - mainTitle.getPaddingLeft() - mainTitle.getPaddingRight();
            String s = (String)TextUtils.ellipsize(album.getName(), mainTitle.getPaint(), i, android.text.TextUtils.TruncateAt.END);
            if (mainTitle.getWidth() > 0)
            {
                mainTitle.setText(s);
                return;
            } else
            {
                mainTitle.setText(album.getName());
                return;
            }
        } else
        {
            return;
        }
    }

    private void goToLauncher()
    {
        startActivityOf(LauncherActivity.class);
        finish();
    }

    /**
     * Clears both the red point view and hasAutoNameRedPoint, so restoreNormalMode will not show
     * it again.
     */
    private void openSettings()
    {
        StatisticsReporter.reportAlbumSetting();
        StatisticEventLogger.logHomepageSettings();
        findViewById(R.id.icon_red_point).setVisibility(View.INVISIBLE);
        hasAutoNameRedPoint = false;
        startActivityOf(SettingActivity.class);
    }

    /**
     * Request code 3 makes onActivityResult refresh the album on RESULT_OK.
     */
    private void openTaskManager()
    {
        startActivityWithCode(TaskManagerActivity.class, 3);
    }

    /**
     * Passes the current albumId as "index". onActivityResult compares the returned "index" with
     * it to tell whether the album changed.
     */
    private void openAlbumList()
    {
        StatisticEventLogger.logHomepageAlbumList();
        Intent intent = new Intent();
        intent.putExtra("index", albumId);
        intent.setClass(this, AlbumListActivity.class);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.cloudphotos_slide_left_in, R.anim.cloudphotos_slide_right_out);
    }

    /**
     * The label always names the next action, so it switches to "unselect all" while everything is
     * selected. When selecting all on tab 0 with more than one media item, or on tab 2 with more
     * than one video, the delete button is disabled. allSelected is then inverted and passed to
     * the fragment.
     */
    private void toggleSelectAll()
    {
        boolean flag = false;
        if (allSelected)
        {
            rightLabel.setText(R.string.cloudphotos_btn_select_all);
            StatisticsReporter.reportSelectedMediaUnselectAll();
            StatisticEventLogger.logSelectImageDeselectAll();
        } else
        {
            rightLabel.setText(R.string.cloudphotos_btn_un_select_all);
            StatisticsReporter.reportSelectedMediaSelectAll();
            StatisticEventLogger.logSelectImageSelectAll();
            if (album != null && album.getMedia_count() > 1L && selectedTab == 0)
            {
                deleteButton.setEnabled(false);
            } else
            if (album != null && album.getVideo_count() > 1L && selectedTab == 2)
            {
                deleteButton.setEnabled(false);
            }
        }
        if (!allSelected)
        {
            flag = true;
        }
        allSelected = flag;
        ((AlbumMediaFragment)currentFragment).setLoadingState(allSelected);
    }

    /**
     * Only an AlbumMediaFragment can enter the mode, and repeat taps are ignored. The left label
     * turns into Cancel and the right label into Select all, which is how onClick reroutes those
     * two views while isMultiSelect is set.
     */
    private void enterMultiChoose()
    {
        StatisticEventLogger.logHomepageMultiSelect();
        if ((currentFragment instanceof AlbumMediaFragment) && !isMultiSelect)
        {
            isMultiSelect = true;
            ((AlbumMediaFragment)currentFragment).setPending(Boolean.valueOf(isMultiSelect));
            toolBar.setVisibility(View.GONE);
            rightLabel.setBackgroundResource(0);
            rightLabel.setText(R.string.cloudphotos_btn_select_all);
            rightLabel.setPadding(0, 0, ScreenUtils.dpToPx(5F), 0);
            rightSubLabel.setVisibility(View.INVISIBLE);
            leftLabel.setCompoundDrawables(null, null, null, null);
            leftLabel.setText(R.string.cloudphotos_btn_cancel);
            leftLabel.setPadding(ScreenUtils.dpToPx(10F), 0, 0, 0);
            bottomBar.setVisibility(View.VISIBLE);
            subTitle.setVisibility(View.VISIBLE);
            findViewById(R.id.icon_red_point).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The network check comes first, so offline the dialogs never appear. More than 20 selected
     * items (for example 21) get an information dialog only; 20 or fewer get the cancel-or-delete
     * confirmation. A fragment that is not an AlbumMediaFragment just leaves multi-select mode.
     */
    private void confirmDelete()
    {
        StatisticsReporter.reportSelectedMediaDelete();
        StatisticEventLogger.logSelectImageDelete();
        if (!NetworkStateUtils.isNetworkAvailable(this))
        {
            ToastUtil.showNoNetwork();
            return;
        }
        if (currentFragment instanceof AlbumMediaFragment)
        {
            if (((AlbumMediaFragment)currentFragment).getMediaList().size() > 20)
            {
                (new AlertDialogBuilder(this)).setCanceledOnTouchOutside(false).setCancelable(true).setMessage(R.string.cloudphotos_delete_limit).setNeutralButton(R.string.cloudphotos_i_know, new GalleryMainDeleteLimitDismissListener(this)).create().show();
                return;
            } else
            {
                (new AlertDialogBuilder(this)).setCancelable(true).setCanceledOnTouchOutside(false).setNegativeButton(R.string.cloudphotos_btn_cancel, new GalleryMainDismissListener(this)).setPositiveButton(R.string.cloudphotos_btn_delete, new GalleryMainDialogClickListener(this)).setMessage(R.string.cloudphotos_dialog_confirm_to_delete_photo).create().show();
                return;
            }
        } else
        {
            restoreNormalMode();
            return;
        }
    }

    /**
     * Uses spinnerItems as the choices; the listeners handle a choice and a cancel.
     */
    private void showSpinnerDialog()
    {
        (new ItemListDialogBuilder(this)).setCancelable(false).setItems(spinnerItems).setCancelButton(R.string.cloudphotos_cancel, new GalleryMainSpinnerDismissListener(this)).setOnItemClickListener(new GalleryMainSelectionDialogListener(this)).create().show();
    }

    private void openSearch()
    {
        startActivityOf(CategoryActivity.class);
    }

    /**
     * Does nothing unless the current fragment is an AlbumMediaFragment. It undoes
     * enterMultiChoose, restoring the same values initActionBar sets, resets allSelected, and
     * shows the red point again only if hasAutoNameRedPoint is set.
     */
    private void restoreNormalMode()
    {
        if (currentFragment instanceof AlbumMediaFragment)
        {
            isMultiSelect = false;
            ((AlbumMediaFragment)currentFragment).setPending(Boolean.valueOf(isMultiSelect));
            toolBar.setVisibility(View.VISIBLE);
            rightLabel.setBackgroundResource(R.drawable.cloudphotos_btn_home_selector);
            rightLabel.setText("");
            rightLabel.setPadding(0, 0, 0, 0);
            deleteButton.setVisibility(View.VISIBLE);
            rightSubLabel.setVisibility(View.VISIBLE);
            leftLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
            subTitle.setVisibility(View.GONE);
            leftLabel.setText(R.string.cloudphotos_btn_album_list);
            leftLabel.setPadding(0, 0, 0, 0);
            bottomBar.setVisibility(View.GONE);
            allSelected = false;
            if (hasAutoNameRedPoint)
            {
                findViewById(R.id.icon_red_point).setVisibility(View.VISIBLE);
            } else
            {
                findViewById(R.id.icon_red_point).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Joins the selected media ids with commas and no trailing comma, for example ids a, b and c
     * become "a,b,c". That string goes to CloudPhotoApi.destroyMedia and to the response handler.
     * The loading dialog and the exit from multi-select happen right away, before any response.
     */
    final void uploadSelected()
    {
        if (!NetworkStateUtils.isNetworkAvailable(this))
        {
            ToastUtil.showNoNetwork();
            return;
        }
        ArrayList arraylist = ((AlbumMediaFragment)currentFragment).getMediaList();
        StringBuffer stringbuffer = new StringBuffer();
        for (int i = 0; i < arraylist.size(); i++)
        {
            stringbuffer.append(((Media)arraylist.get(i)).getId());
            if (i != arraylist.size() - 1)
            {
                stringbuffer.append(",");
            }
        }

        String s = stringbuffer.toString();
        CloudPhotoApi.destroyMedia(this, s, new GalleryMainDeleteResponseHandler(this, s));
        showLoadingDialog();
        restoreNormalMode();
    }

    /**
     * Looks in this order: the per-user default-album cache, only while needRefresh is set or no
     * album is loaded; then the cache for albumId; then the network. A cache hit still calls
     * refreshMediaList so the network copy can replace it. Offline with no cache, tab 0 is shown
     * with whatever album is held.
     */
    public void loadAlbum()
    {
        if (needRefresh || album == null || albumId == null)
        {
            User user = UserDbManager.findUserById(Long.parseLong(OauthPreferences.getAccount(this)));
            if (user != null && user.getId().longValue() != 0L)
            {
                StringBuilder stringbuilder = new StringBuilder();
                stringbuilder.append("album_default_cache_");
                stringbuilder.append(user.getId());
                String s = CacheUtil.getString(stringbuilder.toString(), null);
                if (s != null)
                {
                    loadAlbumJson(s, false);
                    refreshMediaList();
                    return;
                }
            }
        }
        StringBuilder stringbuilder1 = new StringBuilder();
        stringbuilder1.append("album_cache_");
        stringbuilder1.append(albumId);
        String s1 = CacheUtil.getString(stringbuilder1.toString(), null);
        if (s1 != null)
        {
            loadAlbumJson(s1, false);
            refreshMediaList();
            return;
        }
        if (NetworkStateUtils.isNetworkAvailable(getApplicationContext()))
        {
            refreshMediaList();
            return;
        } else
        {
            ToastUtil.showNoNetwork();
            selectedTab = 0;
            updateAlbumViews();
            return;
        }
    }

    /**
     * Online, it requests the default album while needRefresh is set or no album is held, clearing
     * needRefresh as soon as the request is issued; otherwise it requests details for albumId.
     * Offline, tab 0 is rebuilt unless there is an album with media and a fragment, in which case
     * the fragment just receives the album.
     */
    public void refreshMediaList()
    {
        if (NetworkStateUtils.isNetworkAvailable(getApplicationContext()))
        {
            if (needRefresh || album == null || albumId == null)
            {
                fetchAlbums();
                needRefresh = false;
                return;
            } else
            {
                refreshAlbumFromNetwork();
                return;
            }
        }
        ToastUtil.showNoNetwork();
        needRefresh = false;
        if (album == null || album.getMedia_count() <= 0L || currentFragment == null)
        {
            selectTab(0);
            return;
        } else
        {
            currentFragment.setAlbum(album);
            return;
        }
    }

    /**
     * With a known album its id goes along as "album_id", otherwise the picker opens without one.
     * Request code 101 makes onActivityResult refresh the album on RESULT_OK.
     */
    public void startPhotoSelect()
    {
        if (album != null && album.getId() != null && NetworkStateUtils.isNetworkAvailable(this))
        {
            Intent intent = new Intent();
            intent.setClass(this, PhotoSelectActivity.class);
            intent.putExtra("album_id", album.getId());
            startActivityForResult(intent, 101);
            overridePendingTransition(R.anim.cloudphotos_slide_in_from_bottom, 0);
            return;
        }
        if (NetworkStateUtils.isNetworkAvailable(this))
        {
            Intent intent1 = new Intent();
            intent1.setClass(this, PhotoSelectActivity.class);
            startActivityForResult(intent1, 101);
            return;
        } else
        {
            ToastUtil.showNoNetwork();
            return;
        }
    }

    /**
     * Zero animation ids turn off the exit transition for every finish, including those from the
     * event handlers.
     */
    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * An empty or missing album forces tab 0 and disables the tab controls. The title logic
     * matches updateTitleText but adds a null check. selectTab then picks or reuses the fragment
     * and evaluates the enabled states again.
     */
    public void updateAlbumViews()
    {
        if (album == null || album.getMedia_count() < 1L)
        {
            selectedTab = 0;
            findViewById(R.id.llayout_spinner).setEnabled(false);
            spinnerText.setEnabled(false);
            findViewById(R.id.spinner_icon).setEnabled(false);
            searchButton.setEnabled(false);
            multiChooseButton.setEnabled(false);
        } else
        {
            findViewById(R.id.llayout_spinner).setEnabled(true);
            spinnerText.setEnabled(true);
            multiChooseButton.setEnabled(true);
            findViewById(R.id.spinner_icon).setEnabled(true);
            searchButton.setEnabled(true);
        }
        if (album != null && !TextUtils.isEmpty(album.getName()))
        {
            int i = mainTitle.getWidth() - mainTitle.getPaddingLeft() - mainTitle.getPaddingRight();
            String s = (String)TextUtils.ellipsize(album.getName(), mainTitle.getPaint(), i, android.text.TextUtils.TruncateAt.END);
            if (mainTitle.getWidth() > 0)
            {
                mainTitle.setText(s);
            } else
            {
                mainTitle.setText(album.getName());
            }
        }
        selectTab(selectedTab);
        hideLoading();
    }

    /**
     * The transaction is skipped only when both fragments are non-null and equal, so the first
     * call, with a null previous fragment, always replaces.
     */
    public void replaceFragment(Fragment fragment, Fragment fragment1)
    {
        if (fragment == null || fragment1 == null || !fragment.equals(fragment1))
        {
            fragmentManager.beginTransaction().replace(R.id.home_panel, fragment1).commit();
        }
    }

    /**
     * Ends any pull-to-refresh in progress before the base class reports the error.
     */
    @Override
    public void showNetworkError()
    {
        hideLoading();
        if (currentFragment != null)
        {
            currentFragment.finishRefresh();
        }
        super.showNetworkError();
    }

    /**
     * Must run before initToolbarViews and selectTab, which read spinnerItems and fragmentManager.
     */
    protected void initViews()
    {
        bottomBar = (RelativeLayout)findViewById(R.id.bottom_bar);
        deleteButton = (Button)findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(this);
        downloadButton = (Button)findViewById(R.id.btn_download);
        downloadButton.setOnClickListener(this);
        taskTipView = (TextView)findViewById(R.id.task_tip);
        taskTipView.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        spinnerItems = getResources().getStringArray(R.array.cloudphotos_main_gallery_spinner);
        gestureDetector = new GestureDetector(this, new GalleryMainGestureListener(this));
        findViewById(R.id.top_bar).setOnTouchListener(new GalleryMainTouchListener(this));
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent)
    {
        // -1 is Activity.RESULT_OK; other results are ignored. Multi-select is always left first.
        if (j == -1)
        {
            restoreNormalMode();
            if (i == 101)
            {
                refreshMediaList();
            }
            if (i == 1)
            {
                // For request code 1 the extras must be present, with "mode", "index" and
                // "Album_list". selectedTab is reset to 0, so a different album opens on the first
                // tab. When the returned index is the current albumId, only the Album object and
                // the title are updated. Mode 0 rebuilds the views only when an Album came back;
                // mode 1 always does.
                int k = intent.getExtras().getInt("mode", 0);
                selectedTab = 0;
                switch (k)
                {
                case 0:
                    String s = intent.getExtras().getString("index");
                    Album album1 = (Album)intent.getExtras().getParcelable("Album_list");
                    if (albumId.equals(s))
                    {
                        if (album1 != null)
                        {
                            album = album1;
                        }
                        updateTitleText();
                        return;
                    }
                    albumId = s;
                    album = album1;
                    if (album != null)
                    {
                        updateAlbumViews();
                    }
                    loadAlbum();
                    break;

                case 1:
                    String s1 = intent.getExtras().getString("index");
                    Album album2 = (Album)intent.getExtras().getParcelable("Album_list");
                    if (albumId.equals(s1))
                    {
                        if (album2 != null)
                        {
                            album = album2;
                        }
                        updateTitleText();
                        return;
                    }
                    albumId = s1;
                    album = album2;
                    updateAlbumViews();
                    loadAlbum();
                    break;

                default:
                    break;
                }
            }
            if (i == 4)
            {
                loadAlbum();
            }
            if (i == 2)
            {
                if (currentFragment != null && (currentFragment instanceof LocationGalleryFragment))
                {
                    refreshMediaList();
                }
            }
            if (i == 3)
            {
                refreshMediaList();
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // In multi-select mode Back only cancels the selection. Otherwise it opens the launcher
        // with "extra_from_main" set and closes this activity.
        if (isMultiSelect)
        {
            restoreNormalMode();
            return;
        } else
        {
            Intent intent = new Intent(activityContext, LauncherActivity.class);
            intent.putExtra("extra_from_main", true);
            startActivity(intent);
            finish();
            return;
        }
    }

    @Override
    public void onClick(View view)
    {
        // Any click for which isRapidRepeat(500L) returns true is dropped before dispatch.
        if (isRapidRepeat(500L))
        {
            return;
        }
        int i = view.getId();
        if (i == R.id.btn_multi_choose)
        {
            enterMultiChoose();
            return;
        }
        if (i == R.id.action_bar_left_label)
        {
            if (isMultiSelect)
            {
                restoreNormalMode();
                return;
            } else
            {
                openAlbumList();
                return;
            }
        }
        if (i == R.id.action_bar_right_label)
        {
            if (isMultiSelect)
            {
                toggleSelectAll();
                return;
            } else
            {
                goToLauncher();
                return;
            }
        }
        if (i == R.id.btn_delete)
        {
            confirmDelete();
            return;
        }
        if (i == R.id.img_btn_search)
        {
            openSearch();
            return;
        }
        if (i == R.id.btn_download)
        {
            downloadSelected();
            return;
        }
        if (i == R.id.btn_upload)
        {
            startPhotoSelect();
            return;
        }
        if (i == R.id.task_tip)
        {
            openTaskManager();
            return;
        }
        if (i == R.id.action_bar_right_sub_label)
        {
            openSettings();
            return;
        }
        if (i == R.id.llayout_spinner)
        {
            showSpinnerDialog();
            return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        // EventBus registration comes before the login check, so a failed check still leaves a
        // registration that onDestroy removes. The check needs a login, an account string and a
        // stored user for that account parsed as a long. The init calls follow in the order that
        // spinnerItems and fragmentManager require.
        super.onCreate(bundle);
        setContentView(R.layout.cloudphotos_activity_gallery_main);
        EventBus.getDefault().register(this);
        if (!OauthPreferences.isLoggedIn(this) || OauthPreferences.getAccount(this) == null || UserDbManager.findUserById(Long.parseLong(OauthPreferences.getAccount(this))) == null)
        {
            ToastUtil.show(R.string.cloudphotos_token_invalid_tip);
            startActivityOf(LoginActivity.class);
            finish();
            return;
        }
        initViews();
        initActionBar();
        initToolbarViews();
        loadAlbum();
        initAutoNameState();
        StatisticsReporter.reportHomePage();
    }

    @Override
    protected void onDestroy()
    {
        // Unregisters the instance that onCreate registered.
        EventBus.getDefault().unregister(this);
        CloudPhotoApi.setDebugEnabled(this, true);
        super.onDestroy();
    }

    /**
     * Runs on the posting thread, as the onEvent naming means in this EventBus. Resetting
     * selectMode lets initAutoNameState run again in the next instance.
     */
    public void onEvent(LoginEvent loginevent)
    {
        if (loginevent != null && loginevent.getUser() != null)
        {
            GalleryConstants.selectMode = false;
            GalleryConstants.showThumbnails = true;
            finish();
        }
    }

    /**
     * Any account event, whatever its content, resets the same flags and closes the activity.
     */
    public void onEvent(AccountEventHolder accounteventholder)
    {
        GalleryConstants.selectMode = false;
        GalleryConstants.showThumbnails = true;
        finish();
    }

    public void onEventMainThread(MessageEvent messageevent)
    {
        // The loading dialog is hidden for every MessageEvent, including those with other titles.
        hideLoadingDialog();
        // Among events titled TAG, the branches test in order: a "del" payload carries the delete
        // response; empty content means a failed request; "is_auto_name" content sets the red
        // point from sticky; any other content is album JSON, cached because it is passed with
        // true.
        if (!TextUtils.isEmpty(messageevent.title) && messageevent.title.equals(TAG))
        {
            if (!TextUtils.isEmpty((String)messageevent.payload) && messageevent.payload.equals("del"))
            {
                JSONObject jsonobject = JsonUtil.parseObject(messageevent.content, "meta");
                int i = JsonUtil.getInt2(jsonobject, "code");
                if (i == 0)
                {
                    ToastUtil.show(getString(R.string.cloudphotos_delete_success));
                } else
                {
                    ToastUtil.show(JsonUtil.getString2(jsonobject, "msg"));
                    if (currentFragment != null)
                    {
                        currentFragment.finishRefresh();
                    }
                    LoginRedirectHelper.handleErrorCode(this, i);
                }
            } else
            if (TextUtils.isEmpty(messageevent.content))
            {
                // The failure toast is suppressed while the activity is paused, but the refresh
                // indicator is still stopped.
                if (!paused)
                {
                    ToastUtil.showRequestFailed();
                }
                if (currentFragment != null)
                {
                    currentFragment.finishRefresh();
                }
            } else
            if (messageevent.content.equalsIgnoreCase("is_auto_name"))
            {
                hasAutoNameRedPoint = messageevent.sticky;
                if (hasAutoNameRedPoint)
                {
                    findViewById(R.id.icon_red_point).setVisibility(View.VISIBLE);
                } else
                {
                    findViewById(R.id.icon_red_point).setVisibility(View.INVISIBLE);
                }
            } else
            {
                if (showRefreshTip)
                {
                    ToastUtil.show(R.string.cloudphotos_refresh_wait_tip);
                    showRefreshTip = false;
                }
                loadAlbumJson(messageevent.content, true);
            }
        }
    }

    /**
     * The event's own contents are unused; only the task count matters, and only when it changes.
     * For example, 3 to 2 updates the tip to 2. 1 to 0 hides the tip, schedules two runnables at 1
     * s and 5 s and reloads the album. In multi-select mode a drop to 0 is recorded, but the tip
     * stays and nothing reloads.
     */
    public void onEventMainThread(ReadyDownloadItem readydownloaditem)
    {
        int i = UploadManager.getTaskCount();
        if (i != transferCount)
        {
            transferCount = i;
            if (transferCount > 0)
            {
                showRefreshTip = false;
                taskTipView.setVisibility(View.VISIBLE);
                String format = getString(R.string.cloudphotos_transfer_tip_format);
                taskTipView.setText(String.format(format, Integer.valueOf(transferCount)));
            } else
            if (!isMultiSelect)
            {
                taskTipView.setVisibility(View.GONE);
                Handler handler = new Handler();
                handler.postDelayed(new GalleryMainDownloadShowFlagRunnable(this), 1000L);
                handler.postDelayed(new GalleryMainDownloadFlagResetRunnable(this), 5000L);
                showRefreshTip = false;
                refreshMediaList();
                return;
            }
        }
    }

    /**
     * Same count logic as the download handler, but when the count falls to 0 the tip is hidden
     * only after the reload is started.
     */
    public void onEventMainThread(ReadyUploadItem readyuploaditem)
    {
        int i = UploadManager.getTaskCount();
        if (i != transferCount)
        {
            transferCount = i;
            if (transferCount > 0)
            {
                showRefreshTip = false;
                taskTipView.setVisibility(View.VISIBLE);
                String format = getString(R.string.cloudphotos_transfer_tip_format);
                taskTipView.setText(String.format(format, Integer.valueOf(transferCount)));
            } else
            if (!isMultiSelect)
            {
                Handler handler = new Handler();
                handler.postDelayed(new GalleryMainShowFlagRunnable(this), 1000L);
                handler.postDelayed(new GalleryMainFlagResetRunnable(this), 5000L);
                showRefreshTip = false;
                refreshMediaList();
                taskTipView.setVisibility(View.GONE);
                return;
            }
            // Reached only when the count changed and did not fall to 0 outside multi-select, and
            // !isMultiSelect excludes the multi-select case, so this reload runs only while tasks
            // remain. For example, 3 to 2 with a status-3 item in the shown album reloads it.
            if (album != null && readyuploaditem.getStatus().intValue() == 3 && readyuploaditem.getAlbumId().equals(album.getId()) && !isMultiSelect && !paused)
            {
                refreshMediaList();
            }
        }
    }
}
