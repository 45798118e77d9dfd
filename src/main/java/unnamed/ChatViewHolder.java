/*
 * Holds the views of one chat row so they can be reused without repeated lookups; only the adapter
 * is fixed when the holder is constructed.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.account.widget.CircleImageView;

class ChatViewHolder {
    final ChatListAdapter adapter;
    CircleImageView picView;
    TextView contentLabel;
    TextView timeLabel;
    RelativeLayout picLayout;
    RelativeLayout picMaskLayout;
    ImageButton sendErrorButton;

    ChatViewHolder(ChatListAdapter adapter) {
        this.adapter = adapter;
    }
}
