package com.renvozo.cloudphotos.app.setting.capacity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.bean.Capacity;
import com.renvozo.cloudphotos.bean.CapacityTask;

import java.util.List;

/**
 * 领容量的任务列表: 每行任务的标题, 说明和可领的容量; 点一行去做任务, 点行底的按钮领取容量,
 * 做满次数的任务按钮不可点
 */
public class CapacityTaskAdapter extends BaseAdapter {

    /** isBottom 为点了行底的按钮, type 为任务的 id */
    public interface TaskClickListener {
        void onTaskClick(boolean isBottom, int type, int position);
    }

    private final LayoutInflater inflater;
    private final List<CapacityTask> tasks;
    private final TaskClickListener listener;

    public CapacityTaskAdapter(Context context, List<CapacityTask> tasks, TaskClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.tasks = tasks;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cloudphotos_capacity_task_item, parent, false);
        }
        final CapacityTask task = tasks.get(position);
        boolean full = task.getExecuted_count() >= task.getLimit_execute_count();
        ((TextView) convertView.findViewById(R.id.capacity_task_item_title)).setText(task.getTitle());
        ((TextView) convertView.findViewById(R.id.capacity_task_item_desc)).setText(task.getDescription());
        ((TextView) convertView.findViewById(R.id.capacity_task_item_size)).setText("+" + Capacity.getRealSize(task.getBytes()));
        Button button = (Button) convertView.findViewById(R.id.capacity_task_item_btn);
        button.setText(full ? task.getCompleted_button() : task.getIncomplete_button());
        button.setEnabled(!full);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTaskClick(true, task.getId(), position);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTaskClick(false, task.getId(), position);
            }
        });
        return convertView;
    }
}
