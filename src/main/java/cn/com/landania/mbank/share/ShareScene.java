/*
 * Share target; sendWebpage maps TIMELINE to the timeline scene and SESSION to a chat.
 */
package cn.com.landania.mbank.share;

/**
 * 分享到朋友圈 分享到聊天界面
 * 
 */
public enum ShareScene {
    SESSION, TIMELINE
}
