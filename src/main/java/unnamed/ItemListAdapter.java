package unnamed;

import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ItemListAdapter<T> extends BaseAdapter {
    public abstract void updateItems(ArrayList<T> data);
}
