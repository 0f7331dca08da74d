#!/usr/bin/env python3
"""The Android part of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks each AAR that maven-dependency-plugin copied to target/aar: its classes go into
   target/classes, its res/ into target/res/<name> with the fixes Debian's aapt (v1, API 29) needs.
2. Runs aapt over the app's res and every library's: R classes in target/generated-sources/r and the
   resource APK and manifest that Robolectric reads (target/test-config/.../test_config.properties).
3. Builds the native library EvvaVo (src/main/c) into target/native when its sources exist.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target"))
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.velvera.evvavo"


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x\w+ android:attr/(\w+):", out))


MACRO = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>')


def fix_values(text, attrs, macros):
    text = MACRO.sub("", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    # a redeclared android: attr takes no format
    text = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<attr format="[^"]*" (name="android:\w+")', r"<attr \1", text)
    # core reads R.styleable.ColorStateListItem_android_lStar: a local attr stands for android:lStar
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    # android attrs that API 29 lacks: left out of styleables and styles
    def known(m):
        return m.group(0) if m.group(1) in attrs else ""
    text = re.sub(r'<attr name="android:(\w+)"\s*/>', known, text)
    text = re.sub(r'<item name="android:(\w+)"[^>]*>[^<]*</item>', known, text)
    text = re.sub(r'<dimen name="m3_fab_corner_size">[^<]*</dimen>', "", text)
    return fix_refs(text, macros)


def fix_refs(text, macros):
    text = re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    return text.replace("@dimen/m3_fab_corner_size", "30%")


def api_level(folder):
    m = re.search(r"-v(\d+)$", folder)
    return int(m.group(1)) if m else 0


def unpack_aars():
    aar_dir = os.path.join(TARGET, "aar")
    classes = os.path.join(TARGET, "classes")
    os.makedirs(classes, exist_ok=True)
    attrs = framework_attrs()
    libs = []
    for aar in sorted(glob.glob(os.path.join(aar_dir, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
            for jar in jars:
                with zipfile.ZipFile(z.open(jar)) as classes_jar:
                    for entry in classes_jar.namelist():
                        if entry.endswith(".class"):
                            classes_jar.extract(entry, classes)
            res_names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
            if not res_names:
                continue
            macros = {}
            for n in res_names:
                if n.startswith("res/values"):
                    macros.update(dict(MACRO.findall(z.read(n).decode("utf-8"))))
            res_out = os.path.join(TARGET, "res", name)
            shutil.rmtree(res_out, ignore_errors=True)
            for n in res_names:
                folder = n.split("/")[1]
                if api_level(folder) >= 30:
                    continue
                data = z.read(n)
                out = os.path.join(res_out, folder, n.split("/", 2)[2])
                os.makedirs(os.path.dirname(out), exist_ok=True)
                if n.endswith(".xml"):
                    text = data.decode("utf-8")
                    if folder.startswith("values"):
                        text = fix_values(text, attrs, macros)
                    else:
                        text = fix_refs(re.sub(r'"@id/', '"@+id/', text), macros)
                    data = text.encode("utf-8")
                with open(out, "wb") as f:
                    f.write(data)
            libs.append((package, res_out))
    return libs


def run_aapt(libs):
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(TARGET, "resources.ap_")
    manifest = os.path.join(ROOT, "src/main/AndroidManifest.xml")
    packages = sorted({p for p, _ in libs if p != PACKAGE})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
           "--extra-packages", ":".join(packages), "-M", manifest, "-I", FRAMEWORK,
           "-S", os.path.join(ROOT, "src/main/res")]
    for _, res in libs:
        cmd += ["-S", res]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", gen, "-F", apk]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")
    config = os.path.join(TARGET, "test-config", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=%s\n" % PACKAGE)


def build_native():
    sources = sorted(glob.glob(os.path.join(ROOT, "src/main/c/*.c")))
    if not sources:
        return
    out = os.path.join(TARGET, "native")
    os.makedirs(out, exist_ok=True)
    java_home = os.environ.get("JAVA_HOME") or os.path.dirname(os.path.dirname(os.path.realpath(shutil.which("javac"))))
    include = os.path.join(java_home, "include")
    cmd = ["gcc", "-shared", "-fPIC", "-O2", "-I", include, "-I", os.path.join(include, "linux"),
           "-o", os.path.join(out, "libEvvaVo.so")] + sources + ["-larchive", "-lunrar"]
    subprocess.run(cmd, check=True)


if __name__ == "__main__":
    run_aapt(unpack_aars())
    build_native()
