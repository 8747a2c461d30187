/*
 * Lazily builds one shared DotNetAdapter after starting the jni4net bridge from the directory
 * named by the "oo.lib" system property and loading three .NET assemblies from it. Double-checked
 * locking on a volatile field makes init and construction run once, and later calls return that
 * instance.
 */
package com.hp.oo.sdk.plugins.dotnet;

import com.hp.oo.sdk.plugins.dotnet.adapter.DotNetAdapter;

import java.io.File;
import java.io.IOException;

import net.sf.jni4net.Bridge;

public class DotNetProxyFactory {

    private static volatile DotNetAdapter proxy;
    private static final Object mutex = new Object();

    public static DotNetAdapter getProxy() {
        if (proxy == null) {
            synchronized (mutex) {
                if (proxy == null) {
                    init();
                    proxy = new DotNetAdapter();
                }
            }
        }
        return proxy;
    }

    private static void init() {
        try {
            String libDir = System.getProperty("oo.lib");
            Bridge.init(new File(libDir));

            String[] assemblies = new String[]{"oo-dotnet-plugin-api.dll","oo-dotnet-adapter.dll","oo-dotnet-adapter-proxy.dll"};

            for (String assembly : assemblies) {
                Bridge.LoadAndRegisterAssemblyFrom(new File(libDir + "/"+assembly));
            }

        } catch (IOException ex) {
            // The exception leaves proxy null, so a later getProxy call tries initialisation
            // again.
            throw new RuntimeException("Failed to initialize JNI bridge", ex);
        }
    }
}
