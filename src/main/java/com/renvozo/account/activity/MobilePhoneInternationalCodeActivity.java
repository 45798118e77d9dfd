package com.renvozo.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.account.mobilecodeselector.MobileCodeBean;
import com.renvozo.account.mobilecodeselector.MobileCodeComparator;
import com.renvozo.account.mobilecodeselector.PinyinConverter;
import com.renvozo.account.util.MobileCodeLoader;
import com.renvozo.account.widget.IndexableExpandListView;
import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * 选择手机号的国家/地区区号: 按名称拼音首字母分组, 右侧字母索引可跳到分组, 支持按名称或区号搜索.
 * 选中后返回 EXTRA_COUNTRY_CODE(int) 和 EXTRA_COUNTRY_NAME.
 */
public class MobilePhoneInternationalCodeActivity extends CpBaseActivity implements View.OnTouchListener {

    public static final String TAG = MobilePhoneInternationalCodeActivity.class.getSimpleName();

    IndexableExpandListView codeListView;
    IndexableExpandListView searchListView;
    LinearLayout letterIndexView;
    View searchEmptyView;
    private EditText searchInput;

    MobileCodeAdapter codeAdapter;
    MobileCodeAdapter searchAdapter;

    private List<MobileCodeBean> mobileCodes;
    private ArrayList<String> groupKeys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudphotos_mobile_phone_international_code_activity);

        TextView title = (TextView) findViewById(R.id.main_title);
        title.setText(R.string.cloudphotos_country);
        TextView backLabel = (TextView) findViewById(R.id.action_bar_left_label);
        backLabel.setText(R.string.cloudphotos_back);
        backLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
        backLabel.setOnClickListener(new ActionClickListener(this));

        codeListView = (IndexableExpandListView) findViewById(R.id.mobile_code_expandlistview);
        searchListView = (IndexableExpandListView) findViewById(R.id.search_mobile_code_expandlistview);
        letterIndexView = (LinearLayout) findViewById(R.id.ll_letter_index);
        searchEmptyView = findViewById(R.id.rl_empty_search_result_view);
        searchInput = (EditText) findViewById(R.id.edt_search_mobile_code);
        searchInput.setHint(R.string.cloudphotos_title_search_hint);
        ((TextView) findViewById(R.id.tv_empty_search_tip)).setText(R.string.cloudphotos_choose_mobile_code_empty_tip);

        codeListView.setGroupIndicator(null);
        codeListView.setOnGroupClickListener(new CountryGroupClickListener(this));
        codeListView.setOnChildClickListener(new CountryChildClickListener(this));
        searchListView.setGroupIndicator(null);
        searchListView.setOnGroupClickListener(new MobilePhoneGroupClickListener(this));
        searchListView.setOnChildClickListener(new SearchChildClickListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        letterIndexView.setOnTouchListener(this);

        mobileCodes = MobileCodeLoader.getMobileCodes(this);
        LinkedHashMap<String, ArrayList<MobileCodeBean>> itemsByGroup = groupCodes(mobileCodes);
        groupKeys = new ArrayList<String>(itemsByGroup.keySet());
        codeAdapter = new MobileCodeAdapter(this, codeListView, groupKeys, itemsByGroup);
        codeListView.setAdapter(codeAdapter);
        expandAll(codeListView, groupKeys.size());
        fillLetterIndex();
    }

    /**
     * 按名称拼音的首字母分组, 非字母开头的归入 "#"
     */
    private LinkedHashMap<String, ArrayList<MobileCodeBean>> groupCodes(List<MobileCodeBean> codes) {
        TreeMap<String, ArrayList<MobileCodeBean>> groups = new TreeMap<String, ArrayList<MobileCodeBean>>(
                new MobileCodeComparator());
        for (MobileCodeBean bean : codes) {
            String key = groupKeyOf(bean);
            ArrayList<MobileCodeBean> list = groups.get(key);
            if (list == null) {
                list = new ArrayList<MobileCodeBean>();
                groups.put(key, list);
            }
            list.add(bean);
        }
        LinkedHashMap<String, ArrayList<MobileCodeBean>> result = new LinkedHashMap<String, ArrayList<MobileCodeBean>>();
        for (String key : groups.keySet()) {
            ArrayList<MobileCodeBean> list = groups.get(key);
            Collections.sort(list, new Comparator<MobileCodeBean>() {
                @Override
                public int compare(MobileCodeBean o1, MobileCodeBean o2) {
                    return pinyinOf(o1).compareTo(pinyinOf(o2));
                }
            });
            result.put(key, list);
        }
        return result;
    }

    private String pinyinOf(MobileCodeBean bean) {
        String name = bean.getName() == null ? "" : bean.getName();
        try {
            return PinyinConverter.getInstance().toPinyin(name).toUpperCase(Locale.ENGLISH);
        } catch (RuntimeException e) {
            // 非汉字的非 ASCII 字符没有拼音
            return name.toUpperCase(Locale.ENGLISH);
        }
    }

    private String groupKeyOf(MobileCodeBean bean) {
        String pinyin = pinyinOf(bean);
        if (pinyin.length() > 0 && pinyin.charAt(0) >= 'A' && pinyin.charAt(0) <= 'Z') {
            return pinyin.substring(0, 1);
        }
        return "#";
    }

    private void expandAll(IndexableExpandListView listView, int groupCount) {
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * 右侧字母索引, 每个分组一个字母
     */
    private void fillLetterIndex() {
        letterIndexView.removeAllViews();
        for (String key : groupKeys) {
            TextView letter = new TextView(this);
            letter.setText(key);
            letter.setTextSize(11f);
            letter.setGravity(android.view.Gravity.CENTER);
            letterIndexView.addView(letter, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1f));
        }
    }

    /**
     * 在字母索引上按下或滑动时, 列表跳到对应分组
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int count = groupKeys.size();
        if (count == 0 || v.getHeight() == 0) {
            return false;
        }
        int section = (int) (event.getY() / v.getHeight() * count);
        section = Math.max(0, Math.min(count - 1, section));
        codeListView.setSelection(codeAdapter.getPositionForSection(section));
        return true;
    }

    /**
     * 按名称(含拼音)或区号搜索
     */
    void searchMobileCode(String text) {
        String keyword = text.trim().toUpperCase(Locale.ENGLISH);
        if (keyword.startsWith("+")) {
            keyword = keyword.substring(1);
        }
        ArrayList<MobileCodeBean> found = new ArrayList<MobileCodeBean>();
        for (MobileCodeBean bean : mobileCodes) {
            String name = bean.getName() == null ? "" : bean.getName().toUpperCase(Locale.ENGLISH);
            if (name.contains(keyword) || pinyinOf(bean).replace(" ", "").contains(keyword)
                    || String.valueOf(bean.getCode()).startsWith(keyword)) {
                found.add(bean);
            }
        }
        LinkedHashMap<String, ArrayList<MobileCodeBean>> itemsByGroup = groupCodes(found);
        ArrayList<String> keys = new ArrayList<String>(itemsByGroup.keySet());
        searchAdapter = new MobileCodeAdapter(this, searchListView, keys, itemsByGroup);
        searchListView.setAdapter(searchAdapter);
        expandAll(searchListView, keys.size());
        searchEmptyView.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 选中一个区号, 带回上一页
     */
    void onMobileCodeSelected(MobileCodeBean bean) {
        Intent data = new Intent();
        data.putExtra("EXTRA_COUNTRY_CODE", bean.getCode());
        data.putExtra("EXTRA_COUNTRY_NAME", bean.getName());
        setResult(RESULT_OK, data);
        hideKeyboard();
        codeListView.post(new FinishRunnable(this));
    }

    /**
     * 标题栏返回
     */
    void onActionClick() {
        hideKeyboard();
        finish();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }
}
