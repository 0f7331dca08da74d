/*
 * Native library EvvaVo: the RAR and 7z natives of com.velvera.evvavo.archive.ExtractFileApi,
 * RAR (v4 and v5, with passwords) on libunrar and 7z on libarchive.
 *
 *   nativeRarHasPassword(path)          true when the RAR needs a password (encrypted headers or
 *                                       any entry with encrypted data); false otherwise.
 *   nativeExtractRar(path, dest, pass)  every entry under dest; true only if all were written.
 *   nativeExtract7z(path, dest)         the same for 7z, without a password.
 *
 * None of them throws. Names are handled as UTF-8 whatever the JVM's locale, and nothing is
 * written outside dest: entries named with ".." or a leading "/" are skipped, and so are links
 * that point out of the folder.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <locale.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <wchar.h>

#include <archive.h>
#include <archive_entry.h>

#define _UNIX
#include <unrar/dll.hpp>

/* A Java string as standard UTF-8 (JNI's own form is modified UTF-8); free() the result. */
static char *utf8_of(JNIEnv *env, jstring s) {
    if (s == NULL) return NULL;
    jsize n = (*env)->GetStringLength(env, s);
    const jchar *u = (*env)->GetStringChars(env, s, NULL);
    if (u == NULL) return NULL;
    char *out = malloc((size_t) n * 3 + 1);
    size_t o = 0;
    for (jsize i = 0; out != NULL && i < n; i++) {
        unsigned long c = u[i];
        if (c >= 0xD800 && c < 0xDC00 && i + 1 < n && u[i + 1] >= 0xDC00 && u[i + 1] < 0xE000) {
            c = 0x10000 + ((c - 0xD800) << 10) + (u[i + 1] - 0xDC00);
            i++;
        }
        if (c < 0x80) {
            out[o++] = (char) c;
        } else if (c < 0x800) {
            out[o++] = (char) (0xC0 | (c >> 6));
            out[o++] = (char) (0x80 | (c & 0x3F));
        } else if (c < 0x10000) {
            out[o++] = (char) (0xE0 | (c >> 12));
            out[o++] = (char) (0x80 | ((c >> 6) & 0x3F));
            out[o++] = (char) (0x80 | (c & 0x3F));
        } else {
            out[o++] = (char) (0xF0 | (c >> 18));
            out[o++] = (char) (0x80 | ((c >> 12) & 0x3F));
            out[o++] = (char) (0x80 | ((c >> 6) & 0x3F));
            out[o++] = (char) (0x80 | (c & 0x3F));
        }
    }
    if (out != NULL) out[o] = '\0';
    (*env)->ReleaseStringChars(env, s, u);
    return out;
}

/* Switches the calling thread to a UTF-8 locale; returns the previous one for restore_locale. */
static locale_t utf8_locale(locale_t *made) {
    *made = newlocale(LC_CTYPE_MASK, "C.UTF-8", (locale_t) 0);
    if (*made == (locale_t) 0) return (locale_t) 0;
    return uselocale(*made);
}

static void restore_locale(locale_t old, locale_t made) {
    if (made == (locale_t) 0) return;
    uselocale(old);
    freelocale(made);
}

static struct archive *open_reader(const char *path) {
    struct archive *a = archive_read_new();
    if (a == NULL) return NULL;
    archive_read_support_filter_all(a);
    archive_read_support_format_7zip(a);
    if (archive_read_open_filename(a, path, 10240) != ARCHIVE_OK) {
        archive_read_free(a);
        return NULL;
    }
    return a;
}

/* True for a name that is absolute or has a ".." part. */
static int leaves_folder(const char *name) {
    if (name == NULL || name[0] == '/') return 1;
    for (const char *p = name; *p != '\0';) {
        size_t len = strcspn(p, "/");
        if (len == 2 && p[0] == '.' && p[1] == '.') return 1;
        p += len;
        if (*p == '/') p++;
    }
    return 0;
}

/* True when the symbolic link at name (inside the folder) points out of it. */
static int link_leaves_folder(const char *name, const char *target) {
    if (target == NULL || target[0] == '/') return 1;
    int depth = 0;
    for (const char *p = name; *p != '\0';) {
        size_t len = strcspn(p, "/");
        const char *next = p + len;
        if (*next == '/') next++;
        if (*next != '\0' && len > 0 && !(len == 1 && p[0] == '.')) depth++;
        p = next;
    }
    for (const char *p = target; *p != '\0';) {
        size_t len = strcspn(p, "/");
        if (len == 2 && p[0] == '.' && p[1] == '.') {
            if (--depth < 0) return 1;
        } else if (len > 0 && !(len == 1 && p[0] == '.')) {
            depth++;
        }
        p += len;
        if (*p == '/') p++;
    }
    return 0;
}

static char *join(const char *dest, const char *name) {
    size_t dl = strlen(dest);
    while (dl > 1 && dest[dl - 1] == '/') dl--;
    char *out = malloc(dl + strlen(name) + 2);
    if (out == NULL) return NULL;
    memcpy(out, dest, dl);
    out[dl] = '/';
    strcpy(out + dl + 1, name);
    return out;
}

