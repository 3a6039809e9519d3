/*
 * STAND-IN for the native CAD engine library (libmxcad.so). The real engine is not served by any
 * registry and is not rebuilt here: this plain C library takes its place so that the project's Java
 * code runs unchanged. It draws nothing and reads no drawing format; it keeps the objects, buffers
 * and settings that the Java side hands it, walks folders for drawings, and calls back into Java the
 * way the engine does (by JNI, on the calling thread). See ../../README.md.
 */
#include <jni.h>
#include <dirent.h>
#include <math.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>
#include <unistd.h>

#define EXPORT __attribute__((visibility("default")))
#define FN(cls, ret, name, ...) JNIEXPORT ret JNICALL Java_com_LandaRex_##cls##_##name(JNIEnv *env, jclass cl, ##__VA_ARGS__)

/* ---------- recorded state ---------- */
typedef struct Rec { char *key, *val; struct Rec *next; } Rec;
static Rec *recs;

static char *sdup(const char *s) { return s ? strdup(s) : NULL; }

static Rec *rec_find(const char *key) {
    for (Rec *r = recs; r; r = r->next) if (!strcmp(r->key, key)) return r;
    return NULL;
}

EXPORT void stub_record(const char *key, const char *fmt, ...) {
    char buf[4096];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(buf, sizeof buf, fmt, ap);
    va_end(ap);
    Rec *r = rec_find(key);
    if (!r) { r = calloc(1, sizeof *r); r->key = strdup(key); r->next = recs; recs = r; }
    free(r->val);
    r->val = strdup(buf);
}

/* Counts the calls of a method that takes nothing. */
static void rec_count(const char *key) {
    Rec *r = rec_find(key);
    stub_record(key, "%d", r ? atoi(r->val) + 1 : 1);
}

/* Java strings as C strings: a malloc'd copy, or NULL for a null reference. */
EXPORT char *stub_jstr(JNIEnv *env, jstring j) {
    if (!j) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, j, NULL);
    char *r = strdup(c);
    (*env)->ReleaseStringUTFChars(env, j, c);
    return r;
}
#define NS(x) ((x) ? (x) : "null")
#define TF(b) ((b) ? "true" : "false")
static jstring js(JNIEnv *env, const char *c) { return (*env)->NewStringUTF(env, c ? c : ""); }

static jdoubleArray jdarr(JNIEnv *env, const double *v, int n) {
    jdoubleArray a = (*env)->NewDoubleArray(env, n);
    if (n) (*env)->SetDoubleArrayRegion(env, a, 0, n, v);
    return a;
}

/* Copies a Java double[] into a malloc'd array; *n gets its length. */
static double *cdarr(JNIEnv *env, jdoubleArray a, int *n) {
    *n = a ? (*env)->GetArrayLength(env, a) : 0;
    double *v = malloc(sizeof(double) * (*n + 1));
    if (*n) (*env)->GetDoubleArrayRegion(env, a, 0, *n, v);
    return v;
}

EXPORT void stub_json_str(FILE *f, const char *str) {
    fputc('"', f);
    for (const unsigned char *p = (const unsigned char *)(str ? str : ""); *p; p++) {
        if (*p == '"' || *p == '\\') fprintf(f, "\\%c", *p);
        else if (*p == '\n') fputs("\\n", f);
        else if (*p == '\r') fputs("\\r", f);
        else if (*p == '\t') fputs("\\t", f);
        else if (*p < 0x20) fprintf(f, "\\u%04x", *p);
        else fputc(*p, f);
    }
    fputc('"', f);
}

JNIEXPORT void JNICALL Java_enginestub_EngineState_clear(JNIEnv *env, jclass cl) {
    while (recs) { Rec *r = recs; recs = r->next; free(r->key); free(r->val); free(r); }
}

JNIEXPORT jstring JNICALL Java_enginestub_EngineState_recorded(JNIEnv *env, jclass cl, jstring key) {
    char *k = stub_jstr(env, key);
    Rec *r = rec_find(k);
    free(k);
    return r ? js(env, r->val) : NULL;
}

/* ---------- result buffers (MxResbuf) ---------- */
enum { K_DOUBLE, K_LONG, K_ID, K_POINT, K_STRING };
typedef struct { int kind, type; double d; jlong l; double p[3]; char *s; } Ent;
typedef struct { int n; Ent *e; } Resbuf;

static Resbuf *rb_new(void) { return calloc(1, sizeof(Resbuf)); }
static Ent *rb_add(Resbuf *b, int kind, int type) {
    b->e = realloc(b->e, sizeof(Ent) * (b->n + 1));
    Ent *e = &b->e[b->n++];
    memset(e, 0, sizeof *e);
    e->kind = kind;
    e->type = type;
    return e;
}
static void rb_clear(Resbuf *b) {
    for (int i = 0; i < b->n; i++) free(b->e[i].s);
    free(b->e);
    b->e = NULL;
    b->n = 0;
}
static void rb_free(Resbuf *b) { rb_clear(b); free(b); }
static Resbuf *rb_copy(Resbuf *b) {
    Resbuf *c = rb_new();
    for (int i = 0; i < b->n; i++) { Ent *e = rb_add(c, 0, 0); *e = b->e[i]; e->s = sdup(b->e[i].s); }
    return c;
}
static Ent *rb_at(jlong ptr, jint i) {
    Resbuf *b = (Resbuf *)(intptr_t)ptr;
    return b && i >= 0 && i < b->n ? &b->e[i] : NULL;
}
#define RB ((Resbuf *)(intptr_t)ptr)

