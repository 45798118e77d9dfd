package unnamed;

import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.template.widget.CircleImageView;

class ChatViewHolder {
    final ChatListAdapter adapter;
    CircleImageView avatarView;
    TextView nameView;
    TextView timeView;
    RelativeLayout leftLayout;
    RelativeLayout rightLayout;
    ImageButton retryButton;

    ChatViewHolder(ChatListAdapter adapter) {
        this.adapter = adapter;
    }
}
