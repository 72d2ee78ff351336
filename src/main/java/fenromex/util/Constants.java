/*
 * Shared integer codes for chat items: 1 and 2 give the side a message sits on, and 3 to 5 give
 * its sending state.
 */
package fenromex.util;

public class Constants {
	
	public static final String TAG ="rance";
		
		//////////////////消息类型///////////////////////////////
		// 1、左消息
		public static final int CHAT_ITEM_TYPE_LEFT = 1;
		// 2、右边消息
		public static final int CHAT_ITEM_TYPE_RIGHT = 2;
		////////////////////消息状态/////////////////////////////
		// 3、正在发送
		public static final int CHAT_ITEM_SENDING = 3;
		// 4、发送失败
		public static final int CHAT_ITEM_SEND_ERROR = 4;
		// 5、发送成功
		public static final int CHAT_ITEM_SEND_SUCCESS = 5;
}