static int copy_data(struct archive *in, struct archive *out) {
    const void *buf;
    size_t size;
    la_int64_t offset;
    for (;;) {
        int r = archive_read_data_block(in, &buf, &size, &offset);
        if (r == ARCHIVE_EOF) return 1;
        if (r < ARCHIVE_WARN) return 0;
        if (archive_write_data_block(out, buf, size, offset) < ARCHIVE_WARN) return 0;
    }
}

/* Extracts every entry of the 7z at path under dest; 1 only when all were written. */
static int extract_7z(const char *path, const char *dest) {
    struct archive *a = open_reader(path);
    if (a == NULL) return 0;
    struct archive *w = archive_write_disk_new();
    if (w == NULL) {
        archive_read_free(a);
        return 0;
    }
    archive_write_disk_set_options(w, ARCHIVE_EXTRACT_TIME | ARCHIVE_EXTRACT_SECURE_NODOTDOT
            | ARCHIVE_EXTRACT_SECURE_SYMLINKS);

    int ok = 1;
    struct archive_entry *e;
    for (;;) {
        int r = archive_read_next_header(a, &e);
        if (r == ARCHIVE_EOF) break;
        if (r < ARCHIVE_WARN) {
            ok = 0;
            break;
        }
        /* libarchive cannot decrypt 7z data and would hand on the raw bytes. */
        if (archive_entry_is_data_encrypted(e)) {
            ok = 0;
            break;
        }
        const char *name = archive_entry_pathname_utf8(e);
        if (name == NULL) name = archive_entry_pathname(e);
        if (name == NULL || name[0] == '\0') continue;
        if (leaves_folder(name)) continue;
        const char *hardlink = archive_entry_hardlink_utf8(e);
        if (hardlink == NULL) hardlink = archive_entry_hardlink(e);
        if (hardlink != NULL && leaves_folder(hardlink)) continue;
        if (archive_entry_filetype(e) == AE_IFLNK) {
            const char *target = archive_entry_symlink_utf8(e);
            if (target == NULL) target = archive_entry_symlink(e);
            if (link_leaves_folder(name, target)) continue;
        }

        char *full = join(dest, name);
        char *fullLink = hardlink != NULL ? join(dest, hardlink) : NULL;
        if (full == NULL || (hardlink != NULL && fullLink == NULL)) {
            free(full);
            free(fullLink);
            ok = 0;
            break;
        }
        archive_entry_set_pathname_utf8(e, full);
        if (fullLink != NULL) archive_entry_set_hardlink_utf8(e, fullLink);
        free(full);
        free(fullLink);

        if (archive_write_header(w, e) < ARCHIVE_WARN) {
            ok = 0;
            break;
        }
        if (archive_entry_size(e) > 0 && !copy_data(a, w)) {
            /* An entry that could not be read whole is not left on disk. */
            archive_write_finish_entry(w);
            remove(archive_entry_pathname(e));
            ok = 0;
            break;
        }
        if (archive_write_finish_entry(w) < ARCHIVE_WARN) {
            ok = 0;
            break;
        }
    }
    archive_write_free(w);
    archive_read_free(a);
    return ok;
}

/* What libunrar's callback reads and tells: the password to hand on, and whether one was asked. */
struct rar_job {
    const wchar_t *password;
    int asked;
};

/* Hands on the password when libunrar asks for one; without one, the asking ends the work. */
static int CALLBACK rar_callback(UINT msg, LPARAM user, LPARAM p1, LPARAM p2) {
    struct rar_job *job = (struct rar_job *) user;
    if (msg == UCM_NEEDPASSWORDW) {
        job->asked = 1;
        if (job->password == NULL || job->password[0] == L'\0' || p2 <= 0) return -1;
        wcsncpy((wchar_t *) p1, job->password, (size_t) p2);
        ((wchar_t *) p1)[p2 - 1] = L'\0';
        return 1;
    }
    /* Data goes on; a missing volume, or a narrow password ask after a refused wide one, stops. */
    return msg == UCM_PROCESSDATA ? 0 : -1;
}

/* Opens the RAR at path for mode; NULL when it cannot be read (or its headers not decrypted). */
static HANDLE open_rar(const char *path, unsigned int mode, struct rar_job *job, unsigned int *flags) {
    struct RAROpenArchiveDataEx open;
    memset(&open, 0, sizeof open);
    open.ArcName = (char *) path;
    open.OpenMode = mode;
    open.Callback = rar_callback;
    open.UserData = (LPARAM) job;
    HANDLE h = RAROpenArchiveEx(&open);
    *flags = open.Flags;
    if (h != NULL && open.OpenResult != ERAR_SUCCESS) {
        RARCloseArchive(h);
        return NULL;
    }
    return h;
}

/* A wide (UTF-32) name as UTF-8 in a thread with the UTF-8 locale; free() the result. */
static char *utf8_of_wide(const wchar_t *name) {
    size_t n = wcstombs(NULL, name, 0);
    if (n == (size_t) -1) return NULL;
    char *out = malloc(n + 1);
    if (out != NULL) wcstombs(out, name, n + 1);
    return out;
}

