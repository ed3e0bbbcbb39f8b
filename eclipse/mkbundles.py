#!/usr/bin/env python3
"""mkbundles.py PLUGINS_DIR

Fills PLUGINS_DIR for an Equinox/Eclipse 4.26 IDE workbench made only of Debian 12 packages:
  * symlinks every Debian bundle jar under a canonical  <Bundle-SymbolicName>_<version>.jar  name
    (bare names in config.ini's osgi.bundles are looked up that way next to the framework jar),
  * builds the 4 small wrapper bundles that Debian lacks (manifest-only repackaging of Debian jars).
Taken from the Eclipse-host recipe, without the console's bundles.
"""
import os, sys, zipfile, re

D = os.path.abspath(sys.argv[1])
os.makedirs(D, exist_ok=True)


def manifest(jar):
    with zipfile.ZipFile(jar) as z:
        t = z.read('META-INF/MANIFEST.MF').decode('utf-8', 'replace')
    t = t.replace('\r\n', '\n').replace('\n ', '')
    m = {}
    for l in t.split('\n'):
        if ':' in l:
            k, v = l.split(':', 1)
            m[k.strip()] = v.strip()
    return m


def wrap72(lines):
    out = []
    for l in lines:
        b = l.encode()
        first = True
        while b:
            n = 72 if first else 71
            c = b[:n]
            while len(c) < len(b) and (b[len(c)] & 0xC0) == 0x80:
                c = c[:-1]
            out.append((b'' if first else b' ') + c)
            b = b[len(c):]
            first = False
    return b'\n'.join(out) + b'\n'


def link(src):
    m = manifest(src)
    bsn = m['Bundle-SymbolicName'].split(';')[0].strip()
    ver = m.get('Bundle-Version', '0.0.0').strip()
    ver = re.sub(r'\.qualifier$', '', ver)
    dst = os.path.join(D, '%s_%s.jar' % (bsn, ver))
    if os.path.lexists(dst):
        os.remove(dst)
    os.symlink(os.path.realpath(src), dst)


def build(name, headers, sources, keep=lambda n: True):
    """Write D/name: new manifest (headers, in order) + entries of the source jars accepted by keep()."""
    dst = os.path.join(D, name)
    seen = set()
    with zipfile.ZipFile(dst, 'w', zipfile.ZIP_DEFLATED) as out:
        out.writestr('META-INF/MANIFEST.MF',
                     wrap72(['Manifest-Version: 1.0', 'Bundle-ManifestVersion: 2'] +
                            ['%s: %s' % kv for kv in headers]))
        for s in sources:
            with zipfile.ZipFile(s) as z:
                for i in z.infolist():
                    n = i.filename
                    if n.startswith('META-INF/') or n in seen or not keep(n):
                        continue
                    seen.add(n)
                    out.writestr(i, z.read(n))


def repack(src, name, edit):
    """Copy jar src to D/name with its manifest headers changed by edit(dict)."""
    m = manifest(src)
    m.pop('Manifest-Version', None); m.pop('Bundle-ManifestVersion', None)
    edit(m)
    build(name, list(m.items()), [src])


J = '/usr/share/java/'
# ---- 1. Debian bundles, canonical names -------------------------------------------
SKIP = {'org.eclipse.osgi.services', 'org.eclipse.equinox.launcher', 'org.eclipse.equinox.console',
        'org.eclipse.jdt.annotation', 'org.eclipse.jface.notifications'}
for f in sorted(os.listdir('/usr/lib/eclipse/plugins')):
    if f.endswith('.jar') and f.split('_')[0] not in SKIP:
        link('/usr/lib/eclipse/plugins/' + f)
for j in ['org.apache.felix.scr', 'icu4j', 'atinject-jsr330-api', 'geronimo-annotation-1.3-spec',
          'xml-apis-ext', 'batik-css', 'batik-util', 'batik-i18n', 'batik-gui-util', 'commons-jxpath',
          'servlet-api', 'xz', 'jna', 'jna-platform']:
    link(J + j + '.jar')

# ---- 2. wrapper bundles -------------------------------------------------------------
# 2a. SWT: Debian's jar holds SWT 4.26 (natives 4956r13) but its manifest still says 3.114.100;
#     org.eclipse.jface.text needs [3.117,4). Same jar, Bundle-Version raised to 3.122.0 (= 4.26).
repack(J + 'swt4.jar', 'org.eclipse.swt_3.122.0.jar', lambda m: m.update({'Bundle-Version': '3.122.0'}))

# 2b. OSGi compendium APIs: Debian's osgi.cmpn 7.0.0 jar is not a bundle.
CMPN = J + 'osgi.cmpn.jar'
build('org.osgi.service.prefs_1.1.1.jar',
      [('Bundle-SymbolicName', 'org.osgi.service.prefs'), ('Bundle-Version', '1.1.1'),
       ('Export-Package', 'org.osgi.service.prefs;version="1.1.1"')],
      [CMPN], lambda n: n.startswith('org/osgi/service/prefs/'))
pk = {'org.osgi.service.event': '1.4.0', 'org.osgi.service.event.annotations': '1.4.0',
      'org.osgi.service.event.propertytypes': '1.4.0',
      'org.osgi.service.component': '1.4.0', 'org.osgi.service.component.runtime': '1.4.0',
      'org.osgi.service.component.runtime.dto': '1.4.0', 'org.osgi.service.component.annotations': '1.4.0',
      'org.osgi.service.component.propertytypes': '1.4.0',
      'org.osgi.util.promise': '1.1.0', 'org.osgi.util.function': '1.1.0',
      'org.osgi.service.cm': '1.6.0', 'org.osgi.service.cm.annotations': '1.6.0',
      'org.osgi.service.metatype': '1.4.0', 'org.osgi.service.metatype.annotations': '1.4.0'}
build('org.osgi.cmpn.debian_7.0.0.jar',
      [('Bundle-SymbolicName', 'org.osgi.cmpn.debian'), ('Bundle-Version', '7.0.0'),
       ('Export-Package', ','.join('%s;version="%s"' % kv for kv in sorted(pk.items()))),
       ('Import-Package', 'org.osgi.framework,org.osgi.dto,org.osgi.framework.dto')],
      [CMPN], lambda n: n.endswith('.class') and n.rsplit('/', 1)[0].replace('/', '.') in pk)

# 2c. BouncyCastle (p2.engine/p2.core, required by org.eclipse.ui.ide): Debian jars are not bundles.
BC = [J + 'bcprov.jar', J + 'bcpg.jar', J + 'bcutil.jar']
pkgs = set()
for s in BC:
    with zipfile.ZipFile(s) as z:
        pkgs |= {n.rsplit('/', 1)[0].replace('/', '.') for n in z.namelist()
                 if n.endswith('.class') and not n.startswith('META-INF/')}
build('org.bouncycastle.debian_1.72.0.jar',
      [('Bundle-SymbolicName', 'org.bouncycastle.debian'), ('Bundle-Version', '1.72.0'),
       ('Export-Package', ','.join('%s;version="1.72.0"' % p for p in sorted(pkgs)))], BC)

print('bundles in', D, ':', len([f for f in os.listdir(D) if f.endswith('.jar')]))
