/*
 * The native ad factory behind com.evmetix.adv.AdViewBuilder: each method makes the ad service's
 * object on the given context, sets its ad unit id (and a banner's size) and returns it. A Java
 * exception on the way is left pending for the caller, and NULL is returned.
 */
#include <jni.h>

static jobject newAd(JNIEnv *env, const char *className, jobject context, jstring adUnitId)
{
	jclass cls = (*env)->FindClass(env, className);
	if (cls == NULL) {
		return NULL;
	}
	jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(Landroid/content/Context;)V");
	jmethodID setAdUnitId = (*env)->GetMethodID(env, cls, "setAdUnitId", "(Ljava/lang/String;)V");
	if (init == NULL || setAdUnitId == NULL) {
		return NULL;
	}
	jobject ad = (*env)->NewObject(env, cls, init, context);
	if (ad == NULL) {
		return NULL;
	}
	(*env)->CallVoidMethod(env, ad, setAdUnitId, adUnitId);
	return (*env)->ExceptionCheck(env) ? NULL : ad;
}

JNIEXPORT jobject JNICALL Java_com_evmetix_adv_AdViewBuilder_createAdView(JNIEnv *env, jclass clazz,
		jobject context, jstring bannerId, jobject size)
{
	jobject adView = newAd(env, "com/google/android/gms/ads/AdView", context, bannerId);
	if (adView == NULL) {
		return NULL;
	}
	jclass cls = (*env)->GetObjectClass(env, adView);
	jmethodID setAdSize = (*env)->GetMethodID(env, cls, "setAdSize",
			"(Lcom/google/android/gms/ads/AdSize;)V");
	if (setAdSize == NULL) {
		return NULL;
	}
	(*env)->CallVoidMethod(env, adView, setAdSize, size);
	return (*env)->ExceptionCheck(env) ? NULL : adView;
}

JNIEXPORT jobject JNICALL Java_com_evmetix_adv_AdViewBuilder_createInterstitialAd(JNIEnv *env,
		jclass clazz, jobject context, jstring interstitialId)
{
	return newAd(env, "com/google/android/gms/ads/InterstitialAd", context, interstitialId);
}
