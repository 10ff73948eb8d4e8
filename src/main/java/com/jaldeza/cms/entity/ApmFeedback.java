/*
 * Mutable holder pairing an int feedback type with a message string and a File; the no-argument
 * constructor leaves the type at 0 and both references null until the setters run.
 */
package com.jaldeza.cms.entity;

import java.io.File;

public class ApmFeedback {
	private int feedbackType;
	private String feedbackMsg;
	private File feedbackFile;
	
	public ApmFeedback(){
	}
	public File getFeedbackFile() {
		return feedbackFile;
	}
	public String getFeedbackMsg() {
		return feedbackMsg;
	}
	public int getFeedbackType() {
		return feedbackType;
	}
	public void setFeedbackFile(File feedbackFile) {
		this.feedbackFile = feedbackFile;
	}
	public void setFeedbackMsg(String feedbackMsg) {
		this.feedbackMsg = feedbackMsg;
	}
	public void setFeedbackType(int feedbackType) {
		this.feedbackType = feedbackType;
	}
}
