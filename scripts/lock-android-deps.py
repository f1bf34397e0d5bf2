#!/usr/bin/env python3
"""Flatten the transitive closure of Android (AAR) dependencies Gradle-style
(highest version wins, KMP root artifacts replaced by their -android/-jvm
variant, AAR-vs-JAR type taken from each POM's <packaging>) and write it into
pom.xml between the markers '<!-- BEGIN android-deps' and '<!-- END android-deps -->'.

Why: Maven uses nearest-wins, fails on androidx's exact ranges like [1.7.1]
when two paths disagree, and many AAR poms list other AARs without
<type>aar</type> (Maven then looks for a .jar that does not exist).

Usage:  python3 scripts/lock-android-deps.py android-deps.txt pom.xml
android-deps.txt: one groupId:artifactId:version per line (# comments ok); -groupId:artifactId leaves one out.
Dev-time only; needs mvn (POMs are fetched through Maven into ~/.m2).
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET
from concurrent.futures import ThreadPoolExecutor

NS = {'m': 'http://maven.apache.org/POM/4.0.0'}
REPO = os.path.expanduser('~/.m2/repository')
# artifacts the app provides itself / never wants on the class path
SKIP = {('org.jetbrains.kotlin', 'kotlin-stdlib'), ('org.jetbrains.kotlin', 'kotlin-stdlib-jdk7'),
        ('org.jetbrains.kotlin', 'kotlin-stdlib-jdk8'), ('org.jetbrains.kotlin', 'kotlin-stdlib-common')}

def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ''))
        else:
            q = p.lower()
            rank = 0 if q.startswith('alpha') else 0.3 if q.startswith('beta') else 0.6 if q.startswith('rc') else 1
            num = int(re.sub(r'\D', '', q) or 0)
            out.append((1, rank, num))
    return out + [(1.5, 0, 0)]  # release > qualifier

def pom_path(g, a, v):
    return os.path.join(REPO, g.replace('.', '/'), a, v, f'{a}-{v}.pom')

def fetch(coords):
    coords = [c for c in coords if not os.path.exists(pom_path(*c))]
    if not coords:
        return
    def get(c):  # a few seconds each, so several at once
        g, a, v = c
        subprocess.run(['mvn', '-q', '-B', 'dependency:get', f'-Dartifact={g}:{a}:{v}:pom',
                        '-Dtransitive=false'], stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    with ThreadPoolExecutor(6) as pool:
        list(pool.map(get, coords))
    for g, a, v in coords:
        if not os.path.exists(pom_path(g, a, v)):
            sys.exit(f'cannot fetch pom {g}:{a}:{v}')

def read_pom(g, a, v):
    r = ET.parse(pom_path(g, a, v)).getroot()
    pkg = r.findtext('m:packaging', 'jar', NS)
    mgmt = {}  # Gradle publishes its version constraints (e.g. 'all lifecycle-* at 2.9.2') here
    for d in r.findall('m:dependencyManagement/m:dependencies/m:dependency', NS):
        if d.findtext('m:scope', '', NS) == 'import' or not d.findtext('m:version', None, NS):
            continue
        mgmt[(d.findtext('m:groupId', '', NS), d.findtext('m:artifactId', '', NS))] = \
            d.findtext('m:version', '', NS).strip('[]()').split(',')[0]
    deps = []
    for d in r.findall('m:dependencies/m:dependency', NS):
        scope = d.findtext('m:scope', 'compile', NS)
        if scope not in ('compile', 'runtime') or d.findtext('m:optional', 'false', NS) == 'true':
            continue
        dg, da = d.findtext('m:groupId', '', NS), d.findtext('m:artifactId', '', NS)
        dv = d.findtext('m:version', None, NS) or mgmt.get((dg, da))
        if dg == '${project.groupId}' or dg == '${pom.groupId}':
            dg = g
        if dv:
            dv = dv.strip('[]()').split(',')[0]
            if dv.startswith('${'):
                dv = v
        deps.append((dg, da, dv, d.findtext('m:type', 'jar', NS), scope))
    return pkg, deps, mgmt

def main(spec, pomfile):
    want = {}
    for line in open(spec):
        line = line.split('#')[0].strip()
        if line.startswith('-'):  # -group:artifact = leave it out of the closure
            SKIP.add(tuple(line[1:].split(':')))
        elif line:
            g, a, v = line.split(':')
            want[(g, a)] = v
    direct = dict(want)
    info = {}
    while True:  # fixpoint: recompute closure with current max versions
        seen, todo, changed, used = set(), list(direct.keys()), False, {}
        while todo:
            fetch([(g, a, want[(g, a)]) for g, a in todo if (g, a, want[(g, a)]) not in info])
            nxt = []
            for g, a in todo:
                if (g, a) in seen:
                    continue
                seen.add((g, a))
                used[(g, a)] = want[(g, a)]
                key = (g, a, want[(g, a)])
                if key not in info:
                    fetch([key])  # its version may have risen since the batch was fetched
                    info[key] = read_pom(*key)
                for dg, da, dv, dt, sc in info[key][1]:
                    if (dg, da) in SKIP:
                        continue
                    if dv is None:
                        print(f'warning: no version for {dg}:{da} (from {g}:{a})', file=sys.stderr)
                        continue
                    if (dg, da) not in want or vkey(dv) > vkey(want[(dg, da)]):
                        if (dg, da) in want:
                            changed = True
                        want[(dg, da)] = dv
                    nxt.append((dg, da))
            todo = [k for k in nxt if k not in seen]
        for g, a in seen:  # apply constraints to artifacts that are in the closure
            for (cg, ca), cv in info[(g, a, used[(g, a)])][2].items():
                if (cg, ca) in seen and not cv.startswith('$') and vkey(cv) > vkey(want[(cg, ca)]):
                    want[(cg, ca)] = cv
                    changed = True
        if not changed:
            break
    rows = []
    for (g, a) in sorted(seen):
        v = used[(g, a)]
        pkg, deps, _ = info[(g, a, v)]
        # KMP root (e.g. room-runtime -> room-runtime-android): has no file of its own
        if any(dg == g and da in (a + '-android', a + '-jvm', a + '-android-debug') and sc == 'compile'
               for dg, da, dv, dt, sc in deps):
            continue
        if pkg == 'pom':
            continue
        rows.append((g, a, v, 'aar' if pkg == 'aar' else 'jar'))
    ex = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
    frag = '\n'.join(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                     + (f'<type>{t}</type>' if t != 'jar' else '') + ex + '</dependency>' for g, a, v, t in rows)
    text = open(pomfile).read()
    text, n = re.subn(r'(<!-- BEGIN android-deps[^\n]*\n).*?([ \t]*<!-- END android-deps -->)',
                      lambda m: m.group(1) + frag + '\n' + m.group(2), text, flags=re.S)
    if n != 1:
        sys.exit('markers <!-- BEGIN android-deps ... --> / <!-- END android-deps --> not found in ' + pomfile)
    open(pomfile, 'w').write(text)
    print(f'{len(rows)} artifacts ({sum(1 for r in rows if r[3] == "aar")} AARs) written to {pomfile}')
    for r in rows:
        print(':'.join(r))

if __name__ == '__main__':
    main(*sys.argv[1:3])
