/*
 * Chooses a CMS host string from the static serverType and the default locale, and stores a
 * looked-up address for each host through Util. It also keeps the CGSA and UPS server lists with a
 * current pick for each type. getInstance creates the single instance on the first call and
 * re-runs select with the current default locale on every later call. select chooses a host only
 * while no locale is recorded, which means first use or after clear(); a later language change
 * just sets mIsLanguageChanged. saveIpServers fills the lists, getServerInfo returns the current
 * pick, and changeServerInfo advances it, wrapping to the first entry.
 */
package com.obravia.platform.api;

import android.text.TextUtils;

import com.obravia.platform.api.contact.ServerType;
import com.obravia.platform.api.domain.ServerInfo;
import com.obravia.platform.device.util.LogUtil;
import com.obravia.platform.device.util.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 该类维护cms服务器的地址
 */
public class ConfigManager {

	private static ConfigManager mAncSvrCfgMgr;

	private ServerInfo mCgsaServer;
	private ServerInfo mUpsServer;
	private List<ServerInfo> mCgsaServers = new ArrayList<>();
	private List<ServerInfo> mUpsServers = new ArrayList<>();

    public static final int AUTO_TEST_NET = 96;
    public static final int AUTO_SERVER = 100;//automatic select china server  and en
    public static final int EN_SERVER = 101;
    public static final int CN_SERVER = 102;
    public static final int TEST_SERVER_LAN = 99;//test server from lan
    public static final int TEST_SERVER_NET_CN = 98;//test server from net(CN)
    public static final int TEST_SERVER_NET_EN = 97;//test server from net(EN)
    /**
     * Read only when select picks a host, so it must be set before the first getInstance or before
     * the call that follows clear(). A value not handled in select leaves mCmsURL unchanged, which
     * is null at first.
     */
    public static int serverType = AUTO_SERVER;
    private static final String TEST_URL_LAN = "192.168.20.176";
    private static final String TEST_URL_NET_CN = "203.0.113.10";
    private static final String TEST_URL_NET_EN = "203.0.113.20";
    private static final String EN_URL = "en-cms.example";
    private static final String CN_URL = "cn-cms.example";
    /**
     * Static, so getCurServer can read it without an instance, and clear() does not reset it.
     */
    private static String mCmsURL;


    private Locale mLocale;

    private boolean mIsLanguageChanged;

    public static boolean isCache = false;
    public static final String S_EN_URL = "EN_URL";
    public static final String S_CN_URL = "CN_URL";
    public static final String S_TEST_URL_LAN = "TEST_URL_LAN";
    public static final String S_TEST_URL_NET_CN = "TEST_URL_NET_CN";
    public static final String S_TEST_URL_NET_EN = "TEST_URL_NET_EN";

    public static boolean IS_ENCRYPT = false;

	private ConfigManager(Locale locale) {
		select(locale);
	}

	public static synchronized ConfigManager getInstance() {
		if (mAncSvrCfgMgr == null) {
			mAncSvrCfgMgr = new ConfigManager(Locale.getDefault());
		} else {
		    mAncSvrCfgMgr.select(Locale.getDefault());
        }
		return mAncSvrCfgMgr;
	}

	public static boolean isChinese(Locale locale) {
        if (locale == null || locale.getLanguage() == null) return false;
        return locale.getLanguage().equals("zh");
    }

    public static boolean isTheSameLanguage(Locale l1, Locale l2) {
        // False when either locale is null, so the first select always enters its branch.
        return l1 != null && l2 != null && l1.getLanguage().equals(l2.getLanguage());
    }

    private void select(Locale locale) {
        mIsLanguageChanged = false;
        // For example, a first call with zh_CN and AUTO_SERVER picks CN_URL; a later call with
        // en_US records the new locale and sets mIsLanguageChanged but keeps CN_URL.
        if (!isTheSameLanguage(mLocale, locale)) {
            if (mLocale == null) {
                mLocale = locale;
                if (serverType == AUTO_SERVER) {
                    mCmsURL = isChinese(locale) ? CN_URL : EN_URL;
                }else if(serverType == EN_SERVER){
                    mCmsURL = EN_URL;
                }else if(serverType == CN_SERVER){
                    mCmsURL = CN_URL;
                }else if(serverType == TEST_SERVER_LAN){
                    mCmsURL = TEST_URL_LAN;
                }else if(serverType == TEST_SERVER_NET_CN){
                    mCmsURL = TEST_URL_NET_CN;
                }else if(serverType == TEST_SERVER_NET_EN){
                    mCmsURL = TEST_URL_NET_EN;
                }else if(serverType == AUTO_TEST_NET){
                    mCmsURL = isChinese(locale) ? TEST_URL_NET_CN : TEST_URL_NET_EN;
                }
            } else {
                mLocale = locale;
                mIsLanguageChanged = true;
            }
        }
    }

