/*
 * song-database: the song and singer database behind com.ixlatro.utilcode2.SongDatabase (JNI).
 *
 * Files (UTF-8, one record a line, fields split by "||", a row may end with "||"):
 *   Songs.txt, UsbSongs.txt  BM||name||spell||singer||type||lang||file||stroke||volume||track||flag||pinyin||
 *                            spell: initials of the name (pinyin for Chinese); stroke: the name's
 *                            stroke code (digits); pinyin: the name as shown under it.
 *   Singers.txt              id||name||spell||stroke||lang||picture||pinyin||
 *   disk.txt                 file names of the songs on this box's disks (they count as local).
 *   click counts             BM||count
 *   list files (new songs, banners)  one BM a line.
 * Queries filter, order and page in memory; one database per process, guarded by a lock.
 */
#include <jni.h>
#include <dirent.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

enum { S_BM, S_NAME, S_SPELL, S_SINGER, S_TYPE, S_LANG, S_FILE, S_STROKE, S_VOLUME, S_TRACK, S_FLAG, S_PINYIN, S_FIELDS };
enum { G_ID, G_NAME, G_SPELL, G_STROKE, G_LANG, G_PICTURE, G_PINYIN, G_FIELDS };

typedef struct { char *f[S_FIELDS]; int clicks; int singer; } Song;
typedef struct { char *f[G_FIELDS]; } Singer;
typedef struct { char *key; char **bms; int count; } BmList;
typedef struct { char **keys; int cap, count; } StrSet;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Song *songs; static int songCount, songCap;
static int *songOrder;
static Singer *singers; static int singerCount, singerCap;
static int *singerOrder;
static StrSet disk;
static BmList *lists; static int listCount;
static char *maxBm;
static char *diskPath, *usbPath, *songsPath;
static int debugMode;

/* ---------- small helpers ---------- */

static char *dup(const char *s) {
    size_t n = strlen(s);
    char *d = malloc(n + 1);
    memcpy(d, s, n + 1);
    return d;
}

static unsigned hash(const char *s) {
    unsigned h = 2166136261u;
    for (; *s; s++) h = (h ^ (unsigned char) *s) * 16777619u;
    return h;
}

static int setHas(StrSet *set, const char *s) {
    if (!set->cap || !*s) return 0;
    for (unsigned i = hash(s) % set->cap;; i = (i + 1) % set->cap) {
        if (!set->keys[i]) return 0;
        if (!strcmp(set->keys[i], s)) return 1;
    }
}

static void setAdd(StrSet *set, const char *s) {
    if (!*s || setHas(set, s)) return;
    if ((set->count + 1) * 2 > set->cap) {
        StrSet bigger = { calloc(set->cap ? set->cap * 2 : 64, sizeof(char *)), set->cap ? set->cap * 2 : 64, 0 };
        for (int i = 0; i < set->cap; i++) if (set->keys[i]) setAdd(&bigger, set->keys[i]), free(set->keys[i]);
        free(set->keys);
        *set = bigger;
    }
    unsigned i = hash(s) % set->cap;
    while (set->keys[i]) i = (i + 1) % set->cap;
    set->keys[i] = dup(s);
    set->count++;
}

static void setClear(StrSet *set) {
    for (int i = 0; i < set->cap; i++) free(set->keys[i]);
    free(set->keys);
    memset(set, 0, sizeof *set);
}

/* Splits line at "||" into at most n fields (missing ones are ""); the strings are fresh copies. */
static void split(const char *line, char **f, int n) {
    const char *p = line;
    for (int i = 0; i < n; i++) {
        const char *e = p ? strstr(p, "||") : NULL;
        size_t len = p ? (e ? (size_t) (e - p) : strlen(p)) : 0;
        f[i] = malloc(len + 1);
        if (len) memcpy(f[i], p, len);
        f[i][len] = 0;
        p = e ? e + 2 : NULL;
    }
}

static char *readLine(FILE *in) {
    size_t cap = 256, len = 0;
    char *buf = malloc(cap);
    int c;
    while ((c = fgetc(in)) != EOF && c != '\n') {
        if (len + 1 >= cap) buf = realloc(buf, cap *= 2);
        buf[len++] = (char) c;
    }
    if (c == EOF && len == 0) { free(buf); return NULL; }
    while (len && buf[len - 1] == '\r') len--;
    buf[len] = 0;
    return buf;
}

