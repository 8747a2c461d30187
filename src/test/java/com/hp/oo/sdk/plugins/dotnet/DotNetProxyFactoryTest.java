/*
 * Checks the proxy factory: a failed initialization must not stick, later calls share one adapter,
 * and plugin setup, metadata lookup, execution and session release all pass through that adapter.
 */
package com.hp.oo.sdk.plugins.dotnet;

import static org.junit.Assert.*;

import com.hp.oo.sdk.plugins.dotnet.adapter.DotNetAdapter;
import java.util.Map;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Name-ascending order runs a_ first, so the failing initialization happens before any other test
 * obtains a proxy.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DotNetProxyFactoryTest {

  @Test
  public void a_getProxyRetriesAfterFailedInit() {
    // With "src" getProxy must throw; switching to "target" must then succeed, so the failure is
    // not cached.
    System.setProperty("oo.lib", "src");
    assertThrows(RuntimeException.class, DotNetProxyFactory::getProxy);
    System.setProperty("oo.lib", "target");
    assertSame(DotNetProxyFactory.getProxy(), DotNetProxyFactory.getProxy());
    assertNotNull(DotNetAdapter.typeof());
  }

  @Test
  public void initPluginMakesItAvailable() {
    DotNetAdapter proxy = DotNetProxyFactory.getProxy();
    proxy.InitPlugin("files", new String[0]);
    assertTrue(proxy.IsPluginAvailable("files"));
    assertFalse(proxy.IsPluginAvailable("mail"));
    assertEquals("[files, copy]", proxy.GetActionMetadata("files", "copy").toString());
  }

  @Test
  public void executePassesInputsAcrossTheBridge() {
    DotNetAdapter proxy = DotNetProxyFactory.getProxy();
    system.Object result = proxy.Execute("files", "copy", "s1", Map.of("from", "a.txt"));
    assertEquals("{from=a.txt}", result.toString());
    // An object that came back from Execute is passed straight back in, and the same instance must
    // return.
    assertSame(result, proxy.Execute("files", "copy", "s1", result));
    proxy.ReleaseSession("s1");
  }
}
