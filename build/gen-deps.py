#!/usr/bin/env python3
"""Writes pom.xml's flat, pinned dependency list (between the gen-deps markers).

Run by hand when a version below changes: python3 build/gen-deps.py
It walks the libraries' Gradle module metadata (.module; the POM where there is none), takes the
Android (else JVM) runtime variant, follows multiplatform `available-at` redirects, keeps the highest
version seen per group:artifact and the file type (jar/aar) of each, and emits every artifact with a
*:* exclusion, since Maven's own resolution fails on this graph (exact ranges, AAR-only artifacts).
"""
import json, os, re, sys, urllib.error, urllib.request
import xml.etree.ElementTree as ET

REPO = "https://repo1.maven.org/maven2"
CACHE = os.path.expanduser("~/.cache/imis-gen-deps")
MAIN = """
org.jetbrains.kotlin:kotlin-stdlib:2.4.21
org.jetbrains.kotlinx:kotlinx-coroutines-core:1.11.0
org.jetbrains.kotlinx:kotlinx-coroutines-android:1.11.0
org.jetbrains.kotlinx:kotlinx-serialization-json:1.13.0
org.jetbrains.kotlinx:kotlinx-collections-immutable:0.5.2
androidx.compose.ui:ui:1.13.0
androidx.compose.ui:ui-tooling-preview:1.13.0
androidx.compose.foundation:foundation:1.13.0
androidx.compose.runtime:runtime:1.13.0
androidx.compose.animation:animation:1.13.0
androidx.compose.material3:material3:1.5.0
androidx.compose.material:material-icons-core:1.7.8
androidx.activity:activity-compose:1.13.0
androidx.lifecycle:lifecycle-viewmodel-compose:2.11.1
androidx.lifecycle:lifecycle-runtime-compose:2.11.1
androidx.lifecycle:lifecycle-viewmodel:2.11.1
androidx.navigation:navigation-compose:2.10.2
androidx.paging:paging-runtime:3.5.0
androidx.paging:paging-compose:3.5.0
androidx.datastore:datastore-preferences:1.3.0
com.squareup.okhttp3:okhttp-jvm:5.5.1
com.squareup.okhttp3:logging-interceptor:5.5.1
com.squareup.retrofit2:retrofit:3.0.0
com.squareup.retrofit2:converter-kotlinx-serialization:3.0.0
io.insert-koin:koin-core:4.2.2
io.insert-koin:koin-android:4.2.2
io.insert-koin:koin-compose:4.2.2
io.insert-koin:koin-androidx-compose:4.2.2
io.insert-koin:koin-compose-viewmodel:4.2.2
com.google.dagger:dagger:2.61
javax.inject:javax.inject:1
com.github.chuckerteam.chucker:library-no-op:4.1.0
androidx.core:core:1.19.1
androidx.appcompat:appcompat:1.8.0
androidx.room:room-runtime:2.8.5
androidx.sqlite:sqlite:2.6.2
androidx.camera:camera-core:1.6.1
androidx.emoji2:emoji2:1.7.0
androidx.concurrent:concurrent-futures:1.3.0
com.google.code.gson:gson:2.15.0
com.google.android.gms:play-services-basement:18.12.1
com.google.android.gms:play-services-tasks:18.4.1
com.google.firebase:firebase-messaging:26.0.2
com.google.zxing:core:3.5.4
"""
TEST = """
junit:junit:4.13.2
org.robolectric:robolectric:4.18.1
androidx.test:core:1.7.0
androidx.compose.ui:ui-test-junit4:1.13.0
androidx.compose.ui:ui-test-manifest:1.13.0
com.squareup.okhttp3:mockwebserver3:5.5.1
"""
PIN = {"org.robolectric:nativeruntime-dist-compat": "1.0.19"}  # also in pom's dependencyManagement
JVM = {"com.squareup.okhttp3:okhttp"}  # okhttp-android needs an API 36 class: take okhttp-jvm
SKIP = {"org.robolectric:android-all"}  # in the pom by hand, scope provided


def fetch(path):
    f = os.path.join(CACHE, path)
    if not os.path.exists(f):
        try:
            data = urllib.request.urlopen(f"{REPO}/{path}", timeout=60).read()
        except urllib.error.HTTPError as e:
            if e.code != 404:
                raise
            data = b""
        os.makedirs(os.path.dirname(f), exist_ok=True)
        with open(f, "wb") as o:
            o.write(data)
    with open(f, "rb") as i:
        return i.read()


