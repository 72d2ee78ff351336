/*
 * Runs a one-to-one chat screen that keeps a server-side history in step with live SDK messages.
 * initWidget wires the input panel, the list and the SDK callback, then starts QueryChat, whose
 * HTTP result LoadData turns into left and right MessageInfo rows. Text arriving as a MessageInfo
 * event is shown at once in the sending state and stored on the server by AddChat. Only after that
 * is it pushed to the peer through sendCmd or sendBuffer. On the receiving side, notifyCmdData and
 * notifyBufferData do not append the data but reload the whole history, and send results update
 * rows by matching their message id.
 */
package fenromex.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.AddChatBean;
import bean.Data;
import bean.Path;
import bean.QueryChatBean;
import bean.QueryChatChildBean;
import bean.QueryEmployeeChildBean;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.qualerex.cloudroomvideosdk.CRMgrCallback;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.jude.easyrecyclerview.EasyRecyclerView;

import gonggonglei.Comm;
import gonggonglei.MyProgressDialog;
import gonggonglei.Singleton;

import interfaceview.Project_Interface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import listadapter.ChatAdapter;
import listadapter.CommonFragmentPagerAdapter;

import lvyou.syweitukeji.com.yixianapp.R;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import fenromex.enity.FullImageInfo;
import fenromex.enity.MessageInfo;
import fenromex.ui.fragment.ChatEmotionFragment;
import fenromex.ui.fragment.ChatFunctionFragment;
import fenromex.util.Constants;
import fenromex.util.GlobalOnItemClickManagerUtils;
import fenromex.util.MediaManager;
import fenromex.widget.EmotionInputDetector;
import fenromex.widget.NoScrollViewPager;
import fenromex.widget.StateButton;

import quasavan.ImageBase64Show;

