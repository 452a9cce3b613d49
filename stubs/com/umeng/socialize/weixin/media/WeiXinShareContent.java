package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/** Stand-in for the Umeng social SDK's WeChat share content. */
public class WeiXinShareContent extends BaseShareContent {
}