static int upcase(int c) { return c >= 'a' && c <= 'z' ? c - 32 : c; }

static int startsWith(const char *s, const char *prefix) {
    for (; *prefix; s++, prefix++) if (upcase((unsigned char) *s) != upcase((unsigned char) *prefix)) return 0;
    return 1;
}

static int contains(const char *s, const char *part) {
    if (!*part) return 1;
    for (; *s; s++) if (startsWith(s, part)) return 1;
    return 0;
}

/* Whether v is one of the languages in list, "a|b" naming either. */
static int oneOf(const char *v, const char *list) {
    size_t n = strlen(v);
    for (const char *p = list; ; p++) {
        if (strncmp(p, v, n) == 0 && (p[n] == 0 || p[n] == '|')) return 1;
        if (!(p = strchr(p, '|'))) return 0;
    }
}

/* Words of a name: each CJK character counts as one, and so does each run of letters or digits. */
static int wordCount(const char *s) {
    int count = 0, inWord = 0;
    const unsigned char *p = (const unsigned char *) s;
    while (*p) {
        if (*p >= 0xE0) {
            count++, inWord = 0;
            p += *p >= 0xF0 ? 4 : 3;
            continue;
        }
        int alnum = (*p >= '0' && *p <= '9') || (upcase(*p) >= 'A' && upcase(*p) <= 'Z') || *p >= 0x80;
        if (alnum && !inWord) count++;
        inWord = alnum;
        p++;
    }
    return count;
}

static void addNext(char *seen, const char *field, size_t at) {
    if (strlen(field) > at) {
        int c = upcase((unsigned char) field[at]);
        if (c > ' ' && c < 128) seen[c] = 1;
    }
}

static jstring seenString(JNIEnv *env, const char *seen) {
    char out[129];
    int n = 0;
    for (int c = 0; c < 128; c++) if (seen[c]) out[n++] = (char) c;
    out[n] = 0;
    return (*env)->NewStringUTF(env, out);
}

static char *jstr(JNIEnv *env, jstring s) {
    if (!s) return dup("");
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *d = dup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return d;
}

static void progress(JNIEnv *env, jobject self, long cursor, int percent) {
    jclass cls = (*env)->GetObjectClass(env, self);
    jmethodID get = (*env)->GetMethodID(env, cls, "getProgressCallback", "()Lcom/ixlatro/utilcode2/ProgressCallback;");
    jobject cb = (*env)->CallObjectMethod(env, self, get);
    if (cb) {
        jmethodID on = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, cb), "onProgress", "(JI)V");
        (*env)->CallVoidMethod(env, cb, on, (jlong) cursor, (jint) percent);
    }
}

/* ---------- loading ---------- */

static int findSong(const char *bm) {
    for (int i = 0; i < songCount; i++) if (!strcmp(songs[i].f[S_BM], bm)) return i;
    return -1;
}

static int findSinger(const char *name) {
    for (int i = 0; i < singerCount; i++) if (!strcmp(singers[i].f[G_NAME], name)) return i;
    return -1;
}

static void noteBm(const char *bm) {
    if (!maxBm || (strlen(bm) > strlen(maxBm) || (strlen(bm) == strlen(maxBm) && strcmp(bm, maxBm) > 0))) {
        free(maxBm);
        maxBm = dup(bm);
    }
}

static void addSongRow(const char *line) {
    if (!strstr(line, "||")) return;
    if (songCount == songCap) {
        songCap = songCap ? songCap * 2 : 256;
        songs = realloc(songs, songCap * sizeof(Song));
        songOrder = realloc(songOrder, songCap * sizeof(int));
    }
    Song *s = &songs[songCount];
    split(line, s->f, S_FIELDS);
    s->clicks = 0;
    s->singer = findSinger(s->f[S_SINGER]);
    songOrder[songCount] = songCount;
    songCount++;
    noteBm(s->f[S_BM]);
}

static long fileSize(const char *path) {
    struct stat st;
    return stat(path, &st) ? 0 : (long) st.st_size;
}

