package com.umeng.socialize.bean;

/** Stand-in for the Umeng social SDK's share entity, handed to SnsPostListener.onComplete. */
public class SocializeEntity {
}
