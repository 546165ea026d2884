#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks each AAR's classes.jar and libs/*.jar into target/classes (main AARs) or
   target/test-classes (test-only AARs): Maven puts no AAR on a class path.
2. Unpacks the AARs' res, rewriting the few forms Debian's aapt (v1) can't read.
3. Runs aapt once over src/main/res and the AARs' res: R.java for com.privara.student (final ids),
   R.txt and target/resources.ap_ (the resource apk, with src/main/assets).
4. Writes an R class for each library package from its own R.txt, with the app's final ids.
5. Writes com/android/tools/test_config.properties, by which Robolectric finds the manifest and apk.

usage: android_res.py <project dir> <android-all jar>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base, android_all = sys.argv[1], sys.argv[2]
target = os.path.join(base, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
OWN_R = {'com.privara.student', 'com.obnovia.permission'}  # the app's R; the first commit holds the other


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                with z.open(name) as jar, zipfile.ZipFile(jar) as j:
                    for e in j.namelist():
                        if not e.endswith('/') and e != 'module-info.class' and not e.startswith('META-INF/versions/'):
                            j.extract(e, dest)


def rewrite_res(res):
    """The AAR resource syntax that aapt v1 refuses, in forms it reads."""
    macros = {}
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        text = open(f, encoding='utf-8').read()
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[m.group(1)] = m.group(2).strip()
    for f in glob.glob(os.path.join(res, '*', '*.xml')):
        text = orig = open(f, encoding='utf-8').read()
        folder = os.path.basename(os.path.dirname(f))
        if folder.startswith('values'):
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            text = re.sub(r'<attr format="[^"]+" (name="android:[^"]+")', r'<attr \1', text)
            text = re.sub(r'(<attr name="android:[^"]+") format="[^"]+"', r'\1', text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
        elif folder.startswith('layout'):
            text = re.sub(r'"@id/', '"@+id/', text)
        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
        if text != orig:
            open(f, 'w', encoding='utf-8').write(text)


def framework_stub(work):
    """framework-res.apk is API 29: declare the newer android attrs/colours the AARs use, with their real ids."""
    have = set(re.findall(r'spec resource 0x\w+ android:(\w+/\w+):', subprocess.run(
        ['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout))
    names = {}
    for cls, typ in (('android.R$attr', 'attr'), ('android.R$color', 'color')):
        out = subprocess.run(['javap', '-cp', android_all, '-constants', cls], capture_output=True, text=True, check=True).stdout
        for m in re.finditer(r'public static final int (\w+) = (-?\d+);', out):
            if ((typ == 'attr' and m.group(1) == 'lStar') or (typ == 'color' and m.group(1).startswith('system_'))) \
                    and '%s/%s' % (typ, m.group(1)) not in have:
                names[(typ, m.group(1))] = int(m.group(2)) & 0xffffffff
    os.makedirs(os.path.join(work, 'res', 'values'), exist_ok=True)
    with open(os.path.join(work, 'AndroidManifest.xml'), 'w') as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(work, 'res', 'values', 'values.xml'), 'w') as f:
        f.write('<resources>\n')
        for (typ, name), rid in sorted(names.items()):
            f.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (typ, name, rid))
            f.write('  <attr name="%s" format="float"/>\n' % name if typ == 'attr' else '  <color name="%s">#ff000000</color>\n' % name)
        f.write('</resources>\n')
    apk = os.path.join(work, 'stub.apk')
    subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(work, 'AndroidManifest.xml'),
                    '-S', os.path.join(work, 'res'), '-I', FRAMEWORK, '-F', apk], check=True)
    return apk


def read_symbols(path):
    """R.txt lines: (type, name) -> (java type, value)."""
    symbols = {}
    for line in open(path, encoding='utf-8'):
        parts = line.strip().split(' ', 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_library_r(package, names, app_symbols, out_dir):
    by_type = {}
    for typ, name in sorted(names):
        if (typ, name) in app_symbols:
            by_type.setdefault(typ, []).append((name,) + app_symbols[(typ, name)])
    d = os.path.join(out_dir, *package.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as f:
        f.write('/* Written by scripts/android_res.py from the library\'s R.txt, with the app\'s ids. */\n')
        f.write('package %s;\n\npublic final class R {\n' % package)
        for typ, fields in by_type.items():
            f.write('  public static final class %s {\n' % typ)
            for name, jtype, value in fields:
                f.write('    public static %s %s = %s;\n' % (jtype, name, value))
            f.write('  }\n')
        f.write('}\n')


def main():
    aars = {k: sorted(glob.glob(os.path.join(target, 'aar', k, '*.aar'))) for k in ('main', 'test')}
    main_names = {os.path.basename(a) for a in aars['main']}
    stamp = os.path.join(target, 'aar', '.unpacked')
    if not os.path.exists(stamp):
        for a in aars['main']:
            unpack_classes(a, os.path.join(target, 'classes'))
        for a in aars['test']:
            if os.path.basename(a) not in main_names:
                unpack_classes(a, os.path.join(target, 'test-classes'))
        open(stamp, 'w').close()

    work = os.path.join(target, 'aar-res')
    shutil.rmtree(work, ignore_errors=True)
    res_dirs, libraries = [], {}
    for a in aars['main']:
        name = os.path.basename(a)[:-4]
        with zipfile.ZipFile(a) as z:
            members = z.namelist()
            if 'R.txt' in members and 'AndroidManifest.xml' in members:
                package = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml')).group(1).decode()
                names = {(p[1], p[2]) for p in (l.split(' ') for l in z.read('R.txt').decode().splitlines()) if len(p) >= 3}
                if names and package not in OWN_R:
                    libraries.setdefault(package, set()).update(names)
            res = [m for m in members if m.startswith('res/') and not m.endswith('/')]
            if res:
                z.extractall(os.path.join(work, name), res)
                rewrite_res(os.path.join(work, name, 'res'))
                res_dirs.append(os.path.join(work, name, 'res'))

    stub = framework_stub(os.path.join(work, '_framework_stub'))
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols_dir = os.path.join(target, 'r-txt')
    os.makedirs(symbols_dir, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'),
           '-S', os.path.join(base, 'src', 'main', 'res')]
    for r in res_dirs:
        cmd += ['-S', r]
    assets = os.path.join(base, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK, '-I', stub, '-J', gen, '--output-text-symbols', symbols_dir,
            '-F', os.path.join(target, 'resources.ap_')]
    run = subprocess.run(cmd, capture_output=True, text=True)
    if run.returncode:
        sys.exit('aapt failed:\n' + '\n'.join(l for l in run.stderr.splitlines() if 'ResourceType W' not in l and 'Package not found' not in l))

    app_symbols = read_symbols(os.path.join(symbols_dir, 'R.txt'))
    for package, names in libraries.items():
        write_library_r(package, names, app_symbols, gen)

    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(base, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
        f.write('android_custom_package=com.privara.student\n')


main()