static int loadSongs(JNIEnv *env, jobject self, const char *path, int report) {
    FILE *in = fopen(path, "r");
    if (!in) return 0;
    long size = fileSize(path), done = 0;
    int last = -1;
    char *line;
    while ((line = readLine(in))) {
        done += strlen(line) + 1;
        addSongRow(line);
        free(line);
        int percent = size ? (int) (done * 100 / size) : 100;
        if (report && percent != last) progress(env, self, done, last = percent);
    }
    fclose(in);
    return 1;
}

static void loadDisk(const char *path) {
    FILE *in = fopen(path, "r");
    if (!in) return;
    char *line;
    while ((line = readLine(in))) setAdd(&disk, line), free(line);
    fclose(in);
}

static void freeSongs(void) {
    for (int i = 0; i < songCount; i++) for (int k = 0; k < S_FIELDS; k++) free(songs[i].f[k]);
    free(songs), free(songOrder);
    songs = NULL, songOrder = NULL, songCount = songCap = 0;
}

static void freeSingers(void) {
    for (int i = 0; i < singerCount; i++) for (int k = 0; k < G_FIELDS; k++) free(singers[i].f[k]);
    free(singers), free(singerOrder);
    singers = NULL, singerOrder = NULL, singerCount = singerCap = 0;
}

static void freeLists(void) {
    for (int i = 0; i < listCount; i++) {
        for (int k = 0; k < lists[i].count; k++) free(lists[i].bms[k]);
        free(lists[i].bms), free(lists[i].key);
    }
    free(lists);
    lists = NULL, listCount = 0;
}

/* ---------- Java objects ---------- */

static int isLocal(const Song *s) { return setHas(&disk, s->f[S_FILE]); }

static jobject songObject(JNIEnv *env, const Song *s) {
    jclass cls = (*env)->FindClass(env, "com/ixlatro/utilcode2/JniSongInfo");
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>",
        "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;"
        "Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)V");
    const Singer *g = s->singer >= 0 ? &singers[s->singer] : NULL;
    int idx[] = { S_BM, S_NAME, S_SINGER, S_TYPE, S_LANG, S_FILE, S_VOLUME, S_TRACK, S_PINYIN };
    jstring a[11];
    for (int i = 0; i < 9; i++) a[i] = (*env)->NewStringUTF(env, s->f[idx[i]]);
    a[9] = (*env)->NewStringUTF(env, g ? g->f[G_PICTURE] : "");
    a[10] = (*env)->NewStringUTF(env, g ? g->f[G_PINYIN] : "");
    jobject o = (*env)->NewObject(env, cls, ctor, a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7], a[8], a[9], a[10], (jboolean) isLocal(s));
    for (int i = 0; i < 11; i++) (*env)->DeleteLocalRef(env, a[i]);
    return o;
}

static jobject singerObject(JNIEnv *env, const Singer *g) {
    jclass cls = (*env)->FindClass(env, "com/ixlatro/utilcode2/JniSingerInfo");
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>",
        "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
    return (*env)->NewObject(env, cls, ctor, (*env)->NewStringUTF(env, g->f[G_ID]), (*env)->NewStringUTF(env, g->f[G_NAME]),
                             (*env)->NewStringUTF(env, g->f[G_PINYIN]), (*env)->NewStringUTF(env, g->f[G_PICTURE]));
}

static jobjectArray songArray(JNIEnv *env, const int *hits, int from, int count) {
    jclass cls = (*env)->FindClass(env, "com/ixlatro/utilcode2/JniSongInfo");
    jobjectArray arr = (*env)->NewObjectArray(env, count, cls, NULL);
    for (int i = 0; i < count; i++) {
        jobject o = songObject(env, &songs[hits[from + i]]);
        (*env)->SetObjectArrayElement(env, arr, i, o);
        (*env)->DeleteLocalRef(env, o);
    }
    return arr;
}

static jobjectArray singerArray(JNIEnv *env, const int *hits, int from, int count) {
    jclass cls = (*env)->FindClass(env, "com/ixlatro/utilcode2/JniSingerInfo");
    jobjectArray arr = (*env)->NewObjectArray(env, count, cls, NULL);
    for (int i = 0; i < count; i++) {
        jobject o = singerObject(env, &singers[hits[from + i]]);
        (*env)->SetObjectArrayElement(env, arr, i, o);
        (*env)->DeleteLocalRef(env, o);
    }
    return arr;
}

