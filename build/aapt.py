#!/usr/bin/env python3
"""The Android part of the build, run by Maven (generate-sources) from the project root.

Unpacks each AAR that Maven copied to target/aar/{main,test}: its classes.jar and libs/*.jar into
target/classes (test ones into target/test-classes), its res/ for aapt. Links src/main/res over the
AARs' resources with Debian's aapt v1 against the API 29 framework, writing R.java for the app's R
package (aapt) and each AAR's package (the symbols of its R.txt, with the linked ids), a resource apk
and Robolectric's test_config.properties.
With src.excludes (argv[1]) set, mirrors the rest of src/main/java for the Kotlin compiler.
"""
import os, re, shutil, subprocess, sys, zipfile

PKG = "co.brivedex.imis.core.designsystem"
FW = "/usr/share/android-framework-res/framework-res.apk"
T = os.path.abspath("target")
APP_MANIFEST = "src/main/AndroidManifest.xml"
OUT = {"main": f"{T}/classes", "test": f"{T}/test-classes"}


def unpack(aar, scope):
    x = f"{T}/aar/x/{os.path.basename(aar)[:-4]}"
    with zipfile.ZipFile(aar) as z:
        z.extractall(x)
    libs = f"{x}/libs"
    jars = [f"{x}/classes.jar"] + ([f"{libs}/{j}" for j in sorted(os.listdir(libs))] if os.path.isdir(libs) else [])
    for j in filter(os.path.exists, jars):
        with zipfile.ZipFile(j) as z:
            for e in z.infolist():
                dest = os.path.join(OUT[scope], e.filename)
                if e.is_dir() or e.filename == "META-INF/MANIFEST.MF":
                    continue
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                mode = "ab" if e.filename.startswith("META-INF/services/") else "wb"  # merge service lists
                with open(dest, mode) as o:
                    o.write(z.read(e) + (b"\n" if mode == "ab" else b""))
    return x


def fix_res(res, known):
    """What aapt v1 and API 29's framework can't read: v30+ folders, <id/> shorthand, newer android: attrs."""
    keep = lambda m: m.group(0) if m.group(1) in known else ""
    for d in os.listdir(res):
        if any(re.fullmatch(r"v\d+", q) and int(q[1:]) >= 30 for q in d.split("-")[1:]):
            shutil.rmtree(f"{res}/{d}")
            continue
        for f in os.listdir(f"{res}/{d}"):
            if not f.endswith(".xml"):
                continue
            s = open(f"{res}/{d}/{f}", encoding="utf-8").read()
            t = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            t = re.sub(r'<(item|attr)\s+name="android:(\w+)"[^>]*?(/>|>.*?</\1>)',
                       lambda m: m.group(0) if m.group(2) in known else "", t, flags=re.S)
            t = re.sub(r'\s+android:(\w+)="[^"]*"', keep, t)
            if t != s:
                open(f"{res}/{d}/{f}", "w", encoding="utf-8").write(t)


