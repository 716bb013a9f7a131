/*
 * Stand-in for the Solaris kernel-statistics library "stat" (libstat.so) that
 * examples.mo.kstat.KernelStat loads through JNI. Solaris kstat is not to be
 * had on Linux, so this library answers KernelStat's native methods from
 * Linux's /proc instead:
 *   - module "cpu_stat", instances "cpu_stat0", "cpu_stat1", ... (raw type):
 *     the per-cpu counters of /proc/stat (user, nice, system, idle, iowait,
 *     irq, softirq);
 *   - one module per network interface of /proc/net/dev (the interface name
 *     without its trailing digits, e.g. "eth" for "eth0", "lo" for "lo"),
 *     instance the interface name (named type): rbytes, ipackets, ierrors,
 *     norcvbuf, framing, multircv, obytes, opackets, oerrors, noxmtbuf,
 *     collisions, nocarrier.
 * Every value is a "Long" property. Built with gcc by 006_examples/pom.xml
 * into 006_examples/target/libstat.so.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <ctype.h>

/* KernelStat.STAT_RAW and KernelStat.STAT_NAMED */
#define STAT_RAW   0
#define STAT_NAMED 1

#define MAX_ENTRIES 256
#define MAX_VALUES  12

struct entry {
    char module[64];
    char instance[64];
    int type;
    int count;
    const char **names;
    long long values[MAX_VALUES];
};

static const char *cpu_names[] = {
    "user", "nice", "system", "idle", "iowait", "irq", "softirq"
};

static const char *net_names[] = {
    "rbytes", "ipackets", "ierrors", "norcvbuf", "framing", "multircv",
    "obytes", "opackets", "oerrors", "noxmtbuf", "collisions", "nocarrier"
};

/* The /proc/net/dev columns of the net_names above. */
static const int net_columns[] = { 0, 1, 2, 3, 5, 7, 8, 9, 10, 11, 13, 14 };

/* Reads the per-cpu lines of /proc/stat. */
static int read_cpus(struct entry *e, int n)
{
    char line[512];
    FILE *f = fopen("/proc/stat", "r");
    if (f == NULL)
        return n;
    while (n < MAX_ENTRIES && fgets(line, sizeof(line), f) != NULL) {
        int cpu;
        long long v[7];
        if (sscanf(line, "cpu%d %lld %lld %lld %lld %lld %lld %lld", &cpu,
                   &v[0], &v[1], &v[2], &v[3], &v[4], &v[5], &v[6]) != 8
            || !isdigit((unsigned char) line[3]))
            continue;
        snprintf(e[n].module, sizeof(e[n].module), "cpu_stat");
        snprintf(e[n].instance, sizeof(e[n].instance), "cpu_stat%d", cpu);
        e[n].type = STAT_RAW;
        e[n].count = 7;
        e[n].names = cpu_names;
        memcpy(e[n].values, v, sizeof(v));
        n++;
    }
    fclose(f);
    return n;
}

/* Reads the interface lines of /proc/net/dev. */
static int read_nets(struct entry *e, int n)
{
    char line[512];
    FILE *f = fopen("/proc/net/dev", "r");
    if (f == NULL)
        return n;
    while (n < MAX_ENTRIES && fgets(line, sizeof(line), f) != NULL) {
        char *colon = strchr(line, ':');
        char *name = line;
        char *p;
        long long v[16];
        int i, len;
        if (colon == NULL)
            continue;
        *colon = '\0';
        while (isspace((unsigned char) *name))
            name++;
        p = colon + 1;
        for (i = 0; i < 16; i++)
            v[i] = strtoll(p, &p, 10);
        snprintf(e[n].instance, sizeof(e[n].instance), "%.63s", name);
        snprintf(e[n].module, sizeof(e[n].module), "%.63s", name);
        len = strlen(e[n].module);
        while (len > 1 && isdigit((unsigned char) e[n].module[len - 1]))
            e[n].module[--len] = '\0';
        e[n].type = STAT_NAMED;
        e[n].count = 12;
        e[n].names = net_names;
        for (i = 0; i < 12; i++)
            e[n].values[i] = v[net_columns[i]];
        n++;
    }
    fclose(f);
    return n;
}

static int read_all(struct entry *e)
{
    return read_nets(e, read_cpus(e, 0));
}

/* A null Java string matches any name. */
static int matches(JNIEnv *env, jstring js, const char *value)
{
    const char *s;
    int same;
    if (js == NULL)
        return 1;
    s = (*env)->GetStringUTFChars(env, js, NULL);
    same = strcmp(s, value) == 0;
    (*env)->ReleaseStringUTFChars(env, js, s);
    return same;
}

/* The entry of the module and instance, or NULL. */
static struct entry *find(JNIEnv *env, struct entry *e, int n,
                          jstring module, jstring instance)
{
    int i;
    for (i = 0; i < n; i++)
        if (matches(env, module, e[i].module) &&
            matches(env, instance, e[i].instance))
            return &e[i];
    return NULL;
}

/* "module:instance" pairs separated by spaces, or null when none matches. */
JNIEXPORT jstring JNICALL
Java_examples_mo_kstat_KernelStat_statGetList(JNIEnv *env, jobject self,
        jstring module, jstring instance, jint type)
{
    struct entry e[MAX_ENTRIES];
    char buf[MAX_ENTRIES * 130];
    int i, n = read_all(e);
    buf[0] = '\0';
    for (i = 0; i < n; i++) {
        if (!matches(env, module, e[i].module) ||
            !matches(env, instance, e[i].instance) ||
            (type >= 0 && type != e[i].type))
            continue;
        if (buf[0] != '\0')
            strcat(buf, " ");
        strcat(buf, e[i].module);
        strcat(buf, ":");
        strcat(buf, e[i].instance);
    }
    return buf[0] == '\0' ? NULL : (*env)->NewStringUTF(env, buf);
}

/* The value of a property as decimal text, or null. */
JNIEXPORT jstring JNICALL
Java_examples_mo_kstat_KernelStat_statGetValue(JNIEnv *env, jobject self,
        jstring module, jstring instance, jstring property)
{
    struct entry e[MAX_ENTRIES];
    struct entry *found = find(env, e, read_all(e), module, instance);
    char buf[32];
    int i;
    if (found == NULL || property == NULL)
        return NULL;
    for (i = 0; i < found->count; i++)
        if (matches(env, property, found->names[i])) {
            snprintf(buf, sizeof(buf), "%lld", found->values[i]);
            return (*env)->NewStringUTF(env, buf);
        }
    return NULL;
}

/* "name:Type" pairs separated by spaces, or null. */
JNIEXPORT jstring JNICALL
Java_examples_mo_kstat_KernelStat_statProperties(JNIEnv *env, jobject self,
        jstring module, jstring instance)
{
    struct entry e[MAX_ENTRIES];
    struct entry *found = find(env, e, read_all(e), module, instance);
    char buf[MAX_VALUES * 32];
    int i;
    if (found == NULL)
        return NULL;
    buf[0] = '\0';
    for (i = 0; i < found->count; i++) {
        if (i > 0)
            strcat(buf, " ");
        strcat(buf, found->names[i]);
        strcat(buf, ":Long");
    }
    return (*env)->NewStringUTF(env, buf);
}

/* The type of the module and instance, or -1. */
JNIEXPORT jint JNICALL
Java_examples_mo_kstat_KernelStat_statType(JNIEnv *env, jobject self,
        jstring module, jstring instance)
{
    struct entry e[MAX_ENTRIES];
    struct entry *found = find(env, e, read_all(e), module, instance);
    return found == NULL ? -1 : found->type;
}
