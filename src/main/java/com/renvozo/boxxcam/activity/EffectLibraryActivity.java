/*
 * Lists the effect packages known to the cloud manager and opens the detail screen for the one
 * tapped. On create it binds the list to the manager's current packages. If there are none, it
 * shows a loading placeholder and starts a download. Results come back on the event bus as integer
 * codes: success refreshes the list, failure leaves the placeholder up, and tapping it retries. A
 * static helper picks the badge icon for each row.
 */
package com.renvozo.boxxcam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.renvozo.boxxcam.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import unnamed.BackClickListener;
import unnamed.EffectItemViewHolder;
import unnamed.EffectLibraryAdapter;
import unnamed.EffectPackage;
import unnamed.EffectCloudManager;
import unnamed.IntBoolHolder;
import unnamed.DownloadSuccessEvent;
import unnamed.NetworkUtils;

public class EffectLibraryActivity extends LoadingActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Lets onResume skip the refresh on the first resume, because onCreate has just bound the
     * list.
     */
    private boolean firstResume = true;

    private ImageButton backButton;
    private ListView listView;
    private View loadingPlaceholder;
    private TextView titleView;

    private List<EffectPackage> effectPackages;
    private BaseAdapter adapter;

    public EffectLibraryActivity() {
        // Set in the constructor so the flag is already true when the inherited lifecycle methods
        // run.
        eventBusEnabled = true;
    }

    public static List getEffectPackages(EffectLibraryActivity activity) {
        // Returns the field itself, so after a code-0 event replaces the list, callers see the new
        // one.
        return activity.effectPackages;
    }

    public static void applyBadge(EffectItemViewHolder vh, EffectPackage item) {
        setBadgeIcon(vh, item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initList uses listView, and the branch below uses loadingPlaceholder, so initView must
        // have bound both views by this point.
        initList();
        // A non-empty cache can be shown at once. Otherwise loadEffects(false) fetches without the
        // network dialog, so the first open never shows the settings dialog.
        if (effectPackages.size() > 0) {
            loadingPlaceholder.setVisibility(View.GONE);
        } else {
            loadingPlaceholder.setVisibility(View.VISIBLE);
            loadEffects(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("EffectLibraryActivity");
        // When coming back to this page, the list is refreshed so rows pick up any changes made
        // meanwhile.
        if (firstResume) {
            firstResume = false;
        } else {
            // 返回本页时刷新列表
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EffectLibraryActivity");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.effect_library);
        backButton = (ImageButton) findViewById(R.id.back_button);
        listView = (ListView) findViewById(R.id.list_view);

        loadingPlaceholder = findViewById(R.id.loading_placeholder);
        titleView = (TextView) findViewById(R.id.title);
        loadingPlaceholder.setOnClickListener(this);
        backButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The position is worked out from the clicked view instead of the i argument, and the item
        // is read from whatever adapter the list holds.
        int index = listView.getPositionForView(view);
        EffectPackage aEffectItem = (EffectPackage) listView.getAdapter().getItem(index);
        int aPackageId = aEffectItem.id;
        Intent intent = new Intent(EffectLibraryActivity.this, EffectPackageActivity.class);
        // The caller's extra_from value is passed on only when the launching intent has extras. If
        // extras exist without that key, getInt yields 0.
        if (getIntent().getExtras() != null) {
            intent.putExtra("extra_from", getIntent().getExtras().getInt("extra_from"));
        }
        intent.putExtra("KEY_PACKAGE_ID", aPackageId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loading_placeholder:
                // Tapping the placeholder retries the load, and this time shows the network
                // settings dialog when offline.
                loadEffects(true);
                break;
            default:
                break;
        }
    }

    private void initList() {
        // effectPackages is assigned here, before onCreate reads its size.
        effectPackages = EffectCloudManager.getInstance().getAvailablePackages();
        adapter = new EffectLibraryAdapter(this, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void showLoadFailed() {
        titleView.setVisibility(View.VISIBLE);
        hideLoading();
        NetworkUtils.showNetworkSettingsDialog(this);
    }

    public void onEventMainThread(IntBoolHolder event) {
        // Code 1 is a failed load. Code 2 blanks the title, shows it and stops the spinner. Code 0
        // is success: the list is read again from the manager, and an empty result counts as a
        // failure, so the placeholder stays visible for a retry tap.
        switch (event.value) {
            case 1:
                showLoadFailed();
                break;
            case 2:
                titleView.setText("");
                titleView.setVisibility(View.VISIBLE);
                hideLoading();
                break;
            case 0:
                effectPackages = EffectCloudManager.getInstance().getAvailablePackages();
                if (effectPackages.size() == 0) {
                    showLoadFailed();
                    return;
                }
                loadingPlaceholder.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 下载完成，需要刷新。
     */
    public void onEvent(DownloadSuccessEvent event) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Online, it hides the title, shows the spinner and asks the manager to download, with the
     * result arriving as an IntBoolHolder event. Offline, it shows the title, stops the spinner
     * and opens the network settings dialog only when asked to.
     */
    private void loadEffects(boolean showNetworkDialog) {
        if (NetworkUtils.isNetworkAvailable()) {
            titleView.setVisibility(View.GONE);
            showLoading();
            EffectCloudManager.getInstance().downloadData(false, false);
        } else {
            titleView.setVisibility(View.VISIBLE);
            hideLoading();
            if (showNetworkDialog) {
                NetworkUtils.showNetworkSettingsDialog(this);
            }
        }
    }

    private static void setBadgeIcon(EffectItemViewHolder vh, EffectPackage item) {
        // The checks run in priority order and only the first match shows. For example, a package
        // that is both hot and has an update gets the update icon. The gift icon needs isNew true
        // and unlocked false.
        int badgeResource;
        if (item.isLocked()) {
            badgeResource = R.drawable.effect_pack_age_new_icon;
        } else if (item.hasUpdate()) {
            badgeResource = R.drawable.effect_pack_age_update_icon;
        } else if (item.isHot()) {
            badgeResource = R.drawable.effect_pack_age_hot;
        } else if (item.isNew() && !item.unlocked) {
            badgeResource = R.drawable.effect_pack_age_gift_icon;
        } else {
            badgeResource = 0;
        }

        // 0 means no badge, so the view is hidden rather than left showing the icon from an
        // earlier item in the same row view.
        if (badgeResource != 0) {
            vh.badge.setVisibility(View.VISIBLE);
            vh.badge.setImageResource(badgeResource);
        } else {
            vh.badge.setVisibility(View.GONE);
        }

    }

}
