"""Writes R classes from the app's linked R.txt: every name for each of the app's packages, and for
each unpacked AAR, in the AAR's package, just the names of the AAR's own R.txt."""
import os, re, sys
from collections import defaultdict

app_r, out, aars, app_packages = sys.argv[1:5]
final = {}
for line in open(app_r):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    final[(typ, name)] = (kind, value)

names = defaultdict(set)  # package -> {(type, name)}
for aar in sorted(os.listdir(aars)):
    manifest, rtxt = os.path.join(aars, aar, 'AndroidManifest.xml'), os.path.join(aars, aar, 'R.txt')
    if not (os.path.exists(manifest) and os.path.exists(rtxt)):
        continue
    package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
    for line in open(rtxt):
        parts = line.split(' ', 3)
        if len(parts) >= 3 and (parts[1], parts[2]) in final:
            names[package].add((parts[1], parts[2]))

for package in app_packages.split(':'):
    names[package] = set(final)

for package, entries in names.items():
    by_type = defaultdict(list)
    for typ, name in sorted(entries):
        by_type[typ].append(name)
    lines = [f'package {package};', '', 'public final class R {', '    private R() {}']
    for typ in sorted(by_type):
        lines.append(f'    public static final class {typ} {{')
        for name in by_type[typ]:
            kind, value = final[(typ, name)]
            if kind == 'int[]':
                lines.append(f'        public static final int[] {name} = {value};')
            else:
                lines.append(f'        public static final int {name} = {value};')
        lines.append('    }')
    lines.append('}')
    path = os.path.join(out, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w', encoding='utf-8').write('\n'.join(lines) + '\n')
