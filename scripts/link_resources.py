#!/usr/bin/env python3
"""Links the app's resources with Debian's aapt, run by the pom in generate-sources.

Unzips the AndroidX AARs that Maven lists in target/aars-compile.txt and target/aars-test.txt,
puts their classes on the class path (target/classes, or target/test-classes for test-only ones),
links src/main/res with their res into target/resources.ap_, writes R for the libraries' packages
into the folder given as the second argument, and writes the config through which Robolectric
loads the result. The committed R classes keep their ids through a generated public.xml; see the
README for the ids that aapt1 cannot keep.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

root, gen = sys.argv[1], sys.argv[2]
target = os.path.join(root, "target")
manifest = os.path.join(root, "src/main/AndroidManifest.xml")
framework = "/usr/share/android-framework-res/framework-res.apk"
app_package = "com.elrilio.utility.stopwatch"
committed = [os.path.join(root, "src/main/java/com/elrilio/utility/stopwatch/R.java"),
             os.path.join(root, "src/main/java/androidx/fragment/R.java")]
# Packages whose R class is committed, so aapt's copy is dropped.
own_r = {app_package, "androidx.fragment"}
apk = os.path.join(target, "resources.ap_")


def aar_list(name):
    with open(os.path.join(target, name)) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p.endswith(".aar")]


def unzip_aar(aar, classes_dir):
    out = os.path.join(target, "aars", os.path.basename(aar)[:-4])
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    jar = os.path.join(out, "classes.jar")
    if os.path.exists(jar):
        with zipfile.ZipFile(jar) as z:
            z.extractall(classes_dir)
    res = os.path.join(out, "res")
    if not os.path.isdir(res):
        return None
    # aapt1 rejects <id name="x"/> in values files.
    values = os.path.join(res, "values")
    for name in os.listdir(values) if os.path.isdir(values) else []:
        path = os.path.join(values, name)
        with open(path, encoding="utf-8") as f:
            text = f.read()
        fixed = text.replace("<id name=", '<item type="id" name=')
        if fixed != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(fixed)
    with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
        package = re.search(r'package="([^"]+)"', f.read()).group(1)
    return package, res


def committed_ids():
    """(type, name, id) for every field of the committed R classes but attr and anim."""
    ids = []
    for path in committed:
        with open(path, encoding="utf-8") as f:
            text = f.read()
        kind = None
        for line in text.splitlines():
            match = re.search(r"class (\w+) \{", line)
            if match:
                kind = match.group(1)
            match = re.search(r"int (\w+) = (0x[0-9a-f]+);", line)
            if match and kind not in ("attr", "anim"):
                ids.append((kind, match.group(1), match.group(2)))
    return ids


def aapt(res_dirs, packages):
    os.makedirs(gen, exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
               "-M", manifest, "-I", framework, "-F", apk, "-J", gen,
               "--extra-packages", ":".join(packages)]
    for res in res_dirs:
        command += ["-S", res]
    subprocess.run(command, check=True)


def linked():
    """The type/name pairs that the resource apk holds, each with its id."""
    dump = subprocess.run(["aapt", "dump", "resources", apk], check=True,
                          capture_output=True, text=True).stdout
    return {(m.group(2), m.group(3)): m.group(1) for m in
            re.finditer(r"spec resource (0x[0-9a-f]+) [\w.]+:(\w+)/([\w.]+)", dump)}


classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
compile_aars = aar_list("aars-compile.txt")
libraries = []
for aar in compile_aars:
    found = unzip_aar(aar, classes)
    if found:
        libraries.append(found)
for aar in aar_list("aars-test.txt"):
    if aar not in compile_aars:
        unzip_aar(aar, test_classes)

packages = sorted({p for p, _ in libraries} - own_r)
res_dirs = [os.path.join(root, "src/main/res")] + [res for _, res in libraries]
aapt(res_dirs, packages)

# Second pass: pin each committed id whose resource exists.
present = linked()
pins = os.path.join(target, "pins", "values")
os.makedirs(pins, exist_ok=True)
lines = []
for kind, name, value in committed_ids():
    resource = name if kind != "style" else name.replace("_", ".")
    if (kind, resource) not in present:
        continue
    if kind == "id":
        lines.append('    <item type="id" name="%s"/>' % resource)
    lines.append('    <public type="%s" name="%s" id="%s"/>' % (kind, resource, value))
with open(os.path.join(pins, "public.xml"), "w", encoding="utf-8") as f:
    f.write("<resources>\n%s\n</resources>\n" % "\n".join(lines))
aapt([os.path.dirname(pins)] + res_dirs, packages)

for package in own_r:
    r = os.path.join(gen, *package.split("."), "R.java")
    if os.path.exists(r):
        os.remove(r)

config = os.path.join(test_classes, "com", "android", "tools")
os.makedirs(config, exist_ok=True)
assets = os.path.join(target, "assets")
os.makedirs(assets, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
    f.write("android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\n"
            "android_custom_package=%s\n" % (manifest, assets, apk, app_package))