/* The page (1-based, wrapping) of hits as [from, count). */
static void pageOf(int total, int size, int page, int *from, int *count) {
    int pages = size > 0 ? (total + size - 1) / size : 0;
    if (pages == 0) { *from = 0, *count = 0; return; }
    page = ((page - 1) % pages + pages) % pages;
    *from = page * size;
    *count = total - *from < size ? total - *from : size;
}

/* Fills a QueryResult or QuerySingerResult with the page, the pages beside it and the counts. */
static jobject result(JNIEnv *env, const char *className, int singer, const int *hits, int total, int size, int page,
                      const char *spellSeen, const char *nameSeen) {
    jclass cls = (*env)->FindClass(env, className);
    jobject r = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    const char *sig = singer ? "[Lcom/ixlatro/utilcode2/JniSingerInfo;" : "[Lcom/ixlatro/utilcode2/JniSongInfo;";
    const char *names[] = { "results", "prevPageResults", "nextPageResults" };
    int pages[] = { page, page - 1, page + 1 };
    for (int i = 0; i < 3; i++) {
        int from, count;
        pageOf(total, size, pages[i], &from, &count);
        jobjectArray arr = singer ? singerArray(env, hits, from, count) : songArray(env, hits, from, count);
        (*env)->SetObjectField(env, r, (*env)->GetFieldID(env, cls, names[i], sig), arr);
    }
    (*env)->SetLongField(env, r, (*env)->GetFieldID(env, cls, "totalCount", "J"), (jlong) total);
    (*env)->SetObjectField(env, r, (*env)->GetFieldID(env, cls, "remainingSpellChars", "Ljava/lang/String;"), seenString(env, spellSeen));
    if (!singer) {
        (*env)->SetObjectField(env, r, (*env)->GetFieldID(env, cls, "remainingNameChars", "Ljava/lang/String;"), seenString(env, nameSeen));
    }
    return r;
}

/* Moves the hits whose field equals value to the front, keeping the order of each part. */
static void firstWhere(int *hits, int n, int singer, int field, const char *value) {
    if (!*value) return;
    int *tmp = malloc((n ? n : 1) * sizeof(int)), k = 0;
    for (int pass = 0; pass < 2; pass++) {
        for (int i = 0; i < n; i++) {
            const char *v = singer ? singers[hits[i]].f[field] : songs[hits[i]].f[field];
            if ((strcmp(v, value) == 0) == (pass == 0)) tmp[k++] = hits[i];
        }
    }
    memcpy(hits, tmp, n * sizeof(int));
    free(tmp);
}

/* The song filters shared by the combined queries. */
typedef struct { const char *stroke, *spell, *lang, *name, *typeValue; int words, queryType, local; } Filter;

static int songMatches(const Song *s, const Filter *f) {
    if (*f->stroke && !startsWith(s->f[S_STROKE], f->stroke) && !contains(s->f[S_NAME], f->stroke)) return 0;
    if (f->words > 0 && wordCount(s->f[S_NAME]) != f->words) return 0;
    if (*f->spell && !startsWith(s->f[S_SPELL], f->spell)) return 0;
    if (*f->lang && !oneOf(s->f[S_LANG], f->lang)) return 0;
    if (*f->name && !contains(s->f[S_NAME], f->name)) return 0;
    if (f->queryType == 1 && *f->typeValue && strcmp(s->f[S_TYPE], f->typeValue)) return 0;
    if (f->queryType == 4 && !contains(s->f[S_SINGER], f->typeValue)) return 0;
    if (f->local == 1 && !isLocal(s)) return 0;
    if (f->local == 2 && isLocal(s)) return 0;
    return 1;
}

static int cmpBmDesc(const void *a, const void *b) {
    const char *x = songs[*(const int *) a].f[S_BM], *y = songs[*(const int *) b].f[S_BM];
    size_t lx = strlen(x), ly = strlen(y);
    return lx != ly ? (ly > lx ? 1 : -1) : strcmp(y, x);
}

