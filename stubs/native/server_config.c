/*
 * Stand-in for the app's native library "server_config". It is not the original library.
 *
 * com.ui.BusinessCardApplication loads it and calls its eight instance getters at the start of
 * onCreate. Every value is derived from one setting, the Java system property "server.base"
 * (default "http://127.0.0.1:18080/"), which points at the stand-in server on this machine
 * (stubs/server). The app joins getServiceName() + getBaseUrl() into its API root.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define DEFAULT_BASE "http://127.0.0.1:18080/"

/* Writes the server root, always ending with "/", into out. */
static void server_base(JNIEnv *env, char *out, size_t size) {
    const char *value = NULL;
    jstring result = NULL;
    jclass system = (*env)->FindClass(env, "java/lang/System");
    if (system != NULL) {
        jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
                "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
        if (get != NULL) {
            jstring key = (*env)->NewStringUTF(env, "server.base");
            jstring def = (*env)->NewStringUTF(env, DEFAULT_BASE);
            result = (jstring) (*env)->CallStaticObjectMethod(env, system, get, key, def);
        }
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        result = NULL;
    }
    if (result != NULL) {
        value = (*env)->GetStringUTFChars(env, result, NULL);
    }
    snprintf(out, size, "%s", (value != NULL && value[0] != '\0') ? value : DEFAULT_BASE);
    if (value != NULL) {
        (*env)->ReleaseStringUTFChars(env, result, value);
    }
    size_t len = strlen(out);
    if (len > 0 && out[len - 1] != '/' && len + 1 < size) {
        out[len] = '/';
        out[len + 1] = '\0';
    }
}

/* The server root followed by path. */
static jstring under_base(JNIEnv *env, const char *path) {
    char url[1024];
    server_base(env, url, sizeof(url) - 64);
    strncat(url, path, sizeof(url) - strlen(url) - 1);
    return (*env)->NewStringUTF(env, url);
}

JNIEXPORT jstring JNICALL Java_com_ui_BusinessCardApplication_getServiceName(JNIEnv *env, jobject self) {
    return under_base(env, "");
}

/* The API path under the server root. */
JNIEXPORT jstring JNICALL Java_com_ui_BusinessCardApplication_getBaseUrl(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "api/");
}

/* Design files: resource/, fonts/ and webp_original/ sit under it. */
JNIEXPORT jstring JNICALL Java_com_ui_BusinessCardApplication_getBucketName(JNIEnv *env, jobject self) {
    return under_base(env, "cdn/");
}

JNIEXPORT jstring JNICALL Java_com_ui_BusinessCardApplication_getAdvBaseUrl(JNIEnv *env, jobject self) {
    return under_base(env, "ads/");
}

JNIEXPORT jstring JNICALL Java_com_ui_BusinessCardApplication_getTutorialVideoUrl(JNIEnv *env, jobject self) {
    return under_base(env, "media/");
}

JNIEXPORT jstring JNICALL Java_com_ui_BusinessCardApplication_getImageBucketName(JNIEnv *env, jobject self) {
    return under_base(env, "img/");
}

JNIEXPORT jstring JNICALL Java_com_ui_BusinessCardApplication_getFontBucketName(JNIEnv *env, jobject self) {
    return under_base(env, "cdn/fonts/");
}

JNIEXPORT jstring JNICALL Java_com_ui_BusinessCardApplication_getVideoBucketName(JNIEnv *env, jobject self) {
    return under_base(env, "media/");
}
