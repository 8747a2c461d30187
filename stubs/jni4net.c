/* Stand-in for the CLR side of jni4net on Linux and for the adapter assemblies, which no registry
   serves; it starts no CLR. A CLR object here is a jni4net proxy whose handle is a JNI global
   reference to the Java object that it stands for. */
#include <jni.h>

#define A(r, n) JNIEXPORT r JNICALL Java_com_hp_oo_sdk_plugins_dotnet_adapter_DotNetAdapter_##n
#define M(o, n, s) (*e)->GetMethodID(e, (*e)->GetObjectClass(e, o), n, s)
#define S(c, n, s) (*e)->GetStaticMethodID(e, c, n, s)

static jobject plugins;

static jobject proxy(JNIEnv *e, const char *type, jobject o) {
  jclass c = (*e)->FindClass(e, type);
  jmethodID m = (*e)->GetMethodID(e, c, "<init>", "(Lnet/sf/jni4net/inj/INJEnv;J)V");
  return (*e)->NewObject(e, c, m, NULL, (jlong) (*e)->NewGlobalRef(e, o));
}

JNIEXPORT jint JNICALL Java_net_sf_jni4net_Bridge_initDotNet(JNIEnv *e, jclass b) {
  jclass c = (*e)->FindClass(e, "java/util/HashSet");
  plugins = (*e)->NewGlobalRef(e, (*e)->NewObject(e, c, (*e)->GetMethodID(e, c, "<init>", "()V")));
  return 0;
}

JNIEXPORT void JNICALL Java_net_sf_jni4net_Bridge_LoadAndRegisterAssemblyFrom(JNIEnv *e, jclass b, jobject file) {
  jclass c = (*e)->FindClass(e, "com/hp/oo/sdk/plugins/dotnet/adapter/DotNetAdapter");
  jmethodID m = S(c, "InitJNI", "(Lnet/sf/jni4net/inj/INJEnv;Lsystem/Type;)V");
  (*e)->CallStaticVoidMethod(e, c, m, NULL, proxy(e, "system/Type", c));
}

JNIEXPORT jstring JNICALL Java_system_Object_ToString(JNIEnv *e, jobject self) {
  jobject o = (jobject) (*e)->GetLongField(e, self, (*e)->GetFieldID(e, (*e)->FindClass(e, "system/Object"), "clrHandle", "J"));
  jclass s = (*e)->FindClass(e, "java/lang/String");
  return (*e)->CallStaticObjectMethod(e, s, S(s, "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;"), o);
}

A(void, _1_1ctorDotNetAdapter0)(JNIEnv *e, jclass c, jobject self) {}

A(void, InitPlugin)(JNIEnv *e, jobject self, jstring plugin, jobjectArray assemblies) {
  (*e)->CallBooleanMethod(e, plugins, M(plugins, "add", "(Ljava/lang/Object;)Z"), plugin);
}

A(jboolean, IsPluginAvailable)(JNIEnv *e, jobject self, jstring plugin) {
  return (*e)->CallBooleanMethod(e, plugins, M(plugins, "contains", "(Ljava/lang/Object;)Z"), plugin);
}

A(jobject, GetActionMetadata)(JNIEnv *e, jobject self, jstring plugin, jstring action) {
  jclass l = (*e)->FindClass(e, "java/util/List");
  jobject list = (*e)->CallStaticObjectMethod(e, l, S(l, "of", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/util/List;"), plugin, action);
  return proxy(e, "system/collections/__IList", list);
}

A(jobject, Execute__Ljava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2Ljava_util_Map_2)(JNIEnv *e, jobject self, jstring plugin, jstring action, jstring session, jobject inputs) {
  return proxy(e, "net/sf/jni4net/jni/__IJvmProxy", inputs);
}

A(jobject, Execute__Ljava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2Lsystem_Object_2)(JNIEnv *e, jobject self, jstring plugin, jstring action, jstring session, jobject inputs) {
  return inputs;
}

A(void, ReleaseSession)(JNIEnv *e, jobject self, jstring session) {}
