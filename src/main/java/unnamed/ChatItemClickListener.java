/*
 * Click handler bound to one chat entry that asks the adapter's activity to show that entry's
 * picture full-size.
 */
package unnamed;

import android.view.View;

import com.renvozo.template.bean.Chat;
import com.renvozo.template.feedback.FeedbackActivity;

/**
 * 聊天列表ItemClickListener
 */

class ChatItemClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final Chat chat;

    ChatItemClickListener(ChatListAdapter adapter, Chat chat) {
        this.adapter = adapter;
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        // Reads the adapter's activity field directly, so this class relies on staying in the same
        // package as ChatListAdapter.
        adapter.activity.showBigPicture(this.chat);
    }
}
