"""Groups the Kotlin and Java compiler errors of a Maven log by source file (used by compile-all.sh)."""
import collections
import re
import sys

base, logs = sys.argv[1], sys.argv[2:]
pats = [re.compile(r'^\[ERROR\] (?:e: )?file://(?P<f>[^:]+\.kt):(?P<l>\d+):\d+ (?P<m>.*)'),
        re.compile(r'^e: file://(?P<f>[^:]+\.kt):(?P<l>\d+):\d+ (?P<m>.*)'),
        re.compile(r'^\[ERROR\] (?P<f>/[^:]+\.java):\[(?P<l>\d+),\d+\] (?P<m>.*)')]
errors = collections.OrderedDict()
for log in logs:
    for line in open(log, errors='replace'):
        for p in pats:
            m = p.match(line.rstrip())
            if m:
                f = m['f'].replace(base + '/', '')
                f = re.sub(r'^target/[^/]+/src-main/', 'src/main/java/', f)
                errors.setdefault(f, []).append(f"{m['l']}: {m['m']}")
                break
print(f'{sum(map(len, errors.values()))} errors in {len(errors)} files')
for f, errs in sorted(errors.items(), key=lambda kv: -len(kv[1])):
    print(f'\n{f} ({len(errs)})')
    for e in errs[:40]:
        print('  ' + e)
    if len(errs) > 40:
        print(f'  ... {len(errs) - 40} more')
