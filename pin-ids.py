#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource that src/main/res defines and that the
committed R files (the first build's resource table) name gets the id those files give it, so the
numbers in the code keep their meaning. Run by android-prep.sh before aapt."""
import glob, os, re, sys

root = os.path.dirname(os.path.abspath(__file__))
java = os.path.join(root, 'src/main/java')
res = os.path.join(root, 'src/main/res')
ids = {}
for f in glob.glob(java + '/com/**/R*.java', recursive=True):
    text = open(f, encoding='utf-8').read()
    m = re.search(r'R\$(\w+)\.java$', f)
    if m:  # top-level R$type class
        chunks = [(m.group(1), text)]
    else:  # nested R.type classes
        chunks = re.findall(r'class (\w+) \{(.*?)\n    \}', text, re.S)
    for rtype, body in chunks:
        if rtype == 'styleable':
            continue
        for name, value in re.findall(r'int (\w+) = (\d+);', body):
            ids.setdefault((rtype, name), int(value))

defined = set()
for f in glob.glob(res + '/values*/*.xml'):
    if f.endswith('/public.xml'):
        continue
    text = open(f, encoding='utf-8').read()
    for tag, name in re.findall(r'<(\w[\w-]*)\s[^>]*?name="([^"]+)"', text):
        rtype = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None,
                 'item': None, 'attr': 'attr', 'public': None, 'enum': None, 'flag': None}.get(tag, tag)
        if rtype:
            defined.add((rtype, name.replace('.', '_')))
    for rtype, name in re.findall(r'<item[^>]*type="(\w+)"[^>]*name="([^"]+)"', text) + \
            [(t, n) for n, t in re.findall(r'<item[^>]*name="([^"]+)"[^>]*type="(\w+)"', text)]:
        defined.add((rtype, name))
for d in glob.glob(res + '/*'):
    rtype = os.path.basename(d).split('-')[0]
    if rtype == 'values':
        continue
    for f in glob.glob(d + '/*'):
        defined.add((rtype, os.path.basename(f).split('.')[0]))
        if f.endswith('.xml'):
            for name in re.findall(r'@\+id/(\w+)', open(f, encoding='utf-8').read()):
                defined.add(('id', name))

lines = ['<?xml version="1.0" encoding="utf-8"?>',
         '<!-- Written by pin-ids.py from the committed R files: do not edit. -->', '<resources>']
for (rtype, name) in sorted(defined, key=lambda k: ids.get(k, 0)):
    # aapt v1 keeps attr as the first type (0x7f01....), so attrs cannot take the committed
    # 0x7f04.... ids; no code uses an attr id by number (only through R.styleable)
    if (rtype, name) in ids and rtype != 'attr':
        lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (rtype, name, ids[(rtype, name)]))
lines.append('</resources>')
out = '\n'.join(lines) + '\n'
path = os.path.join(res, 'values/public.xml')
if not os.path.exists(path) or open(path, encoding='utf-8').read() != out:
    open(path, 'w', encoding='utf-8').write(out)