FN(MxResbuf, jlong, nativecreatObject) { return (jlong)(intptr_t)rb_new(); }
FN(MxResbuf, void, nativecreatDelete, jlong ptr) { if (RB) rb_free(RB); }
FN(MxResbuf, jlong, nativegetCount, jlong ptr) { return RB->n; }
FN(MxResbuf, jboolean, nativeisEmpty, jlong ptr) { return RB->n == 0; }
FN(MxResbuf, void, nativeclear, jlong ptr) { rb_clear(RB); }
FN(MxResbuf, jdouble, nativeatDouble, jlong ptr, jint i) { Ent *e = rb_at(ptr, i); return e ? e->d : 0; }
FN(MxResbuf, jlong, nativeatLong, jlong ptr, jint i) { Ent *e = rb_at(ptr, i); return e ? e->l : 0; }
FN(MxResbuf, jlong, nativeatObjectId, jlong ptr, jint i) { Ent *e = rb_at(ptr, i); return e ? e->l : 0; }
FN(MxResbuf, jstring, nativeatString, jlong ptr, jint i) { Ent *e = rb_at(ptr, i); return js(env, e ? e->s : ""); }
FN(MxResbuf, jdoubleArray, nativeatPoint, jlong ptr, jint i) {
    Ent *e = rb_at(ptr, i);
    return e && e->kind == K_POINT ? jdarr(env, e->p, 3) : jdarr(env, NULL, 0);
}
FN(MxResbuf, jint, nativedataType, jlong ptr, jint i) { Ent *e = rb_at(ptr, i); return e ? e->type : 0; }
FN(MxResbuf, void, nativeaddDouble, jlong ptr, jdouble v) { Ent *e = rb_add(RB, K_DOUBLE, 5001); e->d = v; e->l = (jlong)v; }
FN(MxResbuf, void, nativeaddLong, jlong ptr, jlong v) { Ent *e = rb_add(RB, K_LONG, 5010); e->l = v; e->d = (double)v; }
FN(MxResbuf, void, nativeaddObjectId, jlong ptr, jlong v) { Ent *e = rb_add(RB, K_ID, -8000); e->l = v; e->d = (double)v; }
FN(MxResbuf, void, nativeaddPoint, jlong ptr, jdoubleArray pos) {
    Ent *e = rb_add(RB, K_POINT, 5009);
    (*env)->GetDoubleArrayRegion(env, pos, 0, 3, e->p);
}
FN(MxResbuf, void, nativeaddString, jlong ptr, jstring v, jint type) { rb_add(RB, K_STRING, type)->s = stub_jstr(env, v); }
FN(MxResbuf, void, nativeremove, jlong ptr, jlong i) {
    if (i < 0 || i >= RB->n) return;
    free(RB->e[i].s);
    memmove(&RB->e[i], &RB->e[i + 1], sizeof(Ent) * (RB->n - i - 1));
    RB->n--;
}

/* ---------- objects (McDb*) ---------- */
typedef struct { int type, n; double *xyz, *bulge; } Loop;
typedef struct { int n; double *v; } Arr;
typedef struct { char *app; Resbuf *rb; } XData;
typedef struct {
    jlong id, dict, layer, drawOrder, textStyle, linetype;
    char type[32];
    char *name, *textStyleName, *linetypeName, *image, *patName;
    int erased, hasColor, rgb[3], colorIndex, invisible, off, frozen, locked;
    double normal[3], arcDensity, ltScale, fixedWidth;
    int hasPos, hasMajor, hasMinor;
    double pos[3], major[3], minor[3];
    Arr extra; /* McDbPoint's property values after the position */
    double fixedSize, ratio, startAngle, endAngle, width, height, rotation, scale, angle;
    int nloops, patType, hatchStyle, ndefs, nxd;
    Loop *loops;
    double patAngle, patScale, patSpace;
    Arr *defs;
    XData *xd;
} Obj;

static Obj **objs;
static int nobjs;
static jlong next_id = 0x100000;

static Obj *find(jlong id) {
    for (int i = 0; i < nobjs; i++) if (objs[i]->id == id) return objs[i];
    return NULL;
}
static Obj *make(jlong id, const char *type) {
    Obj *o = calloc(1, sizeof *o);
    o->id = id;
    strcpy(o->type, type);
    o->normal[2] = 1;
    objs = realloc(objs, sizeof(Obj *) * (nobjs + 1));
    objs[nobjs++] = o;
    return o;
}
static jlong new_id(void) {
    while (find(next_id)) next_id++;
    return next_id++;
}
static int rank(const char *type) { return !strcmp(type, "McDbObject") ? 0 : !strcmp(type, "McDbEntity") ? 1 : 2; }

/* The record of id, made on first use; the most specific class that touched it names it. */
static Obj *obj(jlong id, const char *type) {
    if (!id) return NULL;
    Obj *o = find(id);
    if (!o) return make(id, type);
    if (rank(type) > rank(o->type)) strcpy(o->type, type);
    return o;
}

static double *ddup(const double *v, int n) {
    double *c = malloc(sizeof(double) * (n + 1));
    if (n) memcpy(c, v, sizeof(double) * n);
    return c;
}

static Obj *clone_obj(Obj *o) {
    Obj *c = make(new_id(), o->type);
    jlong id = c->id;
    *c = *o;
    c->id = id;
    c->dict = 0;
    c->name = sdup(o->name);
    c->textStyleName = sdup(o->textStyleName);
    c->linetypeName = sdup(o->linetypeName);
    c->image = sdup(o->image);
    c->patName = sdup(o->patName);
    c->extra.v = ddup(o->extra.v, o->extra.n);
    c->loops = malloc(sizeof(Loop) * (o->nloops + 1));
    for (int i = 0; i < o->nloops; i++) {
        c->loops[i] = o->loops[i];
        c->loops[i].xyz = ddup(o->loops[i].xyz, 3 * o->loops[i].n);
        c->loops[i].bulge = ddup(o->loops[i].bulge, o->loops[i].n);
    }
    c->defs = malloc(sizeof(Arr) * (o->ndefs + 1));
    for (int i = 0; i < o->ndefs; i++) c->defs[i] = (Arr){o->defs[i].n, ddup(o->defs[i].v, o->defs[i].n)};
    c->xd = malloc(sizeof(XData) * (o->nxd + 1));
    for (int i = 0; i < o->nxd; i++) c->xd[i] = (XData){strdup(o->xd[i].app), rb_copy(o->xd[i].rb)};
    return c;
}

/* Accessor macros: one line per native. */
#define GET(cls, jt, name, expr) FN(cls, jt, name, jlong id) { Obj *o = obj(id, #cls); return o ? (expr) : 0; }
#define SET(cls, jt, name, field) FN(cls, jboolean, name, jlong id, jt v) { Obj *o = obj(id, #cls); if (!o) return 0; o->field = v; return 1; }
#define SETV(cls, jt, name, field) FN(cls, void, name, jlong id, jt v) { Obj *o = obj(id, #cls); if (o) o->field = v; }
#define GETS(cls, name, field) FN(cls, jstring, name, jlong id) { Obj *o = obj(id, #cls); return js(env, o ? o->field : ""); }
#define SETS(cls, name, field) FN(cls, jboolean, name, jlong id, jstring v) { Obj *o = obj(id, #cls); if (!o) return 0; free(o->field); o->field = stub_jstr(env, v); return 1; }
#define GET3(cls, name, has, field) FN(cls, jdoubleArray, name, jlong id) { Obj *o = obj(id, #cls); return o && o->has ? jdarr(env, o->field, 3) : NULL; }
#define SET3(cls, name, has, field) FN(cls, jboolean, name, jlong id, jdoubleArray v) { \
    Obj *o = obj(id, #cls); if (!o || !v || (*env)->GetArrayLength(env, v) < 3) return 0; \
    (*env)->GetDoubleArrayRegion(env, v, 0, 3, o->field); o->has = 1; return 1; }