static jobject querySongs(JNIEnv *env, const int *candidates, int n, const Filter *f, const char *defLang, int size, int page) {
    int *hits = malloc((n ? n : 1) * sizeof(int)), total = 0;
    char spellSeen[128] = { 0 }, nameSeen[128] = { 0 };
    for (int i = 0; i < n; i++) {
        const Song *s = &songs[candidates[i]];
        if (!songMatches(s, f)) continue;
        hits[total++] = candidates[i];
        addNext(spellSeen, s->f[S_SPELL], strlen(f->spell));
        if (startsWith(s->f[S_STROKE], f->stroke)) addNext(nameSeen, s->f[S_STROKE], strlen(f->stroke));
    }
    if (f->queryType == 2) qsort(hits, total, sizeof(int), cmpBmDesc);
    firstWhere(hits, total, 0, S_LANG, defLang);
    jobject r = result(env, "com/ixlatro/utilcode2/SongDatabase$QueryResult", 0, hits, total, size, page, spellSeen, nameSeen);
    free(hits);
    return r;
}

/* ---------- JNI ---------- */

#define JNI(ret, name) JNIEXPORT ret JNICALL Java_com_ixlatro_utilcode2_SongDatabase_##name

JNI(void, setMaxSongBM)(JNIEnv *env, jobject self, jstring bm) {
    char *b = jstr(env, bm);
    pthread_mutex_lock(&lock);
    if (*b) noteBm(b);
    pthread_mutex_unlock(&lock);
    free(b);
}

JNI(jstring, getMaxSongBM)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    jstring s = (*env)->NewStringUTF(env, maxBm ? maxBm : "");
    pthread_mutex_unlock(&lock);
    return s;
}

JNI(void, trimMemory)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    if (songCap > songCount && songCount) {
        songs = realloc(songs, songCount * sizeof(Song));
        songOrder = realloc(songOrder, songCount * sizeof(int));
        songCap = songCount;
    }
    pthread_mutex_unlock(&lock);
}

JNI(void, setDebugMode)(JNIEnv *env, jobject self, jboolean on) { debugMode = on; }

JNI(jboolean, init)(JNIEnv *env, jobject self, jstring songsFile, jstring diskFile, jstring usbFile, jstring dbDir) {
    char *sp = jstr(env, songsFile), *dp = jstr(env, diskFile), *up = jstr(env, usbFile);
    pthread_mutex_lock(&lock);
    freeSongs();
    setClear(&disk);
    free(songsPath), free(diskPath), free(usbPath);
    songsPath = sp, diskPath = dp, usbPath = up;
    int ok = loadSongs(env, self, songsPath, 1);
    loadSongs(env, self, usbPath, 0);
    loadDisk(diskPath);
    if (debugMode) fprintf(stderr, "song-database: %d songs, %d local files\n", songCount, disk.count);
    pthread_mutex_unlock(&lock);
    return (jboolean) ok;
}

JNI(jboolean, initDatabase)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    int ok = songsPath != NULL;
    if (ok) {
        freeSongs();
        setClear(&disk);
        ok = loadSongs(env, self, songsPath, 1);
        loadSongs(env, self, usbPath, 0);
        loadDisk(diskPath);
    }
    pthread_mutex_unlock(&lock);
    return (jboolean) ok;
}

JNI(jboolean, singerInit)(JNIEnv *env, jobject self, jstring singersFile, jstring dbDir) {
    char *path = jstr(env, singersFile);
    pthread_mutex_lock(&lock);
    freeSingers();
    FILE *in = fopen(path, "r");
    if (in) {
        char *line;
        while ((line = readLine(in))) {
            if (strstr(line, "||")) {
                if (singerCount == singerCap) {
                    singerCap = singerCap ? singerCap * 2 : 64;
                    singers = realloc(singers, singerCap * sizeof(Singer));
                    singerOrder = realloc(singerOrder, singerCap * sizeof(int));
                }
                split(line, singers[singerCount].f, G_FIELDS);
                singerOrder[singerCount] = singerCount;
                singerCount++;
            }
            free(line);
        }
        fclose(in);
        for (int i = 0; i < songCount; i++) songs[i].singer = findSinger(songs[i].f[S_SINGER]);
    }
    pthread_mutex_unlock(&lock);
    free(path);
    return (jboolean) (in != NULL);
}

