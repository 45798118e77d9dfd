#!/usr/bin/env python3
"""Recomputes the compiler excludes of app.pom.xml: compiles every file, drops the files with errors until the rest
compiles, writes that list, then runs tools/res-gen.py and aapt again. Run from the project root after `mvn install`
has built aar-deps (errors about R fields are ignored while computing: res-gen writes those resources)."""
import os, re, subprocess, sys, tempfile

RERR = re.compile(r"location: class \w*\.?R\b|package R\b|location: class (id|string|layout|drawable|anim|color|array|style|dimen|attr|styleable|mipmap|menu)\b")


def sources(root, skip_tables):
    for d, _, fs in os.walk(root):
        for f in fs:
            p = os.path.join(d, f)
            if f.endswith(".java") and not (skip_tables and ("R$" in f or p.endswith("com/renvozo/cloudphotos/R.java"))):
                yield p


def main():
    cpf = tempfile.mktemp()
    subprocess.run(["mvn", "-q", "-o", "-f", "app.pom.xml", "dependency:build-classpath", "-Dmdep.includeScope=compile",
                    "-Dmdep.outputFile=" + cpf], check=True)
    cp = ":".join(p for p in open(cpf).read().strip().split(":") if "/org/robolectric/" not in p or "android-all" in p)
    subprocess.run("RES_ALL=1 python3 tools/res-gen.py && mvn -q -o -f app.pom.xml generate-sources", shell=True, check=True)
    src = sorted(sources("src/main/java", True))
    extra = list(sources("stubs/sdk", False)) + list(sources("target/generated-sources/r", False))
    out = set()
    while True:
        tmp = tempfile.mkdtemp()
        open(tmp + "/files", "w").write("\n".join([f for f in src if f not in out] + extra))
        r = subprocess.run(["javac", "-nowarn", "-proc:none", "-Xmaxerrs", "100000", "-d", tmp, "-cp", cp, "--release", "17",
                            "@" + tmp + "/files"], capture_output=True, text=True)
        bad = {m.group(1) for b in re.split(r"\n(?=\S+\.java:\d+: error)", "\n" + r.stderr)
               for m in [re.match(r"(src/main/java/\S+\.java):\d+: error", b.strip())] if m and not RERR.search(b)}
        print(len(src) - len(out), "files,", len(bad), "with errors")
        if not bad and r.returncode:
            sys.exit(r.stderr[:2000])
        if not bad:
            break
        out |= bad
    block = "".join(f"            <exclude>{e[len('src/main/java/'):]}</exclude>\n" for e in sorted(out))
    pom = open("app.pom.xml").read()
    pom = re.sub(r"(<!-- EXCLUDES.*?-->\n)(\s*<exclude>[^\n]*\n)*", lambda m: m.group(1) + block, pom, flags=re.S)
    open("app.pom.xml", "w").write(pom)
    subprocess.run("python3 tools/res-gen.py && mvn -q -o -f app.pom.xml generate-sources", shell=True, check=True)


if __name__ == "__main__":
    sys.exit(main())
