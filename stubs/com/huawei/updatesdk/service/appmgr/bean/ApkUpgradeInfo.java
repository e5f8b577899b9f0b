/*
 * Stand-in for Huawei's update SDK ApkUpgradeInfo: a newer version of the app on the store.
 */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
