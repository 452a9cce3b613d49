package com.umeng.socialize.exception;

/** Stand-in for the Umeng social SDK's error type, passed to UMAuthListener.onError. */
public class SocializeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public SocializeException(String msg) {
		super(msg);
	}
}
