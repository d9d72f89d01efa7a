#!/usr/bin/env python3
"""Build step run by Maven before Kotlin (generate-sources).

  python3 build/prepare.py listed   # stage src/main/java less build/excluded.txt, and stubs/
  python3 build/prepare.py all      # stage every source file but the repeats left out for good
  python3 build/prepare.py every    # stage every source file
  (a second argument names the build folder; target/ by default)

1. Puts the classes of each AAR that copy-dependencies left in target/aars on the class path:
   classes.jar and libs/*.jar are unzipped into target/classes (target/test-classes for test AARs).
2. Runs Debian's aapt over src/main/res and the AARs' res/, making target/resources.ap_ and the R
   classes of the library packages; com.welbelio.and.R stays the first commit's (its ids are pinned
   in src/main/res/values/public.xml). Writes com/android/tools/test_config.properties for
   Robolectric.
3. Copies the sources to compile into target/staged (Kotlin and javac read that folder).
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# The game library (com.misalia.gamelibrary) reads its R from the app's own resources.
OWN_PACKAGES = ['com.misalia.gamelibrary']
APP_PACKAGE_R = 'com/welbelio/dm/R.java'  # aapt's R for the manifest package: the first commit has its own R


def test_aars():
    pom = open(os.path.join(ROOT, 'pom.xml')).read()
    names = set()
    for dep in re.findall(r'<dependency>(.*?)</dependency>', pom, re.S):
        if '<type>aar</type>' in dep and '<scope>test</scope>' in dep:
            g = re.search(r'<groupId>(.*?)</groupId>', dep).group(1)
            a = re.search(r'<artifactId>(.*?)</artifactId>', dep).group(1)
            names.add(f'{g}.{a}')
    return names


def fix_values(text):
    # Debian's aapt knows API 29 only.
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item name="\1" type="id"/>', text)
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'\s*<attr format="[^"]*" name="lStar"\s*/>', '', text)
    text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
    return text


def unpack():
    AARS = os.path.join(T, 'aars')
    tests = test_aars()
    res_dirs, packages = [], []
    for name in sorted(os.listdir(AARS)) if os.path.isdir(AARS) else []:
        if not name.endswith('.aar'):
            continue
        base = name[:-4]
        out = os.path.join(T, 'aar', base)
        stamp = os.path.join(out, '.done')
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(os.path.join(AARS, name)):
            shutil.rmtree(out, ignore_errors=True)
            os.makedirs(out)
            is_test = any(base.startswith(t + '-') for t in tests)
            dest = os.path.join(T, 'test-classes' if is_test else 'classes')
            with zipfile.ZipFile(os.path.join(AARS, name)) as z:
                for entry in z.namelist():
                    if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                        jar = os.path.join(out, os.path.basename(entry))
                        with open(jar, 'wb') as f:
                            f.write(z.read(entry))
                        with zipfile.ZipFile(jar) as j:
                            for e in j.namelist():
                                if e.startswith('META-INF/') and not e.startswith('META-INF/services/') \
                                        and not e.endswith('.kotlin_module'):
                                    continue
                                if e.endswith('.kotlin_module'):
                                    # AARs share names such as library_release.kotlin_module: keep each
                                    e_out = os.path.join(dest, 'META-INF', f'{base}-{os.path.basename(e)}')
                                    os.makedirs(os.path.dirname(e_out), exist_ok=True)
                                    with open(e_out, 'wb') as f:
                                        f.write(j.read(e))
                                    continue
                                j.extract(e, dest)
                    elif entry.startswith('res/') or entry in ('R.txt', 'AndroidManifest.xml'):
                        z.extract(entry, out)
            for d, _, files in os.walk(os.path.join(out, 'res')):
                for fn in files:
                    if fn.endswith('.xml'):
                        p = os.path.join(d, fn)
                        s = open(p, encoding='utf-8').read()
                        s2 = fix_values(s)
                        if s2 != s:
                            open(p, 'w', encoding='utf-8').write(s2)
            open(stamp, 'w').close()
        res = os.path.join(out, 'res')
        rtxt = os.path.join(out, 'R.txt')
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            m = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read())
            if m:
                packages.append(m.group(1))
    return res_dirs, sorted(set(packages))


def newest(paths):
    t = 0
    for p in paths:
        for d, _, files in os.walk(p):
            for fn in files:
                t = max(t, os.path.getmtime(os.path.join(d, fn)))
    return t


def aapt(res_dirs, packages):
    apk = os.path.join(T, 'resources.ap_')
    gen = os.path.join(T, 'generated-r')
    main = os.path.join(ROOT, 'src', 'main')
    inputs = [os.path.join(main, 'res'), os.path.join(main, 'assets'), os.path.join(main, 'AndroidManifest.xml')]
    if os.path.exists(apk) and os.path.isdir(gen) and newest(inputs + res_dirs) < os.path.getmtime(apk):
        return gen
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(main, 'AndroidManifest.xml'), '-S', os.path.join(main, 'res')]
    for r in res_dirs:
        cmd += ['-S', r]
    if os.path.isdir(os.path.join(main, 'assets')):
        cmd += ['-A', os.path.join(main, 'assets')]
    cmd += ['-I', FRAMEWORK, '--extra-packages', ':'.join(packages + OWN_PACKAGES), '-m', '-J', gen, '-F', apk]
    subprocess.run(cmd, check=True)
    app_r = os.path.join(gen, APP_PACKAGE_R)
    if os.path.exists(app_r):
        os.remove(app_r)
    cfg = os.path.join(T, 'test-config', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={apk}\n')
    return gen


TEMPORARY = ('does not compile yet', 'needs an excluded file')


def excluded(mode):
    """The files build/excluded.txt names; in 'all' mode only those left out for good (repeats and
    parts that can't compile), not those that don't compile yet."""
    out = set()
    for line in open(os.path.join(ROOT, 'build', 'excluded.txt'), encoding='utf-8'):
        path, _, reason = line.partition('#')
        path = path.strip()
        if path and mode != 'every' and not (mode == 'all' and reason.strip().startswith(TEMPORARY)):
            out.add(path.split()[0])
    return out


def stage(mode, gen):
    staged = os.path.join(T, 'staged')
    shutil.rmtree(staged, ignore_errors=True)
    skip = excluded(mode)
    count = 0
    for top in ('src/main/java', 'stubs'):
        src = os.path.join(ROOT, top)
        for d, _, files in os.walk(src):
            for fn in files:
                if not fn.endswith(('.kt', '.java')):
                    continue
                rel = os.path.relpath(os.path.join(d, fn), ROOT)
                if rel in skip or any(rel.startswith(s) for s in skip if s.endswith('/')):
                    continue
                link = os.path.join(staged, rel)
                os.makedirs(os.path.dirname(link), exist_ok=True)
                shutil.copyfile(os.path.join(ROOT, rel), link)
                count += 1
    shutil.copytree(gen, os.path.join(staged, 'generated-r'))
    print(f'prepare: {count} source files staged ({mode})')


def main():
    global T
    mode = sys.argv[1] if len(sys.argv) > 1 else 'listed'
    if len(sys.argv) > 2:
        T = os.path.abspath(sys.argv[2])
    res_dirs, packages = unpack()
    gen = aapt(res_dirs, packages)
    stage(mode, gen)


if __name__ == '__main__':
    main()
