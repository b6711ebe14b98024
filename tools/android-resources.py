#!/usr/bin/env python3
"""Android build step for Maven: usage android-resources.py BASEDIR BUILDDIR

1. Unpacks every AAR that Maven copied to BUILDDIR/aar: its classes.jar (and libs/*.jar) into
   BUILDDIR/classes, so that javac, kotlinc and the tests see them; its res/ into BUILDDIR/aar-res.
2. Runs Debian's aapt over src/main/res and the libraries' res/ with src/main/AndroidManifest.xml:
   R.java for the app's package and each library package (BUILDDIR/generated-sources/r) and the
   resource apk that Robolectric loads (BUILDDIR/resources.ap_).
3. Writes Robolectric's test_config.properties pointing at them.
Library resources that the API 29 framework of Debian's aapt can't read are left out: attributes
and values that name newer framework resources, and folders for API levels past 29."""
import hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

base, build = sys.argv[1], sys.argv[2]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
aar_dir = os.path.join(build, 'aar')
classes = os.path.join(build, 'classes')
res_out = os.path.join(build, 'aar-res')
gen = os.path.join(build, 'generated-sources', 'r')
os.makedirs(classes, exist_ok=True)

def framework_names():
    """Public attribute and resource names of the framework aapt links against."""
    cache = os.path.join(build, 'framework-names.txt')
    if os.path.exists(cache):
        return set(open(cache).read().split())
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    names = set(re.findall(r'spec resource 0x[0-9a-f]+ android:(\w+/\w+)', out))
    with open(cache, 'w') as f:
        f.write('\n'.join(sorted(names)))
    return names

def api_level(folder):
    m = re.search(r'-v(\d+)$', folder)
    return int(m.group(1)) if m else 0

REF = re.compile(r'@\*?android:(\w+)/([\w.]+)|\?android:(?:attr/)?([\w.]+)|android:([\w]+)')

def known(text, names):
    for m in REF.finditer(text or ''):
        if m.group(1):
            if '%s/%s' % (m.group(1), m.group(2).replace('.', '_')) not in names:
                return False
        elif m.group(3):
            if 'attr/' + m.group(3) not in names:
                return False
    return True

ANDROID_NS = '{http://schemas.android.com/apk/res/android}'

def clean_xml(path, names):
    """Drop what the API 29 framework lacks. Returns False when the file must go."""
    try:
        tree = ET.parse(path)
    except ET.ParseError:
        return True
    changed = False
    root = tree.getroot()
    for parent in root.iter():
        for child in list(parent):
            if parent is root and root.tag == 'resources' and child.tag == 'id':
                child.tag = 'item'; child.set('type', 'id'); changed = True
            name = child.get('name', '')
            if child.tag == 'item' and name.startswith('android:') and 'attr/' + name[8:] not in names:
                parent.remove(child); changed = True; continue
            if child.tag in ('attr',) and name.startswith('android:') and 'attr/' + name[8:] not in names:
                parent.remove(child); changed = True; continue
            if child.tag == 'macro' or child.tag == 'overlayable':
                parent.remove(child); changed = True; continue
            if child.text and not known(child.text.strip(), names) and child.tag not in ('string', 'string-array', 'plurals'):
                parent.remove(child); changed = True; continue
        for k in list(parent.attrib):
            if k.startswith(ANDROID_NS) and 'attr/' + k[len(ANDROID_NS):] not in names:
                del parent.attrib[k]; changed = True
            elif not known(parent.attrib.get(k, '') if k.startswith(ANDROID_NS) else '', names):
                del parent.attrib[k]; changed = True
    if changed:
        ET.register_namespace('android', ANDROID_NS[1:-1])
        ET.register_namespace('app', 'http://schemas.android.com/apk/res-auto')
        ET.register_namespace('aapt', 'http://schemas.android.com/aapt')
        ET.register_namespace('tools', 'http://schemas.android.com/tools')
        tree.write(path, encoding='utf-8', xml_declaration=True)
    return True

def unpack(aar, names):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(res_out, name)
    stamp = os.path.join(dest, '.stamp')
    pkg = None
    with zipfile.ZipFile(aar) as z:
        manifest = z.read('AndroidManifest.xml').decode('utf-8') if 'AndroidManifest.xml' in z.namelist() else ''
        m = re.search(r'package="([\w.]+)"', manifest)
        pkg = m.group(1) if m else None
        digest = hashlib.md5(open(aar, 'rb').read()).hexdigest()
        if not (os.path.exists(stamp) and open(stamp).read() == digest):
            shutil.rmtree(dest, ignore_errors=True)
            os.makedirs(dest)
            for entry in z.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    jar = os.path.join(dest, entry.replace('/', '_'))
                    with open(jar, 'wb') as f:
                        f.write(z.read(entry))
                    with zipfile.ZipFile(jar) as j:
                        for e in j.namelist():
                            # A Kotlin library's .kotlin_module lists its top-level functions and
                            # properties (viewModelScope...): kotlinc finds none without it.
                            if (e.endswith('.class') and not e.startswith('META-INF/')) or e.endswith('.kotlin_module'):
                                j.extract(e, classes)
                elif entry.startswith('res/') and not entry.endswith('/'):
                    folder = entry.split('/')[1]
                    if api_level(folder) > 29:
                        continue
                    z.extract(entry, dest)
                    if entry.endswith('.xml'):
                        clean_xml(os.path.join(dest, entry), names)
            with open(stamp, 'w') as f:
                f.write(digest)
    res = os.path.join(dest, 'res')
    return pkg, (res if os.path.isdir(res) else None)

def main():
    names = framework_names()
    packages, res_dirs = [], []
    if os.path.isdir(aar_dir):
        for aar in sorted(os.listdir(aar_dir)):
            if aar.endswith('.aar'):
                pkg, res = unpack(os.path.join(aar_dir, aar), names)
                if pkg:
                    packages.append(pkg)
                if res:
                    res_dirs.append(res)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
    app_res = os.path.join(base, 'src', 'main', 'res')
    assets = os.path.join(base, 'src', 'main', 'assets')
    apk = os.path.join(build, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK, '-J', gen, '-F', apk]
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    for r in res_dirs:
        cmd += ['-S', r]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    app_pkg = re.search(r'package="([\w.]+)"', open(manifest).read()).group(1)
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(r.returncode)
    # Debian's aapt writes R.java flat, not in package folders: one R class per package from it.
    flat = os.path.join(gen, 'R.java')
    text = open(flat, encoding='utf-8').read()
    os.remove(flat)
    for pkg in sorted(set(packages + [app_pkg])):
        folder = os.path.join(gen, *pkg.split('.'))
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8') as f:
            f.write(re.sub(r'^package [\w.]+;', 'package %s;' % pkg, text, count=1, flags=re.M))
    props_dir = os.path.join(build, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(props_dir, exist_ok=True)
    with open(os.path.join(props_dir, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_resource_apk=%s\n' % apk)
        if os.path.isdir(assets):
            f.write('android_merged_assets=%s\n' % assets)
        f.write('android_custom_package=%s\n' % app_pkg)

main()
