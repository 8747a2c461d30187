/*
 * Java-side jni4net proxy for a CLR adapter type. Each native method's ClrMethod signature selects
 * the CLR member it forwards to: plugin execution, action metadata, session release, availability
 * checks and plugin initialisation. The public constructor creates a new CLR instance, and the
 * protected one wraps an existing handle.
 */
package com.hp.oo.sdk.plugins.dotnet.adapter;

import java.util.Map;

import net.sf.jni4net.attributes.ClrConstructor;
import net.sf.jni4net.attributes.ClrMethod;
import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.IClrProxy;
import net.sf.jni4net.inj.INJEnv;

import system.Type;
import system.collections.IList;

@ClrType
public class DotNetAdapter extends system.Object {
  @ClrMethod("(LSystem/String;LSystem/String;LSystem/String;Ljava/util/Map;)LSystem/Object;")
  public native system.Object Execute(String plugin, String action, String session, Map inputs);

  /**
   * This overload takes inputs already as a CLR object, which the signature describes as a
   * triple-nested array of generic dictionaries.
   */
  @ClrMethod("(LSystem/String;LSystem/String;LSystem/String;[[[LSystem/Collections/Generic/IDictionary`2;)LSystem/Object;")
  public native system.Object Execute(String plugin, String action, String session, system.Object inputs);

  @ClrMethod("(LSystem/String;LSystem/String;)LSystem/Collections/IList;")
  public native IList GetActionMetadata(String plugin, String action);

  @ClrMethod("(LSystem/String;)V")
  public native void ReleaseSession(String session);

  @ClrMethod("(LSystem/String;)Z")
  public native boolean IsPluginAvailable(String plugin);

  @ClrMethod("(LSystem/String;[LSystem/String;)V")
  public native void InitPlugin(String plugin, String[] assemblies);

  private static Type staticType;

  public static Type typeof() {
    return staticType;
  }

  /**
   * Stores the CLR type the bridge passes in so that typeof can return it; until then typeof
   * returns null.
   */
  private static void InitJNI(INJEnv env, Type staticType) {
    DotNetAdapter.staticType = staticType;
  }

  protected DotNetAdapter(INJEnv env, long handle) {
    super(env, handle);
  }

  @ClrConstructor("()V")
  public DotNetAdapter() {
    super(null, 0);
    __ctorDotNetAdapter0(this);
  }

  @ClrMethod("()V")
  private static native void __ctorDotNetAdapter0(IClrProxy self);
}
