/*
 * Keeps one shared registry of platform SDK adapters and routes login, sharing, permission and
 * activity-lifecycle calls to the adapter whose platform id matches a caller's number. init reads
 * adapter class names from an asset configured in SettingsManager and instantiates each one by
 * reflection. Each adapter joins the registry only once its own runAfterInit callback fires. Most
 * operations are posted through UiHandler.post2 and look the adapter up when the runnable runs;
 * results go back either to SocialFacade static methods or to a caller's DetailCallback. A
 * separate queue holds StringCallbacks until an app id is supplied through setWxAppid.
 */
package com.ixbelia.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.platform.adapter.PlatformSdkAdapter;
import com.torletor.facade.SocialFacade;

import app.asset.loader.AssetLoader;
import app.asset.loader.DebugLog;
import app.asset.loader.UiHandler;
import app.ads.sdk.AdManager;
import app.settings2.SettingsManager;
import app.core.DetailCallback;
import app.core.ReportConfig;
import app.core.StringCallback;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class SocialLoginManager {
    /**
     * Created lazily by getInstance; every method reaches adapters through getInstance().getAgent,
     * so all of them read this one object's list.
     */
    private static SocialLoginManager instance = null;
    /**
     * Filled only from runAfterInit callbacks in loadAgent; getAgent and the lifecycle forwarders
     * read it in insertion order.
     */
    private List<PlatformSdkAdapter> agents = new ArrayList();
    /**
     * Set at the start of init's guarded block, so later init calls do nothing even if loading
     * failed partway. This includes the call made from activityOnCreate.
     */
    private boolean initialized = false;
    /**
     * Platform id used by getDefaultAgent: 0 until init runs, then 1 unless the config asset names
     * one of three other entries.
     */
    private int defaultAgentId = 0;
    /**
     * Filled by loadClassNames and cleared before each fill; init walks it to create the adapters.
     */
    private static final List<String> classNames = new ArrayList<String>() {};

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static SocialLoginManager getInstance() {
        if (instance == null) {
            instance = new SocialLoginManager();
        }
        return instance;
    }

    /**
     * Runs its body once per instance under the instance lock. It loads class names, starts
     * loading each adapter, and then picks the default platform id from a second XML asset.
     */
    public void init() {
        synchronized (this) {
            if (!this.initialized) {
                this.initialized = true;
                // Class names must be collected before the loop below, which would otherwise
                // iterate an empty list.
                loadClassNames(AdManager.getInstance().getActivity());
                for (String agentClassName : classNames) {
                    loadAgent(agentClassName);
                }
                // Assigned before the asset is read, so a missing asset or any parse failure
                // leaves the default at 1.
                this.defaultAgentId = 1;
                try {
                    // The asset name comes from a decrypted string. Its document root is searched
                    // for the first element with a decrypted tag name.
                    InputStream input = AdManager.getInstance().getActivity().getAssets().open(HexDecryptUtils.decrypt(new byte[]{}, 62));
                    Element rootElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input).getDocumentElement();
                    if (rootElement != null) {
                        Element element = (Element) rootElement.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 68)).item(0);
                        if (element != null) {
                            String name = element.getTextContent();
                            // The element text is compared case-insensitively against four
                            // decrypted names, mapping to ids 1 to 4 in order; text matching none
                            // of them keeps id 1.
                            if (name.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 12))) {
                                this.defaultAgentId = 1;
                            } else if (name.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 213))) {
                                this.defaultAgentId = 2;
                            } else if (name.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 227))) {
                                this.defaultAgentId = 3;
                            } else if (name.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 70))) {
                                this.defaultAgentId = 4;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    // Collects agent class names from the XML entries of the configured asset.
    private void loadClassNames(Context context) {
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 185), Base64DecryptUtils.decrypt(new byte[]{}, 221));
        // A null context returns before the clear below, so names from an earlier run stay in the
        // list.
        if (context == null) {
            return;
        }
        classNames.clear();
        try {
            // The asset name is read from SettingsManager under a decrypted key.
            // AssetLoader.listEntries yields strings, and each one is parsed below as a separate
            // XML document.
            String configFileName = SettingsManager.instance().readText(Base64DecryptUtils.decrypt(new byte[]{}, 163));
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 102);
            DebugLog.debugNote(tag, HexDecryptUtils.decrypt(new byte[]{}, 231) + configFileName);
            List<String> allString = AssetLoader.listEntries(context, configFileName);
            String listTag = HexDecryptUtils.decrypt(new byte[]{}, 121);
            DebugLog.debugNote(listTag, HexDecryptUtils.decrypt(new byte[]{}, 151) + allString);
            // A null or empty listing logs and returns with classNames empty, so init creates no
            // adapters.
            if (allString == null || allString.size() == 0) {
                DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 254), Base64DecryptUtils.decrypt(new byte[]{}, 131));
                return;
            }
            Iterator<String> it = allString.iterator();
            while (it.hasNext()) {
                // Each entry is converted with the platform default charset and parsed on its own.
                // Only the text of the first element with the class tag is taken; entries lacking
                // it are skipped, and a repeated name is added twice.
                Element rootElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(it.next().getBytes())).getDocumentElement();
                if (rootElement != null) {
                    DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 23), HexDecryptUtils.decrypt(new byte[]{}, 113));
                    Element clsElement = (Element) rootElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 113)).item(0);
                    if (clsElement != null) {
                        classNames.add(clsElement.getTextContent());
                        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 65) + clsElement.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
        } catch (SAXException e3) {
            e3.printStackTrace();
        } catch (Throwable th) {
            DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 156), HexDecryptUtils.decrypt(new byte[]{}, 111));
            throw th;
        }
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 77));
    }

    // Instantiates the named adapter class and registers it once its SDK is ready.
    private void loadAgent(final String className) {
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 199) + className);
        // A null name is logged and ignored.
        if (className == null) {
            return;
        }
        final Class<PlatformSdkAdapter> targetClz = PlatformSdkAdapter.class;
        try {
            // Loaded with this class's own class loader, and only classes assignable to
            // PlatformSdkAdapter are instantiated; others are skipped silently.
            Class cls = getClass().getClassLoader().loadClass(className);
            if (targetClz.isAssignableFrom(cls)) {
                // newInstance needs an accessible no-argument constructor. Any failure, such as an
                // unknown class or a constructor error, is swallowed by the catch below.
                final PlatformSdkAdapter adapter = (PlatformSdkAdapter) cls.newInstance();
                DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 150));
                // The adapter is added only when runAfterInit invokes this runnable. Until then,
                // getAgent returns null for its platform id.
                adapter.runAfterInit(AdManager.getInstance().getActivity(), new Runnable() {
                    public void run() {
                        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 8) + className);
                        SocialLoginManager.this.agents.add(adapter);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posted through UiHandler.post2, and the adapter is looked up when the runnable runs. The
     * initSdk result is copied into a fresh map and passed with rid to SocialFacade.GNhwyq. An
     * unknown rid does nothing.
     */
    public void login(final int rid) {
        UiHandler.post2(new Runnable() {
            public void run() {
                PlatformSdkAdapter agent = SocialLoginManager.getInstance().getAgent(rid);
                if (agent != null) {
                    agent.initSdk(new DetailCallback() {
                        public void onDetail(ReportConfig result) {
                            HashMap<String, String> params = new HashMap<>();
                            result.loadParams(params);
                            SocialFacade.GNhwyq(rid, params);
                        }
                    });
                }
            }
        });
    }

    /**
     * Works like login(rid), except that loginType is passed to loginWithType.
     */
    public void login(final int rid, final int loginType) {
        UiHandler.post2(new Runnable() {
            public void run() {
                PlatformSdkAdapter agent = SocialLoginManager.getInstance().getAgent(rid);
                if (agent != null) {
                    agent.loginWithType(loginType, new DetailCallback() {
                        public void onDetail(ReportConfig result) {
                            HashMap<String, String> params = new HashMap<>();
                            result.loadParams(params);
                            SocialFacade.GNhwyq(rid, params);
                        }
                    });
                }
            }
        });
    }

    /**
     * The caller's callback receives the raw result. If no adapter has this rid, it gets
     * onDetail(null), so it must accept null.
     */
    public void login(final int rid, final DetailCallback callback) {
        UiHandler.post2(new Runnable() {
            public void run() {
                PlatformSdkAdapter agent = SocialLoginManager.getInstance().getAgent(rid);
                if (agent != null) {
                    agent.initSdk(callback);
                } else {
                    callback.onDetail(null);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread. Returns null when no adapter matches or getUserApi returns
     * null; otherwise it returns a new map filled by loadParams.
     */
    public HashMap<String, String> getLoginResult(int rid) {
        PlatformSdkAdapter agent = getInstance().getAgent(rid);
        if (agent != null) {
            ReportConfig result = agent.getUserApi();
            if (result != null) {
                HashMap<String, String> params = new HashMap<>();
                result.loadParams(params);
                return params;
            }
            return null;
        }
        return null;
    }

    /**
     * Passes the map to setExtraParams, or does nothing when no adapter matches.
     */
    public void setUserInfo(int rid, HashMap<String, String> extraInfo) {
        PlatformSdkAdapter agent = getInstance().getAgent(rid);
        if (agent != null) {
            agent.setExtraParams(extraInfo);
        }
    }

    /**
     * init runs before forwarding, so the first call loads the adapters. Adapters whose
     * runAfterInit callback has not run yet are not in the list and miss this call.
     */
    public void activityOnCreate(Activity activity) {
        init();
        for (PlatformSdkAdapter adapter : this.agents) {
            adapter.onBackPressed(activity);
        }
    }

    /**
     * Each forwarder from here to activityOnActivityResult walks the list in registration order on
     * the calling thread, calling one adapter method with the same arguments.
     */
    public void activityOnDestroy(Activity activity) {
        for (PlatformSdkAdapter adapter : this.agents) {
            adapter.onActivityDetach(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (PlatformSdkAdapter adapter : this.agents) {
            adapter.onActivityPause(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (PlatformSdkAdapter adapter : this.agents) {
            adapter.onActivityRestart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (PlatformSdkAdapter adapter : this.agents) {
            adapter.onActivityResumed(activity);
        }
    }

    public void activityOnStop(Activity activity) {
        for (PlatformSdkAdapter adapter : this.agents) {
            adapter.onActivityResume(activity);
        }
    }

    public void activityonStart(Activity activity) {
        for (PlatformSdkAdapter adapter : this.agents) {
            adapter.onActivityStart(activity);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (PlatformSdkAdapter adapter : this.agents) {
            adapter.onActivityConfigurationChanged(activity, newConfig);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle savedInstanceState) {
        for (PlatformSdkAdapter adapter : this.agents) {
            adapter.onActivityCreate(activity, savedInstanceState);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (PlatformSdkAdapter adapter : this.agents) {
            adapter.onActivityNewIntent(activity, intent);
        }
    }

    /**
     * Every registered adapter receives every result, whatever its requestCode.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (PlatformSdkAdapter adapter : this.agents) {
            adapter.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Runs directly, without UiHandler.post2. The permission result goes through a fresh map to
     * SocialFacade.bhzEsejFNcs, tagged with rid.
     */
    public void askPeopleForSomething(int requestCode, String[] permissions, String title, String description, int rid) {
        PlatformSdkAdapter agent = getInstance().getAgent(rid);
        if (agent != null) {
            agent.requestPermission(requestCode, permissions, title, description, new DetailCallback() {
                public void onDetail(ReportConfig result) {
                    HashMap<String, String> params = new HashMap<>();
                    result.loadParams(params);
                    SocialFacade.bhzEsejFNcs(rid, params);
                }
            });
        }
    }

    /**
     * Posted, then calls onApplicationCreate on the matching adapter if one exists.
     */
    public void openApplication(final int rid) {
        UiHandler.post2(new Runnable() {
            public void run() {
                PlatformSdkAdapter agent = SocialLoginManager.getInstance().getAgent(rid);
                if (agent != null) {
                    agent.onApplicationCreate();
                }
            }
        });
    }

    /**
     * Only rid 3 does anything. getPackageInfo throws when the looked-up package is absent, so
     * control reaches the catch and starts a second intent built from url. A failure in the first
     * startActivity also lands there, but exceptions from the second call are not caught.
     */
    public void launchPage(int rid, String path, String url) {
        Intent intent;
        if (rid == 3) {
            try {
                AdManager.getInstance().getActivity().getPackageManager().getPackageInfo(HexDecryptUtils.decrypt(new byte[]{}, 204), 0);
                intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 230), Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 90) + path));
                AdManager.getInstance().getActivity().startActivity(intent);
            } catch (Exception e) {
                intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 141), Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 131) + url));
                AdManager.getInstance().getActivity().startActivity(intent);
            }
        }
    }

    /**
     * The platform id is read from the map and parsed when the runnable runs. A null or
     * non-numeric value makes parseInt throw NumberFormatException inside the posted runnable, and
     * the bindAccount result is discarded.
     */
    public void invite(final HashMap<String, String> inviterParams) {
        UiHandler.post2(new Runnable() {
            public void run() {
                if (inviterParams != null && inviterParams.get(HexDecryptUtils.decrypt(new byte[]{}, 40)) != null) {
                    PlatformSdkAdapter agent = SocialLoginManager.getInstance().getAgent(Integer.parseInt((String) inviterParams.get(Base64DecryptUtils.decrypt(new byte[]{}, 254))));
                    if (agent != null) {
                        agent.bindAccount(inviterParams, new DetailCallback() {
                            public void onDetail(ReportConfig result) {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Same lookup as invite, but calls doLogin; a non-null result only has its message logged.
     */
    public void share(final HashMap<String, String> shareParams) {
        UiHandler.post2(new Runnable() {
            public void run() {
                if (shareParams != null && shareParams.get(Base64DecryptUtils.decrypt(new byte[]{}, 192)) != null) {
                    PlatformSdkAdapter agent = SocialLoginManager.getInstance().getAgent(Integer.parseInt((String) shareParams.get(Base64DecryptUtils.decrypt(new byte[]{}, 95))));
                    if (agent != null) {
                        agent.doLogin(shareParams, new DetailCallback() {
                            public void onDetail(ReportConfig result) {
                                if (result != null) {
                                    Log.i(HexDecryptUtils.decrypt(new byte[]{}, 103), result.getMessage());
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Runs on the caller's thread. Returns false for a null map, a missing key or no matching
     * adapter; otherwise it returns the adapter's isPrivacyAccepted.
     */
    public Boolean inviteEnable(HashMap<String, String> inviterParams2) {
        if (inviterParams2 == null || inviterParams2.get(HexDecryptUtils.decrypt(new byte[]{}, 252)) == null) {
            return false;
        }
        PlatformSdkAdapter agent = getInstance().getAgent(Integer.parseInt(inviterParams2.get(HexDecryptUtils.decrypt(new byte[]{}, 66))));
        if (agent != null) {
            return agent.isPrivacyAccepted();
        }
        return false;
    }

    /**
     * expendType 0 calls login and reports through SocialFacade.bnIDqGjPsdLvg. Any other value,
     * for example 2, calls exit with that value and reports through SocialFacade.pHgucAhkNO.
     */
    public void updateUserInfo(int rid, int expendType) {
        UiHandler.post2(new Runnable() {
            public void run() {
                PlatformSdkAdapter agent = SocialLoginManager.getInstance().getAgent(rid);
                if (agent != null) {
                    if (expendType == 0) {
                        agent.login(new DetailCallback() {
                            public void onDetail(ReportConfig result) {
                                HashMap<String, String> params = new HashMap<>();
                                result.loadParams(params);
                                SocialFacade.bnIDqGjPsdLvg(rid, params);
                            }
                        });
                    } else {
                        agent.exit(new DetailCallback() {
                            public void onDetail(ReportConfig result) {
                                HashMap<String, String> params = new HashMap<>();
                                result.loadParams(params);
                                SocialFacade.pHgucAhkNO(rid, params);
                            }
                        }, expendType);
                    }
                }
            }
        });
    }

    /**
     * Always uses platform id 1. If no adapter has that id, the callback gets onDetail(null).
     */
    public void openWxCustomer(String appId, String sessionFrom, DetailCallback callback) {
        UiHandler.post2(new Runnable() {
            public void run() {
                PlatformSdkAdapter wxAgent = SocialLoginManager.getInstance().getAgent(1);
                if (wxAgent != null) {
                    wxAgent.submitOrder(appId, sessionFrom, callback);
                } else {
                    callback.onDetail(null);
                }
            }
        });
    }

    /**
     * Callbacks waiting for an app id, created lazily by registerWxConfigCallback. Being
     * copy-on-write lets notifyWxCallbacks remove entries while iterating.
     */
    private CopyOnWriteArrayList<StringCallback> wxCallbacks;
    /**
     * Volatile, so a value written by setWxAppid is seen by registerWxConfigCallback on other
     * threads.
     */
    private volatile String wxAppId;

    /**
     * The list is created even when callback is null. A non-empty stored id fires the callback at
     * once; otherwise it is queued until setWxAppid. For example, register then set("x") fires
     * once with "x".
     */
    public void registerWxConfigCallback(StringCallback callback) {
        if (this.wxCallbacks == null) {
            this.wxCallbacks = new CopyOnWriteArrayList<>();
        }

        if (callback == null) {
            return;
        }

        if (!TextUtils.isEmpty(this.wxAppId)) {
            callback.onValue(wxAppId);
        } else {
            this.wxCallbacks.add(callback);
        }
    }

    /**
     * Notifies even for a null or empty value; queued callbacks then receive that value and are
     * removed.
     */
    public void setWxAppid(String wxAppId) {
        this.wxAppId = wxAppId;
        this.notifyWxCallbacks();
    }

    /**
     * Iterates a snapshot under the class lock, so each queued callback fires once and is removed.
     * An absent or empty queue only writes a debug line.
     */
    private void notifyWxCallbacks() {
        synchronized (SocialLoginManager.class) {
            if (wxCallbacks != null && wxCallbacks.size() != 0) {
                for (StringCallback callback : wxCallbacks) {
                    callback.onValue(this.wxAppId);
                    this.wxCallbacks.remove(callback);
                }
            } else {
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 131));
            }
        }
    }

    /**
     * Calls login with the caller's callback, or onDetail(null) when no adapter matches.
     */
    public void updateUserInfo(int rid, DetailCallback callback) {
        UiHandler.post2(new Runnable() {
            public void run() {
                PlatformSdkAdapter agent = SocialLoginManager.getInstance().getAgent(rid);
                if (agent != null) {
                    agent.login(callback);
                } else {
                    callback.onDetail(null);
                }
            }
        });
    }

    /**
     * Forwards both strings to setUserProperty on the adapter with platformId, or does nothing.
     */
    public void launchMiniProgram(int platformId, String userName, String url) {
        PlatformSdkAdapter adapter = getInstance().getAgent(platformId);
        if (adapter != null) {
            adapter.setUserProperty(userName, url);
        }
    }

    /**
     * Like getLoginResult but reads getPayApi; returns null for no adapter or a null result.
     */
    public HashMap<String, String> getUserInfo(int rid) {
        PlatformSdkAdapter agent = getInstance().getAgent(rid);
        if (agent != null) {
            ReportConfig result = agent.getPayApi();
            if (result != null) {
                HashMap<String, String> params = new HashMap<>();
                result.loadParams(params);
                return params;
            }
            return null;
        }
        return null;
    }

    /**
     * Posted, then calls logout on the matching adapter if present.
     */
    public void logout(final int rid) {
        UiHandler.post2(new Runnable() {
            public void run() {
                PlatformSdkAdapter agent = SocialLoginManager.getInstance().getAgent(rid);
                if (agent != null) {
                    agent.logout();
                }
            }
        });
    }

    /**
     * Returns the adapter's isSupportPay, or false when no adapter matches.
     */
    public boolean isSupportSocialAgent(int socialAgent) {
        PlatformSdkAdapter adapter = getInstance().getAgent(socialAgent);
        if (adapter != null) {
            return adapter.isSupportPay();
        }
        return false;
    }

    /**
     * Returns the adapter's isSupportExit, or false when no adapter matches.
     */
    public boolean isLogined(int socialAgent) {
        PlatformSdkAdapter adapter = getInstance().getAgent(socialAgent);
        if (adapter != null) {
            return adapter.isSupportExit();
        }
        return false;
    }

    /**
     * Returns the adapter's isSdkInited, or false when the adapter is absent or not yet
     * registered.
     */
    public boolean isInited(int rid) {
        PlatformSdkAdapter agent = getInstance().getAgent(rid);
        if (agent != null) {
            return agent.isSdkInited();
        }
        return false;
    }

    /**
     * Linear scan by getPlatformId. With duplicate ids the first registered adapter wins; returns
     * null when none matches.
     */
    public PlatformSdkAdapter getAgent(int rid) {
        for (PlatformSdkAdapter agent : this.agents) {
            if (agent.getPlatformId() == rid) {
                return agent;
            }
        }
        return null;
    }

    /**
     * Returns null when no registered adapter carries the default id, including before init.
     */
    public PlatformSdkAdapter getDefaultAgent() {
        return getAgent(this.defaultAgentId);
    }
}
