"""Replaces each <macro> of a resource folder by its value, for aapt2 builds that predate <macro>."""
import os, re, sys

res = sys.argv[1]
macro = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
values = {}
for path in files:
    text = open(path, encoding='utf-8').read()
    for name, value in macro.findall(text):
        values[name] = value.strip()
if values:
    ref = re.compile(r'@macro/([A-Za-z0-9_.]+)')
    def expand(value, depth=0):
        return ref.sub(lambda m: expand(values[m.group(1)], depth + 1), value) if depth < 10 else value
    for path in files:
        text = open(path, encoding='utf-8').read()
        new = ref.sub(lambda m: expand(values[m.group(1)]), macro.sub('', text))
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)