def main():
    excludes = [p.strip() for p in (sys.argv[1] if len(sys.argv) > 1 else "").split(",") if p.strip()]
    dump = subprocess.run(["aapt", "dump", "resources", FW], capture_output=True, text=True, check=True).stdout
    known = set(re.findall(r"android:attr/(\w+):", dump))
    shutil.rmtree(f"{T}/aar/x", ignore_errors=True)
    shutil.rmtree(f"{T}/generated-sources/r", ignore_errors=True)
    res, symbols, activities = [], {}, []
    for scope in ("main", "test"):
        d = f"{T}/aar/{scope}"
        for aar in sorted(os.listdir(d)) if os.path.isdir(d) else []:
            x = unpack(f"{d}/{aar}", scope)
            man = open(f"{x}/AndroidManifest.xml", encoding="utf-8").read()
            pkg = re.search(r'\bpackage="([^"]+)"', man).group(1)
            activities += [re.sub(r'android:name="\.', f'android:name="{pkg}.', a)
                           for a in re.findall(r"<activity\b[^>]*?(?:/>|[^/]>.*?</activity>)", man, re.S)]
            if os.path.isdir(f"{x}/res"):
                fix_res(f"{x}/res", known)
                res += ["-S", f"{x}/res"]
            if os.path.exists(f"{x}/R.txt"):
                symbols.setdefault(pkg, set()).update(tuple(l.split()[1:3]) for l in open(f"{x}/R.txt") if l.strip())
    # Robolectric reads the merged manifest: the app's, with the AARs' activities (ui-test-manifest's)
    os.makedirs(f"{T}/generated-sources/r", exist_ok=True)
    os.makedirs(f"{T}/aapt", exist_ok=True)
    man = open(APP_MANIFEST, encoding="utf-8").read() if os.path.exists(APP_MANIFEST) else (
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="co.brivedex.imis"/>')
    man = re.sub(r"<manifest\b([^>]*?)/>", r"<manifest\1><application/></manifest>", man)
    man = re.sub(r"<application\b([^>]*?)/>", r"<application\1></application>", man)
    man = man.replace("</application>", "".join(activities) + "</application>", 1)
    open(f"{T}/aapt/AndroidManifest.xml", "w", encoding="utf-8").write(man)
    app_res = ["-S", "src/main/res"] if os.path.isdir("src/main/res") else []
    subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", f"{T}/aapt/AndroidManifest.xml",
                    "-I", FW, "-J", f"{T}/generated-sources/r", "-F", f"{T}/aapt/resources.ap_",
                    "--custom-package", PKG, "--output-text-symbols", f"{T}/aapt"] + app_res + res, check=True)
    # Each AAR's code reads its own package's R: give it the symbols its R.txt lists, with the linked ids
    final = {}
    for line in open(f"{T}/aapt/R.txt"):
        jt, ty, name, val = line.rstrip("\n").split(" ", 3)
        final[ty, name] = f"public static final {jt} {name} = {val};"
    for pkg, syms in symbols.items():
        if pkg == PKG or not syms:
            continue
        body = "".join(f"  public static final class {ty} {{\n" + "".join(
            f"    {final[ty, n]}\n" for t, n in sorted(syms) if t == ty and (ty, n) in final) + "  }\n"
                       for ty in sorted({t for t, _ in syms}))
        os.makedirs(f"{T}/generated-sources/r/{pkg.replace('.', '/')}", exist_ok=True)
        open(f"{T}/generated-sources/r/{pkg.replace('.', '/')}/R.java", "w").write(
            f"package {pkg};\n\npublic final class R {{\n{body}}}\n")
    os.makedirs(f"{OUT['main']}/com/android/tools", exist_ok=True)
    with open(f"{OUT['main']}/com/android/tools/test_config.properties", "w") as o:
        o.write(f"android_merged_manifest={T}/aapt/AndroidManifest.xml\n"
                f"android_resource_apk={T}/aapt/resources.ap_\nandroid_custom_package={PKG}\n")

    # With src.excludes set, Kotlin compiles a mirror of src/main/java (symlinks) that lacks the excluded files
    shutil.rmtree(f"{T}/kotlin-src", ignore_errors=True)
    ant = lambda p: re.compile("".join({"**/": "(.*/)?", "**": ".*", "*": "[^/]*", "?": "[^/]"}.get(t, re.escape(t))
                                       for t in re.findall(r"\*\*/|\*\*|\*|\?|[^*?]+", p + ("**" if p.endswith("/") else ""))))
    skip = [ant(p) for p in excludes]
    for root, _, files in os.walk("src/main/java") if skip else []:
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), "src/main/java").replace(os.sep, "/")
            if not any(r.fullmatch(rel) for r in skip):
                os.makedirs(os.path.dirname(f"{T}/kotlin-src/{rel}"), exist_ok=True)
                os.symlink(os.path.abspath(os.path.join(root, f)), f"{T}/kotlin-src/{rel}")


if __name__ == "__main__":
    main()
