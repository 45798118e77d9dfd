/*
 * Feeds an indexable expandable list of mobile codes: each group is a key from groupKeys whose
 * children are the MobileCodeBean list stored under that key in itemsByGroup. Row views are
 * inflated once and recycled through holder objects kept in each view's tag. The SectionIndexer
 * methods treat each group as a section, translating between group positions and flat list
 * positions through the list view so an index bar can jump to a group header. Group positions
 * index groupKeys, but the group count comes from itemsByGroup, so both must describe the same
 * groups in the same order.
 */
package com.renvozo.account.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.renvozo.account.mobilecodeselector.MobileCodeBean;
import com.renvozo.account.widget.IndexableExpandListView;
import com.renvozo.cloudphotos.R;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class MobileCodeAdapter extends BaseExpandableListAdapter implements SectionIndexer {
    
    final MobilePhoneInternationalCodeActivity activity;

    /**
     * Group titles in display order; position i is both group i and section i.
     */
    ArrayList<String> groupKeys;

    /**
     * Children per group key; a LinkedHashMap keeps its insertion order.
     */
    LinkedHashMap<String, ArrayList<MobileCodeBean>> itemsByGroup;

    IndexableExpandListView listView;

    /**
     * The raw ArrayList and LinkedHashMap parameters are assigned unchecked, so callers must pass
     * String keys and MobileCodeBean lists.
     */
    public MobileCodeAdapter(final MobilePhoneInternationalCodeActivity activity, final IndexableExpandListView listView,
            final ArrayList groupKeys, final LinkedHashMap itemsByGroup) {
        this.activity = activity;
        this.listView = listView;
        this.groupKeys = groupKeys;
        this.itemsByGroup = itemsByGroup;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Example: with keys [A, B] and A mapped to two beans, (0, 1) returns the second bean,
        // while (0, 5), a null key or a key absent from the map returns null.
        final String groupString = groupKeys.get(groupPosition);
        if (groupString == null) {
            return null;
        }
        if(itemsByGroup.containsKey(groupString)){
            ArrayList<MobileCodeBean> codes = itemsByGroup.get(groupString);
            if(codes != null && childPosition < codes.size()){
                return codes.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // IDs are only positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public int getChildTypeCount() {
        return 1;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ChildViewHolder holder = null;
        // A fresh row is inflated and its views cached in a holder; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ChildViewHolder(this);
            convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.cloudphotos_mobile_code_child_item, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_mobile_name);
            holder.codeView = (TextView) convertView.findViewById(R.id.tv_mobile_code);
            holder.dividerView = convertView.findViewById(R.id.view_divide);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        final Object obj = getChild(groupPosition, childPosition);
        if (obj == null) {
            Debug.warningWithTag(MobilePhoneInternationalCodeActivity.TAG, "getChildView->error obj is null");
        } else {
            if(obj instanceof MobileCodeBean){
                MobileCodeBean bean = (MobileCodeBean)obj;
                if (bean == null || holder == null) {
                    Debug.warningWithTag(MobilePhoneInternationalCodeActivity.TAG, "ContentIndexAdapter Data groupPosition in :" + groupPosition + "  childPosition : "
                            + childPosition + " is null");
                } else {
                    holder.nameView.setText(bean.getName());
                    
                    holder.codeView.setText("+" + bean.getCode()); 
                }
            }
            // Only the last child of a group hides its divider, so the group ends without a
            // trailing line.
            if (isLastChild) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        if (itemsByGroup != null) {
            // A null key, an unmapped key and a null list all count as zero children.
            String string = groupKeys.get(groupPosition);
            if (string == null) {
                count = 0;
            } else {
                if (itemsByGroup.containsKey(string)) {
                    final ArrayList<MobileCodeBean> codeArray = itemsByGroup.get(string);
                    if (codeArray == null) {
                        count = 0;
                    } else {
                        count = codeArray.size();
                    }
                }
            }
            Debug.debugWithTag(MobilePhoneInternationalCodeActivity.TAG, "groupPosition " + groupPosition + " ->childCount = " + count);
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        final String key = groupKeys.get(groupPosition);
        if (key == null) {
            return null;
        }
        if (!itemsByGroup.containsKey(key)) {
            return null;
        }
        // Returns the group's bean list, not its key; getGroupView reads the key from groupKeys
        // directly.
        return itemsByGroup.get(key); 
    }

    @Override
    public int getGroupCount() {
        // A null map gives zero groups, so the list shows nothing.
        return itemsByGroup == null ? 0 : itemsByGroup.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupTypeCount() {
        return 1;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            holder = new GroupViewHolder(this);
            convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.cloudphotos_mobile_code_group_item, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_mobile_code_group_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        final String key = groupKeys.get(groupPosition);
        if (key == null) {
            Debug.warningWithTag(MobilePhoneInternationalCodeActivity.TAG, "getGroupView->can't found the key");
        } else {
            holder.titleView.setText(key);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getPositionForSection(int section) {
        // Section i is group i: its packed position is converted to a flat list index, which
        // counts the headers and expanded children above it; with no list view the answer is 0.
        return listView == null ? 0 : listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(section));
    }

    @Override
    public int getSectionForPosition(int position) {
        // Reverse of getPositionForSection: the flat position is unpacked to its group number.
        return ExpandableListView.getPackedPositionGroup(listView.getExpandableListPosition(position));
    }

    @Override
    public Object[] getSections() {
        // Section labels are the group keys in order, for example [A, B] for two groups.
        final int count = groupKeys.size();
        String[] sections = new String[count];
        for (int i = 0; i < count; i++) {
            sections[i] = groupKeys.get(i);
        }
        return sections;
    }
}
