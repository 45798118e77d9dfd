/*
 * Backs the feedback chat list with the activity's shared chats list, which it creates on demand
 * and changes in place. Row 0 is a welcome message built by the activity, so each later position p
 * shows chats[p - 1]. getItemViewType picks one of four layouts per row. getView inflates that
 * layout once, caches its views in a ChatViewHolder tag, and on every call binds the time, the
 * resend button and either text or a picture.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.Chat;
import com.renvozo.template.bean.DBHelper;
import com.renvozo.template.feedback.FeedbackActivity;
import com.renvozo.account.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends ItemListAdapter<Chat> {
	
	/**
	 * getViewTypeCount reports these four types, so the list only hands back a recycled view of
	 * the same type, which getView relies on when it reuses the cached holder.
	 */
	private final int typeCount;
	
	private final int typeLeft;
	
	private final int typeRight;
	
	private final int typeImage;
	
	private final int typeEmpty;
	
	final FeedbackActivity activity;
	
	public ChatListAdapter(FeedbackActivity activity) {
		super();
		this.activity = activity;
		typeCount = 4;
		typeLeft = 0;
		typeRight = 1;
		typeImage = 2;
		typeEmpty = 3;
	}
	
	/**
	 * Appends at the end and redraws, so a new chat lands below all loaded chats.
	 */
	public void addChat(Chat chat) {
		if(activity.chats == null) {
			activity.chats = new ArrayList<Chat>();
		}
		activity.chats.add(chat);
		notifyDataSetChanged();
	}
	
	/**
	 * Puts newChats ahead of what is kept: with existing [c, d] and newChats [a, b] the list
	 * becomes [a, b, c, d], or just [a, b] when clear is set. A null or empty newChats still
	 * triggers a redraw.
	 */
	public void setChats(List<Chat> newChats, boolean clear) {
		if(activity.chats == null) {
			activity.chats = new ArrayList<Chat>();
		}
		if(clear) {
			activity.chats.clear();
		}
		
		if(newChats != null && newChats.size() > 0) {
			
			// The current chats are copied aside because the shared list is cleared and refilled
			// in place, not replaced.
			List<Chat> tempChats = new ArrayList<Chat>();
			tempChats.addAll(activity.chats);
			activity.chats.clear();
			activity.chats.addAll(newChats);
			activity.chats.addAll(tempChats);
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the id of the topmost loaded chat, or 0 when there are no chats or that id is null.
	 */
	public float getFirstChatId() {
		if(activity.chats != null && activity.chats.size() > 0) {
			Chat firstChat = activity.chats.get(0);
			Float id = firstChat.getId();
			if(id != null) {
				return id.floatValue();
			}
		}
		return 0;
	}
	
	@Override
	public int getCount() {
		// One extra row holds the welcome message: 3 chats give a count of 4. A null list gives 0,
		// so no welcome row is shown until the list exists.
		return (activity.chats == null ? 0 : activity.chats.size() + 1);
	}
	
	@Override
	public Object getItem(int position) {
		// Positions are shifted by one for the welcome row, which getView builds separately.
		return activity.chats.get(position - 1);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		int type = 0;
		// The welcome row and chats with role 1 use the left layout. Other chats use the right
		// layout, or the image layout when hasimg is 1, or the empty layout when that image chat
		// has failed and its content path is not on external storage.
		if(position == 0) {
			type = typeLeft;
		}
		else {
			Chat currentChat = activity.chats.get(position - 1);
			int role = ValueUtil.getIntOrDefault(currentChat.getRole(), 0);
			if(role == 1) {
				type = typeLeft;
			}
			else {
				int hasImg = ValueUtil.getIntOrDefault(((Chat)getItem(position)).getHasimg(), 0);
				if(hasImg == 1) {
					if(ValueUtil.getBooleanOrDefault(currentChat.getChatFail(), false) && !FileUtils.existsOnExternalStorage(currentChat.getContent())) {
						type = typeEmpty;
					}
					else {
						type = typeImage;
					}
					
				}
				else {
					type = typeRight;
				}
			}
		}
		return type;
	}
	
	@Override
	public int getViewTypeCount() {
		return typeCount;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ChatViewHolder holder;
		int itemType, hasImg;
		View layoutView;
		final Chat chat;
		if(position == 0) {
			// The welcome chat is rebuilt by the activity on each bind rather than kept in the
			// chats list.
			chat = activity.createWelcomeChat();
		}
		else {
			chat = activity.chats.get(position - 1);
		}
		
		itemType = getItemViewType(position);
		
		// A new row inflates the layout for its type and keeps the views it finds in the holder,
		// and a recycled row reuses the holder from its tag. The empty layout looks up no views,
		// so its holder fields stay null.
		if(convertView == null) {
			holder = new ChatViewHolder(this);
			if(itemType == typeLeft) {
				layoutView = LayoutInflater.from(activity).inflate(LayoutIds.feedback_chat_list_item_left, null);
				holder.timeLabel = (TextView)layoutView.findViewById(ViewIds.label_sned_time);
				holder.contentLabel = (TextView)layoutView.findViewById(ViewIds.label_chat_content);
			}
			else if(itemType == typeRight) {
				layoutView = LayoutInflater.from(activity).inflate(LayoutIds.feedback_chat_list_item_right, null);
				holder.timeLabel = (TextView)layoutView.findViewById(ViewIds.label_sned_time);
				holder.contentLabel = (TextView)layoutView.findViewById(ViewIds.label_chat_content);
				holder.sendErrorButton = (ImageButton)layoutView.findViewById(ViewIds.imgbtn_chat_send_error);
				
				// The head icon loads only at inflate time and only when a secondary key is set,
				// with that key used as the image URI. Any failure is swallowed and the row still
				// shows.
				if(!TextUtils.isEmpty(SessionManager.getSecondaryKey())) {
					try {
						ImageLoader.getInstance().displayImage(
								SessionManager.getSecondaryKey(),
								(ImageView)(layoutView.findViewById(ViewIds.feedback_iv_head_icon)));
					}
					catch(Exception e) {
						
					}
				}
				
			}
			else if(itemType == typeEmpty) {
				layoutView = LayoutInflater.from(activity).inflate(LayoutIds.feedback_chat_list_item_empty, null);
			}
			else {
				// Image rows reuse the right layout, show the picture container and hide the text
				// label while keeping its space.
				layoutView = LayoutInflater.from(activity).inflate(LayoutIds.feedback_chat_list_item_right, null);
				holder.timeLabel = (TextView)layoutView.findViewById(ViewIds.label_sned_time);
				holder.contentLabel = (TextView)layoutView.findViewById(ViewIds.label_chat_content);
				holder.sendErrorButton = (ImageButton)layoutView.findViewById(ViewIds.imgbtn_chat_send_error);
				holder.picView = (CircleImageView)layoutView.findViewById(ViewIds.img_chat_pic);
				holder.picView.setForFeedback(ScreenUtils.dpToPx(11.0F));
				holder.picLayout = (RelativeLayout)layoutView.findViewById(ViewIds.rlayout_chat_pic);
				holder.picMaskLayout = (RelativeLayout)layoutView.findViewById(ViewIds.rlayout_chat_pic_mask);
				holder.picLayout.setVisibility(View.VISIBLE);
				holder.contentLabel.setVisibility(View.INVISIBLE);
			}
			layoutView.setTag(holder);
		}
		else {
			layoutView = convertView;
			holder = (ChatViewHolder)layoutView.getTag();
		}
		
		// Empty rows bind nothing, and the record deletion by content path runs each time such a
		// row is bound.
		if(itemType == typeEmpty) {
			//删除无效记录（显示图片，但本地无图片）
			DBHelper.deleteChatFiled(chat.getContent());
			
		}
		else {
			
			// The time label is hidden when there is no time. Otherwise it shows the time of day
			// for today, month and day within this year, and the full date and time for older
			// chats.
			if(TextUtils.isEmpty(chat.getTime())) {
				holder.timeLabel.setVisibility(View.GONE);
			}
			else {
				holder.timeLabel.setVisibility(View.VISIBLE);
				if(DateUtils.isToday(chat.getTime())) {
					holder.timeLabel.setText(DateUtils.formatTime(chat.getTime()));
				}
				else if(DateUtils.isThisYear(chat.getTime())) {
					holder.timeLabel.setText(DateUtils.formatMonthDay(chat.getTime()));
				}
				else {
					holder.timeLabel.setText(DateUtils.formatDateTime(chat.getTime()));
				}
			}
			
			// Only right and image rows have a resend button. It is shown for failed chats, and
			// its listener captures this chat's content and its hasimg flag, which defaults to 0.
			if(holder.sendErrorButton != null) {
				if(chat.getChatFail() != null && chat.getChatFail()) {
					holder.sendErrorButton.setVisibility(View.VISIBLE);
				}
				else {
					holder.sendErrorButton.setVisibility(View.INVISIBLE);
				}
				
				final String content = chat.getContent();
				hasImg = ValueUtil.getIntOrDefault(chat.getHasimg(), 0);
				holder.sendErrorButton.setOnClickListener(new ResendClickListener(this, chat, hasImg, content));
			}
			
			if(itemType == typeImage) {
				if(holder.picView != null) {
					holder.picView.setOnClickListener(new ChatItemClickListener(this, chat));
				}
				boolean isChatFail = ValueUtil.getBooleanOrDefault(chat.getChatFail(), false);
				
				// Upload state 1 shows the mask over the picture, while a missing state counts as
				// 2 and hides it. Every branch loads the content path with the activity's image
				// loader and picture options.
				if(ValueUtil.getIntOrDefault(chat.getUploadState(), 2) == 1) {
					if(holder.picMaskLayout != null) {
						holder.picMaskLayout.setVisibility(View.VISIBLE);
					}
					
					String loadUri = chat.getContent();
					
					Debug.infoWithTag("Test", "展示【正在发送中】的图片路径： " + loadUri);
					
					activity.imageLoader.displayImage(loadUri, holder.picView, activity.picOptions);
				}
				else {
					if(holder.picMaskLayout != null) {
						holder.picMaskLayout.setVisibility(View.GONE);
					}
					
					if(!isChatFail) {
						String loadUri = chat.getContent();
						
						Debug.infoWithTag("Test", "展示的图片路径： " + loadUri);
						
						activity.imageLoader.displayImage(loadUri, holder.picView, activity.picOptions);
					}
					else {
						String loadUri = chat.getContent();
						
						Debug.infoWithTag("Test", "展示的图片路径： " + loadUri);
						
						activity.imageLoader.displayImage(loadUri, holder.picView, activity.picOptions);
					}
					
				}
			}
			else {
				
				// Text content goes through unescapeUnicode before it is shown.
				holder.contentLabel.setText(UnicodeEscaper.unescapeUnicode(chat.getContent()));
			}
		}
		
		return layoutView;
	}
	
	@Override
	public void updateItems(ArrayList<Chat> items) {
		
	}
	
}
