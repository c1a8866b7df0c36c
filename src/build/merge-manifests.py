"""Merges the libraries' manifests into the app's, as the Android build's manifest merger does.

Usage: merge-manifests.py APP_MANIFEST OUT_MANIFEST LIB_MANIFEST...
Adds each library's permissions and the components and meta-data of its <application> (providers
such as WorkManager's and Firebase's initializers, services, receivers, activities) that the app's
manifest doesn't already declare; ${applicationId} becomes the app's package. tools: attributes
are dropped, and nodes marked tools:node="remove" are left out.
"""
import sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
T = '{http://schemas.android.com/tools}'
ET.register_namespace('android', A[1:-1])
ET.register_namespace('tools', T[1:-1])


def clean(node, package):
    for key in list(node.attrib):
        if key.startswith(T):
            del node.attrib[key]
        else:
            node.attrib[key] = node.attrib[key].replace('${applicationId}', package)
    for child in list(node):
        if child.get(T + 'node') == 'remove':
            node.remove(child)
        else:
            clean(child, package)


def main(app_path, out_path, libs):
    tree = ET.parse(app_path)
    root = tree.getroot()
    package = root.get('package')
    app = root.find('application')
    names = {(c.tag, c.get(A + 'name')) for c in list(root) + list(app)}
    for lib in libs:
        lib_root = ET.parse(lib).getroot()
        for perm in lib_root.findall('uses-permission'):
            key = (perm.tag, perm.get(A + 'name'))
            if key not in names and perm.get(T + 'node') != 'remove':
                names.add(key)
                clean(perm, package)
                root.insert(list(root).index(app), perm)
        lib_app = lib_root.find('application')
        if lib_app is None:
            continue
        for comp in lib_app:
            key = (comp.tag, comp.get(A + 'name'))
            if key in names or comp.get(T + 'node') == 'remove':
                continue
            names.add(key)
            clean(comp, package)
            app.append(comp)
    tree.write(out_path, encoding='utf-8', xml_declaration=True)


main(sys.argv[1], sys.argv[2], sys.argv[3:])
