/*
 * Shows chat messages in an easyrecyclerview list. Each MessageInfo's type is its view type, which
 * picks the sent or received row layout. One ChatViewHolder class binds either layout by showing
 * only the text, image or voice view that the message carries. Clicks on the avatar, the image and
 * the voice area are passed, with the row position, to the single listener set through
 * addItemClickListener.
 */
package listadapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import fenromex.enity.MessageInfo;
import fenromex.util.Constants;
import lvyou.syweitukeji.com.yixianapp.R;

//聊天列表:类型1收到的消息在左边,类型2发出的在右边
public class ChatAdapter extends RecyclerArrayAdapter<MessageInfo> {
    public Handler handler;
    /**
     * Stays null until addItemClickListener is called, and every click before then is ignored.
     */
    private onItemClickListener onItemClickListener;

    public ChatAdapter(Context context) {
        super(context);
        handler = new Handler();
    }

    public void addItemClickListener(onItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    public interface onItemClickListener {
        void onHeaderClick(int position);

        void onImageClick(View view, int position);

        void onVoiceClick(ImageView imageView, int position);
    }

    @Override
    public int getViewType(int position) {
        return getAllData().get(position).getType();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Only CHAT_ITEM_TYPE_RIGHT gets the send layout; every other view type, including unknown
        // values, gets the accept layout.
        return new ChatViewHolder(parent, viewType == Constants.CHAT_ITEM_TYPE_RIGHT ? R.layout.item_chat_send : R.layout.item_chat_accept);
    }

    private class ChatViewHolder extends BaseViewHolder<MessageInfo> {
        private final ImageView header;
        private final TextView text;
        private final ImageView image;
        private final View voiceLayout;
        private final ImageView voice;
        private final View progress;
        private final View fail;

        ChatViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            header = $(R.id.chat_item_header);
            text = $(R.id.chat_item_content_text);
            image = $(R.id.chat_item_content_image);
            voiceLayout = $(R.id.chat_item_layout_voice);
            voice = $(R.id.chat_item_voice);
            progress = $(R.id.chat_item_progress);
            fail = $(R.id.chat_item_fail);
            // Listeners are set once per holder and read getAdapterPosition at click time, so a
            // recycled holder reports the row it now shows.
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onHeaderClick(getAdapterPosition());
                    }
                }
            });
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onImageClick(image, getAdapterPosition());
                    }
                }
            });
            // A click anywhere on the voice area reports the inner voice icon, not the clicked
            // layout.
            voiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onVoiceClick(voice, getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public void setData(MessageInfo data) {
            // A header of 0 is taken as no resource, so setImageResource is skipped and the avatar
            // view is left as it was.
            if (data.getHeader() != 0) {
                header.setImageResource(data.getHeader());
            }
            // All three content views are hidden first, so a recycled row never shows content left
            // from its previous message.
            text.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            // Only one kind of content shows, in the order text, then image, then voice. For
            // example, a message with both content and an image URL shows only its text.
            if (data.getContent() != null) {
                text.setVisibility(View.VISIBLE);
                text.setText(data.getContent());
            } else if (data.getImageUrl() != null) {
                image.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(data.getImageUrl()).into(image);
            } else if (data.getFilepath() != null) {
                voiceLayout.setVisibility(View.VISIBLE);
            }
            // progress is null when the layout lacks it. fail is used under the same check, so any
            // layout with a progress view also needs a fail view.
            if (progress != null) {
                progress.setVisibility(data.getSendState() == Constants.CHAT_ITEM_SENDING ? View.VISIBLE : View.GONE);
                fail.setVisibility(data.getSendState() == Constants.CHAT_ITEM_SEND_ERROR ? View.VISIBLE : View.GONE);
            }
        }
    }
}
