#!/usr/bin/env python3
"""Android resource/AAR step for a Maven build (called by exec-maven-plugin in generate-sources).

usage: android_prep.py <basedir> <build-dir>

 1. unpacks every AAR that maven-dependency-plugin copied to <build>/aars (and <build>/test-aars)
 2. copies the classes of each AAR's classes.jar and libs/*.jar into <build>/classes
    (test AARs: <build>/test-classes), so javac and surefire see them with no other set-up
 3. makes the AARs' res/ readable by Debian's aapt (aapt1): <id name=".."/> -> <item type="id" ..>,
    no format= on android: attrs re-declared in a declare-styleable, "@id/x" -> "@+id/x" outside values
 4. runs aapt over (a fixed copy of) src/main/res + every AAR's res/ -> R.java for the app package and every library
    package (--extra-packages), all with the same ids, and <build>/resources.ap_
 5. writes <build>/test-classes/com/android/tools/test_config.properties for Robolectric
"""
import os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
out = os.path.abspath(sys.argv[2])
framework_res = os.environ.get("FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk")
manifest = os.path.join(base, "src/main/AndroidManifest.xml")
app_res = os.path.join(base, "src/main/res")
assets = os.path.join(base, "src/main/assets")

if not shutil.which("aapt") or not os.path.exists(framework_res):
    sys.exit("android_prep: needs Debian's aapt and framework-res.apk: "
             "apt-get install -y aapt android-framework-res")

ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*(?:/>|>\s*</id>)')
ATTR_TAG = re.compile(r'<attr\b[^>]*>')

def fix_attr(m):
    tag = m.group(0)
    if 'name="android:' in tag:
        tag = re.sub(r'\s+format="[^"]*"', '', tag)
    return tag

def sanitize_res(res_dir):
    for d in os.listdir(res_dir):
        if not d.startswith("values"):
            # aapt1 does not see an id that the same file creates further down with @+id
            for f in os.listdir(os.path.join(res_dir, d)):
                p = os.path.join(res_dir, d, f)
                if f.endswith(".xml"):
                    with open(p, encoding="utf-8") as fh:
                        s = fh.read()
                    t = s.replace('"@id/', '"@+id/')
                    if t != s:
                        with open(p, "w", encoding="utf-8") as fh:
                            fh.write(t)
            continue
        for f in os.listdir(os.path.join(res_dir, d)):
            p = os.path.join(res_dir, d, f)
            if not f.endswith(".xml"):
                continue
            with open(p, encoding="utf-8") as fh:
                s = fh.read()
            t = ID_TAG.sub(r'<item type="id" name="\1"/>', s)
            t = ATTR_TAG.sub(fix_attr, t)
            if t != s:
                with open(p, "w", encoding="utf-8") as fh:
                    fh.write(t)

def unpack_jar(jar, classes_dir):
    with zipfile.ZipFile(jar) as z:
        for e in z.infolist():
            n = e.filename
            if n.endswith("/") or n == "module-info.class" or n == "META-INF/MANIFEST.MF" \
                    or n.startswith("META-INF/versions/"):
                continue
            z.extract(e, classes_dir)

def unpack_aars(aar_dir, classes_dir):
    """returns [(res_dir, package)] for AARs that have resources"""
    found = []
    if not os.path.isdir(aar_dir):
        return found
    os.makedirs(classes_dir, exist_ok=True)
    for f in sorted(os.listdir(aar_dir)):
        if not f.endswith(".aar"):
            continue
        aar = os.path.join(aar_dir, f)
        x = os.path.join(aar_dir, "exploded", f[:-4])
        stamp = os.path.join(x, ".done")
        # classes_dir is checked too, because `mvn clean` may not have removed the stamp's folder
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar) \
                or not os.path.exists(os.path.join(classes_dir, ".aar-" + f)):
            shutil.rmtree(x, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(x)
            jars = [os.path.join(x, "classes.jar")]
            libs = os.path.join(x, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
            for j in jars:
                if os.path.exists(j):
                    unpack_jar(j, classes_dir)
            if os.path.isdir(os.path.join(x, "res")):
                sanitize_res(os.path.join(x, "res"))
            open(stamp, "w").close()
            open(os.path.join(classes_dir, ".aar-" + f), "w").close()
        pkg = None
        with open(os.path.join(x, "AndroidManifest.xml"), encoding="utf-8") as fh:
            m = re.search(r'\bpackage="([^"]+)"', fh.read())
            pkg = m.group(1) if m else None
        res = os.path.join(x, "res")
        if os.path.isdir(res) and os.listdir(res):
            found.append((res, pkg))
    return found

libs = unpack_aars(os.path.join(out, "aars"), os.path.join(out, "classes"))
unpack_aars(os.path.join(out, "test-aars"), os.path.join(out, "test-classes"))

gen = os.path.join(out, "generated-sources", "r")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
ap = os.path.join(out, "resources.ap_")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", framework_res,
       "-J", gen, "-F", ap]
if os.path.isdir(app_res):
    # a copy, given the same aapt1 fixes (forward @id/ references, <id> tags); line numbers kept
    res_copy = os.path.join(out, "app-res")
    shutil.rmtree(res_copy, ignore_errors=True)
    shutil.copytree(app_res, res_copy)
    sanitize_res(res_copy)
    cmd += ["-S", res_copy]         # the first -S wins a conflict: the app's own resources
for res, _ in libs:
    cmd += ["-S", res]
if os.path.isdir(assets):
    cmd += ["-A", assets]
pkgs = sorted({p for _, p in libs if p})
if pkgs:
    cmd += ["--extra-packages", ":".join(pkgs)]
r = subprocess.run(cmd)
if r.returncode != 0:
    sys.exit("android_prep: aapt failed (%d): %s" % (r.returncode, " ".join(cmd)))

with open(manifest, encoding="utf-8") as fh:
    app_pkg = re.search(r'\bpackage="([^"]+)"', fh.read()).group(1)
cfg_dir = os.path.join(out, "test-classes", "com", "android", "tools")
os.makedirs(cfg_dir, exist_ok=True)
if not os.path.isdir(assets):
    assets = os.path.join(out, "empty-assets")
    os.makedirs(assets, exist_ok=True)
with open(os.path.join(cfg_dir, "test_config.properties"), "w") as fh:
    fh.write("android_merged_manifest=%s\n" % manifest)
    fh.write("android_resource_apk=%s\n" % ap)
    fh.write("android_merged_assets=%s\n" % assets)
    fh.write("android_custom_package=%s\n" % app_pkg)
print("android_prep: %d AAR res dirs, R.java for %s + %d library packages, %s"
      % (len(libs), app_pkg, len(pkgs), ap))
