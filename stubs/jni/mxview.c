/*
 * STAND-IN for the engine's network and file helper library (libmxview.so), which no registry
 * serves. It keeps the work folder, gives a file's MD5 (OpenSSL), POSTs JSON and uploads files as
 * multipart form data (libcurl), and calls MxView.onlineProcTzFileReturn back by JNI. It renders
 * nothing: nativeRender and nativeUpFile are only recorded. See ../../README.md.
 */
#include <jni.h>
#include <curl/curl.h>
#include <openssl/evp.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* from the engine stand-in, libmxcad.so */
void stub_record(const char *key, const char *fmt, ...);
void stub_json_str(FILE *f, const char *str);
char *stub_jstr(JNIEnv *env, jstring j);

#define FN(ret, name, ...) JNIEXPORT ret JNICALL Java_com_LandaRex_MxView_##name(JNIEnv *env, jclass cl, ##__VA_ARGS__)

static char *workDir;
static jobject context;


/* Lower-case hex MD5 of the file into out[33]; "" when it cannot be read. */
static void md5(const char *path, char out[33]) {
    unsigned char buf[8192], d[EVP_MAX_MD_SIZE];
    unsigned n = 0;
    size_t k;
    FILE *f = path ? fopen(path, "rb") : NULL;
    out[0] = 0;
    if (!f) return;
    EVP_MD_CTX *ctx = EVP_MD_CTX_new();
    EVP_DigestInit_ex(ctx, EVP_md5(), NULL);
    while ((k = fread(buf, 1, sizeof buf, f)) > 0) EVP_DigestUpdate(ctx, buf, k);
    EVP_DigestFinal_ex(ctx, d, &n);
    EVP_MD_CTX_free(ctx);
    fclose(f);
    for (unsigned i = 0; i < n; i++) sprintf(out + 2 * i, "%02x", d[i]);
}

typedef struct { char *p; size_t n; } Body;
static size_t collect(char *data, size_t size, size_t count, void *user) {
    Body *b = user;
    b->p = realloc(b->p, b->n + size * count + 1);
    memcpy(b->p + b->n, data, size * count);
    b->n += size * count;
    b->p[b->n] = 0;
    return size * count;
}

/* Uploads file with info beside it; writes workDir/tmpfile/<md5>_upload.json; true on a 2xx. */
static int upload(const char *file, const char *url, const char *info, char sum[33]) {
    Body body = {calloc(1, 1), 0};
    long status = 0;
    md5(file, sum);
    CURL *curl = curl_easy_init();
    curl_mime *form = curl_mime_init(curl);
    curl_mimepart *part = curl_mime_addpart(form);
    curl_mime_name(part, "file");
    CURLcode rc = curl_mime_filedata(part, file ? file : "");
    part = curl_mime_addpart(form);
    curl_mime_name(part, "info");
    curl_mime_data(part, info ? info : "", CURL_ZERO_TERMINATED);
    curl_easy_setopt(curl, CURLOPT_URL, url ? url : "");
    curl_easy_setopt(curl, CURLOPT_MIMEPOST, form);
    curl_easy_setopt(curl, CURLOPT_WRITEFUNCTION, collect);
    curl_easy_setopt(curl, CURLOPT_WRITEDATA, &body);
    if (rc == CURLE_OK && curl_easy_perform(curl) == CURLE_OK) curl_easy_getinfo(curl, CURLINFO_RESPONSE_CODE, &status);
    curl_mime_free(form);
    curl_easy_cleanup(curl);

    char path[4096];
    snprintf(path, sizeof path, "%s/tmpfile/%s_upload.json", workDir ? workDir : ".", sum);
    FILE *f = fopen(path, "w");
    if (f) {
        fputs("{\"file\":", f); stub_json_str(f, file);
        fputs(",\"url\":", f); stub_json_str(f, url);
        fprintf(f, ",\"status\":%ld,\"response\":", status);
        stub_json_str(f, body.p);
        fputs("}", f);
        fclose(f);
    }
    free(body.p);
    return status >= 200 && status < 300;
}

FN(void, nativeWorkDir, jstring dir) { free(workDir); workDir = stub_jstr(env, dir); }
FN(void, nativeSetContext, jobject ctx) {
    if (context) (*env)->DeleteGlobalRef(env, context);
    context = ctx ? (*env)->NewGlobalRef(env, ctx) : NULL;
}
FN(void, nativeRender) {
    static int renders;
    stub_record("nativeRender", "%d", ++renders);
}
FN(void, nativeUpFile, jstring url) { char *u = stub_jstr(env, url); stub_record("nativeUpFile", "%s", u ? u : "null"); free(u); }
FN(jstring, nativeGetMd5, jstring path) {
    char *p = stub_jstr(env, path), sum[33];
    md5(p, sum);
    free(p);
    return (*env)->NewStringUTF(env, sum);
}
FN(jstring, nativePost, jstring url, jstring json) {
    char *u = stub_jstr(env, url), *j = stub_jstr(env, json);
    Body body = {calloc(1, 1), 0};
    CURL *curl = curl_easy_init();
    struct curl_slist *headers = curl_slist_append(NULL, "Content-Type: application/json");
    curl_easy_setopt(curl, CURLOPT_URL, u ? u : "");
    curl_easy_setopt(curl, CURLOPT_HTTPHEADER, headers);
    curl_easy_setopt(curl, CURLOPT_POSTFIELDS, j ? j : "");
    curl_easy_setopt(curl, CURLOPT_WRITEFUNCTION, collect);
    curl_easy_setopt(curl, CURLOPT_WRITEDATA, &body);
    if (curl_easy_perform(curl) != CURLE_OK) body.p[0] = 0;
    curl_slist_free_all(headers);
    curl_easy_cleanup(curl);
    jstring r = (*env)->NewStringUTF(env, body.p);
    free(body.p); free(u); free(j);
    return r;
}
FN(jboolean, nativeUploadFile, jstring file, jstring url, jstring info) {
    char *f = stub_jstr(env, file), *u = stub_jstr(env, url), *i = stub_jstr(env, info), sum[33];
    int ok = upload(f, u, i, sum);
    free(f); free(u); free(i);
    return ok;
}
FN(jboolean, nativeOnlineProcTzFile, jstring file, jstring url, jstring info) {
    char *f = stub_jstr(env, file), *u = stub_jstr(env, url), *i = stub_jstr(env, info), sum[33];
    int ok = upload(f, u, i, sum);
    free(f); free(u); free(i);
    (*env)->CallStaticVoidMethod(env, cl, (*env)->GetStaticMethodID(env, cl, "onlineProcTzFileReturn", "(Ljava/lang/String;)V"),
                                 (*env)->NewStringUTF(env, sum));
    return ok;
}
