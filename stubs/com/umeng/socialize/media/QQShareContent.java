package com.umeng.socialize.media;

/** Stand-in for the Umeng social SDK's QQ share content. */
public class QQShareContent extends BaseShareContent {
}