JNI(void, sortByLang)(JNIEnv *env, jobject self, jstring lang) {
    char *l = jstr(env, lang);
    pthread_mutex_lock(&lock);
    for (int i = 0; i < songCount; i++) songOrder[i] = i;
    firstWhere(songOrder, songCount, 0, S_LANG, l);
    pthread_mutex_unlock(&lock);
    free(l);
}

JNI(void, singerSortByLang)(JNIEnv *env, jobject self, jstring lang) {
    char *l = jstr(env, lang);
    pthread_mutex_lock(&lock);
    for (int i = 0; i < singerCount; i++) singerOrder[i] = i;
    firstWhere(singerOrder, singerCount, 1, G_LANG, l);
    pthread_mutex_unlock(&lock);
    free(l);
}

/* (stroke text, word count, spell text, language, name text, type value, query type, language shown
   first, 0 all / 1 local / 2 cloud, page size, page from 1) */
JNI(jobject, queryCombined)(JNIEnv *env, jobject self, jstring stroke, jstring words, jstring spell, jstring lang,
                            jstring name, jstring typeValue, jint queryType, jstring defLang, jint local, jint size, jint page) {
    char *a[] = { jstr(env, stroke), jstr(env, words), jstr(env, spell), jstr(env, lang), jstr(env, name), jstr(env, typeValue), jstr(env, defLang) };
    Filter f = { a[0], a[2], a[3], a[4], a[5], atoi(a[1]), queryType, local };
    pthread_mutex_lock(&lock);
    jobject r = querySongs(env, songOrder, songCount, &f, a[6], size, page);
    pthread_mutex_unlock(&lock);
    for (int i = 0; i < 7; i++) free(a[i]);
    return r;
}

/* (stroke text, word count, spell text, language, name text, language shown first, page size, page from 1) */
JNI(jobject, querySingerCombined)(JNIEnv *env, jobject self, jstring stroke, jstring words, jstring spell, jstring lang,
                                  jstring name, jstring defLang, jint size, jint page) {
    char *a[] = { jstr(env, stroke), jstr(env, words), jstr(env, spell), jstr(env, lang), jstr(env, name), jstr(env, defLang) };
    int n = atoi(a[1]);
    pthread_mutex_lock(&lock);
    int *hits = malloc((singerCount ? singerCount : 1) * sizeof(int)), total = 0;
    char spellSeen[128] = { 0 };
    for (int i = 0; i < singerCount; i++) {
        const Singer *g = &singers[singerOrder[i]];
        if (*a[0] && !startsWith(g->f[G_STROKE], a[0]) && !contains(g->f[G_NAME], a[0])) continue;
        if (n > 0 && wordCount(g->f[G_NAME]) != n) continue;
        if (*a[2] && !startsWith(g->f[G_SPELL], a[2])) continue;
        if (*a[3] && !oneOf(g->f[G_LANG], a[3])) continue;
        if (*a[4] && !contains(g->f[G_NAME], a[4])) continue;
        hits[total++] = singerOrder[i];
        addNext(spellSeen, g->f[G_SPELL], strlen(a[2]));
    }
    firstWhere(hits, total, 1, G_LANG, a[5]);
    jobject r = result(env, "com/ixlatro/utilcode2/SongDatabase$QuerySingerResult", 1, hits, total, size, page, spellSeen, NULL);
    free(hits);
    pthread_mutex_unlock(&lock);
    for (int i = 0; i < 6; i++) free(a[i]);
    return r;
}

static int cmpClicksAsc(const void *a, const void *b) {
    return songs[*(const int *) a].clicks - songs[*(const int *) b].clicks;
}

static int cmpClicksDesc(const void *a, const void *b) { return cmpClicksAsc(b, a); }

/* Songs sung between min and max times (local ones only if asked), fewest first or most first. */
JNI(jobject, queryByClickCount)(JNIEnv *env, jobject self, jint min, jint max, jboolean fewestFirst, jboolean localOnly, jint limit) {
    pthread_mutex_lock(&lock);
    int *hits = malloc((songCount ? songCount : 1) * sizeof(int)), total = 0;
    for (int i = 0; i < songCount; i++) {
        const Song *s = &songs[songOrder[i]];
        if (s->clicks >= min && s->clicks <= max && (!localOnly || isLocal(s))) hits[total++] = songOrder[i];
    }
    qsort(hits, total, sizeof(int), fewestFirst ? cmpClicksAsc : cmpClicksDesc);
    char none[128] = { 0 };
    jobject r = result(env, "com/ixlatro/utilcode2/SongDatabase$QueryResult", 0, hits, total, limit, 1, none, none);
    free(hits);
    pthread_mutex_unlock(&lock);
    return r;
}

