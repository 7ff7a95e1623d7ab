#!/usr/bin/env python3
"""Runs before the compilers (Maven's generate-sources phase).

1. Unpacks each AAR that Maven copied to target/aars: its classes onto the class path (target/classes),
   its resources into target/aar/<name>/res, with the few edits that Debian's aapt (API 29) needs.
2. Compiles src/main/res with the AARs' resources into R classes for the app, the own library packages
   and each library, and into the resource apk that Robolectric reads (target/resources.ap_).
3. Lays out target/src-build: a tree of links to every source of src/main/java that left-out.txt
   does not name, so that both compilers read the same set.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
APP_PACKAGE = "com.garritia.tdg"
OWN_R_PACKAGES = ["com.gardenor.core.list", "com.gardenor.util"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack_aars():
    packages, rtxt, res_dirs = [], [], []
    # An AAR that left the dependency list leaves stale classes behind: start the unpacking over.
    names = sorted(os.path.basename(a) for a in glob.glob(os.path.join(TARGET, "aars", "*.aar")))
    stamp = os.path.join(TARGET, "aar", "names.txt")
    if not os.path.exists(stamp) or set(open(stamp).read().split()) - set(names):
        shutil.rmtree(os.path.join(TARGET, "aar"), ignore_errors=True)
        shutil.rmtree(os.path.join(TARGET, "classes"), ignore_errors=True)
    for aar in sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(TARGET, "aar", name)
        if not os.path.exists(os.path.join(out, ".done")):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            entries = []
            for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for e in z.namelist():
                            if e.startswith("META-INF/") and not e.endswith(".kotlin_module"):
                                continue
                            z.extract(e, os.path.join(TARGET, "classes"))
                            entries.append(e)
            with open(os.path.join(out, "entries.txt"), "w") as f:
                f.write("\n".join(entries))
            patch_res(os.path.join(out, "res"))
            open(os.path.join(out, ".done"), "w").close()
        r = os.path.join(out, "R.txt")
        manifest = os.path.join(out, "AndroidManifest.xml")
        m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
        res = os.path.join(out, "res")
        # The support library's resources clash with AndroidX's, which define the same names: its R classes
        # take their fields from those.
        if os.path.isdir(res) and os.listdir(res) and not m.group(1).startswith(("android.support", "android.arch")):
            res_dirs.append(res)
        if os.path.exists(r) and os.path.getsize(r) > 0:
            if m.group(1) not in packages:
                packages.append(m.group(1))
                rtxt.append(r)
    with open(stamp, "w") as f:
        f.write("\n".join(names))
    remove_compiled_classes()
    return packages, rtxt, res_dirs


def remove_compiled_classes():
    """Leaves only the AARs' classes in target/classes, so that nothing compiled before (a source left out
    since, or a class holding an older R constant) outlives its source."""
    keep = set()
    for f in glob.glob(os.path.join(TARGET, "aar", "*", "entries.txt")):
        keep.update(os.path.normpath(os.path.join(TARGET, "classes", e)) for e in open(f).read().split("\n") if e)
    for dirpath, _, names in os.walk(os.path.join(TARGET, "classes")):
        for n in names:
            full = os.path.join(dirpath, n)
            if full not in keep:
                os.remove(full)


def patch_res(res):
    """What aapt of API 29 can't read: <id> and <macro> elements, @id before @+id, formats given to
    android: attributes, fractions written as dimen, folders for API 30 and later, android:lStar."""
    if not os.path.isdir(res):
        return
    for d in os.listdir(res):
        m = re.search(r"-v(\d+)(-|$)", d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    files = glob.glob(os.path.join(res, "*", "*.xml"))
    macros = {}
    for f in files:
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
            macros[name] = value.strip()
    for f in files:
        text = open(f, encoding="utf-8").read()
        new = re.sub(r"<id\s+name=", '<item type="id" name=', text)
        new = re.sub(r'<attr\s+name="android:lStar"\s*/>', "", new)
        new = re.sub(r'\s+android:lStar="[^"]*"', "", new)
        new = re.sub(r"<macro\b[^>]*>.*?</macro>", "", new, flags=re.S)
        new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
        new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
        for _ in range(3):
            new = re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), new)
        if os.path.basename(os.path.dirname(f)).startswith("layout"):
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(f, "w", encoding="utf-8").write(new)


def run_aapt(packages, rtxt, res_dirs):
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    extra = [p for p in packages + OWN_R_PACKAGES if p != APP_PACKAGE]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-S", os.path.join(ROOT, "src", "main", "res")]
    for r in res_dirs:
        cmd += ["-S", r]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-J", gen, "-F", os.path.join(TARGET, "resources.ap_"), "--extra-packages", ":".join(extra)]
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode != 0:
        sys.stderr.write(p.stdout + p.stderr)
        sys.exit("aapt failed")
    add_missing_fields(gen, rtxt)


def add_missing_fields(gen, rtxt):
    """Fields that a library's R.txt names and aapt did not make (resources of API 30 and later)."""
    wanted = {}
    for r in rtxt:
        for line in open(r, encoding="utf-8"):
            parts = line.split(None, 3)
            if len(parts) == 4:
                wanted.setdefault(parts[1], {}).setdefault(parts[2], parts[0])
    for java in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
        text = open(java, encoding="utf-8").read()
        for cls, fields in wanted.items():
            m = re.search(r"public static final class %s \{" % cls, text)
            if not m:
                text = text.rstrip().rstrip("}") + "    public static final class %s {\n    }\n}\n" % cls
                m = re.search(r"public static final class %s \{" % cls, text)
            body_end = text.index("\n    }", m.end())
            body = text[m.end():body_end]
            have = set(re.findall(r"public static (?:final )?int(?:\[\])? (\w+)", body))
            add = []
            for name, kind in fields.items():
                if name in have:
                    continue
                if kind == "int[]":
                    add.append("        public static final int[] %s = {};" % name)
                else:
                    m2 = re.match(r"(\w+?)_android_(\w+)$", name) if cls == "styleable" else None
                    alias = "%s_%s" % (m2.group(1), m2.group(2)) if m2 else None
                    value = alias if alias in have else "0"
                    add.append("        public static final int %s = %s;" % (name, value))
            if add:
                text = text[:body_end] + "\n" + "\n".join(add) + text[body_end:]
        open(java, "w", encoding="utf-8").write(text)


def left_out():
    paths = []
    for line in open(os.path.join(ROOT, "left-out.txt"), encoding="utf-8"):
        line = line.split("#", 1)[0].strip()
        if line:
            paths.append(line)
    return paths


def link_sources():
    src = os.path.join(ROOT, "src", "main", "java")
    out = os.path.join(TARGET, "src-build")
    shutil.rmtree(out, ignore_errors=True)
    skip = left_out()
    files = set(skip)
    dirs = tuple(p for p in skip if p.endswith("/"))
    for dirpath, _, names in os.walk(src):
        for n in names:
            full = os.path.join(dirpath, n)
            rel = os.path.relpath(full, ROOT)
            if rel in files or rel.startswith(dirs) or not n.endswith((".kt", ".java")):
                continue
            dest = os.path.join(out, os.path.relpath(full, src))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(full, dest)


def robolectric_config():
    d = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    packages, rtxt, res_dirs = unpack_aars()
    run_aapt(packages, rtxt, res_dirs)
    link_sources()
    robolectric_config()