/* True when the entry, or the file or folder it links to, is outside the folder. */
static int rar_entry_leaves_folder(const char *name, const struct RARHeaderDataEx *h) {
    if (leaves_folder(name)) return 1;
    if (h->RedirType == 0) return 0;
    char *target = utf8_of_wide(h->RedirName);
    /* 1 and 2 are symbolic links, 3 a junction, 4 a hard link and 5 a copy of an entry. */
    int out = target == NULL || h->RedirType == 3
            || (h->RedirType <= 2 ? link_leaves_folder(name, target) : leaves_folder(target));
    free(target);
    return out;
}

/*
 * Extracts every entry of the RAR at path under dest, or, when dest is NULL, only reads the
 * headers and tells whether a password is needed. Returns 1 when all entries were written
 * (or a password is needed), 0 otherwise.
 */
static int walk_rar(const char *path, const char *dest, const wchar_t *password) {
    struct rar_job job = {password, 0};
    unsigned int flags = 0;
    HANDLE h = open_rar(path, dest != NULL ? RAR_OM_EXTRACT : RAR_OM_LIST, &job, &flags);
    if (h == NULL) return dest == NULL && job.asked;
    int found = (flags & ROADF_ENCHEADERS) != 0, ok = 1;
    struct RARHeaderDataEx e;
    wchar_t target[1024];
    memset(&e, 0, sizeof e);
    for (;;) {
        e.RedirName = target;
        e.RedirNameSize = 1024;
        target[0] = L'\0';
        int r = RARReadHeaderEx(h, &e);
        if (r == ERAR_END_ARCHIVE) break;
        if (r != ERAR_SUCCESS) {
            ok = 0;
            break;
        }
        if (e.Flags & RHDF_ENCRYPTED) found = 1;
        char *name = dest != NULL ? utf8_of_wide(e.FileNameW) : NULL;
        if (name == NULL || name[0] == '\0' || rar_entry_leaves_folder(name, &e)) {
            r = RARProcessFile(h, RAR_SKIP, NULL, NULL);
        } else if ((r = RARProcessFile(h, RAR_EXTRACT, (char *) dest, NULL)) != ERAR_SUCCESS) {
            /* An entry that could not be written whole is not left on disk. */
            char *full = join(dest, name);
            if (full != NULL && !(e.Flags & RHDF_DIRECTORY)) remove(full);
            free(full);
        }
        free(name);
        if (r != ERAR_SUCCESS) {
            ok = 0;
            break;
        }
    }
    RARCloseArchive(h);
    return dest == NULL ? found || job.asked : ok;
}

/* A UTF-8 string as wide characters in a thread with the UTF-8 locale; free() the result. */
static wchar_t *wide_of_utf8(const char *s) {
    if (s == NULL) return NULL;
    size_t n = mbstowcs(NULL, s, 0);
    if (n == (size_t) -1) return NULL;
    wchar_t *out = malloc((n + 1) * sizeof *out);
    if (out != NULL) mbstowcs(out, s, n + 1);
    return out;
}

JNIEXPORT jboolean JNICALL
Java_com_velvera_evvavo_archive_ExtractFileApi_nativeRarHasPassword(JNIEnv *env, jclass clazz,
        jstring jpath) {
    (void) clazz;
    char *path = utf8_of(env, jpath);
    if (path == NULL) return JNI_FALSE;
    locale_t made, old = utf8_locale(&made);
    int found = walk_rar(path, NULL, NULL);
    restore_locale(old, made);
    free(path);
    return found ? JNI_TRUE : JNI_FALSE;
}

/* Extracts the RAR (with its password) or, when rar is 0, the 7z at jpath under jdest. */
static jboolean extract_java(JNIEnv *env, jstring jpath, jstring jdest, jstring jpassword, int rar) {
    char *path = utf8_of(env, jpath);
    char *dest = utf8_of(env, jdest);
    char *password = utf8_of(env, jpassword);
    int ok = 0;
    if (path != NULL && dest != NULL && dest[0] != '\0') {
        locale_t made, old = utf8_locale(&made);
        if (rar) {
            wchar_t *wide = wide_of_utf8(password);
            ok = walk_rar(path, dest, wide);
            free(wide);
        } else {
            ok = extract_7z(path, dest);
        }
        restore_locale(old, made);
    }
    free(path);
    free(dest);
    free(password);
    return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL
Java_com_velvera_evvavo_archive_ExtractFileApi_nativeExtractRar(JNIEnv *env, jclass clazz,
        jstring jpath, jstring jdest, jstring jpassword) {
    (void) clazz;
    return extract_java(env, jpath, jdest, jpassword, 1);
}

JNIEXPORT jboolean JNICALL
Java_com_velvera_evvavo_archive_ExtractFileApi_nativeExtract7z(JNIEnv *env, jclass clazz,
        jstring jpath, jstring jdest) {
    (void) clazz;
    return extract_java(env, jpath, jdest, NULL, 0);
}