def base(g, a, v):
    return f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}"


def vkey(v):
    parts = re.split(r"[.\-]", v)
    return [(1, int(p), "") if p.isdigit() else (0 if re.match(r"(alpha|beta|rc|dev|m\d)", p, re.I) else 2, 0, p)
            for p in parts] + [(1, -1, "")]


def plain(v):
    """A version from a .module spec or a POM (ranges give their lower bound)."""
    if isinstance(v, dict):
        v = v.get("strictly") or v.get("requires") or v.get("prefers")
    return re.sub(r"^[\[(]([^,\])]*).*", r"\1", v).strip() if v else None


def score(attrs, jvm=False):
    """Multiplatform modules: the Android variant, else JVM; plain ones (e.g. Guava): the standard-JVM one."""
    if attrs.get("org.gradle.category", "library") != "library" or attrs.get("org.gradle.usage") != "java-runtime":
        return None
    plat, env = attrs.get("org.jetbrains.kotlin.platform.type"), attrs.get("org.gradle.jvm.environment")
    if plat in ("androidJvm", "jvm"):
        return 3 if ("android" in (plat, env) or plat == "androidJvm") != jvm else 2
    return None if plat else 1 + {"standard-jvm": 0.2, None: 0.1}.get(env, 0)


POMS = {}


def pom(g, a, v):
    """(packaging, properties, managed versions, dependencies) of a POM, parents merged."""
    if (g, a, v) in POMS:
        return POMS[g, a, v]
    data = fetch(base(g, a, v) + ".pom")
    if not data:
        raise LookupError(f"not served: {g}:{a}:{v}")
    root = ET.fromstring(re.sub(rb'\sxmlns="[^"]+"', b"", data, count=1))
    t = lambda e, k: (e.findtext(k) or "").strip()
    props, mgmt = {"project.version": v, "project.groupId": g}, {}
    par = root.find("parent")
    if par is not None:
        _, pp, pm, _ = pom(t(par, "groupId"), t(par, "artifactId"), t(par, "version"))
        props.update(pp); mgmt.update(pm); props["project.parent.version"] = t(par, "version")
    props["project.version"] = v
    for p in root.find("properties") or []:
        props[p.tag] = (p.text or "").strip()
    sub = lambda s: re.sub(r"\$\{([^}]+)\}", lambda m: sub(props.get(m.group(1), "")), s)
    for d in root.findall("dependencyManagement/dependencies/dependency"):
        dg, da, dv = sub(t(d, "groupId")), sub(t(d, "artifactId")), sub(t(d, "version"))
        if t(d, "scope") == "import":
            mgmt.update(pom(dg, da, dv)[2])
        else:
            mgmt[dg, da] = dv
    deps = []
    for d in root.findall("dependencies/dependency"):
        dg, da = sub(t(d, "groupId")), sub(t(d, "artifactId"))
        if t(d, "scope") in ("", "compile", "runtime") and t(d, "optional") != "true":
            deps.append((dg, da, plain(sub(t(d, "version"))) or mgmt.get((dg, da))))
    POMS[g, a, v] = r = (t(root, "packaging") or "jar", props, mgmt, deps)
    return r


