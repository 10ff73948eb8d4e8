/*
 * Response holder with a code string, an UploadResultBean result, a message and a success flag,
 * each behind an unchecked getter and setter. success is a boxed Boolean, so it is null until set,
 * and unboxing it in that state throws a NullPointerException.
 */
package com.jaldeza.cms.server.entity;

public class UploadConfigEntity {

    private String code;
    private UploadResultBean result;
    private String resultMsg;
    private Boolean success;

    public String getCode() {
        return code;
    }

    public UploadResultBean getResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setResult(UploadResultBean result) {
        this.result = result;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
