/*
 * Carries a message type and content to be handled, plus a callback fixed at construction; content
 * starts as an empty string and the type as 0 until set.
 */
package com.jaldeza.cms.entity;

import unnamed.ApmTaskCallback;

public class ApmTask {
	private String mMessageContent = "";
	private int mMessageType;
	private final ApmTaskCallback mCallback;
	
	public ApmTask(ApmTaskCallback callback){
		super();
		mCallback = callback;
	}
	
	public ApmTaskCallback getCallback(){
		return mCallback;
	}
	
	public String getMessageContent(){
		return mMessageContent;
	}
	
	public int getMessageType(){
		return mMessageType;
	}
	
	public void setMessageContent(String content){
		mMessageContent = content;
	}
	
	public void  setMessageType(int type){
		mMessageType = type;
	}
}