/**
 * Chat screen between the signed-in person and one other user, whose id comes in as the "userID"
 * extra. History is loaded over HTTP, new messages go out through the QualerexVideoMgr singleton,
 * and this screen also receives MessageInfo events on the main thread via EventBus.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The person passed in the "person" extra. Its phone number is the id this side uses both to
     * sort history records and in every server call.
     */
    private Data person;
    @InjectView(R.id.chat_list)
    EasyRecyclerView chatList;
    @InjectView(R.id.emotion_voice)
    ImageView emotionVoice;
    @InjectView(R.id.edit_text)
    EditText editText;//输入框
    @InjectView(R.id.voice_text)
    TextView voiceText;
    @InjectView(R.id.emotion_button)
    ImageView emotionButton;//表情按钮
    @InjectView(R.id.emotion_add)
    ImageView emotionAdd;
    @InjectView(R.id.emotion_send)
    StateButton emotionSend;//发送按钮
    @InjectView(R.id.viewpager)
    NoScrollViewPager viewpager;//表情加号切换页
    @InjectView(R.id.emotion_layout)
    RelativeLayout emotionLayout;//加号表情布线局
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
    private ChatFunctionFragment chatFunctionFragment;//切换页加号页面
    private ChatEmotionFragment chatEmotionFragment;//切换页表情页面
    private CommonFragmentPagerAdapter adapter;//切换页适配器

    private LinearLayoutManager layoutManager;
    private ChatAdapter chatAdapter;
    private EmotionInputDetector mDetector;
    private ArrayList<Fragment> fragments;
    /**
     * Animation drawable and still image for the voice bubble playing now. res is kept after
     * playback so the next voice click can reset the earlier bubble to it.
     */
    int animationRes = 0;
    int res = 0;
    private ImageView animView;
    AnimationDrawable animationDrawable = null;
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    /**
     * The other party's id, replaced in initWidget by the "userID" extra. It is the receiver for
     * AddChat and the SDK sends, and the sender filter for QueryChat.
     */
    private String userID = "";
    /**
     * Row click handlers. Positions are read from messageInfos, which this class fills alongside
     * the adapter.
     */
    private ChatAdapter.onItemClickListener itemClickListener = new ChatAdapter.onItemClickListener() {
        @Override
        public void onHeaderClick(int position) {
            Toast.makeText(MainActivity.this, "onHeaderClick", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onImageClick(View view, int position) {
            // A row with an original file name opens the Base64 viewer only when Comm.ImageUrl
            // accepts that name, passing the row's image url as the payload; other named files do
            // nothing here. Rows without a file name open the full-screen viewer instead.
            if (messageInfos.get(position).getOrgFileName() != null) {
                if (Comm.ImageUrl(messageInfos.get(position).getOrgFileName())) {
                    Intent intent = new Intent(MainActivity.this, ImageBase64Show.class);
                    intent.putExtra("base64image", messageInfos.get(position).getImageUrl());
                    startActivity(intent);
                }
            } else {
                startImageIntent(view, position);
            }
        }

        @Override
        public void onVoiceClick(final ImageView imageView, final int position) {
            // Puts the bubble played last back to its still image, using the res chosen on that
            // earlier click, before res is replaced below.
            if (animView != null) {
                animView.setImageResource(res);
                animView = null;
            }
            // Types other than left and right keep the drawables chosen on the previous click.
            switch (messageInfos.get(position).getType()) {
                case Constants.CHAT_ITEM_TYPE_LEFT:
                    animationRes = R.drawable.voice_left;
                    res = R.mipmap.icon_voice_left3;
                    break;
                case Constants.CHAT_ITEM_TYPE_RIGHT:
                    animationRes = R.drawable.voice_right;
                    res = R.mipmap.icon_voice_right3;
                    break;
            }
            animView = imageView;
            animView.setImageResource(animationRes);
            // The cast needs animationRes to be an animation drawable resource.
            animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
            // When playback finishes, the still image replaces the animation on whichever view
            // animView holds at that moment.
            MediaManager.playSound(messageInfos.get(position).getFilepath(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    animView.setImageResource(res);
                }
            });
        }
    };
    /**
     * Rows built from history and rows added at run time. LoadData appends to it and then hands
     * the whole list to the adapter, so it is cleared together with the adapter before each
     * reload.
     */
    private List<MessageInfo> messageInfos;
    private List<MessageInfo> messageInfo_Lis = new ArrayList<>();
    /**
     * Number of history loads still owed; notifyCmdData raises it and LoadData and the QueryChat
     * callbacks lower or reset it.
     */
    private int receiveMsgNum = 0;
    /**
     * SDK callbacks, registered in initWidget and removed in onDestroy. sendSuccess and sendFail
     * match the SDK's sendId against row message ids.
     */
    private CRMgrCallback mMgrCallback = new CRMgrCallback() {
        @Override
        public void sendProgress(String sendId, int sendedLen, int totalLen, String cookie) {
            super.sendProgress(sendId, sendedLen, totalLen, cookie);
            Log.e("warn", "总大小："+totalLen+", 已发送"+sendedLen  );
            // Reaching equal lengths is only logged; no row state changes here.
            if(sendedLen==totalLen){
                Log.e("warn","发送成功");
            }
        }

        @Override
        public void sendCmdRlst(String sendId, CRVIDEOSDK_ERR_DEF sdkErr, String cookie) {
            super.sendCmdRlst(sendId, sdkErr, cookie);
            // An error value of 0 is treated as success here and in the other result callbacks.
            if (sdkErr.value() != 0) {
                Log.e("warn", "发送失败" + sdkErr.value());
            } else {
                Log.e("warn", "发送成功" + sdkErr.value());
            }
        }
        @Override
        public void sendBufferRlst(String sendId, CRVIDEOSDK_ERR_DEF sdkErr, String cookie) {
            super.sendBufferRlst(sendId, sdkErr, cookie);
            Log.e("warn", "发送失败BufferRlst" + sdkErr.value());
            if (sdkErr.value() != 0) {
                Log.e("warn", "发送失败" + sdkErr.value());
            } else {
                Log.e("warn", "发送成功" + sdkErr.value());
            }
        }
        @Override
        public void sendFileRlst(String sendId, String fileName, CRVIDEOSDK_ERR_DEF sdkErr, String cookie) {
            super.sendFileRlst(sendId, fileName, sdkErr, cookie);
            Log.e("warn", "发送失败FileRlst" + sdkErr.value());
            // Only file results change a row: failure marks the row whose id equals sendId as
            // failed, and success marks it as sent. Cmd and buffer results are only logged.
            if (sdkErr.value() != 0) {
                Log.e("warn", "发送失败" + sdkErr.value());
                sendFail(sendId);
            } else {
                sendSuccess(sendId);
            }
        }
        @Override
        public void cancelSendRlst(String sendId, CRVIDEOSDK_ERR_DEF sdkErr, String cookie) {
            super.cancelSendRlst(sendId, sdkErr, cookie);
            Log.e("warn", "取消发送成功" + sdkErr.value());
            if (sdkErr.value() != 0) {
                Log.e("warn", "取消发送失败" + sdkErr.value());
            }
        }
        @Override
        public void notifyCmdData(String sourceUserId, String data) {
            super.notifyCmdData(sourceUserId, data);
            Log.e("warn", data+"11111111111");
            // receiveMsgNum counts the history loads still owed: the first load from onCreate and
            // each incoming message. Only an arrival while none is owed starts QueryChat; the
            // others just raise the count, so loads never overlap.
            if (receiveMsgNum == 0) {
                if (chatAdapter != null) {
                    chatAdapter.clear();
                    messageInfos.clear();
                    chatAdapter.notifyDataSetChanged();
                }
                QueryChat();
            }
            receiveMsgNum++;
        }

        @Override
        public void notifyBufferData(String sourceUserId, String data) {
            // Handled like notifyCmdData: the payload is only logged and the history is reloaded
            // from the server under the same count.
            super.notifyBufferData(sourceUserId, data);
             Log.e("warn", data+"2222222222");

            if(receiveMsgNum==0){
                if (chatAdapter != null) {
                    chatAdapter.clear();
                    messageInfos.clear();
                    chatAdapter.notifyDataSetChanged();
                }
                QueryChat();
            }
            receiveMsgNum++;
        }

        @Override
        public void notifyFileData(String sourceUserId, String tmpFile, String orgFileName) {
            // File arrivals are passed to the base class only and add no row.
            super.notifyFileData(sourceUserId, tmpFile, orgFileName);
        }

        @Override
        public void notifyCancelSend(String sendId) {
            super.notifyCancelSend(sendId);

        }
    };
    private List<QueryEmployeeChildBean> list = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainim);
        // Views must be injected before initWidget reads them. Registering with EventBus here lets
        // MessageEventBus receive events from now on.
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        initWidget();
    }

    private void initWidget() {
        tvMainTitle.setText("义县不动产");
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        iv_title_back_.setImageResource(R.mipmap.fanhui);
        // Both extras are read before QueryChat below, which sends both ids. A missing "userID"
        // extra leaves userID null.
        userID = getIntent().getStringExtra("userID");
        person = (Data) getIntent().getSerializableExtra("person");
        // Registered before the first load, so messages that arrive while it runs are counted in
        // receiveMsgNum.
        QualerexVideoMgr.getInstance().registerCallback(mMgrCallback);
        //管理表情或照片的布局
        fragments = new ArrayList<>();
        chatEmotionFragment = new ChatEmotionFragment();
        fragments.add(chatEmotionFragment);
        chatFunctionFragment = new ChatFunctionFragment();
        fragments.add(chatFunctionFragment);
        adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // Page 0 is the emotion page and page 1 the function page, following the order the
        // fragments were added.
        viewpager.setCurrentItem(0);
        editText.setText("");
        // At start the add and voice buttons are hidden and the send button is shown.
        emotionAdd.setVisibility(View.GONE);
        emotionSend.setVisibility(View.VISIBLE);
        emotionVoice.setVisibility(View.GONE);

        //配置输入框的各种属性状态
        mDetector = EmotionInputDetector.with(this)
                .setEmotionView(emotionLayout)
                .setViewPager(viewpager)
                .bindToContent(chatList)
                .bindToEditText(editText)
                .bindToEmotionButton(emotionButton)
                .bindToAddButton(emotionAdd)
                .bindToSendButton(emotionSend)
                .bindToVoiceText(voiceText)
                .build();
        GlobalOnItemClickManagerUtils globalOnItemClickListener = GlobalOnItemClickManagerUtils.getInstance(this);
        globalOnItemClickListener.attachToEditText(editText);

        chatAdapter = new ChatAdapter(this);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chatList.setLayoutManager(layoutManager);
        chatList.setAdapter(chatAdapter);
        chatList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Idle drops pending adapter handler work and redraws the list. Dragging drops
                // that work too, and closes the emotion panel and the soft keyboard.
                switch (newState) {
                    //当屏幕停止滚动时
                    case RecyclerView.SCROLL_STATE_IDLE:
                        chatAdapter.handler.removeCallbacksAndMessages(null);
                        chatAdapter.notifyDataSetChanged();
                        break;
                    //由于用户的操作，屏幕产生滚动状态
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        chatAdapter.handler.removeCallbacksAndMessages(null);
                        mDetector.hideEmotionLayout(false);
                        mDetector.hideSoftInput();
                        break;

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        chatAdapter.addItemClickListener(itemClickListener);
        // messageInfos must exist before the first load. The count is raised before QueryChat so
        // this load counts as one owed load, and arrivals during it only add to the count.
        messageInfos = new ArrayList<>();
        receiveMsgNum++;
        QueryChat();
    }

    //返回
    @OnClick({R.id.iv_title_back})
    public void onClick(View view) {
        // The only id handled is the title back button, which closes the screen.
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    /**
     * Records the tapped view's on-screen bounds; for example, a 200 by 150 view at (40, 600)
     * gives locationX 40, locationY 600, width 200 and height 150. These are posted as a sticky
     * event so FullImageActivity can read them after it starts, and the zero transition turns off
     * the default window animation.
     */
    private void startImageIntent(View view, int position) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        FullImageInfo fullImageInfo = new FullImageInfo();
        fullImageInfo.setLocationX(location[0]);
        fullImageInfo.setLocationY(location[1]);
        fullImageInfo.setWidth(view.getWidth());
        fullImageInfo.setHeight(view.getHeight());
        fullImageInfo.setImageUrl(messageInfos.get(position).getImageUrl());
        EventBus.getDefault().postSticky(fullImageInfo);
        startActivity(new Intent(this, FullImageActivity.class));
        overridePendingTransition(0, 0);
    }

    /**
     * 显示聊天记录
     */
    private void LoadData(List<QueryChatChildBean> list) {
        // A null list adds nothing and leaves receiveMsgNum unchanged.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSendUserID() != null) {
                    // A record is drawn on the right when the person is its sender and on the left
                    // when userID is. Records that match neither are skipped. When the sender id
                    // is null, the receiver id decides the side: a record received by the person
                    // goes on the left, one received by userID on the right.
                    if (list.get(i).getSendUserID().equals(person.getPhoneNumber())) {
                        // The record's index in the response becomes its message id, so history
                        // ids are "0", "1" and so on.
                        initHistoryRight(list.get(i).getContent(), i + "");
                    } else if (list.get(i).getSendUserID().equals(userID)) {
                        initHistoryLeft(list.get(i).getContent(), i + "");
                    }
                } else if (list.get(i).getReceiveUserID() != null) {
                    if (list.get(i).getReceiveUserID().equals(person.getPhoneNumber())) {
                        initHistoryLeft(list.get(i).getContent(), i + "");
                    } else if (list.get(i).getReceiveUserID().equals(userID)) {
                        initHistoryRight(list.get(i).getContent(), i + "");
                    }
                }
            }
            // The whole of messageInfos goes to the adapter, which was cleared alongside it before
            // each reload, and the list then scrolls to the last row.
            chatAdapter.addAll(messageInfos);
            chatList.scrollToPosition(chatAdapter.getCount() - 1);
            // Each finished load uses up one owed load. If arrivals came while this
            // load was running, the list is cleared and loaded again until the count reaches zero.
            // For example, with a count of 3, this load leaves 2, so one more reload starts.
            if(receiveMsgNum>0){
                receiveMsgNum=receiveMsgNum-1;
            }
            if (receiveMsgNum > 0) {
                if (chatAdapter != null) {
                    chatAdapter.clear();
                    messageInfos.clear();
                    chatAdapter.notifyDataSetChanged();
                }
                QueryChat();
            }
        }
    }


    /**
     * Row for a message this side sent: right side, already sent, with this side's header image.
     */
    private void initHistoryRight(String Content, String id) {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setContent(Content);
        messageInfo.setType(Constants.CHAT_ITEM_TYPE_RIGHT);
        messageInfo.setSendState(Constants.CHAT_ITEM_SEND_SUCCESS);
        messageInfo.setHeader(R.mipmap.jiayoujilutouxiang);
        messageInfo.setMsgId(id);
        messageInfos.add(messageInfo);
    }

    /**
     * Same as initHistoryRight but for the other party: left side, with the other header image.
     */
    private void initHistoryLeft(String Content, String id) {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setContent(Content);
        messageInfo.setType(Constants.CHAT_ITEM_TYPE_LEFT);
        messageInfo.setSendState(Constants.CHAT_ITEM_SEND_SUCCESS);
        messageInfo.setHeader(R.mipmap.zaixian);
        messageInfo.setMsgId(id);
        messageInfos.add(messageInfo);
    }


    /**
     * Last event received by MessageEventBus.
     */
    private MessageInfo messageInfo_;

    /**
     * 接受传递过来的对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(MessageInfo localMessage) {
        // Runs on the main thread for each posted MessageInfo. An event with content is taken as
        // outgoing text: it is marked right side and sending, and gets the current time in
        // milliseconds as its message id. AddChat then stores it, and its result flips the row to
        // sent or failed by that id. An event without content is shown as posted, with whatever
        // type and id it carries.
        messageInfo_ = localMessage;
        if (messageInfo_.getContent() != null) {
            messageInfo_.setHeader(R.mipmap.jiayoujilutouxiang);
            messageInfo_.setType(Constants.CHAT_ITEM_TYPE_RIGHT);
            messageInfo_.setSendState(Constants.CHAT_ITEM_SENDING);
            String MsgId = System.currentTimeMillis()+"";
            messageInfo_.setMsgId(MsgId);
            AddChat(messageInfo_.getContent(),MsgId);
        }
        chatAdapter.add(messageInfo_);
        messageInfos.add(messageInfo_);
        chatList.scrollToPosition(chatAdapter.getCount() - 1);
    }


    @Override
    public void onBackPressed() {
        // The input detector gets the back press first, and the screen closes only when it reports
        // that it did not handle it.
        if (!mDetector.interceptBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering from EventBus and from the SDK stops events and callbacks from reaching
        // this destroyed screen.
        super.onDestroy();
        EventBus.getDefault().removeStickyEvent(this);
        EventBus.getDefault().unregister(this);
        QualerexVideoMgr.getInstance().unregisterCallback(mMgrCallback);
    }


    /**
     * 发送成功
     */
    private void sendSuccess(String sendId) {
        // Marks the first adapter row whose message id equals sendId as sent and redraws the list.
        // When no row matches, nothing changes.
        for (int i = 0; i < chatAdapter.getAllData().size(); i++) {
            if (chatAdapter.getAllData().get(i).getMsgId().equals(sendId)) {
                Log.e("warn", "发送成功CmdRlst"+sendId);
                chatAdapter.getAllData().get(i).setSendState(Constants.CHAT_ITEM_SEND_SUCCESS);
                chatAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 发送失败
     */
    private void sendFail(String sendId) {
        // Same search as sendSuccess, but it sets the first match to the error state.
        for (int i = 0; i < chatAdapter.getAllData().size(); i++) {
            if (chatAdapter.getAllData().get(i).getMsgId().equals(sendId)) {
                Log.e("warn", "发送失败CmdRlst");
                chatAdapter.getAllData().get(i).setSendState(Constants.CHAT_ITEM_SEND_ERROR);
                chatAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Adds an incoming text as a left row to both messageInfos and the adapter, using the sender's
     * id as the message id, then scrolls to it.
     */
    private void replyCmdData(String data, String sourceUserId) {
        MessageInfo message = new MessageInfo();
        message.setContent(data);
        message.setType(Constants.CHAT_ITEM_TYPE_LEFT);
        message.setHeader(R.mipmap.zaixian);
        message.setMsgId(sourceUserId);
        messageInfos.add(message);
        chatAdapter.add(message);
        chatAdapter.notifyDataSetChanged();
        chatList.scrollToPosition(chatAdapter.getCount() - 1);
    }

    private void replyFileData(String sourceUserId, String tmpFile, String orgFileName) {
        MessageInfo messageInfo = new MessageInfo();
        // Every branch keeps the original file name. If Comm.ImageUrl accepts the name, the
        // temporary file is stored as the image url, which onImageClick later opens in the Base64
        // viewer. Any other name stores it as the file path.
        if (Comm.ImageUrl(orgFileName)) {
            messageInfo.setImageUrl(tmpFile);
            messageInfo.setOrgFileName(orgFileName);
        } else if (Comm.fileStyle(orgFileName)) {
            messageInfo.setFilepath(tmpFile);
            messageInfo.setOrgFileName(orgFileName);
        } else {
            messageInfo.setFilepath(tmpFile);
            messageInfo.setOrgFileName(orgFileName);
        }
        messageInfo.setType(Constants.CHAT_ITEM_TYPE_LEFT);
        messageInfo.setHeader(R.mipmap.zaixian);
        messageInfo.setMsgId(sourceUserId);
        messageInfo.setLoca("false");
        messageInfos.add(messageInfo);
        chatAdapter.add(messageInfo);
        chatAdapter.notifyDataSetChanged();
        chatList.scrollToPosition(chatAdapter.getCount() - 1);
    }

    private void CancelSend(String sendId) {
        // Removes the first adapter row whose id equals sendId; messageInfos is not touched.
        for (int i = 0; i < chatAdapter.getAllData().size(); i++) {
            if (chatAdapter.getAllData().get(i).getMsgId().equals(sendId)) {
                chatAdapter.getAllData().remove(i);
                chatAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private MyProgressDialog progressDialog;

    /**
     * 加载聊天记录
     */
    private void QueryChat() {
        // Nothing is requested while Singleton has no person. Otherwise it asks for records with
        // userID as sender and this person's phone number as receiver.
        Singleton.getInstance();
        if (Singleton.getPerson() != null) {
            // Each call builds its own client and Retrofit instance, with 60-second connect, read
            // and write timeouts.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Path.get_basePath())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            Project_Interface request = retrofit.create(Project_Interface.class);
            Map<String, String> params = new HashMap<>();
            params.put("sendUserID", userID);
            params.put("receiveUserID", person.getPhoneNumber());
            Call<QueryChatBean> call = request.QueryChat(params);
            call.enqueue(new Callback<QueryChatBean>() {
                @Override
                public void onResponse(Call<QueryChatBean> call, Response<QueryChatBean> response) {
                    // progressDialog is the field set by AddChat; QueryChat creates no dialog of
                    // its own.
                    Comm.cancelDialog(progressDialog);
                    if (response != null && response.body() != null && response.body().getMsgCode() != null) {
                        // Only msgCode "1" with data counts as success. Other codes, and network
                        // failures, leave the list as it is and drop the owed loads, so the next
                        // incoming message starts a reload again.
                        if (response.body().getMsgCode().equals("1")) {
                            Log.e("warn", "成功");
                            if (response.body().getData() != null) {
                                // From here LoadData takes over the count, lowering it and
                                // starting any further reload.
                                LoadData(response.body().getData());
                                return;
                            }
                        }
                    }
                    receiveMsgNum = 0;
                }

                @Override
                public void onFailure(Call<QueryChatBean> call, Throwable t) {
                    Comm.cancelDialog(progressDialog);
                    receiveMsgNum = 0;
                }
            });
        }
    }

    /**
     * 添加聊天记录
     */
    private void AddChat(final String content, final String MsgId) {
        Singleton.getInstance();
        if (Singleton.getPerson() != null) {
            // The dialog goes into the shared field that the callbacks here and in QueryChat
            // close.
            progressDialog = new MyProgressDialog(this, false);
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Path.get_basePath())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            Project_Interface request = retrofit.create(Project_Interface.class);
            Log.e("warn", person.getPhoneNumber() + ":" + userID + ":" + content);
            // The message is stored on the server first. The live push to the peer happens only
            // after the server reports success, so a failed store sends nothing to the peer.
            Call<AddChatBean> call = request.AddChat(person.getPhoneNumber(), userID, content, "1");
            call.enqueue(new Callback<AddChatBean>() {
                @Override
                public void onResponse(Call<AddChatBean> call, Response<AddChatBean> response) {
                    Comm.cancelDialog(progressDialog);
                    if (response != null && response.body() != null && response.body().getMsgCode() != null) {
                        if (response.body().getMsgCode().equals("1")) {
                            Log.e("warn", "成功");
                            // The row is marked sent on server success, before the live push
                            // below.
                            sendSuccess(MsgId);
                            try {
                                // Integer division by 1024 rounds down. So 51,199 UTF-8 bytes
                                // gives 49 and goes by sendCmd, while 51,200 bytes gives 50 and
                                // goes by sendBuffer.
                                if ((content.getBytes("UTF-8").length / 1024) < 50) {
                                    QualerexVideoMgr.getInstance().sendCmd(userID, content);
                                } else {
                                    QualerexVideoMgr.getInstance().sendBuffer(userID, content);
                                }
                            } catch (Exception e) {

                            }
                        } else {
                            Log.e("warn", "失败");
                            sendFail(MsgId);
                        }
                    } else {
                        // A missing response body or msgCode counts as failure, the same as a code
                        // other than "1".
                        sendFail(MsgId);
                    }
                }

                @Override
                public void onFailure(Call<AddChatBean> call, Throwable t) {
                    // A network failure closes the dialog and marks the message failed.
                    Comm.cancelDialog(progressDialog);
                    sendFail(MsgId);
                }
            });
        }
    }


}