/* McDbObject */
FN(McDbObject, jlong, clone, jlong id) { Obj *o = obj(id, "McDbObject"); return o ? clone_obj(o)->id : 0; }
GETS(McDbObject, ngetTypeName, type)
GET(McDbObject, jlong, nextensionDictionary, o->dict)
FN(McDbObject, jboolean, ncreateExtensionDictionary, jlong id) {
    Obj *o = obj(id, "McDbObject");
    if (!o) return 0;
    if (!o->dict) o->dict = make(new_id(), "McDbDictionary")->id;
    return 1;
}
GET(McDbObject, jboolean, assertWriteEnabled, !o->erased)

/* Layers */
static Obj *layer_named(const char *name) {
    for (int i = 0; i < nobjs; i++)
        if (!strcmp(objs[i]->type, "McDbLayerTableRecord") && objs[i]->name && !strcmp(objs[i]->name, name)) return objs[i];
    Obj *l = make(new_id(), "McDbLayerTableRecord");
    l->name = strdup(name);
    return l;
}
FN(McDbLayerTableRecord, jlong, nativegetId, jstring name) {
    char *n = stub_jstr(env, name);
    jlong id = n ? layer_named(n)->id : 0;
    free(n);
    return id;
}
GETS(McDbLayerTableRecord, nativegetName, name)
SETS(McDbLayerTableRecord, nativesetName, name)
GET(McDbLayerTableRecord, jboolean, nativeisOff, o->off)
SET(McDbLayerTableRecord, jboolean, nativesetIsOff, off)
GET(McDbLayerTableRecord, jboolean, nativeisFrozen, o->frozen)
SET(McDbLayerTableRecord, jboolean, nativesetIsFrozen, frozen)
GET(McDbLayerTableRecord, jboolean, isLocked, o->locked)
SET(McDbLayerTableRecord, jboolean, setIsLocked, locked)

static jboolean set_color(Obj *o, int r, int g, int b) {
    if (!o) return 0;
    o->hasColor = 1;
    o->rgb[0] = r; o->rgb[1] = g; o->rgb[2] = b;
    return 1;
}
static jintArray get_color(JNIEnv *env, Obj *o) {
    if (!o || !o->hasColor) return NULL;
    jintArray a = (*env)->NewIntArray(env, 3);
    (*env)->SetIntArrayRegion(env, a, 0, 3, o->rgb);
    return a;
}
FN(McDbLayerTableRecord, jboolean, setColor, jlong id, jint r, jint g, jint b) { return set_color(obj(id, "McDbLayerTableRecord"), r, g, b); }
FN(McDbLayerTableRecord, jintArray, getColor, jlong id) { return get_color(env, obj(id, "McDbLayerTableRecord")); }

/* McDbEntity properties */
FN(McDbEntity, jboolean, setColor, jlong id, jint r, jint g, jint b) { return set_color(obj(id, "McDbEntity"), r, g, b); }
FN(McDbEntity, jintArray, getColor, jlong id) { return get_color(env, obj(id, "McDbEntity")); }
SET(McDbEntity, jlong, setTextStyle, textStyle)
GET(McDbEntity, jlong, textStyle, o->textStyle)
SETS(McDbEntity, setTextStyleName, textStyleName)
GETS(McDbEntity, textStyleName, textStyleName)
SET(McDbEntity, jlong, setLinetype, linetype)
GET(McDbEntity, jlong, linetype, o->linetype)
SETS(McDbEntity, setLinetypeName, linetypeName)
GETS(McDbEntity, linetypeName, linetypeName)
FN(McDbEntity, jstring, nativeLayerName, jlong id) {
    Obj *o = obj(id, "McDbEntity"), *l = o && o->layer ? find(o->layer) : NULL;
    return js(env, l ? l->name : "");
}
FN(McDbEntity, jboolean, nativesetLayerName, jlong id, jstring name) {
    Obj *o = obj(id, "McDbEntity");
    char *n = stub_jstr(env, name);
    if (o && n) o->layer = layer_named(n)->id;
    free(n);
    return o && name;
}
GET(McDbEntity, jlong, nativeLayer, o->layer)
SET(McDbEntity, jlong, nativesetLayer, layer)
GET(McDbEntity, jlong, nativeDrawOrder, o->drawOrder)
SET(McDbEntity, jlong, nativeSetDrawOrder, drawOrder)
GET(McDbEntity, jdouble, arcDensityAngle, o->arcDensity)
FN(McDbEntity, jboolean, setArcDensityAngle, jlong id, jdouble a) {
    Obj *o = obj(id, "McDbEntity");
    if (!o || a < 0 || a > 90) return 0;
    o->arcDensity = a;
    return 1;
}
GET(McDbEntity, jdouble, linetypeScale, o->ltScale)
SET(McDbEntity, jdouble, setLinetypeScale, ltScale)
GET(McDbEntity, jdouble, fixdLineWidth, o->fixedWidth)
SET(McDbEntity, jdouble, setFixdLineWidth, fixedWidth)
FN(McDbEntity, jboolean, setVisibility, jlong id, jboolean v) { Obj *o = obj(id, "McDbEntity"); if (!o) return 0; o->invisible = !v; return 1; }
GET(McDbEntity, jboolean, getVisibility, !o->invisible)
FN(McDbEntity, jboolean, setColorIndex, jlong id, jint i) {
    Obj *o = obj(id, "McDbEntity");
    if (!o || i < 1 || i > 255) return 0;
    o->colorIndex = i;
    return 1;
}
GET(McDbEntity, jint, getColorIndex, o->colorIndex)
GET(McDbEntity, jdoubleArray, normal, jdarr(env, o->normal, 3))
FN(McDbEntity, void, setNormal, jlong id, jdoubleArray v) {
    Obj *o = obj(id, "McDbEntity");
    if (o && v && (*env)->GetArrayLength(env, v) >= 3) (*env)->GetDoubleArrayRegion(env, v, 0, 3, o->normal);
}