static int walk(const char *dir, char **exts, int extCount, FILE *out) {
    DIR *d = opendir(dir);
    if (!d) return 0;
    struct dirent *e;
    char path[4096];
    while ((e = readdir(d))) {
        if (e->d_name[0] == '.') continue;
        snprintf(path, sizeof path, "%s/%s", dir, e->d_name);
        struct stat st;
        if (stat(path, &st)) continue;
        if (S_ISDIR(st.st_mode)) {
            walk(path, exts, extCount, out);
            continue;
        }
        const char *dot = strrchr(e->d_name, '.');
        for (int i = 0; dot && i < extCount; i++) {
            if (startsWith(dot + 1, exts[i]) && strlen(dot + 1) == strlen(exts[i])) {
                fprintf(out, "%s\n", e->d_name);
                setAdd(&disk, e->d_name);
                break;
            }
        }
    }
    closedir(d);
    return 1;
}

/* Lists the song files under the folders (by extension) into output; they become local. */
JNI(jboolean, searchFiles)(JNIEnv *env, jobject self, jobjectArray dirs, jobjectArray exts, jstring output) {
    char *outPath = jstr(env, output);
    int nd = dirs ? (*env)->GetArrayLength(env, dirs) : 0, ne = exts ? (*env)->GetArrayLength(env, exts) : 0;
    char **e = malloc((ne ? ne : 1) * sizeof(char *));
    for (int i = 0; i < ne; i++) e[i] = jstr(env, (*env)->GetObjectArrayElement(env, exts, i));
    pthread_mutex_lock(&lock);
    FILE *out = fopen(outPath, "w");
    int ok = out != NULL;
    if (ok) {
        setClear(&disk);
        for (int i = 0; i < nd; i++) {
            char *dir = jstr(env, (*env)->GetObjectArrayElement(env, dirs, i));
            walk(dir, e, ne, out);
            free(dir);
        }
        fclose(out);
    }
    pthread_mutex_unlock(&lock);
    for (int i = 0; i < ne; i++) free(e[i]);
    free(e), free(outPath);
    return (jboolean) ok;
}

static BmList *findList(const char *key) {
    for (int i = 0; i < listCount; i++) if (!strcmp(lists[i].key, key)) return &lists[i];
    return NULL;
}

/* (list key, stroke text, word count, spell text, language, name text, 0 all / 1 local / 2 cloud, page size, page from 1) */
JNI(jobject, queryByBmsCombined)(JNIEnv *env, jobject self, jstring key, jstring stroke, jstring words, jstring spell,
                                 jstring lang, jstring name, jint local, jint size, jint page) {
    char *a[] = { jstr(env, key), jstr(env, stroke), jstr(env, words), jstr(env, spell), jstr(env, lang), jstr(env, name) };
    Filter f = { a[1], a[3], a[4], a[5], "", atoi(a[2]), 0, local };
    pthread_mutex_lock(&lock);
    BmList *list = findList(a[0]);
    int n = 0, *candidates = malloc(((list ? list->count : 0) + 1) * sizeof(int));
    for (int i = 0; list && i < list->count; i++) {
        int s = findSong(list->bms[i]);
        if (s >= 0) candidates[n++] = s;
    }
    jobject r = querySongs(env, candidates, n, &f, "", size, page);
    pthread_mutex_unlock(&lock);
    free(candidates);
    for (int i = 0; i < 6; i++) free(a[i]);
    return r;
}

JNI(jboolean, readSongBmsFromFile)(JNIEnv *env, jobject self, jstring file, jstring key) {
    char *path = jstr(env, file), *k = jstr(env, key);
    FILE *in = fopen(path, "r");
    pthread_mutex_lock(&lock);
    BmList *list = findList(k);
    if (!list) {
        lists = realloc(lists, (listCount + 1) * sizeof(BmList));
        list = &lists[listCount++];
        list->key = dup(k), list->bms = NULL, list->count = 0;
    }
    if (in) {
        char *line;
        while ((line = readLine(in))) {
            char *bm = strtok(line, "| \t");
            if (bm) {
                list->bms = realloc(list->bms, (list->count + 1) * sizeof(char *));
                list->bms[list->count++] = dup(bm);
            }
            free(line);
        }
        fclose(in);
    }
    pthread_mutex_unlock(&lock);
    free(path), free(k);
    return (jboolean) (in != NULL);
}

