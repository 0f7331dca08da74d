/*
 * Native library EvvaVo: the RAR and 7z natives of com.velvera.evvavo.archive.ExtractFileApi,
 * on libarchive.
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

#include <archive.h>
#include <archive_entry.h>

#define FORMATS_RAR 1
#define FORMATS_7Z 2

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

static struct archive *open_reader(const char *path, int formats, const char *password) {
    struct archive *a = archive_read_new();
    if (a == NULL) return NULL;
    archive_read_support_filter_all(a);
    if (formats == FORMATS_RAR) {
        archive_read_support_format_rar(a);
        archive_read_support_format_rar5(a);
    } else {
        archive_read_support_format_7zip(a);
    }
    if (password != NULL && password[0] != '\0') archive_read_add_passphrase(a, password);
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

/* Reads a RAR5 variable-length number; 0 at the end of the file. */
static int rar5_read_vint(FILE *f, unsigned long long *out) {
    unsigned long long v = 0;
    for (int shift = 0; shift < 64; shift += 7) {
        int b = fgetc(f);
        if (b == EOF) return 0;
        v |= (unsigned long long) (b & 0x7F) << shift;
        if (!(b & 0x80)) {
            *out = v;
            return 1;
        }
    }
    return 0;
}

/* The same from buf[*pos..end). */
static int rar5_vint(const unsigned char *buf, size_t end, size_t *pos, unsigned long long *out) {
    unsigned long long v = 0;
    for (int shift = 0; *pos < end && shift < 64; shift += 7) {
        unsigned char b = buf[(*pos)++];
        v |= (unsigned long long) (b & 0x7F) << shift;
        if (!(b & 0x80)) {
            *out = v;
            return 1;
        }
    }
    return 0;
}

/*
 * libarchive 3.6 reads past RAR5 encryption without telling (and would hand on the encrypted
 * bytes): walks the RAR5 headers for an archive encryption header (type 4) or a file header with
 * an encryption extra record (type 1).
 */
static int rar5_encrypted(const char *path) {
    static const unsigned char sig[8] = {0x52, 0x61, 0x72, 0x21, 0x1A, 0x07, 0x01, 0x00};
    FILE *f = fopen(path, "rb");
    if (f == NULL) return 0;
    unsigned char head[8];
    int found = 0;
    if (fread(head, 1, 8, f) == 8 && memcmp(head, sig, 8) == 0) {
        for (;;) {
            unsigned long long size, type, flags, extra = 0, data = 0;
            /* Each header: CRC32, size, then size bytes of header. */
            if (fseek(f, 4, SEEK_CUR) != 0 || !rar5_read_vint(f, &size) || size == 0
                    || size > (1 << 21)) break;
            unsigned char *h = malloc(size);
            if (h == NULL || fread(h, 1, size, f) != size) {
                free(h);
                break;
            }
            size_t p = 0;
            int ok = rar5_vint(h, size, &p, &type) && rar5_vint(h, size, &p, &flags)
                    && (!(flags & 1) || rar5_vint(h, size, &p, &extra))
                    && (!(flags & 2) || rar5_vint(h, size, &p, &data)) && extra <= size - p;
            if (ok && type == 4) found = 1;
            /* The extra area closes a file header: records of size, type, data. */
            for (size_t q = size - extra; ok && !found && type == 2 && q < size;) {
                unsigned long long rsize, rtype;
                if (!rar5_vint(h, size, &q, &rsize) || rsize == 0 || rsize > size - q) break;
                size_t next = q + rsize;
                if (rar5_vint(h, size, &q, &rtype) && rtype == 1) found = 1;
                q = next;
            }
            free(h);
            if (!ok || found || type == 5) break;
            if (data > 0 && fseek(f, (long) data, SEEK_CUR) != 0) break;
        }
    }
    fclose(f);
    return found;
}

/* Extracts every entry of path under dest; 1 only when all were written. */
static int extract_all(const char *path, const char *dest, const char *password, int formats) {
    if (formats == FORMATS_RAR && rar5_encrypted(path)) return 0;
    struct archive *a = open_reader(path, formats, password);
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
        /* libarchive cannot decrypt RAR or 7z data and would hand on the raw bytes. */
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

static int rar_has_password(const char *path) {
    struct archive *a = open_reader(path, FORMATS_RAR, NULL);
    if (a == NULL) return 0;
    int found = 0;
    struct archive_entry *e;
    for (;;) {
        int r = archive_read_next_header(a, &e);
        if (r == ARCHIVE_EOF || r < ARCHIVE_WARN) break;
        if (archive_entry_is_encrypted(e)) {
            found = 1;
            break;
        }
    }
    /* Encrypted RAR4 headers stop next_header, but the reader has seen the encryption. */
    if (!found && archive_read_has_encrypted_entries(a) > 0) found = 1;
    archive_read_free(a);
    return found || rar5_encrypted(path);
}

JNIEXPORT jboolean JNICALL
Java_com_velvera_evvavo_archive_ExtractFileApi_nativeRarHasPassword(JNIEnv *env, jclass clazz,
        jstring jpath) {
    (void) clazz;
    char *path = utf8_of(env, jpath);
    if (path == NULL) return JNI_FALSE;
    locale_t made, old = utf8_locale(&made);
    int found = rar_has_password(path);
    restore_locale(old, made);
    free(path);
    return found ? JNI_TRUE : JNI_FALSE;
}

static jboolean extract_java(JNIEnv *env, jstring jpath, jstring jdest, jstring jpassword,
        int formats) {
    char *path = utf8_of(env, jpath);
    char *dest = utf8_of(env, jdest);
    char *password = utf8_of(env, jpassword);
    int ok = 0;
    if (path != NULL && dest != NULL && dest[0] != '\0') {
        locale_t made, old = utf8_locale(&made);
        ok = extract_all(path, dest, password, formats);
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
    return extract_java(env, jpath, jdest, jpassword, FORMATS_RAR);
}

JNIEXPORT jboolean JNICALL
Java_com_velvera_evvavo_archive_ExtractFileApi_nativeExtract7z(JNIEnv *env, jclass clazz,
        jstring jpath, jstring jdest) {
    (void) clazz;
    return extract_java(env, jpath, jdest, NULL, FORMATS_7Z);
}