/* xData: kept per application name, the first string entry of the buffer */
FN(McDbEntity, jboolean, nativesetXData, jlong id, jlong ptr) {
    Obj *o = obj(id, "McDbEntity");
    const char *app = NULL;
    for (int i = 0; RB && i < RB->n && !app; i++) if (RB->e[i].kind == K_STRING) app = RB->e[i].s;
    if (!o || !app) return 0;
    for (int i = 0; i < o->nxd; i++)
        if (!strcmp(o->xd[i].app, app)) { rb_free(o->xd[i].rb); o->xd[i].rb = rb_copy(RB); return 1; }
    o->xd = realloc(o->xd, sizeof(XData) * (o->nxd + 1));
    o->xd[o->nxd++] = (XData){strdup(app), rb_copy(RB)};
    return 1;
}
FN(McDbEntity, jlong, nativexData, jlong id, jstring app) {
    Obj *o = obj(id, "McDbEntity");
    char *a = stub_jstr(env, app);
    jlong r = 0;
    for (int i = 0; o && a && i < o->nxd; i++) if (!strcmp(o->xd[i].app, a)) r = (jlong)(intptr_t)rb_copy(o->xd[i].rb);
    free(a);
    return r;
}
FN(McDbEntity, jboolean, deleteAllXData, jlong id) {
    Obj *o = obj(id, "McDbEntity");
    if (!o) return 0;
    for (int i = 0; i < o->nxd; i++) { free(o->xd[i].app); rb_free(o->xd[i].rb); }
    o->nxd = 0;
    return 1;
}

/* Geometry: the points of a record are its position and its hatch loop vertices. */
static int points(Obj *o, double ***out) {
    int n = o->hasPos;
    for (int i = 0; i < o->nloops; i++) n += o->loops[i].n;
    double **p = malloc(sizeof(double *) * (n + 1));
    int k = 0;
    if (o->hasPos) p[k++] = o->pos;
    for (int i = 0; i < o->nloops; i++)
        for (int j = 0; j < o->loops[i].n; j++) p[k++] = &o->loops[i].xyz[3 * j];
    *out = p;
    return n;
}

/* Applies the 4x4 row-major matrix m to every point of o. */
static void apply(Obj *o, const double *m) {
    double **p;
    int n = points(o, &p);
    for (int i = 0; i < n; i++) {
        double x = p[i][0], y = p[i][1], z = p[i][2];
        for (int r = 0; r < 3; r++) p[i][r] = m[4 * r] * x + m[4 * r + 1] * y + m[4 * r + 2] * z + m[4 * r + 3];
    }
    free(p);
}