    /**
     * Maps the current host back to its key name; returns null when no host is chosen or it
     * matches none of the five constants.
     */
    public static String getCurServer(){
        if (TextUtils.equals(mCmsURL,EN_URL)){
            return S_EN_URL;
        }else if(TextUtils.equals(mCmsURL,CN_URL)){
            return S_CN_URL;
        }else if(TextUtils.equals(mCmsURL,TEST_URL_LAN)){
            return S_TEST_URL_LAN;
        }else if(TextUtils.equals(mCmsURL,TEST_URL_NET_CN)){
            return S_TEST_URL_NET_CN;
        }else if(TextUtils.equals(mCmsURL,TEST_URL_NET_EN)){
            return S_TEST_URL_NET_EN;
        }
        return null;
    }

    public void putIpAddress(String addr) {
        LogUtil.e("DEV_JNI", "--JAVA--putIpAddress=" + addr);
        // Passes the current host string for both of Util's name arguments, so the stored address
        // is keyed by host; needs Zaldefen.init to have set the context.
        Util.putString(Zaldefen.getContext(), mCmsURL, mCmsURL, addr);
    }

    public String getIpAddress() {
        String ipAddress = Util.getString(Zaldefen.getContext(), mCmsURL, mCmsURL);
        LogUtil.e("DEV_JNI", "--JAVA--getIpAddress=" + ipAddress);
        // Becomes true only when a non-empty address was stored for the current host.
        isCache = !TextUtils.isEmpty(ipAddress);
        return ipAddress;
    }

	public synchronized void saveIpServers(List<ServerInfo> servers) {
		// The current picks are reset even for null or empty input. That input returns before the
		// lists are cleared, so getServerInfo then picks the first entry of the old lists.
		mCgsaServer = null;
        mUpsServer = null;

        if (servers == null || servers.size() <= 0) {
            return;
        }

        mCgsaServers.clear();
        mUpsServers.clear();
		for (ServerInfo server : servers) {
		    // Entries keep their order; entries of any other type are skipped.
		    if (ServerType.CGSA == server.serverType) mCgsaServers.add(server);
		    else if (ServerType.UPS == server.serverType) mUpsServers.add(server);
        }
	}

    /**
     * 获取指定类型服务器（cgsa/ups）的ip地址及端口号
     *
     * @return ip地址及端口号
     */
	public synchronized ServerInfo getServerInfo(int serverType) {
        // The first entry becomes the remembered pick until changeServerInfo or saveIpServers
        // changes it. Returns null for an empty list or any other type.
        if (ServerType.CGSA == serverType) {
            if (mCgsaServer != null) return mCgsaServer;
            Iterator<ServerInfo> iterator = mCgsaServers.iterator();
            if (iterator.hasNext()) {
                mCgsaServer = iterator.next();
                return mCgsaServer;
            }
        }
        else if (ServerType.UPS == serverType) {
            if (mUpsServer != null) return mUpsServer;
            Iterator<ServerInfo> iterator = mUpsServers.iterator();
            if (iterator.hasNext()) {
                mUpsServer = iterator.next();
                return mUpsServer;
            }
        }

        return null;
	}

    /**
     * 切换到列表中的下一个服务器地址
     */
    public synchronized void changeServerInfo(int serverType) {
        // Does nothing for an empty list or any other type.
        if (ServerType.CGSA == serverType && mCgsaServers.size() > 0) mCgsaServer = sortServer(mCgsaServers, mCgsaServer);
        else if (ServerType.UPS == serverType && mUpsServers.size() > 0) mUpsServer = sortServer(mUpsServers, mUpsServer);
    }

    private ServerInfo sortServer(List<ServerInfo> servers, ServerInfo server) {
        // With [A, B, C]: a current of B gives C, C wraps to A, and a null or absent current gives
        // A, since indexOf matches with equals.
        int index = servers.indexOf(server);
        if (index < 0) return servers.get(0);
        return index + 1 < servers.size() ? servers.get(index + 1) : servers.get(0);
    }

    public String getCmsURL() {
		return mCmsURL;
	}

    /**
     * Clearing the locale lets the next getInstance pick a host again from serverType; mCmsURL
     * keeps its value until then.
     */
    public void clear() {
        mIsLanguageChanged = false;
        mLocale = null;
    }
}
