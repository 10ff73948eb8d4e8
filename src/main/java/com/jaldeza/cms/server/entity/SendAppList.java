/*
 * Pairs a query id string with a list of InstalledPackageBean entries, held as public fields.
 */
package com.jaldeza.cms.server.entity;

import com.welrolia.bean.InstalledPackageBean;

import java.util.List;

public class SendAppList {
    public String queryId;
    public List<InstalledPackageBean> appList;
}
