/*
 * Holds an action, a log id and a string-to-string result map as public fields.
 */
package com.jaldeza.cms.server.entity;

import java.util.Map;

public class UninstallState {

    public String action;
    public String logId;
    public Map<String,String> res;
}
