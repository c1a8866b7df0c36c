"""Rewrites src/build/left-out.txt: the first-commit files under src/main/java that don't compile yet.

Compiles the tree into target/fix, drops every file that has an error, and repeats until the rest
compiles; the dropped files are the new list. Run it from the repository's root after files change:
    python3 src/build/refresh-left-out.py
"""
import os
import re
import shutil
import subprocess
import sys

BASE = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
OUT = os.path.join(BASE, 'target', 'fix')
LIST = os.path.join(BASE, 'src', 'build', 'left-out.txt')
WORK = os.path.join(OUT, 'left-out.txt')
HEADER = ('# First-commit files that don\'t compile yet: one path a line, from the repository\'s root.\n'
          '# The build compiles every file under src/main/java except these; a file leaves the list once it compiles.\n'
          '# Kept up to date by src/build/refresh-left-out.py.\n')
ERR = re.compile(r'^\[ERROR\] (?:e: )?(?:file://)?(/[^:\[]+\.(?:kt|java))[:\[]')


def mvn(*args):
    cmd = ['mvn', '-B', '-o', f'-Dout.dir={OUT}', f'-Dleftout={WORK}'] + list(args)
    return subprocess.run(cmd, cwd=BASE, capture_output=True, text=True).stdout


def failing(log, why):
    files = set()
    for line in log.splitlines():
        m = ERR.match(line)
        if m:
            path = m.group(1)
            rel = re.sub(r'^.*?/src-main/', 'src/main/java/', path)
            if rel.startswith('src/main/java/'):
                files.add(rel)
                why.setdefault(rel, []).append(line[len('[ERROR] '):].replace(path, '').strip())
    return files


def class_files():
    root = os.path.join(OUT, 'classes')
    return {os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs}


def main():
    shutil.rmtree(OUT, ignore_errors=True)
    os.makedirs(OUT)
    left = set()
    libs = None
    for _ in range(40):
        with open(WORK, 'w') as f:
            f.write(''.join(p + '\n' for p in sorted(left)))
        gen = mvn('-q', 'generate-sources')
        if 'BUILD FAILURE' in gen or 'ERROR' in gen:
            sys.exit('generate-sources failed:\n' + gen[-3000:])
        # the libraries' classes stay; the app's classes of the last round go, so that a file
        # left out now can't be satisfied by its old class
        libs = libs if libs is not None else class_files()
        for stale in class_files() - libs:
            os.remove(stale)
        why = {}
        bad = failing(mvn('kotlin:compile@compile'), why)
        if not bad:
            bad = failing(mvn('compiler:compile@java-compile', '-Dmaven.compiler.failOnError=false'), why)
        # why each file was left out: the errors of the round that dropped it
        with open(os.path.join(OUT, 'why.txt'), 'a') as f:
            for path in sorted(bad):
                f.write(path + '\n' + ''.join('    ' + e + '\n' for e in why[path][:8]))
        print(f'{len(left)} left out; {len(bad)} more fail', flush=True)
        if not bad:
            break
        left |= bad
    with open(LIST, 'w') as f:
        f.write(HEADER + ''.join(p + '\n' for p in sorted(left)))
    total = sum(len(fs) for _, _, fs in os.walk(os.path.join(BASE, 'src/main/java')))
    print(f'{len(left)} of {total} files left out')


main()
