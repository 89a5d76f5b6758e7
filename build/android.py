#!/usr/bin/env python3
"""Build step run by Maven (generate-sources) before the compilers:

1. copies src/main/java and stubs/ into target/build-src, leaving out what
   build/not-yet-built.txt lists (a path or a glob a line, from the project root; '#' starts a
   comment);
2. puts each AAR's classes on the class path (unzipped into target/classes, or
   target/test-classes for test-only AARs) and copies its res/, rewritten so that
   Debian's aapt (aapt 1) accepts it;
3. runs aapt: R for the app and every library package, and the resource APK that
   Robolectric loads (named in com/android/tools/test_config.properties).
"""
import fnmatch, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
TEST_ONLY_AARS = ("androidx.test.", "androidx.work.work-testing")
# Android builds whose classes load native code that the JVM host lacks: the pom gives the same
# library's JVM build instead (conscrypt-openjdk-uber), so only their resources are used.
HOST_REPLACED_AARS = ("org.conscrypt.conscrypt-android",)


def excluded_patterns():
    path = os.path.join(ROOT, "build", "not-yet-built.txt")
    if not os.path.exists(path):
        return []
    lines = (l.split("#")[0].strip() for l in open(path, encoding="utf-8"))
    return [l.rstrip("/") for l in lines if l]


def is_excluded(rel, patterns):
    for p in patterns:
        if rel == p or rel.startswith(p + "/") or fnmatch.fnmatchcase(rel, p):
            return True
    return False


def copy_sources():
    patterns = excluded_patterns()
    for src, dest in (("src/main/java", "main"), ("stubs", "stubs")):
        dest_root = os.path.join(TARGET, "build-src", dest)
        wanted = set()
        src_root = os.path.join(ROOT, src)
        for dirpath, _, files in os.walk(src_root):
            for f in files:
                full = os.path.join(dirpath, f)
                rel = os.path.relpath(full, ROOT).replace(os.sep, "/")
                if not f.endswith((".kt", ".java")) or is_excluded(rel, patterns):
                    continue
                out = os.path.join(dest_root, os.path.relpath(full, src_root))
                wanted.add(out)
                if not os.path.exists(out) or os.path.getmtime(out) < os.path.getmtime(full):
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    shutil.copy2(full, out)
        for dirpath, _, files in os.walk(dest_root):
            for f in files:
                out = os.path.join(dirpath, f)
                if out not in wanted:
                    os.remove(out)
        os.makedirs(dest_root, exist_ok=True)


# ---- AAR resources, rewritten for aapt 1 ----

def qualifier_api(folder):
    m = re.search(r"-v(\d+)$", folder)
    return int(m.group(1)) if m else 0


def unpack_aars():
    aar_dir = os.path.join(TARGET, "aars")
    libs = []
    for name in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
        if not name.endswith(".aar"):
            continue
        base = name[:-4]
        out = os.path.join(TARGET, "aar", base)
        stamp = os.path.join(out, ".done")
        test_only = name.startswith(TEST_ONLY_AARS)
        classes = os.path.join(TARGET, "test-classes" if test_only else "classes")
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            os.makedirs(out)
            with zipfile.ZipFile(os.path.join(aar_dir, name)) as z:
                z.extractall(out)
            stamp_classes = True
        else:
            stamp_classes = False
        jars = [os.path.join(out, "classes.jar")]
        libdir = os.path.join(out, "libs")
        if os.path.isdir(libdir):
            jars += [os.path.join(libdir, j) for j in os.listdir(libdir) if j.endswith(".jar")]
        marker = os.path.join(classes, ".aar-" + base)
        if not name.startswith(HOST_REPLACED_AARS) and (stamp_classes or not os.path.exists(marker)):
            os.makedirs(classes, exist_ok=True)
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for info in z.infolist():
                            if info.filename.startswith("META-INF/") and not info.filename.endswith(".kotlin_module"):
                                continue
                            z.extract(info, classes)
            open(marker, "w").close()
        open(stamp, "w").close()
        manifest = os.path.join(out, "AndroidManifest.xml")
        package = None
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            package = m.group(1) if m else None
        libs.append((base, out, package, test_only))
    return libs


def rewrite_res(libs):
    """Copies each AAR's res/ to target/aar-res/<aar>, rewritten for aapt 1."""
    macros = {}
    for _, out, _, _ in libs:
        res = os.path.join(out, "res")
        for folder in (os.listdir(res) if os.path.isdir(res) else []):
            if folder.startswith("values"):
                for f in os.listdir(os.path.join(res, folder)):
                    text = open(os.path.join(res, folder, f), encoding="utf-8").read()
                    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                        macros[m.group(1)] = m.group(2)

    def unmacro(text):
        return re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)

    seen_styleables = set()
    lstar_declared = False
    dirs = []
    for base, out, package, test_only in libs:
        res = os.path.join(out, "res")
        if test_only or not os.path.isdir(res) or not os.listdir(res):
            continue
        dest = os.path.join(TARGET, "aar-res", base)
        shutil.rmtree(dest, ignore_errors=True)
        for folder in sorted(os.listdir(res)):
            if qualifier_api(folder) >= 30:
                continue
            os.makedirs(os.path.join(dest, folder), exist_ok=True)
            for f in os.listdir(os.path.join(res, folder)):
                src = os.path.join(res, folder, f)
                target = os.path.join(dest, folder, f)
                if not f.endswith(".xml"):
                    shutil.copyfile(src, target)
                    continue
                text = open(src, encoding="utf-8").read()
                text = unmacro(text)
                text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
                if folder.startswith("values"):
                    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
                    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
                    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
                    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)

                    def styleable(m):
                        nonlocal lstar_declared
                        name = m.group(1)
                        if name in seen_styleables:
                            return ""
                        seen_styleables.add(name)
                        body = m.group(2)
                        seen_attrs = set()

                        def attr(am):
                            nonlocal lstar_declared
                            whole, aname = am.group(0), am.group(1)
                            if aname in seen_attrs:
                                return ""
                            seen_attrs.add(aname)
                            if aname == "android:lStar":
                                if lstar_declared:
                                    return '<attr name="android_lStar"/>'
                                lstar_declared = True
                                return '<attr name="android_lStar" format="float"/>'
                            if aname.startswith("android:"):
                                whole = re.sub(r'\s+format="[^"]*"', "", whole)
                            return whole

                        body = re.sub(r'<attr\b[^>]*?name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', attr, body, flags=re.S)
                        return '<declare-styleable name="%s">%s</declare-styleable>' % (name, body)

                    text = re.sub(r'<declare-styleable name="([^"]+)"\s*>(.*?)</declare-styleable>',
                                  styleable, text, flags=re.S)
                elif folder.startswith("layout"):
                    text = re.sub(r'"@id/', '"@+id/', text)
                open(target, "w", encoding="utf-8").write(text)
        dirs.append(dest)
    return dirs


