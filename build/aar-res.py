#!/usr/bin/env python3
"""Resource helpers for build/android.sh (aapt2 2.19, Android 10's framework-res.apk).
  macros RES          spell out <macro>s (material's) in place: aapt2 2.19 predates them.
  android JAR DIR     write DIR/res/values/values.xml and DIR/AndroidManifest.xml: an "android"
                      package with the attrs and colors that later SDKs added (lStar, system_*),
                      at the ids that android-all's android.R gives them.
  r SYMBOLS GEN AAR.. write each AAR's R.java from its R.txt with the ids of the linked table."""
import os, re, subprocess, sys


def macros(res):
    vals = os.path.join(res, 'values', 'values.xml')
    text = open(vals).read()
    table = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    def sub(t):
        while '@macro/' in t:
            t = re.sub(r'@macro/([\w.]+)', lambda m: table[m.group(1)], t)
        return t
    open(vals, 'w').write(sub(re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)))
    for root, _, files in os.walk(res):
        for f in files:
            p = os.path.join(root, f)
            t = open(p).read() if p != vals and f.endswith('.xml') else ''
            if '@macro/' in t:
                open(p, 'w').write(sub(t))


def android(jar, out):
    fw = subprocess.run(['aapt2', 'dump', 'resources', '/usr/share/android-framework-res/framework-res.apk'],
                        capture_output=True, text=True).stdout
    have = set(re.findall(r'resource 0x\w+ (\w+/\w+)', fw))
    lines = []
    for t in ('attr', 'color'):
        jp = subprocess.run(['javap', '-cp', jar, '-constants', 'android.R$' + t], capture_output=True, text=True).stdout
        for name, val in re.findall(r'int (\w+) = (\d+);', jp):
            if f'{t}/{name}' not in have:
                lines.append(f'<attr name="{name}"/>' if t == 'attr' else f'<color name="{name}">#0000</color>')
                lines.append(f'<public type="{t}" name="{name}" id="0x{int(val):08x}"/>')
    os.makedirs(os.path.join(out, 'res', 'values'), exist_ok=True)
    open(os.path.join(out, 'res', 'values', 'values.xml'), 'w').write('<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
    open(os.path.join(out, 'AndroidManifest.xml'), 'w').write('<manifest package="android"/>\n')


def r(symbols, gen, aars):
    ids = {}
    for line in open(symbols):
        f = line.split(None, 3)
        ids[(f[0], f[1], f[2])] = f[3].strip()
    for aar in aars:
        rtxt, man = os.path.join(aar, 'R.txt'), os.path.join(aar, 'AndroidManifest.xml')
        if not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        pkg = re.search(r'package="([^"]+)"', open(man).read()).group(1)
        types = {}
        for line in open(rtxt):
            f = line.split(None, 3)
            if len(f) < 4:
                continue
            # A name the table lacks (none so far) keeps R.txt's placeholder.
            value = ids.get((f[0], f[1], f[2]), f[3].strip())
            types.setdefault(f[1], []).append(f'    public static {f[0]} {f[2]} = {value};')
        os.makedirs(os.path.join(gen, *pkg.split('.')), exist_ok=True)
        with open(os.path.join(gen, *pkg.split('.'), 'R.java'), 'w') as out:
            out.write(f'package {pkg};\n\npublic final class R {{\n')
            for t, fields in types.items():
                out.write(f'  public static final class {t} {{\n' + '\n'.join(fields) + '\n  }\n')
            out.write('}\n')


cmd, *args = sys.argv[1:]
if cmd == 'r':
    r(args[0], args[1], args[2:])
else:
    {'macros': macros, 'android': android}[cmd](*args)