def node(g, a, v):
    """(group, artifact, version, type, deps, constraints) of the variant that Android would take."""
    data = fetch(base(g, a, v) + ".module")
    if not data:
        typ, _, _, deps = pom(g, a, v)
        return g, a, v, ("aar" if typ == "aar" else "jar"), deps, []
    vs = [x for x in json.loads(data)["variants"] if score(x.get("attributes", {}))]
    if not vs:  # e.g. kotlin-stdlib-common: metadata only, nothing for the JVM
        return g, a, v, None, [], []
    var = max(vs, key=lambda x: score(x["attributes"], f"{g}:{a}" in JVM))
    at = var.get("available-at")
    if at:
        return node(at["group"], at["module"], at["version"])
    files = [f["url"] for f in var.get("files", [])]
    typ = "aar" if any(u.endswith(".aar") for u in files) else "jar" if files else None
    deps, cons = [], []
    for d in var.get("dependencies", []):
        if d.get("attributes", {}).get("org.gradle.category") in ("platform", "enforced-platform"):
            bom = fetch(base(d["group"], d["module"], plain(d["version"])) + ".module")
            for bv in json.loads(bom)["variants"] if bom else []:
                cons += [(c["group"], c["module"], plain(c["version"])) for c in bv.get("dependencyConstraints", [])]
            if not bom:
                cons += [(k[0], k[1], x) for k, x in pom(d["group"], d["module"], plain(d["version"]))[2].items()]
        else:
            deps.append((d["group"], d["module"], plain(d.get("version"))))
    cons += [(c["group"], c["module"], plain(c.get("version"))) for c in var.get("dependencyConstraints", [])]
    bv = {(cg, ca): cv for cg, ca, cv in cons}
    return g, a, v, typ, [(dg, da, dv or bv.get((dg, da))) for dg, da, dv in deps], cons


def resolve(roots):
    """Highest version per group:artifact over the graph, redirects followed; returns {ga: (v, type, deps)}."""
    seen = {}  # ga -> set of versions asked for
    for g, a, v in roots:
        seen.setdefault((g, a), set()).add(v)
    while True:
        out, cons, todo, done, changed, missing = {}, {}, [(g, a) for g, a, _ in roots], set(), False, []
        while todo:
            ga = todo.pop()
            if ga in done or f"{ga[0]}:{ga[1]}" in SKIP:
                continue
            done.add(ga)
            v = PIN.get(f"{ga[0]}:{ga[1]}") or max(seen.get(ga) or sys.exit(f"no version for {ga}"), key=vkey)
            try:
                g, a, rv, typ, deps, cs = node(*ga, v)
            except LookupError as e:  # may be outbid by a higher version later in this pass
                missing.append(str(e))
                continue
            if (g, a) != ga:  # a multiplatform root: its platform module stands in for it
                if rv not in seen.setdefault((g, a), set()):
                    seen[g, a].add(rv); changed = True
                out[ga] = ("->", (g, a))
                todo.append((g, a))
                continue
            out[ga] = (v, typ, [(dg, da) for dg, da, _ in deps])
            for dg, da, dv in deps:
                if dv and dv not in seen.setdefault((dg, da), set()):
                    seen[dg, da].add(dv); changed = True
                todo.append((dg, da))
            for cg, ca, cv in cs:
                if cv:
                    cons.setdefault((cg, ca), set()).add(cv)
        for ga, vs in cons.items():  # constraints raise versions of what is in the graph only
            if ga in out and not vs <= seen[ga]:
                seen[ga] |= vs; changed = True
        if not changed:
            return out if not missing else sys.exit("\n".join(missing))


def closure(out, roots):
    res, todo = set(), [(g, a) for g, a, _ in roots]
    while todo:
        ga = todo.pop()
        if ga in res or ga not in out:
            continue
        res.add(ga)
        e = out[ga]
        todo += [e[1]] if e[0] == "->" else e[2]
    return {ga for ga in res if out[ga][0] != "->" and out[ga][1]}


def main():
    parse = lambda s: [tuple(l.split(":")) for l in s.split()]
    main_roots, test_roots = parse(MAIN), parse(TEST)
    out = resolve(main_roots + test_roots)
    main_set = closure(out, main_roots)
    lines = []
    for ga in sorted(closure(out, main_roots + test_roots)):
        v, typ, _ = out[ga]
        lines.append("<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s%s"
                     "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion>"
                     "</exclusions></dependency>" % (ga[0], ga[1], v, "<type>aar</type>" if typ == "aar" else "",
                                                     "" if ga in main_set else "<scope>test</scope>"))
    path = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "pom.xml")
    text = open(path).read()
    begin, end = "<!-- gen-deps:begin (build/gen-deps.py writes this block) -->", "<!-- gen-deps:end -->"
    i, j = text.index(begin) + len(begin), text.index(end)
    indent = text[text.rindex("\n", 0, j) + 1:j]
    text = text[:i] + "".join(f"\n{indent}{l}" for l in lines) + f"\n{indent}" + text[j:]
    open(path, "w").write(text)
    print(f"{len(lines)} dependencies ({len(main_set)} main)")


if __name__ == "__main__":
    main()