def merge_manifest(libs):
    """Writes the app's manifest with its own and the libraries' Firebase component registrations, Play services version and androidx.startup initializers, as the manifest merger does."""
    text = open(os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), encoding="utf-8").read()
    registrars = []
    own = re.search(r'        <service android:name="com.google.firebase.components.ComponentDiscoveryService"[^>]*>\n(.*?)        </service>\n', text, re.S)
    if own:
        registrars += re.findall(r'android:name="(com\.google\.firebase\.components:[^"]+)"', own.group(1))
        text = text[:own.start()] + text[own.end():]
    for _, out, _, test_only in libs:
        manifest = os.path.join(out, "AndroidManifest.xml")
        if not test_only and os.path.exists(manifest):
            for m in re.finditer(r'android:name="(com\.google\.firebase\.components:[^"]+)"', open(manifest, encoding="utf-8").read()):
                if m.group(1) not in registrars:
                    registrars.append(m.group(1))
    # androidx.startup's one provider runs the initializers that the libraries name in it (WorkManager's among them).
    initializers = []
    for _, out, _, test_only in libs:
        manifest = os.path.join(out, "AndroidManifest.xml")
        if not test_only and os.path.exists(manifest):
            for p in re.finditer(r'<provider\s+android:name="androidx\.startup\.InitializationProvider".*?(?:/>|</provider>)', open(manifest, encoding="utf-8").read(), re.S):
                for m in re.finditer(r'android:name="([^"]+)"\s+android:value="androidx\.startup"', p.group(0)):
                    if m.group(1) not in initializers:
                        initializers.append(m.group(1))
    gms = any('"com.google.android.gms.version"' in open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
              for _, out, _, _ in libs if os.path.exists(os.path.join(out, "AndroidManifest.xml")))
    service = (('        <meta-data android:name="com.google.android.gms.version" android:value="@integer/google_play_services_version" />\n'
                if gms else "") +
               '        <service android:name="com.google.firebase.components.ComponentDiscoveryService" android:exported="false">\n'
               + "".join('            <meta-data android:name="%s" android:value="com.google.firebase.components.ComponentRegistrar" />\n' % r
                         for r in registrars)
               + "        </service>\n"
               + ('        <provider android:name="androidx.startup.InitializationProvider" android:authorities="%s.androidx-startup" android:exported="false">\n'
                  % re.search(r'package="([^"]+)"', text).group(1)
                  + "".join('            <meta-data android:name="%s" android:value="androidx.startup" />\n' % i for i in initializers)
                  + "        </provider>\n" if initializers else ""))
    merged = os.path.join(TARGET, "AndroidManifest.xml")
    with open(merged, "w", encoding="utf-8") as f:
        f.write(text.replace("    </application>", service + "    </application>"))
    return merged


def run_aapt(libs, res_dirs):
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = []
    for _, _, package, test_only in libs:
        if package and not test_only and package not in packages and package != "com.alsabex.selfcare":
            packages.append(package)
    extra_file = os.path.join(ROOT, "build", "extra-r-packages.txt")
    if os.path.exists(extra_file):
        for l in open(extra_file, encoding="utf-8"):
            l = l.strip()
            if l and not l.startswith("#") and l not in packages:
                packages.append(l)
    apk = os.path.join(TARGET, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", merge_manifest(libs),
           "-I", FRAMEWORK, "-J", gen, "-F", apk]
    app_res = os.path.join(ROOT, "src", "main", "res")
    if os.path.isdir(app_res):
        cmd += ["-S", app_res]
    app_assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(app_assets):
        cmd += ["-A", app_assets]
    for d in res_dirs:
        cmd += ["-S", d]
    if packages:
        cmd += ["--extra-packages", ":".join(packages)]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")
    props = os.path.join(TARGET, "classes", "com", "android", "tools")
    os.makedirs(props, exist_ok=True)
    with open(os.path.join(props, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_merged_manifest=%s\n" % os.path.join(TARGET, "AndroidManifest.xml"))
        f.write("android_merged_assets=%s\n" % os.path.join(ROOT, "src", "main", "assets"))
        f.write("android_custom_package=com.alsabex.selfcare\n")


def main():
    copy_sources()
    libs = unpack_aars()
    run_aapt(libs, rewrite_res(libs))


if __name__ == "__main__":
    main()