FN(McDbEntity, jdoubleArray, getGeomExtents, jlong id) {
    Obj *o = obj(id, "McDbEntity");
    double **p, e[6];
    int n = o ? points(o, &p) : 0;
    if (!n) { if (o) free(p); return NULL; }
    for (int r = 0; r < 3; r++) e[r] = e[r + 3] = p[0][r];
    for (int i = 1; i < n; i++)
        for (int r = 0; r < 3; r++) { e[r] = fmin(e[r], p[i][r]); e[r + 3] = fmax(e[r + 3], p[i][r]); }
    free(p);
    return jdarr(env, e, 6);
}
FN(McDbEntity, jboolean, move, jlong id, jdouble offset, jdouble x, jdouble y, jdouble z) {
    Obj *o = obj(id, "McDbEntity");
    double len = sqrt(x * x + y * y + z * z);
    if (!o || len == 0) return 0;
    double m[16] = {1, 0, 0, offset * x / len, 0, 1, 0, offset * y / len, 0, 0, 1, offset * z / len, 0, 0, 0, 1};
    apply(o, m);
    return 1;
}
FN(McDbEntity, jboolean, rotate, jlong id, jdouble ax, jdouble ay, jdouble az) {
    Obj *o = obj(id, "McDbEntity");
    if (!o) return 0;
    double cx = cos(ax), sx = sin(ax), cy = cos(ay), sy = sin(ay), cz = cos(az), sz = sin(az);
    double rx[16] = {1, 0, 0, 0, 0, cx, -sx, 0, 0, sx, cx, 0, 0, 0, 0, 1};
    double ry[16] = {cy, 0, sy, 0, 0, 1, 0, 0, -sy, 0, cy, 0, 0, 0, 0, 1};
    double rz[16] = {cz, -sz, 0, 0, sz, cz, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    apply(o, rx);
    apply(o, ry);
    apply(o, rz);
    return 1;
}
FN(McDbEntity, jboolean, scale, jlong id, jdouble sx, jdouble sy, jdouble sz) {
    Obj *o = obj(id, "McDbEntity");
    if (!o) return 0;
    double m[16] = {sx, 0, 0, 0, 0, sy, 0, 0, 0, 0, sz, 0, 0, 0, 0, 1};
    apply(o, m);
    return 1;
}
static void cross(const double *a, const double *b, double *r) {
    r[0] = a[1] * b[2] - a[2] * b[1];
    r[1] = a[2] * b[0] - a[0] * b[2];
    r[2] = a[0] * b[1] - a[1] * b[0];
}
static void unit(double *v) {
    double len = sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
    for (int i = 0; i < 3 && len > 0; i++) v[i] /= len;
}
/* The object's coordinate system by the arbitrary-axis rule: columns Ax, Ay, N, no translation. */
FN(McDbEntity, jlong, getOCSMatrix, jlong id) {
    Obj *o = obj(id, "McDbEntity");
    if (!o) return 0;
    static const double wy[3] = {0, 1, 0}, wz[3] = {0, 0, 1};
    double n[3] = {o->normal[0], o->normal[1], o->normal[2]}, ax[3], ay[3];
    unit(n);
    cross(fabs(n[0]) < 1.0 / 64 && fabs(n[1]) < 1.0 / 64 ? wy : wz, n, ax);
    unit(ax);
    cross(n, ax, ay);
    double *m = calloc(16, sizeof(double));
    for (int r = 0; r < 3; r++) { m[4 * r] = ax[r]; m[4 * r + 1] = ay[r]; m[4 * r + 2] = n[r]; }
    m[15] = 1;
    return (jlong)(intptr_t)m;
}
FN(McDbEntity, jboolean, transformBy, jlong id, jlong ptr) {
    Obj *o = obj(id, "McDbEntity");
    if (!o || !ptr) return 0;
    apply(o, (double *)(intptr_t)ptr);
    return 1;
}
FN(McDbEntity, jlongArray, explode, jlong id) {
    Obj *o = obj(id, "McDbEntity");
    double **p;
    int n = o ? points(o, &p) : 0;
    jlong *ids = malloc(sizeof(jlong) * (n + 1));
    for (int i = 0; i < n; i++) {
        Obj *pt = make(new_id(), "McDbPoint");
        memcpy(pt->pos, p[i], sizeof pt->pos);
        pt->hasPos = 1;
        ids[i] = pt->id;
    }
    if (o) free(p);
    jlongArray a = (*env)->NewLongArray(env, n);
    (*env)->SetLongArrayRegion(env, a, 0, n, ids);
    free(ids);
    return a;
}
FN(McDbEntity, jdoubleArray, intersectWith, jlong id, jlong other, jint type) {
    Obj *o = obj(id, "McDbEntity"), *t = obj(other, "McDbEntity");
    if (!o || !t) return NULL;
    double **p, **q;
    int n = points(o, &p), m = points(t, &q), k = 0;
    double *v = malloc(sizeof(double) * (3 * n + 1));
    for (int i = 0; i < n; i++)
        for (int j = 0; j < m; j++)
            if (fabs(p[i][0] - q[j][0]) < 1e-9 && fabs(p[i][1] - q[j][1]) < 1e-9 && fabs(p[i][2] - q[j][2]) < 1e-9) {
                memcpy(&v[3 * k++], p[i], 3 * sizeof(double));
                break;
            }
    jdoubleArray a = k ? jdarr(env, v, 3 * k) : NULL;
    free(p); free(q); free(v);
    return a;
}

/* McDbPoint: its property values are the position, then whatever else was set */
FN(McDbPoint, jdoubleArray, getProp, jlong id) {
    Obj *o = obj(id, "McDbPoint");
    if (!o || !o->hasPos) return NULL;
    double *v = malloc(sizeof(double) * (3 + o->extra.n));
    memcpy(v, o->pos, sizeof o->pos);
    if (o->extra.n) memcpy(v + 3, o->extra.v, sizeof(double) * o->extra.n);
    jdoubleArray a = jdarr(env, v, 3 + o->extra.n);
    free(v);
    return a;
}
FN(McDbPoint, jboolean, setProp, jlong id, jdoubleArray val) {
    Obj *o = obj(id, "McDbPoint");
    int n;
    if (!o || !val || (*env)->GetArrayLength(env, val) < 3) return 0;
    double *v = cdarr(env, val, &n);
    memcpy(o->pos, v, sizeof o->pos);
    o->hasPos = 1;
    free(o->extra.v);
    o->extra = (Arr){n - 3, ddup(v + 3, n - 3)};
    free(v);
    return 1;
}
SET(McDbPoint, jdouble, setFixedSize, fixedSize)
GET(McDbPoint, jdouble, getFixedSize, o->fixedSize)

/* McDbEllipse */
GET3(McDbEllipse, ncenter, hasPos, pos)
SET3(McDbEllipse, nsetCenter, hasPos, pos)
GET3(McDbEllipse, nmajorAxis, hasMajor, major)
SET3(McDbEllipse, nsetMajorAxis, hasMajor, major)
GET3(McDbEllipse, nminorAxis, hasMinor, minor)
SET3(McDbEllipse, nsetMinorAxis, hasMinor, minor)
GET(McDbEllipse, jdouble, nradiusRatio, o->ratio)
SETV(McDbEllipse, jdouble, nsetRadiusRatio, ratio)
GET(McDbEllipse, jdouble, nstartAngle, o->startAngle)
SETV(McDbEllipse, jdouble, nsetStartAngle, startAngle)
GET(McDbEllipse, jdouble, nendAngle, o->endAngle)
SETV(McDbEllipse, jdouble, nsetEndAngle, endAngle)

/* McDbRasterImage */
GET3(McDbRasterImage, origin, hasPos, pos)
SET3(McDbRasterImage, setOrigin, hasPos, pos)
GET(McDbRasterImage, jdouble, width, o->width)
SET(McDbRasterImage, jdouble, setWidth, width)
GET(McDbRasterImage, jdouble, height, o->height)
SET(McDbRasterImage, jdouble, setHeight, height)
GET(McDbRasterImage, jdouble, rotation, o->rotation)
SET(McDbRasterImage, jdouble, setRotation, rotation)

/* McDbMxImageMark */
GET3(McDbMxImageMark, position, hasPos, pos)
SET3(McDbMxImageMark, setPosition, hasPos, pos)
GET(McDbMxImageMark, jdouble, wdith, o->width)
SET(McDbMxImageMark, jdouble, setWidth, width)
GET(McDbMxImageMark, jdouble, height, o->height)
SET(McDbMxImageMark, jdouble, setHeight, height)
GET(McDbMxImageMark, jdouble, scale, o->scale)
SET(McDbMxImageMark, jdouble, setScale, scale)
GETS(McDbMxImageMark, imagFile, image)
SETS(McDbMxImageMark, setImageFile, image)
GET(McDbMxImageMark, jdouble, angel, o->angle)
SET(McDbMxImageMark, jdouble, setAngel, angle)

/* McDbHatch: loops are (type, x y pairs, bulges) */
static int make_loop(JNIEnv *env, Loop *l, jint type, jdoubleArray vertex, jdoubleArray bulges) {
    int nv, nb;
    double *v = cdarr(env, vertex, &nv), *b = cdarr(env, bulges, &nb);
    if (nv % 2 || nb != nv / 2) { free(v); free(b); return 0; }
    l->type = type;
    l->n = nb;
    l->bulge = b;
    l->xyz = calloc(3 * nb + 1, sizeof(double));
    for (int i = 0; i < nb; i++) { l->xyz[3 * i] = v[2 * i]; l->xyz[3 * i + 1] = v[2 * i + 1]; }
    free(v);
    return 1;
}
static void free_loop(Loop *l) { free(l->xyz); free(l->bulge); }
#define HATCH Obj *o = obj(id, "McDbHatch")
#define IN_LOOPS (o && i >= 0 && i < o->nloops)

FN(McDbHatch, jint, nnumLoops, jlong id) { HATCH; return o ? o->nloops : -1; }
FN(McDbHatch, jint, nloopTypeAt, jlong id, jint i) { HATCH; return IN_LOOPS ? o->loops[i].type : -1; }
FN(McDbHatch, jdoubleArray, ngetLoopAt, jlong id, jint i) {
    HATCH;
    if (!IN_LOOPS) return NULL;
    Loop *l = &o->loops[i];
    double *v = malloc(sizeof(double) * (1 + 3 * l->n));
    v[0] = l->type;
    for (int j = 0; j < l->n; j++) { v[1 + 3 * j] = l->xyz[3 * j]; v[2 + 3 * j] = l->xyz[3 * j + 1]; v[3 + 3 * j] = l->bulge[j]; }
    jdoubleArray a = jdarr(env, v, 1 + 3 * l->n);
    free(v);
    return a;
}
FN(McDbHatch, jboolean, nappendLoop, jlong id, jint type, jdoubleArray vertex, jdoubleArray bulges) {
    HATCH;
    Loop l;
    if (!o || !make_loop(env, &l, type, vertex, bulges)) return 0;
    o->loops = realloc(o->loops, sizeof(Loop) * (o->nloops + 1));
    o->loops[o->nloops++] = l;
    return 1;
}
FN(McDbHatch, jboolean, nsetLoopAt, jlong id, jint i, jint type, jdoubleArray vertex, jdoubleArray bulges) {
    HATCH;
    Loop l;
    if (!IN_LOOPS || !make_loop(env, &l, type, vertex, bulges)) return 0;
    free_loop(&o->loops[i]);
    o->loops[i] = l;
    return 1;
}
FN(McDbHatch, jboolean, nremoveLoopAt, jlong id, jint i) {
    HATCH;
    if (!IN_LOOPS) return 0;
    free_loop(&o->loops[i]);
    memmove(&o->loops[i], &o->loops[i + 1], sizeof(Loop) * (o->nloops - i - 1));
    o->nloops--;
    return 1;
}
FN(McDbHatch, jboolean, nremoveAllLoop, jlong id) {
    HATCH;
    if (!o) return 0;
    for (int i = 0; i < o->nloops; i++) free_loop(&o->loops[i]);
    o->nloops = 0;
    return 1;
}
FN(McDbHatch, jboolean, nsetPattern, jlong id, jint type, jstring name) {
    HATCH;
    if (!o) return 0;
    o->patType = type;
    free(o->patName);
    o->patName = stub_jstr(env, name);
    return 1;
}
GET(McDbHatch, jint, npatternType, o->patType)
GETS(McDbHatch, npatternName, patName)
GET(McDbHatch, jdouble, npatternAngle, o->patAngle)
SET(McDbHatch, jdouble, nsetPatternAngle, patAngle)
GET(McDbHatch, jdouble, npatternScale, o->patScale)
SET(McDbHatch, jdouble, nsetPatternScale, patScale)
GET(McDbHatch, jdouble, npatternSpace, o->patSpace)
SET(McDbHatch, jdouble, nsetPatternSpace, patSpace)
GET(McDbHatch, jint, nhatchStyle, o->hatchStyle)
SET(McDbHatch, jint, nsetHatchStyle, hatchStyle)
GET(McDbHatch, jint, nnumPatternDefinitions, o->ndefs)
FN(McDbHatch, jdoubleArray, ngetPatternDefinitionAt, jlong id, jint i) {
    HATCH;
    return o && i >= 0 && i < o->ndefs ? jdarr(env, o->defs[i].v, o->defs[i].n) : NULL;
}
FN(McDbHatch, jboolean, naddPatternDefinition, jlong id, jdouble angle, jdouble dx, jdouble dy, jdouble ox, jdouble oy, jdoubleArray dashes) {
    HATCH;
    if (!o) return 0;
    int n;
    double *d = cdarr(env, dashes, &n), *v = malloc(sizeof(double) * (5 + n));
    v[0] = angle; v[1] = dx; v[2] = dy; v[3] = ox; v[4] = oy;
    if (n) memcpy(v + 5, d, sizeof(double) * n);
    free(d);
    o->defs = realloc(o->defs, sizeof(Arr) * (o->ndefs + 1));
    o->defs[o->ndefs++] = (Arr){5 + n, v};
    return 1;
}
FN(McDbHatch, jboolean, nclearPatternDefinition, jlong id) {
    HATCH;
    if (!o) return 0;
    for (int i = 0; i < o->ndefs; i++) free(o->defs[i].v);
    o->ndefs = 0;
    return 1;
}
GET(McDbHatch, jboolean, nevaluateHatch, o->nloops > 0)
GET(McDbHatch, jboolean, nisSolid, o->patName && !strcmp(o->patName, "SOLID"))

/* ---------- handle table (LandaRexHandle) ---------- */
typedef struct { int n; jlong (*m)[2]; } Handles; /* pairs of handle, id */
#define HT ((Handles *)(intptr_t)ptr)
FN(LandaRexHandle, jlong, creatObject) { return (jlong)(intptr_t)calloc(1, sizeof(Handles)); }
FN(LandaRexHandle, void, creatDelete, jlong ptr) { if (HT) { free(HT->m); free(HT); } }
FN(LandaRexHandle, void, set, jlong ptr, jlong id, jlong handle) {
    for (int i = 0; i < HT->n; i++) if (HT->m[i][0] == handle && HT->m[i][1] == id) return;
    HT->m = realloc(HT->m, sizeof *HT->m * (HT->n + 1));
    HT->m[HT->n][0] = handle;
    HT->m[HT->n++][1] = id;
}
FN(LandaRexHandle, jlongArray, getObjectIds, jlong ptr, jlong handle) {
    jlong *ids = malloc(sizeof(jlong) * (HT->n + 1));
    int k = 0;
    for (int i = 0; i < HT->n; i++) if (HT->m[i][0] == handle) ids[k++] = HT->m[i][1];
    jlongArray a = NULL;
    if (k) { a = (*env)->NewLongArray(env, k); (*env)->SetLongArrayRegion(env, a, 0, k, ids); }
    free(ids);
    return a;
}
FN(LandaRexHandle, jlong, getHandleForId, jlong ptr, jlong id) {
    for (int i = 0; i < HT->n; i++) if (HT->m[i][1] == id) return HT->m[i][0];
    return 0;
}
FN(LandaRexHandle, void, refresh, jlong ptr) {
    int k = 0;
    for (int i = 0; i < HT->n; i++) {
        Obj *o = find(HT->m[i][1]);
        if (!o || !o->erased) { HT->m[k][0] = HT->m[i][0]; HT->m[k++][1] = HT->m[i][1]; }
    }
    HT->n = k;
}

/* ---------- MxFunction ---------- */
static char *workDir, *userDir, *currentDwg;
static char **recent;
static int nrecent;
static int viewColor[3];

/* A drawing found on a walk: one entry of the search result files. */
typedef struct { char *path; long long size, time; } Found;
typedef struct { Found *f; int n; } List;
static List all; /* the all-drawings result, which modifySearchAllDwgResult edits */
static char *allTag;

static void add_found(List *l, const char *path) {
    struct stat st;
    if (stat(path, &st) || !S_ISREG(st.st_mode)) return;
    for (int i = 0; i < l->n; i++) if (!strcmp(l->f[i].path, path)) return;
    l->f = realloc(l->f, sizeof(Found) * (l->n + 1));
    l->f[l->n++] = (Found){strdup(path), st.st_size, (long long)st.st_mtime * 1000};
}
static void clear_found(List *l) {
    for (int i = 0; i < l->n; i++) free(l->f[i].path);
    free(l->f);
    l->f = NULL;
    l->n = 0;
}

static int is_drawing(const char *name) {
    const char *dot = strrchr(name, '.');
    return dot && (!strcasecmp(dot, ".dwg") || !strcasecmp(dot, ".dxf"));
}
static int contains_nocase(const char *hay, const char *key) {
    for (size_t n = strlen(key); *hay; hay++) if (!strncasecmp(hay, key, n)) return 1;
    return !*key;
}

/* Walks dir for drawings whose names hold key, skipping hidden entries and the work folder. */
static void walk(const char *dir, const char *key, List *l) {
    DIR *d = opendir(dir);
    struct dirent *e;
    if (!d) return;
    while ((e = readdir(d))) {
        if (e->d_name[0] == '.') continue;
        char path[4096];
        struct stat st;
        snprintf(path, sizeof path, "%s/%s", dir, e->d_name);
        if (stat(path, &st)) continue;
        if (S_ISDIR(st.st_mode)) { if (!workDir || strcmp(path, workDir)) walk(path, key, l); }
        else if (is_drawing(e->d_name) && contains_nocase(e->d_name, key)) add_found(l, path);
    }
    closedir(d);
}

static FILE *open_mxbuf(const char *name) {
    char path[4096];
    snprintf(path, sizeof path, "%s/mxbuf", workDir ? workDir : ".");
    mkdir(path, 0777);
    snprintf(path, sizeof path, "%s/mxbuf/%s", workDir ? workDir : ".", name);
    return fopen(path, "w");
}

/* Writes {"tag": tag, "files": [{"name", "path", "size", "time"}, ...]} from the list. */
static void write_found(const char *name, const char *tag, List *l) {
    FILE *f = open_mxbuf(name);
    if (!f) return;
    fputs("{\"tag\":", f);
    stub_json_str(f, tag);
    fputs(",\"files\":[", f);
    for (int i = 0; i < l->n; i++) {
        const char *slash = strrchr(l->f[i].path, '/');
        fputs(i ? ",{\"name\":" : "{\"name\":", f);
        stub_json_str(f, slash ? slash + 1 : l->f[i].path);
        fputs(",\"path\":", f);
        stub_json_str(f, l->f[i].path);
        fprintf(f, ",\"size\":%lld,\"time\":%lld}", l->f[i].size, l->f[i].time);
    }
    fputs("]}", f);
    fclose(f);
}

static void fire(JNIEnv *env, int event, const char *tag) {
    jclass c = (*env)->FindClass(env, "com/LandaRex/MxJNI");
    jmethodID m = (*env)->GetStaticMethodID(env, c, "onEvent", "(ILjava/lang/String;)V");
    (*env)->CallStaticVoidMethod(env, c, m, event, js(env, tag));
}

/* Reads a JSON array of strings, calling fn for each; "" or anything else holds none. */
static void each_json_string(const char *p, List *l, void (*fn)(List *, const char *)) {
    char buf[4096];
    if (!p || !(p = strchr(p, '['))) return;
    while ((p = strchr(p, '"'))) {
        int k = 0;
        for (p++; *p && *p != '"' && k < (int)sizeof buf - 4; p++) {
            if (*p != '\\') { buf[k++] = *p; continue; }
            p++;
            if (*p == 'u') {
                unsigned u = 0;
                sscanf(p + 1, "%4x", &u);
                p += 4;
                if (u < 0x80) buf[k++] = u;
                else if (u < 0x800) { buf[k++] = 0xC0 | u >> 6; buf[k++] = 0x80 | (u & 0x3F); }
                else { buf[k++] = 0xE0 | u >> 12; buf[k++] = 0x80 | (u >> 6 & 0x3F); buf[k++] = 0x80 | (u & 0x3F); }
            } else buf[k++] = *p == 'n' ? '\n' : *p == 't' ? '\t' : *p == 'r' ? '\r' : *p;
        }
        buf[k] = 0;
        fn(l, buf);
        if (*p) p++;
    }
}
static void remove_found(List *l, const char *path) {
    for (int i = 0; i < l->n; i++)
        if (!strcmp(l->f[i].path, path)) { free(l->f[i].path); l->f[i] = l->f[--l->n]; return; }
}

static void add_recent(const char *path) {
    for (int i = 0; i < nrecent; i++)
        if (!strcmp(recent[i], path)) { free(recent[i]); memmove(recent + i, recent + i + 1, sizeof(char *) * (--nrecent - i)); break; }
    recent = realloc(recent, sizeof(char *) * (nrecent + 1));
    memmove(recent + 1, recent, sizeof(char *) * nrecent++);
    recent[0] = strdup(path);
    free(currentDwg);
    currentDwg = strdup(path);
}

#define REC_S(name) FN(MxFunction, void, name, jstring v) { char *c = stub_jstr(env, v); stub_record(#name, "%s", NS(c)); free(c); }
#define REC_B(name) FN(MxFunction, void, name, jboolean v) { stub_record(#name, "%s", TF(v)); }
#define REC_0(name) FN(MxFunction, void, name) { rec_count(#name); }

REC_B(reserveSet)
REC_B(setTransparentBackground)
REC_B(setMxCADViewEideMode)
REC_S(initAndroidPrivateDir)
REC_S(setExternalStorageDirectory)
REC_S(reserveReturn)
REC_S(sendStringToExecute)
REC_0(rendererClear)
REC_0(setSearchAllDwgTaskToBackground)
REC_0(setSearchDwgFileTaskToBackground)
FN(MxFunction, void, initUserInfo, jstring a, jstring b) {
    char *x = stub_jstr(env, a), *y = stub_jstr(env, b);
    stub_record("initUserInfo", "%s|%s", NS(x), NS(y));
    free(x); free(y);
}
FN(MxFunction, void, initWorkDir, jstring a, jstring b) {
    free(workDir); free(userDir);
    workDir = stub_jstr(env, a);
    userDir = stub_jstr(env, b);
    stub_record("initWorkDir", "%s|%s", NS(workDir), NS(userDir));
}
FN(MxFunction, jboolean, erase, jlong id, jboolean b) { Obj *o = obj(id, "McDbObject"); if (!o) return 0; o->erased = b; return 1; }
FN(MxFunction, jstring, getBulidVersionString) { return js(env, "engine stand-in 1.0"); }
FN(MxFunction, jlong, getBulidDate) { return 20261217; }
FN(MxFunction, void, setSysVarDouble, jstring name, jdouble v) { char *n = stub_jstr(env, name); stub_record(NS(n), "%g", v); free(n); }
FN(MxFunction, void, setSysVarLong, jstring name, jlong v) { char *n = stub_jstr(env, name); stub_record(NS(n), "%lld", (long long)v); free(n); }
FN(MxFunction, void, setSaveDwgVersion, jint v) { stub_record("setSaveDwgVersion", "%d", v); }
FN(MxFunction, void, setsetMxCADDrawScale, jdouble v) { stub_record("setsetMxCADDrawScale", "%g", v); }
FN(MxFunction, jintArray, getViewColor) {
    jintArray a = (*env)->NewIntArray(env, 3);
    (*env)->SetIntArrayRegion(env, a, 0, 3, viewColor);
    return a;
}
FN(MxFunction, void, setViewColor, jint r, jint g, jint b) {
    viewColor[0] = r; viewColor[1] = g; viewColor[2] = b;
    stub_record("setViewColor", "%d,%d,%d", r, g, b);
}
FN(MxFunction, void, startSearchAllDwgFilTask, jboolean login, jstring tag) {
    char *t = stub_jstr(env, tag);
    clear_found(&all);
    if (userDir) walk(userDir, "", &all);
    free(allTag);
    allTag = sdup(t);
    write_found("searchallfile.json", t, &all);
    fire(env, 1, t);
    free(t);
}
FN(MxFunction, void, startSearchDwgFileTask, jboolean login, jstring key, jstring tag) {
    char *k = stub_jstr(env, key), *t = stub_jstr(env, tag);
    List hits = {NULL, 0};
    if (userDir) walk(userDir, k ? k : "", &hits);
    write_found("searchfile.json", t, &hits);
    clear_found(&hits);
    FILE *f = open_mxbuf("searchfileparam.json");
    if (f) {
        fputs("{\"key\":", f); stub_json_str(f, k);
        fputs(",\"tag\":", f); stub_json_str(f, t);
        fputs("}", f);
        fclose(f);
    }
    fire(env, 2, t);
    free(k); free(t);
}
FN(MxFunction, void, startIntellectTask, jint type, jstring tag) {
    char *t = stub_jstr(env, tag);
    List lately = {NULL, 0};
    for (int i = 0; i < nrecent; i++) add_found(&lately, recent[i]);
    write_found("searchrecentlyfile.json", t, &lately);
    clear_found(&lately);
    fire(env, 3, t);
    free(t);
}
FN(MxFunction, void, modifySearchAllDwgResult, jstring add, jstring remove) {
    char *a = stub_jstr(env, add), *r = stub_jstr(env, remove);
    stub_record("modifySearchAllDwgResult", "%s|%s", NS(a), NS(r));
    each_json_string(a, &all, add_found);
    each_json_string(r, &all, remove_found);
    write_found("searchallfile.json", allTag, &all);
    free(a); free(r);
}

JNIEXPORT jboolean JNICALL Java_com_LandaRex_LandaRexActivity_isCanCallDraw(JNIEnv *env, jclass cl) { return workDir != NULL; }
JNIEXPORT void JNICALL Java_com_LandaRex_LandaRexUtils_showDialoghowMessageBoxReturn(JNIEnv *env, jclass cl, jint type) {
    stub_record("showDialoghowMessageBoxReturn", "%d", type);
}
JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_MxImagePicker_imagePickComplete(JNIEnv *env, jclass cl, jstring p) {
    char *c = stub_jstr(env, p); stub_record("imagePickComplete", "%s", NS(c)); free(c);
}
JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_MxAudioRecord_audioRecordComplete(JNIEnv *env, jclass cl, jstring p) {
    char *c = stub_jstr(env, p); stub_record("audioRecordComplete", "%s", NS(c)); free(c);
}

/* The engine's start, on the first frame of the drawing activity: the init message, then ready. */
JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxActivity_nativeStart(JNIEnv *env, jclass cl) {
    jclass c = (*env)->FindClass(env, "com/LandaRex/MxDrawmcrxEntryPoint");
    (*env)->CallStaticVoidMethod(env, c, (*env)->GetStaticMethodID(env, c, "mcrxEntryPoint", "(I)V"), 1);
    if (!(*env)->ExceptionCheck(env))
        (*env)->CallStaticVoidMethod(env, c, (*env)->GetStaticMethodID(env, c, "initComplete", "()V"));
}

/* ---------- the current drawing (MxCADViewUtils) ---------- */
JNIEXPORT jboolean JNICALL Java_teltalin_cpp_MxCADViewUtils_createNewFile(JNIEnv *env, jclass cl, jstring path) {
    char *p = stub_jstr(env, path);
    FILE *f = p ? fopen(p, "wb") : NULL;
    if (f) { fclose(f); add_recent(p); }
    free(p);
    return f != NULL;
}
JNIEXPORT void JNICALL Java_teltalin_cpp_MxCADViewUtils_r(JNIEnv *env, jclass cl, jstring path) {
    char *p = stub_jstr(env, path);
    if (p && access(p, R_OK) == 0) {
        add_recent(p);
        jclass c = (*env)->FindClass(env, "com/LandaRex/MxDrawmcrxEntryPoint");
        (*env)->CallStaticVoidMethod(env, c, (*env)->GetStaticMethodID(env, c, "openComplete", "(Z)V"), JNI_FALSE);
    }
    free(p);
}
JNIEXPORT jboolean JNICALL Java_teltalin_cpp_MxCADViewUtils_w(JNIEnv *env, jclass cl, jstring path) {
    char *p = stub_jstr(env, path), buf[8192];
    FILE *in = currentDwg && p ? fopen(currentDwg, "rb") : NULL, *out = in ? fopen(p, "wb") : NULL;
    size_t n;
    if (out) while ((n = fread(buf, 1, sizeof buf, in)) > 0) fwrite(buf, 1, n, out);
    if (in) fclose(in);
    if (out) fclose(out);
    free(p);
    return out != NULL;
}