/* Appends a line; a song row added to the USB songs file and a file added to disk.txt count at once. */
JNI(jboolean, appendLineToFile)(JNIEnv *env, jobject self, jstring file, jstring line) {
    char *path = jstr(env, file), *text = jstr(env, line);
    pthread_mutex_lock(&lock);
    FILE *out = fopen(path, "a");
    if (out) {
        fprintf(out, "%s\n", text);
        fclose(out);
        if (usbPath && !strcmp(path, usbPath)) addSongRow(text);
        if (diskPath && !strcmp(path, diskPath)) setAdd(&disk, text);
    }
    pthread_mutex_unlock(&lock);
    free(path), free(text);
    return (jboolean) (out != NULL);
}

JNI(jobject, queryBySongBm)(JNIEnv *env, jobject self, jstring bm) {
    char *b = jstr(env, bm);
    pthread_mutex_lock(&lock);
    int i = findSong(b);
    jobject o = i >= 0 ? songObject(env, &songs[i]) : NULL;
    pthread_mutex_unlock(&lock);
    free(b);
    return o;
}

/* The songs of the first max(a, b) numbers, in their order; an unknown number gives null. */
JNI(jobjectArray, queryBySongBms)(JNIEnv *env, jobject self, jobjectArray bms, jint a, jint b) {
    int n = bms ? (*env)->GetArrayLength(env, bms) : 0, limit = a > b ? a : b;
    if (n > limit) n = limit;
    jobjectArray arr = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "com/ixlatro/utilcode2/JniSongInfo"), NULL);
    pthread_mutex_lock(&lock);
    for (int i = 0; i < n; i++) {
        char *bm = jstr(env, (*env)->GetObjectArrayElement(env, bms, i));
        int s = findSong(bm);
        if (s >= 0) (*env)->SetObjectArrayElement(env, arr, i, songObject(env, &songs[s]));
        free(bm);
    }
    pthread_mutex_unlock(&lock);
    return arr;
}

JNI(jboolean, loadClickCounts)(JNIEnv *env, jobject self, jstring file) {
    char *path = jstr(env, file);
    FILE *in = fopen(path, "r");
    pthread_mutex_lock(&lock);
    if (in) {
        char *line, *f[2];
        while ((line = readLine(in))) {
            split(line, f, 2);
            int s = findSong(f[0]);
            if (s >= 0) songs[s].clicks = atoi(f[1]);
            free(f[0]), free(f[1]), free(line);
        }
        fclose(in);
    }
    pthread_mutex_unlock(&lock);
    free(path);
    return (jboolean) (in != NULL);
}

static int saveClicks(const char *path) {
    FILE *out = fopen(path, "w");
    if (!out) return 0;
    for (int i = 0; i < songCount; i++) if (songs[i].clicks) fprintf(out, "%s||%d\n", songs[i].f[S_BM], songs[i].clicks);
    fclose(out);
    return 1;
}

JNI(jboolean, saveClickCountCacheToFile)(JNIEnv *env, jobject self, jstring file) {
    char *path = jstr(env, file);
    pthread_mutex_lock(&lock);
    int ok = saveClicks(path);
    pthread_mutex_unlock(&lock);
    free(path);
    return (jboolean) ok;
}

/* One more play of the song. */
JNI(jboolean, updateClickCountCache)(JNIEnv *env, jobject self, jstring bm, jboolean newRecord) {
    char *b = jstr(env, bm);
    pthread_mutex_lock(&lock);
    int s = findSong(b);
    if (s >= 0) songs[s].clicks++;
    pthread_mutex_unlock(&lock);
    free(b);
    return (jboolean) (s >= 0);
}

JNI(void, close)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    freeSongs(), freeSingers(), freeLists();
    setClear(&disk);
    free(maxBm);
    maxBm = NULL;
    pthread_mutex_unlock(&lock);
}
